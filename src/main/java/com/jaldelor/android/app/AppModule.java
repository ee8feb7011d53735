/*
 * Builds every store and manager eagerly, once, in the constructor, and hands them out through
 * provider methods that only return the stored fields. Because nothing is built on demand, every
 * consumer of a given type shares one instance and its state. All the SQLite-backed stores are
 * created at the moment the module is. The AppModule_* factories wrap these methods for injection
 * and turn a null return into a NullPointerException.
 */
package com.jaldelor.android.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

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
import com.jaldelor.android.app.services.JaldelorDownloadManager;
import com.jaldelor.android.app.store.AssetStore;
import com.jaldelor.android.app.store.ContentStore;
import com.jaldelor.android.app.store.FolderStore;
import com.jaldelor.android.app.store.IdListStore;
import com.jaldelor.android.app.store.InMemoryPatternStore;
import com.jaldelor.android.app.store.PatternStore;
import com.jaldelor.android.app.store.PersistentIdListStore;
import com.jaldelor.android.app.store.PostcardDraftStore;
import com.jaldelor.android.app.store.PostcardStore;
import com.jaldelor.android.app.store.SqliteAssetStore;
import com.jaldelor.android.app.store.SqliteContentStore;
import com.jaldelor.android.app.store.SqliteFolderStore;
import com.jaldelor.android.app.store.SqlitePostcardDraftStore;
import com.jaldelor.android.app.store.SqlitePostcardStore;
import com.jaldelor.android.app.store.SqliteTemplateStore;
import com.jaldelor.android.app.store.TemplateStore;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

public class AppModule {
    /**
     * Passed only to SqliteContentStore; no other store receives it.
     */
    private final int version = 1;
    /**
     * Holds the Application passed to the constructor, so the provided Context lives as long as
     * the app rather than any one screen.
     */
    private final Context context;
    /**
     * A private file named app_prefs. The same object backs PersistentIdListStore and is also
     * handed out, so both work on one preferences instance.
     */
    private final SharedPreferences preferences;
    private ContentStore contentStore;
    private IdListStore idListStore;
    private PostcardStore postcardStore;
    private FolderStore folderStore;
    /**
     * The only store the module exposes directly; the others are reachable only through the
     * managers built on them.
     */
    private PatternStore patternStore;
    private AssetStore assetStore;
    private TemplateStore templateStore;
    private PostcardDraftStore postcardDraftStore;
    private AssetManager assetManager;
    private final JaldelorDownloadManager downloadManager;
    private ContentManager contentManager;
    private MainFeedManager mainFeedManager;
    private WallpaperFeedManager wallpaperFeedManager;
    private ProfileContentManager profileContentManager;
    private ExpertContentManager expertContentManager;
    private TemplateManager templateManager;
    private PostcardManager postcardManager;
    private CleanUpManager cleanUpManager;
    private FolderManager folderManager;
    private PostcardDraftManager postcardDraftManager;


    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whichever
     * thread posts them.
     */
    private final Handler mainHandler;
    /**
     * A private bus rather than EventBus.getDefault(), so senders and subscribers must both use
     * this instance to reach each other.
     */
    private final EventBus eventBus;
    private final HomeWatcher homeWatcher;

    /**
     * Construction order matters. Stores come before the managers that wrap them, and assetManager
     * comes before downloadManager. The managers that cleanUpManager receives come before it.
     * Reordering would hand nulls to constructors.
     */
    public AppModule(Application app) {
        super();
        context = app;

        preferences = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        contentStore = new SqliteContentStore(app, version);
        // Uses the preferences opened above, so that assignment has to come first.
        idListStore = new PersistentIdListStore(preferences);
        postcardStore = new SqlitePostcardStore(app);
        folderStore = new SqliteFolderStore(app);
        patternStore = new InMemoryPatternStore(app);
        assetStore = new SqliteAssetStore(app);
        templateStore = new SqliteTemplateStore(app);
        postcardDraftStore = new SqlitePostcardDraftStore(app);
        assetManager = new AssetManager(assetStore);
        // Needs assetManager, so it must stay after it.
        downloadManager = new JaldelorDownloadManager(app, assetManager);
        contentManager = new ContentManager(contentStore);
        // This and the next three managers share the same contentStore and idListStore instances.
        mainFeedManager = new MainFeedManager(contentStore, idListStore);
        // This and the next two also share the single downloadManager, the one that
        // providesJaldelorWallpaperDownloadManager returns.
        wallpaperFeedManager = new WallpaperFeedManager(contentStore, idListStore, downloadManager);
        profileContentManager = new ProfileContentManager(contentStore, idListStore, downloadManager);
        expertContentManager = new ExpertContentManager(contentStore, idListStore, downloadManager);
        templateManager = new TemplateManager(templateStore);
        postcardManager = new PostcardManager(postcardStore);
        // Takes six managers built above, so it must stay after all of them.
        cleanUpManager = new CleanUpManager(mainFeedManager, wallpaperFeedManager, profileContentManager, expertContentManager, contentManager, assetManager);
        // These two depend only on their own stores, so nothing forces their place after
        // cleanUpManager.
        folderManager = new FolderManager(folderStore);
        postcardDraftManager = new PostcardDraftManager(postcardDraftStore);

        // getMainLooper works from any thread, so this handler targets the UI thread whichever
        // thread builds the module.
        mainHandler = new Handler(Looper.getMainLooper());
        eventBus = new EventBus();
        homeWatcher = new HomeWatcher(app);
    }

    /**
     * Returns the Application, never an Activity, so holding it does not keep a screen alive.
     */
    @Singleton
    public Context providesContext() {
        return context;
    }

    /**
     * Like every provider here, it returns the field built in the constructor, so repeated calls
     * give the same object.
     */
    public FolderManager provideFolderManager() {
        return folderManager;
    }

    public SharedPreferences provideSharedPreferences() {
        return preferences;
    }

    public JaldelorDownloadManager providesJaldelorWallpaperDownloadManager() {
        return downloadManager;
    }

    public Handler providesMainHandler() {
        return mainHandler;
    }

    public ContentManager providesContentManager() {
        return contentManager;
    }

    public MainFeedManager providesMainFeedManager() {
        return mainFeedManager;
    }

    public WallpaperFeedManager providesWallpaperFeedManager() {
        return wallpaperFeedManager;
    }

    public ProfileContentManager providesProfileContentManager() {
        return profileContentManager;
    }

    public ExpertContentManager providesExpertContentManager() {
        return expertContentManager;
    }

    /**
     * The returned manager was built from the same feed, content and asset managers that the
     * providers above return.
     */
    public CleanUpManager providesCleanUpManager() {
        return cleanUpManager;
    }

    public PostcardManager providesPostcardmanager() {
        return postcardManager;
    }

    public PatternStore providesPatternStore() {
        return patternStore;
    }

    public AssetManager providesAssetManager() {
        return assetManager;
    }

    public TemplateManager providesTemplateManager() {
        return templateManager;
    }

    public EventBus providesEventBus() {
        return eventBus;
    }

    public HomeWatcher providesHomeWatcher() {
        return homeWatcher;
    }

    public PostcardDraftManager providesPostcardDraftmanager() {
        return postcardDraftManager;
    }
}
