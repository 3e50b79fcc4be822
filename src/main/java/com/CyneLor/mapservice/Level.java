/*
 * Loads a Tiled map and turns it into a playable level: the constructor loads the map, wraps its
 * "ground" layer in a TileLayerHandler and a Physic instance, rewrites the cells of the
 * background, ground and foreground layers, and loads the sound objects. Callers then pass in the
 * player (SetPlayerActor) and the ship (SetSpaceShipActor) before initialize(), which spawns
 * actors from the "objects" layer and centres the camera. Each frame update() advances both stages
 * and the physics, checks monster contact and pickups, and moves the camera. draw() clears the
 * screen and layers tiles and stages. Pickups in reach are flagged and pulled toward the player by
 * actions, which drop them from their list and the stage once close.
 */
package com.CyneLor.mapservice;

import aurelienribon.tweenengine.equations.Sine;

import com.CyneLor.Lightning.LightningBolt;
import com.CyneLor.actions.FollowAction;
import com.CyneLor.actions.MovementAction;
import com.CyneLor.assets.Assets;
import com.CyneLor.entities.AnimatedGameObject;
import com.CyneLor.entities.Banana;
import com.CyneLor.entities.CellInfo;
import com.CyneLor.entities.GameCell;
import com.CyneLor.entities.GameObjectFactory;
import com.CyneLor.entities.HeartContainer;
import com.CyneLor.entities.Hit;
import com.CyneLor.entities.IPlayerAIListener;
import com.CyneLor.entities.Key;
import com.CyneLor.entities.Lightning;
import com.CyneLor.entities.LightningSegment;
import com.CyneLor.entities.MonsterActor;
import com.CyneLor.entities.PlayerAIAction;
import com.CyneLor.entities.PlayerActor;
import com.CyneLor.entities.SpaceShip;
import com.CyneLor.physic.IPhysicHitListener;
import com.CyneLor.physic.IPhysicListener;
import com.CyneLor.physic.Physic;
import com.CyneLor.ui.ProgressBar;
import com.CyneLor.ui.hud.HUD;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Segment;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import soundsystem.SoundObject;

/**
 * Owns the map, the two stages, the physics and the spawned actors, and receives tile-change
 * events from the ground TileLayerHandler and hit events from Physic.
 */
public class Level implements ITileLayerChangeListener,IPhysicHitListener {
	private SpaceShip _spaceShip;
	/**
	 * Lives in _mainStage, which drawScene draws after the ground and foreground tiles, so its
	 * actors appear on top of the map; the constructor replaces both field initializers with fresh
	 * groups.
	 */
	private Group			_mainGroup=new Group();
	/**
	 * Lives in _stage, which drawScene draws between the background and ground layers; the
	 * lightning actors go here.
	 */
	private Group			_mainGroup2=new Group();
	/**
	 * Read when a rewind ends: while false, the player and monster AI actions stay disabled after
	 * the rewind.
	 */
	public boolean _reenableRewind=true;

	public PlayerActor	_playerActor=null;
	public Banana _bigBanana=null;
	/**
	 * Handed to Physic through SetMonsters in the constructor, and also searched by findMonsters
	 * and the monster-contact check.
	 */
	public ArrayList<MonsterActor>	_monsters=new ArrayList<MonsterActor>();
	public ArrayList<Banana>	_coins=new ArrayList<Banana>();
	public ArrayList<Key>	_keys=new ArrayList<Key>();
	public ArrayList<HeartContainer>	_hearts=new ArrayList<HeartContainer>();

	private ArrayList<LightningSegment>	_lightningSegments=new ArrayList<LightningSegment>();
	private ArrayList<Lightning>	_lightnings=new ArrayList<Lightning>();
	private ArrayList<LightningBolt>	_lightningBolts=new ArrayList<LightningBolt>();


	
	/**
	 * Layer indices for the renderer, in the map's layer order; this one-element array holds the
	 * default 0, so background is layer 0, ground 1 and foreground 2.
	 */
	public int[] _background=new int[1];
	public int[] _ground={1};
	
	public TileLayerHandler	_tileLayerHandler_ground=null;
	private TiledMapTileLayer _groundLayer=null;

	public int[] _foreground={2};
	public Stage		_stage=null;
	public Stage		_mainStage=null;
	/**
	 * When true, drawDebug also draws each monster's debug output.
	 */
	private boolean	_debugMonsters=true;
	/**
	 * Chooses in initObjects and initialize between a landing animation with the player as pilot,
	 * and a ship already landed with its door open and the player placed directly.
	 */
	private boolean	_isSpaceShipLanded=false;
	
	/**
	 * Fraction per second used by the camera lerp: at 60 frames per second the factor is 5/60,
	 * about 0.083, so the camera closes about 8% of the gap to the player each frame. A value of 0
	 * or less snaps the camera to the player.
	 */
	private float _cameraSpeed=5.0f;
	/**
	 * Unit scale shared by the tile renderer, both main groups and the map-size clamp in
	 * setCameraPosition.
	 */
	private float _scale=1.0f;

	private HUD _hud=null;
	
	private SoundObject	_jump_soundObject=null;
	private SoundObject	_jumpwall_soundObject=null;
	private SoundObject	_hitWall_soundObject=null;
	private SoundObject	_gameOver_soundObject=null;
	private SoundObject	_death_soundObject=null;
	private SoundObject	_falldeath_soundObject=null;
	private SoundObject	_collectBanana_soundObject=null;
	private SoundObject	_collectKey_soundObject=null;
	private SoundObject	_opendoor_soundObject=null;
	private SoundObject	_groundhit_soundObject=null;
	private SoundObject	_rockpush_soundObject=null;
	private SoundObject	_rockstopped_soundObject=null;

	/**
	 * Horizontal offset from the player to the big banana on the previous frame, used to detect
	 * the player crossing its centre line; it starts as NaN.
	 */
	private float _prevDistanceX=Float.NaN;
	/**
	 * Set on the first updateCameraPos call, which jumps the camera to the player instead of
	 * easing toward it.
	 */
	private boolean _first=false;

	
	/**
	 * Centre-to-centre distance at which coins, keys and hearts start being pulled toward the
	 * player.
	 */
	private float	_coinCatchDistance=64.0f;
	private float	_bigBananaCatchDistance=64.0f;
	/**
	 * Centre distance at which a pulled pickup is removed and counted as collected.
	 */
	private float	_coinCollectDistance=10.0f;
				
	public TiledMap _map;
	private SpriteBatch _batch;
	public OrthogonalTiledMapRenderer _tiledMapRenderer;
	public OrthographicCamera _camera;

	/**
	 * Child groups of _mainGroup, drawn in the order the constructor adds them: ghost, banana,
	 * player, coin, heart, monster, each later one on top.
	 */
	public Group	_coinGroup;
	public Group	_playerGroup;
	public Group	_monsterGroup;
	public Group	_heartGroup;
	public Group	_bananaGroup;
	public Group	_ghostGroup;

	
	private Physic _physic;

	
	
