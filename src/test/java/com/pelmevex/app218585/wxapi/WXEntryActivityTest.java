/*
 * Robolectric tests for WXEntryActivity, driven by intent extras that IWXAPI turns into requests
 * or responses. setUp points the WeChat token URL and the share-points URL at a local
 * StandInServer and makes AsyncTask work run inline. It also records every LowestManager callback
 * and every login listener call into got, so the assertions compare the exact order of callbacks.
 * Each check builds a fresh activity and asks whether it finishes.
 */
package com.pelmevex.app218585.wxapi;

import static org.junit.Assert.*;

import android.content.Intent;
import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.db.ShareSharedPreferencesDB;
import com.mobcent.share.helper.*;
import com.mobcent.share.model.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	/**
	 * Holds results as strings: platType:success from LowestManager and openid:validation:action
	 * from the login listener.
	 */
	private final List<Object> got = new ArrayList<>();
	private StandInServer server;
	private WXEntryActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer("wxappid", "appsecret");
		PlatformLoginHelper.accessTokenUrl = server.url("/sns/oauth2/access_token");
		// Background work runs inline on the calling thread, but onPostExecute is still posted to
		// the main looper, which finishes idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Platform type 3 appears as the 3: prefix in every recorded share result.
		ShareSharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication()).setPlatType(3);
		LowestManager.getInstance().setConfig((platType, success) -> got.add(platType + ":" + success));
		PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(
				model -> got.add(model.getOpenid() + ":" + model.isValidation() + ":" + model.getAction()));
		// Pending points request for user 7, which the server credits by 5 each time it is hit.
		ShareWeChatHelper.sharePointsModel = new SharePointsModel(server.url("/sharePoints?userId=7"));
	}

	private boolean finishes(Intent intent) {
		activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
		// Drains posted main-thread work, such as onPostExecute, before isFinishing is checked.
		ShadowLooper.idleMainLooper();
		return activity.isFinishing();
	}

	/**
	 * IWXAPI reads these extras to choose between onReq and onResp and to fill in errCode, code
	 * and state.
	 */
	private boolean finishes(String kind, int errCode, String code, String state) {
		return finishes(new Intent().putExtra("wx_kind", kind).putExtra("wx_err_code", errCode)
				.putExtra("wx_code", code).putExtra("wx_state", state));
	}

	@Test
	public void finishesOnWhatItCannotHandle() {
		// The activity must close for each of these cases: no kind, an unknown kind, a request,
		// and an auth reply whose state is not wechat_login.
		assertTrue(finishes(new Intent()));
		assertTrue(finishes("other", 0, null, null));
		assertTrue(finishes("req", 0, null, null));
		assertTrue(finishes("auth", 0, "c1", "other"));
	}

	@Test
	public void shareReportsResultAndEarnsPointsOnce() {
		// errCode -2 reports failure and must not reach the points server.
		assertTrue(finishes("share", -2, null, null) && server.points.isEmpty());
		// Both successful shares report true, but user 7 is credited only once, because the first
		// fetch clears sharePointsModel.
		assertTrue(finishes("share", 0, null, null) && finishes("share", 0, null, null));
		assertEquals("[3:false, 3:true, 3:true]", got.toString());
		assertEquals("{7=5}", server.points.toString());
	}

	@Test
	public void loginHandsOpenidToListenerOrToastsWhy() {
		// A nonzero errCode makes the activity toast Authorization failed.
		assertTrue(finishes("auth", -4, "c1", "wechat_login"));
		assertEquals("Authorization failed", ShadowToast.getTextOfLatestToast());
		// An empty code makes the server reply with an errcode, so there is no openid and the
		// toast says Login failed.
		assertTrue(finishes("auth", 0, "", "wechat_login"));
		assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
		// A valid code keeps the activity open behind a showing progress dialog with a window
		// token, so the whole expression must be false.
		assertFalse(finishes("auth", 0, "c1", "wechat_login") || ShadowDialog.getLatestDialog().isShowing()
				|| ShadowDialog.getLatestDialog().getWindow().getAttributes().token == null);
		// Runs the pending UI tasks so that the login completes and the listener fires.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		// Each auth reply also reports through LowestManager: false for errCode -4 and true for
		// both errCode 0 replies. The listener then receives openid oc1 (o plus c1), validation
		// true and action login.
		assertEquals("[3:false, 3:true, 3:true, oc1:true:login]", got.toString());
		assertTrue(activity.isFinishing());
	}
}
