package com.CyneLor.ui.hud;

import com.CyneLor.entities.Item;
import com.CyneLor.entities.WeaponAnimation;
import com.CyneLor.helper.AnimationDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A panel showing all actual equiped items. Created as base gear panel, only two slots
 *
 */
public class GearPanel extends Group {
	
	private Table _slotTable;

	private WeaponAnimation _weaponAnimation = null;

	private int _slotWidth = 0;
	private int _slotHeight = 0;
		
	/**
	 * The slot table is _slotWidth * _maxSlots wide, which is 60 units for 30-unit slots.
	 */
	private int _maxSlots = 2;
	
	private boolean _debugDraw = false;
	
	/**
	 * The single slot renderer, which actualy renders the slot
	 */
	public class SlotRenderer extends Image {

		private Item _item = null;
		
		public SlotRenderer(int sizeX, int sizeY) {
			// Starts with an empty AnimationDrawable until an item is set.
			super(new AnimationDrawable());
			
			this.setWidth(sizeX);
			this.setHeight(sizeY);
		}
		
		/**
		 * Set the item which will be rendered
		 * @param item The new item
		 */
		public void SetItem(Item item)
		{			
			_item = item;
			
			// The item must not be null, because it is dereferenced here.
			TextureRegion textureRegion_unused = _item._getItemImageUnused();
			
			// If the item has no unused image, the previous drawable stays visible while GetItem()
			// already returns the new item.
			if (textureRegion_unused != null)
			{
				TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(textureRegion_unused);
				
				this.setDrawable(textureRegionDrawable);
			}
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
		}
		
		public Item GetItem() { return _item; }
	}

	private SlotRenderer _leftSlot = null;
	private SlotRenderer _rightSlot = null;
	
	public GearPanel() {
		
		// This atlas is loaded straight from file, not through Assets.
		_weaponAnimation = new WeaponAnimation(new TextureAtlas("entities/weapons/weapons.atlas"));
		
		_slotWidth = 30;
		_slotHeight = 30;
		
		this.setHeight(_slotHeight);
		
		_slotTable = new Table();
		_slotTable.setX(0);
		_slotTable.setY(0);
		_slotTable.setWidth(_slotWidth * _maxSlots);
		_slotTable.setHeight(_slotHeight);
		// Both slots go on this single row, left slot first.
		_slotTable.row();
		
		if (_debugDraw)
			_slotTable.debug();
		
		addActor(_slotTable);
		
		_leftSlot = new SlotRenderer(_slotWidth, _slotHeight);
		_slotTable.add(_leftSlot);

		_rightSlot = new SlotRenderer(_slotWidth, _slotHeight);
		_slotTable.add(_rightSlot);	
	}
	
	/**
	 * Defines an item for the left slot
	 * @param item The new item
	 */
	public void SetLeftSlot(Item item)
	{
		System.out.println(item);
		_leftSlot.SetItem(item);
	}
	
	/**
	 * Defines an item for the right slot
	 * @param item The new item
	 */
	public void SetRightSlot(Item item)
	{
		System.out.println(item);
		_rightSlot.SetItem(item);
		
	}
}
