/*
 * Names the points at which an interstitial helper runs the action handed to show().
 */
package com.mivorio.dev385961.app532148;

/**
 * When an interstitial helper runs the action it was given in show().
 */
public enum ActionTiming
{
	RUN_BEFORE_SHOWING,
	RUN_AFTER_SHOWING,
	RUN_ON_CLOSED,
	RUN_ON_CLOSED_OR_FAILED,
	/** The helper runs the action itself. */
	HANDLED_BY_SUBCLASS
}
