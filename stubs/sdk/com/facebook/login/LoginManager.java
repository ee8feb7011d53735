// Stand-in for the Facebook SDK's LoginManager: a login starts an Intent with action
// ACTION_LOGIN for result under REQUEST_CODE; the result Intent (supplied by a test or the start,
// as the sign-in screen would) carries the account as EXTRA_USER_ID and EXTRA_TOKEN (optional
// EXTRA_EXPIRES, epoch millis), or EXTRA_ERROR. RESULT_CANCELED is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    /** The requested read permissions, a String ArrayList on the login Intent. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    public static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    public static final String EXTRA_EXPIRES = "com.facebook.login.EXPIRES";
    public static final String EXTRA_ERROR = "com.facebook.login.ERROR";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The SDK opens its own login screen or the Facebook app; here the implicit ACTION_LOGIN
     * Intent needs an installed activity that handles it, or startActivityForResult throws
     * ActivityNotFoundException.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookSdk.sdkInitialize(activity);
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * A result with a token becomes the current AccessToken and goes to onSuccess.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
                    callback.onError(new FacebookException(data == null ? "No login result" : data.getStringExtra(EXTRA_ERROR)));
                } else {
                    AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                            data.getStringExtra(EXTRA_USER_ID), data.getLongExtra(EXTRA_EXPIRES, Long.MAX_VALUE));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
