/*
 * Looks up the system download manager in the constructor, using the injected Context, so
 * injection must finish before that line. On each completion broadcast it queries that download's
 * row. Only a row whose status is successful is passed on, together with the file URI as a string,
 * and failed or missing rows are ignored.
 */
package com.jaldelor.android.app.recievers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.services.JaldelorDownloadManager;

import javax.inject.Inject;

/**
 * Listens for download-complete broadcasts and passes the local URI of each successful download to
 * JaldelorDownloadManager.
 */
public class DownloadReceiver extends BroadcastReceiver {

    private final DownloadManager systemDownloadManager;

    @Inject
    JaldelorDownloadManager downloadManager;

    @Inject
    Context context;

    public DownloadReceiver() {
        Injectors.getComponent().inject(this);
        systemDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {

        if (paramIntent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

            long downloadID = paramIntent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // A missing extra gives -1 and is skipped, and an id of 0 is skipped too.
            if (downloadID > 0) {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadID);

                try {
                    Cursor c = systemDownloadManager.query(query);

                    if (c != null) {
                        // moveToFirst returns false when no row matches the id, and then nothing
                        // is reported.
                        if (c.moveToFirst()) {
                            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                Uri uri = systemDownloadManager.getUriForDownloadedFile(downloadID);
                                // A null URI throws here and lands in the catch below, so that
                                // download is not reported.
                                downloadManager.onDownloadComplete(downloadID, uri.toString());
                            }
                        }
                        c.close();
                    }
                } catch (Exception e) {
                    // Any failure in the query or in the callback ends handling for this broadcast
                    // only.
                    Log.e("", "Exception in DownloadReceiver");
                }
            }
        }
    }
}
