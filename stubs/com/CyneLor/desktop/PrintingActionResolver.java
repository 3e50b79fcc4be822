// Stand-in for the ad service behind ActionResolver: no ads are shown, each call is printed with
// its id, and an interstitial with exitOnClose ends the app as closing the real one would.
package com.CyneLor.desktop;

import com.CyneLor.ActionResolver;
import com.badlogic.gdx.Gdx;

public class PrintingActionResolver implements ActionResolver
{
	public void showLink(int id) { System.out.println("showLink " + id); }
	public void hideLink(int id) { System.out.println("hideLink " + id); }
	public void hideInterstital(int id) { System.out.println("hideInterstital " + id); }
	public void showBanner(int id) { System.out.println("showBanner " + id); }
	public void hideBanner(int id) { System.out.println("hideBanner " + id); }

	public void showInterstital(int id, boolean exitOnClose)
	{
		System.out.println("showInterstital " + id + " exitOnClose " + exitOnClose);
		if (exitOnClose)
			Gdx.app.exit();
	}
}
