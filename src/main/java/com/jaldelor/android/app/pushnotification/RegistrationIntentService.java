/*
 * Sends a refreshed FCM token to the app's server, subscribes the device to the listed FCM topics,
 * and then broadcasts "registrationComplete" locally. Work runs on the IntentService worker
 * thread, one intent at a time. Dependencies are injected at the start of each intent, so
 * sharedPreferences is usable only after that step. The outcome is kept in the "sentTokenToServer"
 * preference.
 */
package com.jaldelor.android.app.pushnotification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.retrofit.BaseResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.utils.Utils;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Only "global" is listed, and each entry adds one subscription.
     */
    private static final String[] TOPICS = {"global"};
    @Inject
    SharedPreferences sharedPreferences;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Injection must run before the try block, because both the success path and the failure
        // path write to sharedPreferences.
        Injectors.getComponent().inject(this);
        try {
            String fcmTokenId = intent.getStringExtra("FCM_TOKEN_ID");
            Log.d(TAG, "FCM_TOKEN_ID received");
            registerPushToken(fcmTokenId);
            subscribeTopics(fcmTokenId);
            // Remember whether the token was handed to the server
            sharedPreferences.edit()
                    .putBoolean("sentTokenToServer", true)
                    .apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // An exception from the registration request or from the topic subscription clears the
            // flag. The broadcast below is sent either way.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // The broadcast is sent after both paths, so listeners cannot tell success from failure by
        // it alone and have to read "sentTokenToServer".
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void registerPushToken(String fcmTokenId) {
        // The callback only logs. Its success or failure results never change the
        // "sentTokenToServer" flag that onHandleIntent sets.
        NetworkApiHelper.getInstance().addPushNotifsId(Utils.getUid(this.getApplicationContext()), fcmTokenId, new NetworkApiCallback() {

            @Override
            public void success(Object success, Response response) {
                onRegistered((BaseResponse) success, response);
            }

            @Override
            public void failure(Object response) {
                onRegistrationFailed((BaseResponse) response);
            }

            // Network errors are dropped here without a log line.
            @Override
            public void networkFailure(RetrofitError retrofitError) {
            }

            public void onRegistered(BaseResponse response, Response rawResponse) {
                Log.d("AASHA", "Push notifs registered");
            }

            public void onRegistrationFailed(BaseResponse response) {
                Log.d("AASHA", "Push notifs registration failed");
            }
        });
    }

    /**
     * Subscribes to each FCM topic listed in the TOPICS constant.
     *
     * @param token FCM token
     */
    private void subscribeTopics(String token){
        for (String topic : TOPICS) {
            FirebaseMessaging pubSub = FirebaseMessaging.getInstance();
            pubSub.subscribeToTopic(topic);
        }
    }

}
