/*
 * Sets ready only when the engine initialized successfully, and then applies the Germany locale,
 * pitch 2 and speech rate 0.9.
 */
package com.calmeno.deinemutterle;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {

	final PhraseViewActivity activity;

	TtsInitListener(PhraseViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int status) {
		// A failure leaves ttsReady false, so SpeakClickListener ignores clicks.
		activity.ttsReady = status == TextToSpeech.SUCCESS;
		if (activity.ttsReady) {
			activity.tts.setLanguage(Locale.GERMANY);
			activity.tts.setPitch(2);
			activity.tts.setSpeechRate(0.9f);
		}
	}
}
