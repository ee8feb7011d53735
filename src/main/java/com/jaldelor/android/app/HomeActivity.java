/*
 * Builds the app's main screen and decides what its pager shows. onCreate binds the views and
 * builds the side menu, then takes one of three paths. A "target_content" extra shows that item, a
 * known user id fetches the feed from the server, and otherwise the stored feed is shown straight
 * away. Every path ends in showContents, which builds a fresh MainScreenViewAdapter and tracks the
 * page the user leaves so it can be reset. The pages themselves call the static setupDrawer and
 * showWallpaperCoach.
 */
package com.jaldelor.android.app;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldelor.android.app.adapters.MainScreenViewAdapter;
import com.jaldelor.android.app.adapters.MenuArrayAdapter;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.CleanUpManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.ExpertContentManager;
import com.jaldelor.android.app.managers.MainFeedManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.PostcardManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.managers.TemplateManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.SideMenuData;
import com.jaldelor.android.app.overlay.GuideBackToAppOverlay;
import com.jaldelor.android.app.retrofit.GetWallpaperResponseV2;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.services.JaldelorDownloadManager;
import com.jaldelor.android.app.services.JaldelorWallpaperService;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;
import com.jaldelor.android.app.views.MainScreenView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Home screen: a pager of MainScreenView pages over the main feed, with a side menu. Opened with
 * "target_content" it shows that item from the list its launch flag names, with a back icon
 * instead of the menu.
 */
public class HomeActivity extends AppCompatActivity {

    @Bind(R.id.home_drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.home_view_pager)
    ViewPager viewPager;
    @Bind(R.id.home_menu_list)
    ListView menuList;

    @Inject
    SharedPreferences prefs;
    @Inject
    ContentManager contentManager;
    @Inject
    MainFeedManager mainFeedManager;
    @Inject
    TemplateManager templateManager;
    @Inject
    ProfileContentManager profileContentManager;
    @Inject
    ExpertContentManager expertContentManager;
    @Inject
    WallpaperFeedManager wallpaperFeedManager;
    @Inject
    CleanUpManager cleanUpManager;
    @Inject
    AssetManager assetManager;
    @Inject
    PostcardManager postcardManager;
    @Inject
    PostcardDraftManager postcardDraftManager;
    @Inject
    Handler handler;
    @Inject
    Context context;
    @Inject
    EventBus eventBus;
    @Inject
    JaldelorDownloadManager downloadManager;

    /**
     * Replaced on every showContents call; the page listener reads this field when it fires, so it
     * always reaches the adapter set last.
     */
    MainScreenViewAdapter adapter;
    /**
     * Page shown before the current page change; it is reset when the user leaves it.
     */
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Injection has to come before the branches below, which read the injected managers.
        Injectors.getComponent().inject(this);
        ButterKnife.bind(this);
        Utils.setImmersiveMode(this);
        setupMenu();

        Intent intent = getIntent();
        // A "USER_ID" extra takes priority, and the stored uid is only the fallback.
        String uid = intent.getStringExtra("USER_ID");
        if (uid == null) {
            uid = Utils.getUid(this);
        }

