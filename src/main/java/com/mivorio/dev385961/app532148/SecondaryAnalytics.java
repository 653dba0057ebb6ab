/*
 * Holds one shared instance, which the JVM creates lazily when InstanceHolder is first used.
 */
package com.mivorio.dev385961.app532148;

/**
 * The third analytics path of AnalyticsTracker; it has no tracking of its own.
 */
public final class SecondaryAnalytics
{
	private SecondaryAnalytics() {}

	/**
	 * The instance is created when this holder class is first loaded.
	 */
	static final class InstanceHolder
	{
		static final SecondaryAnalytics instance = new SecondaryAnalytics();
	}
}
