package com.CyneLor.assets;

import com.CyneLor.entities.JointAtlas;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Holds every shared asset of the game. load() only queues; update(), called every frame, advances
 * the loading and reports it to the listener: OnBegin on the first update after load(), OnLoading
 * while it runs and OnFinished once when all is loaded.
 */
public class Assets
{
	public interface ILoadListener
	{
		void OnBegin();
		void OnLoading(float progress);
		void OnFinished();
	}

	private static final String IMAGE_ATLAS = "images/images.atlas";
	private static final String PLAYER_JOINTS = "images/player_joints.json";
	private static final String[] SOUNDS = { "jump1", "walljump1", "walljump2", "gameOver1_sound", "death1_sound",
			"falldeath1_sound", "collect1", "collect2", "opendoor1", "groundhit1", "rockpush1", "rockstop1" };

	private static Assets _instance = null;

	public AssetManager _assetManager = new AssetManager();

	private ILoadListener _loadListener = null;
	private boolean _loading = false;
	private boolean _begun = false;
	private BitmapFont _bitmapFont = null;
	private JointAtlas _playerJointAtlas = null;

	public static Assets GetInstance()
	{
		if (_instance == null)
			_instance = new Assets();
		return _instance;
	}

	public void load()
	{
		_assetManager.load(IMAGE_ATLAS, TextureAtlas.class);
		for (String sound : SOUNDS)
			_assetManager.load("sounds/" + sound + ".wav", Sound.class);
		_loading = true;
		_begun = false;
	}

	public void update()
	{
		if (!_loading)
			return;

		if (!_begun)
		{
			_begun = true;
			if (_loadListener != null)
				_loadListener.OnBegin();
		}

		boolean finished = _assetManager.update();
		if (_loadListener != null)
			_loadListener.OnLoading(_assetManager.getProgress());

		if (finished)
		{
			_loading = false;
			if (_loadListener != null)
				_loadListener.OnFinished();
		}
	}

	public void SetLoadListener(ILoadListener loadListener)
	{
		_loadListener = loadListener;
	}

	public Object get(String fileName)
	{
		return _assetManager.get(fileName);
	}

	public TextureAtlas GetImageTextureAtlas()
	{
		return _assetManager.get(IMAGE_ATLAS, TextureAtlas.class);
	}

	public BitmapFont GetBitmapFont()
	{
		if (_bitmapFont == null)
			_bitmapFont = new BitmapFont();
		return _bitmapFont;
	}

	public JointAtlas GetPlayerJointAtlas()
	{
		if (_playerJointAtlas == null)
			_playerJointAtlas = new JointAtlas(PLAYER_JOINTS);
		return _playerJointAtlas;
	}

	/**
	 * Releases everything; the next GetInstance() starts with a new, empty manager.
	 */
	public void dispose()
	{
		_assetManager.dispose();
		if (_bitmapFont != null)
			_bitmapFont.dispose();
		_instance = null;
	}
}
