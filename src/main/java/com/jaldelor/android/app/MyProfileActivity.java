/*
 * Shows a profile screen either for the signed-in user or for the author of a piece of content,
 * chosen by the "profile.open.type" intent extra. onCreate fills the header from the person info
 * saved in preferences or from the content record. It then lists feed items in a grid: the first
 * tab shows items whose author name matches the header, and the second tab shows liked items. On
 * an author profile a follow button toggles the follow state through the network helper. Scrolling
 * the app bar fades the header views and the nav bar, and a home-press listener logs app exit.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldelor.android.app.adapters.MiniContentDataAdapter;
import com.jaldelor.android.app.animations.AnimationHelper;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.ExpertContentManager;
import com.jaldelor.android.app.managers.MainFeedManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.PersonInfo;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;
import com.jaldelor.android.app.views.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyProfileActivity extends Activity implements AppBarLayout.OnOffsetChangedListener, OnHomePressedListener {

    @Bind(R.id.nav_bar)
    RelativeLayout navBar;
    @Bind(R.id.profilenavbar)
    TextView profileNavBar;
    @Bind(R.id.backbutton)
    ImageView backbtn;

    @Bind(R.id.profilepic)
    CircularImageView profilePicture;
    @Bind(R.id.username)
    TextView userName;
    @Bind(R.id.userbio)
    TextView userDesc;
    @Bind(R.id.follow_btn)
    TextView followBtn;

    @Bind(R.id.contentrecycler)
    RecyclerView contentRecyclerView;
    @Bind(R.id.tabs)
    TabLayout jaldelorTabs;

    @Bind(R.id.appbar)
    AppBarLayout mainAppBar;

    /**
     * Holds the "profile.open.type" extra read in onCreate. showUserContent reads it again to
     * choose where to save results and which adapter type to use, so it must be set before the
     * first call.
     */
    private String profileOpenType;

    @Inject
    ProfileContentManager profileContentManager;
    @Inject
    ExpertContentManager expertContentManager;
    @Inject
    MainFeedManager mainFeedManager;
    @Inject
    ContentManager contentManager;
    @Inject
    SharedPreferences preferences;
    @Inject
    AssetManager assetManager;
    @Inject
    HomeWatcher homeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Injection comes before the lines below because homeWatcher and the managers are used
        // right away. Binding must happen before any view access, such as setting the tab
        // listener.
        Injectors.getComponent().inject(this);
        ButterKnife.bind(this);
        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);

        // Position 0 lists the author's own items and any other position lists liked items.
        // Reselecting a tab rebuilds the list from the current feed.
        jaldelorTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0)
                    showUserContent();
                else
                    showLikedContent();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0)
                    showUserContent();
                else
                    showLikedContent();
            }
        });

        profileOpenType = getIntent().getStringExtra("profile.open.type");
        if (profileOpenType.equals("profile.self")) {
            //If it is self profile
            loadSelfProfile();
        } else if (profileOpenType.equals("profile.expert")) {
            // Removing the tab at index 1 leaves an author profile without the liked-items tab.
            loadExpertProfile();
            TabLayout.Tab likedTab = jaldelorTabs.getTabAt(1);
            jaldelorTabs.removeTab(likedTab);
        }

        // This runs after the profile loaders because showUserContent matches items against the
        // text they put into userName.
        showUserContent();
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button logs the same event with the same user properties to both
                // analytics services before closing the screen.
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Profile_Back_Click")
                        .addProperty("USER_ID", Utils.getUid(MyProfileActivity.this))
                        .addProperty("USER_NAME", Utils.getUsername(MyProfileActivity.this)).build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Profile_Back_Click")
                        .addProperty("USER_ID", Utils.getUid(MyProfileActivity.this))
                        .addProperty("USER_NAME", Utils.getUsername(MyProfileActivity.this)).build());

                finish();
            }
        });
        // Registers onOffsetChanged so the header fading follows every scroll of the app bar.
        mainAppBar.addOnOffsetChangedListener(this);
    }

    /**
     * Fills the header from the person info saved in preferences. If none is saved, it shows a
     * toast and finishes instead. The follow button is hidden on this path.
     */
    private void loadSelfProfile() {
        Typeface tfBold = Typeface.createFromAsset(this.getAssets(),
                "fonts/Merriweather-Bold.ttf");
        Typeface tfRegular = Typeface.createFromAsset(this.getAssets(),
                "fonts/SourceSansPro-Regular.otf");

        PersonInfo selfInfo = App.loadPersonInfo(preferences);
        if (selfInfo == null) {
            Toast.makeText(this, "Unable to fetch profile info!!", Toast.LENGTH_SHORT).show();

            finish();
            return;
        }

        Picasso.with(this).load(selfInfo.imageUrl).fit().into(profilePicture);
        userName.setText(selfInfo.name);
        userDesc.setText(selfInfo.description);
        followBtn.setVisibility(View.GONE);
        profileNavBar.setText("My Profile");

        userName.setTypeface(tfBold);
        userDesc.setTypeface(tfRegular);
        followBtn.setTypeface(tfRegular);
        profileNavBar.setTypeface(tfBold);
    }

    private void loadExpertProfile() {
        Typeface tfBold = Typeface.createFromAsset(this.getAssets(),
                "fonts/Merriweather-Bold.ttf");
        Typeface tfRegular = Typeface.createFromAsset(this.getAssets(),
                "fonts/SourceSansPro-Regular.otf");
        Typeface tfSemiBold = Typeface.createFromAsset(this.getAssets(),
                "fonts/source-sans-pro-semibold.ttf");

        // The "contentid" extra defaults to -1, so a missing extra fails the negative check and
        // closes the screen with a toast.
        int contentId = getIntent().getIntExtra("contentid", -1);
        if (contentId < 0) {
            Toast.makeText(this, "Unable to fetch profile info!!", Toast.LENGTH_SHORT).show();

            finish();
            return;
        }

        ContentData data = contentManager.getContent(contentId);
        // The author shown is the personDetails of the content item held by contentManager.
        // expertInfo is final so the click listener below captures this same object. followUser
        // flips its followedByUser in place, and later taps read the updated state.
        final PersonInfo expertInfo = data.personDetails;
        Picasso.with(this).load(expertInfo.imageUrl).fit().into(profilePicture);
        userName.setText(expertInfo.name);
        userDesc.setText(expertInfo.description);
        profileNavBar.setText("Profile");

        // The label reflects the follow state at load time; followUser turns it after each
        // accepted request.
        if (expertInfo.followedByUser)
            followBtn.setText("Unfollow");
        else
            followBtn.setText("Follow");

        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Profile_Follow_Click")
                        .addProperty("USER_ID", Utils.getUid(MyProfileActivity.this))
                        .addProperty("USER_NAME", Utils.getUsername(MyProfileActivity.this))
                        .addProperty("Contributor_Id", Integer.toString(expertInfo.id))
                        .build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Profile_Follow_Click")
                        .addProperty("USER_ID", Utils.getUid(MyProfileActivity.this))
                        .addProperty("USER_NAME", Utils.getUsername(MyProfileActivity.this))
                        .addProperty("Contributor_Id", Integer.toString(expertInfo.id))
                        .build());

                // The signed-in user's id is read from preferences on every tap, not stored when
                // the screen loads.
                PersonInfo selfInfo = App.loadPersonInfo(preferences);
                followUser(expertInfo, selfInfo.id);
            }
        });

        userName.setTypeface(tfBold);
        userDesc.setTypeface(tfRegular);
        followBtn.setTypeface(tfRegular);
        profileNavBar.setTypeface(tfSemiBold);
    }

    /**
     * Builds the liked list by filtering the whole feed on likedByUser, keeping feed order. A
     * non-empty result is saved to profileContentManager and shown in two columns. An empty result
     * is not saved and uses one column.
     */
    private void showLikedContent() {
        List<ContentData> allContents = mainFeedManager.getFeedContents();
        List<ContentData> likedContents = new ArrayList<>();
        for (ContentData data : allContents) {
            if (data.likedByUser) {
                likedContents.add(data);
            }
        }

        GridLayoutManager gLayoutManager;
        if (likedContents != null && likedContents.size() > 0) {
            profileContentManager.saveLikedContents(likedContents);
            gLayoutManager = new GridLayoutManager(this, 2);
        } else {
            gLayoutManager = new GridLayoutManager(this, 1);
        }

        // Adapter type 0 is passed here, while showUserContent passes 1 or 2 depending on the
        // profile type.
        MiniContentDataAdapter adapter = new MiniContentDataAdapter(likedContents, this, assetManager, 0);
        contentRecyclerView.setAdapter(adapter);
        contentRecyclerView.setLayoutManager(gLayoutManager);
        contentRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps feed items whose author name exactly equals the text currently in userName. Items
     * without personDetails, or with a null name, are skipped. Because matching is by name string,
     * authors who share a name share this list.
     */
    private void showUserContent() {
        List<ContentData> allContents = mainFeedManager.getFeedContents();
        List<ContentData> userContents = new ArrayList<>();
        for (ContentData data : allContents) {
            if (data.personDetails != null) {
                if (data.personDetails.name != null && data.personDetails.name.equals(userName.getText().toString()))
                    userContents.add(data);
            }
        }

        GridLayoutManager gLayoutManager;
        // Non-empty results are saved to the manager for the profile type: profileContentManager
        // for the self profile and expertContentManager otherwise.
        if (userContents != null && userContents.size() > 0) {
            if (profileOpenType.equals("profile.self"))
                profileContentManager.saveContributedContents(userContents);
            else
                expertContentManager.saveContributedContents(userContents);
            gLayoutManager = new GridLayoutManager(this, 2);
        } else {
            gLayoutManager = new GridLayoutManager(this, 1);
        }

        int adapterType;
        if (profileOpenType.equals("profile.self"))
            adapterType = 1;
        else
            adapterType = 2;
        MiniContentDataAdapter adapter = new MiniContentDataAdapter(userContents, this, assetManager, adapterType);
        contentRecyclerView.setAdapter(adapter);
        contentRecyclerView.setLayoutManager(gLayoutManager);
        contentRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the opposite of person.followedByUser. On success followedByUser and the button text
     * take the new state, so the next tap sends the opposite request; failures only show a toast.
     */
    private void followUser(final PersonInfo person, int userId) {

        NetworkApiHelper.getInstance().followPerson(userId, person.id, !person.followedByUser, new NetworkApiCallback() {
            @Override
            public void success(Object result, Response response) {
                // This branch reads followedByUser before it is flipped, so it describes the
                // request just sent. For example, with followedByUser false, true was sent, the
                // toast says followed, and the flag then becomes true.
                if (person.followedByUser) {
                    Toast.makeText(MyProfileActivity.this, "Successfully unfollowed", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(MyProfileActivity.this, "Successfully followed", Toast.LENGTH_SHORT).show();
                }
                person.followedByUser = !person.followedByUser;
                followBtn.setText(person.followedByUser ? "Unfollow" : "Follow");
            }

            @Override
            public void failure(Object error) {
                Toast.makeText(MyProfileActivity.this, "Unable to process your request at the moment!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Toast.makeText(MyProfileActivity.this, "Network Failure!! Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is zero when the app bar is fully expanded, and its magnitude reaches
        // getTotalScrollRange when fully collapsed, so percentage runs from 0 to 1.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / maxScroll;

        // The header views fade twice as fast as the scroll. With a range of 200 and an offset of
        // -50, percentage is 0.25 and alpha is 1 - 0.5 = 0.5. Alpha reaches 0 at offset -100.
        followBtn.setAlpha(1 - (2 * percentage));
        userName.setAlpha(1 - (2 * percentage));
        userDesc.setAlpha(1 - (2 * percentage));
        profilePicture.setAlpha(1 - (2 * percentage));

        // The nav bar changes only at the two extremes. fadeOut is requested only while the nav
        // bar is visible and the app bar is fully collapsed. fadeIn is requested only while it is
        // not visible and the app bar is fully expanded. Offsets in between request no animation.
        if (percentage == 1.0f && navBar.getVisibility() == View.VISIBLE) {
            AnimationHelper.fadeOut(navBar);
        }

        if (percentage == 0.0f && navBar.getVisibility() != View.VISIBLE) {
            AnimationHelper.fadeIn(navBar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on resume because onHomePressed removes the listener, so coming back to
        // the screen restores home-press logging.
        homeWatcher.addOnHomePressedListener(this);
    }

    @Override
    public void onHomePressed() {
        // Logs the app exit, then unregisters, so a home press is logged once until onResume adds
        // the listener back.
        Utils.logAppExit(MyProfileActivity.this, preferences);
        homeWatcher.removeOnHomePressedListener(this);
    }
}
