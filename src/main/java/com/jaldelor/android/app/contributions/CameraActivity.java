/*
 * Activity with four buttons: three open PicScreenActivity with a boolean extra naming the photo
 * source, and the fourth closes the screen. It registers with the EventBus in onCreate and
 * unregisters in onDestroy, so it stays subscribed while behind later screens and finishes when a
 * PostcardSavedEvent is posted. Only while resumed does it listen to HomeWatcher, logging an app
 * exit on Home.
 */
package com.jaldelor.android.app.contributions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.jaldelor.android.app.HomeWatcher;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.OnHomePressedListener;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.events.PostcardSavedEvent;
import com.jaldelor.android.app.utils.Utils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * First screen of a postcard from the user's own photo: picks where the photo comes from (gallery,
 * Facebook or Instagram) and opens PicScreenActivity on that source. Finishes once the postcard is
 * saved.
 */
public class CameraActivity extends AppCompatActivity implements OnHomePressedListener {

    @Inject
    EventBus eventBus;
    @Inject
    SharedPreferences preferences;
    @Inject
    HomeWatcher homeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Injection comes before register and the click listeners because eventBus and preferences
        // are null until it runs.
        Injectors.getComponent().inject(this);
        eventBus.register(this);
        Utils.setImmersiveMode(this);

        findViewById(R.id.camera_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicScreen("picscreen.gallery");
            }
        });
        findViewById(R.id.camera_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PicScreenActivity reads the Facebook albums with the current access token.
                if (AccessToken.getCurrentAccessToken() == null) {
                    Toast.makeText(CameraActivity.this, R.string.camera_facebook_login_needed, Toast.LENGTH_SHORT).show();
                } else {
                    openPicScreen("picscreen.fb");
                }
            }
        });
        findViewById(R.id.camera_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicScreen("picscreen.insta");
            }
        });
        findViewById(R.id.camera_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * PicScreenActivity checks only which of its source extras is present.
     */
    private void openPicScreen(String source) {
        Intent intent = new Intent(this, PicScreenActivity.class);
        intent.putExtra(source, true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is registered exactly while this
        // screen is resumed.
        homeWatcher.addOnHomePressedListener(this);
    }

    /**
     * Only the screen in front listens, so one Home press logs one exit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        homeWatcher.removeOnHomePressedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate. The bus holds its subscribers, so without this it
        // would keep the destroyed activity and still deliver events to it.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void onPostcardSavedEvent(PostcardSavedEvent event) {
        finish();
    }

    @Override
    public void onHomePressed() {
        Utils.logAppExit(this, preferences);
    }
}
