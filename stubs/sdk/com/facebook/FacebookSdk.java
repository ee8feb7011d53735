// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context that GraphRequest
// reads its "graph.base.url" setting through. LoginManager also sets it when it starts a login.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Null before sdkInitialize here; the SDK throws instead.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
