/*
 * Speak button of the high-frequency screen: reads the text shown on the card aloud, cutting off
 * anything still being spoken.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

/**
 * Speaks the word on the card.
 */
final class HighFrequencySpeakClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencySpeakClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no words loaded, index 0 is not below wordCount 0, so nothing is spoken.
		if (activity.index < activity.wordCount) {
			activity.tts.speak(activity.wordText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
		}
	}
}
