/*
 * Builds one full-screen content page and keeps it in step with a single ContentData item and with
 * the user's gestures. The constructor inflates the layout, binds the view fields, installs the
 * fling listener once, and then fills every view from the item; resetContentData swaps in another
 * item and fills the same views again. Scrolling the app bar yields a 0-to-1 percentage that fades
 * the picture's like bar against the story footer, scales the slant, and swaps the menu icon for
 * the author avatar. A like flips local state at once, and a server call then adjusts the count
 * and saves the item. Most clicks log the same event to two analytics loggers before acting, and
 * several paths cast context to HomeActivity, so the context passed in must be one.
 */
package com.jaldelor.android.app.views;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.jaldelor.android.app.HomeActivity;
import com.jaldelor.android.app.MyProfileActivity;
import com.jaldelor.android.app.PostcardActivity;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.adapters.StoryRecyclerViewAdapter;
import com.jaldelor.android.app.animations.AnimationHelper;
import com.jaldelor.android.app.contributions.CameraActivity;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.model.WallpaperMetaData;
import com.jaldelor.android.app.retrofit.BaseResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.services.JaldelorWallpaperService;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click listener for seven views and as the app bar's offset listener; onClick
 * tells the click sources apart by view id.
 */
public class MainScreenView implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * The fields from here through slantView are assigned by ButterKnife.bind in the constructor
     * and cannot be used before it; bind requires each of them to exist in the inflated layout.
     */
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.mainWallpaperImage)
    ImageView mImageMain = null;
    @Bind(R.id.pictureDescriptionTextview)
    TextView mPicSummary;
    @Bind(R.id.mainWallpaperTextTitle)
    TextView mTextTitle = null;
    /**
     * Shows the credit line. It fades in when a single tap hides the chrome and fades out whenever
     * the chrome returns.
     */
    @Bind(R.id.attribution_text)
    VerticalTextView attributionText;
    @Bind(R.id.imageLike)
    ImageView mImageLike = null;
    @Bind(R.id.textViewLikeCount)
    TextView mLikeCountTV = null;
    @Bind(R.id.top_like_layout)
    RelativeLayout mTopLikeLayout = null;
    @Bind(R.id.image_postcard)
    ImageView imagePostcard;
    @Bind(R.id.menu_icon)
    ImageView menuIcon;
    @Bind(R.id.pic_attr_image)
    ImageView authorImage;
    @Bind(R.id.back_icon)
    ImageView backIcon;
    @Bind(R.id.author_name)
    TextView authorName;
    @Bind(R.id.place_name)
    TextView placeName;
    @Bind(R.id.wallpaper_settings_icon)
    ImageView mWallpaperSettingsIcon;
    @Bind(R.id.loading_text)
    TextView mLoadingText;
    @Bind(R.id.like_image)
    ImageView likeFooterImage;
    @Bind(R.id.like_count)
    TextView likeFooterCount;
    @Bind(R.id.image_footer_postcard)
    ImageView postcardFooterImage;
    /**
     * Plays the heart animation on a like from any source, not only a double tap; see onLikeClick.
     */
    @Bind(R.id.like_animate_double_tap)
    ImageView likeAnimateDoubleTap;
    @Bind(R.id.camera_launch)
    ImageView cameraLaunch;
    @Bind(R.id.swipe_up_arrow)
    ImageView swipeUpArrow;
    @Bind(R.id.stories_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.editor_choice_txt)
    VerticalTextView editorChoice;
    @Bind(R.id.main_app_bar)
    AppBarLayout mainAppBar;
    @Bind(R.id.story_footer_layout)
    LinearLayout storyFooterLayout;
    /**
     * Its Y scale tracks percentage in onOffsetChanged, and the fling listener reads that scale
     * back to tell how far the bar is collapsed.
     */
    @Bind(R.id.coveringView)
    SlantView slantView;

    private final SharedPreferences preferences;
    private final ContentManager contentManager;
    private final AssetManager assetManager;
    private final WallpaperFeedManager wallpaperFeedManager;
    /**
     * Rebuilt on every setUpContentData, and refreshed after a like succeeds for the item that is
     * still on screen.
     */
    private StoryRecyclerViewAdapter storyViewAdapter;
    private ViewGroup viewGroup;
    /**
     * When false, single taps go to the default listener and the chrome is not toggled; nothing in
     * this class sets it to false.
     */
    boolean isJaldelorSwipeUp = true;
    /**
     * The item on screen. resetContentData replaces it, and like toggles and server replies change
     * it in place, after which contentManager saves it.
     */
    private ContentData contentData;
    /**
     * Cast to HomeActivity for the drawer, immersive mode, finish, coach and transition calls.
     */
    private Context context;
    /**
     * Becomes true once the app bar is fully collapsed on main-feed content; a fling back to the
     * picture and resetMainScreenState clear it.
     */
    public boolean isStoryVisible = false;
    /**
     * Makes the next onOffsetChanged treat the offset as zero, then clears itself.
     */
    public boolean comingFromOtherPage = false;
    /**
     * Collapse fraction of the app bar: 0 when fully expanded, 1 when fully collapsed.
     */
    public float percentage = 0;
    /**
     * Fed by mImageMain's touch listener; it turns raw touches into the tap, double-tap and like
     * handling defined in the constructor.
     */
    final GestureDetector gesture;
    /**
     * True for the main feed, where the menu icon opens the drawer and the avatar and menu icon
     * swap on scroll. False shows a back icon instead and skips both swaps.
     */
    public final boolean isMainFeedContent;
    private PostcardDraftManager postcardDraftManager;
    /**
     * Property keys attached to analytics events; the strings are sent exactly as written.
     */
    public static final String Jaldelor_Id = "Jaldelor_Id";
    public static final String Expert_Id = "Expert_Id";
    public static final String Like_Source = "Like_Source";
    public static final String UnLike_Source = "UnLike_Source";
    public static final String Source = "Soruce";
    public static final String Postcard_Source = "Postcard_Source";

    /**
     * The gesture callbacks read fields only when touches arrive, so building the detector first
     * is harmless. Inflation and ButterKnife.bind must come before oneTimeSetup and
     * setUpContentData, which touch the bound views, and contentData must be set before
     * setUpContentData reads it.
     */
    public MainScreenView(Context context, SharedPreferences preferences, ContentManager contentManager, AssetManager assetManager, WallpaperFeedManager wallpaperFeedManager, ContentData currentJaldelorContent, boolean isMainFeedContent, PostcardDraftManager postcardDraftManager) {
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                boolean consume;
                // Toggles the chrome. If the like bar is showing, the chrome is hidden and the
                // credit line appears; otherwise the chrome comes back and the credit fades out.
                // The tap is consumed either way.
                if (isJaldelorSwipeUp) {
                    if (mTopLikeLayout.getVisibility() == View.VISIBLE) {
                        hideViews();

                        // Logged only when the credit actually appears, so a tap while it is
                        // already visible sends no event.
                        if (attributionText.getVisibility() != View.VISIBLE) {
                            AnimationHelper.fadeIn(attributionText);
                            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("MF_Disappear_Tap")
                                    .addProperty("USER_ID", Utils.getUid(context))
                                    .addProperty("USER_NAME", Utils.getUsername(context))
                                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                                    .build());
                            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("MF_Disappear_Tap")
                                    .addProperty("USER_ID", Utils.getUid(context))
                                    .addProperty("USER_NAME", Utils.getUsername(context))
                                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                                    .build());
                        }
                    } else {
                        showViews();

                        if (attributionText.getVisibility() == View.VISIBLE) {
                            AnimationHelper.fadeOut(attributionText);
                        }
                    }
                    consume = true;
                } else {
                    // Not toggling: defer to SimpleOnGestureListener's default result.
                    consume = super.onSingleTapConfirmed(e);
                }

                return consume;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                boolean consume = true;
                // onDoubleTapEvent is called for the down, the moves and the up inside the second
                // tap; acting only on ACTION_UP toggles the like once per double tap. The event
                // name is chosen from likedByUser before onLikeClick flips it, so an unliked item
                // logs Like_Click.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (!contentData.likedByUser) {
                        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Like_Click")
                                .addProperty("USER_ID", Utils.getUid(context))
                                .addProperty("USER_NAME", Utils.getUsername(context))
                                .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                                .addProperty(Like_Source, "DoubleTap_Like")
                                .build());
                        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Like_Click")
                                .addProperty("USER_ID", Utils.getUid(context))
                                .addProperty("USER_NAME", Utils.getUsername(context))
                                .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                                .addProperty(Like_Source, "DoubleTap_Like")
                                .build());
                    } else {
                        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Unlike_Click")
                                .addProperty("USER_ID", Utils.getUid(context))
                                .addProperty("USER_NAME", Utils.getUsername(context))
                                .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                                .addProperty(UnLike_Source, "DoubleTap_UnLike")
                                .build());
                        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Unlike_Click")
                                .addProperty("USER_ID", Utils.getUid(context))
                                .addProperty("USER_NAME", Utils.getUsername(context))
                                .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                                .addProperty(UnLike_Source, "DoubleTap_UnLike")
                                .build());
                    }

                    // Shows the top bar instantly, without the slide animation that showViews
                    // uses.
                    if (topBar.getVisibility() != View.VISIBLE) {
                        topBar.setVisibility(View.VISIBLE);
                    }

                    // Passes the top-bar image first and the footer image second, the same order
                    // the top image's click uses.
                    onLikeClick(mImageLike, likeFooterImage);
                } else {
                    consume = super.onDoubleTapEvent(e);
                }
                return consume;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Marks the first tap's up event as handled, so gesture.onTouchEvent returns true
                // for it; the touch listener on mImageMain inverts that value.
                return true;
            }
        });
        this.context = context;
        this.preferences = preferences;
        this.contentManager = contentManager;
        this.assetManager = assetManager;
        this.wallpaperFeedManager = wallpaperFeedManager;
        this.contentData = currentJaldelorContent;
        this.isMainFeedContent = isMainFeedContent;
        this.postcardDraftManager = postcardDraftManager;
        // Inflated with no parent, so the root's layout_ attributes are not applied here; getView
        // hands the root to whoever attaches it.
        this.viewGroup = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_main_screen, null);
        // Fills the Bind fields from the new view hierarchy; every view access below depends on
        // this call.
        ButterKnife.bind(this, viewGroup);
        oneTimeSetup();
        setUpContentData();
    }

    /**
     * Work done once per instance, kept apart from setUpContentData so that resetContentData does
     * not add a second fling listener.
     */
    private void oneTimeSetup() {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // slantView's scaleY equals percentage, so a value below 0.95 means the bar is not
                // yet almost fully collapsed. A fling then snaps the bar open to the picture: at
                // percentage 0.6, any fling in the story list expands the bar and logs the return
                // to picture view.
                if (slantView.getScaleY() < 0.95f) {
                    mainAppBar.setExpanded(true, true);
                    isStoryVisible = false;

                    AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("ST_Story_PictureView")
                            .addProperty("USER_ID", Utils.getUid(context))
                            .addProperty("USER_NAME", Utils.getUsername(context))
                            .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                            .build());
                    ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("ST_Story_PictureView")
                            .addProperty("USER_ID", Utils.getUid(context))
                            .addProperty("USER_NAME", Utils.getUsername(context))
                            .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                            .build());
                }

                // Returning false lets the RecyclerView run its normal fling as well.
                return false;
            }
        });
        // Sets the point that setScaleY in onOffsetChanged scales around to 170 pixels from the
        // view's top, instead of its center.
        slantView.setPivotY(170);
    }

    /**
     * Points this page at another item and refills the same views without inflating them again,
     * then puts the activity back into immersive mode.
     */
    public void resetContentData(ContentData content) {
        this.contentData = content;
        setUpContentData();
        Utils.setImmersiveMode((HomeActivity) context);
    }

    /**
     * Root of the inflated layout, for the caller to attach.
     */
    public ViewGroup getView() {
        return viewGroup;
    }

    /**
     * Fills every view from contentData and wires the listeners. It runs at construction and on
     * each resetContentData, so a view keeps state from the previous item unless a step here
     * overwrites it; for example, the author name stays unchanged when personDetails is null.
     */
    private void setUpContentData() {
        mLoadingText.setVisibility(View.VISIBLE);

        mainAppBar.addOnOffsetChangedListener(this);
        // Both typefaces are read from the app's assets on every call.
        Typeface typefaceMerriWeather = Typeface.createFromAsset(context.getAssets(), "fonts/Merriweather-Bold.ttf");
        Typeface typefaceSourceSansPro = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.otf");
        if (contentData.personDetails != null) {
            authorName.setText(contentData.personDetails.name);
            authorName.setTypeface(typefaceMerriWeather);
        }
        placeName.setText(contentData.place);
        placeName.setTypeface(typefaceSourceSansPro);
        setStoryView();

        AnimationHelper.animateSwipeUp(context, swipeUpArrow);

        mWallpaperSettingsIcon.setOnClickListener(this);
        cameraLaunch.setOnClickListener(this);
        likeFooterImage.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        imagePostcard.setOnClickListener(this);
        postcardFooterImage.setOnClickListener(this);
        mImageLike.setOnClickListener(this);

        // Hands every touch on the main picture to the gesture detector and returns the inverse of
        // its result.
        mImageMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !(gesture.onTouchEvent(motionEvent));
            }
        });

        if (contentData.personDetails != null) {

            attributionText.setText("\u00A9 " + contentData.personDetails.name);
            attributionText.setTypeface(typefaceSourceSansPro);

            // A local cached copy from assetManager is preferred; null means there is none, so the
            // remote URL is loaded. Either way the bitmap is center-cropped and drawn as a circle.
            Uri localAvatarUri = assetManager.getUri(contentData.personDetails.imageUrl);

            if (localAvatarUri == null) {
                Glide.with(context).load(contentData.personDetails.imageUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(authorImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        authorImage.setImageDrawable(circularBitmapDrawable);
                    }

                });
            } else {
                Glide.with(context).load(localAvatarUri).asBitmap().centerCrop().into(new BitmapImageViewTarget(authorImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        authorImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        } else {
            // With no author, the app icon takes the avatar's place and the credit line keeps
            // whatever text it had.
            authorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.jaldelor_icon));
        }

        // An empty or missing picture URL leaves the main image as it was; otherwise the cached
        // copy is used when assetManager knows one.
        if (Utils.isNotEmpty(contentData.pictureUrl)) {

            Uri contentUri = assetManager.getUri(contentData.pictureUrl);

            if (contentUri == null) {
                Utils.loadImageUrl(contentData.pictureUrl, context, mImageMain);
            } else {
                Utils.loadImage(contentUri, contentData.pictureUrl, context, mImageMain);
            }
        }

        mTextTitle.setText(contentData.name);
        mTextTitle.setTypeface(typefaceMerriWeather);
        // The summary is rendered as HTML, so tags in it show as formatting.
        mPicSummary.setText(Html.fromHtml(contentData.pictureSummary));
        mPicSummary.setTypeface(typefaceSourceSansPro);

        // When the item is liked, both images use ic_like_on; when it is not, the footer uses its
        // own drawable rather than ic_like_off.
        if (contentData.likedByUser) {
            mImageLike.setImageResource(R.drawable.ic_like_on);
            likeFooterImage.setImageResource(R.drawable.ic_like_on);
        } else {
            mImageLike.setImageResource(R.drawable.ic_like_off);
            likeFooterImage.setImageResource(R.drawable.ic_like_footer);
        }

        mLikeCountTV.setText(String.valueOf(contentData.likeCount));
        likeFooterCount.setText(String.valueOf(contentData.likeCount));

        // Only a change in editor's-pick status animates, so refilling with the same status leaves
        // the label as it is.
        if (editorChoice.getVisibility() != View.VISIBLE && contentData.editorsPick) {
            AnimationHelper.fadeIn(editorChoice);
        } else if (!contentData.editorsPick && editorChoice.getVisibility() == View.VISIBLE) {
            AnimationHelper.fadeOut(editorChoice);
        }

        // On the main feed, the menu icon opens the drawer. Elsewhere a back icon replaces it and
        // the avatar is hidden, which also stops showViews from sliding the menu icon in.
        if (isMainFeedContent) {
            HomeActivity.setupDrawer((HomeActivity) context, menuIcon);
        } else {
            backIcon.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.GONE);
            authorImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each fill replaces any earlier adapter with a fresh one for the current item.
     */
    private void setStoryView() {
        storyViewAdapter = new StoryRecyclerViewAdapter(context, contentData, preferences);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(storyViewAdapter);
    }

    /**
     * Runs on every offset callback at percentage 0 for main-feed content. It crossfades from the
     * avatar to the menu icon if the avatar is showing, drops the avatar's click handler, and
     * registers the drawer on the menu icon again.
     */
    private void setUpMenuIconVisible() {
        if (authorImage.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(authorImage, menuIcon, context);
        } else {
            menuIcon.setVisibility(View.VISIBLE);
        }

        authorImage.setOnClickListener(null);

        HomeActivity.setupDrawer((HomeActivity) context, menuIcon);
    }

    /**
     * Mirror of setUpMenuIconVisible for percentage 1. It brings the avatar in, makes it open the
     * author's profile, and detaches the menu icon's click handler.
     */
    private void setUpAuthorImageVisible() {
        if (menuIcon.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(menuIcon, authorImage, context);
        } else {
            authorImage.setVisibility(View.VISIBLE);
        }

        authorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app icon stands in for a missing author, who has no profile to open.
                if (contentData.personDetails == null) return;

                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("ST_Profile_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(Expert_Id, Integer.toString(contentData.personDetails.id))
                        .build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("ST_Profile_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(Expert_Id, Integer.toString(contentData.personDetails.id))
                        .build());

                navigateToExpertProfile();
            }
        });

        menuIcon.setOnClickListener(null);
    }

    /**
     * Opens the profile screen in expert mode with the current item's id; the author's id is not
     * passed.
     */
    private void navigateToExpertProfile() {
        Intent startProfileActivity = new Intent(context, MyProfileActivity.class);
        startProfileActivity.putExtra("profile.open.type", "profile.expert");
        startProfileActivity.putExtra("contentid", contentData.id);
        startProfileActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startProfileActivity);
    }

    /**
     * Dispatches by view id among seven possible sources, and ids that match none are ignored.
     * Each branch logs to both analytics services before acting, and the two like branches pass
     * the clicked image first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mWallpaperSettingsIcon.getId()) {

            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("MF_Wallpaper_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("MF_Wallpaper_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());

            showPopUpMenu();
        } else if (v.getId() == cameraLaunch.getId()) {
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("CF_Cameraloaded")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("CF_Cameraloaded")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .build());

            launchCamera();
        } else if (v.getId() == likeFooterImage.getId()) {

            if (!contentData.likedByUser) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Like_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(Like_Source, "StoryView_Like")
                        .build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Like_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(Like_Source, "StoryView_Like")
                        .build());
            } else {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Unlike_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(UnLike_Source, "StoryView_UnLike")
                        .build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Unlike_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(UnLike_Source, "StoryView_UnLike")
                        .build());
            }

            onLikeClick(likeFooterImage, mImageLike);
        } else if (v.getId() == mImageLike.getId()) {

            if (!contentData.likedByUser) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Like_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(Like_Source, "Image_Like")
                        .build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Like_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(Like_Source, "Image_Like")
                        .build());
            } else {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Unlike_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(UnLike_Source, "Image_UnLike")
                        .build());
                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Unlike_Click")
                        .addProperty("USER_ID", Utils.getUid(context))
                        .addProperty("USER_NAME", Utils.getUsername(context))
                        .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                        .addProperty(UnLike_Source, "Image_UnLike")
                        .build());
            }

            onLikeClick(mImageLike, likeFooterImage);
        } else if (v.getId() == backIcon.getId()) {

            // Back logs the event and then leaves the page by finishing the host activity.
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Profile_JaldelorBack_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Profile_JaldelorBack_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());

            ((HomeActivity) context).finish();
        } else if (v.getId() == postcardFooterImage.getId()) {

            // The footer and picture postcard buttons differ only in the Postcard_Source value:
            // StoryPC here and ImagePC below.
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("MF_Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("MF_Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .addProperty(Postcard_Source, "StoryPC")
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .addProperty(Postcard_Source, "StoryPC")
                    .build());

            navigateToPostcard();
        } else if (v.getId() == imagePostcard.getId()) {

            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("MF_Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("MF_Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .addProperty(Postcard_Source, "ImagePC")
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Postcard_Click")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .addProperty(Postcard_Source, "ImagePC")
                    .build());

            navigateToPostcard();
        }
    }

    /**
     * The slide transition is set right after startActivity, which overridePendingTransition
     * requires.
     */
    private void launchCamera() {
        Intent startCameraActivityIntent = new Intent(context, CameraActivity.class);
        startCameraActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startCameraActivityIntent);
        ((HomeActivity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


    /**
     * Does nothing unless a user id is stored. Otherwise likedByUser flips at once and the icons
     * animate, but the count changes only when the server answers. For an unliked item with 5
     * likes, a tap shows the on icon straight away, and 6 appears after success.
     */
    private void onLikeClick(ImageView likeImage, ImageView bottomLikeImage) {
        if (Utils.isNotEmpty(Utils.getUid(context))) {
            if (!contentData.likedByUser) {
                // The large heart plays for likes only, never for unlikes.
                AnimationHelper.playLikeAnimation(likeAnimateDoubleTap, 0L);
                AnimationHelper.animateLikeToggle(context, likeImage, bottomLikeImage, R.anim.abc_fade_in);
                contentData.likedByUser = true;
            } else {
                AnimationHelper.animateLikeToggle(context, likeImage, bottomLikeImage, R.anim.abc_fade_out);
                contentData.likedByUser = false;
            }

            // Sends the new state, which is read after the flip.
            sendLikeToBackend(contentData.id, contentData.likedByUser);

        }
    }

    private void sendLikeToBackend(int contentId, final boolean isLiked) {
        NetworkApiHelper networkApiHelper = NetworkApiHelper.getInstance();
        // The view may show another item by the time the server answers.
        final ContentData likedContent = contentData;

        // The callbacks run later. On success the count changes by one on the item that was liked,
        // even if another item now fills the view.
        networkApiHelper.likeContent(Utils.getUid(context), contentId, isLiked, new NetworkApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if (isLiked) {
                    likedContent.likeCount++;
                } else {
                    likedContent.likeCount--;
                }

                // The screen text and the adapter are updated only when the liked item is still
                // the one shown.
                if (likedContent == contentData) {
                    mLikeCountTV.setText(String.valueOf(likedContent.likeCount));
                    likeFooterCount.setText(String.valueOf(likedContent.likeCount));
                }
                // Stores the state that was sent back onto the item.
                likedContent.likedByUser = isLiked;

                if (likedContent == contentData)
                    storyViewAdapter.setContent(likedContent);
                // Saved in every success case, whichever item is now shown.
                contentManager.saveContent(likedContent);
            }

            // Both failure paths only show a toast; the count and the saved item stay unchanged.
            @Override
            public void failure(BaseResponse baseResponse) {
                Utils.showToast(context, "Oops something went wrong", Toast.LENGTH_SHORT);
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Utils.showToast(context, "Please check your network connection", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Anchored to the wallpaper icon. When the Opt_for_daily_wallpaper preference is true, the
     * coach entry is removed before showing. Each of the three entries dismisses the menu, and
     * every item click is reported as handled.
     */
    private void showPopUpMenu() {
        final PopupMenu popUp = new PopupMenu(context, mWallpaperSettingsIcon);
        popUp.inflate(R.menu.menu_wallpaper_popup);
        popUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_confirm_select_for_wallpaper:
                        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("LiveWp_SingleWallpaperConfirm_Click").addProperty("USER_ID", Utils.getUid(context)).addProperty("USER_NAME", Utils.getUsername(context)).build());
                        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("LiveWp_SingleWallpaperConfirm_Click").addProperty("USER_ID", Utils.getUid(context)).addProperty("USER_NAME", Utils.getUsername(context)).build());
                        showWallpaperAlert();
                        popUp.dismiss();
                        break;
                    case R.id.menu_item_show_coach_again:
                        ((HomeActivity) context).showWallpaperCoach("MF_Icon_Click");
                        popUp.dismiss();
                        break;
                    case R.id.menu_item_no_thanks_select_for_wallpaper:
                        popUp.dismiss();
                        break;
                }

                return true;
            }
        });

        if (preferences.getBoolean("Opt_for_daily_wallpaper", false)) {
            popUp.getMenu().removeItem(R.id.menu_item_show_coach_again);
        }
        popUp.show();
    }

    /**
     * Shows no alert. The item joins the wallpaper feed, its metadata is read back by id and
     * starred, it is selected in the wallpaper service, and then the wallpaper is applied;
     * addWallpaper runs before getMeta reads the entry back.
     */
    private void showWallpaperAlert() {
        wallpaperFeedManager.addWallpaper(contentData);
        WallpaperMetaData wallpaperMetaData = wallpaperFeedManager.getMeta(contentData.id);
        wallpaperMetaData.isStarred = true;
        wallpaperFeedManager.updateMeta(wallpaperMetaData);
        JaldelorWallpaperService.selectContent(wallpaperFeedManager, contentData);
        setAndLaunchWallpaper();
    }

    /**
     * If the app's live wallpaper is already active, it is redrawn in place. Otherwise the system
     * live-wallpaper picker opens with that service preselected, and a toast tells the user to
     * confirm.
     */
    private void setAndLaunchWallpaper() {
        WallpaperInfo wInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        if ((wInfo != null) && wInfo.getComponent().equals(new ComponentName(context, JaldelorWallpaperService.class))) {
            Toast.makeText(context, "WALLPAPER SET", Toast.LENGTH_SHORT).show();
            JaldelorWallpaperService.redrawWallpaper();
        } else {
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("LiveWp_SingleWallpaperSet_Activating").addProperty("USER_ID", Utils.getUid(context)).addProperty("USER_NAME", Utils.getUsername(context)).build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("LiveWp_SingleWallpaperSet_Activating").addProperty("USER_ID", Utils.getUid(context)).addProperty("USER_NAME", Utils.getUsername(context)).build());
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, JaldelorWallpaperService.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Toast.makeText(context, "Select SET WALLPAPER", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a template postcard draft from the current item, saves it, and passes it to
     * PostcardActivity as JSON. The local cached picture is used when present; otherwise the
     * remote URL is parsed.
     */
    private void navigateToPostcard() {
        Intent intent = new Intent(context, PostcardActivity.class);
        // This local shadows the field, so every value below comes from one item.
        ContentData contentData = this.contentData;
        Uri localUri = assetManager.getUri(contentData.pictureUrl);

        if (localUri == null) {
            localUri = Uri.parse(contentData.pictureUrl);
        }

        // For a remote URL, getPath yields only the URL's path part.
        Postcard postcard = new Postcard(-1, contentData.id, contentData.place, contentData.personDetails != null ? contentData.personDetails.name : null, localUri.toString(), -1, -1, contentData.pictureSummary, localUri.getPath(), null);
        PostcardDraft draft = new PostcardDraft(postcard, PostcardState.STATE_TEMPLATE);
        // The draft id is a millisecond timestamp, so two drafts made within the same millisecond
        // would share one.
        draft.draftId = System.currentTimeMillis();
        postcardDraftManager.saveDraft(draft);

        intent.putExtra("targetpostcard", new Gson().toJson(draft));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Returns to the expanded picture view with the chrome shown and the credit hidden.
     * comingFromOtherPage forces the next offset callback to read 0, whatever offset the bar
     * reports mid-animation.
     */
    public void resetMainScreenState() {
        mainAppBar.setExpanded(true, true);
        percentage = 0;
        isStoryVisible = false;
        comingFromOtherPage = true;
        showViews();
        if (attributionText.getVisibility() == View.VISIBLE) {
            AnimationHelper.fadeOut(attributionText);
        }
    }

    /**
     * Hides the chrome. Each view animates out only if it is currently visible, so repeated calls
     * do nothing extra.
     */
    private void hideViews() {

        if (mTopLikeLayout.getVisibility() == View.VISIBLE) {
            AnimationHelper.fadeOutView(context, mTopLikeLayout, 800L);
        }

        if (topBar.getVisibility() == View.VISIBLE) {
            AnimationHelper.slideOutView(context, topBar, 800L);
        }

        if (menuIcon.getVisibility() == View.VISIBLE) {
            AnimationHelper.slideOutView(context, menuIcon, 800L);
        }

        if (editorChoice.getVisibility() == View.VISIBLE) {
            AnimationHelper.fadeOut(editorChoice);
        }
    }

    /**
     * Brings the chrome back, each view only if it is hidden. The menu icon stays hidden while the
     * back icon shows, and the editor label returns only for editor's picks.
     */
    private void showViews() {

        if (mTopLikeLayout.getVisibility() != View.VISIBLE) {
            AnimationHelper.fadeInView(context, mTopLikeLayout, 700L);
        }

        if (topBar.getVisibility() != View.VISIBLE) {
            AnimationHelper.slideInView(context, topBar, 700L);
        }

        if (menuIcon.getVisibility() != View.VISIBLE && backIcon.getVisibility() != View.VISIBLE) {
            AnimationHelper.slideInView(context, menuIcon, 700L);
        }

        if (editorChoice.getVisibility() != View.VISIBLE && contentData.editorsPick) {
            AnimationHelper.fadeIn(editorChoice);
        }
    }

    /**
     * verticalOffset runs from 0 when expanded to minus totalScrollRange when collapsed, which
     * gives percentage 0 to 1. With a range of 600 and an offset of -300, percentage is 0.5: the
     * footer's alpha is 0.5, the slant is scaled to half height, and the like bar's alpha is 0.5.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();

        if (comingFromOtherPage) {
            comingFromOtherPage = false;
            percentage = 0;
        } else {
            // If totalScrollRange is 0 and the offset is 0, the float division yields NaN. Every
            // comparison below is then false, so the footer, the slant and the like bar are all
            // made invisible.
            percentage = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
        }

        if (percentage > 0) {
            storyFooterLayout.setAlpha(percentage);
            storyFooterLayout.setVisibility(View.VISIBLE);

            slantView.setScaleY(percentage);
            slantView.setVisibility(View.VISIBLE);

        } else {
            storyFooterLayout.setVisibility(View.INVISIBLE);
            slantView.setVisibility(View.INVISIBLE);
        }

        if (percentage < 1) {
            mTopLikeLayout.setAlpha(1 - percentage);
            mTopLikeLayout.setVisibility(View.VISIBLE);
        } else {
            mTopLikeLayout.setVisibility(View.INVISIBLE);
        }

        // An exact match: it fires only at full expansion, and again on each callback while the
        // bar stays there.
        if (percentage == 0 && isMainFeedContent) {
            setUpMenuIconVisible();
        }

        // Exactly 1 only when the offset equals the full range. Each such callback logs
        // MF_Picture_StoryView and sets up the avatar again.
        if (percentage == 1 && isMainFeedContent) {
            isStoryVisible = true;

            if (topBar.getVisibility() != View.VISIBLE) {
                AnimationHelper.slideInView(context, topBar, 600L);
            }

            if (attributionText.getVisibility() == View.VISIBLE) {
                AnimationHelper.fadeOut(attributionText);
            }

            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("MF_Picture_StoryView")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("MF_Picture_StoryView")
                    .addProperty("USER_ID", Utils.getUid(context))
                    .addProperty("USER_NAME", Utils.getUsername(context))
                    .addProperty(Jaldelor_Id, Integer.toString(contentData.id))
                    .build());

            setUpAuthorImageVisible();
        }

    }
}
