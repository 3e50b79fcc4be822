/*
 * Fills the wrapped Pixmap's pixel bytes in place with multi-octave lattice noise. The perlinNoise
 * overloads supply defaults (no offsets, cosine interpolation) and build a NoiseGenerator with the
 * seed and interpolation. For each pixel they then ask getNoises, or getStitchNoises when the
 * image must tile, for four channel values and write them into the buffer. Each octave samples a
 * hashed integer lattice and smooths between its corners with the chosen IInterpolate. The
 * channelOptions bitmask decides which channels get noise; the rest are zeroed and alpha is left
 * opaque.
 */
package com.CyneLor.helper;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;

import java.nio.ByteBuffer;

// implementation of the PerlinNoise filter (can be stitched and fractalled as well)

public class BitmapData
{
	/**
	 * Selects the blend used between lattice corners; setProperties maps each value to an
	 * IInterpolate.
	 */
	public enum InterpolateType
	{
		COSINE,
		LINEAR
	}
	
	public enum INTERPOLATE_TYPE
	{
		LINEAR
	}
	
	private Pixmap _pixmap = null;
	
	public BitmapData(Pixmap pixmap)
	{
		_pixmap = pixmap;
	}
	
	public void perlinNoise(float baseX, float baseY, int numOctaves, int randomSeed, boolean stitch, boolean fractalNoise, int channelOptions, boolean grayScale)
	{
		perlinNoise(baseX, baseY, numOctaves, randomSeed, stitch, fractalNoise, channelOptions, grayScale, new Vector2[0]);
	}
	
	public void perlinNoise(float baseX, float baseY, int numOctaves, int randomSeed, boolean stitch, boolean fractalNoise, int channelOptions, boolean grayScale, Vector2[] offsets)
	{
		perlinNoise(baseX, baseY, numOctaves, randomSeed, stitch, fractalNoise, channelOptions, grayScale, offsets, InterpolateType.COSINE);
	}
	
	public void perlinNoise(float baseX, float baseY, int numOctaves, int randomSeed, boolean stitch, boolean fractalNoise, int channelOptions, boolean grayScale, Vector2[] offsets, InterpolateType interpolateType)
	{
		// Zero octaves leaves the pixmap untouched.
		if (numOctaves == 0)
		{
			return;
		}
		
		NoiseGenerator noiseGenerator = new NoiseGenerator();
		// Must happen before any sampling, since createNoise calls the interpolator set here.
		noiseGenerator.setProperties(randomSeed, interpolateType);
		
		float[] noises;
		boolean[] channels = new boolean[4];	// { 0:R, 1:G, 2:B, 3:A }
		boolean chR, chG, chB, chA;
		chR = chG = chB = false;
		
		// set property of channels
		if (!grayScale)
		{
			// Bitmask test, e.g. channelOptions 5 (RED 1 + BLUE 4) turns on red and blue only.
			chR = (channelOptions & BitmapDataChannel.RED) == BitmapDataChannel.RED;
			channels[0] = chR;
			chG = (channelOptions & BitmapDataChannel.GREEN) == BitmapDataChannel.GREEN;
			channels[1] = chG;
			chB = (channelOptions & BitmapDataChannel.BLUE) == BitmapDataChannel.BLUE;
			channels[2] = chB;
		}
		// Alpha is tested even in grayscale, where the colour flags stay false and only the value
		// at index 0 is used.
		chA = (channelOptions & BitmapDataChannel.ALPHA) == BitmapDataChannel.ALPHA;
		channels[3] = chA;
		
		// Absolute-index puts write into the pixmap's buffer without moving its position.
		ByteBuffer data = _pixmap.getPixels();
		
		int width, height;
		height = _pixmap.getHeight();
		
		for (int y = 0; y < height; y++)
		{
			width = _pixmap.getWidth();
			for (int x = 0; x < width; x++)
			{
				if (stitch)
					noises = noiseGenerator.getStitchNoises(x, y, width, height, baseX, baseY, numOctaves, fractalNoise, channels, grayScale, offsets);
				else
					noises = noiseGenerator.getNoises(x, y, baseX, baseY, numOctaves, fractalNoise, channels, grayScale, offsets);
				
				byte valueR, valueG, valueB, valueA;
				
				// Four bytes per pixel in R, G, B, A order; e.g. width 64, x 3, y 2 gives (128 +
				// 3) * 4 = 524.
				int baseIndex = (width * y + x) * 4;
				int r = baseIndex;
				int g = r + 1;
				int b = r + 2;
				int a = r + 3;
				
				if (grayScale)
				{
					// Scales noise to a byte: 0.5 gives 128, stored as signed byte -128, read back
					// unsigned as 128.
					valueR = valueG = valueB = (byte)(noises[0] * 256.0f);
					data.put(r, valueR);
					data.put(g, valueG);
					data.put(b, valueB);
				}
				else
				{
					valueR = (byte)(noises[0] * 256.0f);
					valueG = (byte)(noises[1] * 256.0f);
					valueB = (byte)(noises[2] * 256.0f);
					
					if (!chR) valueR = 0;
					if (!chG) valueG = 0;
					if (!chB) valueB = 0;
					
					data.put(r, valueR);
					data.put(g, valueG);
					data.put(b, valueB);
				}
				
				// Opaque unless the alpha channel was requested.
				valueA = (byte) 255;
				if (chA) valueA = (byte)(noises[3] * 256.0f);
				
				data.put(a, valueA);
			}
		}
	}
	
