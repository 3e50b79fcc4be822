/*
 * A YesNoDialog created with the "ExitFont" name and the value 30.
 */
package com.CyneLor.ui;

public class ExitDialog extends YesNoDialog {

    public ExitDialog() {
        super("ExitFont", 30);
    }
}
