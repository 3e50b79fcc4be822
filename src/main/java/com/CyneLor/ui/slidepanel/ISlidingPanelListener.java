/*
 * Callbacks a sliding panel fires with 0-based section indexes as it scrolls and settles.
 */
package com.CyneLor.ui.slidepanel;

public interface ISlidingPanelListener {
	public abstract void OnSectionChanged(int currentSectionState);
	public abstract void OnSectionFits(int current);
	public abstract void OnSectionFitsChanged(int current);
}
