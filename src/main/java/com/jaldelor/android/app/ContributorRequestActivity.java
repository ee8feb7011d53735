/*
 * Runs the screen where a user asks to become a contributor by entering a website link, an email
 * address and a phone number. onCreate injects SharedPreferences and HomeWatcher, binds the views,
 * gives the text widgets one font and routes the submit, cancel and back clicks to onClick. On
 * submit, onClick logs the click to both analytics loggers and checks the three fields in order.
 * Only when all three pass does it hand them to sendContributorMail and close the screen, and the
 * network result arrives later as a toast. The home-press listener is added in onCreate and
 * onResume and removed in onHomePressed, which also records the app exit.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldelor.android.app.retrofit.BaseResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click listener for three views and as the listener registered with homeWatcher
 * for home presses.
 */
public class ContributorRequestActivity extends Activity implements View.OnClickListener, OnHomePressedListener {


    /**
     * Holds this activity; it is set at the end of onCreate and read by the logging calls in
     * onClick and by onHomePressed, none of which can run before that.
     */
    Context context;
    /**
     * Filled by the injector during onCreate and null until then; the same holds for preferences
     * below, which only onHomePressed reads.
     */
    @Inject
    HomeWatcher homeWatcher;

    @Inject
    SharedPreferences preferences;

    @Bind(R.id.submit)
    TextView submit;

    @Bind(R.id.cancel)
    TextView cancel;

    @Bind(R.id.back_btn)
    ImageView backButton;

    @Bind(R.id.website_link)
    EditText websiteLink;

    @Bind(R.id.email)
    EditText emailText;

    @Bind(R.id.phone_number)
    EditText phoneNumber;

    @Bind(R.id.become_contributer_text)
    TextView contributorIntroText;

    @Bind(R.id.hint1)
    TextView hintText1;

    @Bind(R.id.hint2)
    TextView hintText2;

    @Bind(R.id.hint3)
    TextView hintText3;

    @Bind(R.id.text_become_contributor)
    TextView textBecomeContributor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributor_request);
        // Injection must come before the addOnHomePressedListener call below, which would
        // otherwise dereference a null homeWatcher.
        Injectors.getComponent().inject(this);
        // Must follow setContentView, since the views are looked up in the layout it inflated, and
        // must precede the setTypeface and setOnClickListener calls that use the bound fields.
        ButterKnife.bind(this);
        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);
        context = this;


        // Loads the font from the app assets once and shares that one Typeface across the ten text
        // widgets; the back button is an ImageView and is left out.
        Typeface semibold = Typeface.createFromAsset(getAssets(), "fonts/source-sans-pro-semibold.ttf");
        submit.setTypeface(semibold);
        cancel.setTypeface(semibold);
        websiteLink.setTypeface(semibold);
        emailText.setTypeface(semibold);
        phoneNumber.setTypeface(semibold);
        hintText1.setTypeface(semibold);
        hintText2.setTypeface(semibold);
        hintText3.setTypeface(semibold);
        textBecomeContributor.setTypeface(semibold);
        contributorIntroText.setTypeface(semibold);

        // Only these three views get listeners, so onClick only has to tell them apart by id.
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
            // Branches compare against the bound views' ids, so they rely on submit, cancel and
            // backButton having distinct ids; a click from any other view does nothing.
            if (v.getId() == submit.getId()) {

                // The click is logged to both loggers before validation, so it is counted even
                // when a field is then rejected.
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("BecomeContributor_Submit_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("BecomeContributor_Submit_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .build());


                // Fields are checked in order and the first failure stops the rest. For example,
                // an empty website link with a bad email shows only the website message and asks
                // for the keyboard on that field. The website link only has to be non-empty; its
                // format is not checked.
                if(websiteLink.getText() == null || websiteLink.getText().length() == 0) {
                    Toast.makeText(ContributorRequestActivity.this, "Please enter website link", Toast.LENGTH_SHORT).show();
                    showKeyboard(websiteLink);
                } else if(emailText.getText() == null || !Utils.isValidEmail(String.valueOf(emailText.getText()))) {
                    Toast.makeText(ContributorRequestActivity.this, "Please enter a valid email address", Toast.LENGTH_SHORT).show();
                    showKeyboard(emailText);
                } else if (phoneNumber.getText() == null || !PhoneNumberUtils.isGlobalPhoneNumber(String.valueOf(phoneNumber.getText()))) {
                    Toast.makeText(ContributorRequestActivity.this, "Please enter a valid phone number", Toast.LENGTH_SHORT).show();
                    showKeyboard(phoneNumber);
                } else {

                // The request is started and the activity finished at once, without waiting for
                // the server; the reply is shown only as a toast from the callback.
                sendContributorMail(websiteLink.getText().toString(), emailText.getText().toString(), phoneNumber.getText().toString());
                finish();

            }

        } else if(v.getId() == cancel.getId() || v.getId() == backButton.getId()) {
                // Cancel and the back arrow share one branch: both log the cancel event to the two
                // loggers and close the screen without sending anything.
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("BecomeContributor_Cancel_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("BecomeContributor_Cancel_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .build());
            finish();
        }

    }


    /**
     * Posts the three values with the user's id through the NetworkApiHelper singleton. The result
     * comes back later through the anonymous NetworkApiCallback, which turns failure, success and
     * network failure each into a toast.
     */
    private void sendContributorMail(String Url, String email, String phone) {
        NetworkApiHelper networkApiHelper = NetworkApiHelper.getInstance();
        // Integer.parseInt throws NumberFormatException, before any request is made, if
        // Utils.getUid returns text that is not a decimal integer. The email is passed before Url
        // here, unlike the order of this method's own parameters.
        networkApiHelper.getContributorMail(Integer.parseInt(Utils.getUid(this)), email, Url, phone, new NetworkApiCallback() {
            @Override
            public void failure(Object o) {
                // The callback hands over a plain Object, so failure and success both cast it to
                // BaseResponse; any other type raises ClassCastException.
                onSubmitFailure((BaseResponse)o);
            }

            @Override
            public void success(Object o, Response response) {
                onSubmitSuccess((BaseResponse)o, response);
            }

            // On success the submit event is logged a second time, to AmplitudeLog only and with
            // just the user id, and then the thank-you toast is shown.
            public void onSubmitSuccess(BaseResponse baseResponse, Response response) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("BecomeContributor_Submit_Click")
                        .addProperty("USER_ID", Utils.getUid(ContributorRequestActivity.this))
                        .build());
                Toast.makeText(ContributorRequestActivity.this, "Thanks! The team at Lumora will reach out to you", Toast.LENGTH_SHORT).show();
            }


            public void onSubmitFailure(BaseResponse baseResponse) {
                Toast.makeText(ContributorRequestActivity.this, "Error sending Email id", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Toast.makeText(ContributorRequestActivity.this, "Please check your network connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks the input method to show the soft keyboard for the given field; with SHOW_IMPLICIT the
     * system may decline. It does not request focus for the field itself.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on each resume because onHomePressed removes the listener; onCreate has
        // already registered it once before the first resume.
        homeWatcher.addOnHomePressedListener(this);
    }

    @Override
    public void onHomePressed() {
        Utils.logAppExit(context, preferences);
        homeWatcher.removeOnHomePressedListener(this);
    }
}
