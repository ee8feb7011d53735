/*
 * Shows a finished postcard that arrives as draft JSON, stores the postcard, drops its draft and
 * offers sharing to Facebook, WhatsApp, Instagram and Gmail. onCreate parses the draft, binds
 * views, loads the picture and starts three asynchronous Branch short-link requests whose results
 * land in the link fields. Each share click uploads the postcard through NetworkApiHelper, logs
 * analytics and then launches that service's share path; the Gmail and WhatsApp texts add their
 * link only if its callback has already run. Done uploads and posts a PostcardSavedEvent on the
 * shared EventBus, which this activity also receives and finishes on.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.events.PostcardSavedEvent;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.PostcardManager;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.retrofit.CreatePostcardResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.BlurBuilder;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ShareActivity extends Activity implements View.OnClickListener, OnHomePressedListener {

    @Bind(R.id.postcard_view)
    ImageView cardView;

    @Bind(R.id.fb_share_btn)
    ImageView fbShare;

    @Bind(R.id.whatsapp_share_btn)
    ImageView whatsAppShare;

    @Bind(R.id.instagram_share_btn)
    ImageView instagramShare;

    @Bind(R.id.gmail_share_btn)
    ImageView gmailShare;

    @Bind(R.id.text_share)
    TextView textShare;

    @Bind(R.id.share_back_btn)
    ImageView shareBackBtn;

    @Bind(R.id.share_done_btn)
    ImageView shareDoneBtn;

    @Bind(R.id.instagram_share_frame)
    FrameLayout instaShareFrame;

    @Inject
    ContentManager contentManager;

    @Inject
    EventBus eventBus;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    HomeWatcher homeWatcher;

    @Inject
    PostcardManager postcardManager;

    @Inject
    PostcardDraftManager postcardDraftManager;

    /**
     * Runtime class name, used as the tag for the link-creation logs.
     */
    String logTag = this.getClass().getName();
    PostcardDraft postcardDraft;
    Postcard postcard;

    /**
     * Raw JSON of a PostcardDraft read from the "targetpostcard" intent extra; postcardDraft and
     * postcard are parsed from it.
     */
    String targetPostcardJson;

    /**
     * Built once in createBranchObject and shared by all three short-link requests.
     */
    BranchUniversalObject branchUniversalObject;
    LinkProperties facebookLinkProperties;
    LinkProperties gmailLinkProperties;
    LinkProperties whatsAppLinkProperties;

    /**
     * These stay null until the matching onLinkCreate succeeds; a failed request leaves its field
     * null.
     */
    String facebookLink;
    String gmailLink;
    String whatsAppLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_view);

        // Injection has to come first: eventBus, homeWatcher and the managers are null until it
        // runs.
        Injectors.getComponent().inject(this);
        eventBus.register(this);

        // Binding needs the layout set above; before setContentView the views cannot be found.
        ButterKnife.bind(this);
        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);

        Intent intent = getIntent();
        targetPostcardJson = intent.getStringExtra("targetpostcard");

        Gson gson = new Gson();
        // A missing extra or JSON null gives a null draft, handled by the check below.
        postcardDraft = gson.fromJson(targetPostcardJson, PostcardDraft.class);
        // Without a draft or its postcard there is nothing to show, so the activity toasts,
        // finishes and returns before saving or binding listeners. It is already registered on the
        // EventBus; onDestroy unregisters it.
        if(postcardDraft == null || postcardDraft.postcard == null){
            Toast.makeText(ShareActivity.this, "Some unexpected error occured. Can't proceed any further", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        postcard = postcardDraft.postcard;

        // This runs on every creation of the activity: the postcard is stored and its draft
        // removed by draftId, so the draft list no longer shows it.
        postcardManager.savePostcard(postcard);
        postcardDraftManager.removeDraftById(postcardDraft.draftId);

        AmplitudeLog.AppEvent event = new AmplitudeLog.AppEventBuilder("CF_ShareView_Load")
                .addProperty("USER_ID", Utils.getUid(this))
                .addProperty("USER_NAME", Utils.getUsername(this))
                .build();
        AmplitudeLog.logEvent(event);

        ClevertapLog.AppEvent clevertapEvent = new ClevertapLog.AppEventBuilder("CF_ShareView_Load")
                .addProperty("USER_ID", Utils.getUid(this))
                .addProperty("USER_NAME", Utils.getUsername(this)).build();
        ClevertapLog.logEvent(clevertapEvent);

        Typeface sourceSans = Typeface.createFromAsset(getAssets(), "fonts/source-sans-pro-semibold.ttf");
        textShare.setTypeface(sourceSans);

        // The picture is loaded into cardView from its URL; Instagram sharing later captures
        // cardView's drawing, so it shares whatever Glide has drawn by then.
        Glide.with(this)
                .load(postcard.pictureUrl)
                .into(cardView);

        shareBackBtn.setOnClickListener(this);
        shareDoneBtn.setOnClickListener(this);

        fbShare.setOnClickListener(this);
        whatsAppShare.setOnClickListener(this);
        instagramShare.setOnClickListener(this);
        gmailShare.setOnClickListener(this);
        // cardView gets this listener, but onClick has no branch for it, so clicks on it do
        // nothing.
        cardView.setOnClickListener(this);

        // Runs last because it reads postcard.pictureUrl, which is set only after the checks
        // above.
        initShareLinks();
    }

    public void shareToInstagram(Uri url) {
        // The shared image is cardView's current drawing, padded and written to cache by
        // saveBitmapForSharing.
        Bitmap cardBitmap = BlurBuilder.getBitmapFromView(cardView);
        Uri bmpUri = saveBitmapForSharing(cardBitmap);
        final PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        // A null launch intent is taken to mean the app is not installed; the user gets a toast
        // and no share starts.
        Intent appStartIntent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (appStartIntent == null) {
            Toast.makeText(ShareActivity.this, "Instagram not installed on the device!!", Toast.LENGTH_SHORT).show();
            appInstalled = false;
        } else {
            appInstalled = true;
        }
        if (appInstalled) {
            // Tags are stripped and "<p>" becomes a newline, so "<p><b>Hi</b></p>" turns into
            // "\nHi".
            String contentText = postcard.text.replace("<b>", "");
            contentText = contentText.replace("</b>", "");
            contentText = contentText.replace("<i>", "");
            contentText = contentText.replace("</i>", "");
            contentText = contentText.replace("<p>", "\n");
            contentText = contentText.replace("</p>", "");
            contentText = contentText.replace("<br>", "");
            contentText = contentText.replace("</br>", "");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read-grant flag lets Instagram open the content URI from this app's
            // FileProvider.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(bmpUri, getContentResolver().getType(bmpUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, postcard.text + "\nBy " + postcard.postcardUserName + "\n\n" + contentText);
            // setPackage restricts the send to Instagram, so no chooser is shown.
            shareIntent.setPackage("com.instagram.android");
            startActivity(shareIntent);
        }
    }

    public void shareToGmail(Uri url) {
        final PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        // Same install check as for Instagram, with Gmail's package.
        Intent appStartIntent = pm.getLaunchIntentForPackage("com.google.android.gm");
        if (appStartIntent == null) {
            Toast.makeText(ShareActivity.this, "Gmail not installed on the device!!", Toast.LENGTH_SHORT).show();
            appInstalled = false;
        } else {
            appInstalled = true;
        }
        if (appInstalled) {
            // The link, once made, is appended before the tags are stripped, so it ends up at the
            // end of the body.
            String contentText = postcard.text + (gmailLink == null ? "" : " \n " + gmailLink);
            contentText = contentText.replace("<b>", "");
            contentText = contentText.replace("</b>", "");
            contentText = contentText.replace("<i>", "");
            contentText = contentText.replace("</i>", "");
            contentText = contentText.replace("<p>", "\n");
            contentText = contentText.replace("</p>", "");
            contentText = contentText.replace("<br>", "");
            contentText = contentText.replace("</br>", "");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("application/image");
            // Read and write access to url is granted to Gmail by package before the intent is
            // sent.
            grantUriPermission("com.google.android.gm", url, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Subject is a fixed string; the body carries the title, author and the stripped text
            // with its link.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Storycards!");
            shareIntent.putExtra(Intent.EXTRA_STREAM, url);
            shareIntent.putExtra(Intent.EXTRA_TEXT, postcard.text + "\nBy " + postcard.postcardUserName + "\n\n" + contentText);
            shareIntent.setPackage("com.google.android.gm");
            startActivity(shareIntent);
        }
    }

    public void shareToWhatsApp(Uri url) {
        final PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        Intent appStartIntent = pm.getLaunchIntentForPackage("com.whatsapp");
        if (appStartIntent == null) {
            Toast.makeText(ShareActivity.this, "WhatsApp not installed on the device!!", Toast.LENGTH_SHORT).show();
            appInstalled = false;
        } else {
            appInstalled = true;
        }
        if (appInstalled) {
            // WhatsApp formatting marks replace the tags, so "<b>Hi</b> <i>you</i>" becomes "*Hi*
            // _you_"; paragraphs still become newlines.
            String contentText = postcard.text.replace("<b>", "*");
            contentText = contentText.replace("</b>", "*");
            contentText = contentText.replace("<i>", "_");
            contentText = contentText.replace("</i>", "_");
            contentText = contentText.replace("<p>", "\n");
            contentText = contentText.replace("</p>", "");
            contentText = contentText.replace("<br>", "");
            contentText = contentText.replace("</br>", "");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(url, getContentResolver().getType(url));
            shareIntent.putExtra(Intent.EXTRA_STREAM, url);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getPackageName());
            // When the WhatsApp link has not been made yet this is empty, and the message ends
            // with two newlines only.
            SpannableString sharableText = new SpannableString(whatsAppLink == null ? "" : "For more such stories\nCheckout our app  " + whatsAppLink);
            // Title in bold, author in italics, then the formatted body and the invite link, once
            // it is made.
            String sendText = "*" + postcard.text + "*\nBy _" + postcard.postcardUserName + "_\n\n" + contentText + "\n\n" + sharableText;
            shareIntent.putExtra(Intent.EXTRA_TEXT, sendText);
            shareIntent.setPackage("com.whatsapp");
            startActivity(shareIntent);
        }
    }

    public void shareToFacebook() {
        // If ShareDialog cannot show photo content, only a toast appears.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setCaption(postcard.text)
                    .setImageUrl(Uri.parse(postcard.pictureUrl))
                    .setUserGenerated(postcard.contentId == -1)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            ShareDialog.show(ShareActivity.this, content);
        } else {
            Toast.makeText(ShareActivity.this, "Some unexpected error occured while sharing!!", Toast.LENGTH_SHORT).show();
        }
    }

    public Uri saveBitmapForSharing(Bitmap bitmap) {
        Uri bmpUri = null;
        // The 600 pixels of white width are split evenly across both sides: a 1000×800 capture
        // becomes 1600×800 with the picture drawn from x=300.
        int borderSizePreFacebookCrop = 600;
        if (bitmap != null) {
            Bitmap borderedBitmap = Bitmap.createBitmap(
                    bitmap.getWidth() + borderSizePreFacebookCrop,
                    bitmap.getHeight(),
                    bitmap.getConfig());
            Canvas cv = new Canvas(borderedBitmap);
            cv.drawColor(Color.WHITE);
            cv.drawBitmap(bitmap, borderSizePreFacebookCrop / 2, 0, null);
            // The current time in milliseconds makes each saved file name unique per save.
            String fileName = "post" + String.valueOf(System.currentTimeMillis()) + "card" + ".jpeg";
            try {
                File file = new File(this.getCacheDir(), "images");
                // Creates the images folder under the cache directory if it does not exist yet;
                // the result is not checked.
                file.mkdirs();
                FileOutputStream out = new FileOutputStream(file + "/" + fileName);
                // JPEG at quality 100, written straight to the cache file.
                borderedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The URI and path below are built from the file name whether or not the write above
            // succeeded.
            File file = new File(this.getCacheDir(), "images");
            File newFile = new File(file, fileName);
            // FileProvider only hands out URIs for an authority and folder it is configured for;
            // getUriForFile throws IllegalArgumentException otherwise.
            bmpUri = FileProvider.getUriForFile(this,
                    "com.jaldelor.android.app.fileprovider", newFile);
            // uploadPostcard reads this path, so later uploads send this cached image.
            postcard.postcardLocalPath = newFile.getAbsolutePath();
        } else {
            Toast.makeText(ShareActivity.this, "Oops! something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
        }
        return bmpUri;
    }

    /**
     * Each share button uploads the postcard, then logs the same CF_Postcard_Share event to both
     * AmplitudeLog and ClevertapLog, then shares. Jaldelor_Id carries postcardId and Postcard_Id is
     * always -1.
     */
    @Override
    public void onClick(View v) {
        // Views are told apart by comparing ids with the bound fields; anything matching no branch
        // is ignored.
        if (v.getId() == fbShare.getId()) {
            // The upload starts before sharing, so it uses whatever postcardLocalPath holds at
            // that moment; for Instagram the path is only set later, during shareToInstagram.
            uploadPostcard();
            AmplitudeLog.AppEvent event = new AmplitudeLog.AppEventBuilder("CF_Postcard_Share")
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId))
                    .addProperty("Postcard_Id", Integer.toString(-1))
                    .addProperty("Share_Channel", "Facebook")
                    .build();
            AmplitudeLog.logEvent(event);
            ClevertapLog.AppEvent clevertapEvent = new ClevertapLog.AppEventBuilder("CF_Postcard_Share")
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId))
                    .addProperty("Postcard_Id", Integer.toString(-1))
                    .addProperty("Share_Channel", "Facebook")
                    .build();
            ClevertapLog.logEvent(clevertapEvent);
            shareToFacebook();

        } else if (v.getId() == whatsAppShare.getId()) {
            uploadPostcard();
            AmplitudeLog.AppEvent event = new AmplitudeLog.AppEventBuilder("CF_Postcard_Share")
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId))
                    .addProperty("Postcard_Id", Integer.toString(-1))
                    .addProperty("Share_Channel", "Whatsapp")
                    .build();
            AmplitudeLog.logEvent(event);
            ClevertapLog.AppEvent clevertapEvent = new ClevertapLog.AppEventBuilder("CF_Postcard_Share")
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId))
                    .addProperty("Postcard_Id", Integer.toString(-1))
                    .addProperty("Share_Channel", "Whatsapp")
                    .build();
            ClevertapLog.logEvent(clevertapEvent);

            // WhatsApp and Gmail are given the remote picture URL parsed as a Uri, not a cached
            // file.
            shareToWhatsApp(Uri.parse(postcard.pictureUrl));

        } else if (v.getId() == instagramShare.getId()) {
            uploadPostcard();
            AmplitudeLog.AppEvent event = new AmplitudeLog.AppEventBuilder("CF_Postcard_Share")
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId))
                    .addProperty("Postcard_Id", Integer.toString(-1))
                    .addProperty("Share_Channel", "Instagram")
                    .build();
            AmplitudeLog.logEvent(event);
            ClevertapLog.AppEvent clevertapEvent = new ClevertapLog.AppEventBuilder("CF_Postcard_Share")
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId))
                    .addProperty("Postcard_Id", Integer.toString(-1))
                    .addProperty("Share_Channel", "Instagram")
                    .build();
            ClevertapLog.logEvent(clevertapEvent);
            shareToInstagram(Uri.parse(postcard.pictureUrl));

        } else if (v.getId() == gmailShare.getId()) {
            uploadPostcard();
            AmplitudeLog.AppEvent event = new AmplitudeLog.AppEventBuilder("CF_Postcard_Share").addProperty("USER_ID", Utils.getUid(this)).addProperty("USER_NAME", Utils.getUsername(this)).addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId)).addProperty("Postcard_Id", Integer.toString(-1)).addProperty("Share_Channel", "Gmail").build();
            AmplitudeLog.logEvent(event);
            ClevertapLog.AppEvent clevertapEvent = new ClevertapLog.AppEventBuilder("CF_Postcard_Share").addProperty("USER_ID", Utils.getUid(this)).addProperty("USER_NAME", Utils.getUsername(this)).addProperty("Jaldelor_Id", Integer.toString(postcard.postcardId)).addProperty("Postcard_Id", Integer.toString(-1)).addProperty("Share_Channel", "Gmail").build();
            ClevertapLog.logEvent(clevertapEvent);
            shareToGmail(Uri.parse(postcard.pictureUrl));
        } else if (v.getId() == shareBackBtn.getId()) {
            // Back just closes the screen, with no upload or event.
            finish();
        } else if (v.getId() == shareDoneBtn.getId()) {
            // Done uploads and then posts the saved event; with this activity registered, the post
            // leads to onPostcardSavedEvent and finish.
            uploadPostcard();
            postPostcardSavedEvent();
        }
    }

    private void uploadPostcard() {
        try {
            // The file is sent as multipart form data. Any exception in this block, such as a null
            // postcardLocalPath or a uid that is not a number, is caught below, and then no
            // request is made.
            TypedFile typedFile = new TypedFile("multipart/form-data", new File(postcard.postcardLocalPath));
            int uid = Integer.valueOf(Utils.getUid(this));

            // Tags are sent as one comma-joined string: ["sea","sun"] gives "sea,sun".
            String tags = TextUtils.join(",", postcard.tags);

            // The result arrives later through the callback; each outcome only shows a toast, and
            // the server's response body is not stored.
            NetworkApiHelper.getInstance().createPostcard(typedFile, tags, "jpeg", postcard.text, postcard.templateId, postcard.location, postcard.postcardUserName, uid, postcard.contentId, new NetworkApiCallback() {
                @Override
                public void success(Object o, Response response) {
                    showUploadResult((CreatePostcardResponse) o, response);
                }

                @Override
                public void failure(Object o) {
                    showUploadFailure((CreatePostcardResponse) o);
                }

                public void showUploadResult(CreatePostcardResponse result, Response r) {
                    // A response can arrive and still report failure; success decides which toast
                    // is shown.
                    if (result.success) {
                        Toast.makeText(ShareActivity.this, "Postcard Uploaded.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShareActivity.this, "Failed to save postcard.", Toast.LENGTH_SHORT).show();
                    }
                }

                public void showUploadFailure(CreatePostcardResponse result) {
                    Toast.makeText(ShareActivity.this, "Failed to save postcard.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void networkFailure(RetrofitError error) {
                    // A RetrofitError, for example no connection, gets its own message that points
                    // to the network.
                    Toast.makeText(ShareActivity.this, "Failed to save postcard. Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* Branch share links */

    private void initShareLinks() {
        // Order matters: the links need both the Branch object and the link properties to exist.
        createBranchObject();
        createLinkProperties();
        generateShareLinks();
    }

    private void createBranchObject() {
        // The user's uid is the canonical id, so links from one user share the same content
        // identity.
        branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier(Utils.getUid(ShareActivity.this))
                .setTitle("Storycards")
                .setContentDescription("Every Picture has a story")
                .setContentImageUrl(postcard.pictureUrl)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("referer_id", "" + App.loadPersonInfo(sharedPreferences).id);
    }

    private void createLinkProperties() {
        // The three property sets differ only in channel; feature and fallback URLs are the same.
        facebookLinkProperties = new LinkProperties()
                .setChannel("facebook")
                .setFeature("postcard_invite")
                .addControlParameter("$desktop_url", "http://storycards.example")
                .addControlParameter("$android_url", "jaldelor_app://");

        gmailLinkProperties = new LinkProperties()
                .setChannel("gmail")
                .setFeature("postcard_invite")
                .addControlParameter("$desktop_url", "http://storycards.example")
                .addControlParameter("$android_url", "jaldelor_app://");

        whatsAppLinkProperties = new LinkProperties()
                .setChannel("whatsapp")
                .setFeature("postcard_invite")
                .addControlParameter("$desktop_url", "http://storycards.example")
                .addControlParameter("$android_url", "jaldelor_app://");
    }

    public void generateShareLinks() {

        // Each request is asynchronous and finishes independently; on error only a debug log is
        // written and the link field stays null.
        branchUniversalObject.generateShortUrl(this, facebookLinkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    facebookLink = url;
                } else {
                    Log.d(logTag, "facebook link creation error - " + error.getMessage());
                }
            }
        });

        branchUniversalObject.generateShortUrl(this, gmailLinkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    gmailLink = url;
                } else {
                    Log.d(logTag, "gmail link creation error - " + error.getMessage());
                }
            }
        });

        branchUniversalObject.generateShortUrl(this, whatsAppLinkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    whatsAppLink = url;
                } else {
                    Log.d(logTag, "whatsapp link creation error - " + error.getMessage());
                }
            }
        });

    }

    /**
     * Posted on the injected EventBus; any registered subscriber for PostcardSavedEvent receives
     * it, this activity included.
     */
    private void postPostcardSavedEvent(){
        PostcardSavedEvent event = new PostcardSavedEvent();
        eventBus.post(event);
    }

    @Subscribe
    public void onPostcardSavedEvent(PostcardSavedEvent event){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds the listener again on resume, because onHomePressed removes it.
        homeWatcher.addOnHomePressedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering events to a destroyed
        // activity.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHomePressed() {
        // Logs the exit, then drops the listener until onResume adds it back.
        Utils.logAppExit(this, sharedPreferences);
        homeWatcher.removeOnHomePressedListener(this);
    }
}
