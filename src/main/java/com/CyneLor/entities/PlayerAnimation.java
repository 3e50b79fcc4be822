/*
 * Builds every player animation once, in the constructor, from named regions of a texture atlas,
 * stores each in its own field, and hands them out through plain getters. For seven poses
 * (climbing, hanging and the left-side sword-and-shield moves) it also builds a JointAnimation
 * from a JointAtlas, using the same region names, the same order and the same frame duration.
 * Fields are only written during construction. After that, every getter returns the same shared
 * instance, and the caller supplies the state time that selects a frame. Each animation either
 * loops or stays in libGDX's default one-shot mode.
 */
package com.CyneLor.entities;

import com.CyneLor.entities.JointAtlas.ImageData;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Callers sample these animations with their own state time. The getters return the same objects
 * every time, so calling setPlayMode on a returned animation changes it for every other user too.
 */
public class PlayerAnimation
{
	/**
	 * Source of every texture frame. After construction it is kept only so GetTextureAtlas can
	 * return it.
	 */
	private TextureAtlas _playerAtlas = null;
	/**
	 * Source of joint frames. Only the setters that fill the JointAnimation fields read it.
	 */
	private JointAtlas _jointAtlas = null;
	
	/**
	 * Each texture animation is written once by its matching Set method and never reassigned. Any
	 * animation not switched to LOOP stays in libGDX's default NORMAL mode, which plays once and
	 * then keeps returning its last frame.
	 */
	private Animation _walk_still = null;
	private Animation _walk_left = null;
	private Animation _walk_right = null;
	private Animation _fly_still = null;
	private Animation _fly_left = null;
	private Animation _fly_right = null;
	private Animation _idle_right = null;
	private Animation _idle_left = null;
	private Animation _climb_right = null;
	private Animation _climb_left = null;
	private Animation _jump_left = null, _jump_right = null;
	private Animation _run_left = null, _run_right = null;
	private Animation _hang_right = null;
	private Animation _hang_left = null;
	private Animation _die_falling = null;
	private Animation _sword_shield_get_left = null;
	private Animation _sword_shield_get_right = null;
	private Animation _sword_shield_idle_left = null;
	private Animation _sword_shield_idle_right = null;
	private Animation _sword_shield_putback_left = null;
	private Animation _sword_shield_putback_right = null;
	private Animation _pilot_idle_left = null;
	private Animation _pilot_goout_left = null;
	private Animation _pilot_goin_left = null;
	private Animation _roll_left = null;
	private Animation _roll_right = null;
	private Animation _jetpack_still = null;
	private Animation _jetpackfly_left = null;
	private Animation _jetpackfly_right = null;
	private Animation _jetpackjump_left = null;
	private Animation _jetpackjump_right = null;
	private Animation _break_left = null;
	private Animation _break_right = null;
	private Animation _jumproll_left = null;
	private Animation _jumproll_right = null;
	private Animation _goalStillMove = null;
	private Animation _goalStillIdle = null;
	
	/**
	 * Only these seven poses have joint data, and there is one getter for each of them; no other
	 * pose exposes joints.
	 */
	private JointAnimation _sword_shield_putback_left_jointAnimation = null;
	private JointAnimation _climb_right_jointAnimation = null;
	private JointAnimation _climb_left_jointAnimation = null;
	private JointAnimation _hang_left_jointAnimation = null;
	private JointAnimation _hang_right_jointAnimation = null;
	private JointAnimation _sword_shield_get_left_joints = null;
	private JointAnimation _sword_shield_idle_left_joints = null;
	
