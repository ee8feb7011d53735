// Stand-in for Google Play services' GoogleSignInApi: the sign-in Intent has action
// ACTION_SIGN_IN (the caller starts it for result); the result Intent (supplied by a test or the
// start, as the sign-in screen would) carries the account as GoogleSignInAccount.EXTRA_* extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    /**
     * The client and its sign-in options are ignored here.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Null for no Intent (a cancel without data). A result without EXTRA_EMAIL (a cancel or an
     * error) is not a success.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        GoogleSignInAccount account = null;
        if (data.hasExtra(GoogleSignInAccount.EXTRA_EMAIL)) {
            String photoUrl = data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO_URL);
            account = new GoogleSignInAccount(data.getStringExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME),
                    data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL), photoUrl == null ? null : Uri.parse(photoUrl));
        }
        return new GoogleSignInResult(account);
    }
}
