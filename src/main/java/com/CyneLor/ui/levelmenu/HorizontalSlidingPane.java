package com.CyneLor.ui.levelmenu;

import com.CyneLor.ui.slidepanel.HorizontalSlidingPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A HorizontalSlidingPanel as wide as the screen, one widget a page.
 */
public class HorizontalSlidingPane extends HorizontalSlidingPanel {
    public HorizontalSlidingPane() {
        super(Gdx.graphics.getWidth());
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());
    }

    public void addWidget(Actor widget) {
        // Each widget is a page, so it takes the pane's size.
        widget.setSize(getWidth(), getHeight());
        addActor(widget);
    }
}
