/*
 * Draws a texture clipped to a circle by using the depth buffer as a mask. The circle is drawn
 * into the depth buffer with colour writes off. The texture is then drawn with an equality depth
 * test, so only pixels inside the circle show. Depth testing is switched off again before the base
 * actor draw runs.
 */
package com.CyneLor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MeshMaskActor extends Actor {			
		
		private ShapeRenderer _shapeRenderer = null;
		private Mesh _mesh = null;
		
		public MeshMaskActor() {
			_shapeRenderer = new ShapeRenderer();
			_texture = new Texture("labels/masktest1.png"); 
		
		}
		
		@Override
		public void act (float delta) {				
			super.act(delta);				
		}	
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
						
			// The batch must be ended before raw GL state changes and ShapeRenderer drawing, and
			// restarted after.
			batch.end();
			
				// Depth is cleared to 1, so with GL_LESS the circle's fragments pass and store
				// their own depth.
				Gdx.gl.glClearDepthf(1f); 
				Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT); 
				Gdx.gl.glDepthFunc(GL20.GL_LESS);  
				Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
				Gdx.gl.glDepthMask(true);				
				 
				 Gdx.gl.glColorMask(false, false, false, false);
				// write the mask into the depth buffer only
				 _shapeRenderer.begin(ShapeType.Filled);
				 drawMask(_shapeRenderer);
				 _shapeRenderer.end();	
			
				 batch.begin();
				
				 Gdx.gl.glColorMask(true, true, true, true);
				 Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
				 // Only pixels where the circle stored its depth pass; outside the circle the
				 // depth stays 1 and fails.
				 Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
				 
				 // Drawn at the batch origin, the same origin the mask circle is laid out from.
				 batch.draw(_texture, 0, 0); 
			
				 batch.end();
				 // The actors drawn after this one are not depth tested.
				 Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
				 batch.begin();
				 
				super.draw(batch,parentAlpha);
		}
		private Texture _texture;
		
		
		
		private void drawMask(ShapeRenderer shapeRenderer) {

		shapeRenderer.setColor(1f, 0f, 0f, 0.5f);			
			// Colour is ignored while colour writes are off; a 128x128 texture gives a circle
			// centred at (64,64) with radius 64.
			shapeRenderer.circle(_texture.getWidth()/2, _texture.getHeight()/2, _texture.getWidth()/2);	
		}
		
}
