package com.CyneLor.helper;

import com.CyneLor.entities.JointAnimation;
import com.CyneLor.entities.JointAtlas;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

// A Drawable that can be hooked into Actors, mainly for use with animations

public class AnimationDrawable extends BaseDrawable
{
	private Animation<TextureRegion> _animation = null;
	private JointAnimation _jointAnimation = null;
	private float _stateTime = 0f;
	
	public boolean _flipX = false;
	public boolean _flipY = false;
	
	public AnimationDrawable() 
	{

	}
	
	public AnimationDrawable(Animation<TextureRegion> anim) 
	{
		SetAnimation(anim);
	}
	
	public void SetJointAnimation(JointAnimation jointAnimation)
	{
		// A null argument is ignored and the previous joint animation stays; it cannot be cleared
		// here.
		if (jointAnimation != null)
			_jointAnimation = jointAnimation;
	}
	
	public void SetAnimation(Animation<TextureRegion> animation)
	{
		_animation = animation;
		
		if (_animation != null)
		{
			// The minimum size comes from frame 0 and stays fixed even if later frames differ.
			setMinWidth(_animation.getKeyFrame(0).getRegionWidth());
			setMinHeight(_animation.getKeyFrame(0).getRegionHeight());
		}
	}
	
	/**
	 * Only this call advances the state time, so the owner must call it every frame.
	 */
	public void act(float delta)
	{
    	_stateTime += delta;
	}

    public void resetStateTime()
    {
    	_stateTime = 0;
    }
    
    public float getStateTime()
    {
    	return _stateTime;
    }
    
    public void setStateTime(float stateTime)
    {
    	_stateTime = stateTime;
    }
    
    // return if an animation was completed
    public boolean isAnimationFinished()
    {
    	return _animation.isAnimationFinished(_stateTime);
    }
    
    public int getKeyFrameIndex()
    {
    	return _animation.getKeyFrameIndex(_stateTime);
    }
    
    // returns the current key frame and if you manipulate it, it'll show up as well!! e.g. texture effects and flipping!!
    public TextureRegion getKeyFrame()
    {
    	return _animation.getKeyFrame(_stateTime);
    }
    
    public JointAtlas.ImageData getImageDataKeyFrame()
    {
    	if (_jointAnimation != null)
    		return _jointAnimation.getKeyFrame(_stateTime);
    	else
    		return null;
    }
    
    public JointAtlas.JointData getJointDataKeyFrame(String key)
    {
    	JointAtlas.ImageData imageData = getImageDataKeyFrame();
    	if (imageData != null)
    	{
    		for (JointAtlas.JointData j : imageData.joints)
    		{
    			if (j.key.equals(key))
    				return j;
    		}
    	}
    	return null;
    }
    
	/**
	 * Flipping negates the given width or height, which mirrors the frame on that axis, and draws
	 * from the far edge, so the frame stays within the given bounds.
	 */
	@Override
	public void draw(Batch batch, float x, float y, float width, float height)
	{
    	int dir_x = 1;
    	int dir_y = 1;

    	if (_animation != null)
    	{
	    	if (_flipX)
	    	{
	    		dir_x = -1;
	    		x += width;
	    	}
	    	if (_flipY)
	    	{
	    		dir_y = -1;
	    		y += height;
	    	}
    		batch.draw(_animation.getKeyFrame(_stateTime), x, y, width * dir_x, height * dir_y);
    	}

	}
	
	/**
	 * Size of the current frame, not the fixed minimum size. Needs an animation to be set.
	 */
	public int getWidth()
	{
		return _animation.getKeyFrame(_stateTime).getRegionWidth();
	}

	public int getHeight()
	{
		return _animation.getKeyFrame(_stateTime).getRegionHeight();
	}
}
