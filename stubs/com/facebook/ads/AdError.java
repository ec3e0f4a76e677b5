/*
 * Stand-in for Facebook Audience Network, which is not rebuilt here: only the members that the
 * agent calls, answering without any network.
 */
package com.facebook.ads;

public class AdError {
    public static final int INVALID_PLACEMENT_ID = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
