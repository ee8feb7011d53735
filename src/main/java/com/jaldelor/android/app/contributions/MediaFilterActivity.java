/*
 * Shows the picture picked on the previous screen under a series of image filters, and turns the
 * chosen look into a postcard draft. onCreate injects dependencies and binds views, then calls
 * setupViews. setupViews rescales the image and resaves it, then fills both the full-screen pager
 * and a horizontal thumbnail strip from one shared filters list. Swipes and thumbnail taps both
 * update filterIndex and filterSource, which the next button reports before it calls createDraft.
 * createDraft captures the capture layout, saves it as a PostcardDraft and hands it to
 * PostcardActivity as JSON.
 */
package com.jaldelor.android.app.contributions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldelor.android.app.CustomViewPager;
import com.jaldelor.android.app.HomeWatcher;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.OnHomePressedListener;
import com.jaldelor.android.app.PostcardActivity;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.adapters.MiniFilterViewAdapter;
import com.jaldelor.android.app.adapters.ScreenSlidePagerAdapter;
import com.jaldelor.android.app.animations.AnimationHelper;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.events.PostcardSavedEvent;
import com.jaldelor.android.app.filters.AmaroFilterTransformation;
import com.jaldelor.android.app.filters.AuroraFilterTransformation;
import com.jaldelor.android.app.filters.BloodOrangeFilterTransformation;
import com.jaldelor.android.app.filters.BluesFilterTransformation;
import com.jaldelor.android.app.filters.FallingDreamingFilterTransformation;
import com.jaldelor.android.app.filters.KissKissFilterTransformation;
import com.jaldelor.android.app.filters.LullabyeFilterTransformation;
import com.jaldelor.android.app.filters.MayfairFilterTransformation;
import com.jaldelor.android.app.filters.NashvilleFilterTransformation;
import com.jaldelor.android.app.filters.OldPostcardsFilterTransformation;
import com.jaldelor.android.app.filters.PistolFilterTransformation;
import com.jaldelor.android.app.filters.ValenciaFilterTransformation;
import com.jaldelor.android.app.filters.WindowWarmthFilterTransformation;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.model.ImageFilter;
import com.jaldelor.android.app.model.PersonInfo;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.transformations.ParallaxPagerTransformer;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.BlurBuilder;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The gesture listener exists only for onSingleTapUp. Every other callback returns false and does
 * nothing, so the pager keeps its own swipe handling.
 */
