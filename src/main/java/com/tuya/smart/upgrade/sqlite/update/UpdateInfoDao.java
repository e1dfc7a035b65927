/*
 * Maps UpdateInfo objects to the UPDATE_INFO table for greenDAO. It creates and drops the table,
 * binds an entity's fields to insert and update statements, and rebuilds entities from query
 * cursors. Every mapping uses the same twelve-column order, id first and gmtCreate last. The
 * Properties ordinals, the CREATE TABLE columns, the bind indexes (ordinal plus one) and the
 * cursor offsets must therefore all change together.
 */
package com.tuya.smart.upgrade.sqlite.update;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tuya.smart.upgrade.sqlite.common.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class UpdateInfoDao extends AbstractDao<UpdateInfo, Long> {

    public static final String TABLENAME = "UPDATE_INFO";
    /**
     * Properties of entity UpdateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key. Its column is _id, while each other column is the
         * upper-case, underscore form of its field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property CurrentVersion = new Property(3, String.class, "currentVersion", false, "CURRENT_VERSION");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property DowloadFile = new Property(8, String.class, "dowloadFile", false, "DOWLOAD_FILE");
        public final static Property UpgradeLevel = new Property(9, int.class, "upgradeLevel", false, "UPGRADE_LEVEL");
        public final static Property Silent = new Property(10, int.class, "silent", false, "SILENT");
        /**
         * Stored as INTEGER milliseconds since the epoch; bindValues writes it and readEntity
         * reads it back.
         */
        public final static Property GmtCreate = new Property(11, Date.class, "gmtCreate", false, "GMT_CREATE");
    }

    ;

    public UpdateInfoDao(DaoConfig config) {
        super(config);
    }

    public UpdateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table already exists; when
        // it is false, the statement fails instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'UPDATE_INFO' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DOWNLOAD_ID' TEXT NOT NULL ," + // 1: downloadId
                "'VERSION' TEXT NOT NULL ," + // 2: version
                "'CURRENT_VERSION' TEXT NOT NULL ," + // 3: currentVersion
                "'URL' TEXT NOT NULL ," + // 4: url
                "'MD5' TEXT NOT NULL ," + // 5: md5
                "'MESSAGE' TEXT NOT NULL ," + // 6: message
                "'STATUS' INTEGER NOT NULL ," + // 7: status
                "'DOWLOAD_FILE' TEXT NOT NULL ," + // 8: dowloadFile
                "'UPGRADE_LEVEL' INTEGER NOT NULL ," + // 9: upgradeLevel
                "'SILENT' INTEGER NOT NULL ," + // 10: silent
                "'GMT_CREATE' INTEGER NOT NULL );"); // 11: gmtCreate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UPDATE_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UpdateInfo entity) {
        // greenDAO reuses the prepared statement, so values from the previous entity are cleared
        // before this one is bound.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so it is NULL and SQLite assigns the next rowid on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's bindString rejects null, so every String field must be set before insert or
        // update, in line with the NOT NULL columns.
        stmt.bindString(2, entity.getDownloadId());
        stmt.bindString(3, entity.getVersion());
        stmt.bindString(4, entity.getCurrentVersion());
        stmt.bindString(5, entity.getUrl());
        stmt.bindString(6, entity.getMd5());
        stmt.bindString(7, entity.getMessage());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindString(9, entity.getDowloadFile());
        stmt.bindLong(10, entity.getUpgradeLevel());
        stmt.bindLong(11, entity.getSilent());
        // gmtCreate must be non-null; the column holds its millisecond value.
        stmt.bindLong(12, entity.getGmtCreate().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UpdateInfo readEntity(Cursor cursor, int offset) {
        // Reads the columns in table order starting at offset, and rebuilds gmtCreate from its
        // stored milliseconds, the reverse of bind slot 12.
        UpdateInfo entity = new UpdateInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // downloadId
                cursor.getString(offset + 2), // version
                cursor.getString(offset + 3), // currentVersion
                cursor.getString(offset + 4), // url
                cursor.getString(offset + 5), // md5
                cursor.getString(offset + 6), // message
                cursor.getInt(offset + 7), // status
                cursor.getString(offset + 8), // dowloadFile
                cursor.getInt(offset + 9), // upgradeLevel
                cursor.getInt(offset + 10), // silent
                new Date(cursor.getLong(offset + 11)) // gmtCreate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UpdateInfo entity, int offset) {
        // Fills an existing object in the same column order instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadId(cursor.getString(offset + 1));
        entity.setVersion(cursor.getString(offset + 2));
        entity.setCurrentVersion(cursor.getString(offset + 3));
        entity.setUrl(cursor.getString(offset + 4));
        entity.setMd5(cursor.getString(offset + 5));
        entity.setMessage(cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setDowloadFile(cursor.getString(offset + 8));
        entity.setUpgradeLevel(cursor.getInt(offset + 9));
        entity.setSilent(cursor.getInt(offset + 10));
        entity.setGmtCreate(new Date(cursor.getLong(offset + 11)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(UpdateInfo entity, long rowId) {
        // Copies the new SQLite rowid into the entity, so an entity inserted with a null id holds
        // its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UpdateInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO that UpdateInfo objects may be changed in place, as
        // readEntity(cursor, entity, offset) does.
        return true;
    }
}