	private interface IInterpolate
	{
		public float interpolate(float a, float b, float alpha);
	}
	
	private class CosineInterpolate implements IInterpolate
	{
		public float interpolate(float a, float b, float alpha)
		{
			// c eases alpha: 0 gives 0, 0.5 gives 0.5, 1 gives 1, flatter near the ends than the
			// linear blend.
			float c = (float) ((1 - Math.cos((float) (alpha * Math.PI))) * 0.5f);
			return a * (1 - c) + b * c;
		}
	}
	
	private class LinearInterpolate implements IInterpolate
	{
		public float interpolate(float a, float b, float alpha)
		{
			return a * (1 - alpha) + b * alpha;
		}
	}
	
	private class NoiseGenerator
	{
		/**
		 * Octave i is weighted by this to the power i + 1: 0.5, 0.25, 0.125.
		 */
		private float _PERSISTENCE = 0.5f;
		/**
		 * _A and _B are the multiply and add terms in noise; _M masks its result non-negative and
		 * scales it to a fraction.
		 */
		private int _A = 1103515245;
		private int _B = 12345;
		private int _M = Integer.MAX_VALUE;
		private int _seed = 1;
		private IInterpolate _interpolate;
		
		public NoiseGenerator()
		{
			
		}
		
		public void setProperties(int seed, InterpolateType type)
		{
			// Seed 0 keeps the default 1; others are reduced modulo 0xFFFFFF, e.g. 16777216
			// becomes 1.
			if (seed != 0)
				_seed = seed % 0xFFFFFF;
			// Only these two types set _interpolate, which createNoise needs.
			if (type == InterpolateType.COSINE)
				_interpolate = new CosineInterpolate();
			else if (type == InterpolateType.LINEAR)
				_interpolate = new LinearInterpolate();
		}
		
		public float[] getStitchNoises(int x, int y, int w, int h, float baseX, float baseY, int numOctaves, boolean fractalNoise, boolean[] channels, boolean grayScale, Vector2[] offsets)
		{
			int xw = (x + w);
			int yh = (y + h);
			float ratioX, ratioY;
			float iRatioX, iRatioY;
			float[] n11, n12, n21, n22;
			float[] noises;
			
			// Samples the point and copies one tile width right, one tile height down and both. At
			// x 0, y 0 all weight falls on n22, the sample at (w, h), and near the right and
			// bottom edges it shifts to n11, so opposite edges match.
			n11 = getNoises(x, y, baseX, baseY, numOctaves, fractalNoise, channels, grayScale, offsets);
			n12 = getNoises(xw, y, baseX, baseY, numOctaves, fractalNoise, channels, grayScale, offsets);
			n21 = getNoises(x, yh, baseX, baseY, numOctaves, fractalNoise, channels, grayScale, offsets);
			n22 = getNoises(xw, yh, baseX, baseY, numOctaves, fractalNoise, channels, grayScale, offsets);
			
			// The four weights multiply out to (ratioX + iRatioX)(ratioY + iRatioY) = 1.
			ratioX = (float)x / w;
			ratioY = (float)y / h;
			iRatioX = 1.0f - ratioX;
			iRatioY = 1.0f - ratioY;
			
			noises = new float[4];
			noises[0] = noises[1] = noises[2] = noises[3] = 0;

			if (grayScale || channels[0])
				noises[0] = n11[0] * ratioX * ratioY + n12[0] * iRatioX * ratioY + n21[0] * ratioX * iRatioY + n22[0] * iRatioX * iRatioY;
			
			if (!grayScale && channels[1])
				noises[1] = n11[1] * ratioX * ratioY + n12[1] * iRatioX * ratioY + n21[1] * ratioX * iRatioY + n22[1] * iRatioX * iRatioY;
			
			if (!grayScale && channels[2])
				noises[2] = n11[2] * ratioX * ratioY + n12[2] * iRatioX * ratioY + n21[2] * ratioX * iRatioY + n22[2] * iRatioX * iRatioY;
			
			if (channels[3])
				noises[3] = n11[3] * ratioX * ratioY + n12[3] * iRatioX * ratioY + n21[3] * ratioX * iRatioY + n22[3] * iRatioX * iRatioY;
			
			return noises;
		}
		
