/*
 * Holds a segment and a ShapeRenderer and attaches an AI action when built. The action's act
 * returns false, so scene2d keeps it on the group each frame while it does nothing.
 * createLightning builds a default Lightning and adds it as a child actor.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.collision.Segment;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LightningSegment extends Group {
    private Segment _segment = null;
    private ShapeRenderer _shapeRenderer = null;
    // Artificial Intelligence Action
    private LightningSegmentAIAction _aiAction = null;

    public LightningSegment(Segment segment, ShapeRenderer shapeRenderer) {
        super();

        _segment = segment;
        _shapeRenderer = shapeRenderer;
        _aiAction = new LightningSegmentAIAction();
        this.addAction(_aiAction);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    private void createLightning() {
        // x falls between the two endpoints' x values; y comes from endpoint a.
        float x = MathUtils.random(_segment.a.x, _segment.b.x);
        float y = _segment.a.y;

        Lightning lightning = new Lightning();

        addActor(lightning);
    }

    private class LightningSegmentAIAction extends Action {
        public LightningSegmentAIAction() {

        }

        @Override
        public boolean act(float delta) {
            return false;
        }
    }
}
