/*
 * Runs each countdown tick's button update on the handler's thread. While the count is positive it
 * shows the remaining seconds; otherwise it restores the tts string label and re-enables the
 * button.
 */
package com.calmeno.deinemutterle;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	
	final PhraseViewActivity activity;
	
	CountdownHandler(PhraseViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.countdown > 0) {
			activity.ttsButton.setText("" + activity.countdown);
		} else {
			activity.ttsButton.setText(activity.getString(R.string.tts));
			activity.ttsButton.setEnabled(true);
		}
	}
}