	/**
	 * Shared with every LightningSegment; update() sets its projection to the camera each frame.
	 */
	ShapeRenderer 				_shapeRenderer;
	
	public Level(String name,float scale,HUD hud) {
		_scale=scale;
		_hud=hud;
		
		// Loads the map synchronously; the map must contain tile layers named "background",
		// "ground" and "foreground", a tileset named "tiles", and an "objects" layer for
		// initialize().
		TmxMapLoader loader=new TmxMapLoader();
		_map=loader.load(name);
		_batch=new SpriteBatch();
		
		// Map pixels are multiplied by scale, so with scale 0.5 a 64-pixel tile is drawn 32 world
		// units wide.
		_tiledMapRenderer=new OrthogonalTiledMapRenderer(_map,scale);

		
		Viewport viewport = new ScreenViewport();
		Viewport viewport_globalLights=new ScreenViewport();
		
		// Both stages share this viewport and the renderer's own batch, so actors and tiles are
		// drawn with the same camera projection.
		Batch batch=_tiledMapRenderer.getBatch();
		
		_stage=new Stage(viewport,batch);
		_mainStage=new Stage(viewport,batch);
		
		_camera=new OrthographicCamera();
		// A zoom below 1 shows less of the world: a 1280 by 720 viewport covers 832 by 468 world
		// units.
		_camera.zoom=0.65f;
		viewport.setCamera(_camera);
		viewport_globalLights.setCamera(_camera);
		
		_mainGroup=new Group();
		_mainGroup2=new Group();
		_coinGroup=new Group();
		_playerGroup=new Group();
		_monsterGroup=new Group();
		_heartGroup=new Group();
		_bananaGroup=new Group();
		_ghostGroup=new Group();
		
		_mainStage.addActor(_mainGroup);
		_stage.addActor(_mainGroup2);
		
		_mainGroup.addActor(_ghostGroup);
		_mainGroup.addActor(_bananaGroup);
		_mainGroup.addActor(_playerGroup);
		_mainGroup.addActor(_coinGroup);
		_mainGroup.addActor(_heartGroup);
		_mainGroup.addActor(_monsterGroup);
		
		
		// The handler reports tile and cell changes in the ground layer back to this object's
		// On... callbacks.
		_groundLayer=(TiledMapTileLayer)_map.getLayers().get("ground");
		_tileLayerHandler_ground=new TileLayerHandler(_groundLayer);
		_tileLayerHandler_ground.AddMapChangeListener(this);
		
		// Physic gets the same ground layer and the camera; capturing starts switched off.
		_physic=new Physic((TiledMapTileLayer)_map.getLayers().get("ground"),_camera);
		_physic._enableCapturing=false;
		_physic.SetMonsters(_monsters);
		_physic.AddPhysicHitListener(this);
		_physic.AddPhysicListener(new IPhysicListener(){
			@Override
			public void OnRewindBegin() {
				// Stops the player and monster AI actions while Physic plays a rewind.
				disablePhysicObjects(true);
			}
			@Override
			public void OnRewindEnd() {
					if(_reenableRewind==true) {
						disablePhysicObjects(false);
					}
			}
		});
		_physic.AddBoulderListeners(new Physic.IBoulderListener() {
			@Override
			public void onBoulderMoving() { 
				final float volume=0.15f;
				// Stopping first restarts the sound from the start instead of stacking another
				// copy on each event.
				_rockpush_soundObject.Stop();
				_rockpush_soundObject.SetVolume(volume);
				_rockpush_soundObject.Play(volume);
			}
			@Override
			public void onBoulderStopped() {
				final float volume=0.30f;
				_rockstopped_soundObject.Stop();
				_rockstopped_soundObject.SetVolume(volume);
				_rockstopped_soundObject.Play(volume);
			}
		});
		
		_physic.GetCaptureTimeline().setFrameRate(12);
		_physic.GetRewindTimeline().setFrameRate(24);
		
		final String[] layerNames={
			"background",
			"ground",
			"foreground",
		};
		
		// Every non-empty cell first becomes a GameCell; the random pass then swaps tiles for
		// copies of group members, and the animated pass runs last. The copies keep their source
		// tile's properties, so a random tile that also carries "animated" is still picked up.
		handleConvertCells(layerNames);
		handleRandomGroups(layerNames);
		handleAnimatedGroups(layerNames);
		

		_shapeRenderer=new ShapeRenderer();
		// Scaling the groups puts actors placed in map pixels on the same scale as the tiles the
		// renderer draws.
		_mainGroup.setScale(scale);
		_mainGroup2.setScale(scale);

	
		{
			// Each cast assumes Assets already holds this path loaded as a Sound; each sound gets
			// its own SoundObject, so Stop and Play on one event leaves the others playing.
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/jump1.wav");
			_jump_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/walljump2.wav");
			_jumpwall_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/walljump1.wav");
			_hitWall_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/gameOver1_sound.wav");
			_gameOver_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/death1_sound.wav");
			_death_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/falldeath1_sound.wav");
			_falldeath_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/collect1.wav");
			_collectBanana_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/collect2.wav");
			_collectKey_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/opendoor1.wav");
			_opendoor_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/groundhit1.wav");
			_groundhit_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/rockpush1.wav");
			_rockpush_soundObject=new SoundObject(sound);
		}
		{
			final Assets assets=Assets.GetInstance();
			Sound sound=(Sound)assets.get("sounds/rockstop1.wav");
			_rockstopped_soundObject=new SoundObject(sound);
		}
		
	}
	/**
	 * Sets the AI-disable flag on the player and every monster; it needs SetPlayerActor to have
	 * been called first, since it reads _playerActor without a null check.
	 */
	public void disablePhysicObjects(final boolean value) {
		_playerActor.GetPlayerAIAction()._disable=value;
		for(MonsterActor it:_monsters) {
			it.GetPlayerAIAction()._disable=value;
		}
	}
	public Physic GetPhysic() {
		return _physic;
	}
	/**
	 * Rewrites each listed layer cell by cell, replacing every non-null cell with a GameCell that
	 * keeps the same tile, both flips and rotation, so later code can treat the cells as
	 * GameCells. Empty cells stay null.
	 */
	private void handleConvertCells(final String[] layerNames) {
		for(String layerName:layerNames) {
			TiledMapTileLayer tiledLayer=(TiledMapTileLayer)_map.getLayers().get(layerName);
			for(int x=0;x<tiledLayer.getWidth();++x) {
				for(int y=0;y<tiledLayer.getHeight();++y) {
					Cell cell=tiledLayer.getCell(x,y);
					if(cell==null) continue;
					{
						GameCell new_cell=new GameCell();
						new_cell.setTile(cell.getTile());
						new_cell.setFlipHorizontally(cell.getFlipHorizontally());
						new_cell.setFlipVertically(cell.getFlipVertically());
						new_cell.setRotation(cell.getRotation());
						tiledLayer.setCell(x,y,new_cell);
					}
				}
			}
		}
	}
	/**
	 * Frames and frame interval collected for one animation group name.
	 */
	private class AnimatedData {
		public Array<StaticTiledMapTile> _staticTiledMapTiles=new Array<>();
		public float	_animatedSpeed=1;
	}

