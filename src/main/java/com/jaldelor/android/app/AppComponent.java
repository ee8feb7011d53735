/*
 * Lists the objects whose injected members are filled from the app's shared managers: activities,
 * contribution screens, fragments, a push registration service, wallpaper services, receivers and
 * the App itself. Each inject overload takes an instance that Android or other code has already
 * created. The declared parameter type picks the overload, so passing a subclass fills only the
 * members that the declared type knows.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.contributions.CameraActivity;
import com.jaldelor.android.app.contributions.MediaFilterActivity;
import com.jaldelor.android.app.contributions.PicScreenActivity;
import com.jaldelor.android.app.fragments.ImageFilterFragment;
import com.jaldelor.android.app.fragments.PicScreenFragment;
import com.jaldelor.android.app.onboarding.OnBoardingActivity;
import com.jaldelor.android.app.pushnotification.RegistrationIntentService;
import com.jaldelor.android.app.recievers.DeviceEventReceiver;
import com.jaldelor.android.app.recievers.DownloadReceiver;
import com.jaldelor.android.app.services.JaldelorWallpaperService;
import com.jaldelor.android.app.services.JaldelorWallpaperUpdateService;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {
    // Activities
    void inject(HomeActivity activity);

    void inject(ShareActivity activity);

    void inject(MyPostcardsActivity activity);

    void inject(PostcardDraftsActivity activity);

    void inject(PostcardActivity activity);

    void inject(ChooseFolderActivity activity);

    void inject(OnBoardingActivity activity);

    void inject(ContributorRequestActivity activity);

    void inject(MyProfileActivity activity);

    // Contribution Activities
    void inject(MediaFilterActivity activity);

    void inject(PicScreenActivity activity);

    void inject(CameraActivity activity);

    // Fragments
    void inject(ImageFilterFragment imageFilterFragment);

    void inject(PicScreenFragment picScreenFragment);

    // Push notifications
    void inject(RegistrationIntentService registrationIntentService);

    // Services
    void inject(JaldelorWallpaperService jaldelorWallpaperService);

    void inject(JaldelorWallpaperUpdateService jaldelorWallpaperUpdateService);

    // Others
    void inject(App app);

    /**
     * The system creates a new receiver object for each broadcast, so every instance needs its own
     * inject call before it uses its members.
     */
    void inject(DeviceEventReceiver deviceEventReceiver);

    void inject(DownloadReceiver downloadReceiver);
}
