/*
 * A libGDX Rectangle that also holds a list of ITriggerListener objects and passes trigger events
 * on to them. Each of the three handle methods hands one DisplayObject to every listener, in the
 * order the listeners were added, and calls the matching enter, per-frame or exit callback. The
 * class does no overlap testing itself, so package-level callers decide which handle method runs
 * and when.
 */
package com.CyneLor.Trigger;

import com.CyneLor.entities.DisplayObject;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Collider extends  Rectangle {

    private boolean _isTrigger = false;
    private boolean[] _otherCollidersStates;
    private boolean _active = true;
    /**
     * An ArrayList allows duplicates, so a listener added twice receives every event twice, and
     * RemoveTriggerListener drops only the first match.
     */
    private ArrayList<ITriggerListener> _triggerListener = new ArrayList<ITriggerListener>();
    private ArrayList<DisplayObject> _displayObjects = new ArrayList<DisplayObject>();

    void SetAsTrigger(boolean value){
        _isTrigger = value;
    }

    void handleOnEnter(DisplayObject displayObject){
        // Adding or removing a listener from inside a callback changes the list during this
        // for-each loop and makes it throw ConcurrentModificationException.
        for(ITriggerListener triggerListener : _triggerListener ){
            triggerListener.OnTriggerEnter(displayObject);
        }
    }

    void handleOnInside(DisplayObject displayObject){
        for(ITriggerListener triggerListener : _triggerListener ){
            triggerListener.OnTriggerFrame(displayObject);
        }
    }

    void handleOnExit(DisplayObject displayObject){
        for(ITriggerListener triggerListener : _triggerListener ){
            triggerListener.OnTriggerExit(displayObject);
        }
    }

    void AddTriggerListener(ITriggerListener triggerListener){
        _triggerListener.add(triggerListener);
    }

    void RemoveTriggerListener(ITriggerListener triggerListener){
        _triggerListener.remove(triggerListener);
    }
}