		/**
		 * Sums numOctaves layers of lattice noise per channel; unselected channels keep a buffer
		 * value of 0.
		 */
		public float[] getNoises(int x, int y, float baseX, float baseY, int numOctaves, boolean fractalNoise, boolean[] channels, boolean grayScale, Vector2[] offsets)
		{
			float[] noises;
			float[] buffers;
			boolean chR, chG, chB, chA;
			float offsetX, offsetY;
			float frequency, amp;
			float tx, ty;
			int m;
			float v;
			
			chR = channels[0];
			chG = channels[1];
			chB = channels[2];
			chA = channels[3];
			
			noises = new float[4];
			buffers = new float[4];
			noises[0] = noises[1] = noises[2] = noises[3] = 0;
			buffers[0] = buffers[1] = buffers[2] = buffers[3] = 0;
			
			for (int i = 0; i < numOctaves; i++)
			{
				// Octave i doubles the frequency and halves the weight: i = 0 gives 2 and 0.5, i =
				// 1 gives 4 and 0.25.
				frequency = (float) Math.pow(2, i + 1);
				amp = (float) Math.pow(_PERSISTENCE, i + 1);
				
				// An empty array means no offsets; otherwise it needs an entry for every octave,
				// and a null entry means no offset.
				if (offsets.length == 0 || offsets[i] == null)
				{
					offsetX = offsetY = 0;
				}
				else
				{
					offsetX = offsets[i].x;
					offsetY = offsets[i].y;
				}
				
				// e.g. x 10, baseX 20, frequency 2 gives tx 1, so first-octave cells are baseX / 2
				// pixels wide.
				tx = (x + offsetX) / baseX * frequency;
				ty = (y + offsetY) / baseY * frequency;
				
				if (grayScale)
				{
					buffers[0] = createNoise(tx, ty, 0);
				}
				else
				{
					if (chR) buffers[0] = createNoise(tx, ty, 0);
					if (chG) buffers[1] = createNoise(tx, ty, 1);
					if (chB) buffers[2] = createNoise(tx, ty, 2);
				}
				if (chA) buffers[3] = createNoise(tx, ty, 3);
				
				m = 4;
				for (int j = 0; j < m; j++)
				{
					v = buffers[j];
					// Fractal mode maps linearly, 0.5 to 0.5 and 0 to 0.2; otherwise squaring
					// darkens, 0.5 to 0.25.
					if (fractalNoise)
					{
						v = 0.6f * v + 0.2f;
					}
					else
					{
						v = v * v;
					}
					noises[j] += v * amp;
				}
			}
			return noises;
		}
		
		/**
		 * The integer part picks the lattice cell and the fractional part the position inside it,
		 * e.g. x 1.25 gives cell 1 to 2 with fx 0.25; corners are blended along x, then along y.
		 */
		private float createNoise(float x, float y, int c)
		{
			int ix1 = (int)x;
			int iy1 = (int)y;
			float fx = x - ix1;
			float fy = y - iy1;
			int ix2 = ix1 + 1;
			int iy2 = iy1 + 1;
			float n11, n12, n21, n22;
			n11 = noise(ix1, iy1, c);
			n12 = noise(ix2, iy1, c);
			n21 = noise(ix1, iy2, c);
			n22 = noise(ix2, iy2, c);
			float n1, n2;
			n1 = _interpolate.interpolate(n11, n12, fx);
			n2 = _interpolate.interpolate(n21, n22, fx);
			float result = _interpolate.interpolate(n1, n2, fy);
			return result;
		}
		
		/**
		 * Hashes a lattice point and channel to a value from 0 to about 1; equal inputs give equal
		 * values, so neighbouring cells share corners.
		 */
		private float noise(int x, int y, int c)
		{
			// + binds tighter than ^, so this is (y + c) ^ _B; int overflow wraps.
			int r = (_seed + x) * (y + c ^ _B);
			// << binds tighter than ^, giving (r << 13) ^ r.
			r = (r << 13 ^ r) & 0xFFFFFFFF;
			// Masking with Integer.MAX_VALUE clears the sign bit, so dividing by 2^31 gives a
			// non-negative fraction.
			r = (_A * r + _B) & _M;
			return r / (_M + 1.0f);
		}
	}

	/**
	 * Bit flags combined into channelOptions; getChannelIndex maps a single flag to its array slot
	 * and returns -1 for anything else, e.g. 3.
	 */
	private static class BitmapDataChannel
	{
		public static final int RED = 1;
		public static final int GREEN = 2;
		public static final int BLUE = 4;
		public static final int ALPHA = 8;
		
		public static int getChannelIndex(int c)
		{
			int index = -1;
			switch (c)
			{
				case RED:
					index = 0;
					break;
				case GREEN:
					index = 1;
					break;
				case BLUE:
					index = 2;
					break;
				case ALPHA:
					index = 3;
					break;
			}
			return index;
		}
	}
	
	
	
	public int getPixel(int i, int j)
	{
		return _pixmap.getPixel(i, j);
	}
	
	public void setPixmap(Pixmap pixmap)
	{
		_pixmap = pixmap;
	}
	
	public Pixmap getPixmap()
	{
		return _pixmap;
	}
	
	// intentionally does nothing
	public void draw(Sprite _smooth, Matrix3 drawMatrix) {
		
	}
}
