/*
 * Callbacks that a Collider's handle methods invoke with the DisplayObject involved: on entry, on
 * each frame while inside, and on exit.
 */
package com.CyneLor.Trigger;

import com.CyneLor.entities.DisplayObject;

public interface ITriggerListener {
    void OnTriggerEnter(DisplayObject displayObject);
    void OnTriggerFrame(DisplayObject displayObject);
    void OnTriggerExit(DisplayObject displayObject);
}
