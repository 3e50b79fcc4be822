/*
 * Draws a branching, animated lightning bolt as a tree of Lightning actors. Each update call moves
 * two noise offsets, refills two one-row noise strips _steps pixels wide, decides visibility, may
 * spawn a child branch, renders the bolt as joined line segments pushed sideways by the noise,
 * then updates every child. Render also writes each child's start point, and often its end point,
 * from the parent's path, so a parent must render before its children update. Children are kept
 * both in _childrenArray and as scene2d actors, and kill removes a branch from both and frees its
 * pixmaps. Several setters clamp to 0..1, and some push their value down the whole tree.
 */
package com.CyneLor.entities;

import com.CyneLor.helper.BitmapData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.util.Vector;

public class Lightning extends GameObjectGroup {
    //region Private properties
    private int _seed1;
    /**
     * _seed1 above and this seed are drawn in 0..99 by randomizeSeeds; _seed1 feeds the smoothing
     * noise and this one the bolt noise.
     */
    private int _seed2;
    /**
     * Bolt direction in radians from start to end, recomputed at each render.
     */
    private float _angle;
    /**
     * Start-to-end deltas, refreshed at the top of each update before render reads them.
     */
    private float _dx;
    private float _dy;
    /**
     * Per-step scratch values in render: the smoothing offset, the bolt offset, their x and y
     * parts, then the step's point.
     */
    private float _soff, _soffx, _soffy, _boff, _boffx, _boffy, _tx, _ty;
    /**
     * _sbd holds the smoothing noise and _bbd the bolt noise, each one pixel per step and one row
     * high.
     */
    private BitmapData _sbd;
    private BitmapData _bbd;
    /**
     * Mid-grey; a sample equal to it gives no sideways offset.
     */
    private final int SMOOTH_COLOR = 0x808080;
    /**
     * Only the first entry of each pair is moved, by update, so the noise drifts over time.
     */
    private Vector2[] _soffs = {new Vector2(0, 0), new Vector2(0, 0)};
    private Vector2[] _boffs = {new Vector2(0, 0), new Vector2(0, 0)};
    /**
     * Derived each update: the wavelength scaled by the step count, and the drift speed taken from
     * it.
     */
    private float _calculatedWavelength;
    private float _calculatedSpeed;
    /**
     * Seconds until kill runs; 0 starts no timer.
     */
    private float _lifeSpan = 0;
    private Timer _lifeTimer = null;
    //endregion

    //region Public properties
    public Lightning _parentInstance;
    /**
     * _multi2 scales the smoothing offset in render.
     */
    public float _multi, _multi2;
    /**
     * For a child, these endpoints are rewritten by the parent's render.
     */
    public float _startX, _startY;
    public float _endX, _endY;
    /**
     * Start-to-end distance; it scales both offsets and the length of detached children.
     */
    public float _len;
    /**
     * Number of points on the bolt, kept in 2..2880 by setSteps.
     */
    public int _steps;
    public float _stepEvery;
    /**
     * The smoothing sprite is drawn onto the bolt noise only while this is above 0.
     */
    public int _smoothPercentage = 50;
    public int _childrenSmoothPercentage;
    public Sprite _smooth;
    public Sprite _childrenSmooth;
    public Color _color;
    /**
     * One entry per live child; kill removes a child's entry.
     */
    public Vector<LightningData> _childrenArray = new Vector<>();
    //endregion

