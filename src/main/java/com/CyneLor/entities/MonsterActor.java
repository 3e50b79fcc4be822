/*
 * Walks a monster back and forth. Each act turns it around on a side collision, moves it the way
 * it faces, picks the matching walk animation, then lets the base actor act. Facing is the sign of
 * _aiAction._lookAt.x, which starts at -1, so it walks left first.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.math.Rectangle;

public class MonsterActor extends PhysicalActor {
    // Private
    private MonsterAnimation _monsterAnimation = null;

    public MonsterActor(MonsterAnimation monsterAnimation) {
        super();

        _autoSizeAdjust = false;
        _offset_y = -2f;
        _monsterAnimation = monsterAnimation;

        setSize(32, 64);
        setLocalBounds(new Rectangle(0, 0, 30, 40));

        _aiAction._air_walkSpeed = 60;
        _aiAction._water_walkSpeed = 20;
        _aiAction._air_runSpeed = 70;
        _aiAction._water_runSpeed = 30;
        _aiAction._walkSpeed = _aiAction._air_walkSpeed;
        _aiAction._runSpeed = _aiAction._air_runSpeed;
        _aiAction._lookAt.x = -1;

        triggerDebug();
        _showAIActionDebug = false;
    }

    @Override
    public void act(float delta) {
        updateLogic(delta);
        updateAnimation(delta);

        super.act(delta);
    }


    private void updateLogic(float delta) {
        // A left collision turns it right and a right one turns it left; with _lookAt.x at 0 it
        // would not move.
        if (_aiAction._isCollisionLeft)
            _aiAction._lookAt.x = 1;
        else if (_aiAction._isCollisionRight)
            _aiAction._lookAt.x = -1;

        if (_aiAction._lookAt.x < 0)
            _aiAction.MoveLeft(delta);
        else if (_aiAction._lookAt.x > 0)
            _aiAction.MoveRight(delta);
    }

    private void updateAnimation(float delta) {
        // Zero counts as right, so some animation is always chosen.
        if (_aiAction._lookAt.x < 0)
            SetAnimation(_monsterAnimation.GetWalkLeft());
        else if (_aiAction._lookAt.x >= 0)
            SetAnimation(_monsterAnimation.GetWalkRight());
    }
}
