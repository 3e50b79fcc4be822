package soundsystem;

import com.badlogic.gdx.audio.Sound;

/**
 * One sound effect with its volume; Stop() ends every instance of it that is playing.
 */
public class SoundObject
{
	private final Sound _sound;
	private float _volume = 1f;

	public SoundObject(Sound sound)
	{
		_sound = sound;
	}

	public void Play()
	{
		Play(_volume);
	}

	public void Play(float volume)
	{
		_sound.play(volume);
	}

	public void Stop()
	{
		_sound.stop();
	}

	public void SetVolume(float volume)
	{
		_volume = volume;
	}
}
