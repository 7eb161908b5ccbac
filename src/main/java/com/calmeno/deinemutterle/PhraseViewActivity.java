/*
 * Shows one phrase at a time from the repository's remaining list, at currentIndex. Horizontal
 * swipes move to the previous or next phrase with wraparound, and buttons jump to a random phrase
 * or speak the current one. onCreate reads the start index from the "sid" extra or from saved
 * state, then starts a TTS data check. onActivityResult creates the engine, and TtsInitListener
 * sets ttsReady. SpeakClickListener, CountdownTask and CountdownHandler share countdown to keep
 * the speak button disabled while it counts down. currentIndex must stay within the remaining
 * list, since showPhrase indexes it directly.
 */
package com.calmeno.deinemutterle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

public class PhraseViewActivity extends Activity {

	/**
	 * Seconds left before speaking is allowed again; it is decremented on the Timer thread and
	 * read by CountdownHandler.
	 */
	int countdown;

	Button ttsButton;
	/**
	 * The handler is created while the activity is constructed on the main thread, so its messages
	 * run on the UI thread, where the button may be changed.
	 */
	public Handler handler = new CountdownHandler(this);	
	TextToSpeech tts;
	int currentIndex;
	/**
	 * downX and downY come from ACTION_DOWN, upX and upY from the latest ACTION_MOVE, and swiping
	 * records that a move happened in between.
	 */
	private float downX;
	private float downY;
	private float upX;
	private float upY;
	private boolean swiping = false;
	private final int ttsRequestCode = 123;
	boolean ttsReady = false;
	private AnimationSet animationSet;
	private AlphaAnimation fadeAnimation;
	private TranslateAnimation slideAnimation;
	private TextView phraseView;
	private TextView numberView;

	
	/**
	 * Wraps from the first phrase to the last; with 5 phrases, index 0 becomes 4.
	 */
	private void showPrevious() {
		if (currentIndex <= 0)
			currentIndex = JokeRepository.getInstance().getRemaining().size() - 1;
		else
			--currentIndex;
		// A direction of -1 starts the text one screen width to the left.
		showPhrase(-1);
	}

	final void showPhrase(int slideDirection) {
		Phrase p = (Phrase) JokeRepository.getInstance().getRemaining().get(currentIndex);
		phraseView.setText(p.toString());
		// The label is 1-based: index 2 of 5 shows "3 / 5".
		numberView.setText(Integer.toString(currentIndex + 1) + " / " +  JokeRepository.getInstance().getRemaining().size());

		// A fresh set is built on each call. Every set has the 200 ms decelerating fade-in, and a
		// slide is added only for a nonzero direction.
		animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
	    animationSet.setDuration(200);

	    fadeAnimation = new AlphaAnimation(0, 1);
	    animationSet.addAnimation(fadeAnimation);
	    
		if (slideDirection != 0) {
			// Starts width times direction pixels off and ends at 0, so +1 enters from the right
			// and -1 from the left.
			slideAnimation = new TranslateAnimation(getWindowManager().getDefaultDisplay().getWidth() * slideDirection, 0, 0, 0);
			animationSet.addAnimation(slideAnimation);
		}

		phraseView.startAnimation(animationSet);
	}

	/**
	 * At the last index it wraps to 0, and the phrase slides in from the right.
	 */
	private void showNext() {
		if (currentIndex >= JokeRepository.getInstance().getRemaining().size() - 1)
			currentIndex = 0;
		else
			++currentIndex;
		showPhrase(1);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A passing voice-data check creates the engine, and ready is set later by
		// TtsInitListener. Otherwise the user is sent to install voice data, and tts stays null.
		if (requestCode == ttsRequestCode) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
				tts = new TextToSpeech(this, new TtsInitListener(this));
			else {
				Intent i = new Intent();
				i.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(i);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phrase_view);

		phraseView = (TextView) findViewById(R.id.tv_phrase);
		numberView = (TextView) findViewById(R.id.tv_num);
		
		Button btnFullVersion = (Button) findViewById(R.id.btn_fullv);
		btnFullVersion.setOnClickListener(new FullVersionClickListener(this));

		Button btnRand = (Button) findViewById(R.id.btn_rand);
		btnRand.setOnClickListener(new RandomPhraseListener(this));

		ttsButton = (Button) findViewById(R.id.btn_tts);
		ttsButton.setOnClickListener(new SpeakClickListener(this));
		
		// The check's result arrives in onActivityResult under ttsRequestCode.
		Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, ttsRequestCode);

		// Saved state takes precedence over the launch extra, so a recreated activity keeps the
		// phrase being viewed; a missing extra gives 0.
		if (savedInstanceState == null) 
			currentIndex = getIntent().getIntExtra("sid", 0);
		else
			currentIndex = savedInstanceState.getInt("sid");

		// 0 fades the text in without sliding.
		showPhrase(0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// tts exists once the voice-data check passed, whether or not its init succeeded.
		if (tts != null)
			tts.shutdown();
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same "sid" key.
        outState.putInt("sid", currentIndex);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the event; only DOWN, MOVE and an UP that changes the phrase
		// return true.
		boolean handled = true;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				float deltaX = upX - downX;
				float deltaY = upY - downY;
				
				// Only mostly horizontal swipes change the phrase
				if (deltaY >= -100 && deltaY <= 100) {
					// A swipe to the right of more than 20 px shows the previous phrase. For
					// example, down at x=100 and the last move at x=150 give a deltaX of 50.
					if (deltaX > 20) {
						showPrevious();
					} else if (deltaX < -20) {
						showNext();
					} else {
						handled = false;
					}
				} else {
					handled = false;
				}
			} else {
				handled = false;
			}
			// Reset so that a later tap without movement isn't read as the old swipe.
			swiping = false;
			break;
		
		case MotionEvent.ACTION_MOVE:
			upX = event.getX();
			upY = event.getY();
			swiping = true;
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
	
}
