package com.CyneLor.desktop;

import com.CyneLor.CyneLor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("CyneLor");
		config.setWindowedMode(800, 480);
		// Planet steps a fixed time per frame, made for 60 frames a second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new CyneLor(new PrintingActionResolver()), config);
	}
}
