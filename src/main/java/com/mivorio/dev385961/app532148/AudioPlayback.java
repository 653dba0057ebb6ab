/*
 * Groups the playback states that the audio broadcast's state extra names.
 */
package com.mivorio.dev385961.app532148;

/**
 * Audio playback states, as named in the state extra of the audio broadcast.
 */
public final class AudioPlayback
{
	private AudioPlayback() {}

	public enum State
	{
		Playing,
		Paused,
		Stopped
	}
}