    //region Internal properties
    private int _childrenMaxGenerations = 3;
    /**
     * Chance per update call to spawn a child; 0.025 is about one child per 40 updates.
     */
    private float _childrenProbability = 0.025f;
    /**
     * A child gets probability times (1 - decay).
     */
    private float _childrenProbabilityDecay = 0;
    private int _childrenMaxCount = 4;
    /**
     * A child's max count is (int)(count * (1 - decay)): 4 gives 2, then 1, then 0.
     */
    private float _childrenMaxCountDecay = 0.5f;
    /**
     * A child gets (int)(steps * (1 - decay)) steps and, if detached, a length of len * decay.
     */
    private float _childrenLengthDecay = 0;
    /**
     * Full spread in degrees, centred on the parent's direction.
     */
    private float _childrenAngleVariation = 60;
    /**
     * A child's life span is uniform between these two; both at 0 give it no timer.
     */
    private float _childrenLifeSpanMin = 0; //in seconds
    private float _childrenLifeSpanMax = 0; //in seconds
    /**
     * When true, children end at a fixed angle and length from their start instead of at a step on
     * this bolt.
     */
    public boolean _childrenDetachedEnd = false;
    /**
     * A _maxLength of 0 keeps a root always visible; above it, visibility fades out over
     * _maxLengthVary.
     */
    private float _maxLength = 0;
    private float _maxLengthVary = 0;
    public boolean _isVisible = true;
    public boolean _alphaFade = true;
    /**
     * update does nothing until init has set this; for a child that happens when generateChild
     * calls init.
     */
    private boolean _initialized = false;
    /**
     * Wavelength is a fraction of the step count, amplitude scales the bolt offset, and speed
     * scales both drifts.
     */
    private float _wavelength = 0.3f;
    private float _amplitude = 0.5f;
    private float _speed = 1f;
    public LightningFadeType _alphaFadeType = LightningFadeType.NONE;
    public LightningFadeType _thicknessFadeType = LightningFadeType.NONE;
    /**
     * Share of the parent's bolt still ahead of this child's start; 1 for a root.
     */
    private float _position = 0f;
    /**
     * Product of the positions up the tree, used by TIP_TO_END fades.
     */
    private float _absolutePosition = 1f;
    private float _alpha = 1f;
    private float _thickness;
    /**
     * 0 for a root; only a root calls init from the constructor.
     */
    private int _generation;
    private float _thicknessDecay;
    //endregion

    public enum LightningFadeType {
        /**
         * GENERATION fades by depth when a child is made; TIP_TO_END fades along each bolt in
         * render.
         */
        NONE, GENERATION, TIP_TO_END
    }

    public Lightning() {
        this(Color.YELLOW, 2, 0);
    }


    /**
     * For generation above 0, init is held back, since it needs _parentInstance and the inherited
     * settings that generateChild sets afterwards.
     */
    public Lightning(Color color, float thickness, int generation) {
        _color = color;
        _thickness = thickness;
        _alphaFadeType = LightningFadeType.GENERATION;
        _thicknessFadeType = LightningFadeType.NONE;
        _generation = generation;
        if (_generation == 0) {
            init();
        }
    }

    private void init() {
        randomizeSeeds();
        // For a root, _lifeSpan is still 0 here, so no timer starts; a child gets its span from
        // generateChild before init.
        if (_lifeSpan > 0) startLifeTimer();

        //Default settings
        _multi2 = 0.03f;
        _startX = 50;
        _startY = 200;
        _endX = 50;
        _endY = 600;
        _stepEvery = 4;
        _steps = 50;
        // These first strips exist so that setSteps below has pixmaps to dispose before it
        // replaces them.
        _sbd = new BitmapData(new Pixmap(_steps, 1, Pixmap.Format.RGBA8888));
        _bbd = new BitmapData(new Pixmap(_steps, 1, Pixmap.Format.RGBA8888));
        //Root branch Only
        if (_generation == 0) {
            // A root owns both sprites; a branch takes its parent's _childrenSmooth instead, so
            // _parentInstance must already be set.
            _smooth = new Sprite();
            _childrenSmooth = new Sprite();
            _smoothPercentage = 50;
            //children defaults
            _childrenSmoothPercentage = 50;
        } else {
            //Branch has parent
            //share graphics
            _smooth = _childrenSmooth = _parentInstance._childrenSmooth;
        }
        // This runs after the generation check above, so only a root rebuilds smoothing. Branches
        // keep the shared parent sprite, and the length decay generateChild gave them.
        setSteps(100);
        if (_generation == 0) setChildrenLengthDecay(0.5f);
        // Set last; update skips everything until this is true.
        _initialized = true;
    }

    private void randomizeSeeds() {
        _seed1 = (int) (Math.random() * 100);
        _seed2 = (int) (Math.random() * 100);
    }

    public void setSteps(int value) {
        //fix range
        if (value < 2) {
            value = 2;
        }
        // E.g. 1 becomes 2 and 5000 becomes 2880. At least 2 keeps render's _steps - 1 divisor
        // nonzero and lets generateChild pick two different steps.
        _steps = (value > 2880) ? 2880 : value;
        //need to change BitmapDatas; the old pixmaps are freed first
        _sbd.getPixmap().dispose();
        _bbd.getPixmap().dispose();

        _sbd = new BitmapData(new Pixmap(_steps, 1, Pixmap.Format.RGBA8888));
        _bbd = new BitmapData(new Pixmap(_steps, 1, Pixmap.Format.RGBA8888));
        //reset smooth
        //root branches controls smooth
        if (_generation == 0) {
            setSmoothPercentage(_smoothPercentage);
        }
    }

