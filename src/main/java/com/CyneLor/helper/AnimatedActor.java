package com.CyneLor.helper;

import com.CyneLor.entities.JointAnimation;
import com.CyneLor.entities.JointAtlas;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimatedActor extends Actor 
{
	private Animation<TextureRegion> _animation = null;
	private JointAnimation _jointAnimation = null;
	private float _stateTime = 0f;
	public boolean _flipX = false;
	public boolean _flipY = false;
	
	// automatically set width and height of the Actor to the Animation
	public boolean _autoSizeAdjust = true;
	// automatically adjust size according to current frame, especially with different sized frames
	public boolean _autoSizeAdjustFrame = false;

	// change the pivot according to the current frame. If not, it'll use the default pivot!
	public boolean _autoUpdatePivot = false;
	
	public float _offset_y = 0f;
	
	public AnimatedActor()
	{

	}
	
	public void SetAnimation(Animation<TextureRegion> animation)
	{
		_animation = animation;
		
		// whenever you set an animation, automatically change the width and height of the Actor to the animation
		if (_autoSizeAdjust && _animation != null)
		{
			// Size comes from frame 0 only, so frames of other sizes need _autoSizeAdjustFrame.
			setWidth(animation.getKeyFrame(0).getRegionWidth());
			setHeight(animation.getKeyFrame(0).getRegionHeight());
		}
	}
	
	public void SetJointAnimation(JointAnimation jointAnimation)
	{
		_jointAnimation = jointAnimation;
	}
	
	public void act(float delta)
	{
    	_stateTime += delta;
    	
    	// Needs an animation to be set, because _animation is used without a null check here.
    	if (_autoSizeAdjustFrame)
    	{
        	TextureRegion textureRegion = _animation.getKeyFrame(_stateTime);
        	setWidth(textureRegion.getRegionWidth());
        	setHeight(textureRegion.getRegionHeight());
    	}
    	
    	// Moves the actor so the "pivot" joint of the current frame sits at the parent's origin,
    	// scaled. For example, a joint at (10, 4) with scale 2 gives x = -20 and y = -8. If
    	// several joints are named pivot, the last one wins.
    	if (_autoUpdatePivot)
    	{
    		JointAtlas.ImageData imageData = GetCurrentImageData();
    		if (imageData != null)
    		{
	    		for (JointAtlas.JointData j : imageData.joints)
	    		{
	    			if (j.key.equals("pivot"))
	    			{
	    				setX(-j.x * getScaleX()); 
	    				setY(-j.y * getScaleY());
	    			}
	    		}
    		}
    	}
    	
		// Actions run after the resizing and pivot placement, so they can override both for this
		// frame.
		super.act(delta);
	}

	public void draw(Batch batch, float parentAlpha)
	{
		if (_animation != null)
		{
	    	// A negative width or height makes the batch draw the region mirrored on that axis.
	    	int dir_x = 1;
	    	int dir_y = 1;
	    	
	    	if (_flipX)
	    	{
	    		dir_x = -1;
	    	}
	    	if (_flipY)
	    	{
	    		dir_y = -1;
	    	}
	    	
			TextureRegion textureRegion = _animation.getKeyFrame(_stateTime);

	    	// _offset_y moves only the drawn image, not the actor's bounds.
	    	batch.draw
	    	(
	    		textureRegion, 
	    		getX(), 
	    		getY() + _offset_y,
	    		getOriginX(), getOriginY(),
	    		dir_x * getWidth(), dir_y * getHeight(),
	    		getScaleX(), getScaleY(),
	    		getRotation()
	    	); 
		}
	}

    public void ResetStateTime()
    {
    	_stateTime = 0;
    }
    
    public void SetStateTime(float time)
    {
    	_stateTime = time;
    }
   
    public float GetStateTime()
    {
    	return _stateTime;
    }
    
    // return if an animation was completed
    public boolean IsAnimationFinished()
    {
    	return _animation.isAnimationFinished(_stateTime);
    }
    
    /**
     * This and the other key-frame getters need an animation. Only GetFrameDuration and
     * GetFrameLength return 0 without one.
     */
    public int GetKeyFrameIndex()
    {
    	return _animation.getKeyFrameIndex(_stateTime);
    }
    
    // returns the current key frame and if you manipulate it, it'll show up as well!! e.g. texture effects and flipping!!
    public TextureRegion GetKeyFrame()
    {
    	return _animation.getKeyFrame(_stateTime);
    }
    
    public int getImageDataKeyFrameIndex()
    {
    	// Needs a joint animation, unlike getImageDataKeyFrame, which returns null without one.
    	return _jointAnimation.getKeyFrameIndex(_stateTime);
    }
    
    public JointAtlas.ImageData getImageDataKeyFrame()
    {
    	if (_jointAnimation != null)
    		return _jointAnimation.getKeyFrame(_stateTime);
    	else
    		return null;
    }
    
    /**
     * Gives the same result as getImageDataKeyFrame.
     */
    public JointAtlas.ImageData GetCurrentImageData()
    {
    	if (_jointAnimation != null)
    		return _jointAnimation.getKeyFrame(_stateTime);
    	else
    		return null;
    }
    
    // return the duration a single frame lasts
    public float GetFrameDuration()
    {
    	return _animation != null ? _animation.getFrameDuration() : 0;
    }
    
    public int GetFrameLength()
    {
    	return _animation != null ? ((Object[]) _animation.getKeyFrames()).length : 0;
    }
    
    public void FlipX(boolean value)
    {
    	_flipX = value;
    }
    
    public void FlipY(boolean value)
    {
    	_flipY = value;
    }

    /**
     * Returns the first joint with this key in the current frame. Returns null if no joint matches
     * or there is no joint animation.
     */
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
}
