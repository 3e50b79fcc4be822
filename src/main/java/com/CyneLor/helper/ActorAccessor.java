/*
 * Lets the tween engine animate scene2d Actors by reading and writing their properties through
 * float arrays. The tween type constant selects the property. getValues copies the current values
 * out and returns how many slots it filled, so the engine knows how many to interpolate. setValues
 * writes the interpolated values back in the same slot order.
 */
package com.CyneLor.helper;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor> {

	/**
	 * Each constant must select the same property and slot layout in both methods; only
	 * POSITION_XY uses two slots, x then y.
	 */
	public static final int ALPHA = 5;
	public static final int ROTATE = 4;
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3; 
	
    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) 
    {
        switch (tweenType) 
        {
            case POSITION_X: 
            	returnValues[0] = target.getX(); 
            	return 1;
            case POSITION_Y: 
            	returnValues[0] = target.getY(); 
            	return 1;
            case POSITION_XY: 
            	returnValues[0] = target.getX();
            	returnValues[1] = target.getY();
                return 2;
            case ROTATE:
            	returnValues[0] = target.getRotation();
                return 1;
            case ALPHA:
            	// Alpha is read from the actor's Color, the tint that scene2d applies when the
            	// actor draws.
            	returnValues[0] = target.getColor().a;
                return 1;
            default: 
            	// An unknown type trips the assert only when assertions are enabled; otherwise the
            	// engine gets -1.
            	assert false; 
            	return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) 
    {
        switch (tweenType) 
        {
            case POSITION_X: 
            	target.setX(newValues[0]);
            	break;
            case POSITION_Y: 
            	target.setY(newValues[0]);
            	break;
            case POSITION_XY:
            	target.setX(newValues[0]);
            	target.setY(newValues[1]);
                break;
            case ROTATE: 
            	target.setRotation(newValues[0]);
            	break;
            case ALPHA: 
            	// Writes straight into the actor's own Color object instead of replacing it.
            	target.getColor().a = newValues[0];
            	break;
            default: assert false; 
        }
    }
}
