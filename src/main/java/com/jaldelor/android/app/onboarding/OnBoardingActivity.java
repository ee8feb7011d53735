/*
 * Runs the sign-in screen: a rotating background, Facebook and Google login buttons, and analytics
 * on each open. A login result goes from onActivityResult to the Facebook callback or to
 * handleGoogleSignIn, then to a server registration call. On success that call stores the user id,
 * sends first-run setup requests and calls syncProfile, which saves the person's details and opens
 * HomeActivity. A stored user id with saved person info, or a live Facebook token, leads from
 * onCreate toward the home screen without a button press. The stored uid is shared state that
 * syncProfile, createFolder, unlockDefaultBucket and fetchTemplates parse as an integer, so they
 * need registration to have saved it first, while hideLoginOptions and showLoginOptions swap the
 * buttons for the progress text when a request starts and back when a login, registration or sync
 * step fails.
 */
package com.jaldelor.android.app.onboarding;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.freshdesk.hotline.Hotline;
import com.freshdesk.hotline.HotlineUser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.jaldelor.android.app.AnimationFinishedCallback;
import com.jaldelor.android.app.HomeActivity;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.animations.AnimationHelper;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.app.AppConstants;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.managers.TemplateManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.Bucket;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.Folder;
import com.jaldelor.android.app.model.PersonInfo;
import com.jaldelor.android.app.model.Template;
import com.jaldelor.android.app.model.TemplateComplete;
import com.jaldelor.android.app.pushnotification.RegistrationIntentService;
import com.jaldelor.android.app.retrofit.BaseResponse;
import com.jaldelor.android.app.retrofit.GetPersonDetailsResponse;
import com.jaldelor.android.app.retrofit.GetTemplateResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.retrofit.RegisterResponse;
import com.jaldelor.android.app.services.JaldelorDownloadManager;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles its own clicks; onClick tells the two login buttons apart by comparing view ids.
 */
public class OnBoardingActivity extends FragmentActivity implements View.OnClickListener {

    @Inject
    SharedPreferences preferences;
    @Inject
    WallpaperFeedManager wallpaperFeedManager;
    @Inject
    AssetManager assetManager;
    @Inject
    ProfileContentManager profileContentManager;
    @Inject
    JaldelorDownloadManager jaldelorDownloadManager;
    @Inject
    Context appContext;
    @Inject
    TemplateManager templateManager;
    /**
     * Carries the background rotation; onDestroy removes the pending runnable from it so the
     * rotation stops with the activity.
     */
    @Inject
    Handler handler;


    /**
     * Set by ButterKnife.bind in onCreate. updateLoginBackground fades only loginBg2 and loads new
     * pictures into loginBg2 on even steps and loginBg on odd steps.
     */
    @Bind(R.id.login_bg)
    ImageView loginBg;
    @Bind(R.id.login_bg2)
    ImageView loginBg2;
    @Bind(R.id.fb_login_layout)
    RelativeLayout fbLogin;
    @Bind(R.id.google_login_layout)
    RelativeLayout googleLogin;
    /**
     * Shown in place of both login buttons while a login or registration request is in flight.
     */
    @Bind(R.id.logging_in_indicator)
    TextView loggingInIndicator;


    final String logTag = OnBoardingActivity.class.getName();
    /**
     * onActivityResult matches this code to send a result to Google sign-in handling; every other
     * request code goes to the Facebook callback manager.
     */
    final int googleSignInRequestCode = 9001;
    /**
     * Request code given to the Play services error dialog shown by checkPlayServices.
     */
    final int playServicesRequestCode = 9000;
    final String appOpenEventName = "App_Open";
    /**
     * Property key under which onRegistrationSuccess records the login source, either facebook or
     * google.
     */
    final String loginSourceKey = "Login_Source";
    final String className = getClass().getName();


    /**
     * Created in onCreate before registerFacebookCallback attaches the login callback to it;
     * onActivityResult forwards non-Google results here, which is what makes that callback fire.
     */
    CallbackManager callbackManager;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; handleGoogleSignIn only
     * registers a Google account while the Plus API is connected on it.
     */
    GoogleApiClient googleApiClient;
    /**
     * Assigned on a registration success and registered for the local registrationComplete
     * broadcast.
     */
    BroadcastReceiver registrationReceiver;
    Runnable rotationRunnable;
    /**
     * Counts background changes from 0 and is never reset; its parity picks the fade direction and
     * its value modulo 5 picks the picture slot.
     */
    int rotationIndex = 0;


    Tracker tracker;

