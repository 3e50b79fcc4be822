/*
 * Draws a texture together with a filled arc in a fully transparent colour whose sweep follows a
 * counter that act advances and wraps. draw ends the caller's batch and switches on GL blending
 * and depth testing. It renders the arc with the actor's own ShapeRenderer, then draws the texture
 * at the origin through the batch. Finally it restores the batch's blending flag, turns both GL
 * states off again and reopens the batch. The arc is centred at half the texture's width on both
 * axes.
 */
package com.CyneLor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class StencilMaskActor extends Actor {

    private ShapeRenderer _shapeRenderer = null;
    private float _counter = 0.0f;

    private Texture _texture;
    private float _radius;

    private float _start = 90.0f;
    public StencilMaskActor() {
        _shapeRenderer = new ShapeRenderer();
        _texture = new Texture("labels/masktest1.png");

        float x = _texture.getWidth() /2;
        // The radius is the distance from the centre to a corner of a square whose side is the
        // texture's width. For example, a width of 128 gives x = 64 and a radius of about 90.5.
        // getWidth() / 2 is integer division, so an odd width is rounded down first.
        _radius = (float) Math.sqrt(x*x + x*x);
    }

    @Override
    public void act(float delta) {
        // At 0.4 per second the counter passes 1.0 after about 2.5 seconds and restarts at 0.
        _counter += 0.4f * delta;
        if(_counter > 1.0){
            _counter = 0;
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // flush and end the current batch
        batch.end();
        boolean blending = batch.isBlendingEnabled();

        // The depth buffer is cleared before depth testing is switched on, so depth values from
        // earlier drawing cannot hide this frame's arc or texture.
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

        // Tell the spriteBatch how to blend the source alpha
        batch.enableBlending();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        _shapeRenderer.begin(ShapeType.Filled);

        // Draw the transparent arc that shrinks as the counter advances
        drawMask(_shapeRenderer);

        _shapeRenderer.end();

        batch.begin();

        batch.draw(_texture, 0, 0);
        batch.end();
        // The caller's batch gets back the blending it came with.
        if (!blending)
            batch.disableBlending();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        batch.begin();
    }

    private void drawMask(ShapeRenderer shapeRenderer) {
        float start = _start;
        // The expression simplifies to 360 * (1 - _counter), which is passed to ShapeRenderer.arc
        // as the sweep in degrees. At counter 0.25 the arc starts at 90 and sweeps 270 degrees.
        float end = start + ((360.0f * (1-_counter)) - start);

        // Alpha 0 means the arc adds no visible colour while blending is on.
        shapeRenderer.setColor(0,0,0,0);
        shapeRenderer.arc(_texture.getWidth() / 2, _texture.getWidth() / 2, _radius, start, end);
    }

}
