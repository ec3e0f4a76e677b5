/*
 * Before each test, starts MainActivity through GameSide, logs its Facebook agent out and empties
 * the test graph. The tests then drive login, graph reads, sharing, invites, game requests and
 * permissions. Screens the agent starts are taken, by action, from the shadow activity's queue of
 * activities started for a result. They are answered with receiveResult, which reaches the agent
 * through MainActivity.onActivityResult. fillMap flattens every callback result into the results
 * list, so tests check its codes ("1" success, "2" cancelled, "0" error) and how many results
 * arrived.
 */
package com.wb.gzsj2;

import static com.wb.gzsj2.GameSide.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ralbeFen.FaceBook.FBSocialAgent;
import com.ralbeFen.FaceBook.FBUserInfo;
import com.ralbeFen.ShadowSocialManagerNative;
import com.ralbeFen.SocialCallback;
import com.ralbeFen.SocialResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * The Facebook jobs, driven on the agent that MainActivity holds. The tests answer Facebook's
 * screens as their user would, and put into the graph what the Graph API answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	private MainActivity activity;
	private FBSocialAgent agent;
	private final ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
	/**
	 * One callback serves every call, and each result's values are copied into a new map as it
	 * arrives, so later results leave earlier entries unchanged.
	 */
	private final SocialCallback callback = new SocialCallback() {
		@Override
		public void onResult(SocialResult result) {
			HashMap<String, String> map = new HashMap<String, String>();
			result.fillMap(map);
			results.add(map);
		}
	};

	@Before
	public void start() {
		activity = GameSide.start().get();
		agent = activity.socialAgent;
		agent.logout();
		GraphRequest.GRAPH.clear();
		// As on the Graph API, a friend is answered with only id and name unless more is asked for.
		GraphRequest.DEFAULT_FIELDS.put("me/friends", "id,name");
		// Cleared so that a test can tell when no friends list reached native code.
		ShadowSocialManagerNative.lastFriends = null;
	}

	/** The screen that the agent started last, checked by its action. */
	private ShadowActivity.IntentForResult screen(String action) {
		// Returns the next unread started screen, so each call consumes one and screens must be
		// checked in the order they were started.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		return started;
	}

	private void answer(ShadowActivity.IntentForResult screen, int resultCode, Intent data) {
		// receiveResult calls the activity's onActivityResult, which MainActivity passes on to the
		// agent.
		shadowOf(activity).receiveResult(screen.intent, resultCode, data);
	}

	private String lastResult(String key) {
		// Throws an index error if no result has arrived yet.
		return results.get(results.size() - 1).get(key);
	}

	/** The login screen's answer: a token with the permissions granted. */
	private static Intent token(String... permissions) {
		// The token, app id app-1 and user u1 named Ann are fixed; the varargs are the granted
		// permissions, an empty list when none are passed.
		return new Intent()
				.putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "token-1")
				.putExtra(LoginManager.EXTRA_APPLICATION_ID, "app-1")
				.putExtra(LoginManager.EXTRA_USER_ID, "u1")
				.putExtra(LoginManager.EXTRA_NAME, "Ann")
				.putStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS, new ArrayList<String>(Arrays.asList(permissions)));
	}

	private void logIn() {
		agent.login(callback);
		// Answers OK with a token that grants no permissions.
		answer(screen(LoginManager.ACTION), Activity.RESULT_OK, token());
	}

	@Test
	public void loginAnswersEachWayAndLogoutForgetsTheUser() {
		agent.login(callback);
		ShadowActivity.IntentForResult login = screen(LoginManager.ACTION);
		// The login screen asks for exactly public_profile and user_friends, in that order.
		assertEquals(Arrays.asList("public_profile", "user_friends"),
				login.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
		answer(login, Activity.RESULT_CANCELED, null);
		assertEquals("2", lastResult("resultCode"));
		agent.login(callback);
		// RESULT_FIRST_USER is neither OK nor cancel, so it counts as an error with code 0.
		answer(screen(LoginManager.ACTION), Activity.RESULT_FIRST_USER, null);
		assertEquals("0", lastResult("resultCode"));
		assertFalse(agent.isLoggedIn());
		assertEquals("", agent.getAppId());
		assertEquals("", agent.getConfig().get("APP_ID"));

		logIn();
		assertEquals("1", lastResult("resultCode"));
		// getLoginResult returns the stored login result without starting a screen; passing it to
		// the callback adds one more entry.
		callback.onResult(agent.getLoginResult());
		assertEquals("1", lastResult("resultCode"));
		assertTrue(agent.isLoggedIn());
		assertEquals("app-1", agent.getAppId());
		assertEquals("app-1", agent.getConfig().get("APP_ID"));
		FBUserInfo user = (FBUserInfo) agent.getUserInfo();
		assertEquals("Ann", user.getNickname());
		assertEquals("u1", user.getOpenId());
		// The picture url is built from the user id.
		assertTrue(user.getHeadImgUrl().contains("u1"));

		agent.logout();
		assertFalse(agent.isLoggedIn());
		assertEquals("", agent.getAppId());
		// Four results: cancel, error, login and the replayed login result; logout adds none.
		assertEquals(4, results.size());
	}

	private static JSONObject friends(String json) throws Exception {
		return new JSONObject("{\"data\": " + json + "}");
	}

	@Test
	public void friendsReachTheNativeSideAndTheCallbackGetsTheUser() throws Exception {
		logIn();
		// Cleared so that the counts below cover only the graph calls.
		results.clear();
		GraphRequest.GRAPH.put("me", new JSONObject("{\"id\": \"u1\", \"name\": \"Ann B\"}"));
		GraphRequest.GRAPH.put("me/friends", friends("[{\"id\": \"f1\", \"name\": \"Bob\", \"picture\": {\"data\": {\"url\": \"b.jpg\"}}}]"));
		// Invitable friends are read under the logged-in user's id, u1, which comes from the login
		// token.
		GraphRequest.GRAPH.put("/u1/invitable_friends", friends("[{\"id\": \"f2\", \"name\": \"Cy\", \"picture\": {\"data\": {\"url\": \"c.jpg\"}}}]"));

		agent.loadUserInfo(callback);
		idle();
		// loadUserInfo passes type 3 to native code along with the friends.
		assertEquals(3, ShadowSocialManagerNative.lastType);
		// Each friend maps its id to its name and picture url joined with no separator: Bob and
		// b.jpg give Bobb.jpg.
		assertEquals(Collections.singletonMap("f1", "Bobb.jpg"), ShadowSocialManagerNative.lastFriends);
		assertEquals("1", lastResult("resultCode"));
		// The callback's result also fills nickname, taken from the me node's name.
		assertEquals("Ann B", lastResult("nickname"));
		callback.onResult(agent.getUserInfo());
		assertEquals("u1", lastResult("openid"));

		// fetchUserInfo with 1 reads the invitable friends instead of me/friends.
		agent.fetchUserInfo(callback, 1);
		idle();
		assertEquals(Collections.singletonMap("f2", "Cyc.jpg"), ShadowSocialManagerNative.lastFriends);
		// Three results: loadUserInfo's, the replayed user info and fetchUserInfo's.
		assertEquals(3, results.size());
	}

	@Test
	public void badGraphAnswersGiveCodeZero() throws Exception {
		logIn();
		results.clear();
		// A profile with no id and a friend with no picture: the call answers code 0 and hands no
		// friends to native code.
		GraphRequest.GRAPH.put("me", new JSONObject("{\"name\": \"Nobody\"}"));
		GraphRequest.GRAPH.put("me/friends", friends("[{\"id\": \"f1\", \"name\": \"Bob\"}]"));
		agent.fetchUserInfo(callback, 0);
		idle();
		assertEquals("0", lastResult("resultCode"));
		assertNull(ShadowSocialManagerNative.lastFriends);

		// A friends answer with no data array also gives code 0.
		GraphRequest.GRAPH.put("me/friends", new JSONObject("{\"paging\": {}}"));
		agent.fetchUserInfo(callback, 0);
		idle();
		assertEquals("0", lastResult("resultCode"));

		// An empty graph answers nothing for the profile or the invitable friends.
		GraphRequest.GRAPH.clear();
		agent.fetchUserInfo(callback, 1);
		idle();
		// Three fetches have produced four results, so at least one fetch here answers the
		// callback more than once.
		assertEquals(4, results.size());
		assertEquals("0", lastResult("resultCode"));

		FBUserInfo user = new FBUserInfo();
		// parseUserJson rejects a profile that has no id and leaves the nickname unset.
		assertFalse(user.parseUserJson("{\"name\": \"Nobody\"}"));
		assertEquals("", user.getNickname());
	}

	@Test
	public void shareSendsAPhotoOnlyWhenTheAppIsInstalledAndTheImageDecodes() throws Exception {
		// A file that does not hold an image decodes to no bitmap, as on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File image = new File(activity.getCacheDir(), "shot.png");
		// Writes a real 4x4 PNG to the cache, so this file does decode.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", "https://game.example/page");
		params.put("imageUrl", "https://game.example/shot.png");
		params.put("imagePath", image.getPath());

		// While the Facebook app is not installed, the agent shares the link even though an image
		// is given.
		agent.share(params, callback);
		ShadowActivity.IntentForResult linkShare = screen(ShareDialog.ACTION);
		assertEquals("https://game.example/page", linkShare.intent.getStringExtra(ShareDialog.EXTRA_LINK));
		answer(linkShare, Activity.RESULT_OK, new Intent());
		assertEquals("1", lastResult("resultCode"));

		// Registers a launcher activity for the Facebook app's package, so that the package
		// manager reports the app as installed.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.katana");
		ResolveInfo facebookApp = new ResolveInfo();
		facebookApp.activityInfo = new ActivityInfo();
		facebookApp.activityInfo.packageName = "com.facebook.katana";
		facebookApp.activityInfo.name = "com.facebook.katana.LoginActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, facebookApp);

		agent.share(params, callback);
		ShadowActivity.IntentForResult photoShare = screen(ShareDialog.ACTION);
		// The photo share carries the image url, not the local path; the local file only has to
		// decode for the photo share to be chosen.
		assertEquals(Arrays.asList("https://game.example/shot.png"),
				photoShare.intent.getStringArrayListExtra(ShareDialog.EXTRA_IMAGE_URLS));
		answer(photoShare, Activity.RESULT_CANCELED, null);
		assertEquals("2", lastResult("resultCode"));

		// A path with no file fails to decode, so even with the app installed the agent falls back
		// to the link share.
		params.put("imagePath", new File(activity.getCacheDir(), "missing.png").getPath());
		agent.share(params, callback);
		assertTrue(screen(ShareDialog.ACTION).intent.hasExtra(ShareDialog.EXTRA_LINK));
	}

	@Test
	public void appInviteSendsTheLinkAndImage() {
		assertTrue(agent.canShowAppInvite());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", "https://game.example/app");
		// Without an imageUrl, no invite screen starts and the callback is not called, which is
		// why results holds one entry after the later invite.
		agent.sendAppInvite(params, callback);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		params.put("imageUrl", "https://game.example/icon.png");
		agent.sendAppInvite(params, callback);
		ShadowActivity.IntentForResult invite = screen(AppInviteDialog.ACTION);
		assertEquals("https://game.example/app", invite.intent.getStringExtra(AppInviteDialog.EXTRA_APPLINK_URL));
		assertEquals("https://game.example/icon.png", invite.intent.getStringExtra(AppInviteDialog.EXTRA_PREVIEW_IMAGE_URL));
		answer(invite, Activity.RESULT_OK, new Intent());
		assertEquals(1, results.size());
		assertEquals("1", lastResult("resultCode"));
	}

	@Test
	public void gameRequestsSendRecipientsMessageAndTitle() {
		// The recipients go in as an array and come out in the intent as a list in the same order.
		agent.sendGameRequest(0, new String[] { "f1", "f2" }, "Help", "Send me a life", callback);
		ShadowActivity.IntentForResult request = screen(GameRequestDialog.ACTION);
		assertEquals(Arrays.asList("f1", "f2"), request.intent.getStringArrayListExtra(GameRequestDialog.EXTRA_RECIPIENTS));
		assertEquals("Send me a life", request.intent.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));
		assertEquals("Help", request.intent.getStringExtra(GameRequestDialog.EXTRA_TITLE));
		answer(request, Activity.RESULT_OK, new Intent());
		assertEquals("1", lastResult("resultCode"));

		// An empty message is replaced by a default text.
		agent.sendGameRequest(0, new String[] { "f1" }, "Help", "", callback);
		assertEquals("Come play this game with me",
				screen(GameRequestDialog.ACTION).intent.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));
	}

	@Test
	public void publishPermissionFollowsTheGrantedPermissions() {
		// The permission is granted neither before a login nor by the plain login, whose token
		// grants no permissions.
		assertFalse(agent.hasPublishPermission());
		logIn();
		assertFalse(agent.hasPublishPermission());

		// Opens the login screen again, asking only for publish_actions; the granted list in its
		// answer is what hasPublishPermission reads afterwards.
		agent.requestPublishPermission();
		ShadowActivity.IntentForResult ask = screen(LoginManager.ACTION);
		assertEquals(Arrays.asList("publish_actions"), ask.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
		answer(ask, Activity.RESULT_OK, token("publish_actions"));
		assertTrue(agent.hasPublishPermission());
	}
}
