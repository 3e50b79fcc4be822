/*
 * Contract for showing and hiding links, interstitials and banners by integer id, implemented by
 * the hosting platform.
 */
package com.CyneLor;

public interface ActionResolver 
{
	  public abstract void showLink(int id);
	  public abstract void hideLink(int id);
	  public abstract void showInterstital(int id, boolean exitOnClose);
	  public abstract void hideInterstital(int id);
	  
	  public abstract void showBanner(int id);
	  public abstract void hideBanner(int id);
}
