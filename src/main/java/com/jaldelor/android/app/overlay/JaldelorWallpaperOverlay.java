/*
 * Shows one wallpaper's details in a bottom-anchored window over other apps and lets the user act
 * on them. The constructor fills the views from a ContentData and from the star state kept by
 * WallpaperFeedManager. onClick then sends each tapped control down its own branch: opening
 * HomeActivity with the content as JSON, toggling the local star and mirroring it to the server,
 * liking or unliking through the network API, or toggling a popup with a blur switch and a feed
 * refresh. The blur setting lives in SharedPreferences under is.universal.blur, and hide pushes it
 * to JaldelorWallpaperService every time the window closes. Each user action logs the same event
 * to both AmplitudeLog and ClevertapLog.
 */
package com.jaldelor.android.app.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.jaldelor.android.app.HomeActivity;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.WallpaperMetaData;
import com.jaldelor.android.app.retrofit.BaseResponse;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.services.JaldelorWallpaperService;
import com.jaldelor.android.app.services.JaldelorWallpaperUpdateService;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;
import com.jaldelor.android.app.views.CircularImageView;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class JaldelorWallpaperOverlay implements View.OnClickListener,View.OnTouchListener{

    final ViewGroup rootView;
    final Context context;

    CircularImageView avatarView;
    TextView userNameView;
    TextView placeView;
    TextView titleView;
    TextView summaryView;
    TextView openAppView;

    ImageView likeButton;
    TextView likeCountView;
    ImageView starButton;

    ImageView moreButton;

    LinearLayout messageLayout;
    TextView messageView;

    /**
     * Holds the popup opened by the more button. A more tap while this is set dismisses the popup
     * and clears the field instead of opening a second one.
     */
    PopupWindow popupMenu;

    /**
     * The shown item; the like callbacks change its likedByUser and likeCount fields and save it
     * through contentManager.
     */
    final ContentData content;
    final ContentManager contentManager;

    final WallpaperFeedManager wallpaperFeedManager;
    final SharedPreferences preferences;


    /**
     * content.personDetails must be non-null, because the avatar URL and the name are read from it
     * below. The layout must also contain every id looked up here, or the later setter calls
     * throw.
     */
    public JaldelorWallpaperOverlay(Context context,ContentData content,ContentManager contentManager,
                                   SharedPreferences preferences,WallpaperFeedManager manager) {
        this.context = context;
        this.content = content;
        this.contentManager = contentManager;
        this.wallpaperFeedManager = manager;
        this.preferences = preferences;

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.overlay_wallpaper,
                null, false);

        // Both fonts are loaded from the app's assets again on every construction; a missing file
        // makes createFromAsset throw and stops the constructor.
        Typeface merriweatherTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/Merriweather-Bold.ttf");
        Typeface sourceSansProTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro-Regular.otf");

        avatarView = (CircularImageView) rootView.findViewById(R.id.userAvatar);
        userNameView = (TextView) rootView.findViewById(R.id.nameView);

        placeView = (TextView) rootView.findViewById(R.id.placeView);
        titleView = (TextView) rootView.findViewById(R.id.titleView);
        summaryView = (TextView) rootView.findViewById(R.id.summaryView);
        openAppView = (TextView) rootView.findViewById(R.id.openAppView);

        likeButton = (ImageView) rootView.findViewById(R.id.likeButton);
        likeCountView = (TextView) rootView.findViewById(R.id.likeCountView);

        starButton = (ImageView) rootView.findViewById(R.id.starButton);
        moreButton = (ImageView) rootView.findViewById(R.id.moreButton);

        messageLayout = (LinearLayout) rootView.findViewById(R.id.messageLayout);
        messageView = (TextView) rootView.findViewById(R.id.messageView);

        summaryView.setOnClickListener(this);
        openAppView.setOnClickListener(this);
        // The touch listener sits on the root view, so onTouch measures touches against the whole
        // overlay window.
        rootView.setOnTouchListener(this);

        userNameView.setTypeface(merriweatherTypeface);
        placeView.setTypeface(sourceSansProTypeface);
        titleView.setTypeface(merriweatherTypeface);
        summaryView.setTypeface(sourceSansProTypeface);
        messageView.setTypeface(sourceSansProTypeface);

        // fit() makes Picasso wait until the avatar view is laid out and then scale the image to
        // it; the default user picture shows until the image loads or if it fails.
        Picasso.with(context).load(content.personDetails.imageUrl).fit().placeholder(R.drawable.ic_default_user_dp).into(avatarView);
        userNameView.setText(content.personDetails.name);
        placeView.setText(content.place);
        titleView.setText(content.name);
        // The summary is wrapped in literal double quotes and then parsed as HTML, so any tags in
        // pictureSummary show as styled text rather than as raw markup.
        summaryView.setText(Html.fromHtml("\""+content.pictureSummary+"\""));
        likeCountView.setText(String.valueOf(content.likeCount));

        // The star state comes from the feed manager's metadata, not from content; a wallpaper
        // with no metadata entry is shown as unstarred.
        WallpaperMetaData metaData = wallpaperFeedManager.getMeta(content.id);
        if(metaData!=null && metaData.isStarred){
            starButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_fill));
        }else{
            starButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
        }

        // The like icon, unlike the star, reflects content.likedByUser directly.
        if(content.likedByUser){
            likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
        }else{
            likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blank));
        }

        starButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Anchored to the bottom edge, full screen width, and as tall as the layout needs.
     */
    public void show(){
        if(rootView!=null){
            OverlayManager.addOverlay(rootView,context, Gravity.BOTTOM,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void hide(){
        if(rootView!=null){
            OverlayManager.removeOverlay(rootView,context);
            // After the window is removed, the stored blur setting (false if it was never saved)
            // is sent to the wallpaper service again on every hide, including hides started by
            // outside touches and by the open-app branch.
            JaldelorWallpaperService.setUniversalBlur(preferences.getBoolean("is.universal.blur", false));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchClose = false;
        float x = event.getRawX();
        float y = event.getRawY();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        if(x < location[0] || x>location[0] + v.getWidth() || y<location[1] || y>location[1]+v.getHeight()){
            hide();
            touchClose=true;
        }
        return touchClose;
    }

    @Override
    public void onClick(View v) {
        // The open-app text and the summary text lead to the same action.
        if(v.getId()==openAppView.getId() || v.getId()==summaryView.getId()) {
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("HS_App_Open")
                    .addProperty("USER_ID",Utils.getUid(context))
                    .addProperty("USER_NAME",Utils.getUsername(context))
                    .addProperty("Jaldelor_Id", Integer.toString(content.id))
                    .build());


            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("HS_App_Open")
                    .addProperty("USER_ID",Utils.getUid(context))
                    .addProperty("USER_NAME",Utils.getUsername(context))
                    .addProperty("Jaldelor_Id", Integer.toString(content.id))
                    .build());

            // The overlay is removed before HomeActivity starts, so it does not stay on top of the
            // app.
            hide();
            FacebookSdk.sdkInitialize(context);

            // The whole ContentData goes to HomeActivity as a single JSON string under
            // target_content, alongside the user id and a false NOTIFICATION_CLICK flag.
            String contentStr = new Gson().toJson(content);
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("USER_ID", Utils.getUid(context));
            intent.putExtra("NOTIFICATION_CLICK", false);
            intent.putExtra("target_content",contentStr);

            // This flag is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if(v.getId()==starButton.getId()){
            WallpaperMetaData metaData=wallpaperFeedManager.getMeta(content.id);
            if(metaData==null){
                // Content without an entry, shown as unstarred, gets one so the star can be stored.
                wallpaperFeedManager.addWallpaper(content);
                metaData=wallpaperFeedManager.getMeta(content.id);
            }
            // Each branch first logs an event and then changes the stored metadata and the icon.
            // Only then is the server call made, and nothing waits for it or depends on its
            // outcome.
            if(metaData.isStarred){

                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("HS_UnStar")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .build());


                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("HS_UnStar")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .build());


                metaData.isStarred=false;
                wallpaperFeedManager.updateMeta(metaData);
                starButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
                messageView.setText("Wallpaper removed from star list.");
                messageLayout.setVisibility(View.VISIBLE);
                syncStarState(false);
            }else{

                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("HS_Star_Click")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .build());


                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("HS_Star_Click")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .build());

                // The cap is checked only when starring. With 9 counted the star goes through,
                // making 10. With 10 counted, nothing is stored, the icon stays blank, the message
                // explains the limit and no server call is made.
                if(wallpaperFeedManager.countStarred()<10){
                    metaData.isStarred=true;
                    wallpaperFeedManager.updateMeta(metaData);
                    starButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_fill));
                    messageView.setText("Wallpaper added to star list.");
                    messageLayout.setVisibility(View.VISIBLE);
                    syncStarState(true);
                }else{
                    messageView.setText("We currently support only 10 starred wallpapers. Please unstar some " +
                            "other wallpapers and try again");
                    messageLayout.setVisibility(View.VISIBLE);
                }

            }
            return;
        }
        // The like icon flips immediately, and back on a failure. likedByUser, likeCount and the
        // stored content change only when the server reports success.
        if(v.getId()== likeButton.getId()){
            if(content.likedByUser){

                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Unlike_Click")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .addProperty("UnLike_Source","HSView_UnLike")
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Unlike_Click")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .addProperty("UnLike_Source","HSView_UnLike")
                        .build());

                // The icon changes before the request is sent; the callbacks below either keep it
                // and update the count, or put it back.
                likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blank));
                NetworkApiHelper.getInstance().likeContent(Utils.getUid(context), content.id, false, new NetworkApiCallback() {
                    @Override
                    public void failure(Object result) {
                        handleFailure((BaseResponse) result);
                    }

                    @Override
                    public void success(Object result, Response networkResponse) {
                        handleSuccess((BaseResponse) result, networkResponse);
                    }

                    public void handleSuccess(BaseResponse response, Response networkResponse) {
                        content.likedByUser=false;
                        // Runs on success only, so a failed request leaves likeCount and the saved
                        // content as they were.
                        content.likeCount--;
                        contentManager.saveContent(content);
                        likeCountView.setText(String.valueOf(content.likeCount));
                    }

                    public void handleFailure(BaseResponse response) {
                        likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
                        Toast.makeText(context, "Failed to update like. Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void networkFailure(RetrofitError error) {
                        likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
                        Toast.makeText(context, "Failed to update like. Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                });

            }else{

                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Like_Click")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .addProperty("Like_Source","HSView_Like")
                        .build());

                ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Like_Click")
                        .addProperty("USER_ID",Utils.getUid(context))
                        .addProperty("USER_NAME",Utils.getUsername(context))
                        .addProperty("Jaldelor_Id", Integer.toString(content.id))
                        .addProperty("Like_Source","HSView_Like")
                        .build());


                likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
                NetworkApiHelper.getInstance().likeContent(Utils.getUid(context), content.id, true, new NetworkApiCallback() {
                    @Override
                    public void failure(Object result) {
                        handleFailure((BaseResponse) result);
                    }

                    @Override
                    public void success(Object result, Response networkResponse) {
                        handleSuccess((BaseResponse) result, networkResponse);
                    }

                    public void handleSuccess(BaseResponse response, Response networkResponse) {
                        content.likedByUser=true;
                        content.likeCount++;
                        contentManager.saveContent(content);
                        likeCountView.setText(String.valueOf(content.likeCount));
                    }

                    public void handleFailure(BaseResponse response) {
                        likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blank));
                        Toast.makeText(context, "Failed to update like. Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void networkFailure(RetrofitError error) {
                        likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blank));
                        Toast.makeText(context, "Failed to update like. Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return;
        }
        // Acts as a toggle: an open popup is closed and forgotten; otherwise a new one is built
        // and shown.
        if(v.getId()== moreButton.getId()){
            if(popupMenu !=null){
                popupMenu.dismiss();
                popupMenu = null;
                return;
            }
            showPopupMenu(v);
            return;
        }
    }

    /**
     * Utils.getUid must return a decimal integer string here, or Integer.valueOf throws
     * NumberFormatException before any request is sent. The callbacks ignore every outcome, so the
     * local star state stays as the caller set it whatever the server answers.
     */
    private void syncStarState(boolean state){
        int userId = Integer.valueOf(Utils.getUid(context));
        NetworkApiHelper.getInstance().userSelectedWallaper(userId, content.id, state, new NetworkApiCallback() {
                    @Override
                    public void failure(Object result) {
                        handleFailure((BaseResponse) result);
                    }

                    @Override
                    public void success(Object result, Response networkResponse) {
                        handleSuccess((BaseResponse) result, networkResponse);
                    }

                    public void handleSuccess(BaseResponse response, Response networkResponse) {
                        if(response.success){
                            //do nothing
                        }

                    }

                    public void handleFailure(BaseResponse response) {

                    }

                    @Override
                    public void networkFailure(RetrofitError error) {

                    }


                });
    }

    /**
     * A new popup view and window are built on every call, so the switch always starts from the
     * current stored preference.
     */
    private void showPopupMenu(View view){
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.overlay_wallpaper_popup, null);

        SwitchButton universalBlurSwitch = (SwitchButton) popupView.findViewById(R.id.universalBlurSwitch);
        TextView refreshView = (TextView) popupView.findViewById(R.id.refreshWallpaperFeed);

        popupMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets a touch outside the popup dismiss it.
        popupMenu.setOutsideTouchable(true);

        // The switch is set without animation before its listener is attached, so the initial
        // state does not fire the listener or log an event.
        boolean fromPreviousUniversalState = preferences.getBoolean("is.universal.blur",false);

        if(fromPreviousUniversalState){
            universalBlurSwitch.setCheckedImmediately(true);
        }else{
            universalBlurSwitch.setCheckedImmediately(false);
        }

        universalBlurSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean state) {
                universalBlurSwitch.setChecked(state);
                // Each change saves the preference, applies it to the wallpaper service at once
                // and logs either the blur event or the unblur event.
                if(state){
                    preferences.edit().putBoolean("is.universal.blur",true).apply();
                    JaldelorWallpaperService.setUniversalBlur(true);

                    AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("HS_WpBlur")
                            .addProperty("USER_ID",Utils.getUid(context))
                            .addProperty("USER_NAME",Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(content.id))
                            .build());


                    ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("HS_WpBlur")
                            .addProperty("USER_ID",Utils.getUid(context))
                            .addProperty("USER_NAME",Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(content.id))
                            .build());
                }else{
                    preferences.edit().putBoolean("is.universal.blur",false).apply();
                    JaldelorWallpaperService.setUniversalBlur(false);

                    AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("HS_WpUnBlur")
                            .addProperty("USER_ID",Utils.getUid(context))
                            .addProperty("USER_NAME",Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(content.id))
                            .build());

                    ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("HS_WpUnBlur")
                            .addProperty("USER_ID",Utils.getUid(context))
                            .addProperty("USER_NAME",Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(content.id))
                            .build());
                }
            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // A refresh is allowed only when the previous notification time is later than the
            // stored last-update time. For example, with the last update at 1000 and the previous
            // notification at 2000, a refresh starts. The default of 0 means a never-updated feed
            // passes whenever the notification time is positive.
            long lastUpdatedTime = preferences.getLong("last.update.time.key",0);
            long previousNotificationTime = Utils.getPreviousNotificationTime();

            if(previousNotificationTime>lastUpdatedTime){
                popupMenu.dismiss();
                requestWallpaperRefresh();
                Toast.makeText(context,"Fetching Wallpapers. Please wait!!",Toast.LENGTH_SHORT).show();
                // The popup is dismissed and the whole overlay closes once the update service has
                // been started.
                hide();
            }else{
                popupMenu.dismiss();
                // On this path the popup closes but the overlay stays, showing the message in its
                // message bar.
                messageView.setText("Your Wallpaperfeed is already updated for today. Next update at 9:00 AM tomorrow");
                messageLayout.setVisibility(View.VISIBLE);
            }
            }
        });

        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Opens the popup just below the more button that was tapped.
        popupMenu.showAsDropDown(view);
    }

    private void requestWallpaperRefresh(){
        Intent intent = new Intent(context, JaldelorWallpaperUpdateService.class);
        // The boolean extra marks the start request as coming from the user rather than from a
        // scheduled update.
        intent.putExtra("wallpaper.user.refresh.request",true);
        context.startService(intent);
    }


}
