/*
 * Draws a texture after drawing a filled arc mask, stopping the parent batch for the mask pass and
 * restarting it afterwards so the rest of the stage keeps drawing. The shape renderer and texture
 * are created in the constructor.
 */
package com.CyneLor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class StencilMask2Actor extends Actor 
{ 
 
        private ShapeRenderer _shapeRenderer = null; 
        private Texture _texture; 
		private SpriteBatch _batch; 
  
        public StencilMask2Actor() 
        { 
                super(); 
                _shapeRenderer = new ShapeRenderer(); 
                _texture = new Texture( "labels/masktest1.png" ); 
                _batch = new SpriteBatch(); 
        } 
 
        @Override 
        public void act( float delta ) 
        { 
                super.act(delta); 
        } 
 
        @Override 
        public void draw( Batch batch, float parentAlpha ) 
        {                
                // The parent batch must end before the shape renderer draws, and it is begun again
                // at the end so the stage's later draws still work.
                batch.end(); 
               
                // Prep mask 
                Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT); 
                Gdx.gl.glEnable(GL20.GL_BLEND); 
                // Clearing depth and switching on the depth test with depth writes lets the mask
                // drawn next write depth that the texture draw is tested against.
                Gdx.gl.glEnable(GL20.GL_DEPTH_TEST); 
                Gdx.gl.glDepthMask(true); 
                 
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA); 
       
                // Draw the mask 
                _shapeRenderer.begin( ShapeRenderer.ShapeType.Filled ); 
                drawMask( _shapeRenderer ); 
                _shapeRenderer.end(); 
                 
                batch.begin(); 
                // The texture is drawn at the origin, outside this actor's own position and size.
                batch.draw( _texture, 0, 0 ); 
                batch.end(); 
               
                // Turns the depth test back off so other actors are not depth-tested against the
                // mask.
                Gdx.gl.glDisable(GL20.GL_DEPTH_TEST); 
                // resume spritebatch rendering 
                batch.begin(); 
        } 
 
        private void drawMask( ShapeRenderer shapeRenderer ) 
        { 
                 
                // A fully transparent colour, so with blending on the mask changes depth but shows
                // no colour.
                shapeRenderer.setColor( 0, 0, 0, 0 ); 
                 
                // An arc of 246 degrees from angle 0, whose centre x, y and radius are all half
                // the texture width.
                shapeRenderer.arc( 
                        _texture.getWidth() / 2, 
                        _texture.getWidth() / 2, 
                        _texture.getWidth() / 2, 
                        0, 246 ); 
                 
                 
        } 
 
 
}
