/*
 * Init callback of HighFrequencyWord's TextToSpeech engine that enables the speak button only if
 * the engine started and accepts US English.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Sets the speech engine to English once it is ready; without English the speak button is disabled.
 */
final class HighFrequencyTtsInitListener implements TextToSpeech.OnInitListener {
	final HighFrequencyWord activity;

	HighFrequencyTtsInitListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int status) {
		boolean ready = status == TextToSpeech.SUCCESS;
		if (ready) {
			int result = activity.tts.setLanguage(Locale.US);
			// Missing language data and an unsupported language both leave the button disabled;
			// any other result counts as ready.
			ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
		}
		activity.speakButton.setEnabled(ready);
	}
}
