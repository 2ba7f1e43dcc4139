// Stand-in for the GameMaker runner's JNI library: ds maps and async events are kept in plain
// lists that the example and the tests read, where a game would get them as async_load.
package com.yoyogames.runner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunnerJNILib {
	/** Every ds map made so far; a map's index is its id. */
	public static final List<Map<String, String>> dsMaps = new ArrayList<>();

	/** The async events queued for the game, oldest first: each event id with its ds map. */
	public static final List<Map.Entry<Integer, Map<String, String>>> events = new ArrayList<>();

	public static int jCreateDsMap(String[] keys, String[] values, double[] numbers) {
		dsMaps.add(new LinkedHashMap<>());
		return dsMaps.size() - 1;
	}

	public static void DsMapAddString(int dsMap, String key, String value) {
		dsMaps.get(dsMap).put(key, value);
	}

	public static void CreateAsynEventWithDSMap(int dsMap, int eventId) {
		events.add(Map.entry(eventId, dsMaps.get(dsMap)));
	}
}