public class MediaFilterActivity extends FragmentActivity implements GestureDetector.OnGestureListener, OnHomePressedListener {
    @Bind(R.id.viewpager)
    CustomViewPager viewPager;
    @Bind(R.id.minifilter)
    RecyclerView miniViewPager;
    @Bind(R.id.choose_filter)
    LinearLayout chooseFilterBtn;
    @Bind(R.id.choose_filter_text)
    TextView chooseFilterText;
    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.next_btn)
    ImageView nextBtn;
    @Bind(R.id.nav_bar)
    RelativeLayout navBar;
    @Bind(R.id.navbar_coach)
    RelativeLayout navBarCoach;
    @Bind(R.id.capture_layout)
    FrameLayout captureLayout;
    @Bind(R.id.loading_screen)
    RelativeLayout loadingScreen;
    @Bind(R.id.filter_name_hint)
    TextView filterNameHint;
    ScreenSlidePagerAdapter pagerAdapter;
    GestureDetector gestureDetector;
    /**
     * Position in filters of the page the user settled on, reported as Filter_Id. It starts at 0,
     * the unfiltered entry.
     */
    int filterIndex;
    /**
     * The order of this list fixes the positions used by both the pager and the thumbnail strip.
     */
    List<ImageFilter> filters = new ArrayList<>();
    @Inject
    SharedPreferences prefs;
    @Inject
    ContentManager contentManager;
    @Inject
    Handler handler;
    @Inject
    EventBus eventBus;
    @Inject
    HomeWatcher homeWatcher;
    @Inject
    PostcardDraftManager draftManager;
    Uri imageUri;
    /**
     * Either "Swipe" or "Carousel", depending on how the last selection was made.
     */
    String filterSource = "Swipe";
    String creationSource;
    /**
     * Set to null in onCreate, so the first createDraft run always builds a new draft.
     */
    PostcardDraft draft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediafilter);
        // Injection comes before eventBus.register, because eventBus is one of the injected
        // fields.
        Injectors.getComponent().inject(this);
        eventBus.register(this);
        // Views exist only after setContentView, and setupViews needs them bound.
        ButterKnife.bind(this);


        // The intent must carry this extra, because a missing one makes the equals call below
        // throw. For example, CameraActivity's simple name becomes "Click", and any other value
        // becomes "Upload".
        creationSource = getIntent().getStringExtra(getString(R.string.activity_source));
        if (creationSource.equals(CameraActivity.class.getSimpleName()))
            creationSource = "Click";
        else
            creationSource = "Upload";

        draft = null;


        setupViews();

        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);

        AnimationHelper.setupViews(miniViewPager, navBar);


        // The coach mark shows for 2200 ms whenever the flag is unset. This class never sets the
        // flag.
        if (!Utils.isFlagSet("mediafilter.tap.coachmark", prefs)) {
            AnimationHelper.showFor(navBarCoach, 2200);
        }

        // The same event, with identical properties, goes to both analytics loggers.
        AmplitudeLog.logEvent(new
                AmplitudeLog.AppEventBuilder("CF_FilterView_Load")
                .addProperty("USER_ID", Utils.getUid(this))
                .addProperty("USER_NAME", Utils.getUsername(this))
                .addProperty("Creation_Source", creationSource)
                .build()

        );
        ClevertapLog.logEvent(new
                ClevertapLog.AppEventBuilder("CF_FilterView_Load")
                .addProperty("USER_ID", Utils.getUid(this))
                .addProperty("USER_NAME", Utils.getUsername(this))
                .addProperty("Creation_Source", creationSource)
                .build()

        );


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the overlay that createDraft shows, in case the activity returns to the front.
        loadingScreen.setVisibility(View.GONE);
        homeWatcher.addOnHomePressedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to a destroyed activity.
        eventBus.unregister(this);
        super.onDestroy();
    }

    private void setupViews() {

        // The two typefaces are loaded from assets, one for the large filter name hint and one for
        // the button label.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Aventura-Bold.otf");
        filterNameHint.setTypeface(tf);

        Typeface newTf = Typeface.createFromAsset(getAssets(), "fonts/source-sans-pro-semibold.ttf");
        chooseFilterText.setTypeface(newTf);

        // Reads the path saved by the previous screen. After rescaling, the key is overwritten
        // with the path of the resized copy.
        imageUri = Uri.fromFile(new File(prefs.getString("destination.image.path", null)));
        // The read just above needs the preference to be set, since a null path fails before this
        // block. If decoding or saving throws, the trace is printed and imageUri keeps pointing at
        // the original, unscaled file.
        try {
            Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
            // The aspect ratio is not kept. For example, a 3000x4000 photo (0.75 wide per unit of
            // height) becomes 600x1100 (about 0.55).
            image = Bitmap.createScaledBitmap(image, 600, 1100, false);
            imageUri = Utils.saveBitmap(this, image);
            // Overwrites the key so that later readers get the resized copy rather than the source
            // file.
            prefs.edit().putString("destination.image.path", imageUri.getPath()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 5 pages alive on each side of the current one, so up to 11 of the 15 filter
        // pages can be in memory.
        viewPager.setOffscreenPageLimit(5);
        gestureDetector = new GestureDetector(this, this);
        // Returning false lets the pager still receive every touch; the detector only watches for
        // taps.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This also fires when setCurrentItem moves to a different page, so carousel taps
                // pass through here first.
                filterSource = "Swipe";
                filterIndex = viewPager.getCurrentItem();
                Log.d("MediaFilter", "swipe");
                // Reading filters here works because the list is filled further down in
                // setupViews, before any page can be selected.
                chooseFilterText.setText(filters.get(viewPager.getCurrentItem()).filterTitle);
                filterNameHint.setText(filters.get(viewPager.getCurrentItem()).filterTitle);
                AnimationHelper.flash(filterNameHint);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        ParallaxPagerTransformer parallaxPagerTransformer =
                new ParallaxPagerTransformer(this, R.id.parallax_image, 1.0f);
        viewPager.setPageTransformer(false, parallaxPagerTransformer);
        // Fifteen entries share the same image. Index 0 has no transformation and shows the image
        // as it is.
        filters.add(new ImageFilter(null, imageUri, "NoFilter"));
        filters.add(new ImageFilter(new PistolFilterTransformation(this), imageUri, "Pistol"));
        filters.add(new ImageFilter(new BloodOrangeFilterTransformation(this), imageUri, "BloodOrange"));
        filters.add(new ImageFilter(new AuroraFilterTransformation(this), imageUri, "Aurora"));
        filters.add(new ImageFilter(new WindowWarmthFilterTransformation(this), imageUri, "WindowWarmth"));
        filters.add(new ImageFilter(new KissKissFilterTransformation(this), imageUri, "KissKiss"));
        filters.add(new ImageFilter(new LullabyeFilterTransformation(this), imageUri, "Lullaby"));
        filters.add(new ImageFilter(new OldPostcardsFilterTransformation(this), imageUri, "OldPostcards"));
        filters.add(new ImageFilter(new BluesFilterTransformation(this), imageUri, "Blues"));
        filters.add(new ImageFilter(new NashvilleFilterTransformation(this), imageUri, "Nashville"));
        filters.add(new ImageFilter(new AmaroFilterTransformation(this), imageUri, "Amaro"));
        filters.add(new ImageFilter(new FallingDreamingFilterTransformation(this), imageUri, "FallingDreaming"));
        filters.add(new ImageFilter(new SepiaFilterTransformation(this), imageUri, "Sepia"));
        filters.add(new ImageFilter(new MayfairFilterTransformation(this), imageUri, "MayFair"));
        filters.add(new ImageFilter(new ValenciaFilterTransformation(this), imageUri, "Valencia"));

        ItemSelectedCallBack itemSelectedCallBack = new ItemSelectedCallBack() {
            @Override
            public void onItemSelected(int position) {
                // For example, tapping thumbnail 3 while on page 1 sets filterIndex to 3, then the
                // page listener sets "Swipe", then the next line sets "Carousel". Tapping the
                // current page's thumbnail fires no page change but still ends with "Carousel".
                filterIndex = position;
                viewPager.setCurrentItem(position, false);
                // After the page change, whose listener marks the change as "Swipe".
                filterSource = "Carousel";
            }
        };


        // The strip adapter gets the same filters list and the pager, so its positions match the
        // pager's pages.
        MiniFilterViewAdapter miniFilterViewAdapter = new MiniFilterViewAdapter(filters, this, viewPager, itemSelectedCallBack);
        miniViewPager.setAdapter(miniFilterViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        miniViewPager.setLayoutManager(layoutManager);

        chooseFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip is made visible before the show animation so that the animation is
                // seen.
                if (miniViewPager.getVisibility() == View.VISIBLE) {
                    AnimationHelper.hide(miniViewPager);

                } else {
                    miniViewPager.setVisibility(View.VISIBLE);
                    AnimationHelper.show(miniViewPager);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back only closes this screen; no draft is made and no event is logged.
                MediaFilterActivity.this.finish();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, Filter_Id "0" means the unfiltered image and "12" means Sepia.
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("CF_Filter_Select")
                        .addProperty("USER_ID", Utils.getUid(MediaFilterActivity.this))
                        .addProperty("USER_NAME", Utils.getUsername(MediaFilterActivity.this))
                        .addProperty("Filter_Id", Integer.toString(filterIndex))
                        .addProperty("Filter_Source", filterSource)
                        .build()
                );

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("CF_Filter_Select")
                        .addProperty("USER_ID", Utils.getUid(MediaFilterActivity.this))
                        .addProperty("USER_NAME", Utils.getUsername(MediaFilterActivity.this))
                        .addProperty("Filter_Id", Integer.toString(filterIndex))
                        .addProperty("Filter_Source", filterSource)
                        .build()
                );

                createDraft();
            }
        });


        // Nudge the pager once to hint that filters can be swiped
        if (!Utils.isFlagSet("media.filter.swipe.addressed", prefs)) {
            // The nudge runs 2500 ms after setup and only while the flag is unset; this class
            // never sets that flag.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.showSmallNudge(handler);
                }
            }, 2500);
        }


    }

    // Captures the filtered image and opens it as a new postcard draft
    private void createDraft() {
        // The overlay goes up at once, and the capture and save run in a runnable posted 200 ms
        // later, after the overlay has had time to show.
        loadingScreen.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap image = BlurBuilder.captureView(captureLayout);

                Uri uri = Utils.saveBitmap(MediaFilterActivity.this, image);

                PersonInfo info = App.loadPersonInfo(prefs);

                // Only the person's name and the saved capture's URI string and file path come
                // from this screen; the other constructor arguments are fixed values.
                Postcard postcard = new Postcard(-1, 0, null, info.name , uri.toString(), -1, -1, null, uri.getPath(), null);
                // Pressing next twice posts two runnables. The second reuses the draft object,
                // replacing its postcard, state and id before saving it again.
                if (draft != null) {
                    draft.postcard = postcard;
                    draft.state = PostcardState.STATE_TEMPLATE;
                }
                else
                    draft = new PostcardDraft(postcard, PostcardState.STATE_TEMPLATE);
                // The id is the current time in milliseconds.
                draft.draftId = System.currentTimeMillis();
                draftManager.saveDraft(draft);
                // The draft travels to PostcardActivity as a Gson JSON string under
                // "targetpostcard", so the receiver has to parse it back.
                String target = new Gson().toJson(draft);
                Intent intent = new Intent(MediaFilterActivity.this, PostcardActivity.class);
                intent.putExtra("targetpostcard", target);
                // finish follows, so going back from PostcardActivity does not return to this
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                Toast.makeText(MediaFilterActivity.this, "Draft Created", Toast.LENGTH_SHORT).show();
            }
        }, 200);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The strip is checked first. For example, with both the strip and the nav bar showing,
        // the first tap hides the strip, the second hides the nav bar and the third shows it
        // again. Returning false leaves the touch to the pager.
        if (miniViewPager.getVisibility() == View.VISIBLE)
            AnimationHelper.hide(miniViewPager);
        else if (navBar.getVisibility() == View.VISIBLE)
            AnimationHelper.hide(navBar);
        else if (navBar.getVisibility() == View.INVISIBLE)
            AnimationHelper.show(navBar);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Subscribe
    public void onPostcardSavedEvent(PostcardSavedEvent event) {
        finish();
    }

    @Override
    public void onHomePressed() {
        // Records the exit through Utils, using the same preferences the screen reads its flags
        // from.
        Utils.logAppExit(this, prefs);
        // Re-added after each home press so that later presses are also reported.
        homeWatcher.addOnHomePressedListener(this);
    }
}
