/*
 * Defines the calls every ad-network agent answers: loadAdSource once per network account, then
 * load, open and close for each ad format, each reporting back by writing into the ADParam it is
 * given. init only stores the activity and returns true. mInited turns true only when a subclass
 * calls onInitFinish, and onDestroy clears it again. The resume and pause hooks do nothing here,
 * so each subclass overrides only what its network needs.
 */
package com.norneVio;

import android.app.Activity;
import android.view.View;

/**
 * Base of the ad-network agents. The game side inits each agent with its activity, hands it the
 * activity's lifecycle, and calls load, open and close with the ADParam of each ad.
 */
public abstract class BaseADAgent {
	protected Activity mActivity = null;
	private boolean mInited = false;

	public abstract String getAgentName();

	public boolean init(Activity activity) {
		mActivity = activity;
		return true;
	}

	/** Called by the agent once it is ready for loads. */
	protected void onInitFinish() {
		mInited = true;
	}

	public boolean isInited() {
		return mInited;
	}

	/** Gives input focus back to the game's view after an ad took it. */
	protected void resetGameFocus() {
		// android.R.id.content is the activity's content frame; mActivity is null until init has
		// run, so calling this earlier throws.
		View gameView = mActivity.findViewById(android.R.id.content);
		gameView.setFocusableInTouchMode(true);
		gameView.requestFocus();
	}

	public abstract void loadAdSource(ADSourceParam adSourceParam);

	public abstract void loadSplash(ADParam adParam);

	public abstract void openSplash(ADParam adParam);

	public abstract void loadIntersitial(ADParam adParam);

	public abstract void openIntersitial(ADParam adParam);

	public abstract void closeIntersitial(ADParam adParam);

	public abstract void loadBanner(ADParam adParam);

	public abstract void openBanner(ADParam adParam);

	public abstract void closeBanner(ADParam adParam);

	public abstract void loadVideo(ADParam adParam);

	public abstract void openVideo(ADParam adParam);

	public abstract void closeVideo(ADParam adParam);

	public abstract void loadOfferWall(ADParam adParam);

	public abstract void openOfferWall(ADParam adParam);

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	/** The agent is no longer ready once its activity is gone. */
	public void onDestroy(Activity activity) {
		mInited = false;
	}
}
