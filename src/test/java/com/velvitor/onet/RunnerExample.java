/*
 * Runs a script of extension calls, read from the system property "calls", against a freshly
 * set-up RunnerActivity. For each call it prints the return value or the thrown cause, the async
 * events the call queued, and the vibrator's latest recorded segments and repeat. Calls are split
 * on semicolons. The first word of each call is the method name, and the rest is parsed into
 * arguments that are dispatched by name and argument count through reflection.
 */
package com.velvitor.onet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Vibrator;
import com.yoyogames.runner.RunnerJNILib;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the GameMaker runner's part: starts its activity, creates both extensions and calls them
 * by name, as given in the system property "calls" (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerExample {
	/**
	 * A double-quoted argument keeps its inner text as a string in group 1. Anything else, up to
	 * the next comma, lands in group 2 and is parsed as a double. For example, the text "1234567",
	 * 1 yields the string 1234567 and the number 1.0.
	 */
	private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|([^,\\s][^,]*)");

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(RunnerActivity.class).setup();
		Object[] extensions = { new UnityAds(), new VibrationEffect_Android() };
		ShadowVibrator vibrator = shadowOf(RunnerActivity.CurrentActivity.getSystemService(Vibrator.class));
		for (String call : System.getProperty("calls", "").split(";")) {
			call = call.trim();
			if (call.isEmpty()) {
				continue;
			}
			String name = call.split("\\s+", 2)[0];
			List<Object> args = new ArrayList<>();
			Matcher m = ARG.matcher(call.substring(name.length()));
			while (m.find()) {
				args.add(m.group(1) != null ? m.group(1) : (Object) Double.parseDouble(m.group(2).trim()));
			}
			// Counting the events beforehand lets the printout show only the events this call
			// queued.
			int eventsBefore = RunnerJNILib.events.size();
			System.out.println("> " + call);
			try {
				System.out.println("  returned: " + invoke(extensions, name, args.toArray()));
			} catch (InvocationTargetException e) {
				System.out.println("  threw: " + e.getCause());
			}
			// Idling runs the callbacks the call posted to the main looper, so their events exist
			// before they are printed.
			shadowOf(Looper.getMainLooper()).idle();
			for (Object event : RunnerJNILib.events.subList(eventsBefore, RunnerJNILib.events.size())) {
				System.out.println("  async event: " + event);
			}
			System.out.println("  vibration: " + ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments")
					+ " repeat " + vibrator.getRepeat());
		}
	}

	private static Object invoke(Object[] extensions, String name, Object[] args) throws Exception {
		for (Object extension : extensions) {
			for (Method method : extension.getClass().getMethods()) {
				// The first method with this name and argument count wins, and the ad extension is
				// searched before the vibration one; argument types are not compared.
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					return method.invoke(extension, args);
				}
			}
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}
}
