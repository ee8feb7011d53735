/*
 * Reports presses of the Home key by listening for the system broadcast that closes system dialogs
 * and checking its "reason" extra. The receiver is registered in the constructor with the given
 * context, so listening starts at construction. The inner receiver reads the outer listener list,
 * so listeners added or removed later take effect on the next broadcast.
 */
package com.jaldelor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class HomeWatcher {
    private List<OnHomePressedListener> listeners = new ArrayList<OnHomePressedListener>();
    private Context context;
    private IntentFilter intentFilter;
    private InnerRecevier receiver;

    public HomeWatcher(Context context) {
        this.context = context;
        intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        receiver = new InnerRecevier();
        this.context.registerReceiver(receiver, intentFilter);

    }

    /**
     * Adding a listener that is already present is a no-op, so each listener is called at most
     * once per press.
     */
    public void addOnHomePressedListener(OnHomePressedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<OnHomePressedListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnHomePressedListener(OnHomePressedListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    class InnerRecevier extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsKey = "globalactions";
        final String recentAppsKey = "recentapps";
        final String homeKeyKey = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    if (listeners != null && listeners.size() > 0) {
                       // Only the "homekey" reason notifies listeners; any other reason, or a
                       // missing one, is ignored.
                       if (reason.equals(homeKeyKey)) {
                            // A listener that throws, or one that adds or removes listeners during
                            // the loop, ends the loop silently, so the later listeners miss that
                            // press.
                            try {
                                for (OnHomePressedListener listener : listeners)
                                    listener.onHomePressed();
                            }catch (Exception e){}
                        }
                    }
                }
            }
        }
    }
}
