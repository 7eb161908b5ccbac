/*
 * Holds one phrase's id and text, and toString returns the text. The favorite flag is read once,
 * at construction, from the preference key "fav" plus the id.
 */
package com.calmeno.deinemutterle;

public class Phrase {

	private int id;
	private boolean favorite;
	private String text = "";

	public Phrase(int id, String text) {
		this.text = text;
		this.id = id;
		this.favorite = CustomApp.getPrefs().getBoolean("fav" + id, false);
	}

	public boolean isFavorite() {
		return favorite;
	}
	
	@Override
	public String toString() {
		return text;
	}
}
