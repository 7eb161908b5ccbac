/*
 * Builds the untitled start screen and wires its four buttons: the phrase list, the full version,
 * more apps, and the logo that opens a random phrase.
 */
package com.calmeno.deinemutterle;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class MainActivity extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // The returned list is discarded; only the call's effect on the repository matters here.
        JokeRepository.getInstance().getJokeList();
        
		Button button_all = (Button) findViewById(R.id.btn_all);
		button_all.setOnClickListener(new PhrasesListClickListener(this));
		
		Button button_full = (Button) findViewById(R.id.btn_full);
		button_full.setOnClickListener(new FullVersionClickListener(this));

		Button button_moreapps = (Button) findViewById(R.id.btn_moreapps);
		button_moreapps.setOnClickListener(new MoreAppsClickListener(this));

		ImageButton button_logo = (ImageButton) findViewById(R.id.btn_logo);
		button_logo.setOnClickListener(new LogoClickListener(this));
	}
}
