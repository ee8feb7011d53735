/*
 * Fills the two injected fields of a PicScreenActivity. The parent injector handles the
 * AppCompatActivity part first, then each provider's get supplies the preferences and the home
 * watcher. create builds an injector from the three collaborators.
 */
package com.jaldelor.android.app.contributions;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.jaldelor.android.app.HomeWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PicScreenActivity_MembersInjector implements MembersInjector<PicScreenActivity>
{
    private final MembersInjector<AppCompatActivity> parentInjector;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<HomeWatcher> homeWatcherProvider;

    public PicScreenActivity_MembersInjector(
            MembersInjector<AppCompatActivity> parentInjector,
            Provider<SharedPreferences> preferencesProvider,
            Provider<HomeWatcher> homeWatcherProvider)
    {
        // These checks run only when Java assertions are enabled. Otherwise a null argument is
        // stored and fails only when it is used.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert homeWatcherProvider != null;
        this.homeWatcherProvider = homeWatcherProvider;
    }

    @Override
    public void injectMembers(PicScreenActivity instance)
    {
        // A null instance is rejected before any injector or provider is touched.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected before this class's fields. Each call asks the providers
        // again, so whether the same objects return depends on how those providers are scoped.
        parentInjector.injectMembers(instance);
        instance.preferences = preferencesProvider.get();
        instance.homeWatcher = homeWatcherProvider.get();
    }

    /**
     * Does nothing beyond calling the constructor with the same three arguments.
     */
    public static MembersInjector<PicScreenActivity> create(MembersInjector<AppCompatActivity> parentInjector,
                                                            Provider<SharedPreferences> preferencesProvider,
                                                            Provider<HomeWatcher> homeWatcherProvider) {
        return new PicScreenActivity_MembersInjector(parentInjector,
                preferencesProvider,
                homeWatcherProvider);
    }
}
