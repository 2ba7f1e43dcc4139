/*
 * Checks the two GameMaker extensions under Robolectric. The ad extension is driven through its
 * init, check and show methods and judged by the async events it queues in RunnerJNILib. The
 * vibration extension is judged by what ShadowVibrator records. Each test starts from cleared
 * static event and ds-map lists and a freshly built RunnerActivity, whose static CurrentActivity
 * supplies the vibrator shadow. Ad callbacks run only once the main looper is idled, which
 * events() does before it reads and clears the queue.
 */
package com.velvitor.onet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import com.yoyogames.runner.RunnerJNILib;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {
	private UnityAds ads;
	private VibrationEffect_Android vibration;
	private ShadowVibrator vibrator;

	@Before
	public void setUp() {
		// The runner lists are static and outlive each test, so they are emptied first; otherwise
		// events from an earlier test would leak into the asserted lists.
		RunnerJNILib.dsMaps.clear();
		RunnerJNILib.events.clear();
		// Setting up the activity publishes CurrentActivity and the main-looper ViewHandler, and
		// the vibrator lookup below reads CurrentActivity, so this step has to come first.
		Robolectric.buildActivity(RunnerActivity.class).setup();
		ads = new UnityAds();
		vibration = new VibrationEffect_Android();
		vibrator = shadowOf(RunnerActivity.CurrentActivity.getSystemService(Vibrator.class));
	}

	/** Runs the posted SDK calls; returns the types of the events queued since the last read. */
	private List<String> events() {
		// Posted callbacks wait on the main looper until it is idled; without this, events queued
		// by a show would be missing.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> types = new ArrayList<>();
		for (Map.Entry<Integer, Map<String, String>> event : RunnerJNILib.events) {
			// Every queued event must carry id 70, and any other id fails the test here.
			assertEquals(70, (int) event.getKey());
			types.add(event.getValue().get("type"));
		}
		// Clearing the queue means the next call returns only newer events, so a test can discard
		// its init events and assert on the show alone.
		RunnerJNILib.events.clear();
		return types;
	}

	/** On SDK 35 the shadow records a vibration only as the effect's segments. */
	private static void assertVibrated(VibrationEffect effect) {
		assertEquals(((VibrationEffect.Composed) effect).getSegments(),
				ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments"));
	}

	@Test
	public void testModeInitMakesBothPlacementsShowable() {
		ads.unity_ads_init("1234567", 1);
		events();
		// The third argument is a zero delta, so the returned double must be exactly 1.
		assertEquals(1, ads.unity_ads_check_is_can_show_interstitial(), 0);
		assertEquals(1, ads.unity_ads_check_is_can_show_rv(), 0);
	}

	@Test
	public void testModeOtherThanExactlyOneReportsErrorAndNothingShows() {
		ads.unity_ads_init("1234567", 0.5);
		assertEquals(List.of("unity_ads_video_error"), events());
		assertEquals(0, ads.unity_ads_check_is_can_show_interstitial(), 0);
		assertEquals(0, ads.unity_ads_check_is_can_show_rv(), 0);
	}

	@Test
	public void rewardedShowReportsStartCompletedAndReady() {
		ads.unity_ads_init("1234567", 1);
		ads.unity_ads_show_rv();
		assertEquals(List.of("unity_ads_video_start", "unity_ads_video_completed", "unity_ads_video_Ready"), events());
	}

	@Test
	public void rewardedFinishOtherThanCompletedReportsSkipped() {
		ads.unity_ads_init("1234567", 0);
		ads.unity_ads_show_rv();
		// With mode 0, init queues an error, and the show that follows is expected to yield the
		// skipped event instead of start or completed.
		assertEquals(List.of("unity_ads_video_error", "unity_ads_video_skiped"), events());
	}

	@Test
	public void interstitialShowReportsStartButNoFinish() {
		ads.unity_ads_init("1234567", 1);
		ads.unity_ads_show_interstitial();
		// Unlike the rewarded case, no completed event is expected between start and ready.
		assertEquals(List.of("unity_ads_video_start", "unity_ads_video_Ready"), events());
	}

	@Test
	public void normalVibrationTruncatesDurationAndKeepsAmplitude() {
		// A duration of 40.9 ms is expected to become a 40 ms one-shot: the fraction is dropped,
		// not rounded up to 41.
		vibration.VibrationEffect_NormalVibration(40.9, 100);
		assertVibrated(VibrationEffect.createOneShot(40, 100));
	}

	@Test
	public void cancelPlaysOneMillisecondPulse() {
		vibration.VibrationEffect_NormalVibration(500, 100);
		vibration.VibrationEffect_Cancel();
		// The cancel is recorded as the newest effect, a 1 ms pulse at amplitude 1, which replaces
		// the 500 ms one.
		assertVibrated(VibrationEffect.createOneShot(1, 1));
	}

	@Test
	public void waveformParsesCommaSpacePattern() {
		vibration.VibrationEffect_Waveform("0, 100, 50", 0);
		assertArrayEquals(new long[] { 0, 100, 50 }, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		// Values must be separated by a comma and a space; with a bare comma, the text "0,100" is
		// expected to fail as a number.
		assertThrows(NumberFormatException.class, () -> vibration.VibrationEffect_Waveform("0,100", 0));
	}

	@Test
	public void predefinedEffectsPlayTheirOwnEffect() {
		// The shadow keeps only the latest effect's segments, so each check placed right after its
		// call tests that call alone.
		vibration.VibrationEffect_EFFECT_CLICK();
		assertVibrated(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
		vibration.VibrationEffect_EFFECT_DOUBLE_CLICK();
		assertVibrated(VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK));
		vibration.VibrationEffect_EFFECT_TICK();
		assertVibrated(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
		vibration.VibrationEffect_EFFECT_HEAVY_CLICK();
		assertVibrated(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK));
	}
}
