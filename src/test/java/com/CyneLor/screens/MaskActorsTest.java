/*
 * Checks that each mask actor leaves the GL as it found it: the actor is drawn inside a begun
 * SpriteBatch while a proxy GL records the depth-test state and any colour clear, then passes each
 * call on to the GL in place.
 */
package com.CyneLor.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class MaskActorsTest
{
	private boolean _depthTest, _colorCleared;

	/** Draws the actor inside a begun batch, as a stage does, with a GL that keeps the state the checks read. */
	private SpriteBatch draw(Actor actor)
	{
		GL20 gl = Gdx.gl20;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					// Tracks the last glEnable or glDisable of GL_DEPTH_TEST; any other
					// one-argument call with that value keeps the state.
					if (args != null && args.length == 1 && Integer.valueOf(GL20.GL_DEPTH_TEST).equals(args[0]))
						_depthTest = method.getName().equals("glEnable") || _depthTest && !method.getName().equals("glDisable");
					if (method.getName().equals("glClear") && ((Integer) args[0] & GL20.GL_COLOR_BUFFER_BIT) != 0)
						_colorCleared = true;
					return method.invoke(gl, args);
				});
		try
		{
			SpriteBatch batch = new SpriteBatch();
			batch.begin();
			// Reset after begin(), so only what the actor itself does is recorded.
			_depthTest = _colorCleared = false;
			actor.draw(batch, 1f);
			batch.end();
			return batch;
		}
		finally
		{
			// Restored even when drawing throws, so later draws use the headless GL again.
			Gdx.gl = Gdx.gl20 = gl;
		}
	}

	@Test
	public void aMaskLeavesWhatWasDrawnBeforeAndAfterItAsItWas()
	{
		Headless.start();
		for (Actor mask : new Actor[] { new DepthMaskActor(), new MeshMaskActor() })
		{
			draw(mask);
			assertFalse(mask.getClass().getSimpleName(), _depthTest);
			assertFalse(mask.getClass().getSimpleName(), _colorCleared);
		}
		assertTrue(draw(new StencilMaskActor()).isBlendingEnabled());
		assertFalse(_depthTest);
	}
}
