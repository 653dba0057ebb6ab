/*
 * Holds the options a caller passes with an ad request, namely banner placement.
 */
package com.mivorio.dev385961.app532148;

/**
 * Options of an ad request.
 */
public final class AdOptions
{
	private AdOptions() {}

	/**
	 * Where on the screen the banner goes; the screens only use NONE.
	 */
	public enum Placement
	{
		NONE
	}
}
