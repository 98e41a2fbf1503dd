package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the obfuscated PullToRefreshBase.Mode of Android-PullToRefresh: which pulls start a refresh.
 * The views start in PULL_FROM_START; the app sets BOTH on its lists.
 */
public enum g {
	PULL_FROM_START, BOTH
}
