/*
 * Init callback of the outline screen's speech engine: selects US English, then records whether
 * speaking works in speechReady and in the pronounce button's enabled state.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Sets the speech engine to English once it is ready; speaking stays off without English.
 */
final class TtsInitListener implements TextToSpeech.OnInitListener {
	final OutlineOfThesaurus thesaurus;

	TtsInitListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onInit(int status) {
		boolean ready = status == TextToSpeech.SUCCESS;
		if (ready) {
			int result = thesaurus.tts.setLanguage(Locale.US);
			// Missing language data and an unsupported language both count as not ready; any other
			// result counts as ready.
			ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
		}
		thesaurus.speechReady = ready;
		thesaurus.pronounceButton.setEnabled(ready);
	}
}
