/*
 * Receives the SocialResult once an asynchronous social call finishes.
 */
package com.ralbeFen;

/**
 * Handed in by the game side to hear the result of a social call.
 */
public interface SocialCallback
{
    void onResult(SocialResult result);
}
