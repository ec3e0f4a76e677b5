/*
 * Before each test, starts MainActivity through GameSide.start, then drives its ad agents by name
 * with params from GameSide.param. Each test loads, opens and closes ads and checks what the
 * agents wrote into the ADParam (status, open result, click count) and the banner views they added
 * to the content frame. Several agents answer through the main looper, so their results appear
 * only after idle. Unity readiness and the AppLovin interstitial's return to LoadSuccess come from
 * a background poller, which awaitStatus waits on.
 */
package com.wb.gzsj2;

import static com.wb.gzsj2.GameSide.idle;
import static com.wb.gzsj2.GameSide.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norneVio.ADAgents.AppLovinAgent;
import com.norneVio.ADAgents.FBADAgent;
import com.norneVio.ADAgents.GoogleAgent;
import com.norneVio.ADAgents.GoogleNativeAgent;
import com.norneVio.ADAgents.UnityAgent;
import com.norneVio.ADAgents.VungleAgent;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad jobs, driven on the agents that MainActivity holds, as the game side drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdAgentsTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = GameSide.start();
		activity = controller.get();
	}

	private BaseADAgent agent(String name) {
		return activity.adAgents.get(name);
	}

	/** Waits for a background poller, which runs every 3.5 s, to bring a param to a status. */
	private static void awaitStatus(ADParam adParam, int status) throws InterruptedException {
		// Polls at most 100 times, 100 ms apart, so it gives up after about 10 s, which covers two
		// 3.5 s poller rounds; the assert then reports the status actually reached.
		for (int i = 0; i < 100 && adParam.getStatus() != status; i++) {
			Thread.sleep(100);
		}
		assertEquals(status, adParam.getStatus());
	}

	@Test
	public void adSourcesInitialiseTheServicesAndFollowTheirReadiness() throws InterruptedException {
		BaseADAgent unity = agent(UnityAgent.AGENTNAME);
		unity.loadAdSource(new ADSourceParam("game-1"));
		ADParam unityVideo = param(1, "video");
		unity.loadVideo(unityVideo);
		// Unity's service has not answered yet, so the load right after loadAdSource changes
		// nothing.
		assertEquals(ADParam.ADItemStaus_LoadUnknow, unityVideo.getStatus());

		BaseADAgent vungle = agent(VungleAgent.AGENTNAME);
		vungle.loadAdSource(new ADSourceParam("vungle-1"));
		ADParam vungleVideo = param(2, "video");
		vungle.loadVideo(vungleVideo);
		// Vungle too is unchanged until idle runs its listener.
		assertEquals(ADParam.ADItemStaus_LoadUnknow, vungleVideo.getStatus());

		BaseADAgent appLovin = agent(AppLovinAgent.AGENTNAME);
		// AppLovin needs no app id and marks its interstitial LoadSuccess at once.
		appLovin.loadAdSource(new ADSourceParam(""));
		ADParam interstitial = param(3, "inter");
		appLovin.loadIntersitial(interstitial);
		assertEquals(ADParam.ADItemStaus_LoadSuccess, interstitial.getStatus());
		// Set back to Loading so that the wait below proves the poller restores LoadSuccess,
		// rather than the earlier synchronous load.
		interstitial.setStatusLoading();

		idle();
		// Vungle tells its listener; Unity's readiness waits for the poller.
		assertEquals(ADParam.ADItemStaus_LoadSuccess, vungleVideo.getStatus());
		awaitStatus(unityVideo, ADParam.ADItemStaus_LoadSuccess);
		awaitStatus(interstitial, ADParam.ADItemStaus_LoadSuccess);
	}

	@Test
	public void anEmptyUnityGameIdStartsNothing() {
		agent(UnityAgent.AGENTNAME).loadAdSource(new ADSourceParam(""));

		// An idle main looper shows that loadAdSource posted nothing for the empty game id.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void interstitialsLoadOpenAndClose() {
		// Facebook and Google answer through the main looper, so an idle follows each load and
		// open before the status is read.
		for (String name : new String[] { FBADAgent.AGENTNAME, GoogleAgent.AGENTNAME }) {
			ADParam adParam = param(1, "inter-" + name);
			agent(name).loadIntersitial(adParam);
			idle();
			assertEquals(name, ADParam.ADItemStaus_LoadSuccess, adParam.getStatus());

			agent(name).openIntersitial(adParam);
			idle();
			assertEquals(name, ADParam.OpenResult_Success, adParam.getOpenResult());
			// An interstitial that was shown and dismissed within the idle ends Closed, and its
			// Success result stays set.
			assertEquals(name, ADParam.ADItemStaus_Closed, adParam.getStatus());
		}

		ADParam appLovinParam = param(1, "inter");
		// AppLovin answers synchronously, so no idle is needed between load, open and the assert.
		agent(AppLovinAgent.AGENTNAME).loadIntersitial(appLovinParam);
		agent(AppLovinAgent.AGENTNAME).openIntersitial(appLovinParam);
		assertEquals(ADParam.OpenResult_Success, appLovinParam.getOpenResult());
	}

	@Test
	public void interstitialsFailWithoutAnAd() {
		for (String name : new String[] { FBADAgent.AGENTNAME, GoogleAgent.AGENTNAME }) {
			// The service refuses an empty code.
			ADParam refused = param(1, "");
			agent(name).loadIntersitial(refused);
			idle();
			assertEquals(name, ADParam.ADItemStaus_LoadFail, refused.getStatus());

			// Opened before the load answered, the ad shows nothing and reports nothing.
			ADParam early = param(2, "inter");
			agent(name).loadIntersitial(early);
			agent(name).openIntersitial(early);
			idle();
			assertEquals(name, ADParam.OpenResult_None, early.getOpenResult());

			ADParam neverLoaded = param(3, "inter");
			// A param that was never loaded fails at once, with no idle needed.
			agent(name).openIntersitial(neverLoaded);
			assertEquals(name, ADParam.OpenResult_Fail, neverLoaded.getOpenResult());
		}
	}

	/**
	 * Loads and opens a banner, checks that it reached Opened with Success, and returns the
	 * container the agent added as the content frame's last child, which must hold only the
	 * banner.
	 */
	private ViewGroup openBanner(String name, ADParam adParam) {
		agent(name).loadBanner(adParam);
		idle();
		assertEquals(name, ADParam.ADItemStaus_LoadSuccess, adParam.getStatus());
		agent(name).openBanner(adParam);
		assertEquals(name, ADParam.OpenResult_Success, adParam.getOpenResult());
		assertEquals(name, ADParam.ADItemStaus_Opened, adParam.getStatus());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the agent's container being the last child; a view added after it would be
		// picked instead.
		ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		assertEquals(name, 1, container.getChildCount());
		return container;
	}

	@Test
	public void bannersAreLaidBottomCentreThenRemoved() {
		for (String name : new String[] { FBADAgent.AGENTNAME, GoogleAgent.AGENTNAME }) {
			ADParam adParam = param(1, "banner-" + name);
			ViewGroup container = openBanner(name, adParam);
			View banner = container.getChildAt(0);
			// getRules holds RelativeLayout.TRUE at each index for which addRule was called
			// without a subject.
			int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
			assertEquals(name, RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
			assertEquals(name, RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

			agent(name).closeBanner(adParam);
			assertEquals(name, 0, container.getChildCount());
			// A null parent shows the banner was detached from the container, not just hidden.
			assertNull(name, banner.getParent());
			assertEquals(name, ADParam.ADItemStaus_Closed, adParam.getStatus());

			// Loaded again while shown, a banner leaves no old view behind once closed.
			agent(name).openBanner(adParam);
			agent(name).loadBanner(adParam);
			idle();
			agent(name).closeBanner(adParam);
			// No children left shows that the reload replaced or removed the shown view instead of
			// adding a second one beside it.
			assertEquals(name, 0, container.getChildCount());
		}
	}

	@Test
	public void nativeBannersTakeTheirSizeAndTopOffset() {
		BaseADAgent nativeAgent = agent(GoogleNativeAgent.AGENTNAME);
		// An adsize of 320,100 makes the banner 320 by 100 dp, as the asserts below check.
		ADParam adParam = param(1, "native", "adsize", "320,100");
		ViewGroup container = openBanner(GoogleNativeAgent.AGENTNAME, adParam);
		View banner = container.getChildAt(0);
		idle();
		float density = activity.getResources().getDisplayMetrics().density;
		// Sizes are dp times density, truncated by the int cast: at density 2.0, 320 dp gives 640
		// px and 100 dp gives 200 px.
		assertEquals((int) (320 * density), banner.getWidth());
		assertEquals((int) (100 * density), banner.getHeight());
		// Horizontal centring puts left at half the spare width: a 1080 px container and a 640 px
		// banner give 220.
		assertEquals((container.getWidth() - banner.getWidth()) / 2, banner.getLeft());
		// Two fifths down the real display, as GoogleNativeAgent measured it at start.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		// Integer math multiplies first: a real height of 1920 px gives 1920 * 2 / 5 = 768, and
		// 1921 px also gives 768.
		assertEquals(metrics.heightPixels * 2 / 5, banner.getTop());
		nativeAgent.closeBanner(adParam);
		assertEquals(0, container.getChildCount());

		// "y" replaces the offset; an "adsize" without two parts falls back to a medium rectangle.
		ADParam placed = param(2, "native", "adsize", "320", "y", "40");
		nativeAgent.loadBanner(placed);
		idle();
		nativeAgent.openBanner(placed);
		idle();
		View placedBanner = container.getChildAt(0);
		// The "y" value is used as pixels, since the top is compared with 40 and not with 40 times
		// the density.
		assertEquals(40, placedBanner.getTop());
		// The medium rectangle fallback is 250 dp high.
		assertEquals((int) (250 * density), placedBanner.getHeight());
		// Reloading while the banner is shown and then closing must leave no view, as the other
		// banner agents also ensure.
		nativeAgent.loadBanner(placed);
		idle();
		nativeAgent.closeBanner(placed);
		assertEquals(0, container.getChildCount());

		ADParam neverLoaded = param(3, "native");
		// A native banner opened without any load fails at once.
		nativeAgent.openBanner(neverLoaded);
		assertEquals(ADParam.OpenResult_Fail, neverLoaded.getOpenResult());
	}

	@Test
	public void fullyWatchedVideosRewardTheFirstOpenedParam() {
		BaseADAgent appLovin = agent(AppLovinAgent.AGENTNAME);
		ADParam appLovinVideo = param(1, "video");
		appLovin.loadVideo(appLovinVideo);
		idle();
		assertEquals(ADParam.ADItemStaus_LoadSuccess, appLovinVideo.getStatus());
		appLovin.openVideo(appLovinVideo);
		idle();
		// AppLovin's video stays Opened after idle with its Success already set; the loop below
		// checks that Unity's and Vungle's second param ends Closed.
		assertEquals(ADParam.ADItemStaus_Opened, appLovinVideo.getStatus());
		assertEquals(ADParam.OpenResult_Success, appLovinVideo.getOpenResult());

		for (String name : new String[] { UnityAgent.AGENTNAME, VungleAgent.AGENTNAME }) {
			BaseADAgent agent = agent(name);
			// Any non-empty app id starts the service, and idle lets it answer before the loads.
			agent.loadAdSource(new ADSourceParam("app-1"));
			idle();
			ADParam first = param(1, "video");
			ADParam second = param(2, "video");
			agent.loadVideo(first);
			agent.loadVideo(second);
			// Both params are opened back to back, before any idle.
			agent.openVideo(first);
			agent.openVideo(second);
			idle();
			assertEquals(name, ADParam.OpenResult_Success, first.getOpenResult());
			// Only the first opened param is rewarded; the second gets no open result but still
			// ends Closed, so one playback rewards one param.
			assertEquals(name, ADParam.OpenResult_None, second.getOpenResult());
			assertEquals(name, ADParam.ADItemStaus_Closed, second.getStatus());
		}
	}

	@Test
	public void videosThatAreNotReadyFailToOpen() {
		BaseADAgent appLovin = agent(AppLovinAgent.AGENTNAME);
		ADParam notLoaded = param(1, "video");
		appLovin.openVideo(notLoaded);
		// Opening an AppLovin video that was never loaded marks the param LoadFail.
		assertEquals(ADParam.ADItemStaus_LoadFail, notLoaded.getStatus());
		ADParam notPreloaded = param(2, "video");
		appLovin.loadVideo(notPreloaded);
		// Without an idle after loadVideo the AppLovin video is not yet preloaded, so the open
		// fails at once.
		appLovin.openVideo(notPreloaded);
		assertEquals(ADParam.OpenResult_Fail, notPreloaded.getOpenResult());

		// Vungle has no ad for an empty app id; Unity's ad is not ready until the service answers.
		agent(VungleAgent.AGENTNAME).loadAdSource(new ADSourceParam(""));
		idle();
		// No idle follows, so Unity's service has not answered when the video is opened below.
		agent(UnityAgent.AGENTNAME).loadAdSource(new ADSourceParam("game-1"));
		for (String name : new String[] { UnityAgent.AGENTNAME, VungleAgent.AGENTNAME }) {
			ADParam adParam = param(3, "video");
			agent(name).loadVideo(adParam);
			agent(name).openVideo(adParam);
			assertEquals(name, ADParam.OpenResult_Fail, adParam.getOpenResult());
			// A failed video open also leaves the param Closed.
			assertEquals(name, ADParam.ADItemStaus_Closed, adParam.getStatus());
		}
	}

	@Test
	public void vungleDemotesReadyParamsWhenNoAdIsPlayable() {
		BaseADAgent vungle = agent(VungleAgent.AGENTNAME);
		vungle.loadAdSource(new ADSourceParam("vungle-1"));
		idle();
		ADParam ready = param(1, "video");
		vungle.loadVideo(ready);
		ADParam opened = param(2, "video");
		vungle.loadVideo(opened);
		// Marked Opened by hand, so the check below can show that demotion spares an ad that is in
		// use.
		opened.setStatusOpened();

		// Re-sourcing with an empty app id leaves Vungle nothing playable: ready params return to
		// Loading, while Opened ones keep their status.
		vungle.loadAdSource(new ADSourceParam(""));
		idle();
		assertEquals(ADParam.ADItemStaus_Loading, ready.getStatus());
		assertEquals(ADParam.ADItemStaus_Opened, opened.getStatus());
	}

	@Test
	public void bannerClicksCountAndGiveFocusBackToTheGame() {
		View gameView = activity.findViewById(android.R.id.content);
		for (String name : new String[] { FBADAgent.AGENTNAME, GoogleAgent.AGENTNAME, GoogleNativeAgent.AGENTNAME }) {
			ADParam adParam = param(1, "banner-" + name);
			View banner = openBanner(name, adParam).getChildAt(0);
			// The banner takes focus first, so the check after the click shows that the click
			// handler gave focus back to the content view, as resetGameFocus does.
			banner.setFocusableInTouchMode(true);
			banner.requestFocus();
			assertTrue(name, banner.isFocused());

			banner.performClick();
			assertTrue(name, gameView.isFocused());
			// Only Facebook's banner reports its clicks.
			assertEquals(name, name.equals(FBADAgent.AGENTNAME) ? 1 : 0, adParam.getClickCount());
		}
	}

	@Test
	public void lifecycleReachesVungleAndDestroyReleasesAds() {
		BaseADAgent vungle = agent(VungleAgent.AGENTNAME);
		vungle.loadAdSource(new ADSourceParam("vungle-1"));
		idle();
		ADParam video = param(1, "video");
		vungle.loadVideo(video);

		// While the activity is paused, Vungle does not play: the open leaves the result at None,
		// not Fail.
		controller.pause();
		vungle.openVideo(video);
		idle();
		assertEquals(ADParam.OpenResult_None, video.getOpenResult());

		// After resume, the same param opens and is rewarded.
		controller.resume();
		vungle.openVideo(video);
		idle();
		assertEquals(ADParam.OpenResult_Success, video.getOpenResult());

		ADParam interstitial = param(2, "inter");
		agent(FBADAgent.AGENTNAME).loadIntersitial(interstitial);
		// Facebook and Vungle loads are started without idle, and the activity is destroyed before
		// their queued answers run.
		vungle.loadAdSource(new ADSourceParam("vungle-1"));
		ADParam laterVideo = param(3, "video");
		vungle.loadVideo(laterVideo);
		controller.pause().stop().destroy();
		idle();
		// Both params stay LoadUnknow, so the queued answers never reached them after destroy.
		assertEquals(ADParam.ADItemStaus_LoadUnknow, interstitial.getStatus());
		assertEquals(ADParam.ADItemStaus_LoadUnknow, laterVideo.getStatus());
	}
}
