/*
 * Stand-in for the Facebook SDK, whose sign-in and sharing are not rebuilt here: only the members
 * that the Facebook agent calls. Its screens are started for a result on the activity and answer
 * through CallbackManager; the Graph API is answered from an in-memory graph. No network.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Hands a screen's answer, by its request code, to the FacebookCallback registered for it:
 * RESULT_OK gives onSuccess, RESULT_CANCELED onCancel, any other code onError.
 */
public final class CallbackManager {
    /** Reads a screen's successful answer into the callback's result. */
    public interface ResultReader<RESULT> {
        RESULT read(Intent data);
    }

    private interface Answer {
        void give(int resultCode, Intent data);
    }

    private final HashMap<Integer, Answer> answers = new HashMap<Integer, Answer>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public <RESULT> void registerCallback(int requestCode, final FacebookCallback<RESULT> callback,
            final ResultReader<RESULT> reader) {
        answers.put(requestCode, new Answer() {
            @Override
            public void give(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(reader.read(data));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("The screen answered " + resultCode));
                }
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Answer answer = answers.get(requestCode);
        if (answer == null) {
            return false;
        }
        answer.give(resultCode, data);
        return true;
    }
}
