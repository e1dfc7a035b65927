/*
 * Handles a finished system download. It matches the download id against the update record for the
 * running app version, checks that the download succeeded and that the file's MD5 equals the
 * stored one, then marks the record DOWNLOADED. In silent mode it posts a notification whose tap
 * starts installation; otherwise it marks the record INSTALLING and starts installation at once.
 * Any mismatch or failure returns early and leaves the record unchanged.
 */
package com.tuya.smart.upgrade.update;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.upgrade.R;
import com.calverex.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.sqlite.service.UpdateService;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.stencil.app.ThingResConfig;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import com.calverex.smart.api.MicroContext;
import unnamed.NumberParser;

public class DownloadStatusService extends IntentService {

    private static final String TAG = "DownloadStatusService";

    public DownloadStatusService() {
        super("DownloadStatusService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Defaults to -1 when the intent carries no download id.
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        UpdateDO updateDO = UpdateService.getInstance().getByVersion(GlobalConfig.getVersionName());

        // Ignores completions that are not this record's download. A stored id that cannot be
        // parsed is read as 0.
        if (updateDO == null || updateDO.downloadId == null || downId != NumberParser.parseLong(updateDO.downloadId, 0)) {
            return;
        }

        InstallPackageDownloader downloader = InstallPackageDownloader.getInstance();

        DownloadStatus downloadInfo = downloader.getDownloadInfo(downId);

        // A failure is only logged with the DownloadManager reason code; the record's status is
        // left as it was.
        if (downloadInfo == null || downloadInfo.status != DownloadManager.STATUS_SUCCESSFUL) {
            //下载失败处理
            L.e(TAG, "download error:" + (downloadInfo == null ? "null" : downloadInfo.reason));

            return;
        }

        if (!matchesMd5(updateDO.dowloadFile, updateDO.getMd5())) {
            L.e(TAG, "download error: md5 mismatch");

            return;
        }

        // Saved before either branch, so the record reads DOWNLOADED even if the notification or
        // install is never acted on.
        updateDB(updateDO);

        if (updateDO.silent == DownloadMode.SILENT.type) {
            //静默下载模式显示通知栏
            sendNotify(updateDO);
        } else {
            //安装前将状态设置为安装中
            InstallPackageManager.getInstance().setDownloadRecordStatus(updateDO.getId(), DownloadStatusEnum.INSTALLING);

            UpdateUtil.install(MicroContext.getApplication(), updateDO.dowloadFile);
        }

    }

    /**
     * Streams the file through MD5 in 8 KB chunks and compares the lower-case hex digest with
     * expected, ignoring case and surrounding whitespace. An empty argument, a missing file or any
     * read error gives false.
     */
    private static boolean matchesMd5(String path, String expected) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(expected)) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask turns a negative byte into a value from 0 to 255 before formatting, so
                // -1 prints as ff rather than as a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            L.e(TAG, "md5 error:" + e.getMessage());
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void updateDB(UpdateDO updateDO) {
        //更新数据库状态为下载完成
        InstallPackageManager.getInstance().setDownloadRecordStatus(updateDO.getId(), DownloadStatusEnum.DOWNLOADED);
    }

    private void sendNotify(UpdateDO updateDO) {
        // setPriority(2) is NotificationCompat.PRIORITY_MAX, and auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(ThingResConfig.getPushIconResId())
                        .setContentTitle(getString(R.string.update_notify_title))
                        .setContentText(getString(R.string.update_notify_install_desc, updateDO.version))
                        .setAutoCancel(true)
                        .setPriority(2);

        // The same request code and notification id are reused, so a newer notification replaces
        // the previous one and FLAG_UPDATE_CURRENT refreshes the install intent it opens.
        mBuilder.setContentIntent(PendingIntent.getActivity(MicroContext.getApplication(), 19990909, UpdateUtil.getInstallIntent(this.getApplication(), updateDO.dowloadFile), PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        if (null != notificationManager) {
            notificationManager.notify(19990909, notification);
        }
    }

}
