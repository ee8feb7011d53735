/*
 * Lets the user file a postcard draft under one or more folders before sharing. onCreate reads the
 * draft from the "targetpostcard" extra and loads the stored folders and patterns. It then wires
 * the folder grid, the pattern strip and three buttons, whose listeners share selectedFolders and
 * selectedPattern. createFolder adds to both the store and the in-memory list, and Next stores the
 * draft and hands it on as JSON. A PostcardSavedEvent on the event bus closes the screen.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldelor.android.app.adapters.FolderListAdapter;
import com.jaldelor.android.app.adapters.FolderSkinViewAdapter;
import com.jaldelor.android.app.events.PostcardSavedEvent;
import com.jaldelor.android.app.managers.FolderManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.model.Folder;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.store.PatternStore;
import com.jaldelor.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Folder step of the postcard flow. The picked folders become the postcard's tag; the last entry
 * of the list adds a folder with a chosen pattern. Next moves the draft on to sharing.
 */
public class ChooseFolderActivity extends Activity implements View.OnClickListener, OnHomePressedListener {

    @Bind(R.id.choose_folder_grid)
    GridView folderGrid;
    @Bind(R.id.choose_folder_new_panel)
    LinearLayout newFolderPanel;
    @Bind(R.id.choose_folder_new_name)
    EditText newFolderName;
    @Bind(R.id.choose_folder_skins)
    RecyclerView skinList;
    @Bind(R.id.choose_folder_create_btn)
    TextView createFolderBtn;
    @Bind(R.id.choose_folder_back_btn)
    TextView backBtn;
    @Bind(R.id.choose_folder_next_btn)
    TextView nextBtn;

    @Inject
    FolderManager folderManager;
    @Inject
    PatternStore patternStore;
    @Inject
    EventBus eventBus;
    @Inject
    SharedPreferences preferences;
    @Inject
    HomeWatcher homeWatcher;
    @Inject
    PostcardDraftManager draftManager;

    private final String logTag = getClass().getName();

