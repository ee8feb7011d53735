/*
 * Runs the postcard flow end to end against the test server. makePostcard takes page 0's feed item
 * from Home through the template and folder screens to the share intent, and keeps each intent,
 * screen and stored draft state in fields the tests assert on. Other tests share through each
 * channel, resume stored drafts at the screen of their state, and filter synced postcards by
 * folder in MyPostcardsActivity. openHome signs in user 11 and stores the server's templates as
 * onboarding would; draftOf reads the draft each screen hands on as Gson JSON.
 */
package com.jaldelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldelor.android.app.adapters.PostcardRecyclerViewAdapter;
import com.jaldelor.android.app.model.Bucket;
import com.jaldelor.android.app.model.Folder;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.model.Template;
import com.jaldelor.android.app.model.TemplateComplete;
import com.jaldelor.android.app.retrofit.BaseResponse;
import com.jaldelor.android.app.retrofit.CreatePostcardResponse;
import com.jaldelor.android.app.retrofit.GetTemplateResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

@RunWith(RobolectricTestRunner.class)
public class PostcardFlowTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void feedItemDraftGoesThroughTemplateAndFolderToShare() throws Exception {
        HomeActivity home = openHome();
        // makePostcard fills the intent and screen fields read below, so it must run before any of
        // them.
        makePostcard(home);

        // each step hands the draft on under "targetpostcard" and stores it in its new state
        assertEquals(Arrays.asList(PostcardState.STATE_TEMPLATE, PostcardState.STATE_FOLDER,
                PostcardState.STATE_SHARE), storedStates);
        assertEquals(PostcardActivity.class.getName(), toTemplate.getComponent().getClassName());
        assertEquals(ChooseFolderActivity.class.getName(), toFolder.getComponent().getClassName());
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        PostcardDraft made = draftOf(toTemplate);
        PostcardDraft folderStep = draftOf(toFolder);
        PostcardDraft shareStep = draftOf(toShare);
        assertEquals(PostcardState.STATE_TEMPLATE, made.state);
        assertEquals(PostcardState.STATE_FOLDER, folderStep.state);
        assertEquals(PostcardState.STATE_SHARE, shareStep.state);
        // The draft keeps one id across all three steps, so each step works on the same stored
        // draft.
        assertEquals(made.draftId, shareStep.draftId);

        // the server's bucket and its three templates; the third one is chosen
        assertEquals(3, template.templatePager.getAdapter().getCount());
        assertEquals(1, template.bucketList.getAdapter().getItemCount());
        // A feed item's draft starts with templateId -1; choosing pager index 2 gives template 3.
        assertEquals(-1, made.postcard.templateId);
        assertEquals(3, folderStep.postcard.templateId);
        // a feed item's text, author and place are shown read-only and carried on
        assertFalse(template.findViewById(R.id.body_text).isEnabled());
        // The feed text is HTML, and the template step hands on its rendered plain text, so markup
        // such as a paragraph tag is gone.
        assertEquals(Html.fromHtml(made.postcard.text).toString(), folderStep.postcard.text);
        assertEquals(made.postcard.location, folderStep.postcard.location);
        assertEquals(made.postcard.postcardUserName, shareStep.postcard.postcardUserName);
        // the rendered page is the postcard's picture from here on
        assertTrue(new File(folderStep.postcard.postcardLocalPath).length() > 0);
        assertEquals(folderStep.postcard.pictureUrl, shareStep.postcard.pictureUrl);

