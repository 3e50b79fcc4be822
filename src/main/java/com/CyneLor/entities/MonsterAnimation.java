/*
 * Builds two looping walk animations, left and right, from three atlas regions each in the
 * constructor, and hands them out through getters. Each frame shows for 0.3 seconds, so a full
 * cycle lasts 0.9 seconds.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class MonsterAnimation {
    private TextureAtlas _atlas = null;

    // Animations
    private Animation _walkLeft = null;
    private Animation _walkRight = null;
    /**
     * Read when the constructor builds the animations, so changing it later would not affect them.
     */
    private float _animSpeed = 0.3f;

    public MonsterAnimation(TextureAtlas textureAtlas) {
        _atlas = textureAtlas;

        // Setup animation for walking left / right
        SetWalkLeft();
        SetWalkRight();
    }

    // Create Walking Left Animation
    private void SetWalkLeft() {
        // The order regions are added in is the frame order.
        Array<TextureAtlas.AtlasRegion> footage = new Array<>();
        footage.add(_atlas.findRegion("monsterred_left1"));
        footage.add(_atlas.findRegion("monsterred_left2"));
        footage.add(_atlas.findRegion("monsterred_left3"));

        Animation anim = new Animation(_animSpeed, footage);

        // LOOP goes back to the first region after the third.
        anim.setPlayMode(Animation.PlayMode.LOOP);
        _walkLeft = anim;
    }

    // Create Walking Right Animation
    private void SetWalkRight() {
        Array<TextureAtlas.AtlasRegion> footage = new Array<>();
        footage.add(_atlas.findRegion("monsterred_right1"));
        footage.add(_atlas.findRegion("monsterred_right2"));
        footage.add(_atlas.findRegion("monsterred_right3"));

        Animation anim = new Animation(_animSpeed, footage);

        anim.setPlayMode(Animation.PlayMode.LOOP);
        _walkRight = anim;
    }

    public Animation GetWalkLeft() {
        return _walkLeft;
    }

    public Animation GetWalkRight() {
        return _walkRight;
    }
}