	/**
	 * Both atlases must be non-null. Every setter reads _playerAtlas, and seven setters also read
	 * _jointAtlas. Each float passed below is the duration of one frame in seconds.
	 */
	public PlayerAnimation(TextureAtlas textureAtlas,JointAtlas jointAtlas)
	{
		// Both atlases are stored before any setter runs, because the setters read them only
		// through these fields.
		_playerAtlas = textureAtlas;
		_jointAtlas = jointAtlas;
		
		// Each setter fills only its own field, so their order among themselves does not matter.
		// Here 1.5 s per frame over two frames gives a 3 s idle loop.
		SetWalkStill( 1.5f );
		// Eight frames at 0.2 s each make one walk cycle last 1.6 s.
		SetWalkLeft(0.2f);
		SetWalkRight(0.2f);
		SetFlyStill(0.5f);
		// The fly setters and idle setters take no argument and use fixed durations inside.
		SetFlyLeft();
		SetFlyRight();
		SetIdleRight();
		SetIdleLeft();
		SetGoalStillIdle(0.2f);
		SetGoalStillMove(0.2f);
		SetJumpRollRight(0.1f);
		SetJumpRollLeft(0.1f);
		SetClimbLeft(0.15f);
		SetClimbRight(0.15f);
		SetJumpRight(0.2f);
		SetJumpLeft(0.2f);
		SetRollRight(0.12f);
		SetRollLeft(0.12f);
		SetDieFalling();
		SetHangLeft(0.05f);
		SetHangRight(0.05f);
		SetRunLeft();
		SetRunRight();
		// Only the left-side sword and shield setters take a speed and build joint animations.
		// Their right-side counterparts hard-code 0.2f, so changing a left-side value leaves the
		// right side unchanged.
		SetSwordShieldIdleLeft(0.2f);
		SetSwordShieldGetLeft(0.2f);
		SetSwordShieldPutBackLeft(0.2f);
		SetSwordShieldIdleRight();
		SetSwordShieldGetRight();
		SetSwordShieldPutBackRight();
		SetPilotIdleLeft(0.2f);
		SetPilotGoOutLeft(0.2f);
		SetPilotGoInLeft(0.2f);
		SetJetpackjumpRight();
		SetJetpackjumpLeft();
		SetJetpackflyRight(0.2f);
		SetJetpackflyLeft(0.2f);
		SetJetpackStill(0.2f);
		SetBreakLeft();
		SetBreakRight();
	}
	
	/**
	 * Loops goal frames 3 to 5. At 0.2 s each, one pass takes 0.6 s.
	 */
	private void SetGoalStillMove(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		// findRegion yields null for a name the atlas lacks. That null is still added and is
		// returned as the frame for its time slot.
		footage.add(_playerAtlas.findRegion("goal_still3"));
		footage.add(_playerAtlas.findRegion("goal_still4"));
		footage.add(_playerAtlas.findRegion("goal_still5"));
		
		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		
		_goalStillMove = animation;
	}
	
	/**
	 * Uses the first two goal frames with no play mode set. It therefore runs once in 0.4 s at
	 * 0.2f and then holds goal_still2.
	 */
	private void SetGoalStillIdle(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("goal_still1"));
		footage.add(_playerAtlas.findRegion("goal_still2"));		
		
