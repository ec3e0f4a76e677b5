/*
 * Stand-in for the Facebook SDK, whose sign-in and sharing are not rebuilt here: only the members
 * that the Facebook agent calls. Its screens are started for a result on the activity and answer
 * through CallbackManager; the Graph API is answered from an in-memory graph. No network.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;

/** Starts the game request screen with the recipients, the message and the title. */
public class GameRequestDialog {
    public static final int REQUEST_CODE = 64209;
    public static final String ACTION = "com.facebook.GAME_REQUEST";
    public static final String EXTRA_RECIPIENTS = "recipients";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";

    private final Activity activity;

    public static final class Result {
    }

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Result>() {
            @Override
            public Result read(Intent data) {
                // Always an empty result here, while the SDK's result carries the request id and
                // the recipients read from the returned data.
                return new Result();
            }
        });
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent(ACTION)
                .putStringArrayListExtra(EXTRA_RECIPIENTS, new ArrayList<String>(content.getRecipients()))
                .putExtra(EXTRA_MESSAGE, content.getMessage())
                .putExtra(EXTRA_TITLE, content.getTitle());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
