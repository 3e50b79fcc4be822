/*
 * Base for tunnel pieces: a scene2d Group holding an ordered list of Ankers and the NavMesh shared
 * by the whole tunnel. Subclasses add ankers through AddAnker, which links each one back to this
 * segment, while the index-based accessors, Connect and Disconnect address them in insertion
 * order.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

public class Segment extends Group {
	
	public static final int L = -1;
	public static final int B = 1;
	public static final int R = 1;
	public static final int T = -1;
	
	public enum SegmentType {
		TR,
		TL,
		RB,
		RT,
		BL,
		BR,
		LT,
		LB,
		LR,
		RL,
		TB,
		BT,
		L,
		B,
		R,
		T
	};
	
	List<Anker> _ankers = new ArrayList<Anker>(); // the list of all Ankers associated to this segment
	protected NavMesh _navMesh = null; // the NavMesh that is a basis for this segment
	
	public Segment(NavMesh navMesh) {
		_navMesh = navMesh;
	}
	
	public boolean AutoConnect(Segment segment) {
		
		// Ankers are tried in insertion order and the first that reports a connection wins, so
		// later ankers are not tried.
		for (Anker anker : _ankers) {
			if (anker.AutoConnect(segment)) {
				return true;
			}
		}
		
		return false;
	}
	
	public Vector2 GetGlobalPos(float x, float y) {
		
		Vector2 pos = localToStageCoordinates(new Vector2(
			x,
			y
		));
		
		return pos;
	}
	
	public void DisconnectAll() {
		for (Anker anker : _ankers) {
			anker.Disconnect();
		}
	}
	
	public void Connect(int index, Anker anker) {
		// An index outside 0 to GetAnkerCount() - 1 throws from the list.
		_ankers.get(index).Connect(anker);
	}
	
	public void Disconnect(int index) {
		_ankers.get(index).Disconnect();
	}
	
	public Anker AddAnker(int x, int y, int dx, int dy) {
	
		Anker anker = new Anker();
		anker.setPosition(x, y);
		anker._dir.set(dx, dy);
		anker._segment = this;
		_ankers.add(anker);
		return anker;
	}
	
	public Anker AddAnker(Vector2 pos, Vector2 dir) {
		
		// The int casts truncate, so a position of (8.7, -0.5) becomes (8, 0).
		return AddAnker((int)pos.x, (int)pos.y, (int)dir.x, (int)dir.y);
	}
	
	public int GetAnkerCount() {
		return _ankers.size();
	}
	
	public Anker GetAnker(int ankerIndex) {
		return _ankers.get(ankerIndex);
	}
	
	public Vector2 GetAnkerPos(int ankerIndex) {
		return _ankers.get(ankerIndex).getPosition();
	}
	
	public Vector2 GetAnkerDir(int ankerIndex) {
		// Returns the anker's own vector rather than a copy, so changing it changes the anker's
		// direction.
		return _ankers.get(ankerIndex)._dir;
	}
}
