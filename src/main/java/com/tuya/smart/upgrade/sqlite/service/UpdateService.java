/*
 * Keeps one shared greenDAO session over a writable SQLite database of update records, and offers
 * reads and writes that convert between stored UpdateInfo rows and UpdateDO objects through
 * DoMapper. getInstance opens the database on first use, and opens it again after destroy has
 * reset the static init flag, so callers never open it themselves. Status changes made with raw
 * SQL skip the session's entity cache, so those methods clear the session afterwards to make later
 * loads re-read the rows.
 */
package com.tuya.smart.upgrade.sqlite.service;

import android.database.sqlite.SQLiteDatabase;

import com.tuya.smart.upgrade.sqlite.common.DaoMaster;
import com.tuya.smart.upgrade.sqlite.common.DaoSession;
import com.tuya.smart.upgrade.sqlite.common.DoMapper;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.sqlite.update.UpdateDaoMaster;
import com.tuya.smart.upgrade.sqlite.update.UpdateInfo;
import com.tuya.smart.upgrade.sqlite.update.UpdateInfoDao;
import com.tuya.smart.upgrade.update.DownloadStatusEnum;
import com.tuya.smart.upgrade.update.InstallPackageDownloader;
import com.calverex.stencil.app.GlobalConfig;

import java.util.List;

import com.calverex.smart.api.MicroContext;

/**
 * 公共数据db
 *
 */
public class UpdateService {

    private static UpdateService mUpdateService;

    private UpdateInfoDao mUpdateDao;

    private final static String DB_NAME = "tuya_common.db";

    private DaoSession daoSession;

    private DaoMaster daoMaster;

    private SQLiteDatabase db;

    private UpdateDaoMaster.OpenHelper helper;

    /**
     * Static, so every caller shares it. initDB sets it and destroy clears it, which makes the
     * next getInstance reopen the database on the same instance.
     */
    private static boolean init = false;


    private UpdateService() {
    }

    public static synchronized UpdateService getInstance() {
        if (null == mUpdateService) {
            mUpdateService = new UpdateService();
        }
        if (!init) {
            mUpdateService.initDB();
        }
        return mUpdateService;
    }

    private void initDB() {
        init = true;
        helper = new UpdateDaoMaster.OpenHelper(MicroContext.getApplication(), DB_NAME, null);
        db = helper.getWritableDatabase();
        daoMaster = new UpdateDaoMaster(db);
        daoSession = daoMaster.newSession();
        mUpdateDao = daoSession.getUpdateInfoDao();
    }

    public List<UpdateInfo> fetachAll() {
        return mUpdateDao.loadAll();
    }

    public void deleteAll() {
        mUpdateDao.deleteAll();
    }

    public void destroy() {
        try {
            if (daoSession != null) {
                daoSession.clear();
            }
            daoMaster = null;
            if (db != null && db.isOpen()) {
                db.close();
            }
            helper.close();
            init = false;
        } catch (Exception e) {

        }
    }


    public UpdateDO getByVersion(String version) {
        // greenDAO's unique() gives null when no row has this CURRENT_VERSION and throws when more
        // than one row does.
        UpdateInfo info = mUpdateDao.queryBuilder().where(UpdateInfoDao.Properties.CurrentVersion.eq(version)).build().unique();

        UpdateDO updateDO = DoMapper.toUpdateDO(info);
        return updateDO;
    }

    public long create(UpdateDO udo) {
        UpdateInfo update = DoMapper.toUpdate(udo);

        return mUpdateDao.insert(update);
    }

    public void update(UpdateDO udo) {
        UpdateInfo update = DoMapper.toUpdate(udo);

        // greenDAO finds the row by its primary key, so udo must carry the id of an existing
        // record.
        mUpdateDao.update(update);
    }

    public UpdateDO getById(Long id) {
        UpdateInfo info = mUpdateDao.load(id);
        return DoMapper.toUpdateDO(info);
    }

    public void updateStatusById(Long id, DownloadStatusEnum status) {
        String sql = "UPDATE 'UPDATE_INFO' SET status = ? WHERE " + UpdateInfoDao.Properties.Id.columnName + " = ?";
        mUpdateDao.getDatabase().execSQL(sql, new Object[]{status.type, id});
        // Without this, load or getById could return a cached entity that still has the old
        // status.
        daoSession.clear();//清空session的缓存
    }

    public void clearPreDownloadRecord() {
        // Marks every record for the running app version as INSTALLED unless it already is. The
        // column names are unquoted here, and SQLite matches them to STATUS and VERSION regardless
        // of case.
        mUpdateDao.getDatabase()
                .execSQL("UPDATE 'UPDATE_INFO' SET status = ? WHERE version = ? AND status <> ?"
                        , new Object[]{
                                DownloadStatusEnum.INSTALLED.type,
                                GlobalConfig.getVersionName(),
                                DownloadStatusEnum.INSTALLED.type
                        });

        daoSession.clear();
    }

    public void initDownloadRecord(UpdateDO udo) {
        // Runs before the reset below, while udo still holds the old download id and file path
        // that removeDownload needs to cancel the download and delete the file.
        InstallPackageDownloader.getInstance().removeDownload(udo);
        UpdateInfo update = DoMapper.toUpdate(udo);
        update.setDownloadId("0");
        update.setDowloadFile("");
        update.setStatus(DownloadStatusEnum.INIT.type);
        mUpdateDao.update(update);
    }

}
