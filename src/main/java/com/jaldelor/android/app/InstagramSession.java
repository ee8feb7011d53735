/*
 * Stores and reads the Instagram login in SharedPreferences under four fixed keys; the getters
 * return null when a key is absent or cleared.
 */
package com.jaldelor.android.app;

import android.content.SharedPreferences;

public class InstagramSession {

	private SharedPreferences preferences;

	public InstagramSession(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * Each value is written through its own editor and apply(), so these are four separate
	 * asynchronous commits.
	 */
	public void saveSession(String accessToken, String id, String user,
			String name) {
		preferences.edit().putString("insta.app.id", id).apply();
		preferences.edit().putString("insta.api.name", name).apply();
		preferences.edit().putString("insta.api.token", accessToken).apply();
		preferences.edit().putString("insta.api.username", user).apply();
	}

	public void clearSession() {
		// Putting null removes the key, so the getters fall back to their null default.
		preferences.edit().putString("insta.app.id", null).apply();
		preferences.edit().putString("insta.api.name", null).apply();
		preferences.edit().putString("insta.api.token", null).apply();
		preferences.edit().putString("insta.api.username", null).apply();
	}

	public String getUserId() {
		return preferences.getString("insta.app.id", null);
	}

	public String getAccessToken() {
		return preferences.getString("insta.api.token", null);
	}
}
