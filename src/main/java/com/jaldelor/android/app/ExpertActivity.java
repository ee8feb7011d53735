/*
 * Shows the activity_expert layout and has no other behaviour, state or listeners.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.os.Bundle;

public class ExpertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
    }
}
