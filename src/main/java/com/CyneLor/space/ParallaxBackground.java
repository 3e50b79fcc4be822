/*
 * Renders a list of layers through its own orthographic camera and SpriteBatch. Each layer is
 * drawn once per render call, in array order, so later layers cover earlier ones. Scrolling comes
 * from shifting each layer's texture coordinates by its startPosition rather than by moving where
 * it is drawn. The speed passed in is copied into a field, so later changes to the caller's vector
 * do not reach it.
 */
package com.CyneLor.space;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ParallaxBackground {

	private ParallaxLayer[] layers;
	private Camera camera;
	private SpriteBatch batch;
	private Vector2 speed = new Vector2();

	public ParallaxBackground(ParallaxLayer[] layers, float width,
			float height, Vector2 speed) {
		this.layers = layers;
		this.speed.set(speed);
		this.camera = new OrthographicCamera(width, height);
		this.batch = new SpriteBatch();
	}

	public ParallaxLayer GetLayer(int index) {
		return layers[index];
	}

	public Camera GetCamera() {
		return camera;
	}

	public void render(float delta) {

		for (ParallaxLayer layer : layers) {
			batch.setProjectionMatrix(camera.combined);
			batch.begin();

			// For Parallax scrolling just alter the u, u2, v, v2 coords of your Textureregion
			
			layer.region.setU(-layer.startPosition.x);
			// u2 is u + 1, so exactly one texture width is shown. For example, startPosition.x of
			// 0.25 gives u from -0.25 to 0.75.
			layer.region.setU2(-layer.startPosition.x + 1);
			layer.region.setV(-layer.startPosition.y);
			layer.region.setV2(-layer.startPosition.y + 1);

			// The camera sits at the origin, so the view spans minus half to plus half the
			// viewport. Drawing at minus half puts the region's corner at the bottom-left of the
			// view.
			batch.draw(layer.region, -camera.viewportWidth / 2,
					-camera.viewportHeight / 2);
			batch.end();
		}
	}
}
