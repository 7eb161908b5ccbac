/*
 * Filters phrases by case-insensitive substring, keeping only favorites when filterFlags is 1.
 * performFiltering builds the match list on Filter's worker thread. publishResults then rewrites
 * the repository's remaining list on the UI thread and notifies the adapter, which reads its count
 * and items from that list. An empty query returns null values, and publishResults instead refills
 * from the whole joke list: all of it when filterFlags is 0, otherwise only favorites.
 */
package com.calmeno.deinemutterle;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;

class PhraseFilter extends Filter {
	
	final PhraseListAdapter adapter;
	
	PhraseFilter(PhraseListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		
		FilterResults result = new FilterResults();
		// Both the query and each phrase are lower-cased, so "ABC" matches a phrase containing
		// "abc".
		String filter = constraint.toString().toLowerCase();
		if ((filter != null) && (filter.length() != 0)) {
			ArrayList<Phrase> jokes = JokeRepository.getInstance().getJokeList();
			ArrayList<Phrase> filteredList = new ArrayList<Phrase>();
			
			if (adapter.activity.filterFlags == 1) {
				for (int i = 0; i < jokes.size(); i++) {
					Phrase j = jokes.get(i);
					if (j.isFavorite() && j.toString().toLowerCase().contains(filter))
						filteredList.add(j);
				}
			} else {
				for (int i = 0; i < jokes.size(); i++) {
					Phrase j = jokes.get(i);
					if (j.toString().toLowerCase().contains(filter))
						filteredList.add(j);
				}
			}
			
			result.values = filteredList;
			result.count = filteredList.size();
		} else {
			result.values = null;
			result.count = 0;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		
		ArrayList<Phrase> remaining = JokeRepository.getInstance().getRemaining();
		
		// The list is changed in place; getCount and getPhrase read their data back through
		// getRemaining.
		remaining.clear();
		
		if (results.values == null) {
			ArrayList<Phrase> jokes = JokeRepository.getInstance().getJokeList();
			
			if (adapter.activity.filterFlags == 0) {
				remaining.addAll(jokes);
			} else {
				for (int i = 0; i < jokes.size(); i++) {
					Phrase j = jokes.get(i);
					if (j.isFavorite())
						remaining.add(j);
				}
			}
		} else
			remaining.addAll((Collection<? extends Phrase>) results.values);
		
		// This triggers the list to redraw from the new contents.
		adapter.notifyDataSetChanged();
	}
}
