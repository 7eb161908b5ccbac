/*
 * Stores the Application instance statically in onCreate so that static helpers can open the
 * private "StdPrefs" preferences and pick random indexes; getPrefs needs onCreate to have run
 * first.
 */
package com.calmeno.deinemutterle;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class CustomApp extends Application {
	
	static Application instance;
			
	public static int randomInt(int max) {
		// Math.random() is below 1, so this yields 0..max-1, and a max of 0 yields 0.
		return (int)(Math.random() * max);
	}
	
	public static SharedPreferences getPrefs() {
		return instance.getApplicationContext().getSharedPreferences("StdPrefs", Context.MODE_PRIVATE);
	}
	
	@Override
	public void onCreate() {
	  super.onCreate();
	  instance = this;
	}
}
