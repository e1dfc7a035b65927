/*
 * Keeps one database record per installed app version that describes a pending update package, and
 * moves it through a shared downloader. update compares an offered package with that record and
 * starts a fresh download when the version differs, when no usable download exists, when the
 * download failed, or when its file fails UpdateUtil.checkFile. checkInstall brings the stored
 * status in line with the downloader's live state before the record is used. getDownloadRecord
 * creates the record on first use, so every path reads or seeds it first. Most methods lock on the
 * singleton; update and checkNewVersion do not, though the record read and download start inside
 * update do.
 */
package com.tuya.smart.upgrade.update;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.business.BusinessResult;
import com.tuya.smart.upgrade.UpdateBusiness;
import com.calverex.smart.upgrade.UpdateUtil;
import com.calverex.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.sqlite.service.UpdateService;
import com.calverex.stencil.app.GlobalConfig;

import java.util.Date;

import com.calverex.smart.api.MicroContext;
import unnamed.NumberUtils;

public class InstallPackageManager {

    private static final String TAG = "InstallPackageChecker";

    /**
     * Created on first use by getInstance, under the class lock.
     */
    private static InstallPackageManager installPackageManager;

    private InstallPackageDownloader installPackageDownloader;

    private InstallPackageManager() {
        installPackageDownloader = InstallPackageDownloader.getInstance();
    }

    public static synchronized InstallPackageManager getInstance() {
        if (installPackageManager == null) {
            installPackageManager = new InstallPackageManager();
        }
        return installPackageManager;
    }

