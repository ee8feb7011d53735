/*
 * Builds the app's dependency graph from one AppModule and injects it into the App object and into
 * each activity, service, receiver and fragment type that asks. Builder collects the module, and
 * build passes it to the constructor, which runs initialize once. initialize creates every
 * provider and every members injector, wiring each injector to the providers it needs. After that,
 * each inject method only hands its target to the prebuilt injector. Only the Context provider is
 * wrapped in a ScopedProvider; all the others are taken straight from the module's factories.
 */
package com.jaldelor.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.app.App_MembersInjector;
import com.jaldelor.android.app.contributions.CameraActivity;
import com.jaldelor.android.app.contributions.CameraActivity_MembersInjector;
import com.jaldelor.android.app.contributions.MediaFilterActivity;
import com.jaldelor.android.app.contributions.MediaFilterActivity_MembersInjector;
import com.jaldelor.android.app.contributions.PicScreenActivity;
import com.jaldelor.android.app.contributions.PicScreenActivity_MembersInjector;
import com.jaldelor.android.app.fragments.ImageFilterFragment;
import com.jaldelor.android.app.fragments.ImageFilterFragment_MembersInjector;
import com.jaldelor.android.app.fragments.PicScreenFragment;
import com.jaldelor.android.app.fragments.PicScreenFragment_MembersInjector;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.CleanUpManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.ExpertContentManager;
import com.jaldelor.android.app.managers.FolderManager;
import com.jaldelor.android.app.managers.MainFeedManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.PostcardManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.managers.TemplateManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.onboarding.OnBoardingActivity;
import com.jaldelor.android.app.onboarding.OnBoardingActivity_MembersInjector;
import com.jaldelor.android.app.pushnotification.RegistrationIntentService;
import com.jaldelor.android.app.pushnotification.RegistrationIntentService_MembersInjector;
import com.jaldelor.android.app.recievers.DeviceEventReceiver;
import com.jaldelor.android.app.recievers.DeviceEventReceiver_MembersInjector;
import com.jaldelor.android.app.recievers.DownloadReceiver;
import com.jaldelor.android.app.recievers.DownloadReceiver_MembersInjector;
import com.jaldelor.android.app.services.JaldelorDownloadManager;
import com.jaldelor.android.app.services.JaldelorWallpaperService;
import com.jaldelor.android.app.services.JaldelorWallpaperService_MembersInjector;
import com.jaldelor.android.app.services.JaldelorWallpaperUpdateService;
import com.jaldelor.android.app.services.JaldelorWallpaperUpdateService_MembersInjector;
import com.jaldelor.android.app.store.PatternStore;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one members injector per injectable type plus the providers they share; all fields are
 * assigned in initialize and not changed afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Used by 18 of the 20 injectors; only the DownloadReceiver and PostcardDraftsActivity injectors
   * do without it.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;
  private MembersInjector<App> appInjector;
  private Provider<Context> contextProvider;
  private Provider<ContentManager> contentManagerProvider;
  /**
   * Supplies the JaldelorDownloadManager to the wallpaper service, wallpaper update service,
   * download receiver, home and onboarding injectors.
   */
  private Provider<JaldelorDownloadManager> wallpaperDownloadManagerProvider;
  private Provider<AssetManager> assetManagerProvider;
  private Provider<WallpaperFeedManager> wallpaperFeedManagerProvider;
  private Provider<Handler> mainHandlerProvider;
  private Provider<EventBus> eventBusProvider;
  private MembersInjector<JaldelorWallpaperService> wallpaperServiceInjector;
  private Provider<CleanUpManager> cleanUpManagerProvider;
  private MembersInjector<JaldelorWallpaperUpdateService> wallpaperUpdateServiceInjector;
  private MembersInjector<DownloadReceiver> downloadReceiverInjector;
  private Provider<MainFeedManager> mainFeedManagerProvider;
  private Provider<TemplateManager> templateManagerProvider;
  private Provider<ProfileContentManager> profileContentManagerProvider;
  private Provider<ExpertContentManager> expertContentManagerProvider;
  private Provider<PostcardManager> postcardManagerProvider;
  private Provider<PostcardDraftManager> postcardDraftManagerProvider;
  private MembersInjector<HomeActivity> homeActivityInjector;
  private MembersInjector<RegistrationIntentService> registrationIntentServiceInjector;
  private MembersInjector<OnBoardingActivity> onBoardingActivityInjector;
  /**
   * Read by the postcard, choose-folder, share, my-profile, camera, media-filter, my-postcards,
   * pic-screen and contributor-request injectors.
   */
  private Provider<HomeWatcher> homeWatcherProvider;
  private MembersInjector<PostcardActivity> postcardActivityInjector;
  private MembersInjector<DeviceEventReceiver> deviceEventReceiverInjector;
  private Provider<FolderManager> folderManagerProvider;
  private Provider<PatternStore> patternStoreProvider;
  private MembersInjector<ChooseFolderActivity> chooseFolderActivityInjector;
  private MembersInjector<ShareActivity> shareActivityInjector;
  private MembersInjector<MyProfileActivity> myProfileActivityInjector;
  private MembersInjector<CameraActivity> cameraActivityInjector;
  private MembersInjector<MediaFilterActivity> mediaFilterActivityInjector;
  private MembersInjector<ImageFilterFragment> imageFilterFragmentInjector;
  private MembersInjector<MyPostcardsActivity> myPostcardsActivityInjector;
  private MembersInjector<PicScreenActivity> picScreenActivityInjector;
  private MembersInjector<PicScreenFragment> picScreenFragmentInjector;
  private MembersInjector<ContributorRequestActivity> contributorRequestActivityInjector;
  private MembersInjector<PostcardDraftsActivity> postcardDraftsActivityInjector;

  /**
   * Private, so instances come only through Builder.build, which has already rejected a missing
   * module; the assert repeats that check only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set the module with appModule, then call build.
   */
  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Order matters here. Each create call captures the current value of the provider fields passed
   * to it, so every provider must be assigned before the first injector that takes it. Moving a
   * provider below its first user would hand that injector a null. Every factory reads
   * builder.appModule, which build has already checked is non-null.
   */
  private void initialize(final Builder builder) {  

    // Unscoped, so each get() goes back to the module and every injection of SharedPreferences
    // calls the module's provider method again.
    this.sharedPreferencesProvider = AppModule_ProvideSharedPreferencesFactory.create(builder.appModule);

    // The parent-type injector is noOp(), so only App's own field is set. The raw MembersInjector
    // cast lets the one noOp() value fit each target type, and every injector below uses the same
    // pattern.
    this.appInjector =
        App_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sharedPreferencesProvider);

    // The only scoped provider: ScopedProvider computes the Context on the first get() and returns
    // that same instance afterwards.
    this.contextProvider = ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));

    // Like every unscoped factory here, this one calls the matching AppModule method on each
    // get(), so two injected targets share a manager only if the module itself returns a shared
    // object.
    this.contentManagerProvider = AppModule_ProvidesContentManagerFactory.create(builder.appModule);

    this.wallpaperDownloadManagerProvider =
        AppModule_ProvidesJaldelorWallpaperDownloadManagerFactory.create(builder.appModule);

    this.assetManagerProvider = AppModule_ProvidesAssetManagerFactory.create(builder.appModule);

    this.wallpaperFeedManagerProvider =
        AppModule_ProvidesWallpaperFeedManagerFactory.create(builder.appModule);

    this.mainHandlerProvider = AppModule_ProvidesMainHandlerFactory.create(builder.appModule);

    this.eventBusProvider = AppModule_ProvidesEventBusFactory.create(builder.appModule);

    // Comes after the eight providers it consumes, eventBusProvider being the last of them.
    this.wallpaperServiceInjector =
        JaldelorWallpaperService_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            contextProvider,
            contentManagerProvider,
            wallpaperDownloadManagerProvider,
            assetManagerProvider,
            wallpaperFeedManagerProvider,
            sharedPreferencesProvider,
            mainHandlerProvider,
            eventBusProvider);

    // Created just before its first user, the wallpaper update service injector, which takes seven
    // providers in all.
    this.cleanUpManagerProvider = AppModule_ProvidesCleanUpManagerFactory.create(builder.appModule);

    this.wallpaperUpdateServiceInjector =
        JaldelorWallpaperUpdateService_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            contentManagerProvider,
            cleanUpManagerProvider,
            assetManagerProvider,
            wallpaperFeedManagerProvider,
            contextProvider,
            sharedPreferencesProvider,
            wallpaperDownloadManagerProvider);

    // Needs only the Context and download manager providers, both already assigned.
    this.downloadReceiverInjector =
        DownloadReceiver_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            contextProvider,
            wallpaperDownloadManagerProvider);

    // This provider and the five after it are first needed by the home activity injector, which
    // takes fifteen providers.
    this.mainFeedManagerProvider = AppModule_ProvidesMainFeedManagerFactory.create(builder.appModule);

    this.templateManagerProvider = AppModule_ProvidesTemplateManagerFactory.create(builder.appModule);

    this.profileContentManagerProvider =
        AppModule_ProvidesProfileContentManagerFactory.create(builder.appModule);

    this.expertContentManagerProvider =
        AppModule_ProvidesExpertContentManagerFactory.create(builder.appModule);

    this.postcardManagerProvider = AppModule_ProvidesPostcardmanagerFactory.create(builder.appModule);

    this.postcardDraftManagerProvider =
        AppModule_ProvidesPostcardDraftmanagerFactory.create(builder.appModule);

    // create's parameters are positional, so this list must follow the parameter order of
    // HomeActivity_MembersInjector.create.
    this.homeActivityInjector =
        HomeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            sharedPreferencesProvider,
            contentManagerProvider,
            mainFeedManagerProvider,
            templateManagerProvider,
            profileContentManagerProvider,
            expertContentManagerProvider,
            wallpaperFeedManagerProvider,
            cleanUpManagerProvider,
            assetManagerProvider,
            postcardManagerProvider,
            postcardDraftManagerProvider,
            mainHandlerProvider,
            contextProvider,
            eventBusProvider,
            wallpaperDownloadManagerProvider);

    this.registrationIntentServiceInjector =
        RegistrationIntentService_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sharedPreferencesProvider);

    // Takes eight providers, all assigned above.
    this.onBoardingActivityInjector =
        OnBoardingActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            sharedPreferencesProvider,
            wallpaperFeedManagerProvider,
            assetManagerProvider,
            profileContentManagerProvider,
            wallpaperDownloadManagerProvider,
            contextProvider,
            templateManagerProvider,
            mainHandlerProvider);

    // Created right before its first user, the PostcardActivity injector; the contributor request
    // injector near the end reads the same field.
    this.homeWatcherProvider = AppModule_ProvidesHomeWatcherFactory.create(builder.appModule);

    // Takes nine providers, including the HomeWatcher provider created just above.
    this.postcardActivityInjector =
        PostcardActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            sharedPreferencesProvider,
            contentManagerProvider,
            contextProvider,
            templateManagerProvider,
            mainHandlerProvider,
            eventBusProvider,
            homeWatcherProvider,
            assetManagerProvider,
            postcardDraftManagerProvider);

    // Gets SharedPreferences and the scoped Context.
    this.deviceEventReceiverInjector =
        DeviceEventReceiver_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sharedPreferencesProvider, contextProvider);

    // The folder and pattern providers are first read by the choose-folder injector and later
    // again by the my-postcards injector.
    this.folderManagerProvider = AppModule_ProvideFolderManagerFactory.create(builder.appModule);

    this.patternStoreProvider = AppModule_ProvidesPatternStoreFactory.create(builder.appModule);

    // Takes six providers.
    this.chooseFolderActivityInjector =
        ChooseFolderActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            folderManagerProvider,
            patternStoreProvider,
            eventBusProvider,
            sharedPreferencesProvider,
            homeWatcherProvider,
            postcardDraftManagerProvider);

    this.shareActivityInjector =
        ShareActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            contentManagerProvider,
            eventBusProvider,
            sharedPreferencesProvider,
            homeWatcherProvider,
            postcardManagerProvider,
            postcardDraftManagerProvider);

    // Takes seven providers, ending with the HomeWatcher one.
    this.myProfileActivityInjector =
        MyProfileActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            sharedPreferencesProvider,
            contentManagerProvider,
            profileContentManagerProvider,
            expertContentManagerProvider,
            mainFeedManagerProvider,
            assetManagerProvider,
            homeWatcherProvider);

    this.cameraActivityInjector =
        CameraActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            eventBusProvider,
            sharedPreferencesProvider,
            homeWatcherProvider);

    // Takes six providers, combining the main handler and event bus with HomeWatcher and the draft
    // manager.
    this.mediaFilterActivityInjector =
        MediaFilterActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            sharedPreferencesProvider,
            contentManagerProvider,
            mainHandlerProvider,
            eventBusProvider,
            homeWatcherProvider,
            postcardDraftManagerProvider);

    this.imageFilterFragmentInjector =
        ImageFilterFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sharedPreferencesProvider);

    // Takes seven providers, the scoped Context first.
    this.myPostcardsActivityInjector =
        MyPostcardsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            contextProvider,
            postcardManagerProvider,
            profileContentManagerProvider,
            patternStoreProvider,
            sharedPreferencesProvider,
            folderManagerProvider,
            homeWatcherProvider);

    this.picScreenActivityInjector =
        PicScreenActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sharedPreferencesProvider, homeWatcherProvider);

    // Unlike its activity, the fragment gets the main handler instead of HomeWatcher.
    this.picScreenFragmentInjector =
        PicScreenFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sharedPreferencesProvider, mainHandlerProvider);

    // Passes SharedPreferences and then HomeWatcher, the order its create expects, which is how
    // injectMembers fills preferences and homeWatcher on ContributorRequestActivity.
    this.contributorRequestActivityInjector =
        ContributorRequestActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sharedPreferencesProvider, homeWatcherProvider);

    // The last injector, and the only one whose sole provider is the postcard draft manager.
    this.postcardDraftsActivityInjector =
        PostcardDraftsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), postcardDraftManagerProvider);
  }

  /**
   * Each inject method only forwards to the injector built for that type in initialize; Java picks
   * the overload from the argument's static type.
   */
  @Override
  public void inject(App app) {  
    appInjector.injectMembers(app);
  }

  @Override
  public void inject(JaldelorWallpaperUpdateService jaldelorWallpaperUpdateService) {  
    wallpaperUpdateServiceInjector.injectMembers(jaldelorWallpaperUpdateService);
  }

  @Override
  public void inject(DownloadReceiver downloadReceiver) {  
    downloadReceiverInjector.injectMembers(downloadReceiver);
  }

  @Override
  public void inject(HomeActivity homeActivity) {  
    homeActivityInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(RegistrationIntentService registrationIntentService) {  
    registrationIntentServiceInjector.injectMembers(registrationIntentService);
  }

  @Override
  public void inject(OnBoardingActivity onBoardingActivity) {  
    onBoardingActivityInjector.injectMembers(onBoardingActivity);
  }

  @Override
  public void inject(PostcardActivity postcardActivity) {  
    postcardActivityInjector.injectMembers(postcardActivity);
  }

  @Override
  public void inject(DeviceEventReceiver deviceEventReceiver) {  
    deviceEventReceiverInjector.injectMembers(deviceEventReceiver);
  }

  @Override
  public void inject(ChooseFolderActivity chooseFolderActivity) {  
    chooseFolderActivityInjector.injectMembers(chooseFolderActivity);
  }

  @Override
  public void inject(ShareActivity shareActivity) {  
    shareActivityInjector.injectMembers(shareActivity);
  }

  @Override
  public void inject(MyProfileActivity myProfileActivity) {  
    myProfileActivityInjector.injectMembers(myProfileActivity);
  }

  @Override
  public void inject(CameraActivity cameraActivity) {  
    cameraActivityInjector.injectMembers(cameraActivity);
  }

  @Override
  public void inject(MediaFilterActivity mediaFilterActivity) {  
    mediaFilterActivityInjector.injectMembers(mediaFilterActivity);
  }

  @Override
  public void inject(ImageFilterFragment imageFilterFragment) {  
    imageFilterFragmentInjector.injectMembers(imageFilterFragment);
  }

  @Override
  public void inject(MyPostcardsActivity myPostcardsActivity) {  
    myPostcardsActivityInjector.injectMembers(myPostcardsActivity);
  }

  @Override
  public void inject(PicScreenActivity picScreenActivity) {  
    picScreenActivityInjector.injectMembers(picScreenActivity);
  }

  @Override
  public void inject(PicScreenFragment picScreenFragment) {  
    picScreenFragmentInjector.injectMembers(picScreenFragment);
  }

  @Override
  public void inject(ContributorRequestActivity contributorRequestActivity) {  
    // Fills preferences and homeWatcher on the activity through its injector.
    contributorRequestActivityInjector.injectMembers(contributorRequestActivity);
  }

  @Override
  public void inject(PostcardDraftsActivity postcardDraftsActivity) {  
    postcardDraftsActivityInjector.injectMembers(postcardDraftsActivity);
  }

  @Override
  public void inject(JaldelorWallpaperService jaldelorWallpaperService) {  
    // Fills the wallpaper service's eight dependencies, the event bus among them.
    wallpaperServiceInjector.injectMembers(jaldelorWallpaperService);
  }

  /**
   * Collects the single AppModule the whole graph is built from.
   */
  public static final class Builder {
    private AppModule appModule;
  
    private Builder() {  
    }
  
    /**
     * Throws IllegalStateException if no module was set. Each call creates a new component with
     * its own providers, and so with its own cached Context.
     */
    public AppComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }
  
    /**
     * Refuses null at once; calling it again replaces the module, and build uses the last one set.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
