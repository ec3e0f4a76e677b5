/*
 * Holds one requested ad's fixed id, code and settings, plus three outcome fields that agents
 * write and the game side reads: a status, an open result and a click count. Status moves among
 * the ADItemStaus_ values only through the setStatus methods, and nothing here enforces an order,
 * so any value can follow any other. The open result is kept apart from the status, so a param can
 * end Closed with either OpenResult_Success or OpenResult_Fail.
 */
package com.norneVio;

import java.util.HashMap;

/**
 * One ad that the game side asks for: its id, the network's ad unit or placement code, its
 * settings, and what became of it. Agents update the status from their SDK's callbacks, some of
 * them from background threads, so the fields read by the game side are volatile.
 */
public class ADParam {
	/**
	 * Values of mStatus; a new param starts at LoadUnknow, and the game side compares getStatus
	 * against these numbers.
	 */
	public static final int ADItemStaus_LoadUnknow = 0;
	public static final int ADItemStaus_Loading = 1;
	public static final int ADItemStaus_LoadSuccess = 2;
	public static final int ADItemStaus_LoadFail = 3;
	public static final int ADItemStaus_Opened = 4;
	public static final int ADItemStaus_Closed = 5;

	/**
	 * Values of mOpenResult; None means neither openSuccess nor openFail has been called on this
	 * param.
	 */
	public static final int OpenResult_None = 0;
	public static final int OpenResult_Success = 1;
	public static final int OpenResult_Fail = 2;

	private final int mId;
	private final String mCode;
	/**
	 * Stored as passed in, with no copy made, and getValue calls get on it, so it must not be
	 * null.
	 */
	private final HashMap<String, String> mValues;

	private volatile int mStatus = ADItemStaus_LoadUnknow;
	private volatile int mOpenResult = OpenResult_None;
	private volatile int mClickCount = 0;

	public ADParam(int id, String code, HashMap<String, String> values) {
		mId = id;
		mCode = code;
		mValues = values;
	}

	public int getId() {
		return mId;
	}

	public String getCode() {
		return mCode;
	}

	/** A setting of this ad, or "" when it has none. */
	public String getValue(String key) {
		// HashMap.get gives null both for an absent key and for a key mapped to null, and both
		// come back as the same default, so a caller cannot tell the two apart.
		String value = mValues.get(key);
		return value == null ? "" : value;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatusLoading() {
		mStatus = ADItemStaus_Loading;
	}

	public void setStatusLoadSuccess() {
		mStatus = ADItemStaus_LoadSuccess;
	}

	public void setStatusLoadFail() {
		mStatus = ADItemStaus_LoadFail;
	}

	public void setStatusOpened() {
		mStatus = ADItemStaus_Opened;
	}

	public void setStatusClosed() {
		mStatus = ADItemStaus_Closed;
	}

	/** The ad was shown; for a video, the reward was earned. */
	public void openSuccess() {
		mOpenResult = OpenResult_Success;
	}

	public void openFail() {
		mOpenResult = OpenResult_Fail;
	}

	public int getOpenResult() {
		return mOpenResult;
	}

	public void onClicked() {
		mClickCount++;
	}

	public int getClickCount() {
		return mClickCount;
	}
}