    /**
     * check if an update is required
     */
    public void update(UpdateBean updateBean, DownloadMode downloadMode) {
        // A null bean is ignored, and so is a missing record. The download mode is set only on the
        // in-memory record. It reaches the database when createDownload saves the record, and
        // createDownload's failure path reads it back to decide whether to open the URL.
        if (null != updateBean) {
            final UpdateDO updateDO = getDownloadRecord();
            if (updateDO != null) {
                updateDO.setSilent(downloadMode.type);
                // Only compare2 results 1 and 0 do anything. For 1, a new download starts unless
                // the record is marked INSTALLING. For 0, the existing download is kept when its
                // id is usable and the downloader still reports it healthy.
                switch (UpdateUtil.compare2(updateBean.getVersion(), updateDO.getVersion())) {
                    case 1:
                        if (updateDO.getStatus() != (DownloadStatusEnum.INSTALLING.type)) {
                            createDownload(updateDO, updateBean);
                        }

                        break;
                    case 0:
                        // An id that is null, or that toLongOrDefault turns into 0 or less, counts
                        // as no download yet, so a new one is created.
                        if (null == updateDO.getDownloadId() || NumberUtils.toLongOrDefault(updateDO.getDownloadId(), 0) <= 0) {
                            createDownload(updateDO, updateBean);
                        } else {
                            DownloadStatus downloadStatus = installPackageDownloader.getDownloadInfo(NumberUtils.toLongOrDefault(updateDO.getDownloadId(), 0));
                            // 16: failed, 8: successful
                            if (null == downloadStatus || downloadStatus.status == 16) {
                                createDownload(updateDO, updateBean);
                            } else if (downloadStatus.status == 8 && !UpdateUtil.checkFile(updateDO)) {
                                createDownload(updateDO, updateBean);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Copies the offered package onto the record, which also resets its status to INIT, then hands
     * the record to the downloader and saves it. Because the save comes last, an exception from
     * the downloader means the updated record is never stored.
     */
    private synchronized void createDownload(UpdateDO updateDO, UpdateBean updateBean) {
        try {
            newUpdateDOFromUpdatePackgeModel(updateDO, updateBean);
            installPackageDownloader.createDownload(updateDO);
            UpdateService.getInstance().update(updateDO);
        } catch (Exception e) {
            try {
                L.e(TAG, e.getMessage());
                // When the download cannot start in NOTIFY mode, the package URL is opened in an
                // external viewer instead. FLAG_ACTIVITY_NEW_TASK is required because the start
                // comes from the Application context rather than an Activity. Errors in this
                // fallback are swallowed.
                DownloadMode downloadMode = DownloadMode.to(updateDO.getSilent());
                if (downloadMode != null && downloadMode == DownloadMode.NOTIFY) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(updateBean.getUrl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MicroContext.getApplication().startActivity(intent);
                }
            } catch (Exception ee) {
            }
        }
    }

    /**
     * check package state status
     */
    public synchronized UpdateDO checkInstall() {

        // The cleanup runs before the lookup, so the record read below reflects it.
        UpdateService.getInstance().clearPreDownloadRecord();

        UpdateDO updateDO = getDownloadRecord();

        if (null != updateDO) {
            // Only DOWNLOADING, DOWNLOADED and INSTALLING are checked; INIT and INSTALLED records
            // come back unchanged.
            switch (DownloadStatusEnum.to(updateDO.getStatus())) {
                case DOWNLOADING:
                    DownloadStatus downloadStatus = InstallPackageDownloader.getInstance().getDownloadInfo(NumberUtils.toLongOrDefault(updateDO.getDownloadId(), 0));
                    // 16: failed, 8: successful
                    if (null == downloadStatus || downloadStatus.status == 16) {
                        L.d(TAG, "downloading STATUS_FAILED");
                        UpdateService.getInstance().initDownloadRecord(updateDO);
                    } else if (downloadStatus.status == 8) {
                        if (UpdateUtil.checkFile(updateDO)) {
                            L.d(TAG, "downloading STATUS_SUCCESSFUL");
                            // The status is set both on the returned object and in the database,
                            // so the caller sees DOWNLOADED without reloading.
                            updateDO.setStatus(DownloadStatusEnum.DOWNLOADED.type);
                            getInstance().setDownloadRecordStatus(updateDO.getId(), DownloadStatusEnum.DOWNLOADED);
                        } else {
                            L.d(TAG, "downloading STATUS_SUCCESSFUL check error");
                            UpdateService.getInstance().initDownloadRecord(updateDO);
                        }
                    }
                    break;
                case DOWNLOADED:
                case INSTALLING:
                    // A downloaded or installing record whose file no longer passes checkFile is
                    // reset.
                    if (!UpdateUtil.checkFile(updateDO)) {
                        UpdateService.getInstance().initDownloadRecord(updateDO);
                    }
                    break;
                case INSTALLED:
                    break;
                case INIT:
                    break;
                default:
                    break;
            }
        }

        return updateDO;
    }

    /**
     * Makes the version check call on the calling thread. It returns the bean only when the
     * response succeeded, the bean has a non-empty version, and compare2 against the installed
     * version name gives anything but -1, so 0 passes as well as 1. Every other case gives null.
     */
    public UpdateBean checkNewVersion() {
        L.d(TAG, "checkNewVersion start");
        UpdateBean updateBean = null;
        UpdateBusiness updateBusiness = new UpdateBusiness();
        BusinessResult<UpdateBean> bizResult = updateBusiness.checkVersionUpgrade();
        if (bizResult.getBizResponse().isSuccess()) {
            updateBean = bizResult.getBizResult();
            L.i(TAG, "UpdateBean:   " + updateBean);
            if (updateBean != null &&
                    !TextUtils.isEmpty(updateBean.getVersion()) &&
                    UpdateUtil.compare2(updateBean.getVersion(),
                            GlobalConfig.getVersionName()) != -1) {
                return updateBean;
            }
        }
        return null;
    }

    /**
     * Looks up the record keyed by the installed version name; if there is none, one is seeded and
     * read back by its new id. Null comes back only when seeding yields no id or the read-back
     * finds nothing.
     */
    public synchronized UpdateDO getDownloadRecord() {
        UpdateDO updateDO = UpdateService.getInstance().getByVersion(GlobalConfig.getVersionName());

        if (updateDO == null) {
            Long id = initUpdateDO();
            if (id != null) {
                updateDO = UpdateService.getInstance().getById(id);
            }
        }
        return updateDO;
    }

    public synchronized void setDownloadRecordStatus(long id, DownloadStatusEnum downloadStatusEnum) {
        UpdateService.getInstance().updateStatusById(id, downloadStatusEnum);
    }

    private synchronized Long initUpdateDO() {
        UpdateDO updateDO = new UpdateDO();
        // The seed is marked INSTALLED, with both version fields equal to the installed version
        // name and a creation time of now. The id returned by create may be null, which
        // getDownloadRecord checks.
        updateDO.setStatus(DownloadStatusEnum.INSTALLED.type);
        updateDO.setCurrentVersion(GlobalConfig.getVersionName());
        updateDO.setVersion(updateDO.getCurrentVersion());
        updateDO.setGmtCreate(new Date());
        return UpdateService.getInstance().create(updateDO);
    }

    /**
     * Copies the package fields onto the existing record and stores the eTag as the MD5. Download
     * id and silent mode are left untouched, and status goes back to INIT.
     */
    private void newUpdateDOFromUpdatePackgeModel(UpdateDO updateDO, UpdateBean updateBean) {
        updateDO.setMessage(updateBean.getMessage());
        updateDO.setMd5(updateBean.geteTag());
        updateDO.setUpgradeLevel(updateBean.getUpgradeLevel());
        updateDO.setUrl(updateBean.getUrl());
        updateDO.setVersion(updateBean.getVersion());
        updateDO.setCurrentVersion(GlobalConfig.getVersionName());
        updateDO.setStatus(DownloadStatusEnum.INIT.type);
    }

}
