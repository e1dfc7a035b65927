/*
 * Wraps the system DownloadManager to fetch an update package and to inspect or cancel that
 * download. createDownload first cancels and deletes any earlier download for the record. It then
 * enqueues a new request and writes the file path, the DOWNLOADING status and the new download id
 * into the UpdateDO, but writes nothing to the database itself. getDownloadInfo reads one row of
 * the download's state, which DownloadStatusService checks once the download completes.
 */
package com.tuya.smart.upgrade.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.upgrade.R;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.calverex.stencil.app.GlobalConfig;

import java.io.File;

import com.calverex.smart.api.MicroContext;
import unnamed.NumberParser;

public class InstallPackageDownloader {

    public static final String INTENT_SILENT = "INTENT_SILENT";
    public static final String INTENT_PACKAGE = "INTENT_PACKAGE";
    private static InstallPackageDownloader installPackageDownloader;
    private DownloadManager downloadManager;

    private static final String TAG = "InstallPackageDownloader";


    private InstallPackageDownloader() {
        downloadManager = (DownloadManager) MicroContext.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Creates one instance lazily; the constructor fetches the DownloadManager once from the
     * application context.
     */
    public static synchronized InstallPackageDownloader getInstance() {
        if (installPackageDownloader == null) {
            installPackageDownloader = new InstallPackageDownloader();
        }
        return installPackageDownloader;
    }

    public void createDownload(UpdateDO updateDO) {

        this.removeDownload(updateDO);

        // Appends the MD5 as a t query parameter, so a URL ending in app.apk is requested as
        // app.apk?t= followed by the MD5.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse((updateDO.url + "?t=" + updateDO.getMd5())));
        String apkName = new File(updateDO.url).getName();
        // Built to match the destination set on the request, so the service can later hash and
        // install the file from this path.
        updateDO.dowloadFile = GlobalConfig.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + apkName;

        L.d(TAG, "update file dir is " + updateDO.dowloadFile);
        request.setDestinationInExternalFilesDir(GlobalConfig.getApplication(), Environment.DIRECTORY_DOWNLOADS, apkName);

        request.setVisibleInDownloadsUi(false);
        request.setMimeType("application/vnd.android.package-archive");

        // Silent downloads hide the system notification and run only on Wi-Fi. Notify mode shows
        // progress and completion, and it allows mobile data except while roaming.
        if (updateDO.silent == DownloadMode.SILENT.type) {
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB))
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            else
                request.setShowRunningNotification(false);
            //静默下载模式禁止在2g or 3g 网络下使用
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB))
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            else
                request.setShowRunningNotification(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
        }
        request.setTitle(MicroContext.getApplication().getString(R.string.update_notify_title));
        request.setDescription(MicroContext.getApplication().getString(R.string.update_notify_desc,updateDO.version));

        updateDO.status = DownloadStatusEnum.DOWNLOADING.type;

        // enqueue returns the new download's id, which is kept as a string and later parsed back
        // with a fallback of 0.
        updateDO.downloadId = String.valueOf(downloadManager.enqueue(request));
    }


    /**
     * Cancels the recorded download, if any, and deletes its file. An id that cannot be parsed is
     * passed to remove as 0.
     */
    public void removeDownload(UpdateDO updateDO) {
        if (updateDO.downloadId != null)
            downloadManager.remove(NumberParser.parseLong(updateDO.downloadId, 0));

        if (!TextUtils.isEmpty(updateDO.dowloadFile)) {
            try {
                // The result of delete is ignored, so a file that cannot be deleted stays in place
                // without any report.
                new File(updateDO.dowloadFile).delete();
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns null for a null or non-positive id, when the query finds no row, or when any call
     * throws; in the last case it first logs the message.
     */
    public DownloadStatus getDownloadInfo(Long id) {
        try {
            if (id == null || id <= 0) return null;


            DownloadManager.Query query = new DownloadManager.Query();

            query.setFilterById(id);

            Cursor cursor = downloadManager.query(query); //根据id查询

            // Only the first row is read; the cursor is closed on every path.
            try {
            if (cursor.moveToFirst()) {
                DownloadStatus downStatus = new DownloadStatus();
                downStatus.bytesSoFar = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                downStatus.description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                downStatus.id = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                downStatus.lastModifiedTimestamp = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));
                downStatus.localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(downStatus.localUri))
                    downStatus.localFilename = Uri.parse(downStatus.localUri).getPath();
                downStatus.mediaproviderUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIAPROVIDER_URI));
                downStatus.mediaType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                downStatus.reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                // Holds one of the DownloadManager STATUS_ constants, and reason explains a
                // failure. DownloadStatusService goes on only when the status is
                // STATUS_SUCCESSFUL.
                downStatus.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                downStatus.title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                downStatus.totalSize = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                downStatus.uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));

                return downStatus;
            }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception e) {

            L.e(TAG, e.getMessage());
        }

        return null;
    }

}
