/*
 * Wraps the Facebook SDK to give the BaseSocialAgent interface login, profile and friend lookups,
 * link and photo sharing, app invites and game requests. init must run before anything else: it
 * starts the SDK, builds the callback managers and dialogs, and registers one listener per flow
 * that turns the SDK outcome into result code 1 (success), 2 (cancel) or 0 (error), hands the
 * matching shared SocialResult to the pending callback once and then clears it. The action methods
 * store their callback in the matching field and open the SDK flow, and onActivityResult passes
 * activity results to the callback managers so those listeners can fire. Friend fetches turn Graph
 * responses into an id-to-info map for SocialManagerNative and report through userInfo, which
 * fetchUserInfo fills from the "me" request.
 */
package com.ralbeFen.FaceBook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.ImageRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ralbeFen.BaseSocialAgent;
import com.ralbeFen.SocialCallback;
import com.ralbeFen.SocialManagerNative;
import com.ralbeFen.SocialResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBSocialAgent extends BaseSocialAgent {

    /**
     * Created in init and null until then; onActivityResult skips any manager that is still null.
     */
    CallbackManager loginCallbackManager = null;
    CallbackManager shareCallbackManager = null;
    CallbackManager gameRequestCallbackManager = null;

    /**
     * One pending callback per flow. A new request overwrites a callback that has not yet been
     * answered, and each listener sets its field back to null after calling it once.
     */
    SocialCallback loginCallback = null;
    SocialCallback shareCallback = null;
    SocialCallback inviteCallback = null;
    SocialCallback gameRequestCallback = null;

    /**
     * Each result object is created once and reused: every outcome changes only its code and
     * passes the same instance again.
     */
    SocialResult loginResult = new SocialResult();
    SocialResult shareResult = new SocialResult();
    SocialResult inviteResult = new SocialResult();
    SocialResult gameRequestResult = new SocialResult();

    ShareDialog shareDialog = null;
    AppInviteDialog appInviteDialog = null;

    /**
     * Filled by the login listener and by fetchUserInfo, and returned by getUserInfo; error paths
     * replace it with a fresh instance, which drops any name or id stored earlier.
     */
    FBUserInfo userInfo = new FBUserInfo();
    GameRequestDialog gameRequestDialog = null;

    @Override
    public boolean isSupported()
    {
        return true;
    }

    @Override
    public int getType()
    {
        // Passed as the type argument when friend maps are sent to SocialManagerNative.
        return 3;
    }

    @Override
    public boolean needsPayment()
    {
        return false;
    }

    @Override
    public void init( Activity activity, Runnable runnable )
    {
        super.init(activity, runnable);

        // Must come before the SDK objects below are created, because they depend on an
        // initialized SDK.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        AppEventsLogger.activateApp( activity.getApplication() );

        loginCallbackManager = CallbackManager.Factory.create();

        // Login results reach this listener only through loginCallbackManager, which
        // onActivityResult feeds; requestPublishPermission uses the same listener.
        LoginManager.getInstance().registerCallback(loginCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleSuccess(loginResult);
                    }

                    public void handleSuccess(LoginResult loginResult) {
                        // Stores the new token as the current one, so isLoggedIn, getAppId and the
                        // Graph requests see it from now on.
                        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());

                        // The current profile can still be null at this point; userInfo then keeps
                        // the values it had before.
                        Profile profile = Profile.getCurrentProfile();

                        if( profile != null )
                        {
                            userInfo.setNickname( profile.getName() );
                            userInfo.setOpenId( profile.getId() );

                            // Builds a 500 by 500 profile picture URI from the id that was just
                            // stored.
                            Uri large = ImageRequest.getProfilePictureUri(userInfo.getOpenId(), 500, 500);

                            userInfo.setHeadImgUrl( large.toString() );
                        }

                        // The parameter loginResult hides the field in this method, so the agent's
                        // own result object is named through FBSocialAgent.this.
                        FBSocialAgent.this.loginResult.setResultCode( 1 );

                        if( loginCallback != null )
                        {
                            loginCallback.onResult(FBSocialAgent.this.loginResult);
                            loginCallback = null;
                        }

                    }

                    @Override
                    public void onCancel() {
                        // onCancel has no parameter, so loginResult here is the agent's field.
                        loginResult.setResultCode( 2 );
                        if( loginCallback != null )
                        {
                            loginCallback.onResult(FBSocialAgent.this.loginResult);
                            loginCallback = null;
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        loginResult.setResultCode( 0 );

                        if( loginCallback != null )
                        {
                            loginCallback.onResult(FBSocialAgent.this.loginResult);
                            loginCallback = null;
                        }
                    }
                });

        shareCallbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(activity);
        // Once the share dialog finishes, this listener reports 1, 2 or 0 to the callback that
        // share stored.
        shareDialog.registerCallback(
                loginCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess( Sharer.Result result ) {
                        shareResult.setResultCode( 1 );

                        if( shareCallback != null )
                        {
                            shareCallback.onResult(FBSocialAgent.this.shareResult);
                            shareCallback = null;
                        }
                    }

                    @Override
                    public void onCancel() {
                        shareResult.setResultCode( 2 );

                        if( shareCallback != null )
                        {
                            shareCallback.onResult(FBSocialAgent.this.shareResult);
                            shareCallback = null;
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        shareResult.setResultCode( 0 );

                        if( shareCallback != null )
                        {
                            shareCallback.onResult(FBSocialAgent.this.shareResult);
                            shareCallback = null;
                        }
                    }
                });

        appInviteDialog = new AppInviteDialog(activity);
        // Reports the outcome of the dialog opened by sendAppInvite to inviteCallback, using the
        // same codes as the other listeners.
        appInviteDialog.registerCallback(
                loginCallbackManager,
                new FacebookCallback<AppInviteDialog.Result>() {
                    @Override
                    public void onSuccess(AppInviteDialog .Result result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(AppInviteDialog .Result result) {
                        inviteResult.setResultCode( 1 );

                        if( inviteCallback != null )
                        {
                            inviteCallback.onResult(FBSocialAgent.this.inviteResult);
                            inviteCallback = null;
                        }
                    }

                    @Override
                    public void onCancel() {
                        inviteResult.setResultCode( 2 );

                        if( inviteCallback != null )
                        {
                            inviteCallback.onResult(FBSocialAgent.this.inviteResult);
                            inviteCallback = null;
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        inviteResult.setResultCode( 0 );

                        if( inviteCallback != null )
                        {
                            inviteCallback.onResult(FBSocialAgent.this.inviteResult);
                            inviteCallback = null;
                        }
                    }
                });

        gameRequestDialog = new GameRequestDialog(activity);
        gameRequestCallbackManager = CallbackManager.Factory.create();
        // Reports the outcome of the dialog opened by sendGameRequest to gameRequestCallback.
        gameRequestDialog.registerCallback(
                loginCallbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(GameRequestDialog.Result result) {
                        gameRequestResult.setResultCode( 1 );

                        if( gameRequestCallback != null )
                        {
                            gameRequestCallback.onResult(FBSocialAgent.this.gameRequestResult);
                            gameRequestCallback = null;
                        }
                    }

                    @Override
                    public void onCancel() {
                        gameRequestResult.setResultCode( 2 );

                        if( gameRequestCallback != null )
                        {
                            gameRequestCallback.onResult(FBSocialAgent.this.gameRequestResult);
                            gameRequestCallback = null;
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        gameRequestResult.setResultCode( 0 );

                        if( gameRequestCallback != null )
                        {
                            gameRequestCallback.onResult(FBSocialAgent.this.gameRequestResult);
                            gameRequestCallback = null;
                        }
                    }
                });



        // Runs after the SDK, the dialogs and every listener are set up, so code started by the
        // runnable can use the agent.
        runnable.run();
    }

    @Override
    public HashMap<String,String> getConfig()
    {
        // Without a current access token APP_ID is empty, as in getAppId. The other keys are always
        // empty strings.
        HashMap<String,String> config = new HashMap<String,String>();

        config.put("APP_ID", getAppId());
        config.put("APP_SECRET", "");
        config.put("MCH_ID", "");
        config.put("API_KEY", "");
        config.put("NOTIFYURL", "");

        return config;
    }

    @Override
    public String getAppId()
    {
        String appId = "";
        if( isLoggedIn() )
        {
            // Uses the application id stored in the current access token.
            appId = AccessToken.getCurrentAccessToken().getApplicationId();
        }

        return appId;
    }

    @Override
    public boolean isLoggedIn()
    {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * True only when logged in and "publish_actions" appears in the token's granted permissions.
     */
    public boolean hasPublishPermission()
    {
        return (isLoggedIn()) &&
                AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions");
    }

    @Override
    public void login( SocialCallback onLogin )
    {
        // Asks only for read permissions; the result reaches the login listener registered in
        // init.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
        // The listener passes the result to this callback and then clears the field.
        loginCallback = onLogin;
    }

    public void requestPublishPermission()
    {
        // No callback is stored here: the result goes to the login listener, which calls
        // loginCallback only if a login is still pending.
        LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
    }


    @Override
    public void logout()
    {
        // Clears the SDK login state, so isLoggedIn becomes false; userInfo keeps whatever it
        // holds.
        LoginManager.getInstance().logOut();
    }

    @Override
    public SocialResult getUserInfo()
    {
        return userInfo;
    }

    public void fetchFriends( final SocialCallback callback )
    {
        // The caller must be logged in, because the current access token is used here without a
        // check; fetchUserInfo calls this only after isLoggedIn returns true.
        System.out.println("/" + AccessToken.getCurrentAccessToken().getUserId() + "/friends");
        // Index 0 of the batch is a "me" request whose handler does nothing; index 1 is the
        // friends request that does all the work.
        GraphRequestBatch requestBatch = new GraphRequestBatch(
                GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject jsonObject,
                                    GraphResponse response) {
                            }
                        }),
                GraphRequest.newMyFriendsRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONArrayCallback(){
                            @Override
                            public void onCompleted(JSONArray objects, GraphResponse response) {

                                // A null response or one without a JSON body is reported as an
                                // error, just like a parse failure.
                                if( response != null && response.getJSONObject() != null ) {
                                    try {
                                        JSONArray friendsJSONArray = response.getJSONObject().getJSONArray("data");

                                        // id -> name followed by picture url
                                        HashMap<String, String> friends = new HashMap<String, String>();
                                        for (int i = 0; i < friendsJSONArray.length(); i++) {

                                            // Every friend entry needs "name", "id" and
                                            // picture.data.url; if one is missing, a JSONException
                                            // sends the whole list to the error branch.
                                            String name = friendsJSONArray.getJSONObject(i).getString("name");
                                            // The name and the URL are joined with nothing between
                                            // them, so the name "Ann" with the URL "U" gives
                                            // "AnnU".
                                            String friendInfo = name + friendsJSONArray.getJSONObject(i).getJSONObject("picture").
                                                    getJSONObject("data").getString("url");

                                            // Keyed by friend id, so when an id appears twice the
                                            // later entry replaces the earlier one.
                                            friends.put( friendsJSONArray.getJSONObject(i).getString("id"), friendInfo);
                                        }

                                        // The native side gets the map before the Java callback is
                                        // called.
                                        SocialManagerNative.nativeOnUpdateInviteFriendInfoFinish(getType(), friends);


                                        userInfo.setResultCode(1);

                                        // On success the callback runs on the UI thread. The error
                                        // branches below call it directly on the thread that runs
                                        // the Graph callback.
                                        activity.runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (callback != null)
                                                            callback.onResult(userInfo);
                                                    }
                                                });

                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        userInfo = new FBUserInfo();
                                        userInfo.setResultCode(0);
                                        userInfo.setMessage("更新用户信息错误");

                                        callback.onResult(userInfo);
                                    }
                                }
                                else {
                                    userInfo = new FBUserInfo();
                                    userInfo.setResultCode(0);
                                    userInfo.setMessage("更新用户信息错误");

                                    callback.onResult(userInfo);
                                }
                            }
                        }
                ));


        // The friends edge answers only id and name unless the picture is asked for too.
        Bundle fields = new Bundle();
        fields.putString("fields", "id,name,picture");
        // The parameters are set on index 1, the friends request, before the batch runs.
        requestBatch.get(1).setParameters(fields);

        requestBatch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequests) {
            }
        });

        // Returns at once; the results arrive later through the request callbacks above.
        requestBatch.executeAsync();
    }

    public void fetchInvitableFriends( final SocialCallback callback )
    {
        // Like fetchFriends, this needs a current access token, which is read here without a
        // check.
        System.out.println("/" + AccessToken.getCurrentAccessToken().getUserId() + "/invitable_friends");

        // Requests the invitable_friends edge under the user's id, with no extra parameters.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + AccessToken.getCurrentAccessToken().getUserId() + "/invitable_friends",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        if( graphResponse != null && graphResponse.getJSONObject() != null ) {
                            JSONArray friendsJSONArray;
                            try {
                                friendsJSONArray = graphResponse.getJSONObject().getJSONArray("data");

                                // id -> name followed by picture url
                                HashMap<String, String> friends = new HashMap<String, String>();
                                // Parses each entry the same way fetchFriends does and builds the
                                // same id-to-name-plus-URL map.
                                for (int i = 0; i < friendsJSONArray.length(); i++) {

                                    String name = friendsJSONArray.getJSONObject(i).getString("name");
                                    String friendInfo = name + friendsJSONArray.getJSONObject(i).getJSONObject("picture").
                                            getJSONObject("data").getString("url");

                                    friends.put( friendsJSONArray.getJSONObject(i).getString("id"), friendInfo );
                                }

                                // The map goes to the same native function as the friends list and
                                // uses the same type value.
                                SocialManagerNative.nativeOnUpdateInviteFriendInfoFinish(getType(), friends);

                                userInfo.setResultCode(1);

                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null)
                                                    callback.onResult(userInfo);
                                            }
                                        });



                            } catch (JSONException e) {
                                e.printStackTrace();

                                userInfo = new FBUserInfo();
                                userInfo.setResultCode(0);
                                userInfo.setMessage("更新用户信息错误");

                                callback.onResult(userInfo);
                            }
                        }else {
                            userInfo = new FBUserInfo();
                            userInfo.setResultCode(0);
                            userInfo.setMessage("更新用户信息错误");

                            callback.onResult(userInfo);
                        }

                    }
                }
        );

        request.executeAsync();
    }



    @Override
    public void loadUserInfo( SocialCallback onLoadUserInfo )
    {
         // Type 0 loads the profile and then the friends list.
         fetchUserInfo( onLoadUserInfo, 0 );
    }

    @Override
    public void fetchUserInfo( final SocialCallback callback, int type )
    {
        // If not logged in, no request is sent and the error below is reported straight away.
        if (isLoggedIn())
        {
            // Fills userInfo from the "me" fields and sets a 500 by 500 picture URL. On success
            // this handler never calls the callback; the friend fetch does that.
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {


                            if (object != null)
                            {
                                if( userInfo != null )
                                {
                                    userInfo.parseUserJson(object.toString());
                                    Uri large = ImageRequest.getProfilePictureUri(userInfo.getOpenId(), 500, 500);

                                    userInfo.setHeadImgUrl( large.toString() );
                                }
                            }
                            else
                            {
                                // The callback is called here only when the "me" request returns
                                // no JSON object; on that path the friend fetch may call it a
                                // second time.
                                userInfo = new FBUserInfo();
                                userInfo.setResultCode(0);
                                userInfo.setMessage("更新用户信息错误");

                                callback.onResult(userInfo);
                            }
                        }
                    }
            );
            // Both requests run asynchronously and are not chained, so the friend result can
            // arrive before userInfo has been filled from "me".
            request.executeAsync();

            // 0: friends, 1: invitable friends
            if(type == 0) {
                fetchFriends(callback);
            }else if( type == 1){
                fetchInvitableFriends(callback);
            }

        }
        else
        {
            // Not logged in: reported as an error, as a failed request is.
            userInfo = new FBUserInfo();
            userInfo.setResultCode(0);
            userInfo.setMessage("更新用户信息错误");

            callback.onResult(userInfo);
        }
    }

    @Override
    public void sendGameRequest( int type, String[] userIds, String title, String message, SocialCallback callback )
    {
        // Stored before the dialog opens; the game request listener registered in init answers it.
        gameRequestCallback = callback;

        // Arrays.asList gives a fixed-size list view of userIds, so the array is not copied.
        List<String> userIdsList = Arrays.asList( userIds );

        GameRequestContent content = null;

        // A non-empty message is the text shown to the recipient, in place of the fixed message
        // below. The title is shown either way.
        if( message.length() > 0 )
        {
            content = new GameRequestContent.Builder()
                    .setMessage(message)
                    .setRecipients(userIdsList)
                    .setTitle(title)
                    .build();
        }
        else
        {
            content = new GameRequestContent.Builder()
                    .setMessage("Come play this game with me")
                    .setRecipients(userIdsList)
                    .setTitle(title)
                    .build();
        }

        // The result reaches the listener through a callback manager once onActivityResult passes
        // it on.
        gameRequestDialog.show(content);
    }

    @Override
    public SocialResult getLoginResult()
    {
        return loginResult;
    }

    private boolean isFacebookAppInstalled() {
        PackageManager packageManager = activity.getPackageManager();
        // The check only asks whether the package manager has a launch intent for this package
        // name.
        Intent intent = packageManager.getLaunchIntentForPackage("com.facebook.katana");
        if(intent == null){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void share( HashMap<String,String> params, SocialCallback onShare )
    {
        // Stored even when no dialog is shown in the end; in that case it stays pending until a
        // later share replaces it.
        shareCallback = onShare;

        // The params map must hold the keys "url", "imageUrl" and "imagePath"; their values are
        // used below.
        String url = params.get("url");
        String imageUrl = params.get("imageUrl");
        String imagePath = params.get("imagePath");

        Bitmap bitmap = null;
        ShareContent shareContent = null;

        // A photo share is tried only when both image strings are non-empty, the app check passes
        // and the file at imagePath decodes into a bitmap; in every other case the link share
        // below is used.
        if( imageUrl.length() > 0 && imagePath.length() > 0 )
        {
            if( isFacebookAppInstalled() )
            {
                bitmap = BitmapFactory.decodeFile(imagePath);
                if( bitmap != null )
                {
                    // The photo carries both the bitmap decoded from the local file and the image
                    // URL.
                    SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.parse(imageUrl))
                            .setBitmap(bitmap)
                            .setUserGenerated(false).build();

                    shareContent = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                }
            }
        }

        // The fallback shares the link in url.
        if( shareContent == null )
        {
            shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
        }


        // If the dialog cannot show this content, nothing is shown and no result code is set.
        if (shareDialog.canShow(shareContent)) {
            shareDialog.show(shareContent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // Each non-null manager receives the same result; a manager that did not start the request
        // is expected to leave it alone.
        if( loginCallbackManager != null )
            loginCallbackManager.onActivityResult(requestCode, resultCode, data);

        if( shareCallbackManager != null )
            shareCallbackManager.onActivityResult(requestCode, resultCode, data);

        if( gameRequestCallbackManager != null )
            gameRequestCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Boolean canShowAppInvite()
    {
        return AppInviteDialog.canShow();
    }

    @Override
    public void sendAppInvite(HashMap<String,String> params, SocialCallback onInvite)
    {
        // Fewer than two entries returns at once, before the callback is stored, so onInvite is
        // never called.
        if( params == null || params.size() < 2)
            return;

        // Stored before the checks below; if the dialog cannot be shown, the callback stays
        // pending.
        inviteCallback = onInvite;

        String url = params.get("url");
        String imageUrl = params.get("imageUrl");

        // The dialog opens only when the SDK can show app invites and both the URL and the image
        // URL are present.
        if( canShowAppInvite() && url != null && imageUrl != null )
        {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(url)
                    .setPreviewImageUrl(imageUrl)
                    .build();
            appInviteDialog.show(content);
        }
    }


}
