/*
 * Moves the actor each tick by a unit direction times speed, and can turn the actor to face that
 * direction. The direction is kept at unit length by every setter, and the inner MovementAccessor
 * lets the tween engine animate the direction parts and the speed through those setters. Steps are
 * not scaled by delta, so speed is in units per tick. For example, speed 3 in direction (0.6, 0.8)
 * moves (1.8, 2.4) on each act.
 */
package com.CyneLor.actions;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MovementAction extends Action{

    private Vector2 _direction = null;
    private float _speed = 0;
    public boolean _enableAutoRotate = true;
    public boolean disable = false;
    private Actor _actor;

    public MovementAction(Actor actor) {
        _direction = new Vector2(0,0);
        _actor = actor;
    }

    @Override
    public boolean act(float delta)
    {
        if(disable || _actor == null)
            return false;
        _actor.setX(_actor.getX() + (_direction.x * _speed));
        _actor.setY(_actor.getY() + (_direction.y * _speed));
        if(_enableAutoRotate) {
            // Vector2.angle gives degrees from the positive x axis, which matches Actor rotation;
            // a zero direction gives 0.
            float angle = _direction.angle();
            _actor.setRotation(angle);
        }
        return false;
    }

    public void SetSpeed(float value){
        _speed = value;
    }
    /**
     * The values are copied and then normalised; a zero vector stays zero because nor leaves
     * zero-length vectors unchanged.
     */
    public void SetDirection(Vector2 value){
        _direction.x = value.x;
        _direction.y = value.y;
        _direction.nor();
    }

    public float GetSpeed(){
        return _speed;
    }

    public Vector2 GetDirection(){
        // Returns the live internal vector, so writes through it skip normalisation.
        return _direction;
    }

    public void SetDirectionX(float value){
        // Normalising after changing one part also changes the other: (0,1) with x set to 1
        // becomes (1,1), about (0.707, 0.707). Tweening only X therefore bends Y too.
        _direction.x = value;
        _direction.nor();
    }

    public void SetDirectionY(float value ){
        _direction.y = value;
        _direction.nor();
    }

    /**
     * A non-static inner class, so it can only be created through an enclosing instance, as in
     * movementAction.new MovementAccessor().
     */
    public class MovementAccessor implements TweenAccessor<MovementAction> {
        public static final int DIRECTION_XY = 3;
        public static final int DIRECTION_X = 1;
        public static final int DIRECTION_Y = 2;
        public static final int SPEED = 4;

        @Override
        public int getValues(MovementAction action, int tweenType, float[] returnValues) {
            // Returns how many slots were filled: 1 for a single value, 2 for DIRECTION_XY, and -1
            // for an unknown type once the assert is skipped.
            int returnValue = 1;
            switch (tweenType) {
                case DIRECTION_X:
                    returnValues[0] = action.GetDirection().x;
                    break;
                case DIRECTION_Y:
                    returnValues[0] =  action.GetDirection().y;
                    break;
                case DIRECTION_XY:
                    returnValues[0] = action.GetDirection().x;
                    returnValues[1] =  action.GetDirection().y;
                    returnValue = 2;
                    break;
                case SPEED:
                    returnValues[0] = action.GetSpeed();
                    break;
                default:
                    assert false;
                    returnValue = -1;
                    break;
            }
            return returnValue;
        }

        @Override
        public void setValues(MovementAction action, int tweenType, float[] newValues) {
            switch (tweenType) {
                case DIRECTION_X:
                    action.SetDirectionX(newValues[0]);
                    break;
                case DIRECTION_Y:
                    action.SetDirectionY(newValues[0]);
                    break;
                case DIRECTION_XY:
                    action.SetDirection(new Vector2(newValues[0], newValues[1]));
                    break;
                case SPEED:
                    action.SetSpeed(newValues[0]);
                    break;
                default: assert false; break;
            }
        }
    }

}
