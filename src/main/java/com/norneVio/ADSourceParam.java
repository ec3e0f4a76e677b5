/*
 * Carries the app id that an agent's loadAdSource uses to start its network.
 */
package com.norneVio;

/**
 * A network's account, as the game side configures it.
 */
public class ADSourceParam {
	private final String mAppId;

	public ADSourceParam(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}
}
