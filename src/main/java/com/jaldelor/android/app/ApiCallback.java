/*
 * Single-method callback that receives an org.json JSONObject, so a lambda can implement it.
 */
package com.jaldelor.android.app;

import org.json.JSONObject;

public interface ApiCallback {
    void onResponse(JSONObject response);
}