    /**
     * The order is required: the layout is set and injection done before ButterKnife binding, and
     * the injected handler and bound views must exist before the rotation, the click wiring and
     * the analytics setup use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which finds the bound views inside
        // it.
        super.setContentView(R.layout.activity_on_boarding);
        // Fills the @Inject fields; the handler used by startBackgroundRotation and the
        // preferences read by trackAppOpen are null until this runs.
        Injectors.getComponent().inject(this);

        Utils.setImmersiveMode(this);
        ButterKnife.bind(this);

        // Must exist before registerFacebookCallback, which registers the login callback on it.
        callbackManager = CallbackManager.Factory.create();
        startBackgroundRotation();
        // initViews attaches listeners to the @Bind fields fbLogin and googleLogin, so it must
        // follow ButterKnife.bind above.
        initViews();
        // Builds the client that onStart connects, so it has to be set before the first onStart.
        setupGoogleApiClient();
        registerFacebookCallback();
        setupAnalytics();
        // onResume calls trackAppOpen too, so the open event (and NF_Notification_Clicked on a
        // notification launch) is logged on both calls.
        trackAppOpen();

        // A returning user with both a stored id and saved person info goes straight to the home
        // screen.
        if (hasStoredUserId()) {
            if (App.loadPersonInfo(preferences) != null) {
                openHomeScreen(Utils.getUid(this));
            }
        }

        // A live, unexpired Facebook token with no saved person info leads to syncProfile, which
        // fetches the profile and opens the home screen on success; syncProfile parses the stored
        // uid, so this path relies on a uid saved earlier.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            if (App.loadPersonInfo(preferences) != null) {
                openHomeScreen(Utils.getUid(this));
            } else {
                syncProfile();
            }
        }
    }

    /**
     * Styles and wires the terms and privacy labels, sets the two login label texts, and routes
     * both login buttons to this activity's onClick.
     */
    private void initViews() {
        // Typeface.createFromAsset throws when the asset cannot be loaded, so this font file must
        // ship in the app's assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.otf");

        TextView termsCondition = (TextView) findViewById(R.id.terms_text);
        TextView privacyPolicy = (TextView) findViewById(R.id.privacy_text);
        termsCondition.setText(Html.fromHtml("By Signing up you agree to our<b><u> Terms and Conditions </u></b>and"));
        termsCondition.setTypeface(tf);
        privacyPolicy.setText(Html.fromHtml("<b><u> Privacy Policy.</u></b>"));
        privacyPolicy.setTypeface(tf);
        // Each link opens its page through an ACTION_VIEW intent and logs the click to both
        // analytics services under the same event name.
        termsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://exampleapp.example/terms.html"));
                startActivity(i);
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_T&C_Click").build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_T&C_Click").build());
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://exampleapp.example/privacy_policy.html"));
                startActivity(i);
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_PrivacyPolicy_Click").build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_PrivacyPolicy_Click").build());
            }
        });

        // Html.fromHtml turns the bold tags into styled spans, so only the service name is shown
        // in bold.
        TextView tvFbLabel = (TextView) findViewById(R.id.tv_fb_label);
        tvFbLabel.setText(Html.fromHtml("Connect with <b>Facebook</b>"));
        TextView tvGoogleLabel = (TextView) findViewById(R.id.tv_google_label);
        tvGoogleLabel.setText(Html.fromHtml("Connect with <b>Google</b>"));

        fbLogin.setOnClickListener(this);
        googleLogin.setOnClickListener(this);
    }

    /**
     * Fades loginBg2 out on even steps and in on odd steps, and when the fade's callback runs
     * loads picture slot index % 5 into loginBg2 on even steps or loginBg on odd ones; for example
     * index 7 fades loginBg2 in and then loads slot 2 into loginBg.
     */
    private void updateLoginBackground(final int index) {

        final ImageView imageView = (index % 2 == 0) ? loginBg2 : loginBg;

        AnimationFinishedCallback animationFinishedCallback = new AnimationFinishedCallback() {
            @Override
            public void onAnimationFinished() {
                // A feed picture is used when the wallpaper feed has an entry at this slot and the
                // asset manager gives a non-empty uri for it; otherwise the bundled drawable for
                // the slot is shown.
                int contentIndex = index % 5;
                List<ContentData> contents = wallpaperFeedManager.getWallpaperContents();

                // A feed shorter than the slot, such as two contents for slot 3, skips to the
                // bundled drawables in the else branch below.
                if (contents.size() > contentIndex) {
                    ContentData contentData = contents.get(contentIndex);
                    Uri imageUri = assetManager.getUri(contentData.pictureUrl);
                    // A null or empty uri from the asset manager falls back to the bundled
                    // drawable for the same slot, so the screen always shows some picture.
                    if (imageUri != null && imageUri.toString().length() > 0) {
                        Utils.loadImage(imageUri, contentData.pictureUrl, appContext, imageView);
                    } else {
                        // contentIndex is 0 to 4 for any non-negative index; a negative index
                        // gives a negative remainder, which lands in default and shows the first
                        // drawable.
                        switch (contentIndex) {
                            case 0:
                                Utils.loadImageResource(R.drawable.login_bg_1, appContext, imageView);
                                break;
                            case 1:
                                Utils.loadImageResource(R.drawable.login_bg_2, appContext, imageView);
                                break;
                            case 2:
                                Utils.loadImageResource(R.drawable.login_bg_3, appContext, imageView);
                                break;
                            case 3:
                                Utils.loadImageResource(R.drawable.login_bg_4, appContext, imageView);
                                break;
                            case 4:
                                Utils.loadImageResource(R.drawable.login_bg_5, appContext, imageView);
                                break;
                            default:
                                Utils.loadImageResource(R.drawable.login_bg_1, appContext, imageView);
                                break;
                        }

                    }

                } else {
                    // Same slot-to-drawable mapping as the inner switch, used when the feed has no
                    // entry for this slot.
                    switch (contentIndex) {
                        case 0:
                            Utils.loadImageResource(R.drawable.login_bg_1, appContext, imageView);
                            break;
                        case 1:
                            Utils.loadImageResource(R.drawable.login_bg_2, appContext, imageView);
                            break;
                        case 2:
                            Utils.loadImageResource(R.drawable.login_bg_3, appContext, imageView);
                            break;
                        case 3:
                            Utils.loadImageResource(R.drawable.login_bg_4, appContext, imageView);
                            break;
                        case 4:
                            Utils.loadImageResource(R.drawable.login_bg_5, appContext, imageView);
                            break;
                        default:
                            Utils.loadImageResource(R.drawable.login_bg_1, appContext, imageView);
                            break;
                    }

                }
            }
        };

        if (index % 2 == 0) {
            AnimationHelper.fadeOut(loginBg2, animationFinishedCallback);
        } else {
            AnimationHelper.fadeIn(loginBg2, animationFinishedCallback);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackAppOpen();
    }

    /**
     * The rotation runnable reposts itself every run, so removing it here is the only thing that
     * stops it firing on the handler after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(rotationRunnable);
        super.onDestroy();
    }

    /**
     * Finishes this activity directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reapplies the full-screen immersive flags each time the window regains focus, for example
     * after the Google sign-in screen or a dialog returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Google sign-in results are matched by request code and decoded here; every other result,
     * including the Facebook login's, goes to the callback manager, which calls the callback set
     * up in registerFacebookCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == googleSignInRequestCode) {

            // handleGoogleSignIn treats a null result as a failed sign-in and only restores the
            // login buttons.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignIn(result);

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Asks the Graph API for the user's name, birthday, email and gender, logs them, then
     * registers the user with the app's server using the Facebook id and a picture address built
     * from it. Registration success saves the account details, runs first-run setup and syncs the
     * profile; registration failure restores the login buttons.
     */
    private void handleFacebookLogin(final LoginResult loginResult) {

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // Nothing is logged or registered when the Graph response carries no
                        // object.
                        if (object != null) {

                            final String facebookId = loginResult.getAccessToken().getUserId();
                            final String username;
                            final String emailId;
                            final String profilePicUrl;

                            // optString returns an empty string for a missing field, so a user who
                            // withholds email is registered with an empty email rather than
                            // stopping the flow.
                            username = object.optString("name");
                            emailId = object.optString("email");
                            // The picture address is derived from the Facebook id alone; the Graph
                            // response does not supply it.
                            profilePicUrl = "https://graph.facebook.com/" + facebookId + "/picture?width=500&marginHeight=500";

                            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_FBLogin_Success")
                                    .addProperty("FbName", username)
                                    .addProperty("FBID", facebookId)
                                    .addProperty("FbEmail", emailId)
                                    .addProperty("FbDob", object.optString("birthday"))
                                    .addProperty("FbGender", object.optString("gender"))
                                    .build());

                            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_FBLogin_Success")
                                    .addProperty("FbName", username)
                                    .addProperty("FBID", facebookId)
                                    .addProperty("FbEmail", emailId)
                                    .addProperty("FbDob", object.optString("birthday"))
                                    .addProperty("FbGender", object.optString("gender"))
                                    .build());

                            // The Facebook id fills the slot that registerGoogleAccount passes as
                            // null.
                            NetworkApiHelper.getInstance().registerUser(username, emailId, profilePicUrl, facebookId, new NetworkApiCallback() {
                                @Override
                                public void success(Object o, Response response) {
                                    RegisterResponse registerResponse = (RegisterResponse) o;
                                    handleRegisterSuccess(registerResponse, response);
                                }

                                // The details are saved before onRegistrationSuccess because it
                                // reads the stored username for its events and its folder and
                                // bucket calls parse the stored uid; updateHotlineUser and
                                // syncProfile read these stored values too.
                                private void handleRegisterSuccess(RegisterResponse registerResponse, Response response) {
                                    Log.i(logTag, "Registering user to exampleapp sucess");
                                    Utils.saveUid(OnBoardingActivity.this, registerResponse.userId);
                                    Utils.saveFbId(OnBoardingActivity.this, facebookId);
                                    Utils.saveEmail(OnBoardingActivity.this, emailId);
                                    Utils.saveUsername(OnBoardingActivity.this, username);
                                    Utils.saveUserImage(OnBoardingActivity.this, profilePicUrl);
                                    onRegistrationSuccess(registerResponse.userId, "facebook");
                                    initBranchReferral(registerResponse.userId);
                                    updateHotlineUser();
                                    syncProfile();
                                }

                                @Override
                                public void failure(Object o) {
                                    RegisterResponse registerResponse = (RegisterResponse) o;
                                    handleRegisterFailure(registerResponse);
                                }

                                private void handleRegisterFailure(RegisterResponse registerResponse) {
                                    showLoginOptions();
                                }

                                // A transport error shows a network message; a server-side failure
                                // restores the buttons without one.
                                @Override
                                public void networkFailure(RetrofitError error) {
                                    Toast.makeText(OnBoardingActivity.this, "Please check your network connection", Toast.LENGTH_LONG).show();
                                    showLoginOptions();
                                }
                            });

                        }

                    }
                }
        );
        // Names the fields the me request returns; name and email feed registration, while
        // birthday and gender only go into the analytics events.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,birthday,email,gender");
        request.setParameters(parameters);
        // Returns at once; onCompleted runs when the Graph response arrives, and registration
        // starts from there.
        request.executeAsync();

    }


    /**
     * Passes the user id and a false notification flag, then finishes this activity so back does
     * not return here; overridePendingTransition has to follow startActivity and finish directly
     * to apply the fade.
     */
    private void openHomeScreen(String uid) {
        Intent intent = new Intent(OnBoardingActivity.this, HomeActivity.class);
        intent.putExtra("USER_ID", uid);
        intent.putExtra("NOTIFICATION_CLICK", false);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Registers the local receiver first, then, if Play services are usable and a token is stored,
     * hands the token to RegistrationIntentService, so the receiver is already listening when that
     * service runs.
     */
    private void registerPushNotifications() {
        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The outcome comes from the sentTokenToServer preference, not from the
                // broadcast's extras; a missing key is logged as failure.
                if (preferences.getBoolean("sentTokenToServer", false)) {
                    Log.e(logTag, "Registered for push notification");
                } else {
                    Log.e(logTag, "Registration for push notification failed");
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
        if (checkPlayServices()) {
            Log.i(logTag, "PushNotifications");

            // A missing token reads as empty, so no service is started and only a log line is
            // written.
            String fcmToken = preferences.getString("FCM_TOKEN", "");

            if (Utils.isNotEmpty(fcmToken)) {

                Log.i(logTag, "HomeActivity FCM token =" + fcmToken);
                Intent intent = new Intent(this, RegistrationIntentService.class);
                intent.putExtra("FCM_TOKEN_ID", fcmToken);
                startService(intent);

            } else {
                Log.i(logTag, "FCM token is null");
            }
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A problem the user can resolve shows
     * the system's dialog; any other code finishes this activity. Both failing cases return false,
     * so registerPushNotifications skips the token step.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, playServicesRequestCode)
                        .show();
            } else {
                Log.i(logTag, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Besides the check, sets the stored id on both analytics clients so later events from a
     * returning user carry it; a null or empty id returns false and sets nothing.
     */
    private boolean hasStoredUserId() {
        String userId = Utils.getUid(this);
        if (userId != null && !userId.isEmpty()) {
            AmplitudeLog.setUserId(userId);
            ClevertapLog.setUserId(userId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the Branch identity to the new user id and records the first-open action under it.
     */
    private void initBranchReferral(String userId) {
        Branch branch = Branch.getInstance(getApplicationContext());
        branch.setIdentity(userId);
        branch.userCompletedAction("App_First_Open");
    }

    /**
     * Reads name, email and id back from stored values, so it must run after they are saved; in
     * the Google flow name and email are saved in handleGoogleSignIn and the uid in the register
     * callback.
     */
    private void updateHotlineUser() {
        HotlineUser user = Hotline.getInstance(getApplicationContext()).getUser();
        user.setName(Utils.getUsername(this));
        user.setEmail(Utils.getEmail(this));
        user.setExternalId(Utils.getUid(this));
        Hotline.getInstance(getApplicationContext()).updateUser(user);
    }

    /**
     * On success saves the account's name, email and photo, then registers with the server only if
     * the Plus API is connected; each other outcome shows a toast, except a null result, and
     * restores the login buttons.
     */
    private void handleGoogleSignIn(GoogleSignInResult result) {
        if (result == null) {
            showLoginOptions();
            return;
        }

        Log.d(logTag, "handleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String gmailId;
            String username;
            // Stays empty when the account has no photo url, and the empty value is what gets
            // saved and registered.
            String photoUrl = "";
            if (acct != null) {

                username = acct.getDisplayName();
                gmailId = acct.getEmail();
                if (acct.getPhotoUrl() != null) {
                    photoUrl = acct.getPhotoUrl().toString();
                }

                Utils.saveFbId(this, "dummyFbId");
                Utils.saveEmail(this, gmailId);
                Utils.saveUsername(this, username);
                Utils.saveUserImage(this, photoUrl);

                // Registration needs the Plus API connected on the client that onStart connects;
                // without it the details saved above remain but no account is created.
                if (googleApiClient.hasConnectedApi(Plus.API)) {
                    Person person = Plus.PeopleApi.getCurrentPerson(googleApiClient);
                    if (person != null) {

                        if (person.hasGender() && person.getGender() != 0) {
                        }

                        if (person.hasAgeRange() && person.getAgeRange() != null) {
                            person.getAgeRange().toString();
                        }

                    }

                    Log.i(logTag, "Google plus details - " + username + " - " + gmailId + " - " + photoUrl);
                    registerGoogleAccount(username, gmailId, photoUrl);
                } else {
                    Toast.makeText(this, "Unexpected error occurred. Try again later!!", Toast.LENGTH_LONG).show();
                    showLoginOptions();
                }

            } else {
                Utils.showToast(this, "Oops something went wrong. Try again later!!", Toast.LENGTH_SHORT);
                showLoginOptions();
            }

        } else {
            Toast.makeText(this, "Sorry, unable to login to Google." +
                    "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
            showLoginOptions();
        }

    }

    /**
     * Registers with a null Facebook id. On success the uid is saved first because
     * onRegistrationSuccess and syncProfile parse it; on server failure a register-failure event
     * is logged before the buttons return.
     */
    private void registerGoogleAccount(String username, String gmailId, String photoUrl) {

        NetworkApiHelper.getInstance().registerUser(username, gmailId, photoUrl, null, new NetworkApiCallback() {
            @Override
            public void success(Object o, Response response) {
                RegisterResponse registerResponse = (RegisterResponse) o;
                handleRegisterSuccess(registerResponse, response);
            }

            private void handleRegisterSuccess(RegisterResponse registerResponse, Response response) {
                Utils.saveUid(OnBoardingActivity.this, registerResponse.userId
                );
                onRegistrationSuccess(registerResponse.userId, "google");
                syncProfile();
                initBranchReferral(registerResponse.userId);
                updateHotlineUser();
            }

            @Override
            public void failure(Object o) {
                RegisterResponse registerResponse = (RegisterResponse) o;
                handleRegisterFailure(registerResponse);
            }

            private void handleRegisterFailure(RegisterResponse registerResponse) {

                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_Register_Failure").build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_Register_Failure").build());
                Toast.makeText(OnBoardingActivity.this, "Registration Failed. Try Again Later", Toast.LENGTH_SHORT).show();
                showLoginOptions();
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Toast.makeText(OnBoardingActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                showLoginOptions();
            }
        });
    }

    /**
     * Connects the Google client on each start, matching the disconnect in onStop, and opens a
     * Branch session with the launching intent's data uri, logging the referring params or the
     * error message.
     */
    @Override
    protected void onStart() {

        super.onStart();
        googleApiClient.connect();

        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    if (referringParams != null) {
                        Log.i(logTag, "referring params - " + referringParams.toString());
                    }

                } else {
                    Log.i(logTag, error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);

    }

    /**
     * Replaces the stored intent so later getIntent calls, in onStart's Branch session and in
     * trackAppOpen, see the new launch's data and extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    /**
     * Requests the person's details with the stored uid as the caller and the saved person's id,
     * or the uid itself when nothing is saved, as the person. Integer.parseInt and Integer.valueOf
     * throw NumberFormatException on a null or non-numeric uid, so a uid must have been stored
     * first.
     */
    private void syncProfile() {
        PersonInfo personInfo = App.loadPersonInfo(preferences);

        int personId;
        if (personInfo == null) {
            // With no saved person the uid doubles as the person id; a stored uid of "42" requests
            // person 42 on behalf of user 42.
            personId = Integer.parseInt(Utils.getUid(appContext));
        } else {
            personId = personInfo.id;
            personInfo.name = Utils.getUsername(this);
            personInfo.imageUrl = Utils.getUserImage(this);
        }

        NetworkApiHelper.getInstance().getPersonDetails(Integer.valueOf(Utils.getUid(appContext)), personId, new NetworkApiCallback() {
            @Override
            public void success(Object o, Response response) {
                handleSyncSuccess((GetPersonDetailsResponse) o, response);
            }

            // Saves the returned user details, then saves the liked and contributed lists only
            // when each is non-null and non-empty; an empty or null list leads to no save call for
            // it.
            private void handleSyncSuccess(GetPersonDetailsResponse detailsResponse, Response response) {
                if (detailsResponse != null) {
                    App.savePersonInfo(detailsResponse.userDetails, preferences);

                    List likedContents = detailsResponse.likedContentList;
                    List contributedContents = detailsResponse.contributedContentList;

                    if (likedContents != null && likedContents.size() > 0) {
                        profileContentManager.saveLikedContents(likedContents);
                    } else {
                        Log.i(className, "like list size is 0 or null");
                    }

                    if (contributedContents != null && contributedContents.size() > 0) {
                        Log.i(className, "adding contributed content to list " + contributedContents.size());
                        profileContentManager.saveContributedContents(contributedContents);
                    }
                } else {
                    Log.i(className, "got null response for person details");
                }

                // Any successful call ends here, including one with a null body. Failures show a
                // toast and the login buttons again, and keep this screen.
                Utils.showToast(OnBoardingActivity.this, "Profile is synced.", Toast.LENGTH_SHORT);
                openHomeScreen(Utils.getUid(OnBoardingActivity.this));
            }

            @Override
            public void failure(Object o) {
                handleSyncFailure((GetPersonDetailsResponse) o);
            }

            private void handleSyncFailure(GetPersonDetailsResponse detailsResponse) {
                Utils.showToast(OnBoardingActivity.this, "Unable to sync your profile.", Toast.LENGTH_SHORT);
                showLoginOptions();
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Utils.showToast(OnBoardingActivity.this, "Unable to sync your profile.", Toast.LENGTH_SHORT);
                showLoginOptions();
            }
        });
    }


    /**
     * Hides both buttons behind the logging-in text before either login starts; the failure
     * branches of each flow call showLoginOptions to bring them back.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == fbLogin.getId()) {

            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_FBLogin_Click").build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_FBLogin_Click").build());

            hideLoginOptions();
            // Opens the Facebook login; its result returns through onActivityResult to the
            // callback manager and then to the registered callback.
            LoginManager.getInstance().logInWithReadPermissions(this, AppConstants.mFBPermissions);

        } else if (v.getId() == googleLogin.getId()) {

            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_GoogleLogin_Click ").build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_GoogleLogin_Click ").build());

            hideLoginOptions();
            startGoogleSignIn();
        }

    }

    /**
     * The result comes back to onActivityResult under googleSignInRequestCode.
     */
    private void startGoogleSignIn() {

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    /**
     * Requests email, profile and the two Plus scopes so handleGoogleSignIn can read the account
     * and the Plus person. enableAutoManage ties the client to this activity and throws if a
     * second client with the same id is managed on it, so this runs once, from onCreate.
     */
    public void setupGoogleApiClient() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .requestScopes(new Scope(Scopes.PLUS_ME))
                .requestProfile()
                .build();

        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                })
                .addApi(AppInvite.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .addApi(AppIndex.API)
                .build();
    }


    /**
     * Success shows a toast and continues to handleFacebookLogin; cancel and error both log a
     * register-failure event and restore the buttons without any message to the user.
     */
    private void registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(
                callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Toast.makeText(OnBoardingActivity.this, "FB Login Success!", Toast.LENGTH_SHORT).show();
                        handleFacebookLogin(loginResult);

                    }

                    @Override
                    public void onCancel() {

                        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_Register_Failure").build());
                        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_Register_Failure").build());
                        showLoginOptions();

                    }

                    @Override
                    public void onError(FacebookException exception) {

                        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_Register_Failure").build());
                        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_Register_Failure").build());
                        showLoginOptions();

                    }
                });
    }

    /**
     * Sets the Google Analytics logger to verbose and keeps the tracker that the App provides.
     */
    private void setupAnalytics() {
        GoogleAnalytics.getInstance(this).getLogger()
                .setLogLevel(Logger.LogLevel.VERBOSE);

        tracker = ((App) getApplication()).getTracker();
    }

    /**
     * The first change comes 2 seconds after onCreate and then one every 4 seconds, so steps 0, 1
     * and 2 run at 2 s, 6 s and 10 s.
     */
    private void startBackgroundRotation() {
        rotationRunnable = new Runnable() {
            @Override
            public void run() {
                updateLoginBackground(rotationIndex);
                rotationIndex++;
                // Reposts the field's runnable, which is this same object, so the loop continues
                // until onDestroy removes it.
                handler.postDelayed(rotationRunnable, 4 * 1000);
            }
        };

        handler.postDelayed(rotationRunnable, 2 * 1000);
    }

    /**
     * Reverse of hideLoginOptions, used on the failure branches of the login, registration and
     * sync flows so the user can try again.
     */
    private void showLoginOptions() {
        AnimationHelper.fadeOut(loggingInIndicator, null);
        AnimationHelper.fadeIn(fbLogin, null);
        AnimationHelper.fadeIn(googleLogin, null);
    }

    private void hideLoginOptions() {
        AnimationHelper.fadeOut(fbLogin, null);
        AnimationHelper.fadeOut(googleLogin, null);
        AnimationHelper.fadeIn(loggingInIndicator, null);
    }

    /**
     * First-run work for a newly registered user: tags analytics with the id, logs
     * register-success and first-open events with the login source, records the first-open time
     * that trackAppOpen's day counts start from, creates three default folders, unlocks bucket 1
     * and registers for push. Each server call starts without waiting for the others.
     */
    private void onRegistrationSuccess(String userId, String loginSource) {
        AmplitudeLog.setUserId(userId);
        ClevertapLog.setUserId(userId);

        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("OB_Register_Success")
                        .addProperty("USER_ID", userId)
                        .addProperty("USER_NAME", Utils.getUsername(appContext))
                        .addProperty(loginSourceKey, loginSource)
                        .build()
        );

        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("OB_Register_Success")
                .addProperty("USER_ID", userId)
                .addProperty("USER_NAME", Utils.getUsername(appContext))
                .addProperty(loginSourceKey, loginSource)
                .build()
        );

        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_First_Open")
                        .addProperty("USER_ID", userId)
                        .addProperty("USER_NAME", Utils.getUsername(appContext))
                        .addProperty(loginSourceKey, loginSource)
                        .build()
        );

        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_First_Open")
                .addProperty("USER_ID", userId)
                .addProperty("USER_NAME", Utils.getUsername(appContext))
                .addProperty(loginSourceKey, loginSource)
                .build()
        );

        // From now on trackAppOpen sees a non-zero first-open time and runs its second-open and
        // day-milestone checks.
        preferences.edit().putLong("App_First_Open_Time", System.currentTimeMillis()).apply();
        createFolder(new Folder("FAMILY", 1));
        createFolder(new Folder("FRIENDS", 2));
        createFolder(new Folder("INSPIRATION", 3));
        unlockDefaultBucket();
        registerPushNotifications();
    }


    private void trackAppOpen() {
        if (!Utils.consumeFlag("app.first.open.addressed", preferences)) {
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_New_User")
                    .addProperty("TIMESTAMP", "" + System.currentTimeMillis()).build());

            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_New_User")
                    .addProperty("TIMESTAMP", "" + System.currentTimeMillis()).build());

            try {
                PackageInfo packageInfo = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;

                preferences.edit().putInt("previous_app_version", 0).apply();
                preferences.edit().putInt("new_app_version", versionCode).apply();

            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        if (Utils.isAppVersionChanged(appContext, preferences)) {
            int newVersion = preferences.getInt("new_app_version", 0);
            int prevVersion = preferences.getInt("previous_app_version", 0);
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Updated")
                    .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                    .addProperty("previous_app_version", "" + prevVersion)
                    .addProperty("new_app_version", "" + newVersion)
                    .build());

            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Updated")
                    .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                    .addProperty("previous_app_version", "" + prevVersion)
                    .addProperty("new_app_version", "" + newVersion)
                    .build());
        }

        String openSource = "";

        // The source is the first matching extra in the order notification, wallpaper, deeplink,
        // and an intent with none counts as direct; only a notification launch also logs a click
        // event.
        if (getIntent().hasExtra("app.open.notification")) {
            openSource = "app.open.notification";

            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("NF_Notification_Clicked")
                    .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("NOTIFICATION_ID", "0")
                    .build());

            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("NF_Notification_Clicked")
                    .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("NOTIFICATION_ID", "0")
                    .build());
        } else if (getIntent().hasExtra("app.open.wallpaper")) {
            openSource = "app.open.wallpaper";

        } else if (getIntent().hasExtra("app.open.deeplink")) {
            openSource = "app.open.deeplink";

        } else {
            openSource = "app.open.direct";
        }

        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder(appOpenEventName)
                .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                .addProperty("USER_ID", Utils.getUid(appContext))
                .addProperty("USER_NAME", Utils.getUsername(appContext))
                .addProperty("Open_Source", openSource)
                .build());

        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder(appOpenEventName)
                .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                .addProperty("USER_ID", Utils.getUid(appContext))
                .addProperty("USER_NAME", Utils.getUsername(appContext))
                .addProperty("Open_Source", openSource)
                .build());


        // Last_Event_Fire_Time defaults to the first-open time, so before any check has been saved
        // the last elapsed day count is 0.
        long firstOpenTime = preferences.getLong("App_First_Open_Time", 0);
        long lastEventFiredTime = preferences.getLong("Last_Event_Fire_Time", firstOpenTime);

        // Zero means no first-open time has been recorded on this install, so no second-open or
        // milestone events fire.
        if (firstOpenTime > 0) {
            if (!Utils.consumeFlag("app.second.open.addressed", preferences)) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Second_Open")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Second_Open")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .build());
            }

            long currentTime = System.currentTimeMillis();
            // Whole days since first open, rounded down by integer division: 36 hours gives 1 and
            // 71 hours gives 2.
            int currentDaysSinceFirstOpen = (int) ((currentTime - firstOpenTime) / TimeUnit.DAYS.toMillis(1));
            int lastDaysSinceFirstOpen = (int) ((lastEventFiredTime - firstOpenTime) / TimeUnit.DAYS.toMillis(1));

            // Each milestone fires when the current count has reached it and the count at the last
            // check had not, so one fires once even when opens skip days: last checked on day 2
            // and opened on day 8 gives Day3 and Day7 on the same open.
            if (currentDaysSinceFirstOpen >= 1 && lastDaysSinceFirstOpen < 1) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day1")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day1")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 3 && lastDaysSinceFirstOpen < 3) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day3")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day3")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 7 && lastDaysSinceFirstOpen < 7) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day7")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day7")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 15 && lastDaysSinceFirstOpen < 15) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day15")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day15")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 30 && lastDaysSinceFirstOpen < 30) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day30")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day30")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 45 && lastDaysSinceFirstOpen < 45) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day45")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day45")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 60 && lastDaysSinceFirstOpen < 60) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day60")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day60")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 90 && lastDaysSinceFirstOpen < 90) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day90")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day90")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 120 && lastDaysSinceFirstOpen < 120) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day120")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day120")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }

            if (currentDaysSinceFirstOpen >= 150 && lastDaysSinceFirstOpen < 150) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Open_Day150")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Open_Day150")
                        .addProperty("TIMESTAMP", "" + System.currentTimeMillis())
                        .addProperty("USER_ID", Utils.getUid(this))
                        .build());
            }
            // Saved after each check while a first-open time exists, so the next open compares
            // against this one; without it the last count would stay 0 and every reached milestone
            // would repeat on each open.
            preferences.edit().putLong("Last_Event_Fire_Time", currentTime).apply();

        }

    }


    /**
     * Creates one folder on the server for the stored uid; every outcome is only logged, and
     * nothing here retries a failed folder.
     */
    public void createFolder(Folder folder) {

        int userId = Integer.valueOf(Utils.getUid(this));
        NetworkApiHelper.getInstance().createFolders(userId, folder, true, new NetworkApiCallback() {
            @Override
            public void success(Object o, Response response) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleCreateFolderSuccess(baseResponse, response);
            }

            private void handleCreateFolderSuccess(BaseResponse baseResponse, Response response) {
                if (baseResponse.success) {
                    Log.i(className, "Folders created");
                } else {
                    Log.e(className, "Folders creation failed");
                }
            }

            @Override
            public void failure(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleCreateFolderFailure(baseResponse);
            }

            private void handleCreateFolderFailure(BaseResponse baseResponse) {
                Log.e(className, "Folers creation failed");
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Log.e(className, "Folers creation failed");
            }
        });

    }

    /**
     * Unlocks bucket 1 with the stored uid passed for both person arguments; only a reply with
     * success set goes on to fetchTemplates, and every other outcome does nothing.
     */
    private void unlockDefaultBucket() {

        int personId = Integer.valueOf(Utils.getUid(OnBoardingActivity.this));
        NetworkApiHelper.getInstance().unlockBucket(1, personId, personId, new NetworkApiCallback() {
            @Override
            public void success(Object o, Response response) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleUnlockSuccess(baseResponse, response);
            }

            private void handleUnlockSuccess(BaseResponse baseResponse, Response response) {
                if (baseResponse.success) {
                    fetchTemplates();
                }
            }

            @Override
            public void failure(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleUnlockFailure(baseResponse);
            }

            private void handleUnlockFailure(BaseResponse baseResponse) {
            }

            @Override
            public void networkFailure(RetrofitError error) {
            }
        });
    }

    /**
     * Clears the stored templates and saves five bundled ones, ids 1 to 5, all in bucket 1, whose
     * image is also a bundled drawable.
     */
    private void createDefaultTemplates() {
        templateManager.clearTemplates();
        List<TemplateComplete> templates = new ArrayList<>();

        Uri bucketImageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                getResources().getResourcePackageName(R.drawable.rectangle) + '/' +
                getResources().getResourceTypeName(R.drawable.rectangle) + '/' +
                getResources().getResourceEntryName(R.drawable.rectangle));

        Bucket bucket = new Bucket(1, bucketImageUri.toString(), "Minimalist", true);

        Uri uri1 = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                getResources().getResourcePackageName(R.drawable.rectangle_1) + '/' +
                getResources().getResourceTypeName(R.drawable.rectangle_1) + '/' +
                getResources().getResourceEntryName(R.drawable.rectangle_1));

        Template t1 = new Template(1, 1, uri1.toString(), 450, 30, 30,
                "Aileron-Light.otf", 14, "black", 14.0f);

        templates.add(new TemplateComplete(t1, bucket));

        Uri uri2 = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                getResources().getResourcePackageName(R.drawable.rectangle_2) + '/' +
                getResources().getResourceTypeName(R.drawable.rectangle_2) + '/' +
                getResources().getResourceEntryName(R.drawable.rectangle_2));
        Template t2 = new Template(2, 1, uri2.toString(), 390, 30, 30,
                "AtlanticCruise.ttf", 16, "black", 30f);

        templates.add(new TemplateComplete(t2, bucket));


        Uri uri3 = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                getResources().getResourcePackageName(R.drawable.rectangle_3) + '/' +
                getResources().getResourceTypeName(R.drawable.rectangle_3) + '/' +
                getResources().getResourceEntryName(R.drawable.rectangle_3));

        Template t3 = new Template(3, 1, uri3.toString(), 380, 5, 5,
                "LeviBrush.TTF", 13, "black", 10f);

        templates.add(new TemplateComplete(t3, bucket));

        Uri uri4 = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                getResources().getResourcePackageName(R.drawable.rectangle_4) + '/' +
                getResources().getResourceTypeName(R.drawable.rectangle_4) + '/' +
                getResources().getResourceEntryName(R.drawable.rectangle_4));

        Template t4 = new Template(4, 1, uri4.toString(), 450, 10, 10,
                "Nexa Rust Script L.otf", 14, "black", 19f);

        templates.add(new TemplateComplete(t4, bucket));

        Uri uri5 = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                getResources().getResourcePackageName(R.drawable.rectangle_5) + '/' +
                getResources().getResourceTypeName(R.drawable.rectangle_5) + '/' +
                getResources().getResourceEntryName(R.drawable.rectangle_5));

        Template t5 = new Template(5, 1, uri5.toString(), 390, 70, 70,
                "LW.ttf", 13, "black", 22f);

        templates.add(new TemplateComplete(t5, bucket));

        templateManager.saveTemplates(templates);

    }

    /**
     * Saves the bundled defaults before the request, so templates exist even when the server call
     * fails, in which case nothing further happens and the defaults remain.
     */
    private void fetchTemplates() {
        createDefaultTemplates();

        //Attempt to bring in servers templates
        int userId = Integer.valueOf(Utils.getUid(this));

        NetworkApiHelper.getInstance().getTemplates(userId, new NetworkApiCallback() {
            @Override
            public void success(Object o, Response response) {
                GetTemplateResponse getTemplateResponse = (GetTemplateResponse) o;
                handleTemplatesSuccess(getTemplateResponse, response);
            }

            // Each template is paired with the first bucket whose id matches it; a template
            // without a matching bucket is dropped, and an empty bucket or template list leaves
            // nothing to pair, so an empty list is saved.
            private void handleTemplatesSuccess(GetTemplateResponse getTemplateResponse, Response response) {
                List<Bucket> buckets = getTemplateResponse.bucketList;
                List<Template> templates = getTemplateResponse.templateList;
                List<TemplateComplete> templateCompletes = new ArrayList<>();

                if (buckets.size() > 0 && templates.size() > 0) {
                    for (Template tmp : templates) {
                        for (Bucket bkt : buckets) {
                            if (bkt.bucketId == tmp.bucketId) {
                                // Adds the .webp extension to the server's picture address before
                                // downloading, and the saved template keeps the extended address.
                                tmp.pictureUrl = tmp.pictureUrl.concat(".webp");
                                jaldelorDownloadManager.enqueueDownload(tmp.pictureUrl);
                                // Called once per matching template; enqueueDownload skips a url that
                                // is already pending or stored, so a shared bucket is enqueued once.
                                jaldelorDownloadManager.enqueueDownload(bkt.bucketPictureUrl);
                                TemplateComplete templateComplete = new TemplateComplete(tmp, bkt);
                                templateCompletes.add(templateComplete);
                                break;
                            }
                        }
                    }
                }

                templateManager.saveTemplates(templateCompletes);

            }


            @Override
            public void failure(Object o) {
                GetTemplateResponse getTemplateResponse = (GetTemplateResponse) o;
                handleTemplatesFailure(getTemplateResponse);
            }

            private void handleTemplatesFailure(GetTemplateResponse getTemplateResponse) {
            }

            @Override
            public void networkFailure(RetrofitError error) {
            }
        });


    }


}
