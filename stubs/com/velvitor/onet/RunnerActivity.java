// Stand-in for the GameMaker runner's activity, which the engine places in the game's package:
// it only publishes itself and a main-looper handler as the extensions expect.
package com.velvitor.onet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class RunnerActivity extends Activity {
	public static Activity CurrentActivity;
	public static Handler ViewHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CurrentActivity = this;
		ViewHandler = new Handler(Looper.getMainLooper());
	}
}