    PostcardDraft draft;
    List<Folder> folders;
    List<Bitmap> patterns;
    /**
     * Holds folder names rather than grid positions; a grid tap toggles a name in or out, and
     * createFolder adds the new folder's name.
     */
    List<String> selectedFolders = new ArrayList<>();
    /**
     * Index into patterns set by the skin strip; it starts at the first pattern and is read only
     * when createFolder builds the new Folder.
     */
    int selectedPattern = 0;
    FolderListAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_folder);

        // Injection has to come before eventBus.register and the homeWatcher call, because both
        // fields are set only by it.
        Injectors.getComponent().inject(this);
        eventBus.register(this);

        // Binding has to follow setContentView, since the views are looked up in the layout that
        // call inflated.
        ButterKnife.bind(this);
        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);

        // A missing extra gives null JSON, which Gson turns into a null draft, so that case also
        // lands in the check below.
        draft = new Gson().fromJson(getIntent().getStringExtra("targetpostcard"), PostcardDraft.class);
        if (draft == null || draft.postcard == null) {
            Toast.makeText(this, "Some unexpected error occured. Can't proceed any further", Toast.LENGTH_SHORT).show();
            finish();
            // The return is needed because finish() does not stop onCreate, and the code below
            // dereferences draft.
            return;
        }

        folders = folderManager.getFolders();
        // Nothing stores the default folders sign-in creates on the server, so an empty store
        // gets the same three here.
        if (folders.isEmpty()) {
            folderManager.saveFolders(Arrays.asList(new Folder("FAMILY", 1), new Folder("FRIENDS", 2), new Folder("INSPIRATION", 3)));
            // Read again so the list reflects what the store holds after the three defaults are
            // saved.
            folders = folderManager.getFolders();
        }
        patterns = patternStore.getPatterns();

        folderAdapter = new FolderListAdapter(folders, patterns, this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The adapter has one entry past the folders (the new-folder cell), which is why
                // the position is checked before indexing folders.
                if (position < folders.size() && selectedFolders.contains(folders.get(position).folderName)) {
                    view.setBackgroundResource(R.color.home_folder_selected);
                }
                return view;
            }
        };
        folderGrid.setAdapter(folderAdapter);
        folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry after the folders opens the new folder panel.
                if (position == folders.size()) {
                    newFolderPanel.setVisibility(View.VISIBLE);
                    return;
                }
                // For example, tapping FAMILY twice adds its name and then removes it;
                // notifyDataSetChanged redraws the tint each time.
                String folderName = folders.get(position).folderName;
                if (selectedFolders.contains(folderName)) {
                    selectedFolders.remove(folderName);
                } else {
                    selectedFolders.add(folderName);
                }
                folderAdapter.notifyDataSetChanged();
            }
        });

        skinList.setAdapter(new FolderSkinViewAdapter(patterns, this, new ItemSelectedCallBack() {
            @Override
            public void onItemSelected(int position) {
                // The strip reports the tapped pattern's position, which is kept for the next
                // folder created.
                selectedPattern = position;
            }
        }));
        skinList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        createFolderBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared rather than view objects, so the three buttons need distinct ids for
        // this dispatch to pick the right branch.
        if (v.getId() == backBtn.getId()) {
            finish();
        } else if (v.getId() == createFolderBtn.getId()) {
            createFolder();
        } else if (v.getId() == nextBtn.getId()) {
            // Next does nothing but warn until at least one folder is picked, so the tag is never
            // an empty string.
            if (selectedFolders.isEmpty()) {
                Toast.makeText(this, "Choose a folder", Toast.LENGTH_SHORT).show();
                return;
            }
            // One tag holding the folder names joined by commas, the form MyPostcardsActivity
            // splits and the upload sends.
            List<String> tags = new ArrayList<>();
            // For example, picking FRIENDS and then INSPIRATION gives the single tag
            // "FRIENDS,INSPIRATION", in the order the folders were picked.
            tags.add(TextUtils.join(",", selectedFolders));
            draft.postcard.tags = tags;
            draft.state = PostcardState.STATE_SHARE;
            // The stored draft is replaced by this one, under the same id.
            draftManager.removeDraftById(draft.draftId);
            draftManager.saveDraft(draft);

            Intent intent = new Intent(this, ShareActivity.class);
            // The draft travels as JSON, so ShareActivity gets its own copy; this screen stays
            // beneath it until a PostcardSavedEvent finishes it.
            intent.putExtra("targetpostcard", new Gson().toJson(draft));
            startActivity(intent);
        }
    }

    /**
     * Stores the new folder with the chosen pattern, picks it, and creates it on the server (only
     * logged).
     */
    private void createFolder() {
        // Surrounding spaces are trimmed, so a name made only of spaces counts as empty.
        String folderName = newFolderName.getText().toString().trim();
        if (folderName.length() == 0) {
            Toast.makeText(this, "Enter a folder name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The store, list, selection and grid are all updated before the network call, so the
        // folder appears and is picked even if the server request fails.
        Folder folder = new Folder(folderName, selectedPattern);
        folderManager.saveFolder(folder);
        folders.add(folder);
        selectedFolders.add(folderName);
        folderAdapter.notifyDataSetChanged();
        newFolderName.setText("");
        newFolderPanel.setVisibility(View.GONE);

        // The user id is parsed from the stored uid string; every callback only logs, so a server
        // failure leaves the local folder in place.
        NetworkApiHelper.getInstance().createFolders(Integer.valueOf(Utils.getUid(this)), folder, false, new NetworkApiCallback() {
            @Override
            public void success(Object o, Response response) {
                Log.i(logTag, "Folder created");
            }

            @Override
            public void failure(Object o) {
                Log.e(logTag, "Folder creation failed");
            }

            @Override
            public void networkFailure(RetrofitError error) {
                Log.e(logTag, "Folder creation failed");
            }
        });
    }

    @Subscribe
    public void onPostcardSavedEvent(PostcardSavedEvent event) {
        // Every step of the postcard flow that listens for this event closes at once when a
        // postcard is saved; PostcardActivity does the same.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added again on every resume, because onHomePressed removes the listener after one press.
        homeWatcher.addOnHomePressedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it the bus would keep calling
        // onPostcardSavedEvent on a destroyed activity.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHomePressed() {
        // Logs the exit and then detaches, so one Home press is logged once until onResume
        // attaches the listener again.
        Utils.logAppExit(this, preferences);
        homeWatcher.removeOnHomePressedListener(this);
    }
}
