/*
 * Builds a straight tunnel piece with two opposite ankers 45 units apart and one Element, sized
 * from its atlas region, shared by both. Vertical types anchor at x 8 and horizontal ones at y 8;
 * reversed types reuse their counterpart's setup through a recursive init call. init must run
 * before initialize, which looks up the region name init set, and act hands over the one-frame
 * animation each frame.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class Line extends Segment {
	
	public AnimatedActor _base;
	private Animation _animation = null;
	private String _regionName = "";
	private TextureAtlas _textureAtlas = null;
	
	public Line(TextureAtlas textureAtlas, SegmentType segmentType, NavMesh navMesh) {
		super(navMesh);
		
		_textureAtlas = textureAtlas;
		
		init(segmentType);
		initialize();
	}
	
	private void init(SegmentType segmentType) {
		
		switch (segmentType) {
		
			case BT: {
				
				int tunnelLength = 45;
			
				// The bottom anker sits at (8, 45) facing (0, -1) and the top at (8, 0) facing (0,
				// 1), added in that order so the bottom is index 0.
				Anker bottom = AddAnker(8, tunnelLength, 0, -1);
				Anker top = AddAnker(8, 0, 0, 1);
				
				
				_regionName = "tunnel_line_bt";
				TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
				int w = textureRegion.getRegionWidth();
				int h = textureRegion.getRegionHeight();
				Element element = new Element(
					_navMesh,
					0, 0,
					w -1, h - 1
				);
				
				bottom.SetElement(element);
				top.SetElement(element);
				
			} break;
			
			case LR: {
				
				int tunnelLength = 45;
				
				Anker left = AddAnker(0, 8, -1, 0);
				// Added left then right, so index 0 faces (-1, 0) and index 1 sits at (45, 8)
				// facing (1, 0).
				Anker right = AddAnker(tunnelLength, 8, 1, 0);
				
				_regionName = "tunnel_line_lr";
				TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
				int w = textureRegion.getRegionWidth();
				int h = textureRegion.getRegionHeight();
				Element element = new Element(
					_navMesh,
					0, 0,
					w - 1, h - 1
				);
				
				left.SetElement(element);
				right.SetElement(element);
				
			} break;
			
			// reversed directions share the geometry of their counterpart
			case RL: {
				// The recursive call adds the ankers and sets the region name itself, so an RL
				// piece matches an LR one down to its anker order.
				init(SegmentType.LR);
			} break;
			
			case TB: {
				init(SegmentType.BT);
			} break;
			
			// Types other than these four add no ankers and leave the region name unchanged.
			default: break;
		}
		
	}
	
	private void initialize() {
		
		TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(textureRegion);
		
		// One frame at 0.2 seconds, so the piece shows a still image.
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
		_base.SetAnimation(_animation);
	}

}