		Animation animation = new Animation(speed, footage);
		_goalStillIdle = animation;
	}
	
	/**
	 * Plays the two go-out frames once in forward order. The go-in animation below reuses them
	 * reversed.
	 */
	private void SetPilotGoOutLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("pilot_goout_left1"));
		footage.add(_playerAtlas.findRegion("pilot_goout_left2"));
		
		Animation animation = new Animation(speed, footage);
		_pilot_goout_left = animation;
	}
	
	/**
	 * Same regions as going out, listed in reverse order, so the motion runs backwards without
	 * separate artwork.
	 */
	private void SetPilotGoInLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("pilot_goout_left2"));
		footage.add(_playerAtlas.findRegion("pilot_goout_left1"));
		
		Animation animation = new Animation(speed, footage);
		_pilot_goin_left = animation;
	}
	
	/**
	 * Left in NORMAL mode, so at 0.2f it stops advancing after 0.4 s.
	 */
	private void SetPilotIdleLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("pilot_idle_left1"));
		footage.add(_playerAtlas.findRegion("pilot_idle_left1"));
		
		Animation animation = new Animation(speed, footage);
		_pilot_idle_left = animation;
	}
	
	/**
	 * Builds a texture animation and a joint animation from identical names in identical order
	 * with the same duration. If the frame list changes, both lists must change together so frame
	 * i of one matches frame i of the other.
	 */
	private void SetSwordShieldGetLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("sword_shield_get_left1"));
		footage.add(_playerAtlas.findRegion("sword_shield_get_left2"));
		
		Animation animation = new Animation(speed, footage);
		_sword_shield_get_left = animation;
		
		// Joint frames are looked up in the JointAtlas under the same names as the texture
		// regions.
		Array<ImageData> footage_joints = new Array<ImageData>();
		footage_joints.add(_jointAtlas.findRegion("sword_shield_get_left1"));
		footage_joints.add(_jointAtlas.findRegion("sword_shield_get_left2"));
		
		JointAnimation jointAnimation = new JointAnimation(speed,footage_joints);
		_sword_shield_get_left_joints = jointAnimation;
	}
	
	/**
	 * Both the texture animation and its joint counterpart are set to LOOP, so each repeats every
	 * 0.4 s at the constructor's 0.2f.
	 */
	private void SetSwordShieldIdleLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("sword_shield_idle_left1"));
		footage.add(_playerAtlas.findRegion("sword_shield_idle_left2"));
		
		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_sword_shield_idle_left = animation;
		
		Array<ImageData> footage_joints = new Array<ImageData>();
		footage_joints.add(_jointAtlas.findRegion("sword_shield_idle_left1"));
		footage_joints.add(_jointAtlas.findRegion("sword_shield_idle_left2"));
		
		JointAnimation jointAnimation = new JointAnimation(speed,footage_joints);
		// LOOP is applied here as well, keeping the joint animation's mode in line with the
		// texture animation above.
		jointAnimation.setPlayMode(Animation.PlayMode.LOOP);
		_sword_shield_idle_left_joints = jointAnimation;
	}
	
	/**
	 * Putting away reuses the "get" frames in reverse for both textures and joints. This is why it
	 * reads sword_shield_get_left2 first.
	 */
	private void SetSwordShieldPutBackLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("sword_shield_get_left2"));
		footage.add(_playerAtlas.findRegion("sword_shield_get_left1"));
		
		Animation animation = new Animation(speed, footage);
		_sword_shield_putback_left = animation;
		
		Array<ImageData> footage_joints = new Array<ImageData>();
		footage_joints.add(_jointAtlas.findRegion("sword_shield_get_left2"));
		footage_joints.add(_jointAtlas.findRegion("sword_shield_get_left1"));
		
		JointAnimation jointAnimation = new JointAnimation(speed,footage_joints);
		_sword_shield_putback_left_jointAnimation = jointAnimation;
	}
	
	/**
	 * Builds no joint animation. It uses a fixed 0.2 s per frame, so the loop is 0.4 s.
	 */
	private void SetSwordShieldIdleRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("sword_shield_idle_right1"));
		footage.add(_playerAtlas.findRegion("sword_shield_idle_right2"));
		
		Animation animation = new Animation(0.2f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_sword_shield_idle_right = animation;
	}
	
	/**
	 * One-shot, two frames at a fixed 0.2 s. It finishes after 0.4 s and holds
	 * sword_shield_get_right2.
	 */
	private void SetSwordShieldGetRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("sword_shield_get_right1"));
		footage.add(_playerAtlas.findRegion("sword_shield_get_right2"));
		
		Animation animation = new Animation(0.2f, footage);
		_sword_shield_get_right = animation;
	}
	
	/**
	 * Reverses the right-side "get" frames, mirroring how the left-side put-back is built.
	 */
	private void SetSwordShieldPutBackRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("sword_shield_get_right2"));
		footage.add(_playerAtlas.findRegion("sword_shield_get_right1"));
		
		Animation animation = new Animation(0.2f, footage);
		_sword_shield_putback_right = animation;
	}
	
	/**
	 * Five frames at a fixed 0.2 s give a 1.0 s looping run cycle.
	 */
	private void SetRunRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("run_right1"));
		footage.add(_playerAtlas.findRegion("run_right2"));
		footage.add(_playerAtlas.findRegion("run_right3"));
		footage.add(_playerAtlas.findRegion("run_right4"));
		footage.add(_playerAtlas.findRegion("run_right5"));
		
		Animation animation = new Animation(0.2f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_run_right = animation;
	}
	
	private void SetRunLeft()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("run_left1"));
		footage.add(_playerAtlas.findRegion("run_left2"));
		footage.add(_playerAtlas.findRegion("run_left3"));
		footage.add(_playerAtlas.findRegion("run_left4"));
		footage.add(_playerAtlas.findRegion("run_left5"));
		
		Animation animation = new Animation(0.2f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_run_left = animation;
	}
	
	/**
	 * Both frames are the same jump region, so the pose never changes on screen. The duration only
	 * decides when NORMAL mode counts as finished: 2 × 0.05 = 0.1 s.
	 */
	private void SetHangLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jump_left3"));
		footage.add(_playerAtlas.findRegion("jump_left3"));
		
		Animation animation = new Animation(speed, footage);
		_hang_left = animation;
		
		// The joint list repeats the same region twice, matching the texture list frame for frame.
		Array<ImageData> footage_joints = new Array<ImageData>();
		footage_joints.add(_jointAtlas.findRegion("jump_left3"));
		footage_joints.add(_jointAtlas.findRegion("jump_left3"));
		
		JointAnimation jointAnimation = new JointAnimation(speed,footage_joints);
		_hang_left_jointAnimation = jointAnimation;
	}
	
	/**
	 * Mirror of the left-side hang, built from jump_right3 for both textures and joints.
	 */
	private void SetHangRight(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jump_right3"));
		footage.add(_playerAtlas.findRegion("jump_right3"));
		
		Animation animation = new Animation(speed, footage);
		_hang_right = animation;
		
		Array<ImageData> footage_joints = new Array<ImageData>();
		footage_joints.add(_jointAtlas.findRegion("jump_right3"));
		footage_joints.add(_jointAtlas.findRegion("jump_right3"));
		
		JointAnimation jointAnimation = new JointAnimation(speed,footage_joints);
		_hang_right_jointAnimation = jointAnimation;
	}
	
	/**
	 * Two frames at 0.15 s in NORMAL mode. The climb plays for 0.3 s and then holds climb_left2
	 * unless the caller wraps its state time.
	 */
	private void SetClimbLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("climb_left1"));
		footage.add(_playerAtlas.findRegion("climb_left2"));
		
		Animation animation = new Animation(speed, footage);
		_climb_left = animation;
		
		Array<ImageData> footage_joints = new Array<ImageData>();
		footage_joints.add(_jointAtlas.findRegion("climb_left1"));
		footage_joints.add(_jointAtlas.findRegion("climb_left2"));
		
		JointAnimation jointAnimation = new JointAnimation(speed,footage_joints);
		_climb_left_jointAnimation = jointAnimation;
	}
	
	/**
	 * Mirror of the left climb. The joint animation shares its names, order and 0.15 s duration.
	 */
	private void SetClimbRight(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("climb_right1"));
		footage.add(_playerAtlas.findRegion("climb_right2"));
		
		Animation animation = new Animation(speed, footage);
		_climb_right = animation;
		
		Array<ImageData> footage_joints = new Array<ImageData>();
		footage_joints.add(_jointAtlas.findRegion("climb_right1"));
		footage_joints.add(_jointAtlas.findRegion("climb_right2"));
		
		JointAnimation jointAnimation = new JointAnimation(speed,footage_joints);
		_climb_right_jointAnimation = jointAnimation;
	}
	
	/**
	 * Three frames at a fixed 0.2 s. The fall plays for 0.6 s and then stays on die_falling3.
	 */
	private void SetDieFalling()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("die_falling1"));
		footage.add(_playerAtlas.findRegion("die_falling2"));
		footage.add(_playerAtlas.findRegion("die_falling3"));

		Animation animation = new Animation(0.2f, footage);
		_die_falling = animation;
	}
	
	/**
	 * Frame names start at 0 here, unlike most other sets. Five frames at 0.12 s make a 0.6 s
	 * one-shot roll.
	 */
	private void SetRollRight(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("roll_right0"));
		footage.add(_playerAtlas.findRegion("roll_right1"));
		footage.add(_playerAtlas.findRegion("roll_right2"));
		footage.add(_playerAtlas.findRegion("roll_right3"));
		footage.add(_playerAtlas.findRegion("roll_right4"));

		Animation animation = new Animation(speed, footage);
		_roll_right = animation;
	}
	
	/**
	 * Three frames at 0.1 s give a 0.3 s loop, which repeats for as long as the caller keeps
	 * showing it.
	 */
	private void SetJumpRollRight(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jumproll_right1"));
		footage.add(_playerAtlas.findRegion("jumproll_right2"));
		footage.add(_playerAtlas.findRegion("jumproll_right3"));

		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_jumproll_right = animation;
	}
	
	private void SetJumpRollLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jumproll_left1"));
		footage.add(_playerAtlas.findRegion("jumproll_left2"));
		footage.add(_playerAtlas.findRegion("jumproll_left3"));

		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_jumproll_left = animation;
	}
	
	/**
	 * Two frames at 0.2 s give a 0.4 s loop with no direction in the frame names.
	 */
	private void SetJetpackStill(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jetpack_still1"));
		footage.add(_playerAtlas.findRegion("jetpack_still2"));

		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_jetpack_still = animation;
	}
	
	/**
	 * Two frames looping every 0.4 s at the constructor's 0.2f.
	 */
	private void SetJetpackflyLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jetpackfly_left1"));
		footage.add(_playerAtlas.findRegion("jetpackfly_left2"));

		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_jetpackfly_left = animation;
	}
	
	private void SetJetpackflyRight(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jetpackfly_right1"));
		footage.add(_playerAtlas.findRegion("jetpackfly_right2"));

		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_jetpackfly_right = animation;
	}
	
	/**
	 * Fixed 0.25 s per frame, so three frames run 0.75 s once and then hold break_left3.
	 */
	private void SetBreakLeft()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("break_left1"));
		footage.add(_playerAtlas.findRegion("break_left2"));
		footage.add(_playerAtlas.findRegion("break_left3"));

		Animation animation = new Animation(0.25f, footage);
		_break_left = animation;
	}
	
	/**
	 * Mirror of the left-side break, with the same 0.75 s one-shot timing.
	 */
	private void SetBreakRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("break_right1"));
		footage.add(_playerAtlas.findRegion("break_right2"));
		footage.add(_playerAtlas.findRegion("break_right3"));

		Animation animation = new Animation(0.25f, footage);
		_break_right = animation;
	}
	
	/**
	 * A single frame, so every state time returns jetpackjump_left1. The 1f duration only affects
	 * when the animation reports itself finished.
	 */
	private void SetJetpackjumpLeft()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jetpackjump_left1"));

		Animation animation = new Animation(1f, footage);
		_jetpackjump_left = animation;
	}
	
	/**
	 * Single-frame counterpart of the left-side jetpack jump.
	 */
	private void SetJetpackjumpRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jetpackjump_right1"));

		Animation animation = new Animation(1f, footage);
		_jetpackjump_right = animation;
	}
	
	/**
	 * Mirror of the right-side roll, using the same 0-to-4 numbering and the speed passed in.
	 */
	private void SetRollLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("roll_left0"));
		footage.add(_playerAtlas.findRegion("roll_left1"));
		footage.add(_playerAtlas.findRegion("roll_left2"));
		footage.add(_playerAtlas.findRegion("roll_left3"));
		footage.add(_playerAtlas.findRegion("roll_left4"));

		Animation animation = new Animation(speed, footage);
		_roll_left = animation;
	}	
	
	/**
	 * One frame only. The speed passed in changes nothing about which frame is shown.
	 */
	private void SetJumpLeft(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jump_left1"));

		Animation animation = new Animation(speed, footage);
		_jump_left = animation;
	}
	
	/**
	 * Single-frame jump pose for the right side.
	 */
	private void SetJumpRight(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("jump_right1"));

		Animation animation = new Animation(speed, footage);
		_jump_right = animation;
	}
	
	/**
	 * Two frames looping. At the constructor's 1.5f, each frame shows for 1.5 s.
	 */
	private void SetWalkStill(float speed)
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("walk_still1"));
		footage.add(_playerAtlas.findRegion("walk_still2"));
		
		Animation animation = new Animation(speed, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_walk_still = animation;
	}
	
	/**
	 * Eight walk frames in name order. Looping at 0.2f repeats every 1.6 s.
	 */
	private void SetWalkLeft(float speed)
	{
		Array<AtlasRegion> walk_left_footage = new Array<AtlasRegion>();
		walk_left_footage.add(_playerAtlas.findRegion("walk_left1"));
		walk_left_footage.add(_playerAtlas.findRegion("walk_left2"));
		walk_left_footage.add(_playerAtlas.findRegion("walk_left3"));
		walk_left_footage.add(_playerAtlas.findRegion("walk_left4"));
		walk_left_footage.add(_playerAtlas.findRegion("walk_left5"));
		walk_left_footage.add(_playerAtlas.findRegion("walk_left6"));
		walk_left_footage.add(_playerAtlas.findRegion("walk_left7"));
		walk_left_footage.add(_playerAtlas.findRegion("walk_left8"));

		Animation walk_left = new Animation(speed, walk_left_footage);
		walk_left.setPlayMode(Animation.PlayMode.LOOP);
		_walk_left = walk_left;
	}
	
	/**
	 * Mirror of the left walk with the same eight-frame, 1.6 s loop.
	 */
	private void SetWalkRight(float speed)
	{
		Array<AtlasRegion> walk_right_footage = new Array<AtlasRegion>();
		walk_right_footage.add(_playerAtlas.findRegion("walk_right1"));
		walk_right_footage.add(_playerAtlas.findRegion("walk_right2"));
		walk_right_footage.add(_playerAtlas.findRegion("walk_right3"));
		walk_right_footage.add(_playerAtlas.findRegion("walk_right4"));
		walk_right_footage.add(_playerAtlas.findRegion("walk_right5"));
		walk_right_footage.add(_playerAtlas.findRegion("walk_right6"));
		walk_right_footage.add(_playerAtlas.findRegion("walk_right7"));
		walk_right_footage.add(_playerAtlas.findRegion("walk_right8"));

		Animation walk_right = new Animation(speed, walk_right_footage);
		walk_right.setPlayMode(Animation.PlayMode.LOOP);
		_walk_right = walk_right;
	}
	
	/**
	 * Fixed 1.5 s per frame. Two frames make a slow 3 s looping idle.
	 */
	private void SetIdleRight()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("idle_right1"));
		footage.add(_playerAtlas.findRegion("idle_right2"));

		Animation animation = new Animation(1.5f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_idle_right = animation;
	}
	
	/**
	 * Same timing as the right-side idle: 3 s per loop.
	 */
	private void SetIdleLeft()
	{
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_playerAtlas.findRegion("idle_left1"));
		footage.add(_playerAtlas.findRegion("idle_left2"));

		Animation animation = new Animation(1.5f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		_idle_left = animation;
	}
	
	/**
	 * findRegions collects every atlas region with exactly this name, ordered by index. The frame
	 * count therefore comes from the atlas, not from this code.
	 */
	private void SetFlyStill(float speed)
	{
		Animation fly_still = new Animation(speed, _playerAtlas.findRegions("fly_still1"));
		fly_still.setPlayMode(PlayMode.LOOP);
		_fly_still = fly_still;
	}
	
	private void SetFlyLeft()
	{
		// 1 / 6f is float division, about 0.1667 s per frame, or six frames per second. Written as
		// 1 / 6 it would be integer division and give 0.
		Animation fly_left = new Animation(1 / 6f, _playerAtlas.findRegions("fly_left1")); 
		fly_left.setPlayMode(PlayMode.LOOP);
		_fly_left = fly_left;
	}
	
	private void SetFlyRight()
	{
		// Same six-frames-per-second loop as the left side, drawn from all regions named
		// fly_right1.
		Animation fly_right = new Animation(1 / 6f, _playerAtlas.findRegions("fly_right1"));
    	fly_right.setPlayMode(PlayMode.LOOP);
		_fly_right = fly_right;
	}

	


	
	
	/**
	 * Each getter returns the stored instance itself. Since every field is assigned in the
	 * constructor, none of these is null once the object exists.
	 */
	public Animation GetHangRight()
	{
		return _hang_right;
	}
	
	public Animation GetHangLeft()
	{
		return _hang_left;
	}
	
	public Animation GetClimbRight()
	{
		return _climb_right;
	}
	public Animation GetClimbLeft()
	{
		return _climb_left;
	}
	
	public Animation GetWalkStill()
	{
		return _walk_still;
	}
	
	public Animation GetWalkLeft()
	{
		return _walk_left;
	}
	
	public Animation GetWalkRight()
	{
		return _walk_right;
	}
	
	public Animation GetFlyStill()
	{
		return _fly_still;
	}
	
	public Animation GetFlyLeft()
	{
		return _fly_left;
	}
	
	public Animation GetFlyRight()
	{
		return _fly_right;
	}
	
	public Animation GetIdleRight()
	{
		return _idle_right;
	}
	
	public Animation GetIdleLeft()
	{
		return _idle_left;
	}
	
	public Animation GetJumpRight()
	{
		return _jump_right;
	}
	
	public Animation GetJumpLeft()
	{
		return _jump_left;
	}
	
	public Animation GetRollLeft()
	{
		return _roll_left;
	}
	
	public Animation GetRollRight()
	{
		return _roll_right;
	}
	
	public Animation GetRunLeft()
	{
		return _run_left;
	}
	
	public Animation GetRunRight()
	{
		return _run_right;
	}
	
	public Animation GetBreakRight()
	{
		return _break_right;
	}
	
	public Animation GetBreakLeft()
	{
		return _break_left;
	}
	
	public Animation GetDieFalling()
	{
		return _die_falling;
	}
	
	public Animation GetSwordShieldIdleLeft()
	{
		return _sword_shield_idle_left;
	}
	
	public Animation GetSwordShieldGetLeft()
	{
		return _sword_shield_get_left;
	}
	
	public Animation GetSwordShieldPutBackLeft()
	{
		return _sword_shield_putback_left;
	}
	
	public Animation GetSwordShieldIdleRight()
	{
		return _sword_shield_idle_right;
	}
	
	public Animation GetSwordShieldGetRight()
	{
		return _sword_shield_get_right;
	}
	
	public Animation GetSwordShieldPutBackRight()
	{
		return _sword_shield_putback_right;
	}
	
	public Animation GetPilotIdleLeft()
	{
		return _pilot_idle_left;
	}
	
	/**
	 * Returns the directionless jetpack still loop, even though the method name says left.
	 */
	public Animation GetPilotJetpackIdleLeft()
	{
		 return _jetpack_still;
	}
	
	public Animation GetPilotJetpackFlyRight()
	{
		 return _jetpackfly_right;
	}
	
	public Animation GetPilotJetpackFlyLeft()
	{
		 return _jetpackfly_left;
	}
	
	/**
	 * Both jetpack jump getters return single-frame animations.
	 */
	public Animation GetPilotJetpackJumpLeft()
	{
		 return _jetpackjump_left;
	}
	
	public Animation GetPilotJetpackJumpRight()
	{
		 return _jetpackjump_right;
	}
	
	/**
	 * Go-in is the go-out sequence reversed. Both are one-shot, at 0.2 s per frame.
	 */
	public Animation GetPilotGoInLeft()
	{
		 return _pilot_goin_left;
	}
	
	public Animation GetPilotGoOutLeft()
	{
		 return _pilot_goout_left;
	}
	
	public Animation GetJumpRollLeft()
	{
		 return _jumproll_left;
	}
	
	public Animation GetJumpRollRight()
	{
		 return _jumproll_right;
	}
	
	public Animation GetGoalStillMove()
	{
		 return _goalStillMove;
	}
	
	public Animation GetGoalStillIdle()
	{
		 return _goalStillIdle;
	}
	
	/**
	 * The atlas owns the textures behind every frame above, so every returned animation depends on
	 * it staying alive.
	 */
	public TextureAtlas GetTextureAtlas()
	{
		return _playerAtlas;
	}
	
	/**
	 * Each joint getter pairs with the texture getter of the same pose. For example,
	 * GetClimbRight_joints and GetClimbRight share names, order and the 0.15 s duration, so the
	 * same state time should be used to sample both.
	 */
	public JointAnimation GetSwordShieldPutBackLeft_joints()
	{
		return _sword_shield_putback_left_jointAnimation;
	}
	
	public JointAnimation GetClimbRight_joints()
	{
		return _climb_right_jointAnimation;
	}
	
	public JointAnimation GetClimbLeft_joints()
	{
		return _climb_left_jointAnimation;
	}
	
	public JointAnimation GetHangLeft_joints()
	{
		return _hang_left_jointAnimation;
	}
	
	public JointAnimation GetHangRight_joints()
	{
		return _hang_right_jointAnimation;
	}
	
	public JointAnimation GetSwordShieldGetLeft_joints()
	{
		return _sword_shield_get_left_joints;
	}
	
	public JointAnimation GetSwordShieldIdleLeft_joints()
	{
		return _sword_shield_idle_left_joints;
	}
	
}
