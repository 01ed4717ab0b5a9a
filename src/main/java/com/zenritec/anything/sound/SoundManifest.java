/*
 * Maps short sound names to raw audio resource IDs in one static table that is filled once when
 * the class loads. Callers look a name up in LOOKUP to get the ID to play.
 */
package com.zenritec.anything.sound;

import com.zenritec.anything.R;

import java.util.HashMap;

public class SoundManifest {

	/**
	 * The map is public and mutable, and get returns null for any name not listed, so callers must
	 * use the exact key strings below, for example "failed_1" but "failure_2".
	 */
	public final static HashMap<String, Integer> LOOKUP = new HashMap<String, Integer>();

	static {
		
		LOOKUP.put("correct_1", R.raw.sound_correct_1);
		LOOKUP.put("background_1", R.raw.sound_background_1);
		LOOKUP.put("incorrect_1", R.raw.sound_incorrect_1);
		// "success_1", "success_2" and "success_3" all map to sound_success_2, so all three names
		// play the same audio.
		LOOKUP.put("success_1", R.raw.sound_success_2);
		LOOKUP.put("failed_1", R.raw.sound_failure_1);
		LOOKUP.put("background_2", R.raw.sound_background_2);
		LOOKUP.put("submit_1", R.raw.sound_submit_1);
		LOOKUP.put("counter_1", R.raw.sound_counter_1);
		LOOKUP.put("complete_1", R.raw.sound_complete_1);
		LOOKUP.put("counter_ding_1", R.raw.sound_counter_ding_1);
		LOOKUP.put("background_3", R.raw.sound_background_3);
		LOOKUP.put("complete_2", R.raw.sound_complete_2);
		LOOKUP.put("camera_1", R.raw.sound_camera_1);
		LOOKUP.put("background_4", R.raw.sound_background_4);
		LOOKUP.put("complete_3", R.raw.sound_complete_3);
		LOOKUP.put("reveal_1", R.raw.sound_reveal_1);
		LOOKUP.put("background_5", R.raw.sound_background_5);
		LOOKUP.put("background_6", R.raw.sound_background_6);
		LOOKUP.put("complete_4", R.raw.sound_complete_4);
		LOOKUP.put("background_7", R.raw.sound_background_7);
		LOOKUP.put("correct_2", R.raw.sound_correct_2);
		LOOKUP.put("failure_2", R.raw.sound_failure_2);
		LOOKUP.put("success_2", R.raw.sound_success_2);
		LOOKUP.put("flip_cube", R.raw.sound_flip_cube);
		LOOKUP.put("reveal_2", R.raw.sound_reveal_2);
		LOOKUP.put("background_8", R.raw.sound_background_8);
		LOOKUP.put("card_flip_1", R.raw.sound_card_flip_1);
		LOOKUP.put("correct_3", R.raw.sound_correct_3);
		LOOKUP.put("incorrect_2", R.raw.sound_incorrect_2);
		LOOKUP.put("failure_3", R.raw.sound_failure_3);
		LOOKUP.put("success_3", R.raw.sound_success_2);
		LOOKUP.put("background_9", R.raw.sound_background_9);
		LOOKUP.put("swipe_1", R.raw.sound_swipe_1);
	}
}
