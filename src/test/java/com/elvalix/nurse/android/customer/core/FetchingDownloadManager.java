/*
 * Runs each enqueued download for real on its own thread and reports back on the main looper. The
 * per-request state is kept in Robolectric's ShadowRequest so that query can read it. enqueue and
 * query share that state by id. The worker writes the sizes, and the main-thread post writes the
 * status before it notifies and broadcasts. A receiver of the broadcast therefore reads a final
 * status.
 */
package com.elvalix.nurse.android.customer.core;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Robolectric's DownloadManager only records requests and cannot tell a local file name. This one
 * also does what the system's download service does: fetches each enqueued URL (through the HTTP
 * proxy, so from the backend replacement) into the request's destination on a worker thread,
 * notifies content://downloads/my_downloads, marks it successful (or failed) and broadcasts
 * ACTION_DOWNLOAD_COMPLETE; queries answer the id, status, sizes and local file name.
 */
@Implements(DownloadManager.class)
public class FetchingDownloadManager extends ShadowDownloadManager {

    /**
     * The order matters: query adds each row's values in this same order.
     */
    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_LOCAL_FILENAME};

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        // The parent assigns the id and keeps the request, which lets getRequest(id) find it later
        // in query.
        long id = super.enqueue(request);
        ShadowRequest shadow = Shadow.extract(request);
        Context app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Starts as failed, so any IOException during the fetch leaves this status.
            int status = DownloadManager.STATUS_FAILED;
            File file = new File(shadow.getDestination().getPath());
            try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                file.getParentFile().mkdirs();
                // REPLACE_EXISTING lets a rerun overwrite a file left by an earlier download of
                // the same name. The returned byte count becomes both sizes, e.g. 4096 bytes
                // copied sets total and so-far to 4096.
                long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                shadow.setTotalSize(size);
                shadow.setBytesSoFar(size);
                status = DownloadManager.STATUS_SUCCESSFUL;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            int done = status;
            // The post runs on the main looper, where the app's receivers run. The status is set
            // before the notify and broadcast, so an observer that queries in response sees it.
            main.post(() -> {
                shadow.setStatus(done);
                app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            });
        }).start();
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor rows = new MatrixCursor(COLUMNS);
        // The parent's cursor is used only for which ids match. The rows are rebuilt from the
        // shadow requests so they can include the local file name.
        try (Cursor found = super.query(query)) {
            while (found.moveToNext()) {
                long id = found.getLong(found.getColumnIndex(DownloadManager.COLUMN_ID));
                ShadowRequest request = Shadow.extract(getRequest(id));
                rows.addRow(new Object[]{id, request.getStatus(), request.getBytesSoFar(), request.getTotalSize(),
                        request.getDestination().getPath()});
            }
        }
        return rows;
    }
}
