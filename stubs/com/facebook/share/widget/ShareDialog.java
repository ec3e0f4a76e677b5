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
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

/** Starts the share screen with the link, or the photos' image urls. */
public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    public static final String ACTION = "com.facebook.SHARE";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Sharer.Result>() {
            @Override
            public Sharer.Result read(Intent data) {
                // The post id that the SDK's result carries is not read from the returned data
                // here, so the result is always empty.
                return new Sharer.Result();
            }
        });
    }

    /**
     * True for any link or photo content here, while the SDK also asks whether the Facebook app or
     * the web dialog can show it.
     */
    public boolean canShow(ShareContent content) {
        return content instanceof ShareLinkContent || content instanceof SharePhotoContent;
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION);
        if (content instanceof ShareLinkContent) {
            intent.putExtra(EXTRA_LINK, String.valueOf(((ShareLinkContent) content).getContentUrl()));
        } else {
            ArrayList<String> imageUrls = new ArrayList<String>();
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                imageUrls.add(String.valueOf(photo.getImageUrl()));
            }
            intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
