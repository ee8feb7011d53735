// Stand-in for the Facebook SDK's ShareDialog: photo content can be shown; each shown content is
// recorded in order in `shown` instead of opening Facebook.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.SharePhotoContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareDialog {
    public static final List<SharePhotoContent> shown = new CopyOnWriteArrayList<>();

    /**
     * Ignores whether the Facebook app is installed, unlike the SDK.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == SharePhotoContent.class;
    }

    public static void show(Activity activity, SharePhotoContent shareContent) {
        shown.add(shareContent);
    }
}