        String targetJson = intent.getStringExtra("target_content");
        // The target path wins even when a uid is known, so no feed request is made in that case.
        if (targetJson != null) {
            showTargetContent(new Gson().fromJson(targetJson, ContentData.class), intent);
        } else if (Utils.isNotEmpty(uid)) {
            // The pager is filled once, from the callbacks: the fresh feed, or the stored one when
            // the request fails.
            fetchFeed(Integer.valueOf(uid));
        } else {
            // With no uid there is nothing to request, so the stored feed is shown from its first
            // page.
            showContents(mainFeedManager.getFeedContents(), true, 0);
        }
    }

    /**
     * Shows the target item inside the list its flag names (liked, own or expert contributions).
     * Without a flag, or when the item is not in that list, only the item itself is shown.
     */
    private void showTargetContent(ContentData target, Intent intent) {
        // Starts empty, so with no flag set the search below finds nothing and the single-item
        // fallback applies.
        List<ContentData> contents = new ArrayList<>();
        if (intent.getBooleanExtra("isliked.stories.launch", false)) {
            contents = contentManager.getContents(profileContentManager.getLikedIds());
        } else if (intent.getBooleanExtra("isself.contributed.stories.launch", false)) {
            contents = profileContentManager.getContributedContents();
        } else if (intent.getBooleanExtra("isexpert.contributed.stories.launch", false)) {
            contents = expertContentManager.getContributedContents();
        }

        int position = -1;
        // The loop does not stop at a match, so if an id repeats, the last matching index is used;
        // a target found at 2 and at 5 opens at 5.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).id == target.id) {
                position = i;
            }
        }
        // -1 means not found; the list is then replaced by one holding only the target, opened at
        // index 0.
        if (position < 0) {
            contents = new ArrayList<>();
            contents.add(target);
            position = 0;
        }
        showContents(contents, false, position);
    }

    private void fetchFeed(int uid) {
        NetworkApiHelper.getInstance().getWallPaperV2(uid, new NetworkApiCallback<GetWallpaperResponseV2>() {
            @Override
            public void success(GetWallpaperResponseV2 response, Response r) {
                // Only a non-empty list replaces the stored feed; an empty or missing one leaves
                // the old feed as it was.
                if (response.currentWallPaperContent != null && response.currentWallPaperContent.contentList != null
                        && response.currentWallPaperContent.contentList.size() > 0) {
                    List<ContentData> contentList = response.currentWallPaperContent.contentList;
                    // Cleaning before saving means the store holds only the new list; its images
                    // are queued for download afterwards.
                    cleanUpManager.cleanMainFeed();
                    mainFeedManager.saveFeed(contentList);
                    downloadManager.enqueueContentImages(contentList);
                }
                // The pager always reads the stored feed, so success, failure and network failure
                // all show the same source.
                showContents(mainFeedManager.getFeedContents(), true, 0);
            }

            @Override
            public void failure(GetWallpaperResponseV2 response) {
                showContents(mainFeedManager.getFeedContents(), true, 0);
            }

            @Override
            public void networkFailure(RetrofitError error) {
                showContents(mainFeedManager.getFeedContents(), true, 0);
            }
        });
    }

    /**
     * isMainFeedContent gives the pages the menu icon; otherwise they show the back icon.
     */
    private void showContents(List<ContentData> contents, boolean isMainFeedContent, int position) {
        // A new adapter is made each time, so the earlier pages go with the old adapter once it is
        // replaced.
        adapter = new MainScreenViewAdapter(isMainFeedContent, wallpaperFeedManager, assetManager, contentManager, postcardDraftManager, prefs, contents, this);
        viewPager.setAdapter(adapter);
        // The listener is added after this jump, so setCurrentItem here resets nothing;
        // currentPosition is set by hand to match the page shown.
        viewPager.setCurrentItem(position);
        currentPosition = position;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page left goes back to its picture state.
                MainScreenView pageLeft = adapter.getViewAt(currentPosition);
                // A null from getViewAt is skipped, so no reset happens then.
                if (pageLeft != null) {
                    pageLeft.resetMainScreenState();
                }
                // Updated after the reset, so the next page change resets this page.
                currentPosition = position;
            }
        });
    }

    /**
     * The side menu opens the screens nothing else starts.
     */
    private void setupMenu() {
        // This order fixes the positions the click handler maps: 0 is the profile, 1 the
        // postcards, 2 the drafts, and anything else the contributor request.
        ArrayList<SideMenuData> menuItems = new ArrayList<>();
        menuItems.add(new SideMenuData("My Profile"));
        menuItems.add(new SideMenuData("My Postcards"));
        menuItems.add(new SideMenuData("Drafts"));
        menuItems.add(new SideMenuData("Become a contributor"));
        menuList.setAdapter(new MenuArrayAdapter(this, R.layout.item_menuitem, menuItems));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (position == 0) {
                    intent = new Intent(HomeActivity.this, MyProfileActivity.class);
                    intent.putExtra("profile.open.type", "profile.self");
                } else if (position == 1) {
                    intent = new Intent(HomeActivity.this, MyPostcardsActivity.class);
                } else if (position == 2) {
                    intent = new Intent(HomeActivity.this, PostcardDraftsActivity.class);
                } else {
                    intent = new Intent(HomeActivity.this, ContributorRequestActivity.class);
                }
                // The drawer is closed before the next screen starts, so it is shut when the user
                // comes back.
                drawerLayout.closeDrawers();
                startActivity(intent);
            }
        });
    }

    /**
     * Called by each main-feed page whenever its menu icon is shown: a tap opens the side menu.
     */
    public static void setupDrawer(final HomeActivity activity, ImageView menuIcon) {
        // The listener keeps the activity passed in and reads drawerLayout only when the icon is
        // tapped.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Offers the daily live wallpaper. On yes the choice is stored, the live wallpaper chooser
     * opens for this app's service, and an overlay leads the user back to the app.
     */
    public void showWallpaperCoach(String source) {
        // The same event name and properties go to both analytics loggers, so their counts line
        // up.
        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("LiveWp_Coach_Show")
                .addProperty("USER_ID", Utils.getUid(this))
                .addProperty("USER_NAME", Utils.getUsername(this))
                .addProperty(MainScreenView.Source, source)
                .build());
        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("LiveWp_Coach_Show")
                .addProperty("USER_ID", Utils.getUid(this))
                .addProperty("USER_NAME", Utils.getUsername(this))
                .addProperty(MainScreenView.Source, source)
                .build());

        new AlertDialog.Builder(this)
                .setTitle("Daily wallpaper")
                .setMessage("Get a new picture with its story on your home screen every day?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is saved before the chooser opens, so it stays recorded even
                        // if the user leaves the chooser without setting the wallpaper.
                        prefs.edit().putBoolean("Opt_for_daily_wallpaper", true).apply();
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        // The component points the system chooser straight at this app's wallpaper
                        // service.
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(HomeActivity.this, JaldelorWallpaperService.class));
                        // NEW_TASK starts the system chooser in a task of its own.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        new GuideBackToAppOverlay(HomeActivity.this).show();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
