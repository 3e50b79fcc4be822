/*
 * Maps each ActorType to a newly built actor. Its animation or atlas comes from the Assets
 * singleton, so every call returns a fresh instance with nothing cached. The three key types share
 * the Key class, and each passes its color both to Key and to KeyAnimation.
 */
package com.CyneLor.entities;

import com.CyneLor.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameObjectFactory {

	public static enum ActorType {
		PLAYER, BAT, SPACESHIP_A, SWORD, COIN, MONSTER, JETPACK, HEART_CONTAINER, KEY_RED, KEY_BLUE, KEY_YELLOW
	};

	public static enum ImageType {
		GAMECASE
	};

	public static Actor GetActor(ActorType actorType) {
		switch (actorType) {
		case PLAYER:
			// The player needs both the shared image atlas and the player joint atlas.
			return new PlayerActor(new PlayerAnimation(Assets.GetInstance().GetImageTextureAtlas(), Assets.GetInstance().GetPlayerJointAtlas()));
		case BAT:
			return new BatActor(new BatAnimation(Assets.GetInstance().GetImageTextureAtlas()));
		case SPACESHIP_A:
			return new SpaceShip(Assets.GetInstance().GetImageTextureAtlas());
		case SWORD:
			return new Sword(new WeaponAnimation(Assets.GetInstance().GetImageTextureAtlas()));
		case COIN:
			// COIN builds a Banana actor.
			return new Banana(new CoinAnimation(Assets.GetInstance().GetImageTextureAtlas()));
		case MONSTER:
			return new MonsterActor(new MonsterAnimation(Assets.GetInstance().GetImageTextureAtlas()));
		case JETPACK:
			return new Jetpack(Assets.GetInstance().GetImageTextureAtlas());
		case HEART_CONTAINER:
			return new HeartContainer(new HeartContainerAnimation(Assets.GetInstance().GetImageTextureAtlas()));
		case KEY_RED:
			return new Key(Key.Type.RED, new KeyAnimation(Assets.GetInstance().GetImageTextureAtlas(), KeyAnimation.Type.RED));
		case KEY_BLUE:
			return new Key(Key.Type.BLUE, new KeyAnimation(Assets.GetInstance().GetImageTextureAtlas(), KeyAnimation.Type.BLUE));
		case KEY_YELLOW:
			return new Key(Key.Type.YELLOW, new KeyAnimation(Assets.GetInstance().GetImageTextureAtlas(), KeyAnimation.Type.YELLOW));
		}
		// All eleven constants return above, so only a constant added without a case ends here. A
		// null argument throws NullPointerException at the switch.
		return null;
	}

}
