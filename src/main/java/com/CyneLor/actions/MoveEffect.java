/*
 * Tweens the actor from one fixed point to another using the Universal Tween Engine. A private
 * TweenManager advances only inside act, so the pause and the movement follow stage time. start()
 * builds a sequence: pause, then snap to the start point, then an eased move to the end point.
 * When the sequence ends, the callback clears the running flag, optionally detaches this action
 * and notifies every IMoveEffectListener. Because the tweens target getActor(), the action should
 * be on an actor before start.
 */
package com.CyneLor.actions;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

import com.CyneLor.helper.ActorAccessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public class MoveEffect extends Action {

    private ActorAccessor _actorAccessor = null;

    private TransitionFinishedResponse _onFinished = null;
    private TweenManager _tweenManager = null;
    private TweenEquation _currentTweenEquation = null;
    private Vector2 _from = null;
    private Vector2 _to = null;
    private float _duration = 1;
    private float _waitTime = 0;
    private boolean _isRunning = false;

    private List<IMoveEffectListener> _moveEffectListener = null;
    public boolean _removeActorOnFinished = true;

    public MoveEffect(Vector2 from, Vector2 to, float duration, TweenEquation tweenEquation, float waitTime ){
        // Copies are taken, so the caller may change its own vectors afterwards without affecting
        // the effect.
        _from = new Vector2();
        _to = new Vector2();
        _from.set(from);
        _to.set(to);
        _duration = duration;
        _currentTweenEquation = tweenEquation;
        _waitTime = waitTime;
        _moveEffectListener = new ArrayList<IMoveEffectListener>();
        _actorAccessor = new ActorAccessor();
        _tweenManager = new TweenManager();
        _onFinished = new TransitionFinishedResponse();
        // Tween.registerAccessor keeps one static accessor per class, so each new instance
        // replaces the Actor registration.
        Tween.registerAccessor(Actor.class, _actorAccessor);
    }

    public void AddMoveEffectListener(IMoveEffectListener listener){
        _moveEffectListener.add(listener);
    }

    public void RemoveMoveEffectListener(IMoveEffectListener listener){
        _moveEffectListener.remove(listener);
    }


    public MoveEffect(Vector2 from, Vector2 to, float duration, TweenEquation tweenEquation){
        this(from, to,duration,tweenEquation,0);
    }

    @Override
    public boolean act(float delta) {
        _tweenManager.update(delta);
        // Completion is signalled by the tween callback, not by this return value.
        return false;
    }

    private class TransitionFinishedResponse implements TweenCallback {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            // The finished timeline is killed so the manager drops it before the listeners run.
            source.kill();
            _onFinished();
        }
    }

    public void _onFinished(){
        _isRunning = false;
        // With _removeActorOnFinished cleared, the action stays attached, and start can run again
        // on the same manager.
        if(_removeActorOnFinished)
            getActor().removeAction(this);
        for(IMoveEffectListener listener : _moveEffectListener ){
            listener.OnFinished();
        }
    }

    public void start(){
        _isRunning = true;

        if(getActor() != null) {
            getActor().setX(_from.x);
            getActor().setY(_from.y);
        }

        Timeline timeline = Timeline.createSequence();
        timeline.pushPause(_waitTime);
        // Sets the start point again once the pause ends, so any move made to the actor during the
        // wait is undone.
        timeline.push(Tween.set(getActor(), ActorAccessor.POSITION_XY).target(_from.x, _from.y));
        timeline.push(Tween.to(getActor(), ActorAccessor.POSITION_XY, _duration).target(_to.x,_to.y).ease(_currentTweenEquation));
        // A Timeline callback fires on COMPLETE by default, so this runs once, after the whole
        // sequence.
        timeline.setCallback(_onFinished);
        timeline.start(_tweenManager);
    }

    public boolean IsRunning(){
        return _isRunning;
    }


    public interface IMoveEffectListener {
        void OnFinished();
    }
}
