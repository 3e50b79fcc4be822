package com.CyneLor;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * The headless backend for the tests: a GL that draws nothing and answers success to the shader
 * creation and status queries, and screens rendered frame by frame on the test thread.
 */
public final class Headless
{
	public static final float FRAME = 1f / 30f;
	private static boolean _started = false;

	public static synchronized void start()
	{
		if (_started)
			return;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS))
						((IntBuffer) args[2]).put(0, 1);
					Class<?> type = method.getReturnType();
					if (name.startsWith("glCreate"))
						return 1;
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		config.preferencesDirectory = ".prefs/cynelor-test/";
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// The desktop window's size, so screens lay out and take touches as they do there, and one
		// frame's time for the screens that read it from Gdx.graphics.
		Gdx.graphics = new MockGraphics()
		{
			public float getDeltaTime() { return FRAME; }
			public int getWidth() { return 800; }
			public int getHeight() { return 480; }
			public int getBackBufferWidth() { return 800; }
			public int getBackBufferHeight() { return 480; }
		};
		_started = true;
	}

	/**
	 * Renders the game's current screen until it shows a screen of the given type, at most for the
	 * given seconds; returns that screen or null. Each frame also waits a little real time, which
	 * the asset loader's own thread needs.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Screen> T renderUntil(Game game, Class<T> type, float seconds)
	{
		for (float time = 0; time < seconds; time += FRAME)
		{
			if (type.isInstance(game.getScreen()))
				return (T) game.getScreen();
			game.getScreen().render(FRAME);
			try
			{
				Thread.sleep(3);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		return type.isInstance(game.getScreen()) ? (T) game.getScreen() : null;
	}

	public static void render(Screen screen, float seconds)
	{
		for (float time = 0; time < seconds; time += FRAME)
			screen.render(FRAME);
	}

	/**
	 * Reads a private field, for the state the game keeps to itself.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name)
	{
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