        // the picked folder is the postcard's tag
        assertNull(folderStep.postcard.tags);
        // Folder grid position 1, picked in makePostcard, becomes the tag FRIENDS.
        assertEquals(Arrays.asList("FRIENDS"), shareStep.postcard.tags);
    }

    @Test
    public void shareSavesUploadsSharesToEachChannelAndDoneEndsTheFlow() throws Exception {
        HomeActivity home = openHome();
        makePostcard(home);
        // The shown list outlives a test, so it is cleared to make index 0 this test's share.
        ShareDialog.shown.clear();
        // Each channel's app must resolve as an installed launcher app before its share button can
        // start it.
        for (String app : new String[]{"com.whatsapp", "com.google.android.gm", "com.instagram.android"}) {
            install(app);
        }
        ActivityController<ShareActivity> shareScreen =
                Robolectric.buildActivity(ShareActivity.class, toShare).setup();
        ShareActivity share = shareScreen.get();
        PostcardDraft draft = draftOf(toShare);

        // opening the screen turns the draft into a saved postcard
        assertTrue(home.postcardDraftManager.getDrafts().isEmpty());
        assertEquals(draft.postcard.pictureUrl, home.postcardManager.getPostcards().get(0).pictureUrl);

        // The invite link expected at the end of each shared text; %s takes the channel name,
        // filled per channel below.
        String link = "http://storycards.example?channel=%s&feature=postcard_invite&canonical_identifier=11&referer_id=11";
        share.fbShare.performClick();
        // The photo shared through the Facebook ShareDialog carries the postcard text as its
        // caption.
        assertEquals(draft.postcard.text, ShareDialog.shown.get(0).getPhotos().get(0).getCaption());
        share.whatsAppShare.performClick();
        Intent whatsApp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).endsWith(String.format(link, "whatsapp")));
        share.gmailShare.performClick();
        Intent gmail = shadowOf(share).getNextStartedActivity();
        assertEquals("com.google.android.gm", gmail.getPackage());
        assertTrue(gmail.getStringExtra(Intent.EXTRA_TEXT).endsWith(String.format(link, "gmail")));
        share.instagramShare.performClick();
        Intent instagram = shadowOf(share).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        Uri stream = instagram.getParcelableExtra(Intent.EXTRA_STREAM);
        // The third channel receives the picture as a content uri under the app's FileProvider
        // authority, not as a file path.
        assertEquals("com.jaldelor.android.app.fileprovider", stream.getAuthority());

        // each tap uploads; the server keeps the rendered postcard with its fields
        awaitUploads(4);
        // Four taps give four uploads. The first kept postcard has template 3 and tag FRIENDS, and
        // its file is the same size as the rendered page.
        JsonObject uploaded = backend.server.getPostcards(11).get(0);
        assertEquals(3, uploaded.get("templateId").getAsInt());
        assertEquals("FRIENDS", uploaded.getAsJsonArray("tags").get(0).getAsString());
        assertEquals(new File(draft.postcard.postcardLocalPath).length(), backend.server.getPostcardFiles().get(0).length());

        share.shareDoneBtn.performClick();
        // Done ends the whole flow: the template and folder screens still held in the fields
        // finish along with the share screen.
        assertTrue(template.isFinishing());
        assertTrue(folder.isFinishing());
        assertTrue(share.isFinishing());
        // finished, the screen leaves the event bus
        shareScreen.pause().stop().destroy();
        assertFalse(share.eventBus.isRegistered(share));
    }

    @Test
    public void draftsResumeEachDraftAtTheScreenOfItsState() throws Exception {
        HomeActivity home = openHome();
        // a feed item's draft taken through the template step (STATE_FOLDER), an own photo's draft
        // as MediaFilterActivity leaves it (STATE_TEMPLATE) and one ready to share
        home.adapter.getViewAt(0).getView().findViewById(R.id.image_postcard).performClick();
        template = Robolectric.buildActivity(PostcardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Next on the template screen stores the feed draft as STATE_FOLDER, so it waits at the
        // folder step.
        template.nextBtn.performClick();
        // A 60 by 110 bitmap saved to a file stands in as the user's own photo; its uri and path
        // go into both hand-made drafts.
        Uri photo = Utils.saveBitmap(home, Bitmap.createBitmap(60, 110, Bitmap.Config.ARGB_8888));
        PostcardDraft own = new PostcardDraft(new Postcard(-1, 0, null, "Asha Menon", photo.toString(), -1, -1,
                null, photo.getPath(), null), PostcardState.STATE_TEMPLATE);
        own.draftId = 1;
        home.postcardDraftManager.saveDraft(own);
        PostcardDraft ready = new PostcardDraft(new Postcard(-1, 0, null, "Asha Menon", photo.toString(), 2, 1,
                "Hello", photo.getPath(), Arrays.asList("FAMILY")), PostcardState.STATE_SHARE);
        ready.draftId = 2;
        // Two drafts with ids 1 and 2 are added beside the feed draft, one per remaining state.
        home.postcardDraftManager.saveDraft(ready);

        home.menuList.performItemClick(null, 2, 0);
        PostcardDraftsActivity drafts = Robolectric.buildActivity(PostcardDraftsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screens opened show the list order: the own-photo draft at 0, the ready draft at 1
        // and the feed draft at 2, each routed by its state.
        assertEquals(3, drafts.postcardDrafts.getAdapter().getItemCount());
        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            ((PostcardRecyclerViewAdapter.ViewHolder) drafts.postcardDrafts.findViewHolderForAdapterPosition(i))
                    .photoView.performClick();
            opened[i] = shadowOf(drafts).getNextStartedActivity();
        }
        assertEquals(PostcardActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(ShareActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(ChooseFolderActivity.class.getName(), opened[2].getComponent().getClassName());

        // the folder draft carries on: a folder is picked and the draft moves to sharing
        folder = Robolectric.buildActivity(ChooseFolderActivity.class, opened[2]).setup().get();
        // Position 0 in the folder grid is FAMILY, so the resumed draft's tags become [FAMILY].
        folder.folderGrid.performItemClick(null, 0, 0);
        folder.nextBtn.performClick();
        PostcardDraft resumed = draftOf(shadowOf(folder).getNextStartedActivity());
        assertEquals(PostcardState.STATE_SHARE, resumed.state);
        assertEquals(Arrays.asList("FAMILY"), resumed.postcard.tags);
        assertEquals(draftOf(opened[2]).postcard.pictureUrl, resumed.postcard.pictureUrl);

        // the own photo's draft: the user writes the text and, through the dialog, the place
        template = Robolectric.buildActivity(PostcardActivity.class, opened[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText body = (EditText) template.findViewById(R.id.body_text);
        // Unlike a feed item's read-only text, an own photo's body can be edited.
        assertTrue(body.isEnabled());
        body.setText("Greetings from the <coast>\nSee you");
        // two lines at once get the first template's size doubled (14sp)
        assertEquals(28f, body.getTextSize(), 0);
        // other templates keep the text as typed; the page reused for the first one again has only
        // that position's watcher
        template.templatePager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        template.templatePager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(body).getWatchers().size());
        View place = template.findViewById(R.id.location_name);
        // The place field is driven with a raw ACTION_UP touch, not performClick; the dialog's
        // EditText then takes the place.
        place.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Goa");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        template.nextBtn.performClick();
        PostcardDraft written = draftOf(shadowOf(template).getNextStartedActivity());
        assertEquals(PostcardState.STATE_FOLDER, written.state);
        // The typed text is kept as is, angle brackets and newline included, unlike a feed item's
        // rendered HTML. Pager position 0 gives templateId 1.
        assertEquals("Greetings from the <coast>\nSee you", written.postcard.text);
        assertEquals("Goa", written.postcard.location);
        assertEquals(1, written.postcard.templateId);
    }

    @Test
    public void myPostcardsShowsSyncedPostcardsFiltersByFolderAndSharesTheShownOne() throws Exception {
        HomeActivity home = openHome();
        // one postcard made here in FRIENDS, one from elsewhere in FAMILY and INSPIRATION
        makePostcard(home);
        // The share screen's setup saves this postcard, and Done uploads it once.
        Robolectric.buildActivity(ShareActivity.class, toShare).setup().get().shareDoneBtn.performClick();
        awaitUploads(1);
        // A second postcard, tagged FAMILY and INSPIRATION as one comma-joined string, is uploaded
        // straight through the API so the account holds two.
        NetworkApiHelper.getInstance().createPostcard(new TypedFile("multipart/form-data",
                new File(draftOf(toShare).postcard.postcardLocalPath)), "FAMILY,INSPIRATION", "jpeg", "Hello", 1,
                "Goa", "Asha Menon", 11, 0, new Callback<CreatePostcardResponse>() {
                    public void success(CreatePostcardResponse r, Response response) {
                    }
                });
        awaitUploads(2);

        home.menuList.performItemClick(null, 1, 0);
        final MyPostcardsActivity mine = Robolectric.buildActivity(MyPostcardsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The screen loads user 11's postcards from the server, so the pager adapter is polled
        // for.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return mine.postcardFullscreenViewPager.getAdapter() != null;
            }
        });
        assertEquals(2, mine.postcardFullscreenViewPager.getAdapter().getCount());
        assertEquals(2, mine.postcardsRecyclerView.getAdapter().getItemCount());
        // The local store now holds the server's copy of the first postcard, with the server's
        // picture url.
        assertEquals(backend.server.getPostcards(11).get(0).get("pictureUrl").getAsString(),
                home.postcardManager.getPostcards().get(0).pictureUrl);

        // the strip: All, then the stored folders; INSPIRATION leaves the second postcard
        assertEquals(4, mine.folderRecyclerView.getAdapter().getItemCount());
        // Idle lets the folder strip lay out so the holder at position 3 exists before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        mine.folderRecyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.mini_folder_image)
                .performClick();
        // Only the second postcard has INSPIRATION, so the pager and the list both drop to one
        // entry.
        assertEquals(1, mine.postcardFullscreenViewPager.getAdapter().getCount());
        assertEquals(1, mine.postcardsRecyclerView.getAdapter().getItemCount());
        // the pages of the earlier list are gone from the pager
        assertEquals(1, mine.postcardFullscreenViewPager.getChildCount());

        // Next shares the postcard shown, carrying the postcardId the server gave the second
        // upload.
        mine.nextBtn.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        PostcardDraft shared = draftOf(next);
        assertEquals(PostcardState.STATE_SHARE, shared.state);
        assertEquals(backend.server.getPostcards(11).get(1).get("postcardId").getAsInt(), shared.postcard.postcardId);

        // "All" shows every postcard again
        mine.folderRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mini_folder_image)
                .performClick();
        assertEquals(2, mine.postcardFullscreenViewPager.getAdapter().getCount());
        // with more folders than it shows, the strip reuses the entry of "All" for a folder, whose
        // name then shows
        for (String name : new String[]{"TRAVEL", "FOOD", "PETS", "WORK"}) {
            // Four more folders make the strip longer than the screen; the folder screen kept from
            // makePostcard supplies the manager.
            folder.folderManager.saveFolder(new Folder(name, 1));
        }
        // Built without an intent, this screen reads its folders from the store filled just above.
        final MyPostcardsActivity more = Robolectric.buildActivity(MyPostcardsActivity.class).setup().get();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return more.folderRecyclerView.getAdapter() != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            // Four scrolls of 84 px move the strip 336 px to the right, so position 7 is bound in
            // a holder taken from the start.
            more.folderRecyclerView.scrollBy(84, 0);
        }
        assertEquals(View.VISIBLE, more.folderRecyclerView.findViewHolderForAdapterPosition(7).itemView
                .findViewById(R.id.mini_folder_title).getVisibility());
    }

    // ---- helpers ----

    Intent toTemplate, toFolder, toShare;
    /**
     * The template and folder screens are kept so the share test can check that Done finishes
     * them.
     */
    PostcardActivity template;
    ChooseFolderActivity folder;
    /**
     * One state per step of makePostcard; JUnit makes a new test instance for each test, so the
     * list starts empty.
     */
    final List<PostcardState> storedStates = new ArrayList<>();

    /** From a feed item's postcard button through the template (third) and folder (second) steps. */
    private void makePostcard(HomeActivity home) {
        // Home must already show page 0 with its view built.
        home.adapter.getViewAt(0).getView().findViewById(R.id.image_postcard).performClick();
        toTemplate = shadowOf(home).getNextStartedActivity();
        // The draft is stored as soon as the button is tapped, before PostcardActivity starts.
        storedStates.add(home.postcardDraftManager.getDrafts().get(0).state);

        template = Robolectric.buildActivity(PostcardActivity.class, toTemplate).setup().get();
        // Pager index 2 is the third template, id 3 in the server's data; idle settles the page
        // change before Next reads it.
        template.templatePager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        template.nextBtn.performClick();
        toFolder = shadowOf(template).getNextStartedActivity();
        storedStates.add(home.postcardDraftManager.getDrafts().get(0).state);

        folder = Robolectric.buildActivity(ChooseFolderActivity.class, toFolder).setup().get();
        // Grid position 1 is the folder that becomes the FRIENDS tag.
        folder.folderGrid.performItemClick(null, 1, 0);
        folder.nextBtn.performClick();
        toShare = shadowOf(folder).getNextStartedActivity();
        storedStates.add(home.postcardDraftManager.getDrafts().get(0).state);
        // Each step replaces the one stored draft rather than adding another.
        assertEquals(1, home.postcardDraftManager.getDrafts().size());
    }

    /** Home for a signed-in seed user, with the templates onboarding stores from the server. */
    private HomeActivity openHome() throws Exception {
        // User 11 is the one whose uploads the tests read through getPostcards(11).
        BackendRule.signIn("11", "Asha Menon");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.adapter != null;
            }
        });
        final List<TemplateComplete> stored = new ArrayList<>();
        // getTemplates runs only inside unlockBucket's success, so bucket 1 is unlocked before the
        // templates are fetched; any failure throws through Callback.
        NetworkApiHelper.getInstance().unlockBucket(1, 11, 11, new Callback<BaseResponse>() {
            public void success(BaseResponse r, Response response) {
                NetworkApiHelper.getInstance().getTemplates(11, new Callback<GetTemplateResponse>() {
                    public void success(GetTemplateResponse r, Response response) {
                        // as OnBoardingActivity.fetchTemplates pairs and stores them
                        for (Template t : r.templateList) {
                            for (Bucket b : r.bucketList) {
                                if (b.bucketId == t.bucketId) {
                                    // A template is paired with the first bucket sharing its
                                    // bucketId, and .webp is appended to its picture url; a
                                    // template with no matching bucket is dropped.
                                    t.pictureUrl = t.pictureUrl.concat(".webp");
                                    stored.add(new TemplateComplete(t, b));
                                    break;
                                }
                            }
                        }
                        home.templateManager.saveTemplates(stored);
                    }
                });
            }
        });
        // Waits until the success callback has paired at least one template.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return !stored.isEmpty();
            }
        });
        return home;
    }

    private void awaitUploads(final int count) throws Exception {
        // Polls until user 11 has exactly count postcards on the server.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.server.getPostcards(11).size() == count;
            }
        });
    }

    /** An app with a launcher screen, as the share buttons look it up. */
    private static void install(String packageName) {
        // Registers a launcher activity for the package, so a launcher intent aimed at that
        // package resolves to it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), info);
    }

    private static PostcardDraft draftOf(Intent intent) {
        // Each step passes the draft as Gson JSON under targetpostcard; a missing extra gives a
        // null string and so a null draft.
        return new Gson().fromJson(intent.getStringExtra("targetpostcard"), PostcardDraft.class);
    }

    /**
     * A server-side failure or network error becomes an AssertionError, so subclasses only define
     * success.
     */
    private abstract static class Callback<T> implements NetworkApiCallback<T> {
        public void failure(T result) {
            throw new AssertionError("failed");
        }

        public void networkFailure(RetrofitError error) {
            throw new AssertionError(error);
        }
    }
}
