/*
 * Counts frames as a float that advances by frame rate times delta while playing. It reports each
 * integer frame change to one FrameListener together with a direction of 1 or -1. With progressive
 * scan on, forward jumps fire every frame passed. Backward moves fire only one step below the
 * previous position.
 */
package com.CyneLor.physic;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Timeline extends Action implements IPlayback {
	public interface FrameListener {
		public void ExecuteFrame(int pos, int dir);
	}
	
	/**
	 * Frames per second. For example, at 24 a delta of 0.05 advances _timePos by 1.2 frames.
	 */
	protected float _frameRate = 24;
	protected boolean _isPlaying = false;
	private int _timePos_int = 0;
	private float _timePos = 0;
	private boolean _progressiveScan = false;
	
	/**
	 * Position at the end of the last update. Comparing it with _timePos tells update which way
	 * time moved.
	 */
	private float _prevTimePos = 0;
	
	private FrameListener _frameListener = null;
	
	public Timeline() {
	}
	
	public int getCurrentFrame() {
		return (int) _timePos;
	}
	
	/**
	 * Returns true only when the integer frame changes, so repeated updates within one frame fire
	 * the listener once.
	 */
	private boolean SetTimePos(int timePos) {
		boolean ret = false;
		
		if (timePos != _timePos_int) {
			_timePos_int = timePos;
			ret = true;
		}
		
		return ret;
	}
	
	
	public void update() {
		if (_progressiveScan) {
			int i_start = (int) _prevTimePos;
			int i_end = (int) _timePos;
			
			int increment = 1;
			// Example: a prevFrame from 5 to 4 sets i_start=5 and i_end=6, so the loop fires frame
			// 4 once, with direction -1.
			if (_timePos < _prevTimePos) {
				// going backwards only steps a single frame from the previous position
				increment = -1;
				i_end = i_start + 1;
			}
			
			// Example: moving from 3.9 to 6.1 fires frames 4, 5 and 6 in order.
			for (int i = i_start; i < i_end; i++) {
				int localFrame = i+increment;
				
				if (SetTimePos(localFrame)) { 
					if (_frameListener != null) {
						_frameListener.ExecuteFrame(localFrame, increment);
					}
				}
			}
		}
		else {
			// Without progressive scan, only the final integer frame is fired, whatever was
			// skipped.
			int increment = 1;
			if (_timePos < _prevTimePos) {
				increment = -1;
			}
			
			if (SetTimePos( (int) _timePos)) { 
				if (_frameListener != null) {
					_frameListener.ExecuteFrame(_timePos_int, increment);
				}
			}
		}
		
		_prevTimePos = _timePos;
	}
	
	
	@Override
	public void reset() {
		_isPlaying = false;
		_timePos_int = 0;
		_timePos = 0;
		_prevTimePos = 0;
	}

	public void gotoAndStop(int frameIndex) {
		_timePos = frameIndex;
		_isPlaying = false;
		
		update();
	}

	public void gotoAndPlay(int frameIndex) {
		_timePos = frameIndex;
		_isPlaying = true;
		
		update();
	}

	@Override
	public void nextFrame() {
		_timePos += 1;
		
		update();
	}

	@Override
	public void prevFrame() {
		_timePos -= 1;
		// Clamped at zero. At frame 0, update sees no change and fires nothing.
		if (_timePos < 0) _timePos = 0;
		
		update();
	}

	@Override
	public void play() {
		_isPlaying = true;
	}

	@Override
	public void stop() {
		_isPlaying = false;
	}

	public void setFrameRate(float frameRate) {
		_frameRate = frameRate;
	}

	public void enableProgressiveScan(boolean value) {
		_progressiveScan = value;
	}
	
	
	public void SetFrameListener(FrameListener frameListener) {
		_frameListener = frameListener;
	}
	
	public boolean isPlaying() {
		return _isPlaying;
	}
	
	
	/**
	 * 
	 * @return _timePos in range 0..1
	 */
	public float GetNormed() {
		// Fraction of the current frame that has elapsed. For example, 6.25 gives 0.25.
		return (_timePos - (int)_timePos);
	}
	
	@Override
	public boolean act(float delta) {
		if (_isPlaying) {
			float time = _frameRate * delta;
			_timePos += time; 
			
			update();
		}
		// Always returns false, so the Action never reports itself finished.
		return false;
	}
}
