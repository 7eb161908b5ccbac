/*
 * Robolectric tests of the phrase list's text filter and item clicks. The filter runs off the main
 * thread, so the helpers count the adapter's data-set changes. After each action that filters,
 * they poll the main looper until a new change has been published. MainActivityTest also builds
 * this class to open the list from a real intent, and it reads the activity field afterwards.
 */
package com.calmeno.deinemutterle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhrasesListActivityTest {

	PhrasesListActivity activity;
	/**
	 * Number of onChanged calls so far, which await compares before and after an action.
	 */
	int published;

	/** Starts the list as PhrasesListClickListener does, waiting for the filter of onResume. */
	void open(Intent intent) throws InterruptedException {
		// Only create() runs here, so the observer is registered before onResume starts the filter
		// and its publish cannot be missed.
		ActivityController<PhrasesListActivity> controller = Robolectric.buildActivity(PhrasesListActivity.class, intent).create();
		activity = controller.get();
		activity.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				published++;
			}
		});
		await(() -> controller.start().postCreate(null).resume().visible());
	}

	/** Filter works on a worker thread and publishes on the main looper. */
	void await(Runnable action) throws InterruptedException {
		int before = published;
		action.run();
		// Polls up to 1000 rounds of 5 ms, about 5 seconds, before the assertion below fails.
		for (int i = 0; i < 1000 && published == before; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("filter published", published > before);
	}

	void filter(String text) throws InterruptedException {
		// Each call waits for its own publish, so counts are read only after the new result has
		// landed.
		await(() -> activity.filterEdit.setText(text));
	}

	void openAll() throws InterruptedException {
		Intent intent = new Intent();
		intent.putExtra("filter_flags", 0);
		open(intent);
	}

	@Test
	public void filterKeepsMatchesIgnoringCase() throws InterruptedException {
		openAll();
		filter("BOWLING");
		// Upper-case "BOWLING" still finds the two entries.
		assertEquals(2, activity.adapter.getCount());
		assertTrue(activity.adapter.getItem(0).toString().contains("Bowlingkugel"));
		assertTrue(activity.adapter.getItem(1).toString().toLowerCase().contains("bowling"));
		// An empty filter brings back all 555 entries.
		filter("");
		assertEquals(555, activity.adapter.getCount());
		filter("xyzzy");
		assertEquals(0, activity.adapter.getCount());
	}

	@Test
	public void entryOpensPhraseViewWithinFilteredList() throws InterruptedException {
		openAll();
		filter("bowling");
		// Position 1 is the second of the two filtered matches.
		activity.getListView().performItemClick(null, 1, 1);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhraseViewActivity.class.getName(), intent.getComponent().getClassName());
		PhraseViewActivity view = Robolectric.buildActivity(PhraseViewActivity.class, intent).setup().get();
		// The view counts within the filtered list, so the second match shows as "2 / 2".
		assertEquals("2 / 2", MainActivityTest.text(view, R.id.tv_num));
		assertEquals(activity.adapter.getItem(1).toString(), MainActivityTest.text(view, R.id.tv_phrase));
	}
}
