/*
 * Backs the phrase list with the repository's remaining list rather than ArrayAdapter's own
 * storage. Count and items are read through getRemaining, and filtering goes through a single,
 * lazily created PhraseFilter that rewrites that list.
 */
package com.calmeno.deinemutterle;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

class PhraseListAdapter extends ArrayAdapter {
	
	final PhrasesListActivity activity;

	public PhraseListAdapter(PhrasesListActivity activity, Context context, int id) {
		super(context, id);
		this.activity = activity;
	}
	
	public Phrase getPhrase(int position) {
		return (Phrase) JokeRepository.getInstance().getRemaining().get(position);
	}
	
	/**
	 * Reapplies the activity's last query; an empty query refills the list through PhraseFilter's
	 * null branch.
	 */
	public void refresh() {
		getFilter().filter(activity.filterText);
	}

	@Override
	public int getCount() {
		return JokeRepository.getInstance().getRemaining().size();
	}
	
	private Filter filter;
	
	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new PhraseFilter(this);
		return filter;
	}

	/**
	 * ArrayAdapter builds each row from getItem, and a Phrase row shows its toString text.
	 */
	@Override
	public Object getItem(int position) {
		return getPhrase(position);
	}
}
