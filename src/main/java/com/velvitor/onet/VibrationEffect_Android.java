/*
 * Drives the device vibrator for the game runner, choosing at each call between the
 * VibrationEffect API and the older duration or pattern calls by SDK level. Each method looks up
 * the vibrator through the activity captured when the object was built, cancels any running
 * vibration and then starts the new one, so on every path that vibrates a new call replaces rather
 * than queues. The predefined click effects need API 29 and do nothing on older devices.
 */
package com.velvitor.onet;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationEffect_Android {
	/**
	 * Read once at construction; if the runner's current activity changes later, this instance
	 * keeps the old one.
	 */
	Activity myActivity = RunnerActivity.CurrentActivity;
	public void VibrationEffect_NormalVibration(double duration_,double amplitude_) {
		Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// Casts truncate: 150.9 ms becomes 150 and amplitude 127.8 becomes 127, passed unchanged
		// to createOneShot, which accepts 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE.
		long duration = (long) duration_;
		int amplitude = (int) amplitude_;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration, amplitude);
			vibrator.cancel();
			vibrator.vibrate(vibrationEffect);
		}else {
			// Below API 26 there is no amplitude control, so amplitude_ is ignored and only the
			// duration applies.
			vibrator.cancel();
			vibrator.vibrate(duration);
		}
	}
	public void VibrationEffect_Cancel() {
		Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// A 1 ms pulse replaces whatever vibration is still running.
		long duration = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Amplitude 1 is the weakest non-zero strength, so the replacing pulse is barely felt.
			VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration, 1);
			vibrator.cancel();
			vibrator.vibrate(vibrationEffect);
		}else {
			vibrator.cancel();
			vibrator.vibrate(duration);
		}
	}
    public void VibrationEffect_Waveform(String pattern_, double repeat_ ) {
    		Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
    		// The separator must be exactly comma plus space: "0, 200, 100, 300" gives [0, 200,
    		// 100, 300], alternating wait and vibrate milliseconds starting with a wait, while
    		// "0,200" stays one part and Long.parseLong throws NumberFormatException.
    		String[] parts = pattern_.split(", ");
    		long[] pattern = new long[parts.length];
    		for (int i= 0; i<parts.length; i++) {
				pattern[i] = Long.parseLong(parts[i]);
			}
    		// A repeat of -1 plays the pattern once; any other value is the index playback loops
    		// back to until cancelled, so 2 in the example above loops from the 100 ms wait.
    		int repeat = (int) repeat_;	    		
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    		VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, repeat);
		    		vibrator.cancel();
		    		vibrator.vibrate(vibrationEffect);
		    }else{
		    		vibrator.cancel();
		    		vibrator.vibrate(pattern , repeat);
		    }
    }
    public void VibrationEffect_EFFECT_CLICK() {
		Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// Predefined effects exist only from API 29; below that the method returns without
		// cancelling or vibrating.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			VibrationEffect vibrationEffect =  VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);		
			vibrator.cancel();
			vibrator.vibrate(vibrationEffect);
		}
    }
    public void VibrationEffect_EFFECT_DOUBLE_CLICK() {
		Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// Same API 29 gate as the single click; older devices get no feedback at all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			VibrationEffect vibrationEffect =  VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK);		
			vibrator.cancel();
			vibrator.vibrate(vibrationEffect);
		}
    }
    public void VibrationEffect_EFFECT_TICK() {
		Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			VibrationEffect vibrationEffect =  VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK);		
			vibrator.cancel();
			vibrator.vibrate(vibrationEffect);
		}
    }
    public void VibrationEffect_EFFECT_HEAVY_CLICK() {
		Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			VibrationEffect vibrationEffect =  VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK);		
			vibrator.cancel();
			vibrator.vibrate(vibrationEffect);
		}
    }
}
