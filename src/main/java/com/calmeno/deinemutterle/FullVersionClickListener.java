/*
 * Handles a click on a full-version button by sending the user to that version's store page,
 * starting a view intent from whichever activity it was built with.
 */
package com.calmeno.deinemutterle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Both the start screen and the phrase view carry a "full version" button, so this holds either.
 */
class FullVersionClickListener implements View.OnClickListener {

	final Activity activity;

	FullVersionClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the full version's page in the store.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calmeno.deinemutterle.full"));
		// Starting from the held activity opens the store on top of the screen that owns the
		// button.
		activity.startActivity(i);
	}
}
