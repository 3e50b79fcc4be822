/*
 * A bar actor drawn with its own ShapeRenderer instead of the batch. It draws an optional
 * background rectangle, an optional 2-pixel outline, then a foreground rectangle whose width is
 * the actor width times a value kept between 0 and 1. drawNormal ends the caller's batch, builds a
 * transform that scales about the actor's position, draws, then begins the batch again. The
 * shorter constructors pass null for the outline, so no outline is drawn.
 */
package com.CyneLor.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressBar extends Actor {
    private Color _bgColor = null;
    private Color _fgColor = null;
    private Color _outlineColor = null;
    private ShapeRenderer _shapeRenderer = null;
    /**
     * Stays within 0 to 1 because both SetValue overloads clamp before storing.
     */
    private float _value = 0.0f;

    public ProgressBar(int width, int height, Color fgColor, Color bgColor, Color outlineColor) {
        _fgColor = fgColor;
        _bgColor = bgColor;
        _outlineColor = outlineColor;


        _shapeRenderer = new ShapeRenderer();

        this.setWidth(width);
        this.setHeight(height);
    }

    public ProgressBar(Color fgColor, Color bgColor) {
        // Starts with zero size; SetDimension or setWidth and setHeight must give it a size before
        // the fill is visible.
        this(0, 0, fgColor, bgColor, null);
    }

    public ProgressBar(int width, int height, Color fgColor, Color bgColor) {
        this(width, height, fgColor, bgColor, null);
    }

    public ProgressBar(int width, int height) {
        // Arguments are in foreground-then-background order, giving a black fill over a yellow
        // background.
        this(width, height, new Color(0, 0, 0, 1), new Color(1, 1, 0, 1));
    }

    public void SetDimension(int width, int height) {
        this.setWidth(width);
        this.setHeight(height);
    }

    public void SetValue(float value) {
        if(value < 0){
            value = 0;
        }
        // For example, -0.2 is stored as 0 and 1.5 as 1.
        value = value > 1 ? 1 : value;
        _value = value;
    }


    public float GetValue() {
        return _value;
    }

    public void SetValue(float value, float minValue, float maxValue) {
        if(value < minValue){
            value = minValue;
        }
        float valueMax = value > maxValue ? maxValue : value;
        float range = maxValue - minValue;
        // The value is clamped into the range, then mapped to a fraction. For example, 75 in 50 to
        // 150 gives 1/100 * 25 = 0.25, and 200 clamps to 150 and gives 1.
        float valuePercentage = 1f / range * (valueMax - minValue);
        this.SetValue(valuePercentage);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        drawNormal(batch, parentAlpha);
    }

    public void drawNormal(Batch batch, float parentAlpha) {

        // flush and end the current batch
        batch.end();

        // Scale around the actor's position: move to origin, scale, move back
        Matrix4 matrix = new Matrix4(batch.getTransformMatrix());
        Matrix4 m = new Matrix4();
        m.translate(getX(), getY(), 0);
        // The three multiplications give translate(x, y) * scale * translate(-x, -y), which scales
        // about the actor's position. For example, with x = 10 and scale 2, a point at 20 moves to
        // 30 while 10 stays put.
        matrix.mul(m);

        Matrix4 m2 = new Matrix4();
        m2.scale(getScaleX(), getScaleY(), 1);
        matrix.mul(m2);

        Matrix4 m3 = new Matrix4();
        m3.translate(-getX(), -getY(), 0);
        matrix.mul(m3);

        // Starting from the batch's transform keeps parent group offsets, and its projection the
        // stage's camera.
        _shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        _shapeRenderer.setTransformMatrix(matrix);

        float x = getX();
        float y = getY();

        _shapeRenderer.begin(ShapeType.Filled);
        if(_bgColor != null) {
            _shapeRenderer.setColor(_bgColor);
            _shapeRenderer.rect(x, y, this.getWidth(), this.getHeight());
        }
        if(_outlineColor != null) {
            // An outline needs the Line shape type, so the filled pass is ended, the outline
            // drawn, and filling restarted for the bar.
            _shapeRenderer.end();
            Gdx.gl20.glLineWidth(2.0f);
            _shapeRenderer.begin(ShapeType.Line);
            _shapeRenderer.setColor(_outlineColor);
            _shapeRenderer.rect(x, y, this.getWidth(), this.getHeight());
            _shapeRenderer.end();
            _shapeRenderer.begin(ShapeType.Filled);
        }

        _shapeRenderer.setColor(_fgColor);
        // The fill grows from the left edge. For example, width 98 at value 0.5 is 49 wide, and it
        // is drawn over the background and outline.
        _shapeRenderer.rect(x, y, this.getWidth() * _value, this.getHeight());
        _shapeRenderer.end();

        batch.begin();
    }

}
