/*
 * Lists saved postcard drafts in a two-column grid and reopens a tapped draft at the step it was
 * left on. onCreate copies the drafts from PostcardDraftManager and builds a parallel list of
 * their postcards for the adapter. It also gives the adapter a callback that maps a position back
 * to its draft. Depending on the draft's state, the callback starts the editor, the folder chooser
 * or the share screen, passing the whole draft as JSON.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldelor.android.app.adapters.PostcardRecyclerViewAdapter;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PostcardDraftsActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.nav_bar)
    RelativeLayout navBar;
    @Bind(R.id.back_btn)
    ImageView backButton;
    @Inject
    PostcardDraftManager postcardDraftManager;

    /**
     * drafts and postcards are filled together in onCreate, so index i in one matches index i in
     * the other. The selection callback relies on this to turn an adapter position into a draft.
     */
    List<PostcardDraft> drafts = new ArrayList<>();
    List<Postcard> postcards = new ArrayList<>();

    @Bind(R.id.postcardDrafts)
    RecyclerView postcardDrafts;
    @Bind(R.id.drafts_text)
    TextView textDrafts;

    PostcardRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postcard_drafts);

        // Views are bound and fields injected before backButton, textDrafts and
        // postcardDraftManager are used below.
        ButterKnife.bind(this);
        Injectors.getComponent().inject(this);

        backButton.setOnClickListener(this);

        Typeface fontSemiBold = Typeface.createFromAsset(this.getAssets(),
                "fonts/source-sans-pro-semibold.ttf");
        textDrafts.setTypeface(fontSemiBold);

        Utils.setImmersiveMode(this);

        drafts.addAll(postcardDraftManager.getDrafts());

        for (PostcardDraft draft : drafts) {
            postcards.add(draft.postcard);
        }

        ItemSelectedCallBack selectedCallBack = new ItemSelectedCallBack() {
            @Override
            public void onItemSelected(int position) {
                // A draft in any state other than these three does nothing when tapped.
                if (drafts.get(position).state.equals(PostcardState.STATE_TEMPLATE))
                    openPostcardEditor(drafts.get(position));
                else if (drafts.get(position).state.equals(PostcardState.STATE_FOLDER))
                    openFolderChooser(drafts.get(position));
                else if (drafts.get(position).state.equals(PostcardState.STATE_SHARE))
                    openShare(drafts.get(position));
            }
        };

        // The same callback object is passed for both callback parameters.
        adapter = new PostcardRecyclerViewAdapter(this, postcards, selectedCallBack, selectedCallBack);
        postcardDrafts.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        postcardDrafts.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and any other view id is ignored.
        if (v.getId() == backButton.getId())
            finish();
    }

    /**
     * The whole draft, state included, is serialized under "targetpostcard", not only its
     * postcard. setFlags replaces any existing flags, while the other two openers use addFlags. On
     * a fresh intent both leave only FLAG_ACTIVITY_NEW_TASK set.
     */
    private void openPostcardEditor(PostcardDraft draft) {
        Gson gson = new Gson();
        String jsonPostcard = gson.toJson(draft);
        Intent intent = new Intent(this, PostcardActivity.class);
        intent.putExtra("targetpostcard", jsonPostcard);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openFolderChooser(PostcardDraft draft) {
        Gson gson = new Gson();
        String jsonPostcard = gson.toJson(draft);
        Intent intent = new Intent(this, ChooseFolderActivity.class);
        intent.putExtra("targetpostcard", jsonPostcard);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends ShareActivity the same "targetpostcard" JSON extra as the other two openers.
     */
    private void openShare(PostcardDraft draft) {

        Intent intent = new Intent(this, ShareActivity.class);
        Gson gson = new Gson();
        String jsonPostcard = gson.toJson(draft);
        intent.putExtra("targetpostcard", jsonPostcard);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