	/**
	 * Groups the tiles of the "tiles" tileset by the value of their "animated" property, builds
	 * one AnimatedTiledMapTile per group, and puts it in every cell whose tile belongs to that
	 * group. Frames follow the tileset's iteration order. The interval is the last group member's
	 * "animated_speed", or 1 if that tile has none: frames A with 0.2 then B with no value give 1.
	 */
	private void handleAnimatedGroups(final String[] layerNames) {
		Map<String,AnimatedData> frameTilesSet=new HashMap<String,AnimatedData>();
		
		Iterator<TiledMapTile> iterator_tileSet=_map.getTileSets().getTileSet("tiles").iterator();
		while(iterator_tileSet.hasNext()) {
			
			TiledMapTile tile=iterator_tileSet.next();
			float speed_value=1.0f;
			if(tile.getProperties().containsKey("animated")) {
				String groupName=tile.getProperties().get("animated",String.class);
				if(tile.getProperties().containsKey("animated_speed")) {
					String animated_speed=tile.getProperties().get("animated_speed",String.class);
					speed_value=Float.parseFloat(animated_speed);
				}

				
				if(frameTilesSet.containsKey(groupName)==false) {
					AnimatedData frameTiles=new AnimatedData();
					frameTilesSet.put(groupName,frameTiles);
				}
				
				AnimatedData frameTiles=frameTilesSet.get(groupName);
				// The cast assumes every animated frame in the tileset is a StaticTiledMapTile.
				frameTiles._staticTiledMapTiles.add((StaticTiledMapTile)tile);
				frameTiles._animatedSpeed=speed_value;
			}			
			
		}
		for(String key:frameTilesSet.keySet()) {
			AnimatedData animatedData=frameTilesSet.get(key);
			// The first argument is the seconds each frame is shown, so 0.25 with four frames
			// loops once a second.
			AnimatedTiledMapTile animatedTile=new AnimatedTiledMapTile(animatedData._animatedSpeed,animatedData._staticTiledMapTiles);
			// The cells keep the properties of their frames, such as blocked and type.
			animatedTile.getProperties().putAll(animatedData._staticTiledMapTiles.first().getProperties());
			for(String layerName:layerNames) {
				TiledMapTileLayer tiledLayer=(TiledMapTileLayer)_map.getLayers().get(layerName);
				for(int x=0;x<tiledLayer.getWidth();++x) {
					for(int y=0;y<tiledLayer.getHeight();++y) {
						Cell cell=tiledLayer.getCell(x,y);
						if(cell==null) continue;
						TiledMapTile tiledMapTile=cell.getTile();
						if(tiledMapTile==null) continue;
						if(tiledMapTile.getProperties().containsKey("animated")==false) continue;
						String groupName=tiledMapTile.getProperties().get("animated",String.class);
						if(groupName.equals(key)==false) continue;
						// All matching cells share this one tile object, so they all show the same
						// frame at the same time.
						cell.setTile(animatedTile);
					}
				}
			}
		}
	}
	/**
	 * Groups the tiles of the "tiles" tileset by their "random" property, then gives each matching
	 * cell a copy of one member of its group picked at random. The pick is independent per cell,
	 * and the tile already placed is one of the candidates. For a group of three, nextInt(3)
	 * returns 0, 1 or 2 with equal chance.
	 */
	private void	handleRandomGroups(final String[] layerNames) {
		Map<String,Array<StaticTiledMapTile>> frameTilesSet=new HashMap<String,Array<StaticTiledMapTile>>();
		
		Iterator<TiledMapTile> iterator_tileSet=_map.getTileSets().getTileSet("tiles").iterator();
		while(iterator_tileSet.hasNext()) {
			TiledMapTile tile=iterator_tileSet.next();
			if(tile.getProperties().containsKey("random")) {
				String groupName=tile.getProperties().get("random",String.class);
				if(frameTilesSet.containsKey(groupName)==false) {
					Array<StaticTiledMapTile> frameTiles=new Array<StaticTiledMapTile>();
					frameTilesSet.put(groupName,frameTiles);
				}
				Array<StaticTiledMapTile> frameTiles=frameTilesSet.get(groupName);
				frameTiles.add((StaticTiledMapTile)tile);
			}			
			
		}
		for(String key:frameTilesSet.keySet()) {
			Array<StaticTiledMapTile> frameTiles=frameTilesSet.get(key);
			for(String layerName:layerNames) {
				TiledMapTileLayer tiledLayer=(TiledMapTileLayer)_map.getLayers().get(layerName);
				for(int x=0;x<tiledLayer.getWidth();++x) {
					for(int y=0;y<tiledLayer.getHeight();++y) {
						Cell cell=tiledLayer.getCell(x,y);
						if(cell==null) continue;
						TiledMapTile tiledMapTile=cell.getTile();
						if(tiledMapTile==null) continue;
						if(tiledMapTile.getProperties().containsKey("random")==false) continue;
						String groupName=tiledMapTile.getProperties().get("random",String.class);
						if(groupName.equals(key)==false) continue;
						int random_int=new Random().nextInt(frameTiles.size);
						{
							StaticTiledMapTile staticTile=new StaticTiledMapTile(frameTiles.get(random_int));
							cell.setTile(staticTile);
						}
					}
				}
			}
		}
	}

	


	
	/**
	 * Builds a LightningSegment from each polyline named LIGHTNING_SEGMENT, using only its first
	 * two transformed vertices (which include the object's position), and adds it to _mainGroup2
	 * so it draws behind the ground tiles.
	 */
	private void initLightningSegments() {
		for(MapObject it:_map.getLayers().get("objects").getObjects()) {
			if(it instanceof PolylineMapObject) {
				PolylineMapObject polylineMapObject=((PolylineMapObject)it);
				Polyline polyline=polylineMapObject.getPolyline();
				String name=polylineMapObject.getName();
				float[] vertices=polyline.getTransformedVertices();
				
				if(name.equals("LIGHTNING_SEGMENT")==true) {
					Vector2 startPoint=new Vector2(vertices[0],vertices[1]);
					Vector2 endPoint=new Vector2(vertices[2],vertices[3]);
					LightningSegment lightningSegment=new LightningSegment(new Segment(new Vector3(startPoint,0),new Vector3(endPoint,0)),_shapeRenderer);
					_lightningSegments.add(lightningSegment);

					_mainGroup2.addActor(lightningSegment);
				}
			}
		}
	}

