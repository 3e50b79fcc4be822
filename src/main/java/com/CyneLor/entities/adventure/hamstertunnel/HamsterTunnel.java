/*
 * Assembles a hamster tunnel on one shared NavMesh: the wheel is the root segment, and initTunnel
 * hangs two chains of curves, lines and ends off the wheel's right and bottom ankers, each new
 * piece joined to the previous one through AutoConnect. Every segment receives the same NavMesh,
 * so their Elements all build into the one mesh that GetNavMesh exposes. drawDebug reads that mesh
 * to draw its spaces, link points and space-to-link connections in stage coordinates, each part
 * behind its own flag.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import com.CyneLor.entities.GameObjectGroup;
import com.CyneLor.entities.adventure.hamstertunnel.Segment.SegmentType;
import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.pathfinding.navmesh.Link;
import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.CyneLor.pathfinding.navmesh.Space;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Stack;

public class HamsterTunnel extends GameObjectGroup {
	
	public Wheel _wheel = null;
	
	private NavMesh _navMesh = null;
	
	private TextureAtlas _textureAtlas = null;
	
	/**
	 * Debug switches read only by drawDebug; all three start off.
	 */
	private boolean _showSpaces = false;
	private boolean _showLinks = false;
	private boolean _showConnections = false;
	
	public HamsterTunnel(TextureAtlas textureAtlas) {
		_textureAtlas = textureAtlas;
		// Created before the wheel, because the wheel and every later segment build their elements
		// into it.
		_navMesh = new NavMesh();
		_wheel = new Wheel(_textureAtlas, _navMesh);
		addActor(_wheel);
		
		// Runs after the wheel exists, since both branches start from its ankers.
		initTunnel();
	}
	
	public NavMesh GetNavMesh() {
		return _navMesh;
	}
	
	public void initTunnel() {
		// Builds two tunnel branches starting at ankers of the wheel.
		// Each segment is connected to the previous one in the chain.
		
		TextureAtlas tx = _textureAtlas;
		// Fetched once and handed to each new piece so every segment shares this mesh.
		NavMesh navMesh = GetNavMesh();
		
		// the wheel is the root segment
		Segment segment0 = _wheel;
		
		{ // construct the branches
			{ // branch on wheel anker 2
				// create curve
				Curve curve0 = new Curve(tx, SegmentType.LT, navMesh);
				// connect to wheel anker 2
				segment0.GetAnker(2).AutoConnect(curve0);
				
				// add line
				Line line1 = new Line(tx, SegmentType.BT, navMesh);
				// Segment.AutoConnect tries the calling segment's ankers in insertion order and
				// stops at the first that succeeds; the returned boolean is not checked anywhere
				// in this chain.
				curve0.AutoConnect(line1);
				
				// add curve
				Curve curve3 = new Curve(tx, SegmentType.BR, navMesh);
				line1.AutoConnect(curve3);
				
				// add line
				Line line4 = new Line(tx, SegmentType.LR, navMesh);
				curve3.AutoConnect(line4);
				
				// add line
				Line line5 = new Line(tx, SegmentType.LR, navMesh);
				line4.AutoConnect(line5);
				
				// add end
				End end6 = new End(tx, SegmentType.L, navMesh);
				line5.AutoConnect(end6);
			} // end of branch on wheel anker 2
			
			{ // branch on wheel anker 1
				// create curve
				Curve curve0 = new Curve(tx, SegmentType.BL, navMesh);
				// connect to wheel anker 1
				segment0.GetAnker(1).AutoConnect(curve0);
				
				// add line
				Line line1 = new Line(tx, SegmentType.RL, navMesh);
				curve0.AutoConnect(line1);
				
				// add line
				Line line2 = new Line(tx, SegmentType.RL, navMesh);
				line1.AutoConnect(line2);
				
				// add curve
				Curve curve4 = new Curve(tx, SegmentType.RT, navMesh);
				line2.AutoConnect(curve4);
				
				// add curve
				Curve curve6 = new Curve(tx, SegmentType.BL, navMesh);
				curve4.AutoConnect(curve6);
				
				// add line
				Line line7 = new Line(tx, SegmentType.RL, navMesh);
				curve6.AutoConnect(line7);
				
				// add end
				End end8 = new End(tx, SegmentType.R, navMesh);
				line7.AutoConnect(end8);
			} // end of branch on wheel anker 1
			
		} // end of construction of the branches
		
	}
	
	/**
	 * The root segment. Its ankers are created in the order left, bottom, right, so indices 0, 1
	 * and 2 map to those sides, which the GetAnker(2) and GetAnker(1) calls in initTunnel rely on.
	 */
	public class Wheel extends Segment {
		
		public AnimatedActor _base;
		private Animation _animation = null;
		private String _regionName = "";
		
		public Wheel(TextureAtlas textureAtlas, NavMesh navMesh) {
			super(navMesh);
			
			// Segment declares no atlas field, so this writes the enclosing tunnel's
			// _textureAtlas, which already holds the same atlas.
			_textureAtlas = textureAtlas;
			
			_regionName = "tunnel_wheel";
			
			// Both init and initialize look up the region named above, so the name has to be set
			// before either runs.
			init();
			initialize();
		}
		
		private void initialize() {
			
			TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
			Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
			footage.add(textureRegion);
			
			_animation = new Animation(0.2f, footage);
			
			_base = new AnimatedActor();
			addActor(_base);
		}
		
		private void init() {
			// create the wheel ankers
			Anker left = AddAnker(5, 23, -1, 0);
			Anker bottom = AddAnker(23, 43, 0, -1);
			Anker right = AddAnker(41, 23, 1, 0);
			
			TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
			int w = textureRegion.getRegionWidth();
			int h = textureRegion.getRegionHeight();
			// One element is shared by all three ankers; it ends 4 pixels left of and 2 pixels
			// above the last region pixel, so a 48 by 48 region would give 43 and 45.
			Element element = new Element(
				_navMesh,
				0, 0,
				w - 1 - 4, h - 1 - 2
			);
			
			left.SetElement(element);
			bottom.SetElement(element);
			right.SetElement(element);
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
	
	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch) {
		
		if (_showSpaces) {
			
			Gdx.gl20.glLineWidth(2);
			
			if (_navMesh != null) {
				
				int spaceCount = _navMesh.getSpaceCount();
				
				for (int i = 0 ; i < spaceCount ; i++) {
					
					Space space = _navMesh.getSpace(i);
					
					shapeRenderer.setColor( Color.GREEN );
					// begin and end wrap each rectangle, so every space gets its own batch.
					shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
					
					Vector2 position = localToStageCoordinates(new Vector2(
						space.getX(),
						space.getY()
					));
					
					// Both corners are converted separately and the size is taken from their
					// difference, so the group's translation and scale show in the rectangle.
					Vector2 position2 = localToStageCoordinates(new Vector2(
						space.getX() + space.getWidth(),
						space.getY() + space.getHeight()
					));
					
					float hudX = position.x;
					float hudY = position.y;
					float hudW = position2.x - position.x;
					float hudH = position2.y - position.y;
					
					shapeRenderer.rect(
						hudX, hudY,
						hudW, hudH
					);
					
					shapeRenderer.end();
					
				}
			}
		}
		
		if (_showLinks) {
			
			if (_navMesh != null) {
				
				int spaceCount = _navMesh.getSpaceCount();
				
				for (int i = 0 ; i < spaceCount ; i++) {
					
					Space space = _navMesh.getSpace(i);
					
					int linkCount = space.getLinkCount();
					
					for (int j = 0 ; j < linkCount ; j++) {
						
						Link link = space.getLink(j);
					
						// connected links are blue, open ones red
						if ( link.getSpace() != null )
							shapeRenderer.setColor( Color.BLUE );
						else
							shapeRenderer.setColor( Color.RED );
						// Each link point becomes a filled circle of radius 5 at its stage
						// position.
						shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
						
						Vector2 position = localToStageCoordinates(new Vector2(
							link.getX(),
							link.getY()
						));
						
						float hudX = position.x;
						float hudY = position.y;
						
						shapeRenderer.circle(
							hudX, hudY,
							5.f
						);
						
						shapeRenderer.end();
					}
					
				}
			}
		}
		
		if (_showConnections) {
			
			if (_navMesh != null) {
				
				int spaceCount = _navMesh.getSpaceCount();
				
				shapeRenderer.setColor( Color.RED );
				// A single Line batch covers the whole walk and is closed after the loop.
				shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
				
				// Every space starts on the open stack, so each is popped and drawn once; the
				// check below adds a linked space only if it is on neither stack, which matters
				// only for spaces reached through links that the mesh's own list does not return.
				Stack<Space> openSpaces = new Stack<Space>();
				Stack<Space> closeSpaces = new Stack<Space>();
				for (int i = 0 ; i < spaceCount ; i++) {
					Space space = _navMesh.getSpace(i);
					openSpaces.add(space);
				}
				
				while (openSpaces.size() != 0) {
				
					Space space = openSpaces.pop();
					closeSpaces.push(space);
					
					// Lines run from the centre of the space, where x 10 with width 20 gives 20,
					// to each link's point.
					Vector2 pos0 = localToStageCoordinates(new Vector2(
						space.getX() + space.getWidth() / 2.f,
						space.getY() + space.getHeight() / 2.f
					));
					
					for (int j = 0 ; j < space.getLinkCount() ; j++) {
						
						Link link = space.getLink(j);
					
						{
							Vector2 pos1 = localToStageCoordinates(new Vector2(
								link.getX(),
								link.getY()
							));
							shapeRenderer.line(
								pos0,
								pos1
							);
						}
						
						{
							Space otherSpace = link.getSpace();
							if ((otherSpace != null) && (!openSpaces.contains(otherSpace)) && (!closeSpaces.contains(otherSpace)))
								openSpaces.add(otherSpace);
						}
						
					}
					
				}
				
				shapeRenderer.end();
				
			}
		}
		
	}
	
	/**
	 * Returns the wheel, the segment both branches were built from.
	 */
	public Segment GetRoot() {
		return _wheel;
	}
	
}
