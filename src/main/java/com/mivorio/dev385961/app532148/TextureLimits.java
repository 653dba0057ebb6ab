/*
 * Shares the recorded maximum texture size through static fields that any code may read or set.
 */
package com.mivorio.dev385961.app532148;

/**
 * The largest bitmap size the hardware canvas takes, as recorded by MaxTextureSizeLinearLayout;
 * 0 until a hardware-accelerated draw has happened.
 */
public final class TextureLimits
{
	public static int maxWidth;
	public static int maxHeight;

	private TextureLimits() {}
}
