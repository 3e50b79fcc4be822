/*
 * Draws a texture at the screen origin after filling a fully transparent 246-degree wedge with the
 * depth test enabled, pausing the stage's batch around the shape pass.
 */
package com.CyneLor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AlphaMaskActor extends Actor {

	private ShapeRenderer _shapeRenderer = null;
	private Texture _texture;
	private SpriteBatch _batch;

	public AlphaMaskActor() {

		_shapeRenderer = new ShapeRenderer();
		_texture = new Texture("labels/masktest1.png");
		_batch = new SpriteBatch();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The caller's batch is ended so the ShapeRenderer can draw, and is begun again at the end
		// because the Stage ends it after its actors draw.
		batch.end();

		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

		// Create depth mask
		_shapeRenderer.begin(ShapeType.Filled);
		drawMask(_shapeRenderer);
		_shapeRenderer.end();

		// Draw depth masked rect
		batch.begin();
		batch.draw(_texture, 0, 0);
		batch.end();

		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		batch.begin();
	}

	private void drawMask(ShapeRenderer shapeRenderer) {

		shapeRenderer.setColor(0.0f, 0.0f, 0.0f, 0.0f);

		// Centre (w/2, w/2), radius w/2, starting at 0 degrees and sweeping 246; a 128-wide
		// texture gives centre (64, 64) and radius 64.
		shapeRenderer.arc(_texture.getWidth() / 2, _texture.getWidth() / 2, _texture.getWidth() / 2, 0, 246);
	}
}
