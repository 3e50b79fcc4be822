/*
 * A horizontal row of three stars spaced 5 units apart. Stars can be unlocked by single index or
 * by a run from a start index. Every index is clamped to the first or last star.
 */
package com.CyneLor.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public class StarPanel extends Group {

    private Star[] _stars = new Star[3];
    private float _space = 5;

    public StarPanel() {
        for (int i = 0; i < _stars.length; i++) {
            Star star = new Star();
            star.setX(i * (star.getWidth() + _space));
            _stars[i] = star;
            addActor(star);
            // Width is recomputed on each pass; the last pass sets the final value. For example,
            // 20-wide stars give 3 * 25 - 10 = 65.
            this.setWidth((_stars.length * (star.getWidth() + _space)) - (star.getWidth() / 2));
            this.setHeight(star.getHeight());
        }
    }

    public void unlock(int indexA, int length) {
        // The loop itself has no bounds check; out-of-range indices fall to the clamp below. For
        // example, a length of 5 unlocks stars 0, 1 and 2, then star 2 twice more. A length of 0
        // or less unlocks nothing.
        for (int i = indexA; i < indexA + length; i++) {
            unlock(i);
        }
    }

    public void unlockByLength(int length) {
        unlock(0, length);
    }

    public void unlock(int index) {
        // For example, -1 becomes 0 and 7 becomes 2 with three stars.
        if(index < 0) {
            index = 0;
        }

        if(index >= _stars.length) {
            index = _stars.length - 1;
        }

        _stars[index].unlock();
    }
}
