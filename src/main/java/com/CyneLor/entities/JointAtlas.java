/*
 * Loads a JSON file of named images, each with keyed joint positions and rotations, once at
 * construction, and looks images up by name.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class JointAtlas {

	public static class ImageData {

		public String name;
		public ArrayList<JointData> joints;
	}

	public static class JointData {

		public String key;
		public float x;
		public float y;
		public float rot;
	}

	public static class JointAtlasData {

		private ArrayList<ImageData> images;
	}

	private final JointAtlasData _jointAtlasData;

	/**
	 * Resolves the path as an internal file.
	 */
	public JointAtlas(String internalPackFile) {
		this(Gdx.files.internal(internalPackFile));
	}

	public JointAtlas(FileHandle packFile) {
		_jointAtlasData = parse(packFile);
	}

	private ImageData findImageDataByName(String name) {

		// Linear scan in file order: the first image with a matching name wins when names repeat,
		// and null is returned when none matches.
		for (ImageData image : _jointAtlasData.images) {
			if (image.name.equals(name)) {
				return image;
			}
		}
		return null;
	}

	public ImageData findRegion(String name) {
		return findImageDataByName(name);
	}

	/**
	 * libGDX Json fills fields by reflection, which is how the private images list gets set.
	 */
	private JointAtlasData parse(FileHandle file) {

		return (new Json()).fromJson(JointAtlasData.class, file);
	}
}
