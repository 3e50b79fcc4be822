/*
 * A single callback with no arguments and no result, run as an action.
 */
package com.CyneLor.ui;

public interface INoListener {
    public void action();
}
