/*
 * Builds a looping idle animation from ten numbered frames of a texture atlas, once, in the
 * constructor, and hands out that same Animation instance on each GetIdle call. The atlas must
 * already be loaded when the object is created.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class CoinAnimation {
    // --------------------------------------
    // region Fields

    private TextureAtlas _atlas = null;
    /**
     * Holds the only animation built here, set once by SetIdle.
     */
    private Animation
        _idle = null
    ;

    // endregion Fields

    // --------------------------------------
    // region Constructors

    public CoinAnimation(TextureAtlas atlas){
        _atlas = atlas;
        SetIdle();
    }

    // endregion Constructors

    // --------------------------------------
    // region Logic

    private void SetIdle(){
        // Frames are added in the order they play, banana1 through banana10.
        Array<TextureAtlas.AtlasRegion> bounceFootage = new Array<TextureAtlas.AtlasRegion>();
        bounceFootage.add(_atlas.findRegion("banana1"));
        bounceFootage.add(_atlas.findRegion("banana2"));
        bounceFootage.add(_atlas.findRegion("banana3"));
        bounceFootage.add(_atlas.findRegion("banana4"));
        bounceFootage.add(_atlas.findRegion("banana5"));
        bounceFootage.add(_atlas.findRegion("banana6"));
        bounceFootage.add(_atlas.findRegion("banana7"));
        bounceFootage.add(_atlas.findRegion("banana8"));
        bounceFootage.add(_atlas.findRegion("banana9"));
        bounceFootage.add(_atlas.findRegion("banana10"));
        // 0.15 seconds per frame over ten frames gives a 1.5 second cycle.
        Animation walkAnim = new Animation(0.15f,bounceFootage);
        walkAnim.setPlayMode(Animation.PlayMode.LOOP);
        _idle = walkAnim;
    }
    public Animation GetIdle(){
        // Returns the shared instance, so callers should track their own state time rather than
        // expect a separate copy.
        return _idle;
    }

    // endregion
}
