/*
 * Opens the phrase list with filter_flags set to 0, so PhraseFilter keeps every matching phrase
 * rather than only favorites.
 */
package com.calmeno.deinemutterle;

import android.content.Intent;
import android.view.View;

class PhrasesListClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	PhrasesListClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, PhrasesListActivity.class);
		i.putExtra("filter_flags", 0);
		activity.startActivity(i);		
	}
}
