package com.calmeno.deinemutterle;

import android.view.View;

class RandomPhraseListener implements View.OnClickListener {
	
	final PhraseViewActivity activity;
	
	RandomPhraseListener(PhraseViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Picks an index in 0..size-1, the same range as LogoClickListener; showPhrase(0) fades
		// without sliding.
		activity.currentIndex = CustomApp.randomInt(JokeRepository.getInstance().getRemaining().size());
		activity.showPhrase(0);
	}
}
