/*
 * A scene2d Action that counts elapsed time in whole steps of frameDuration seconds and reports
 * each change of step to registered ICounterListeners. It advances only after start(). Once the
 * step reaches a non-negative maxCount, it stops and sends OnFinished to every listener, then
 * starts again from zero if looping is on. act always returns false, so the action never ends
 * itself on its actor.
 */
package com.CyneLor.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.List;

public class CounterAction extends Action {

    private boolean _start = false;
    private float _stateTime = 0;
    private float _frameDuration = 1.0f;
    /**
     * Starts at -1 so that the first step computed after a start or a reset, step 0, counts as a
     * change and is reported with diff 1.
     */
    private long _frameNumber = -1;
    private long _maxCount = -1;
    private boolean _loop = false;

    private List<ICounterListener> _listeners = null;
    public boolean invert = false;

    public CounterAction( float frameDuration, long maxCount ){
        _frameDuration = frameDuration;
        _maxCount = maxCount;
        _listeners = new ArrayList<ICounterListener>();
    }


    /**
     * Uses one-second steps.
     */
    public CounterAction(int maxCount)
    {
        this(1.0f, maxCount);
    }


    @Override
    public boolean act(float delta)
    {
        if (_start)
        {
            _stateTime += delta;

            long tempFrameNumber = _frameNumber;
            // The step is recomputed from the total time instead of being incremented, so a large
            // delta can skip steps. For example, with duration 0.5 and 1.2 s elapsed from -1, the
            // step becomes 2 and is reported once with diff 3.
            _frameNumber = (int)(_stateTime / _frameDuration);

            if(tempFrameNumber != _frameNumber) {
                //New event
                for(ICounterListener listener : _listeners) {
                    long frameNumber = _frameNumber;
                    // With invert on, listeners receive the steps remaining: with maxCount 10,
                    // step 3 is reported as 7.
                    if(invert)
                        frameNumber = _maxCount - _frameNumber;
                    long diff = _frameNumber - tempFrameNumber;
                    listener.OnCount(this, frameNumber, diff);
                }
            }

            // A negative max count counts on without end.
            if (_maxCount >= 0 && _frameNumber >= _maxCount)
            {
                if (_maxCount >= 0)
                    _start = false;

                for(ICounterListener listener : _listeners) {
                    listener.OnFinished(this);
                }

                if(_loop){
                    // reset clears _start, so it has to be set again here for the loop to
                    // continue; the time and the step go back to 0 and -1.
                    reset();
                    _start = true;
                }

                return false;
            }
        }

        return false;
    }


    public long GetCurrentFrame()
    {
        return _frameNumber;
    }

    public void start(){
        if(!_start) {
            _start = true;
        }
    }

    public void stop(){
        if(_start) {
            _start = false;
        }
    }

    public boolean IsRunning(){
        return _start;
    }

    @Override
    public void reset()
    {
        // Only the run state is cleared; maxCount, loop, invert and the listeners are kept.
        _start = false;
        _stateTime = 0;
        _frameNumber = -1;
    }

    public void SetMaxCount(int value)
    {
        _maxCount = value;
    }

    public void SetLoop(boolean value){
        _loop = value;
    }

    public void AddCounterListener(CounterAction.ICounterListener listener){
        _listeners.add(listener);
    }

    public void RemoveCounterListener(CounterAction.ICounterListener listener){
        _listeners.remove(listener);
    }


    public interface ICounterListener {
        void OnCount(Action counterAction,long currentCount, long diff);
        void OnFinished(Action counterAction);
    }
}
