// Stand-in for CleverTap 3.x's FcmTokenListenerService: a token refresh hands the current FCM
// token to CleverTap (recorded in CleverTapAPI.fcmTokens).
package com.clevertap.android.sdk;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmTokenListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        CleverTapAPI.fcmTokens.add(FirebaseInstanceId.getInstance().getToken());
    }
}
