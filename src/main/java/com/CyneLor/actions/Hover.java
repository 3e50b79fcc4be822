/*
 * Bobs the actor up and down on a sine wave around a fixed base height and reports each offset to
 * every IHoverListener. The phase grows by speed times delta, so speed is in radians per second.
 * Only Y is written; the stored X is never applied.
 */
package com.CyneLor.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.List;

public class Hover extends Action {


    public Vector2 _pos = new Vector2();
    private float _strength = 0;
    private float _time = 0;
    private float _speed = 5;

    private List<IHoverListener> _hoverListener = null;

    public Hover( float x, float y, float strength,  float speed ){
        _pos.set(x,y);
        _strength = strength;
        _speed = speed;
        _hoverListener = new ArrayList <IHoverListener>();
    }

    public Hover( Vector2 pos, float strength, float speed ){
        this(pos.x,pos.y,strength,speed);
    }


    @Override
    public boolean act(float delta) {
        _time += (_speed * delta);
        float value = (float) Math.sin(_time) * _strength;
        // Y is set absolutely from the base, so any change other code makes to Y is overwritten on
        // each tick. With strength 10, Y swings between base minus 10 and base plus 10.
        getActor().setY(_pos.y + value);
        for(IHoverListener listener : _hoverListener ){
            listener.onHover(value);
        }
        return false;
    }

    public void AddHoverListener(IHoverListener listener){
        _hoverListener.add(listener);
    }

    public void RemoveHoverListener(IHoverListener listener){
        _hoverListener.remove(listener);
    }


    public interface IHoverListener{
        void onHover(float value);
    }
}