	/**
	 * Spawns map objects other than the player and pickups. Ellipses named LIGHTNING become
	 * configured Lightning actors; LIGHTNING_BOLT makes a 500 by 500 LightningBolt that takes no
	 * map position. Rectangles are read at their centre: a 64 by 128 rectangle at (0,0) gives
	 * (32,64). SPACESHIP needs SetSpaceShipActor first.
	 */
	private void initObjects() {
		for(MapObject it:_map.getLayers().get("objects").getObjects()) {
			if(it instanceof EllipseMapObject) {
				Ellipse ellipse=((EllipseMapObject)it).getEllipse();
				String name=((EllipseMapObject)it).getName();
				Vector2 pos=new Vector2(ellipse.x,ellipse.y);
				if(name.equals("LIGHTNING")==true) {
					Lightning lightning=new Lightning();
					lightning.setX(pos.x);
					lightning.setY(pos.y);
					
					lightning.setChildrenDetachedEnd(true);
					lightning.setChildrenLifeSpanMin(0.1f);
					lightning.setChildrenLifeSpanMax(2f);
					lightning.setChildrenMaxCount(4);
					lightning.setChildrenMaxCountDecay(0.5f);
					lightning.setSteps(150);
					lightning.setChildrenProbability(0.3f);
					lightning._alphaFadeType=Lightning.LightningFadeType.TIP_TO_END;
					_lightnings.add(lightning);
					_mainGroup2.addActor(lightning);
				}
				if(name.equals("LIGHTNING_BOLT")==true) {
					LightningBolt lightningBolt=new LightningBolt(500,500);
					_lightningBolts.add(lightningBolt);
					_mainGroup2.addActor(lightningBolt);

				}
			}
			
			if(it instanceof RectangleMapObject) {
				Rectangle rectangle=((RectangleMapObject)it).getRectangle();
				String name=((RectangleMapObject)it).getName();
				Vector2 pos=new Vector2(rectangle.x+rectangle.width/2.0f,rectangle.y+rectangle.height/2.0f);

				
				if(name.equals("SPACESHIP")==true) {
					_spaceShip.setX(pos.x);
					_spaceShip.setY(pos.y);
					if(_isSpaceShipLanded) {
						// A landed ship skips the landing animation: it moves to the landing
						// position, with its door opened and its engines turned off.
						Vector2 landingPos=_spaceShip.findLandingPosition();
						_spaceShip.setX(landingPos.x);
						_spaceShip.setY(landingPos.y);
						_spaceShip.OpenDoor(false);
						_spaceShip.TurnOffEngines(false);
					} else {
						_spaceShip.animateLanding();
					}
	
					_playerGroup.addActor(_spaceShip);
				}
				
				if(name.equals("Monster")==true) {
					final MonsterActor monsterActor=(MonsterActor) GameObjectFactory.GetActor(GameObjectFactory.ActorType.MONSTER);
					monsterActor._level=this;
					// The monster's corner, not its centre, is set to the rectangle's centre;
					// findPosition runs once it is in _monsters and its group.
					monsterActor.setX(pos.x);
					monsterActor.setY(pos.y);
					_monsters.add(monsterActor);
					_monsterGroup.addActor(monsterActor);
					monsterActor.findPosition();
				}
				
				
				if(name.equals("BigBanana")==true) {
					Banana bananaActor=(Banana) GameObjectFactory.GetActor(GameObjectFactory.ActorType.COIN);
					// The scale of 4 is applied before centring, so with a 32-wide banana the
					// drawn width is 128 and x is the centre minus 64.
					bananaActor.setScale(4);
					bananaActor._level=this;
					bananaActor.setX(pos.x-bananaActor.getWidth()*bananaActor.getScaleX()/2.0f);
					bananaActor.setY(pos.y-bananaActor.getHeight()*bananaActor.getScaleY()/2.0f);
					_bigBanana=bananaActor;
					_bananaGroup.addActor(bananaActor);
				}
				
				if(name.equals("charlie")==true) {
					final TextureRegion tr=Assets.GetInstance().GetImageTextureAtlas().findRegion("charlie");
					// A plain actor drawing one atlas region at half size, centred on the
					// rectangle the same way as the big banana.
					Actor actor=new Actor(){
						@Override
						public void draw(Batch batch,float parentAlpha) {
							batch.draw(tr,getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
						}
					};
					actor.setWidth(tr.getRegionWidth());
					actor.setHeight(tr.getRegionHeight());
					
					actor.setScale(0.5f);
					actor.setX(pos.x-actor.getWidth()*actor.getScaleX()/2.0f);
					actor.setY(pos.y-actor.getHeight()*actor.getScaleY()/2.0f);

					_bananaGroup.addActor(actor);
				}
			}
		}
		
	}

	/**
	 * Places the player at the PLAYER_A ellipse and spawns coins, hearts and keys, each centred on
	 * its ellipse position. It needs SetPlayerActor first. Coins and hearts are centred with their
	 * unscaled size. Keys are scaled to 1.5 first, and their "color" property must be red, blue or
	 * yellow: any other value leaves the factory type null.
	 */
	private void initPlayersAndMonsters() {
		for(MapObject it:_map.getLayers().get("objects").getObjects()) {
			if(it instanceof EllipseMapObject) {
				Ellipse ellipse=((EllipseMapObject)it).getEllipse();
				String name=((EllipseMapObject)it).getName();
				Vector2 pos=new Vector2(ellipse.x,ellipse.y);

				if(name.equals("PLAYER_A")==true) {
					_playerActor.setX(pos.x);
					_playerActor.setY(pos.y);
				}
				
				if(name.equals("PLAYER_B")==true) {
				}

				if(name.equals("Coin")==true) {
					final Banana coin=(Banana)GameObjectFactory.GetActor(GameObjectFactory.ActorType.COIN);
					coin._level=this;
					coin.setX(pos.x-coin.getWidth()/2.0f);
					coin.setY(pos.y-coin.getHeight()/2.0f);
					_coins.add(coin);
					_coinGroup.addActor(coin);
				}

				if(name.equals("Heart")==true) {
					final HeartContainer heartContainer=(HeartContainer)GameObjectFactory.GetActor(GameObjectFactory.ActorType.HEART_CONTAINER);
					heartContainer._level=this;
					heartContainer.setX(pos.x-heartContainer.getWidth()/2.0f);
					heartContainer.setY(pos.y-heartContainer.getHeight()/2.0f);
					_hearts.add(heartContainer);
					_heartGroup.addActor(heartContainer);
					// Hover starts only after the heart has its position and parent group.
					heartContainer.activateHover();
				}

				if(name.equals("key")==true) {
					final String color=(String)it.getProperties().get("color");
					GameObjectFactory.ActorType type=null;
					if(color.equals("red")) {
						type=GameObjectFactory.ActorType.KEY_RED;
					} else if(color.equals("blue")) {
						type=GameObjectFactory.ActorType.KEY_BLUE;
					} else if(color.equals("yellow")) {
						type=GameObjectFactory.ActorType.KEY_YELLOW;
					}
					Key key=(Key)GameObjectFactory.GetActor(type);
					key._level=this;
					key.setScale(1.5f);
					key.setX(pos.x-key.getWidth()*key.getScaleX()/2.0f);
					key.setY(pos.y-key.getHeight()*key.getScaleY()/2.0f);
					_keys.add(key);
					_coinGroup.addActor(key);
					key.activateHover();
				}

			}
		}
	}
	
	/**
	 * Draws background tiles, then _stage (lightning), then ground and foreground tiles, then
	 * _mainStage, so lightning sits behind the terrain and every actor in _mainGroup sits in front
	 * of it.
	 */
	public void drawScene(final SpriteBatch batch,final OrthographicCamera camera) {
		_tiledMapRenderer.setView(camera);
		_tiledMapRenderer.render(_background);
		
		_stage.draw();
		
		_tiledMapRenderer.render(_ground);
		_tiledMapRenderer.render(_foreground);
		
		_mainStage.draw();
	}
	/**
	 * Runs one frame in a fixed order: both stages act, physics steps, monster contact is checked
	 * only while the player's AI action is enabled (so not during a rewind), then pickups and the
	 * camera. The shape renderer's projection is set after the camera has moved.
	 */
	public void update(float delta) {
		_stage.act(delta);
		_mainStage.act(delta);
		{
			_physic.step(delta);
		}
		
		if(!_playerActor.GetPlayerAIAction()._disable) {
			handleMonstersPlayerCollision(delta);
		}
		handleCoinCollecting(delta);
		handleKeyCollecting(delta);
		handleHeartContainerCollecting(delta);
		handleBigBananaCollecting(delta);
		
		updateCameraPos(delta);

		_shapeRenderer.setProjectionMatrix(_camera.combined);
	}

	/**
	 * Ends the game when the player passes the big banana's centre line within the catch distance:
	 * the horizontal offset must change sign or reach zero between frames. A previous offset of 5
	 * and a new one of -3 give -15, which triggers. On the first call the product with NaN
	 * compares false. It needs _bigBanana set, and it records the offset every frame until the
	 * banana is flagged.
	 */
	private void handleBigBananaCollecting(float delta) {
		if(_playerActor.GetPlayerAIAction()._isDeath==false) {
			Banana coin=_bigBanana;
			if(coin._flagged==false) {
				float distanceX=(coin.getX()+coin.getWidth()*coin.getScaleX()/2.0f)-(_playerActor.getX()+_playerActor.getWidth()/2.0f);
				float distanceY=(coin.getY()+coin.getHeight()*coin.getScaleY()/2.0f)-(_playerActor.getY()+_playerActor.getHeight()/2.0f);
				float distance=(float)Math.sqrt((distanceX*distanceX+distanceY*distanceY));
				if(distance<_bigBananaCatchDistance) {
					if((_prevDistanceX!=Float.NaN) && (_prevDistanceX*distanceX<=0)) {
						coin._flagged=true;
						_onGameOver();
					}
				}
				_prevDistanceX=distanceX;
			}
		}
	}

	/**
	 * Eases the camera toward the centre of the player in stage coordinates; the first call jumps
	 * straight there, and a non-positive speed always jumps.
	 */
	private void updateCameraPos(float delta) {
		Vector2 playerWorldPos=_playerActor.localToStageCoordinates(new Vector2(_playerActor.getWidth()/2.0f,_playerActor.getHeight()/2.0f));
		Vector2 cameraPos=new Vector2(_camera.position.x,_camera.position.y);
		if(_first==false) {
			_first=true;
			cameraPos.set(playerWorldPos);
		}
		Vector2 pos=null;
		if(_cameraSpeed>0) {
			pos=cameraPos.lerp(playerWorldPos,(_cameraSpeed)*delta);
		} else {
			pos=playerWorldPos;
		}
		setCameraPosition(pos);
	}

	/**
	 * Clamps the camera centre so the view stays inside the map, using the renderer's view bounds
	 * from its last setView and a fixed tile size of 64. With an 800-wide view and a 50-tile map
	 * at scale 1 (3200 wide), x of 100 becomes 400 and x of 3100 becomes 2800. The centre is
	 * rounded down to whole units.
	 */
	private void setCameraPosition(Vector2 pos) {
		final Rectangle rect=_tiledMapRenderer.getViewBounds();
		final int tileSize=64;
		MapProperties properties=_map.getProperties();
		int map_width=properties.get("width",Integer.class)*tileSize;
		int map_height=properties.get("height",Integer.class)*tileSize;
		float x=pos.x,y=pos.y;
		x=Math.max(0,x-rect.width/2.0f)+rect.width/2.0f;
		y=Math.max(0,y-rect.height/2.0f)+rect.height/2.0f;
		x=Math.min(rect.width/2.0f+x,map_width*_scale)-rect.width/2.0f;
		y=Math.min(rect.height/2.0f+y,map_height*_scale)-rect.height/2.0f;
		_camera.position.set((int)x,(int)y,0);
		_camera.update();
	}
	protected void _onCoinCollected() {
		ProgressBar progressBar=_hud.GetBananaProgressBar().getProgressBar();
		// Each coin adds 0.05 to the HUD banana bar, so twenty coins add 1.0.
		progressBar.SetValue(progressBar.GetValue()+0.05f);
		_collectBanana_soundObject.Stop();
		_collectBanana_soundObject.Play();
	}
	protected void _onHeartCollected() {
		// Raises the player's maximum life by one, then refills life to the new maximum.
		_playerActor.GetPlayerAIAction().addMaxLife(1);
		_playerActor.GetPlayerAIAction().setLifeAll();
	}
	protected void _onKeyCollected(Key.Type type) {
		// The stored key type is what canUnlockCell checks when the player touches a lock cell.
		_playerActor.AddKey(type);
		
		_collectKey_soundObject.Stop();
		_collectKey_soundObject.Play();
	}

	/**
	 * For each coin in reach that is not yet flagged, flags it once and attaches three actions.
	 * They are a movement at speed 8 without rotation, a follow steering toward the player's
	 * current centre, and a check that collects it. The flag keeps a coin from getting a second
	 * set of actions on later frames.
	 */
	private void handleCoinCollecting(float delta) {
		for(int i=_coins.size()-1;i>=0;--i) {
			final Banana coin=_coins.get(i);
			if(coin._flagged==false) {
				float distanceX=(coin.getX()+coin.getWidth()*coin.getScaleX()/2.0f)-(_playerActor.getX()+_playerActor.getWidth()/2.0f);
				float distanceY=(coin.getY()+coin.getHeight()*coin.getScaleY()/2.0f)-(_playerActor.getY()+_playerActor.getHeight()/2.0f);
				float distance=(float)Math.sqrt((distanceX*distanceX+distanceY*distanceY));
				if(distance<_coinCatchDistance) {
					coin._flagged=true;
					{
						final MovementAction	movementAction=new MovementAction(coin);
						movementAction.SetSpeed(8.0f);
						movementAction._enableAutoRotate=false;
						
						final FollowAction followAction=new FollowAction(movementAction);
						followAction.SetTurnRate(0.5f);
						followAction.SetPositionProxy(new FollowAction.IPositionProxy() {
							// One vector is reused on every call, so the follow action reads a
							// fresh player centre each query without allocating.
							private Vector2 _pos=new Vector2();
							@Override
							public Vector2 getPos() {
								return _pos.set(_playerActor.getX()+_playerActor.getWidth()/2.0f,_playerActor.getY()+_playerActor.getHeight()/2.0f);
							}
						});
						Action collectAction=new Action(){
							@Override
							public boolean act(float delta) {
								float distanceX=(coin.getX()+coin.getWidth()/2.0f)-(_playerActor.getX()+_playerActor.getWidth()/2.0f);
								float distanceY=(coin.getY()+coin.getHeight()/2.0f)-(_playerActor.getY()+_playerActor.getHeight()/2.0f);
								float distance=(float)Math.sqrt((distanceX*distanceX+distanceY*distanceY));
								if(distance<_coinCollectDistance) {
									// Removing the coin from the list and from its group makes it
									// stop drawing and acting, so the collection happens once.
									_coins.remove(coin);
									coin.remove();
									_onCoinCollected();
								}
								return false;
							}
						};
						coin.addAction(movementAction);
						coin.addAction(followAction);
						coin.addAction(collectAction);
					}
				}
			}
		}
	}
	/**
	 * Same pull-and-collect flow as coins, for keys: the hover is stopped before the pull actions
	 * are added, and collection passes the key's type to _onKeyCollected.
	 */
	private void handleKeyCollecting(float delta) {
		for(int i=_keys.size()-1;i>=0;--i) {


			final Key key=_keys.get(i);
			if(key._flagged==false) {
				float distanceX=(key.getX()+key.getWidth()*key.getScaleX()/2.0f)-(_playerActor.getX()+_playerActor.getWidth()/2.0f);
				float distanceY=(key.getY()+key.getHeight()*key.getScaleY()/2.0f)-(_playerActor.getY()+_playerActor.getHeight()/2.0f);
				float distance=(float)Math.sqrt((distanceX*distanceX+distanceY*distanceY));
				if(distance<_coinCatchDistance) {
					key._flagged=true;
					key.deactivateHover();
					{
						final MovementAction	movementAction=new MovementAction(key);
						movementAction.SetSpeed(8.0f);
						movementAction._enableAutoRotate=false;
						
						final FollowAction followAction=new FollowAction(movementAction);
						followAction.SetTurnRate(0.5f);
						followAction.SetPositionProxy(new FollowAction.IPositionProxy() {
							private Vector2 _pos=new Vector2();
							@Override
							public Vector2 getPos() {
								return _pos.set(_playerActor.getX()+_playerActor.getWidth()/2.0f,_playerActor.getY()+_playerActor.getHeight()/2.0f);
							}
						});
						Action collectAction=new Action(){
							@Override
							public boolean act(float delta) {
								float distanceX=(key.getX()+key.getWidth()/2.0f)-(_playerActor.getX()+_playerActor.getWidth()/2.0f);
								float distanceY=(key.getY()+key.getHeight()/2.0f)-(_playerActor.getY()+_playerActor.getHeight()/2.0f);
								float distance=(float)Math.sqrt((distanceX*distanceX+distanceY*distanceY));
								if(distance<_coinCollectDistance) {
									_keys.remove(key);
									key.remove();
									_onKeyCollected(key.GetType());
								}
								return false;
							}
						};
						key.addAction(movementAction);
						key.addAction(followAction);
						key.addAction(collectAction);
					}
				}
			}
		
		}
	}

	/**
	 * Same pull-and-collect flow as coins, for heart containers: collection raises and refills the
	 * player's life.
	 */
	private void handleHeartContainerCollecting(float delta) {
		for(int i=_hearts.size()-1;i>=0;--i) {


			final HeartContainer heartContainer=_hearts.get(i);
			if(heartContainer._flagged==false) {
				float distanceX=(heartContainer.getX()+heartContainer.getWidth()*heartContainer.getScaleX()/2.0f)-(_playerActor.getX()+_playerActor.getWidth()/2.0f);
				float distanceY=(heartContainer.getY()+heartContainer.getHeight()*heartContainer.getScaleY()/2.0f)-(_playerActor.getY()+_playerActor.getHeight()/2.0f);
				float distance=(float)Math.sqrt((distanceX*distanceX+distanceY*distanceY));
				if(distance<_coinCatchDistance) {
					heartContainer._flagged=true;
					heartContainer.deactivateHover();
					{
						final MovementAction	movementAction=new MovementAction(heartContainer);
						movementAction.SetSpeed(8.0f);
						movementAction._enableAutoRotate=false;
						
						final FollowAction followAction=new FollowAction(movementAction);
						followAction.SetTurnRate(0.5f);
						followAction.SetPositionProxy(new FollowAction.IPositionProxy() {
							private Vector2 _pos=new Vector2();
							@Override
							public Vector2 getPos() {
								return _pos.set(_playerActor.getX()+_playerActor.getWidth()/2.0f,_playerActor.getY()+_playerActor.getHeight()/2.0f);
							}
						});
						Action collectAction=new Action(){
							@Override
							public boolean act(float delta) {
								float distanceX=(heartContainer.getX()+heartContainer.getWidth()/2.0f)-(_playerActor.getX()+_playerActor.getWidth()/2.0f);
								float distanceY=(heartContainer.getY()+heartContainer.getHeight()/2.0f)-(_playerActor.getY()+_playerActor.getHeight()/2.0f);
								float distance=(float)Math.sqrt((distanceX*distanceX+distanceY*distanceY));
								if(distance<_coinCollectDistance) {
									_hearts.remove(heartContainer);
									heartContainer.remove();
									_onHeartCollected();
								}
								return false;
							}
						};
						heartContainer.addAction(movementAction);
						heartContainer.addAction(followAction);
						heartContainer.addAction(collectAction);
					}
				}
			}
		
		}
	}
	/**
	 * Always draws the player's debug output, and everything else only while the player's
	 * _showViewBounds is set. The first pass over each Lightning turns off detached ends, switches
	 * to generation fade and kills its children. Each Lightning is then aimed from its own
	 * position to the player's corner and stepped with the frame delta, so lightning only updates
	 * while this pass runs.
	 */
	public void drawDebug(ShapeRenderer debug_shapeRenderer,BitmapFont debug_bitmapFont,SpriteBatch debug_spritebatch) {
		_playerActor.drawDebug(debug_shapeRenderer,debug_bitmapFont,debug_spritebatch);
		if(_playerActor._showViewBounds==false)
			return;
		if(_debugMonsters) {
			for(AnimatedGameObject it:_monsters) {
				it.drawDebug(debug_shapeRenderer,debug_bitmapFont,debug_spritebatch);
			}
		}
		for(AnimatedGameObject it:_hearts) {
			it.drawDebug(debug_shapeRenderer,debug_bitmapFont,debug_spritebatch);
		}
		
		for(Lightning it:_lightnings) {
			if(it._childrenDetachedEnd==true) {
				it._childrenDetachedEnd=false;
				it._alphaFadeType=Lightning.LightningFadeType.GENERATION;
				it.killAllChildren();
			}
			it._startX=it.getX();
			it._startY=it.getY();
			it._endX=_playerActor.getX();
			it._endY=_playerActor.getY();
			float delta=Gdx.graphics.getDeltaTime();
			it.update(debug_shapeRenderer,delta);
		}
		
		_physic.drawDebug(debug_shapeRenderer,debug_bitmapFont,debug_spritebatch);
	}
	
	/**
	 * Returns a new list of monsters whose global-bounds centre lies inside rect; a monster that
	 * only partly overlaps with its centre outside is left out, and the list is empty if none
	 * match.
	 */
	public ArrayList<AnimatedGameObject> findMonsters(Rectangle rect) {
		ArrayList<AnimatedGameObject> result=new ArrayList<AnimatedGameObject>();
		for(AnimatedGameObject it:_monsters) {
			Vector2 center=new Vector2();
			if(rect.contains(it.GetGlobalBounds().getCenter(center))) {
				result.add(it);
			}
		}
		return result;
	}
	/**
	 * Same as the rectangle version, testing each monster's bounds centre against the circle.
	 */
	public ArrayList<AnimatedGameObject> findMonsters(Circle circle) {
		ArrayList<AnimatedGameObject> result=new ArrayList<AnimatedGameObject>();
		for(AnimatedGameObject it:_monsters) {
			Vector2 center=new Vector2();
			if(circle.contains(it.GetGlobalBounds().getCenter(center))) {
				result.add(it);
			}
		}
		return result;
	}
	public ArrayList<AnimatedGameObject> findMonsters(Vector2 pos,float radius) {
		return findMonsters(new Circle(pos,radius));
	}
	
	public OrthographicCamera GetCamera() {
		return _camera;
	}
	/**
	 * Picks, among monsters whose centre is inside globalViewBounds, the one closest to pos with
	 * no "blocked" ground tile on the line between them. It returns null when no monster
	 * qualifies, and on equal distances it keeps the first found, since the comparison is strict.
	 */
	public AnimatedGameObject findNearestMonster(Vector2 pos,Rectangle globalViewBounds) {
		ArrayList<AnimatedGameObject> foundMonsters=findMonsters(globalViewBounds);
		AnimatedGameObject nearestMonster=null;
		float distance=Float.MAX_VALUE;
		for(AnimatedGameObject it:foundMonsters) {
			Vector2 center=new Vector2();
			Vector2 monsterPos=it.GetGlobalBounds().getCenter(center);
			if(!MapService.hasIntersection(_groundLayer,pos,monsterPos,"blocked")) {
				Vector2 diff=monsterPos.cpy().sub(pos);
				float length=diff.len();
				if(length<distance) {
					distance=length;
					nearestMonster=it;
				}
			}
		}
		return nearestMonster;
	}

	
	
	
	
	
	public void resize(int width,int height) {
		
		// The viewport is set to the window size in pixels; the 0.65 zoom then decides how much of
		// the world fits.
		_camera.viewportWidth=width;
		_camera.viewportHeight=height;
		_camera.update();
	}
	
	public void draw(float delta) {
		float lightSize=1500.0f;
		Vector2 position_topLeft=new Vector2(_playerActor.getX()-lightSize*0.5f+0.5f,_playerActor.getY()+0.5f-0.5f*lightSize);
		
		// Clears to opaque black before drawing the layers and stages.
		Gdx.gl.glClearColor( 0, 0, 0, 1 );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
		
		
		drawScene(_batch,_camera);
	}
	
	public void dispose() {
		_stage.dispose();
		_mainStage.dispose();
		_batch.dispose();
		// The renderer disposes the batch it made, which both stages draw with.
		_tiledMapRenderer.dispose();
		_map.dispose();
		_shapeRenderer.dispose();
	}

	/**
	 * Tile and cell events from the ground layer handler are only printed; removed cells are
	 * ignored.
	 */
	@Override
	public void OnTileAdded(TileLayerHandler tileLayerHandler,int x,int y) {
		System.out.println("TileAdded: "+x+":"+y);
	}

	@Override
	public void OnTileRemoved(TileLayerHandler tileLayerHandler,int x,int y) {
		System.out.println("TileRemoved: "+x+":"+y);
	}
	@Override
	public void OnCellAdded(TileLayerHandler tileLayerHandler,int x,int y) {
		System.out.println("CellAdded: "+x+":"+y);
	}
	
	@Override
	public void OnCellRemoved(TileLayerHandler tileLayerHandler,int x,int y) {
	}
	@Override
	public void OnHit(CellInfo cellInfo,Vector2 dir) {
		if(dir.x==MapService.UP.x) {
			if(dir.y<MapService.UP.y) {
			}
		}
		if(dir.x==MapService.DOWN.x) {
			if(dir.y>MapService.DOWN.y) {
			}
		}
		if(dir.x==MapService.RIGHT.x) {
			if(dir.y>MapService.RIGHT.y) {
			}
		}
		if(dir.x==MapService.LEFT.x) {
			if(dir.y<MapService.LEFT.y) {
			}
		}
		if(dir.x==MapService.ZERO.x&&dir.y==MapService.ZERO.y) {
			if(cellInfo.GetType().equals("WALL")||cellInfo.GetType().equals("DIRT")) {
			} else {
				if(cellInfo.GetType().equals("BOULDER")) { 
				}
			}
		}
	}
	public TileLayerHandler GetGroundLayerHandler() {
		return _tileLayerHandler_ground;
	}
	public TiledMapTileLayer GetGroundLayer() {
		return _tileLayerHandler_ground._layer;
	}
	/**
	 * Must run before initialize, update or disablePhysicObjects, since they read _playerActor
	 * without a null check. Links the player to this level, registers a collision listener, a life
	 * listener and a movement-sound listener on its AI action, and hands the player to Physic.
	 */
	public void SetPlayerActor(PlayerActor playerActor) {
		_playerActor=playerActor;
		_playerActor._level=this;
		_playerActor.GetPlayerAIAction().SetPlayerAIActionListener(new PlayerAIAction.IPlayerAIActionListener() {
			@Override
			public boolean OnPreCollision(CellInfo cellInfo,int dir) {
				boolean result=false;
				boolean canUnlock=canUnlockCell(cellInfo);
				if(canUnlock) {
					cellInfo.Remove();
					_opendoor_soundObject.Stop();
					_opendoor_soundObject.Play();
				} else {
					boolean destroyOnTouch=canDestroyOnTouch(cellInfo);
					if(destroyOnTouch) {
						cellInfo.Remove();
					} else {
						result=true;
					}
				}
				return result;
			}
			@Override
			public void OnCollision(CellInfo cellInfo,int dir) {
			}
		});
		
		_playerActor.GetPlayerAIAction().AddPlayerAIListener(new IPlayerAIListener() {
			
			@Override
			public void OnDeath() {
				_death_soundObject.Stop();
				_death_soundObject.Play();
			}
			@Override
			public void OnFallDeath() {
				_falldeath_soundObject.Stop();
				_falldeath_soundObject.Play();
			}
			@Override
			public void OnLifeChanged(float value) {
				
			}
			@Override
			public void OnMaxLifeChanged(int value) {
			
				
			}
			@Override
			public void OnFocusTargetBegin(AnimatedGameObject target) {
				
				
			}
			@Override
			public void OnFocusTargetFrame(AnimatedGameObject target) {
				
				
			}
			@Override
			public void OnFocusTargetEnd(AnimatedGameObject target) {
				
				
			}
		});
		
		_playerActor.GetPlayerAIAction().AddAIListener(new PlayerAIAction.IAIListener() {
			
			@Override
			public void OnJump() {
				_jump_soundObject.Stop();
				_jump_soundObject.Play();
			}
			@Override
			public void OnJumpLeft() {
			}
			@Override
			public void OnJumpRight() {
			}
			@Override
			public void OnCollisionLeft() {
				// Wall bumps play quietly at 0.1 volume on either side.
				float volume=0.1f;
				_hitWall_soundObject.Stop();
				_hitWall_soundObject.SetVolume(volume);
				_hitWall_soundObject.Play(volume);
			}
			@Override
			public void OnCollisionRight() {
				float volume=0.1f;
				_hitWall_soundObject.Stop();
				_hitWall_soundObject.SetVolume(volume);
				_hitWall_soundObject.Play(volume);
			}
			@Override
			public void OnCollisionTop() {
				
			}
			@Override
			public void OnCollisionBottom() {
				
			}
			@Override
			public void OnGroundAfterJumping(float velocityY) {
				// Volume grows with landing speed: |velocityY| divided by 12, clamped to 0..1,
				// eased with Sine.IN and capped at 0.75. A speed of 6 gives 0.5 and then about
				// 0.29; a speed of 12 or more gives 1, capped to 0.75.
				float maxVelocityY=12;
				float volume=1/maxVelocityY*Math.abs(velocityY);
				if(volume<0) volume=0;
				if(volume>1) volume=1;
				volume=Sine.IN.compute(volume);
				volume=Math.min(0.75f,volume);
				
				_groundhit_soundObject.Stop();
				_groundhit_soundObject.SetVolume(volume);
				_groundhit_soundObject.Play(volume);
			}
			@Override
			public void OnGroundAfterFalling(float velocityY) {
				float maxVelocityY=12;
				float volume=1/maxVelocityY*Math.abs(velocityY);
				
				if(volume<0) volume=0;
				if(volume>1) volume=1;
				volume=Sine.IN.compute(volume);
				volume=Math.min(0.75f,volume);
				
				_groundhit_soundObject.Stop();
				_groundhit_soundObject.SetVolume(volume);
				_groundhit_soundObject.Play(volume);
			}
			@Override
			public void OnWallJumpLeft() {
				_jump_soundObject.Stop();
				_jump_soundObject.Play();
			}
			@Override
			public void OnWallJumpRight() {
				_jump_soundObject.Stop();
				_jump_soundObject.Play();
			}
			@Override
			public void OnRoll() {
				
			}
			@Override
			public void OnHang() {
				
			}
			@Override
			public void OnClimbUp() {
				
			}
			@Override
			public void OnClimbDown() {
				
			}
		});
		_physic.SetPlayer(playerActor);
		
	}
	private void _onGameOver() {
		// Flags the big banana's catch as game over on the player and plays its sound.
		_playerActor.gameOver();
		_gameOver_soundObject.Stop();
		_gameOver_soundObject.Play();
	}
	public void setGhostPlayerActor(PlayerActor ghostPlayer) {
		// Ghost players are tinted to 25% opacity and go in the ghost group, the first child of
		// _mainGroup, so they draw under every other actor group.
		ghostPlayer.setColor(new Color(1,1,1,0.25f));
		_ghostGroup.addActor(ghostPlayer);
	}
	/**
	 * True only for a blocked cell that has the "destroyOnTouch" key.
	 */
	protected boolean canDestroyOnTouch(CellInfo cellInfo) {
		if(cellInfo.IsCellBlocked()) {
			boolean destroyOnTouch=cellInfo.isCellByKey("destroyOnTouch");
			if(destroyOnTouch) {
				return true;
			}
		}
		return false;
	}
	/**
	 * True only for a lock cell whose "color" value names a Key.Type the player holds. The value
	 * goes through Enum.valueOf, so it must match a constant name exactly or an
	 * IllegalArgumentException is thrown.
	 */
	protected boolean canUnlockCell(CellInfo cellInfo) {
		if(cellInfo.IsCellLock()) {
			String color=cellInfo.GetCellValueByKey("color");
			boolean hasKey=_playerActor.HasKey(Key.Type.valueOf(color));
			if(hasKey) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Must be called before initialize if the map has a SPACESHIP rectangle, because initObjects
	 * uses _spaceShip without a null check.
	 */
	public void SetSpaceShipActor(final SpaceShip spaceShip) {
		_spaceShip=spaceShip;
		_spaceShip._level=this;
	}
	
	/**
	 * Spawns map content in order: player and pickups, then ship and monsters, then lightning
	 * segments. Without a landed ship the player becomes the ship's pilot and stops updating, and
	 * it is not added to _playerGroup here; a landed ship puts the player straight into
	 * _playerGroup. The camera is then set to the player, and the first update snaps it there
	 * again since _first is still false.
	 */
	public void initialize() {
		initPlayersAndMonsters();
		initObjects();
		initLightningSegments();
		
		if((_spaceShip!=null) && (_playerActor!=null )) {
			if(_isSpaceShipLanded==false) {
				_spaceShip.SetPilot(_playerActor);
				_playerActor._noUpdating=true;
			} else {
				_playerGroup.addActor(_playerActor);
			}
		}
		
		Vector2 playerWorldPos=_playerActor.localToStageCoordinates(new Vector2(_playerActor.getWidth()/2.0f,_playerActor.getHeight()/2.0f));
		setCameraPosition(playerWorldPos);
	}
	
	/**
	 * Tests the player's global bounds against each monster's and applies one hit of damage 1 with
	 * 1.2 off time per touching monster, so two monsters touching in one frame call hit twice. A
	 * hit that leaves the player dead records the death as caused by a monster.
	 */
	private void handleMonstersPlayerCollision(float delta) {
		Rectangle globalBoundingBox_player=_playerActor.GetGlobalBounds();
		for(MonsterActor monster : _monsters) {
			Rectangle globalBoundingBox=monster.GetGlobalBounds();
			boolean hit=globalBoundingBox_player.contains(globalBoundingBox)||globalBoundingBox_player.overlaps(globalBoundingBox);
			if(hit) {
				Hit hit_value=new Hit();
				hit_value._damage=1;
				hit_value._offTime=1.2f;
				_playerActor.hit(hit_value);
				if(_playerActor.GetPlayerAIAction()._isDeath) {
					_playerActor.GetPlayerAIAction()._deathType=PlayerAIAction.DEATH_TYPE.DEATH_BY_MONSTER;
				}
			}	
		}
	}
	
	public HUD GetHud() {
		return _hud;
	}
	public Physic physic() {
		return _physic;
	}
}
