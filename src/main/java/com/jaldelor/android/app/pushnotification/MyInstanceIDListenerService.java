/*
 * Reacts to an FCM token change by passing the new token to Hotline and CleverTap, then saving it
 * under "FCM_TOKEN" in "app_prefs". It then starts RegistrationIntentService with the token in the
 * "FCM_TOKEN_ID" extra. The registration service reads that exact extra name, so the key must
 * match in both files.
 */
package com.jaldelor.android.app.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.clevertap.android.sdk.FcmTokenListenerService;
import com.freshdesk.hotline.Hotline;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

        /**
         * Called when the InstanceID token is updated; passes the token on to Hotline,
         * CleverTap and the app's own registration service.
         */
        @Override
        public void onTokenRefresh() {
                String fcmToken = FirebaseInstanceId.getInstance().getToken();
                Hotline.getInstance(this).updateGcmRegistrationToken(fcmToken);
                new FcmTokenListenerService().onTokenRefresh();
                // The token is read a second time here, and this second value is the one saved and
                // sent on for server registration.
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                Log.i("MyInstanceIDLS", "Refreshed token received");
                SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
                sharedPrefs.edit().putString("FCM_TOKEN", refreshedToken).apply();

                Intent registrationIntent = new Intent(this, RegistrationIntentService.class);
                registrationIntent.putExtra("FCM_TOKEN_ID", refreshedToken);
                startService(registrationIntent);

        }
}
