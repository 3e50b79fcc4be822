/*
 * Builds the bat's six animations from a texture atlas once, at construction, and hands them out
 * through getters. Each animation collects named atlas regions in order with a fixed frame
 * duration. The two fly animations loop. Sleep, wake-up and the two punches use the default
 * non-looping play mode, which is what lets BatActor detect their end with IsAnimationFinished.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class BatAnimation
{
	private TextureAtlas _atlas = null;

	private Animation _sleep = null;
	private Animation _wakeUp = null;
	private Animation _fly_left = null;
	private Animation _fly_right = null;
	private Animation _punch_left = null;
	private Animation _punch_right = null;
	
	public BatAnimation(TextureAtlas value)
	{
		_atlas = value;
		
		SetSleep();
		SetWakeUp();
		SetFlyLeft();
		SetFlyRight();
		SetPunchLeft();
		SetPunchRight();
	}
	
	private void SetPunchLeft()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		// findRegion returns null for a name missing from the atlas, and that null would be stored
		// as a frame.
		footage.add(_atlas.findRegion("bat_punch_left1"));
		footage.add(_atlas.findRegion("bat_punch_left2"));

		// Two frames at 0.2 seconds each, so a punch lasts 0.4 seconds before the hit is applied.
		Animation animation = new Animation(0.20f, footage);
		_punch_left = animation;
	}
	
	private void SetPunchRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("bat_punch_right1"));
		footage.add(_atlas.findRegion("bat_punch_right2"));

		Animation animation = new Animation(0.20f, footage);
		_punch_right = animation;
	}

	private void SetSleep()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("bat_sleep1"));

		// A single frame held for 1.5 seconds; BatActor sets it on every sleeping frame.
		Animation animation = new Animation(1.5f, footage);
		_sleep = animation;
	}
	
	private void SetWakeUp()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("bat_wake1"));
		footage.add(_atlas.findRegion("bat_wake2"));

		// Two frames at 0.6 seconds each give 1.2 seconds between spotting the target and
		// attacking.
		Animation animation = new Animation(0.60f, footage);
		_wakeUp = animation;
	}
	
	private void SetFlyLeft()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("bat_fly_left1"));
		footage.add(_atlas.findRegion("bat_fly_left2"));

		Animation animation = new Animation(0.20f, footage);
		// Looping keeps the wings cycling for as long as the bat is in the attacking state.
		animation.setPlayMode(PlayMode.LOOP);
		_fly_left = animation;
	}
	
	private void SetFlyRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("bat_fly_right1"));
		footage.add(_atlas.findRegion("bat_fly_right2"));

		Animation animation = new Animation(0.20f, footage);
		animation.setPlayMode(PlayMode.LOOP);
		_fly_right = animation;
	}
	
	public Animation GetSleep()
	{
		return _sleep;
	}
	
	public Animation GetWakeUp()
	{
		return _wakeUp;
	}
	
	public Animation GetFlyLeft()
	{
		return _fly_left;
	}
	
	public Animation GetFlyRight()
	{
		return _fly_right;
	}
	
	public Animation GetPunchLeft()
	{
		return _punch_left;
	}
	
	public Animation GetPunchRight()
	{
		return _punch_right;
	}
}
