/*
 * Slides the actor by a fixed offset relative to wherever it stands when start is called, using a
 * private TweenManager that advances only in act. With startAtFromPos true, the actor jumps to its
 * position plus the offset and tweens back, which acts as an entrance. With false, it tweens from
 * its position out to its position plus the offset. After a pause, the tween runs with the given
 * easing; when it ends, the action always detaches itself and then notifies every
 * ITransitionEffectListener.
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

public class TransitionEffect extends Action {

    private ActorAccessor _actorAccessor = null;

    private TransitionFinishedResponse _onFinished = null;
    private TweenManager _tweenManager = null;
    private TweenEquation _currentTweenEquation = null;
    private Vector2 _offset = null;
    private float _duration = 1;
    private float _waitTime = 0;

    private List<ITransitionEffectListener> _transitionEffectListener = null;

    public TransitionEffect(Vector2 offset, float duration, TweenEquation tweenEquation, float waitTime ){
        // The offset is stored by reference, so later changes to the caller's vector affect later
        // starts.
        _offset = offset;
        _duration = duration;
        _currentTweenEquation = tweenEquation;
        _waitTime = waitTime;
        _transitionEffectListener = new ArrayList<ITransitionEffectListener>();
        _actorAccessor = new ActorAccessor();
        _tweenManager = new TweenManager();
        _onFinished = new TransitionFinishedResponse();
        // Registering replaces any previously registered static Actor accessor.
        Tween.registerAccessor(Actor.class, _actorAccessor);
    }

    public void AddTransitionEffectListener(ITransitionEffectListener listener){
        _transitionEffectListener.add(listener);
    }

    public void RemoveTransitionEffectListener(ITransitionEffectListener listener){
        _transitionEffectListener.remove(listener);
    }


    public TransitionEffect(Vector2 offset, float duration, TweenEquation tweenEquation){
        this(offset,duration,tweenEquation,0);
    }

    @Override
    public boolean act(float delta) {
        _tweenManager.update(delta);
        return false;
    }

    private class TransitionFinishedResponse implements TweenCallback {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            source.kill();
            _onFinished();
        }

    }

    public void _onFinished(){
        // Detaching stops act being called, so this private manager is never updated again.
        getActor().removeAction(this);
        for(ITransitionEffectListener listener : _transitionEffectListener ){
            listener.OnFinished();
        }
    }

    public void start(){
        start(true);
    }

    public void start(boolean startAtFromPos){

        float posX_from,posY_from,posX_to, posY_to;

        // For example, an actor at (100,50) with offset (0,-200) jumps to (100,-150), then after
        // the pause tweens up to (100,50).
        if(startAtFromPos) {
            posX_to = getActor().getX();
            posY_to = getActor().getY();
            posX_from = getActor().getX() + _offset.x ;
            posY_from = getActor().getY() + _offset.y;
            getActor().setX(posX_from);
            getActor().setY(posY_from);
        }else{
            posX_from = getActor().getX();
            posY_from = getActor().getY();
            posX_to = getActor().getX() + _offset.x ;
            posY_to = getActor().getY() + _offset.y;
        }

        Timeline timeline = Timeline.createSequence();
        timeline.pushPause(_waitTime);
        // Sets the start point again after the pause, undoing any move made to the actor during
        // the wait.
        timeline.push(Tween.set(getActor(), ActorAccessor.POSITION_XY).target(posX_from, posY_from));
        timeline.push(Tween.to(getActor(), ActorAccessor.POSITION_XY, _duration).target(posX_to,posY_to).ease(_currentTweenEquation));
        // Fires once, on the default COMPLETE trigger, after the whole sequence.
        timeline.setCallback(_onFinished);
        timeline.start(_tweenManager);
    }

    public interface ITransitionEffectListener {
        void OnFinished();
    }

    /**
     * An abstract, non-static inner class that adds nothing to the interface; a subclass instance
     * needs an enclosing TransitionEffect.
     */
    public abstract class TransitionEffectListener implements ITransitionEffectListener{

    }
}
