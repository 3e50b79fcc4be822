/*
 * Anchors are connection points on tunnel segments. Each holds a local position, a direction, an
 * Element whose nav-mesh Space it stands for, and a Link aimed at that space. Connect joins two
 * unconnected anchors that face opposite ways. It makes the other segment a child of this one,
 * moves it so the two anchors meet, repositions spaces and links, then adds each anchor's link to
 * the other's space. Disconnect undoes the nesting, the links and the mutual references.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import com.CyneLor.pathfinding.navmesh.Link;
import com.badlogic.gdx.math.Vector2;

public class Anker {
	Segment 					_segment 				= null;
	Anker 						_connectedAnker 		= null;
	private Vector2 			_pos 					= new Vector2();																			// local segment position
	Vector2 					_dir 					= new Vector2();
	private Element 			_element 				= null;
	Link						_link					= null;
	
	public Anker() {
		
		_link				= new Link();
	
	}
	
	public Element GetElement() {
		
		return _element;
	}
	
	/**
	 * Places the other segment inside this one so the two anchor points meet. For example, this
	 * anchor at (45, 8) and the other at (0, 8) put the other segment at (45, 0).
	 */
	private void updateActorPosition(final Anker anker) {
		
		anker._segment.setX(_pos.x - anker._pos.x);
		anker._segment.setY(_pos.y - anker._pos.y);

	}

	/**
	 * Must run after updateActorPosition, because it uses the moved segment's GetGlobalPos to
	 * place each of its element spaces.
	 */
	private void updateSpacePosition(final Anker anker) {

		for (final Anker c_anker : anker._segment._ankers) {
			
			final Vector2 pos = anker._segment.GetGlobalPos(c_anker._element._rect.getX(),
					c_anker._element._rect.getY());

			c_anker._element._space.SetPosition(pos.x, pos.y);
		}

	}
	
	private void updateLinkPosition(final Anker anker) {
		
		for (final Anker c_anker : anker._segment._ankers) {
			
			final Vector2 pos = anker._segment.GetGlobalPos(c_anker._pos.x, c_anker._pos.y);
					
			c_anker._link.setPosition(pos.x, pos.y);
			
		}
		
		for (final Anker c_anker : _segment._ankers) {
			
			final Vector2 pos = _segment.GetGlobalPos(c_anker._pos.x, c_anker._pos.y);
					
			c_anker._link.setPosition(pos.x, pos.y);
			
		}
		
	}
	
	public boolean Connect(Anker anker) {
		
		boolean connected = false;
		/* check that this and the target anker can be connected
		 * and that neither is connected yet
		 */
		if (IsConnectable(anker) && ! HasConnection() && ! anker.HasConnection()) {

			// Parenting comes first, because the offsets set next are in this segment's
			// coordinates.
			_segment.addActor(anker._segment);

			updateActorPosition(anker);
			updateSpacePosition(anker);
			updateLinkPosition(anker);
			
			try {
				
				// A failure here is only printed; the anchors are still marked connected and true
				// is returned.
				ConnectAnker(anker);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}

			_connectedAnker = anker;
			anker._connectedAnker = this;
			
			connected = true;
			
		}
		
		return connected;
	}
	
	public Vector2 GetGlobalPos() {
		
		return _segment.localToStageCoordinates( new Vector2(_pos.x, _pos.y) );
	}
	
	public void ConnectAnker(Anker anker) throws Exception {
		
		// link the spaces of both ankers to each other:
		
		if (_element == null) {
			
			throw new Exception(_link + " has no target space. Please use Anker::SetElement to add an element.");
	
		}
		
		if (anker._element == null) {

			throw new Exception(anker._link + " has no target space. Please use Anker::SetElement to add an element.");
		}
		
		// Links go crosswise: each space receives the other anchor's link, so each space links to
		// the other one.
		_element._space.addLink(anker._link);
		anker._element._space.addLink(_link);
		
		
	}
	
	public void Disconnect() {
		
		if ( _connectedAnker != null) {

			// remove this from connected anker
			_connectedAnker._segment.removeActor(_segment);

			// remove connected anker from this
			_segment.removeActor(_connectedAnker._segment);
			
			// unlink the spaces that ConnectAnker linked
			if (_element != null && _connectedAnker._element != null) {
				_element._space.removeLink(_connectedAnker._link);
				_connectedAnker._element._space.removeLink(_link);
			}

			// disconnect references
			_connectedAnker._connectedAnker = null;
			_connectedAnker = null;
			
		}
		
	}
	
	public boolean HasConnection() {
			
		return (_connectedAnker != null);
		
	}
	
	@SuppressWarnings("unused")
	private boolean isLegit(Anker anker) {
		return
			anker != null &&
			anker._element != null &&
			anker._element._space != null &&
			anker._segment != null &&
			_element != null &&
			_element._space != null &&
			_segment != null
		;
	}

	/**
	 * True when the directions are exact opposites, e.g. (1, 0) and (-1, 0); two (0, 0) directions
	 * also pass, since -0f equals 0f.
	 */
	public boolean IsConnectable(Anker anker) {
		
		final Vector2 inv_dir = anker._dir.cpy().scl(-1);
		
		return  (inv_dir.x == _dir.x) && (inv_dir.y == _dir.y);
	}
	
	public Segment GetSegment() {
		
		return _segment;
	}
	
	public Anker GetConnectedAnker() {
		
		return _connectedAnker;
	}
	
	/**
	 * Tries the segment's anchors in order and stops at the first one that connects; returns false
	 * if none connects or the segment has none.
	 */
	public boolean AutoConnect(Segment segment) {
		
		boolean connected = false;
		
		for(Anker anker : segment._ankers) {
			
			if(Connect(anker)) {
				
				connected = true;
				break;
			}
		}
		
		return connected;
	}
	
	public void setPosition(float x, float y) {
		
		_pos.x = x;
		_pos.y = y;
	}
	
	public Vector2 getPosition() {
		
		return _pos.cpy();
	}
	
	/**
	 * The element must not be null, because its space is read at once to become this anchor's link
	 * target.
	 */
	public void SetElement(Element element) {
		_element	= element;
		_link.setSpace(_element._space);			
	}
}
