/*
 * Callback that receives the position of a selected item.
 */
package com.jaldelor.android.app;

public interface ItemSelectedCallBack {

	void onItemSelected(int position);
}
