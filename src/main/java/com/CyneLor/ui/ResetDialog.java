package com.CyneLor.ui;

public class ResetDialog extends YesNoDialog {

    public ResetDialog() {
        super("ResetFont", 30);
    }
}
