package com.calmeno.deinemutterle;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final SpeakClickListener listener;

	CountdownTask(SpeakClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// This runs on the Timer's thread, so the button update is handed to the activity's
		// handler, after the decrement so that the handler sees the new count.
		listener.activity.countdown--;
		listener.activity.handler.obtainMessage(1).sendToTarget();
		// Stops after the tick that brings countdown to 0, which is the 15th tick for a start of
		// 15.
		if (listener.activity.countdown <= 0) {
			cancel();
		}
	}
}