    public void startLifeTimer() {
        // Delay is _lifeSpan seconds; with a repeat count of 0 the task runs once, so the 1.0
        // interval never applies.
        _lifeTimer = new Timer();
        // run once after the life span, on this timer so kill() can cancel it
        _lifeTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                onTimer();
            }
        }, _lifeSpan * 1.0f, 1.0f, 0);
        _lifeTimer.start();
    }

    private void onTimer() {
        // Expiry ends this branch and all of its descendants.
        kill();
    }

    private void kill() {
        // Children die first. Each child's kill deletes its own entry from this list, which is how
        // killAllChildren empties it. Afterwards the pixmaps are freed, so the branch must not be
        // updated or resized again.
        killAllChildren();
        if (_lifeTimer != null) {
            _lifeTimer.stop();
            _lifeTimer.clear();
        }
        if (_parentInstance != null) {
            // getParent is the group addActor placed this in, which generateChild makes the same
            // branch as _parentInstance.
            Lightning par = (Lightning) getParent();
            if (par != null) {
                // Walking backwards keeps the indexes valid while entries are removed.
                for (int i = par._childrenArray.size() - 1; i >= 0; i--) {
                    LightningData child = par._childrenArray.get(i);
                    if (child._instance == this) {
                        //this is us, remove from array
                        par._childrenArray.remove(child);
                    }
                }
            } else {
                System.out.println("ERROR2: NO PARENT");
            }
        }
        remove();
        _sbd.getPixmap().dispose();
        _bbd.getPixmap().dispose();
    }

    public void killAllChildren() {
        // Always takes index 0; the loop ends only because each kill removes that entry.
        while (_childrenArray.size() > 0) {
            Lightning child = _childrenArray.get(0)._instance;
            //good, kill−em all
            child.kill();
        }
    }

    private void generateChild(int n) {
        //All children generation controlled here
        generateChild(n, false);//finish
    }

    private void generateChild() {
        // One child, as update uses it.
        generateChild(1);
    }

    private void generateChild(int n, boolean recursive) {
        //Check Generation
        //Check Child Count
        //Check Length
        if (_generation >= _childrenMaxGenerations || _childrenArray.size() >= _childrenMaxCount || (int) (_steps * _childrenLengthDecay) < 2) {
            return;
        }
        for (int i = 0; i < n; i++) {
            //pick a random place for child to start at
            int startStep = (int) (Math.random() * _steps);
            int endStep = (int) (Math.random() * _steps);
            while (endStep == startStep) {
                endStep = (int) (Math.random() * _steps);
            }

            // Uniform in degrees around 0: a variation of 60 gives -30 to 30.
            float childAngle = (float) (Math.random() * _childrenAngleVariation - (_childrenAngleVariation / 2));
            //Create
            Lightning child = new Lightning(_color, _thickness, _generation + 1);
            child._parentInstance = this;

            child._lifeSpan = (float) (Math.random() * (_childrenLifeSpanMax - _childrenLifeSpanMin) + _childrenLifeSpanMin);
            // E.g. startStep 25 of 100 gives 0.75, and the absolute position multiplies such
            // shares down the tree.
            child._position = 1 - (float) startStep / _steps * 1f;
            child._absolutePosition = _absolutePosition * child._position;
            child._alphaFadeType = _alphaFadeType;
            child._thicknessFadeType = _thicknessFadeType;
            //child will fade
            if (_alphaFadeType == LightningFadeType.GENERATION) {
                // With 3 max generations, generation 1 gets 0.75, 2 gets 0.5 and 3 gets 0.25.
                child._alpha = 1 - ((float) 1 / (_childrenMaxGenerations + 1)) * child._generation;
            }
            if (_thicknessFadeType == LightningFadeType.GENERATION) {
                // E.g. thickness 2 with 3 max generations: a generation 1 child gets 2 - 0.5 =
                // 1.5.
                child.setThickness(_thickness - (_thickness / (_childrenMaxGenerations + 1)) * child._generation);
            }
            //Children inherit these stats from parent...
            //If we have a decay for a param, adjust appropriately
            child.setChildrenMaxGenerations(_childrenMaxGenerations);
            // These setters call killSurplus, which finds nothing to remove yet since the child
            // has no children.
            child.setChildrenMaxCount((int) (_childrenMaxCount * (1 - _childrenMaxCountDecay)));
            child.setChildrenProbability(_childrenProbability * (1 - _childrenProbabilityDecay));
            child.setChildrenProbabilityDecay(_childrenProbabilityDecay);
            child.setChildrenLengthDecay(_childrenLengthDecay);
            child.setChildrenDetachedEnd(_childrenDetachedEnd);
            child.setWavelength(_wavelength);
            child.setAmplitude(_amplitude);
            child.setSpeed(_speed);
            // init runs only now, after _parentInstance, _lifeSpan and the inherited settings are
            // in place, because it reads them.
            child.init();
            LightningData lightningData = new LightningData();
            lightningData._instance = child;
            lightningData._startStep = startStep;
            lightningData._endStep = endStep;
            lightningData._detachedEnd = _childrenDetachedEnd;
            lightningData._childAngle = childAngle;
            _childrenArray.add(lightningData);
            // The list is what render positions children from; the actor link is what kill finds
            // through getParent.
            addActor(child);
            // After init: replaces init's 100-step strips with the decayed count, e.g. (int)(100 *
            // (1 - 0.5)) = 50.
            child.setSteps((int) (_steps * (1 - _childrenLengthDecay)));
            if (recursive) {
                // Each child tries to spawn n of its own, stopped by the same limits.
                child.generateChild(n, true);
            }
        }
    }

    public void update(ShapeRenderer shapeRenderer, float delta) {
        // Order matters: noise is refreshed before render samples it, and render runs before the
        // children update because it writes their endpoints.
        if (_initialized) {
            //don't do anything till we're ready
            _dx = _endX - _startX;
            _dy = _endY - _startY;
            _len = (float) Math.sqrt(_dx * _dx + _dy * _dy);
            //Create Smoothing Offset
            _soffs[0].x += (_steps * 1f / 100f) * _speed * delta;
            _soffs[0].y += (_steps * 1f / 100f) * _speed * delta;
            _sbd.perlinNoise(_steps / 20f, _steps / 20f, 1, _seed1, false, true, 7, true, _soffs);
            //Create Bolt Offset
            _calculatedWavelength = _steps * _wavelength;
            // With 100 steps and wavelength 0.3: a wavelength of 30 and a drift of 0.1 * 30 * 1 =
            // 3 units a second.
            _calculatedSpeed = 0.10f * _calculatedWavelength * _speed;
            _boffs[0].x -= _calculatedSpeed * delta;
            _boffs[0].y += _calculatedSpeed * delta;
            _bbd.perlinNoise(_calculatedWavelength, _calculatedWavelength, 1, _seed2, false, true, 7, true, _boffs);
            //apply smoothing
            if (_smoothPercentage > 0) {
                // stretch the smoothing sprite over all steps and draw it onto the bolt noise
                Matrix3 drawMatrix = new Matrix3();
                // Stretches the sprite's width to the step count so it covers the whole strip.
                drawMatrix.scale(_steps / _smooth.getWidth(), 1);
                _bbd.draw(_smooth, drawMatrix);
            }
            // Branches copy the parent's visibility, so a hidden root hides the whole tree.
            if (_parentInstance != null) {
                //copy Parent's visibility
                setIsVisible(_parentInstance._isVisible);
            } else if (_maxLength == 0) {
                //allowed to be seen
                setIsVisible(true);
            } else {
                //Calculate Visibility
                float isVisibleProbability;
                if (_len <= _maxLength) {
                    isVisibleProbability = 1;
                } else if (_len > (_maxLength + _maxLengthVary)) {
                    isVisibleProbability = 0;
                } else {
                    // Linear fall-off: max 200, vary 100 and length 250 give 1 - 50/100 = 0.5.
                    isVisibleProbability = 1 - ((_len - _maxLength) / _maxLengthVary);
                }
                setIsVisible(Math.random() < isVisibleProbability);
            }
            float generateChildRandom = (float) Math.random();
            // At most one child per update.
            if (generateChildRandom < _childrenProbability) {
                generateChild();
            }
            // Only a visible bolt renders, and so only a visible bolt moves its children's
            // endpoints.
            if (_isVisible) {
                render(shapeRenderer);
            }
            // Children update even while this bolt is hidden; they then copy its hidden state.
            for (LightningData childObject : _childrenArray) {
                childObject._instance.update(shapeRenderer, delta);
            }
        }
    }

    private void render(ShapeRenderer shapeRenderer) {
        // All steps share one Line batch; colour alpha is _alpha unless a TIP_TO_END fade
        // overrides it per step.
        Gdx.gl.glLineWidth(_thickness);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.setColor(_color);
        shapeRenderer.getColor().a = _alpha;


        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        _angle = (float) Math.atan2((_endY - _startY), (_endX - _startX));
        Vector2 pre_t = null;
        for (int i = 0; i < _steps; i++) {
            // Runs from 1 at i = 0 down to 1/_steps at the last step, so TIP_TO_END fades toward
            // the end point.
            float currentPosition = 1f / _steps * (_steps - i);
            float relAlpha = 1, relThickness = _thickness;
            if (_alphaFadeType == LightningFadeType.TIP_TO_END) {
                relAlpha = _absolutePosition * currentPosition;

            }
            if (_thicknessFadeType == LightningFadeType.TIP_TO_END) {
                relThickness = (_thickness * (_absolutePosition * currentPosition));
            }
            if (_alphaFadeType == LightningFadeType.TIP_TO_END || _thicknessFadeType == LightningFadeType.TIP_TO_END) {
                Gdx.gl.glLineWidth(relThickness);
                shapeRenderer.setColor(_color);
                shapeRenderer.getColor().a = relAlpha;
            }
            // Samples are centred on mid-grey and scaled by bolt length, so longer bolts bend
            // further. The pixel is RGBA8888, so its RGB part is the top 24 bits; the quotient is
            // a fraction from -0.5 to 0.5.
            _soff = (((_sbd.getPixel(i, 0) >>> 8) - SMOOTH_COLOR) / (float) 0xffffff) * _len * _multi2 / 400;
            // (sin, -cos) times the offset is perpendicular to the bolt direction (cos, sin), so
            // the noise pushes points sideways.
            _soffx = (float) (Math.sin(_angle) * _soff);
            _soffy = (float) (Math.cos(_angle) * _soff);
            // E.g. a sample of 0xFFFFFF gives about 0.498; with length 400 and amplitude 0.5 that
            // is 0.498 * 400 * 0.5 / 400, about 0.25 units.
            _boff = (((_bbd.getPixel(i, 0) >>> 8) - SMOOTH_COLOR) / (float) 0xffffff) * _len * _amplitude / 400;
            _boffx = (float) (Math.sin(_angle) * _boff);
            _boffy = (float) (Math.cos(_angle) * _boff);
            // Step 0 lands on the start and step _steps - 1 on the end; a 400-unit bolt with 100
            // steps advances 400/99 per step.
            _tx = _startX + _dx / (_steps - 1) * i + _soffx + _boffx;
            _ty = _startY + _dy / (_steps - 1) * i - _soffy - _boffy;
            // The first segment joins the point to itself, so the drawn path begins exactly at
            // step 0.
            if (i == 0) {
                pre_t = new Vector2(_tx, _ty);
            }

            shapeRenderer.line(pre_t.x, pre_t.y, _tx, _ty);

            pre_t.x = _tx;
            pre_t.y = _ty;
            //Position Children ends
            for (LightningData childObject : _childrenArray) {
                // _startStep is a float but holds a whole number from generateChild, so it matches
                // exactly one i.
                if (childObject._startStep == i) {
                    //position start of child
                    childObject._instance._startX = _tx;
                    childObject._instance._startY = _ty;
                }

                // Detached ends are recomputed at every step; the value left after the loop uses
                // the start this frame set.
                if (childObject._detachedEnd) {
                    //reposition children endpoints
                    float arad = (float) (_angle + ((childObject._childAngle / 180) * Math.PI));

                    // E.g. bolt length 400 and length decay 0.5 give a 200-unit child aimed
                    // childAngle degrees off this bolt's direction.
                    float childLength = _len * (_childrenLengthDecay);
                    childObject._instance._endX = (float) (childObject._instance._startX + (Math.cos(arad) * childLength));
                    childObject._instance._endY = (float) (childObject._instance._startY + (Math.sin(arad) * childLength));
                } else if (childObject._endStep == i) {
                    //connect child endpoint to this step
                    childObject._instance._endX = _tx;
                    childObject._instance._endY = _ty;
                }
            }

        }
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    public void killSurplus() {
        // Kills the newest children first until the count fits; each kill removes one entry, which
        // ends the loop.
        while (_childrenArray.size() > _childrenMaxCount) {
            Lightning child = _childrenArray.get(_childrenArray.size() - 1)._instance;
            child.kill();
        }
    }

    /**
     * Both life span limits apply only to children created later.
     */
    public void setChildrenLifeSpanMin(float value) {
        _childrenLifeSpanMin = value;
    }

    public void setChildrenLifeSpanMax(float value) {
        _childrenLifeSpanMax = value;
    }

    /**
     * Affects children created later; existing entries keep their own flag.
     */
    public void setChildrenDetachedEnd(boolean value) {
        _childrenDetachedEnd = value;
    }

    //region setters
    private void setSmoothPercentage(float value) {
        // Does nothing until _smooth exists, which init creates for a root before setSteps calls
        // this.
        if (_smooth != null) {
            _smoothPercentage = (int) value;
            new Matrix3();
        }
    }

    public void setChildrenSmoothPercentage(float value) {
        _childrenSmoothPercentage = (int) value;
    }

    @Override
    public void setColor(Color value) {
        // Reaches direct children only; grandchildren keep their colour.
        _color = value;
        //set this color for all children
        for (LightningData child : _childrenArray) {
            child._instance._color = value;
        }
    }


    public void setChildrenProbability(float value) {
        if (value > 1) {
            value = 1;
        } else if (value < 0) {
            value = 0;
        }
        _childrenProbability = value;
    }

    public void setChildrenProbabilityDecay(float value) {
        if (value > 1) {
            value = 1;
        } else if (value < 0) {
            value = 0;
        }
        _childrenProbabilityDecay = value;
    }

    public void setThickness(float value) {
        // Negative values become 0.
        _thickness = (value < 0) ? 0 : value;
    }

    public void setThicknessDecay(float value) {
        if (value > 1) {
            value = 1;
        } else if (value < 0) {
            value = 0;
        }
        _thicknessDecay = value;
    }

    public void setChildrenLengthDecay(float value) {
        if (value > 1) {
            value = 1;
        } else if (value < 0) {
            value = 0;
        }
        _childrenLengthDecay = value;
    }

    public void setChildrenMaxGenerations(int value) {
        // Only the count check in killSurplus runs; deeper existing generations are kept.
        _childrenMaxGenerations = value;
        //check Children
        killSurplus();
    }

    public void setChildrenMaxCount(int value) {
        // Lowering the count kills the newest children at once.
        _childrenMaxCount = value;
        killSurplus();
    }

    public void setChildrenMaxCountDecay(float value) {
        if (value > 1) {
            value = 1;
        } else if (value < 0) {
            value = 0;
        }

        _childrenMaxCountDecay = value;
    }

    public void setChildrenAngleVariation(float value) {
        // Each existing child gets a fresh random angle, and the new spread is pushed down the
        // tree.
        _childrenAngleVariation = value;
        //Pass to children
        for (LightningData child : _childrenArray) {
            child._childAngle = (float) (Math.random() * value - (value / 2));
            child._instance.setChildrenAngleVariation(value);
        }
    }


    public void setWavelength(float value) {
        // Recurses, so every descendant gets the value.
        _wavelength = value;
        //Pass to children
        for (LightningData child : _childrenArray) {
            child._instance.setWavelength(value);
        }
    }

    public void setSpeed(float value) {
        _speed = value;
        //Pass to children
        for (LightningData child : _childrenArray) {
            child._instance.setSpeed(value);
        }
    }

    public void setAmplitude(float value) {
        _amplitude = value;
        //Pass to children
        for (LightningData child : _childrenArray) {
            child._instance.setAmplitude(value);
        }
    }

    private void setIsVisible(boolean value) {
        // Keeps the field and the scene2d visible flag in step.
        _isVisible = value;
        setVisible(value);
    }
    //endregion

    @Override
    public void act(float delta) {
        // Bolt animation happens in update, not here.
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Bolt lines are drawn in update through a ShapeRenderer, not through this Batch.
        super.draw(batch, parentAlpha);
    }

    /**
     * Per child: its branch, the parent steps its start and end attach to, whether its end is
     * detached, and its angle in degrees.
     */
    private class LightningData {
        public Lightning _instance = null;
        public float _startStep = 0;
        public float _endStep = 0;
        public boolean _detachedEnd = false;
        public float _childAngle = 0;
    }
}
