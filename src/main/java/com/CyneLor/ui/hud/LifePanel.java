/*
 * Shows a row of heart actors whose count follows a maximum life and whose fill follows a
 * fractional life value. Every mutator changes _maxLife or _life and then calls updateLifes.
 * updateLifes clamps both values and adds or removes hearts at the end of a single table row until
 * there are _maxLife of them. It marks the first whole-number hearts full and the rest empty, and
 * the next heart half and pumping when there is a fraction. Each LifeRenderer reads its Life state
 * every frame and picks the matching animation from one shared LifeAnimation.
 */
package com.CyneLor.ui.hud;

import com.CyneLor.assets.Assets;
import com.CyneLor.helper.AnimatedActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class LifePanel extends Group
{

	private LifeAnimation	_lifeAnimation	= null;
	private int				_lifeWidth		= 0;
	private int				_lifeHeight		= 0;
	boolean					_debugDraw		= false;

	private int				_maxLife		= 0;
	private float			_life			= 0;

	private Table			_lifeTable;

	public LifePanel(int maxLife, float life)
	{
		_maxLife = maxLife;
		_life = life;

		_lifeAnimation = new LifeAnimation(Assets.GetInstance()
				.GetImageTextureAtlas());

		// Heart size is taken from the first frame of the empty idle animation, and every heart is
		// laid out at that size.
		_lifeWidth = _lifeAnimation.GetEmptyIdle().getKeyFrame(0)
				.getRegionWidth();

		_lifeHeight = _lifeAnimation.GetEmptyIdle().getKeyFrame(0)
				.getRegionHeight();

		setHeight(_lifeHeight);

		_lifeTable = new Table();
		_lifeTable.setX(0);
		_lifeTable.setY(0);
		_lifeTable.setWidth(_lifeWidth * maxLife);
		_lifeTable.setHeight(_lifeHeight);

		// Only one row is started, so every added heart goes into the same horizontal row.
		_lifeTable.row();

		// _debugDraw is read only here, so changing it after construction has no effect.
		if (_debugDraw)
		{
			_lifeTable.debug();
		}

		addActor(_lifeTable);
		// The table starts empty, so this first call adds maxLife hearts.
		updateLifes();
	}

	public LifePanel()
	{
		this(0, 0);
	}

	public LifePanel(int maxLifes)
	{
		this(maxLifes, 0);
	}

	public void removeMaxLife()
	{
		_maxLife--;
		updateLifes();
	}

	public void setMaxLife(int value)
	{
		_maxLife = value;
		updateLifes();
	}

	public void addMaxLife()
	{
		_maxLife++;
		updateLifes();
	}

	public void addMaxLife(int value)
	{
		_maxLife += value;
		updateLifes();
	}

	public void removeMaxLife(int value)
	{
		_maxLife -= value;
		updateLifes();
	}

	public void addLife(float value)
	{
		_life += value;
		updateLifes();
	}

	public void setLifeAll()
	{
		_life = _maxLife;
		updateLifes();
	}

	public void setLife(float value)
	{
		_life = value;
		System.out.println("LifePanel::setLife " + _life);
		updateLifes();
	}

	public void removeLife(float value)
	{
		_life -= value;
		updateLifes();
	}

	public void removeLifeAll()
	{
		_life = 0;
		updateLifes();
	}

	public int GetMaxLife()
	{
		return _maxLife;
	}

	public float GetLife()
	{
		return _life;
	}

	private void updateLifes()
	{
		// _maxLife is clamped first so that the life clamp compares against a non-negative
		// maximum; max -2 with life 1.5 ends as 0 and 0.
		if (_maxLife < 0)
		{
			_maxLife = 0;
		}

		if (_life < 0)
		{
			_life = 0;
		}

		if (_life > _maxLife)
		{
			_life = _maxLife;
		}

		_lifeTable.setWidth(_lifeWidth * _maxLife);
		_lifeTable.setHeight(_lifeHeight);

		int lifeCount = GetLifeCount();
		System.out.println("LifePanel::updateLifes " + _life);

		// Positive means hearts are missing and negative means there are too many; after both
		// loops the table holds exactly _maxLife hearts, which the index loop below relies on.
		int diffLifes = _maxLife - lifeCount;

		// Remove life back
		if (diffLifes < 0)
		{
			int count = Math.abs(diffLifes);
			for (int i = 0; i < count; i++)
			{
				RemoveLifeBack();
			}
		}

		// Add life back
		if (diffLifes > 0)
		{
			int count = Math.abs(diffLifes);
			for (int i = 0; i < count; i++)
			{
				AddLifeBack();
			}
		}

		// Life 2.5 with max 4 gives two full hearts and halfLifeCount ceil(0.5) = 1, so heart 2
		// becomes half and pumps while heart 3 stays empty. Any fraction, even 0.1, counts as a
		// half.
		int fullLifeCount = (int) _life;
		
		int halfLifeCount = (int) Math.ceil(_life - (int) _life);
		
		for (int i = 0; i < _maxLife; i++)
		{
			LifeRenderer lifeRenderer = GetLifeRenderer(i);
			if (i < fullLifeCount)
			{
				lifeRenderer.GetLife()._state = Life.LifeState.FULL;
			}
			else
			{
				lifeRenderer.GetLife()._state = Life.LifeState.EMPTY;
			}

			// Every heart is set to not pumping first, so at most the half heart pumps afterwards.
			lifeRenderer.SetPump(false);
		}

		// Half life
		if (halfLifeCount != 0)
		{
			// A fraction exists only when life is below the clamped maximum, so fullLifeCount is
			// less than _maxLife and the index is in range.
			LifeRenderer lifeRenderer = GetLifeRenderer(fullLifeCount);
			lifeRenderer.GetLife()._state = Life.LifeState.HALF;
			lifeRenderer.SetPump(true);
		}
	}

	private LifeRenderer AddLifeBack()
	{
		return AddLifeBack(Life.LifeState.EMPTY);
	}

	/**
	 * New hearts are appended at the end of the row; updateLifes sets their real state right
	 * after.
	 */
	private LifeRenderer AddLifeBack(Life.LifeState state)
	{
		LifeRenderer lifeRenderer = new LifeRenderer(new Life(state),
				_lifeAnimation, _lifeWidth, _lifeHeight);

		_lifeTable.add(lifeRenderer);

		return lifeRenderer;
	}

	private LifeRenderer RemoveLifeBack()
	{
		// Removed through the table, so its cell goes too and no gap is left.
		LifeRenderer lifeRenderer = (LifeRenderer) _lifeTable.getChildren().peek();
		_lifeTable.removeActor(lifeRenderer);

		return lifeRenderer;
	}

	public int GetLifeCount()
	{
		return _lifeTable.getChildren().size;
	}

	/**
	 * index must be below GetLifeCount, otherwise the Array get throws.
	 */
	public LifeRenderer GetLifeRenderer(int index)
	{
		LifeRenderer lifeRenderer = (LifeRenderer) _lifeTable.getChildren()
				.get(index);

		return lifeRenderer;
	}

	public Life GetLife(int index)
	{
		LifeRenderer lifeRenderer = (LifeRenderer) _lifeTable.getChildren()
				.get(index);

		return lifeRenderer.GetLife();
	}

	/**
	 * Each instance holds a Life whose state the panel writes directly, and it shows the animation
	 * for that state and its pump flag.
	 */
	public class LifeRenderer extends AnimatedActor
	{
		private LifeAnimation	_lifeAnimation	= null;
		private boolean			_bump			= false;
		private Life			_life			= null;
		
		
		public LifeRenderer(Life life, LifeAnimation lifeAnimation, int sizeX,
				int sizeY)
		{
			super();

			setWidth(sizeX);
			setHeight(sizeY);

			_lifeAnimation = lifeAnimation;
			_life = life;
		}

		@Override
		public void act(float delta)
		{
			// The animation is chosen before super.act runs, so a state written by the panel is
			// picked up on the next frame.
			updateAnimation();

			super.act(delta);
		}

		public void resetTime()
		{
			ResetStateTime();
		}
		
		public Life GetLife()
		{
			return _life;
		}
		
		public void SetPump(boolean value)
		{
			// ResetStateTime is called on every call, whatever the value passed.
			resetTime();
			_bump = value;
		}

		private void updateAnimation()
		{
			if (_life._state == Life.LifeState.EMPTY)
			{
				if (_bump)
				{
					SetAnimation(_lifeAnimation.GetEmptyPump());
				}
				else
				{
					SetAnimation(_lifeAnimation.GetEmptyIdle());
				}
			}

			if (_life._state == Life.LifeState.HALF)
			{
				if (_bump)
				{
					SetAnimation(_lifeAnimation.GetHalfPump());
				}
				else
				{
					SetAnimation(_lifeAnimation.GetHalfIdle());
				}
			}

			if (_life._state == Life.LifeState.FULL)
			{
				if (_bump)
				{
					SetAnimation(_lifeAnimation.GetFullPump());
				}
				else
				{
					SetAnimation(_lifeAnimation.GetFullIdle());
				}
			}
		}
	}
}
