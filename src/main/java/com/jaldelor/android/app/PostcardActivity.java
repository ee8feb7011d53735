/*
 * Shows a postcard draft's picture inside each stored template and lets the user pick one, edit
 * the text and, for their own photo, set the location. onCreate injects and binds, then showDraft
 * does the real setup; onNewIntent runs showDraft again, so one instance can switch drafts. The
 * adapter reports the page on screen into currentPage. The two touch callbacks either clear the
 * keyboard or open the location dialog. Next captures currentPage as a bitmap, stores the draft
 * and starts ChooseFolderActivity, and a PostcardSavedEvent closes the screen.
 */
package com.jaldelor.android.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaldelor.android.app.adapters.MiniPostcardBucketAdapter;
import com.jaldelor.android.app.adapters.PostcardTemplateAdapter;
import com.jaldelor.android.app.contributions.MediaFilterActivity;
import com.jaldelor.android.app.events.PostcardSavedEvent;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.TemplateManager;
import com.jaldelor.android.app.model.Bucket;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.model.TemplateComplete;
import com.jaldelor.android.app.utils.BlurBuilder;
import com.jaldelor.android.app.utils.Utils;
import com.jaldelor.android.app.views.MainScreenView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Template step of the postcard flow. The draft's picture is shown in every stored template; Next
 * keeps the chosen template, text and location, renders the page as the postcard's picture and
 * moves the draft on to the folder step.
 */
public class PostcardActivity extends FragmentActivity implements View.OnClickListener, OnHomePressedListener {

    @Bind(R.id.postcard_template_pager)
    ViewPager templatePager;
    @Bind(R.id.postcard_bucket_list)
    RecyclerView bucketList;
    @Bind(R.id.postcard_back_btn)
    TextView backBtn;
    @Bind(R.id.postcard_next_btn)
    TextView nextBtn;

    @Inject
    SharedPreferences preferences;
    @Inject
    ContentManager contentManager;
    @Inject
    Context context;
    @Inject
    TemplateManager templateManager;
    @Inject
    Handler handler;
    @Inject
    EventBus eventBus;
    @Inject
    HomeWatcher homeWatcher;
    @Inject
    AssetManager assetManager;
    @Inject
    PostcardDraftManager draftManager;

