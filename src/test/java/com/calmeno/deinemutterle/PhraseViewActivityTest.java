/*
 * Robolectric tests of the phrase view: each opens it at an index into the repository's remaining
 * list, then drives it with synthetic touches, clicks and text-to-speech callbacks. The @Before
 * reset refills the shared list, so the indexes and the count 555 hold in every test, even after
 * one test trims it. Swipes go straight to onTouchEvent as down, move and up. The speech test
 * answers the voice-data check, fires the engine's init by hand and runs CountdownTask ticks
 * itself instead of waiting on a Timer.
 */
package com.calmeno.deinemutterle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.widget.Button;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhraseViewActivityTest {

	ActivityController<PhraseViewActivity> controller;
	PhraseViewActivity activity;

	@Before
	public void resetList() {
		JokeRepository.getInstance().resetRemaining();
	}

	/**
	 * setup() carries the activity through resume, so the phrase for sid is on screen when this
	 * returns.
	 */
	void open(int sid) {
		Intent intent = new Intent();
		intent.putExtra("sid", sid);
		controller = Robolectric.buildActivity(PhraseViewActivity.class, intent).setup();
		activity = controller.get();
	}

	String text(int id) {
		return MainActivityTest.text(activity, id);
	}

	/**
	 * Reads from the repository, so expected text follows whatever the list holds after a test
	 * trims it.
	 */
	String phrase(int index) {
		return JokeRepository.getInstance().getRemaining().get(index).toString();
	}

	/** Down at (300, 500), one move by (dx, dy), up where the move ended. */
	void swipe(float dx, float dy) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300 + dx, 500 + dy, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300 + dx, 500 + dy, 0));
	}

	void tap() {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 500, 0));
	}

	/**
	 * Index 554 of 555 shows as "555 / 555".
	 */
	void assertShown(int index, int count) {
		assertEquals((index + 1) + " / " + count, text(R.id.tv_num));
		assertEquals(phrase(index), text(R.id.tv_phrase));
	}

	/** Answers the voice-data check that onCreate started. */
	void voiceData(int result) {
		// If onCreate started no check, this is null and the test fails on the next line.
		IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		// receiveResult delivers to onActivityResult, and idling the main looper then runs
		// anything that step posted.
		shadowOf(activity).receiveResult(check.intent, result, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipesStepAndWrap() {
		open(0);
		assertShown(0, 555);
		swipe(-200, 0);
		assertShown(1, 555);
		// A right swipe goes back one, and a vertical drift of 50 still counts as horizontal.
		swipe(200, 50);
		assertShown(0, 555);
		// Going back from index 0 wraps to the last, 554; a drift of 100 is still accepted.
		swipe(200, -100);
		assertShown(554, 555);
		// Going forward from 554 wraps to 0, and 21 px is already far enough, while the next test
		// shows 20 px is not.
		swipe(-21, 0);
		assertShown(0, 555);
	}

	@Test
	public void tapsShortAndVerticalMovesChangeNothing() {
		open(5);
		tap();
		// Moves of 20 px either way fall short, and the two swipes after them are rejected for a
		// vertical move of 101.
		swipe(20, 0);
		swipe(-20, 0);
		swipe(-200, 101);
		swipe(200, -101);
		assertShown(5, 555);
		// A tap after a swipe is not read as that swipe again.
		swipe(-200, 0);
		tap();
		// Only the one counted swipe moved the view, from 5 to 6.
		assertShown(6, 555);
	}

	@Test
	public void randomButtonReachesEveryPhraseOfTwo() {
		List remaining = JokeRepository.getInstance().getRemaining();
		// Only two phrases are kept, so 40 random clicks must show both and can never show a
		// third.
		remaining.subList(2, remaining.size()).clear();
		open(0);
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 40; i++) {
			activity.findViewById(R.id.btn_rand).performClick();
			seen.add(text(R.id.tv_phrase));
		}
		// Equal sets also prove that no text outside the two phrases appeared.
		assertEquals(new HashSet<>(List.of(phrase(0), phrase(1))), seen);
	}

	@Test
	public void speaksGermanAndCountsDown() {
		open(7);
		voiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		Button button = activity.findViewById(R.id.btn_tts);
		button.performClick();
		// Before the engine reports init, a click speaks nothing.
		assertNull(shadowOf(activity.tts).getLastSpokenText());
		// Robolectric's engine does not report its init: answered here as the engine would.
		shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(activity.ttsReady);
		assertEquals(Locale.GERMANY, shadowOf(activity.tts).getCurrentLanguage());
		// TextToSpeech's setPitch and setSpeechRate store their values times 100 in the private
		// mParams bundle, so 200 and 90 stand for 2.0 and 0.9.
		Bundle params = ReflectionHelpers.getField(activity.tts, "mParams");
		assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
		assertEquals(90, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));

		button.performClick();
		// Once ready, a click speaks the shown phrase, index 7, and disables the button for the
		// countdown.
		assertEquals(phrase(7), shadowOf(activity.tts).getLastSpokenText());
		assertFalse(button.isEnabled());

		// The Timer's ticks, driven here rather than waited for.
		CountdownTask task = new CountdownTask((SpeakClickListener) shadowOf(button).getOnClickListener());
		// Ticks 1 to 14 show 14 down to 1 on the button (tick 1 gives "14", tick 14 gives "1")
		// while it stays disabled.
		for (int tick = 1; tick < 15; tick++) {
			task.run();
			// Each tick reaches the button through the main looper, so the looper must idle before
			// the button is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Integer.toString(15 - tick), button.getText().toString());
			assertFalse(button.isEnabled());
		}
		// The 15th tick restores the label and enables the button again.
		task.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.tts), button.getText().toString());
		assertTrue(button.isEnabled());

		// The UI thread may handle each tick before the Timer's thread goes on.
		activity.handler = new CountdownHandler(activity) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				// Handling each message at once on the calling thread replays the case where the
				// UI thread keeps up with every tick.
				handleMessage(msg);
				return true;
			}
		};
		// A second press starts a new countdown, and 15 ticks without idling must again end with
		// the label back and the button enabled.
		button.performClick();
		for (int tick = 1; tick <= 15; tick++)
			task.run();
		assertEquals(activity.getString(R.string.tts), button.getText().toString());
		assertTrue(button.isEnabled());
	}

	@Test
	public void missingVoiceDataOpensInstallerAndSpeakButtonDoesNothing() {
		open(0);
		activity.findViewById(R.id.btn_tts).performClick();
		// A failed check starts the installer instead of creating an engine.
		voiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.btn_tts).performClick();
		// No TextToSpeech was ever created, so the button stays enabled and keeps its label.
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertTrue(activity.findViewById(R.id.btn_tts).isEnabled());
		assertEquals(activity.getString(R.string.tts), text(R.id.btn_tts));
	}

	@Test
	public void recreationKeepsShownPhrase() {
		open(3);
		// Moving to index 4 before recreating shows that the index comes back from saved state and
		// not from the intent's sid of 3.
		swipe(-200, 0);
		controller.recreate();
		activity = controller.get();
		assertShown(4, 555);
	}
}
