// Stand-in for the Unity Ads SDK: no ad network can be reached here, so it serves test ads only.
// In test mode every placement is ready after initialize; production mode fails to initialize.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { INITIALIZE_FAILED }

	private static IUnityAdsListener listener;
	private static boolean testMode;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
		UnityAds.listener = listener;
		UnityAds.testMode = testMode;
		if (!testMode) {
			listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no ad network here; test mode only");
		}
	}

	/**
	 * Ignores placementId, unlike the real SDK, which checks each placement.
	 */
	public static boolean isReady(String placementId) {
		return listener != null && testMode;
	}

	public static void show(Activity activity, String placementId) {
		if (!isReady(placementId)) {
			if (listener != null) {
				listener.onUnityAdsFinish(placementId, FinishState.ERROR);
			}
			return;
		}
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
		listener.onUnityAdsReady(placementId);
	}
}
