/*
 * Playback controls to play, stop, and step one frame forward or back.
 */
package com.CyneLor.physic;

public interface IPlayback 
{
	void play();
	void stop();
	void nextFrame();
	void prevFrame();
	
}
