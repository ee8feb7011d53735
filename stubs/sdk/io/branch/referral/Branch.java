// Stand-in for Branch's Branch: one instance that accepts the identity it is given and the completed
// actions; a session's referring params are the query parameters of the Uri it is started with.
// Nothing is sent.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    private static Branch instance;

    /**
     * Made on demand here; Branch gives null until it has been set up with a Context.
     */
    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance(Context context) {
        return getInstance();
    }

    public void setIdentity(String userIdentity) {
    }

    public void userCompletedAction(String action) {
    }

    /**
     * Calls back at once, with no error.
     */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        // Query parameters only; Branch adds its own keys such as "+clicked_branch_link".
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            for (String name : data.getQueryParameterNames()) {
                params.put(name, data.getQueryParameter(name));
            }
        }
        callback.onInitFinished(new JSONObject(params), null);
        return true;
    }
}
