/*
 * Builds a dead-end tunnel piece: the segment type picks one anker point and outward direction
 * plus the matching atlas region, and one Element sized from that region is attached to the anker.
 * The constructor must call init before initialize, because initialize looks up the region by the
 * name init chose. Each frame, act hands the single-frame animation to the child actor before the
 * Group updates its children.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class End extends Segment {
	
	public AnimatedActor _base;
	private Animation _animation = null;
	private String _regionName = "";
	/**
	 * Set in the constructor before init runs, since both init and initialize look up regions in
	 * it.
	 */
	private TextureAtlas _textureAtlas = null;
	
	public End(TextureAtlas textureAtlas, SegmentType segmentType, NavMesh navMesh) {
		super(navMesh);
		
		_textureAtlas = textureAtlas;
		
		init(segmentType);
		initialize();
	}
	
	private void init(SegmentType segmentType) {
		
		switch (segmentType) {
		
			case B: {
				// Type B puts the anker at (8, 45) facing (0, -1); the L, R and T cases follow the
				// same pattern with their own point and direction.
				Anker anker = AddAnker(8, 45, 0, -1);
				
				_regionName = "tunnel_end_b";
				TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
				int w = textureRegion.getRegionWidth();
				int h = textureRegion.getRegionHeight();
				// The element spans from 0,0 to one less than the region's width and height, so a
				// region of width w gives a right edge at w - 1.
				Element element = new Element(
					_navMesh,
					0,
					0,
					w - 1,
					h - 1
				);
		
				anker.SetElement(element);
			} break;
			
			case L: {
				Anker anker = AddAnker(0, 8, -1, 0);
				
				_regionName = "tunnel_end_l";
				TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
				int w = textureRegion.getRegionWidth();
				int h = textureRegion.getRegionHeight();
				Element element = new Element(
					_navMesh,
					0,
					0,
					w - 1,
					h - 1
				);
		
				anker.SetElement(element);
			} break;
			
			case R: {
				Anker anker = AddAnker(30, 8, 1, 0);
				
				_regionName = "tunnel_end_r";
				TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
				int w = textureRegion.getRegionWidth();
				int h = textureRegion.getRegionHeight();
				Element element = new Element(
					_navMesh,
					0,
					0,
					w - 1,
					h - 1
				);
		
				anker.SetElement(element);
			} break;
			
			case T: {
				Anker anker = AddAnker(8, 0, 0, 1);
				
				_regionName = "tunnel_end_t";
				TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
				int w = textureRegion.getRegionWidth();
				int h = textureRegion.getRegionHeight();
				Element element = new Element(
					_navMesh,
					0,
					0,
					w - 1,
					h - 1
				);
		
				anker.SetElement(element);
			} break;
			
			// Any other type adds no anker and leaves the region name at its initial value.
			default: break;
		}
		
	}
	
	private void initialize() {
		
		TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(textureRegion);
		
		// One region with a 0.2 second frame time, so the piece shows a single still image.
		_animation = new Animation(0.2f, footage);
		
		_base = new AnimatedActor();
		addActor(_base);
	}
	
	@Override
	public void act(float delta) {
		
		updateAnimation();
		
		super.act(delta);
	}
	
	private void updateAnimation() {
		// Called on every act, so the actor receives the same animation each frame.
		_base.SetAnimation(_animation);
	}

}
