/*
 * Two-valued tag that separates local content URIs from server ones.
 */
package com.jaldelor.android.app.model;

public enum ContentUriType {
  TYPE_LOCAL, TYPE_SERVER
}
