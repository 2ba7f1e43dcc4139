/*
 * Bridges the game runner to the Unity Ads SDK: the runner calls the double-returning methods, and
 * the SDK answers through the listener callbacks, each of which builds a map holding a "type"
 * string and queues it to the runner as an asynchronous event of kind 70. Init and show calls are
 * posted to RunnerActivity.ViewHandler and return -1 at once, so their outcome reaches the runner
 * only through those events. This instance is registered as listener only in unity_ads_init, so no
 * callback events arrive before it has run.
 */
package com.velvitor.onet;

import com.unity3d.ads.IUnityAdsListener;
import com.yoyogames.runner.RunnerJNILib;

public class UnityAds implements IUnityAdsListener {
	private static final String rvAdUnitId = "Rewarded_Android";
	private static final String itAdUnitId = "Interstitial_Android";
	private String placement_id;
	private static final int EVENT_OTHER_SOCIAL = 70;
	/**
	 * Only a value of exactly 1 enables test mode; 0, 2 or 0.5 all initialize in live mode. The -1
	 * is returned before the posted initialization has run.
	 */
	public double unity_ads_init(final String game_id,final double is_test_mode) {
		RunnerActivity.ViewHandler.post(new Runnable() {
			public void run() {
				if (is_test_mode==1) {
					com.unity3d.ads.UnityAds.initialize(RunnerActivity.CurrentActivity, game_id, UnityAds.this, true);
				}else {
					com.unity3d.ads.UnityAds.initialize(RunnerActivity.CurrentActivity, game_id, UnityAds.this, false);
				}
			}
		});
			return -1;
	}
	/**
	 * Answers 1 or 0 as a double, matching the numeric return of every bridge method here; the
	 * result is the SDK state at the moment of the call.
	 */
	public double unity_ads_check_is_can_show_interstitial() {
		if (com.unity3d.ads.UnityAds.isReady(itAdUnitId)) {
			return 1;
		}else {
			return 0;
		}
	}	
	public double unity_ads_check_is_can_show_rv() {
		if (com.unity3d.ads.UnityAds.isReady(rvAdUnitId)) {
			return 1;
		}else {
			return 0;
		}
	}
	public double unity_ads_show_interstitial() {
		RunnerActivity.ViewHandler.post(new Runnable() {
			public void run() {
				com.unity3d.ads.UnityAds.show(RunnerActivity.CurrentActivity, itAdUnitId);
			}
		});
		return -1;
	}
	public double unity_ads_show_rv() {
		RunnerActivity.ViewHandler.post(new Runnable() {
			public void run() {
				com.unity3d.ads.UnityAds.show(RunnerActivity.CurrentActivity, rvAdUnitId);
			}
		});
		return -1;
	}

	@Override
	public void onUnityAdsFinish(String placementId, com.unity3d.ads.UnityAds.FinishState result) {
		// Interstitial finishes produce no event; only the rewarded placement reports, and any
		// finish state other than COMPLETED, such as a skip or an error, is sent as
		// unity_ads_video_skiped.
		if (placementId.equals(rvAdUnitId)) {
			int dsMap = RunnerJNILib.jCreateDsMap( null, null, null );
			if (result.equals(com.unity3d.ads.UnityAds.FinishState.COMPLETED)) {
					RunnerJNILib.DsMapAddString(dsMap, "type", "unity_ads_video_completed");
					RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);			
			}else {
					RunnerJNILib.DsMapAddString(dsMap, "type", "unity_ads_video_skiped");
					RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);	
			}
		}
	}
	@Override
	public void onUnityAdsReady(String placementId) {
		// Fires for every placement that becomes ready, and the map carries no placement id, so
		// the runner must use the two check methods to tell which ad is ready.
		int dsMap = RunnerJNILib.jCreateDsMap( null, null, null );
		RunnerJNILib.DsMapAddString(dsMap, "type", "unity_ads_video_Ready");
		RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		int dsMap = RunnerJNILib.jCreateDsMap( null, null, null );
		RunnerJNILib.DsMapAddString(dsMap, "type", "unity_ads_video_start");
		RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
	}

	@Override
	public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError error, String message) {
		// The error kind and message are dropped; only the type string reaches the runner.
		int dsMap = RunnerJNILib.jCreateDsMap( null, null, null );
		RunnerJNILib.DsMapAddString(dsMap, "type", "unity_ads_video_error");
		RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
	}

}
