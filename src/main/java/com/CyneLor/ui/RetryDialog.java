package com.CyneLor.ui;

public class RetryDialog extends YesNoDialog {

    public RetryDialog() {
        super("RetryFont", 30);
    }
}
