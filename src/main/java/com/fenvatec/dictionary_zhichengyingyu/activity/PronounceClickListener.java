/*
 * Pronounce button of the outline screen: speaks the card's text with QUEUE_FLUSH, cutting off any
 * speech still playing.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

/**
 * Speaks the word on the card once the speech engine is ready.
 */
final class PronounceClickListener implements View.OnClickListener {
	final OutlineOfThesaurus thesaurus;

	PronounceClickListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onClick(View v) {
		// speechReady is set by TtsInitListener; with no words, 0 < 0 fails and nothing is spoken.
		if (thesaurus.speechReady && thesaurus.currentIndex < thesaurus.wordCount) {
			thesaurus.tts.speak(thesaurus.wordText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
		}
	}
}
