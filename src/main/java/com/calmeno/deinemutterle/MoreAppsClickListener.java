/*
 * Handles the start screen's more-apps button by starting a view intent for a store search from
 * the MainActivity it holds.
 */
package com.calmeno.deinemutterle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {

	/**
	 * Typed as MainActivity, so only the start screen can build this listener.
	 */
	final MainActivity activity;

	MoreAppsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the store's list of the maker's apps.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Calmeno"));
		activity.startActivity(i);
	}
}
