package com.CyneLor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DepthMaskActor extends Actor {

	private ShapeRenderer _shapeRenderer = null;
	private Texture _texture;
	private SpriteBatch _batch;

	public DepthMaskActor() {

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
		// The stage batch arrives begun. End it now and begin it again before returning.
		batch.end();

		// Depth is cleared to 1 so the mask passes GL_LESS wherever it lands; the colour the stage
		// drew earlier this frame stays.
		Gdx.gl.glClearDepthf(1f);
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);

		// Create depth mask
		Gdx.gl.glDepthFunc(GL20.GL_LESS);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthMask(true);
		// Colour writes are off, so the mask fills only the depth buffer and shows nothing.
		Gdx.gl.glColorMask(false, false, false, false);
		
		_shapeRenderer.begin(ShapeType.Filled);
		drawMask(_shapeRenderer);
		_shapeRenderer.end();

		// Draw depth masked rect
		_batch.begin();
		Gdx.gl.glColorMask(true, true, true, true);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		// GL_EQUAL passes only where the texture lands at the depth the mask wrote, so it shows
		// inside the wedge. Elsewhere the cleared 1 fails the test.
		Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		_batch.draw(_texture, 0, 0);
		_batch.end();
		// The actors drawn after this one are not depth tested.
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);

		batch.begin();
	}

	private void drawMask(ShapeRenderer shapeRenderer) {

		shapeRenderer.setColor(0.0f, 0.0f, 0.0f, 0.0f);

		shapeRenderer.arc(_texture.getWidth() / 2, _texture.getWidth() / 2, _texture.getWidth() / 2, 0, 246);
	}
}
