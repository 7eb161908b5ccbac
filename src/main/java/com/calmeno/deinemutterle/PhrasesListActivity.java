/*
 * Lists the phrases, filtered as the user types into an edit field. filterFlags, from the
 * "filter_flags" extra, decides whether PhraseFilter keeps only favorites. Each text change runs
 * the adapter's filter and stores the query, which onResume reapplies through adapter.refresh.
 * Tapping a row opens the viewer at that row's position.
 */
package com.calmeno.deinemutterle;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class PhrasesListActivity extends ListActivity {
	
	int filterFlags;
	EditText filterEdit;
	CharSequence filterText;
	PhraseListAdapter adapter;
	
	/**
	 * Only onTextChanged acts; the filter runs asynchronously, and the query is kept for refresh.
	 */
	private TextWatcher filterWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			adapter.getFilter().filter(s);
			filterText = s;
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phrases_list);

		filterFlags = getIntent().getIntExtra("filter_flags", 0);
		
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.all);
        
		adapter = new PhraseListAdapter(this, this, R.layout.list_phrase);
		setListAdapter(adapter);
	    
		getListView().setTextFilterEnabled(true);

		filterEdit = (EditText) findViewById(R.id.et_filter);
		filterEdit.addTextChangedListener(filterWatcher);
	    // An empty query makes the first onResume's refresh fill the list through PhraseFilter's
	    // empty-query branch.
	    filterText = "";
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the watcher added in onCreate.
		filterEdit.removeTextChangedListener(filterWatcher);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, PhraseViewActivity.class);
		// The position indexes the filtered remaining list, which the viewer reads with the same
		// index.
		i.putExtra("sid", position);
		startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.refresh();
	}
}
