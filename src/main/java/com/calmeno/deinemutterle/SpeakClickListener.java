/*
 * When TTS is ready, speaks the current phrase and disables the speak button for a 15-second
 * countdown.
 */
package com.calmeno.deinemutterle;

import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.Timer;

class SpeakClickListener implements View.OnClickListener {
	
	final PhraseViewActivity activity;
	
	SpeakClickListener(PhraseViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {	
		if (activity.ttsReady) {
			// Uses the same index as the phrase on screen.
			Phrase p = (Phrase) JokeRepository.getInstance().getRemaining().get(activity.currentIndex);
			
			// QUEUE_FLUSH drops any speech still queued.
			activity.tts.speak(p.toString(), TextToSpeech.QUEUE_FLUSH, null);			
			activity.countdown = 15;
			activity.ttsButton.setEnabled(false);
															
			Timer timer = new java.util.Timer();
			// A new Timer is created per click. CountdownTask ticks every second after a
			// one-second delay and cancels itself at zero, so the 15th tick re-enables the button.
			timer.scheduleAtFixedRate(new CountdownTask(this), 1000, 1000);
		}
	}
}
