/*
 * Holds one life's fill state, which is EMPTY unless given to the constructor, and an actor field
 * that no code in this class assigns.
 */
package com.CyneLor.ui.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * statefull class for life-representation
 *
 */
public class Life {
	
	enum LifeState{
		EMPTY,
		HALF,
		FULL
	}
	
	public LifeState _state = LifeState.EMPTY;
	
	private Actor _actor = null;
	
	public Life(){}
	
	public Life(LifeState state){
		_state = state;
	}
	
	public Actor GetActor(){
		return _actor;
	}
}
