package com.jaldelor.android.app.model;

/**
 * Marker interface.
 */
public interface UserData {
}
