/*
 * Robolectric tests of the start screen: each test launches the activity the launcher would,
 * clicks one of its buttons and checks the intent that click started. Some tests then build the
 * started activity from that intent to check what it shows. Launching goes through the package
 * manager's launch intent, so a manifest whose launcher entry no longer names MainActivity fails
 * here too. The phrase list lives in the JokeRepository singleton, which tests clear or reset. The
 * text helper is shared with the other test classes.
 */
package com.calmeno.deinemutterle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is resolved by name from the launch intent's component, and asSubclass throws
		// ClassCastException if it is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible, so the layout is attached
		// and isShown can be true.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Throws ClassCastException if the view is not a TextView; buttons pass because Button extends
	 * TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherStartsStartScreenWithItsButtons() throws Exception {
		Activity activity = launch();
		assertTrue(activity instanceof MainActivity);
		assertTrue(activity.findViewById(R.id.btn_logo).isShown());
		assertEquals(activity.getString(R.string.all), text(activity, R.id.btn_all));
		assertEquals(activity.getString(R.string.full), text(activity, R.id.btn_full));
		assertEquals(activity.getString(R.string.moreapps), text(activity, R.id.btn_moreapps));
	}

	@Test
	public void logoResetsListAndOpensRandomPhrase() throws Exception {
		Activity activity = launch();
		// Emptying the list first proves that the logo click refills it, since 555 entries are
		// expected afterwards.
		JokeRepository.getInstance().getRemaining().clear();
		activity.findViewById(R.id.btn_logo).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhraseViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(555, JokeRepository.getInstance().getRemaining().size());
		// The default of -1 makes a missing extra fail the range check.
		int sid = intent.getIntExtra("sid", -1);
		assertTrue(sid >= 0 && sid < 555);
		Activity view = Robolectric.buildActivity(PhraseViewActivity.class, intent).setup().get();
		// The counter is one-based, so sid 0 shows as "1 / 555".
		assertEquals((sid + 1) + " / 555", text(view, R.id.tv_num));
	}

	@Test
	public void allButtonOpensListOfAllPhrases() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.btn_all).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhrasesListActivity.class.getName(), intent.getComponent().getClassName());
		// The default of -1 makes a missing extra fail this check as well.
		assertEquals(0, intent.getIntExtra("filter_flags", -1));
		// Reuses the list test's open, which waits for the asynchronous filter to publish before
		// counts are read.
		PhrasesListActivityTest list = new PhrasesListActivityTest();
		list.open(intent);
		assertEquals(activity.getString(R.string.all), text(list.activity, R.id.tv_title));
		assertEquals(555, list.activity.adapter.getCount());
		// Checking the first, second and last entries pins both the order and the length of the
		// full list.
		assertEquals("Deine Mutter ist so dumm, sie hat keine Zähne und kauft sich Kaugummi!", list.activity.adapter.getItem(0).toString());
		assertEquals("Das Haus deiner Mutter ist so klein, wenn sie eine große Pizza bestellt, muss sie sie draußen essen!", list.activity.adapter.getItem(1).toString());
		assertEquals("Deine Mutter ist so fett, wenn man ihr das Fett absaugen würde, gäb es keine Ölkrise mehr!", list.activity.adapter.getItem(554).toString());
	}

	@Test
	public void fullVersionButtonsOpenStorePage() throws Exception {
		Activity main = launch();
		// The phrase view below gets no sid extra, so the list is refilled first in case other
		// tests left the shared singleton trimmed.
		JokeRepository.getInstance().resetRemaining();
		Activity view = Robolectric.buildActivity(PhraseViewActivity.class).setup().get();
		for (Activity activity : new Activity[] { main, view }) {
			// The start screen's button is btn_full and the phrase view's is btn_fullv, and both
			// must lead to the same store page.
			activity.findViewById(activity == main ? R.id.btn_full : R.id.btn_fullv).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=com.calmeno.deinemutterle.full", intent.getDataString());
		}
	}

	@Test
	public void moreAppsButtonOpensMakersApps() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.btn_moreapps).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Calmeno", intent.getDataString());
	}
}