    PostcardDraft draft;
    /**
     * A draft made from a feed item (it has a content id) shows that item's text, author and place
     * read-only; a draft made from the user's own photo is written by the user.
     */
    boolean isFeedDraft;
    List<TemplateComplete> templates;
    List<Bucket> buckets;
    PostcardTemplateAdapter templateAdapter;
    /**
     * The draft's own picture, shown in every template; Next replaces the draft's picture with the
     * rendered postcard.
     */
    String pictureUrl;
    /**
     * The page the pager shows, the one Next renders.
     */
    View currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postcard);

        Injectors.getComponent().inject(this);
        // Registered here and unregistered only in onDestroy, so the screen stays subscribed while
        // the later steps sit above it.
        eventBus.register(this);

        ButterKnife.bind(this);
        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);

        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // showDraft is the only setup path, and onNewIntent shares it.
        showDraft(getIntent());
    }

    /**
     * The feed page sends with SINGLE_TOP, so a draft sent while this screen is on top arrives here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the draft now shown.
        setIntent(intent);
        showDraft(intent);
    }

    private void showDraft(Intent intent) {
        // A missing extra makes draft null and the screen closes; the return keeps the setup below
        // from reading it.
        draft = new Gson().fromJson(intent.getStringExtra("targetpostcard"), PostcardDraft.class);
        if (draft == null || draft.postcard == null) {
            Toast.makeText(this, "Some unexpected error occured. Can't proceed any further", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // For example, contentId 42 marks a feed draft and uses MainScreenView's name as the host,
        // while 0 or a negative id uses MediaFilterActivity's.
        isFeedDraft = draft.postcard.contentId > 0;
        String hostName = isFeedDraft ? MainScreenView.class.getSimpleName() : MediaFilterActivity.class.getSimpleName();
        // Kept apart from draft.postcard.pictureUrl, which Next overwrites, so pages built after
        // that still load the original picture.
        pictureUrl = draft.postcard.pictureUrl;

        // Both lists are read again for each draft; the bucket callback below searches this
        // templates list.
        templates = templateManager.getTemplates();
        buckets = templateManager.getBuckets();

        templateAdapter = new PostcardTemplateAdapter(this, draft.postcard.text, pictureCallback, nameCallback,
                draft.postcard.postcardUserName, templates, hostName, draft.postcard.location, assetManager) {
            @Override
            public Object instantiateItem(ViewGroup collection, int position) {
                ViewGroup page = (ViewGroup) super.instantiateItem(collection, position);
                // The load runs every time a page is created, including pages the pager builds
                // again after they were scrolled away.
                Glide.with(PostcardActivity.this).load(pictureUrl)
                        .into((ImageView) page.findViewById(R.id.postcard_background));
                return page;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The pager calls this for the page in front, so currentPage follows swipes; it
                // stays null until the first call.
                currentPage = (View) object;
            }
        };
        templatePager.setAdapter(templateAdapter);

        bucketList.setAdapter(new MiniPostcardBucketAdapter(buckets, this, new ItemSelectedCallBack() {
            @Override
            public void onItemSelected(int position) {
                // Moves to the first template of the tapped bucket.
                for (int i = 0; i < templates.size(); i++) {
                    // If no template has the tapped bucket's id, the pager stays where it is. For
                    // example, with templates in buckets 3, 3 and 5, tapping bucket 5 moves to
                    // index 2.
                    if (templates.get(i).bucket.bucketId == buckets.get(position).bucketId) {
                        templatePager.setCurrentItem(i);
                        return;
                    }
                }
            }
        }));
        bucketList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * A touch on the template picture acts like one on the page background: the keyboard and
     * cursors go away.
     */
    final ItemSelectedCallbackForPostcard pictureCallback = new ItemSelectedCallbackForPostcard() {
        @Override
        public void onPostcardItemSelected(int postcardPosition, View v, MotionEvent event) {
            // The touched view's window token is enough to close the keyboard; hideCursors then
            // clears the cursors on that page only.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            templateAdapter.hideCursors(postcardPosition);
        }
    };

    /**
     * The location view takes the touch itself, so on the user's own photo a tap asks for the
     * location in a dialog.
     */
    final ItemSelectedCallbackForPostcard nameCallback = new ItemSelectedCallbackForPostcard() {
        @Override
        public void onPostcardItemSelected(int postcardPosition, View v, MotionEvent event) {
            // Only the release of a touch on location_name opens the dialog, so one tap gives one
            // dialog; feed drafts never get it, which keeps their place read-only.
            if (!isFeedDraft && v.getId() == R.id.location_name && event.getAction() == MotionEvent.ACTION_UP) {
                showLocationDialog((TextView) v);
            }
        }
    };

    private void showLocationDialog(final TextView locationView) {
        // A new EditText is made each time, so the dialog starts empty rather than showing the
        // current location.
        final EditText input = new EditText(this);
        input.setHint("Your location");
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter's watcher on the view keeps the typed location.
                        locationView.setText(input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backBtn.getId()) {
            finish();
        } else if (v.getId() == nextBtn.getId()) {
            TemplateComplete template = templateAdapter.getTemplate(templatePager.getCurrentItem());
            // A null template leaves the draft's templateId as it was.
            if (template != null) {
                draft.postcard.templateId = template.template.templateId;
            }
            // Read back from the adapter, where the edits made on the pages are kept.
            draft.postcard.text = templateAdapter.getText();
            draft.postcard.location = templateAdapter.getLocation();
            // The page as shown becomes the postcard's picture, the file ShareActivity shows,
            // shares and uploads.
            Uri uri = Utils.saveBitmap(this, BlurBuilder.captureView(currentPage));
            draft.postcard.pictureUrl = uri.toString();
            // Both forms of the same saved file are kept: the Uri string and its path.
            draft.postcard.postcardLocalPath = uri.getPath();
            // STATE_FOLDER marks the draft as being at the folder step.
            draft.state = PostcardState.STATE_FOLDER;
            // The stored draft is replaced by this one, under the same id.
            draftManager.removeDraftById(draft.draftId);
            draftManager.saveDraft(draft);

            Intent intent = new Intent(this, ChooseFolderActivity.class);
            // ChooseFolderActivity reads this same "targetpostcard" key.
            intent.putExtra("targetpostcard", new Gson().toJson(draft));
            startActivity(intent);
        }
    }

    @Subscribe
    public void onPostcardSavedEvent(PostcardSavedEvent event) {
        // Closing on save means going back after sharing does not return to this step.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added again on each resume, because onHomePressed removes it after one press.
        homeWatcher.addOnHomePressedListener(this);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHomePressed() {
        // Logs the exit once and detaches until the next resume.
        Utils.logAppExit(this, preferences);
        homeWatcher.removeOnHomePressedListener(this);
    }
}
