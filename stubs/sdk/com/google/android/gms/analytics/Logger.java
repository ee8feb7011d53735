// Stand-in for Google Play services' analytics Logger: the stand-in logs nothing, so the level
// has no effect.
package com.google.android.gms.analytics;

public class Logger {

    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    public void setLogLevel(int level) {
    }
}
