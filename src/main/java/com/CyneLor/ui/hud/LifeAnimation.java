/*
 * Builds six heart animations from a texture atlas, all in the constructor, and hands them out
 * through getters. Each of the three fill states, empty, half and full, has an idle animation that
 * holds only its idle region. It also has a pump animation that loops that idle region and the
 * matching pump region. Every frame lasts half a second, so one pump cycle takes one second.
 */
package com.CyneLor.ui.hud;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class LifeAnimation
{

	/**
	 * Read only by the Set methods; it is assigned before any of them run, so the constructor must
	 * be given a loaded atlas.
	 */
	private TextureAtlas	_atlas			= null;

	private Animation<TextureRegion>		_empty_idle		= null;
	private Animation<TextureRegion>		_empty_pump		= null;

	private Animation<TextureRegion>		_half_idle		= null;
	private Animation<TextureRegion>		_half_pump		= null;

	private Animation<TextureRegion>		_full_idle		= null;
	private Animation<TextureRegion>		_full_pump		= null;

	/**
	 * Each setter fills its own field, so their order does not matter; once the constructor
	 * returns, all six fields are set.
	 */
	public LifeAnimation(TextureAtlas textureAtlas)
	{
		_atlas = textureAtlas;

		SetEmptyIdle();
		SetEmptyPump();

		SetHalfIdle();
		SetHalfPump();

		SetFullIdle();
		SetFullPump();
	}

	// EMPTY
	// |
	// V
	private void SetEmptyPump()
	{
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		// findRegion returns null for a missing name, and that null would be stored as a frame.
		footage.add(_atlas.findRegion("idle_empty1"));
		footage.add(_atlas.findRegion("pump_empty1"));

		// Two frames of 0.5 seconds each: at state time 0.7 the key frame is index 1, the pump
		// region; at 1.2 the loop wraps back to the idle region.
		Animation animation = new Animation(0.5f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);

		_empty_pump = animation;
	}

	private void SetEmptyIdle()
	{
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(_atlas.findRegion("idle_empty1"));

		// A single frame with the default play mode, so every state time yields the idle region.
		Animation animation = new Animation(0.5f, footage);

		_empty_idle = animation;
	}

	// HALF
	// |
	// V
	private void SetHalfPump()
	{
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(_atlas.findRegion("idle_half1"));
		footage.add(_atlas.findRegion("pump_half1"));

		Animation animation = new Animation(0.5f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);

		_half_pump = animation;
	}

	private void SetHalfIdle()
	{
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(_atlas.findRegion("idle_half1"));

		Animation animation = new Animation(0.5f, footage);

		_half_idle = animation;
	}

	// FULL
	// |
	// V
	private void SetFullPump()
	{
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(_atlas.findRegion("idle_full1"));
		footage.add(_atlas.findRegion("pump_full1"));

		Animation animation = new Animation(0.5f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);

		_full_pump = animation;
	}

	private void SetFullIdle()
	{
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(_atlas.findRegion("idle_full1"));

		Animation animation = new Animation(0.5f, footage);

		_full_idle = animation;
	}

	public Animation<TextureRegion> GetEmptyIdle()
	{
		return _empty_idle;
	}
	
	public Animation<TextureRegion> GetEmptyPump()
	{
		return _empty_pump;
	}
	
	public Animation<TextureRegion> GetHalfIdle()
	{
		return _half_idle;
	}
	
	public Animation<TextureRegion> GetHalfPump()
	{
		return _half_pump;
	}
	
	public Animation<TextureRegion> GetFullIdle()
	{
		return _full_idle;
	}
	
	public Animation<TextureRegion> GetFullPump()
	{
		return _full_pump;
	}
}
