/*
 * When the logo is tapped, opens the phrase viewer at a random index into the repository's
 * remaining list, passed as the "sid" extra.
 */
package com.calmeno.deinemutterle;

import android.content.Intent;
import android.view.View;

class LogoClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	LogoClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, PhraseViewActivity.class);
		// The reset must come before the size is read, because the phrase list screen's filter
		// rewrites this same remaining list.
		JokeRepository.getInstance().resetRemaining();
		// randomInt(size) yields 0..size-1; with 10 phrases that is 0..9.
		i.putExtra("sid", CustomApp.randomInt(JokeRepository.getInstance().getRemaining().size()));
		activity.startActivity(i);		
	}
}
