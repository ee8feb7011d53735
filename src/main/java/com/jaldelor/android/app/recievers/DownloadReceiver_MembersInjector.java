/*
 * Members injector for DownloadReceiver. create builds it from the parent injector plus Context
 * and JaldelorDownloadManager providers. injectMembers rejects a null instance, runs the parent
 * injector, then sets the context and downloadManager fields. DownloadReceiver reads context right
 * after its inject call to get the system download service, so context has to be set by the time
 * injection returns.
 */
package com.jaldelor.android.app.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.jaldelor.android.app.services.JaldelorDownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadReceiver_MembersInjector implements MembersInjector<DownloadReceiver> {
  private final MembersInjector<BroadcastReceiver> parentInjector;
  private final Provider<Context> contextProvider;
  private final Provider<JaldelorDownloadManager> downloadManagerProvider;

  public DownloadReceiver_MembersInjector(MembersInjector<BroadcastReceiver> parentInjector, Provider<Context> contextProvider, Provider<JaldelorDownloadManager> downloadManagerProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public void injectMembers(DownloadReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.parentInjector.injectMembers(instance);
    // Each provider is called once per injection, and the receiver gets whatever instance that
    // provider's binding returns.
    instance.context = contextProvider.get();
    instance.downloadManager = downloadManagerProvider.get();
  }

  public static MembersInjector<DownloadReceiver> create(MembersInjector<BroadcastReceiver> parentInjector, Provider<Context> contextProvider, Provider<JaldelorDownloadManager> downloadManagerProvider) {  
      return new DownloadReceiver_MembersInjector(parentInjector, contextProvider, downloadManagerProvider);
  }
}
