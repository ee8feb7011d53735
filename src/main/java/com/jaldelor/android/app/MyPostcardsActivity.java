/*
 * Shows the user's postcards, filterable by folder, in a full-screen pager above a two-column
 * grid, and lets the user share the postcard in view. onCreate binds views, injects dependencies
 * and requests the person's details. On success the callback saves any returned liked content,
 * contributed content and postcards through the managers. After that save, and also after a failed
 * request, setupContent reads folders, postcards and patterns back and wires the adapters and
 * callbacks. The pager and grid share the postcards list, which filterByFolder replaces from
 * allPostcards, and selectedPosition tracks the page that the next button shares.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldelor.android.app.adapters.MiniFolderViewAdapter;
import com.jaldelor.android.app.adapters.MyPostcardsAdapter;
import com.jaldelor.android.app.adapters.PostcardRecyclerViewAdapter;
import com.jaldelor.android.app.animations.AnimationHelper;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.managers.FolderManager;
import com.jaldelor.android.app.managers.PostcardManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.model.Folder;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.retrofit.GetPersonDetailsResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.store.PatternStore;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyPostcardsActivity extends Activity
        implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnHomePressedListener {
    /**
     * Tag built from the runtime class name and used by the sync callback's log lines.
     */
    private final String logTag = getClass().getName();

    @Inject
    Context context;
    @Inject
    PostcardManager postcardManager;
    @Inject
    ProfileContentManager profileContentManager;
    @Inject
    PatternStore patternStore;
    @Inject
    SharedPreferences preferences;
    @Inject
    FolderManager folderManager;
    @Inject
    HomeWatcher homeWatcher;

    /**
     * Pager adapter; filterByFolder hands it each new filtered list.
     */
    private MyPostcardsAdapter postcardsAdapter;
    /**
     * Grid adapter over the same postcards list as the pager, so a grid position and a pager page
     * name the same postcard.
     */
    private PostcardRecyclerViewAdapter postcardsGridAdapter;

    /**
     * Kept as a field so setupContent can call onPageSelected on it directly for the first page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The pager, the grid, the click callbacks and sharing all index into this list. It starts as
     * the same list object as allPostcards and is replaced by a new list on each folder filter.
     */
    private List<Postcard> postcards;
    /**
     * Every stored postcard; postcards is the part the pager and grid show.
     */
    private List<Postcard> allPostcards;
    /**
     * Folders from the FolderManager with an "All" entry inserted at index 0, so each folder's
     * position here is one more than its index in the list the manager returned.
     */
    private List<Folder> folders;
    /**
     * Pattern bitmaps passed to the folder strip's adapter together with folders.
     */
    private List<Bitmap> thumbnails;

    /**
     * Pager page whose postcard the next button shares; -1 means none, as before content loads or
     * when a filter leaves no postcards.
     */
    int selectedPosition = -1;

    /**
     * The views below are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.image_frame)
    RelativeLayout imageFrame;

    @Bind(R.id.folder_thumbnails)
    RecyclerView folderRecyclerView;

    @Bind(R.id.postcards)
    RecyclerView postcardsRecyclerView;
    @Bind(R.id.postcard_view_pager)
    ViewPager postcardFullscreenViewPager;

    @Bind(R.id.choose_folder)
    LinearLayout chooseFolder;

    @Bind(R.id.choose_folder_text)
    TextView textChooseFolder;

    @Bind(R.id.nav_bar)
    RelativeLayout navBar;

    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.next_btn)
    ImageView nextBtn;
    @Bind(R.id.place_holder)
    TextView placeHolder;
    @Bind(R.id.jaldelor_appbarlayout)
    AppBarLayout postCardAppBarLayout;

    /**
     * Views must be bound before the details request, because setupContent uses them when it runs
     * from the callback. Injection must come before homeWatcher and syncPersonDetails, which read
     * injected fields. The content itself is built only once the request answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_postcards);
        ButterKnife.bind(this);
        Injectors.getComponent().inject(this);

        // The font is read from the app's assets on each creation and applied only to the folder
        // chooser label.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/source-sans-pro-semibold.ttf");
        textChooseFolder.setTypeface(face);

        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);
        syncPersonDetails();
    }

    /**
     * Builds the screen from stored data: it reads folders, postcards and patterns, then attaches
     * the folder strip, pager and grid with their callbacks. It runs from the details callback, so
     * it sees anything the sync saved. When folders or postcards are null it only shows a toast.
     */
    private void setupContent() {
        folders = folderManager.getFolders();
        // Adding the "All" folder at top
        folders.add(0, new Folder("All", -1));
        postcards = postcardManager.getPostcards();
        // This is the same list object, not a copy. filterByFolder keeps it as the full set by
        // assigning a new list to postcards rather than changing this one.
        allPostcards = postcards;
        thumbnails = patternStore.getPatterns();

        if(folders != null && postcards != null) {
            AnimationHelper.fadeIn(folderRecyclerView, null);

            AmplitudeLog.AppEventBuilder amplitudeEventBuilder =
                    new AmplitudeLog.AppEventBuilder("MP_Load")
                            .addProperty("USER_ID", Utils.getUid(this))
                            .addProperty("USER_NAME", Utils.getUsername(this));
            AmplitudeLog.logEvent(amplitudeEventBuilder.build());

            ClevertapLog.AppEventBuilder clevertapEventBuilder =
                    new ClevertapLog.AppEventBuilder("MP_Load")
                            .addProperty("USER_ID", Utils.getUid(this))
                            .addProperty("USER_NAME", Utils.getUsername(this));
            ClevertapLog.logEvent(clevertapEventBuilder.build());

            AnimationHelper.fadeIn(folderRecyclerView, null);

            // Folder taps index folders, so position 0 passes "All" and restores the full list.
            // The label of any other folder is matched against postcard tags.
            ItemSelectedCallBack folderClickCallback = new ItemSelectedCallBack() {
                @Override
                public void onItemSelected(int position) {
                    AmplitudeLog.AppEventBuilder amplitudeEventBuilder =
                            new AmplitudeLog.AppEventBuilder("MP_Folder_Click")
                                    .addProperty("USER_ID", Utils.getUid(context))
                                    .addProperty("USER_NAME", Utils.getUsername(context));
                    AmplitudeLog.logEvent(amplitudeEventBuilder.build());

                    ClevertapLog.AppEventBuilder clevertapEventBuilder =
                            new ClevertapLog.AppEventBuilder("MP_Folder_Click")
                                    .addProperty("USER_ID", Utils.getUid(MyPostcardsActivity.this))
                                    .addProperty("USER_NAME", Utils.getUsername(MyPostcardsActivity.this));
                    ClevertapLog.logEvent(clevertapEventBuilder.build());

                    filterByFolder(folders.get(position).folderName);
                }
            };
            MiniFolderViewAdapter adapter = new MiniFolderViewAdapter(
                    folders, thumbnails, this, folderClickCallback);
            folderRecyclerView.setAdapter(adapter);

            // Horizontal, not reversed, for the folder strip.
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            folderRecyclerView.setLayoutManager(llm);

            // Given to the pager adapter; it ignores the position and only slides the folder strip
            // away if it is showing.
            ItemSelectedCallBack folderHideCallback = new ItemSelectedCallBack() {
                @Override
                public void onItemSelected(int position) {
                    if (folderRecyclerView.getVisibility() == View.VISIBLE) {
                        AnimationHelper.slideOut(folderRecyclerView);
                    }
                }
            };

            // Only page selection matters here: it records the page as selectedPosition for
            // sharing and logs a swipe event. Scrolls and scroll-state changes are ignored.
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectedPosition = position;
                    AmplitudeLog.AppEventBuilder amplitudeEventBuilder =
                            new AmplitudeLog.AppEventBuilder("MP_Swipe")
                                    .addProperty("USER_ID", Utils.getUid(MyPostcardsActivity.this))
                                    .addProperty("USER_NAME", Utils.getUsername(MyPostcardsActivity.this));
                    AmplitudeLog.logEvent(amplitudeEventBuilder.build());

                    ClevertapLog.AppEventBuilder clevertapEventBuilder =
                            new ClevertapLog.AppEventBuilder("MP_Swipe")
                                    .addProperty("USER_ID", Utils.getUid(MyPostcardsActivity.this))
                                    .addProperty("USER_NAME", Utils.getUsername(MyPostcardsActivity.this));
                    ClevertapLog.logEvent(clevertapEventBuilder.build());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

            postcardsAdapter = new MyPostcardsAdapter(this, postcards, placeHolder, folderHideCallback);
            postcardFullscreenViewPager.setAdapter(postcardsAdapter);
            postcardFullscreenViewPager.addOnPageChangeListener(pageChangeListener);
            if (postcards.size() == 0 || postcards == null) {
                postcardFullscreenViewPager.setVisibility(View.GONE);
            } else {
                postcardFullscreenViewPager.setVisibility(View.VISIBLE);
            }

            // Selecting page 0 by hand sets selectedPosition to 0 and logs one swipe event, so the
            // next button can share the first postcard without any swipe.
            if (postcards.size() > 0) {
                pageChangeListener.onPageSelected(0);
            }

            // All three clicks go to onClick, which tells them apart by view id.
            chooseFolder.setOnClickListener(this);
            backBtn.setOnClickListener(this);
            nextBtn.setOnClickListener(this);

            // Grid tap: the position indexes the current, possibly filtered, postcards that the
            // pager also shows, so setCurrentItem(position) brings up the same postcard. When the
            // page changes, the listener updates selectedPosition. Expanding the app bar brings
            // the pager back into view.
            ItemSelectedCallBack postcardClickCallback = new ItemSelectedCallBack() {
                @Override
                public void onItemSelected(int position) {
                    postcardFullscreenViewPager.setCurrentItem(position);
                    postCardAppBarLayout.setExpanded(true);
                    Postcard postcard = postcards.get(position);

                    AmplitudeLog.AppEventBuilder amplitudeEventBuilder =
                            new AmplitudeLog.AppEventBuilder("MP_Click")
                                    .addProperty("USER_ID", Utils.getUid(context))
                                    .addProperty("USER_NAME", Utils.getUsername(context))
                                    .addProperty("Jaldelor_Id", Integer.toString(postcard.contentId))
                                    .addProperty("Postcard_Id", Integer.toString(postcard.postcardId));
                    AmplitudeLog.logEvent(amplitudeEventBuilder.build());

                    ClevertapLog.AppEventBuilder clevertapEventBuilder =
                            new ClevertapLog.AppEventBuilder("MP_Click")
                                    .addProperty("USER_ID", Utils.getUid(context))
                                    .addProperty("USER_NAME", Utils.getUsername(context))
                                    .addProperty("Jaldelor_Id", Integer.toString(postcard.contentId))
                                    .addProperty("Postcard_Id", Integer.toString(postcard.postcardId));
                    ClevertapLog.logEvent(clevertapEventBuilder.build());
                }
            };

            // Only logs the view event with the content and postcard ids; it does not navigate.
            ItemSelectedCallBack postcardViewCallback = new ItemSelectedCallBack() {
                @Override
                public void onItemSelected(int position)
                {
                    Postcard postcard = postcards.get(position);

                    AmplitudeLog.AppEventBuilder amplitudeEventBuilder =
                    new AmplitudeLog.AppEventBuilder("MP_ViewJaldelor_Click")
                            .addProperty("USER_ID", Utils.getUid(context))
                            .addProperty("USER_NAME", Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(postcard.contentId))
                            .addProperty("Postcard_Id", Integer.toString(postcard.postcardId));
                    AmplitudeLog.logEvent(amplitudeEventBuilder.build());

                    ClevertapLog.AppEventBuilder clevertapEventBuilder =
                            new ClevertapLog.AppEventBuilder("MP_ViewJaldelor_Click")
                                    .addProperty("USER_ID", Utils.getUid(context))
                                    .addProperty("USER_NAME", Utils.getUsername(context))
                                    .addProperty("Jaldelor_Id", Integer.toString(postcard.contentId))
                                    .addProperty("Postcard_Id", Integer.toString(postcard.postcardId));
                    ClevertapLog.logEvent(clevertapEventBuilder.build());
                }
            };
            postcardsGridAdapter = new PostcardRecyclerViewAdapter(this, postcards, postcardClickCallback, postcardViewCallback);
            // Two columns.
            postcardsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            postcardsRecyclerView.setAdapter(postcardsGridAdapter);
            // From here on, offset changes arrive in onOffsetChanged.
            postCardAppBarLayout.addOnOffsetChangedListener(this);
        } else {
            Toast.makeText(this, "No folders or postcards!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds from the full list, allPostcards, each time, so picking another folder does not narrow
     * an earlier filter. A postcard matches when its first tag, split on commas with surrounding
     * spaces dropped, has a part equal to the label. For "Travel , Family" the parts are "Travel"
     * and "Family", so "Family" matches but "family" does not. The "All" entry matches every
     * postcard.
     */
    private void filterByFolder(String folderLabel) {
        List<Postcard> filteredPostcards = new ArrayList<>();
        // With no stored postcards nothing changes: the lists, adapters and selectedPosition keep
        // their current state.
        if(null != allPostcards && allPostcards.size() > 0) {
            for(Postcard postcard : allPostcards) {
                List collectionTags = Arrays.asList(postcard.tags.get(0).split("\\s*,\\s*"));
                if("All".equals(folderLabel) || collectionTags.contains(folderLabel))
                    filteredPostcards.add(postcard);
            }
            postcards = filteredPostcards;
            // Both adapters receive the same filtered list object, which keeps grid positions and
            // pager pages aligned.
            postcardsAdapter.setPostcards(filteredPostcards);
            // Example: of 5 postcards, 2 tagged "Family" gives a visible pager, with the selection
            // reset to 0 so next shares the first match. With 0 matches the pager is hidden and
            // selectedPosition becomes -1, so next shows a toast instead.
            if (filteredPostcards.size() > 0) {
                postcardFullscreenViewPager.setVisibility(View.VISIBLE);
                selectedPosition = 0;
                postcardFullscreenViewPager.setCurrentItem(0);
            } else {
                postcardFullscreenViewPager.setVisibility(View.GONE);
                selectedPosition = -1;
            }
            postcardsGridAdapter.setPostcards(filteredPostcards);
        }
    }

    /**
     * Compares the clicked view's id with each bound control. The chooser toggles the folder strip
     * and logs only when opening it. Back logs and finishes. Next shares unless nothing is
     * selected.
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == chooseFolder.getId()) {
            if (folderRecyclerView.getVisibility() == View.VISIBLE) {
                AnimationHelper.slideOut(folderRecyclerView);
            } else {
                AmplitudeLog.AppEventBuilder amplitudeEventBuilder =
                        new AmplitudeLog.AppEventBuilder("MP_NavBar_Click")
                                .addProperty("USER_ID", Utils.getUid(this))
                                .addProperty("USER_NAME", Utils.getUsername(this));
                AmplitudeLog.logEvent(amplitudeEventBuilder.build());

                ClevertapLog.AppEventBuilder clevertapEventBuilder =
                        new ClevertapLog.AppEventBuilder("MP_NavBar_Click")
                                .addProperty("USER_ID", Utils.getUid(this))
                                .addProperty("USER_NAME", Utils.getUsername(this));
                ClevertapLog.logEvent(clevertapEventBuilder.build());

                AnimationHelper.slideIn(folderRecyclerView);
            }
        } else if (v.getId() == backBtn.getId()) {
            AmplitudeLog.AppEventBuilder amplitudeEventBuilder =
                    new AmplitudeLog.AppEventBuilder("MP_Back_Click")
                            .addProperty("USER_ID", Utils.getUid(this))
                            .addProperty("USER_NAME", Utils.getUsername(this));
            AmplitudeLog.logEvent(amplitudeEventBuilder.build());

            ClevertapLog.AppEventBuilder clevertapEventBuilder =
                    new ClevertapLog.AppEventBuilder("MP_Back_Click")
                            .addProperty("USER_ID", Utils.getUid(this))
                            .addProperty("USER_NAME", Utils.getUsername(this));
            ClevertapLog.logEvent(clevertapEventBuilder.build());

            finish();
        } else if (v.getId() == nextBtn.getId()) {
            if (selectedPosition == -1) {
                Toast.makeText(this, "Please select a postcard!!", Toast.LENGTH_SHORT).show();
            } else {
                shareSelectedPostcard();
            }
        }
    }

    /**
     * Reads postcards at selectedPosition, so that index must lie within the current list; onClick
     * calls this only when selectedPosition is not -1. The postcard is wrapped with STATE_SHARE,
     * serialized to JSON by Gson and passed to ShareActivity as the string extra "targetpostcard".
     */
    private void shareSelectedPostcard() {
        Intent i = new Intent(this, ShareActivity.class);
        Gson gson = new Gson();

        Postcard postcard = postcards.get(selectedPosition);
        PostcardDraft postcardDraft = new PostcardDraft(postcard, PostcardState.STATE_SHARE);

        i.putExtra("targetpostcard", gson.toJson(postcardDraft));
        startActivity(i);
    }

    /**
     * AppBarLayout reports 0 when fully expanded and down to minus the total scroll range when
     * fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The cast comes before the division, since integer division would give 0 for any partial
        // collapse. alpha is the collapsed fraction, from 0 to 1.
        float alpha = (float) Math.abs(verticalOffset) / maxScroll;
        // Fade the pager out as the app bar collapses
        postcardFullscreenViewPager.setAlpha(1 - alpha * 2);
        // Example: with a range of 400, an offset of -100 gives 0.25 and a pager alpha of 0.5, and
        // -200 gives alpha 0. Only at -400, full collapse, is the folder strip slid away, and only
        // while both the nav bar and the strip are visible.
        if (alpha == 1.f) {
            if (navBar.getVisibility() == View.VISIBLE && folderRecyclerView.getVisibility() == View.VISIBLE) {
                AnimationHelper.slideOut(folderRecyclerView);
            }

        }
    }

    /**
     * Requests the details using the user id from Utils and the person id stored in preferences.
     * The callback runs later, and it is what calls setupContent.
     */
    private void syncPersonDetails() {
        NetworkApiHelper apiHelper = NetworkApiHelper.getInstance();
        int person = App.loadPersonInfo(preferences).id;

        // Success and failure payloads are both cast to GetPersonDetailsResponse before handling.
        NetworkApiCallback personDetailsCallback = new NetworkApiCallback() {

            @Override
            public void failure(Object response) {
                handleDetailsFailure((GetPersonDetailsResponse) response);
            }

            @Override
            public void success(Object response, Response retrofitResponse) {
                handleDetailsResponse((GetPersonDetailsResponse) response, retrofitResponse);
            }

            public void handleDetailsResponse(GetPersonDetailsResponse detailsResponse, Response retrofitResponse) {
                if (detailsResponse != null) {
                    // Person info goes to preferences before the content lists are saved.
                    App.savePersonInfo(detailsResponse.userDetails, preferences);


                    List likedContents = detailsResponse.likedContentList;
                    List contributedContents = detailsResponse.contributedContentList;
                    List postcards = detailsResponse.myPostCards;

                    // No save call is made for a null or empty list, so each manager is only
                    // written when the server returned items.
                    if (likedContents != null && likedContents.size() > 0) {
                        Log.i(logTag, "adding liked content to manager " + likedContents.size() );
                        profileContentManager.saveLikedContents(likedContents);
                    }
                    if (contributedContents != null && contributedContents.size() > 0){
                        Log.i(logTag, "adding contributed content to manager " + contributedContents.size());
                        profileContentManager.saveContributedContents(contributedContents);
                    }
                    if (postcards != null && postcards.size() > 0){
                        Log.i(logTag, "adding postcards to manager " + postcards.size());
                        postcardManager.savePostcards(postcards);
                    }

                    // Runs after the saves, so setupContent reads the updated postcards back from
                    // postcardManager.
                    setupContent();
                } else {
                    Log.i(logTag, "got null response for person details");
                }
            }

            // API and network failures both fall back to building the screen from whatever is
            // already stored.
            public void handleDetailsFailure(GetPersonDetailsResponse response) {
                Log.i(logTag, "failed to sync profile data api failure");
                setupContent();
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Log.i(logTag, "failed to sync profile data network failure");
                setupContent();
            }
        };
        // The uid string is parsed with Integer.valueOf, which throws NumberFormatException unless
        // it is a decimal integer.
        apiHelper.getPersonDetails(Integer.valueOf(Utils.getUid(context)), person, personDetailsCallback);
    }

    /**
     * Registers again for home presses, since onHomePressed removes this listener; coming back to
     * the activity restores it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        homeWatcher.addOnHomePressedListener(this);
    }

    /**
     * On a home press, logs the app exit and stops listening until the next onResume.
     */
    @Override
    public void onHomePressed() {
        Utils.logAppExit(context, preferences);
        homeWatcher.removeOnHomePressedListener(this);
    }
}
