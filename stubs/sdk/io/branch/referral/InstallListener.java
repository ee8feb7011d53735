// Stand-in for Branch's InstallListener: the install referrer (the "referrer" extra) is recorded
// in order in `referrers`.
package io.branch.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstallListener extends BroadcastReceiver {
    public static final List<String> referrers = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only recorded here; Branch reads link data from this referrer.
        referrers.add(intent.getStringExtra("referrer"));
    }
}
