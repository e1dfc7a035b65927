/*
 * Maps InjectedAudioFile objects to rows of the injected_audio_file table through Room. It offers
 * bulk insert-or-replace, update by key, deletion of every row or of one key, lookup by key, and a
 * full listing with the newest rows first. The constructor builds all statement holders once from
 * the given database. Each query or write method first runs Room's suspending-transaction guard.
 * Writes run inside a transaction that commits only if the statement finished without throwing.
 * Reads copy each cursor row, column by column, into a new InjectedAudioFile, turning SQL NULL
 * into Java null for every column except timestamp.
 */
package com.calverex.smart.ai.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.smart.ai.db.entity.InjectedAudioFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compiled Room DAO implementation for {@link InjectedAudioFileDao}.
 */
public final class InjectedAudioFileDao_Impl implements InjectedAudioFileDao {
    /**
     * Every statement and transaction in this class runs against this database, which is supplied
     * once at construction.
     */
    private final RoomDatabase database;

    /**
     * Binds all fifteen columns of an entity into the INSERT OR REPLACE statement that insertAll
     * uses.
     */
    private final EntityInsertionAdapter<InjectedAudioFile> inserter;

    /**
     * Binds an entity into the keyed UPDATE statement that update uses; it needs sixteen
     * placeholders because the key appears twice.
     */
    private final EntityDeletionOrUpdateAdapter<InjectedAudioFile> updater;

    /**
     * A reusable DELETE with no WHERE clause, executed by deleteAll.
     */
    private final SharedSQLiteStatement clearer;

    /**
     * A reusable DELETE for one key, executed by deleteByKey; its single placeholder is bound on
     * each call.
     */
    private final SharedSQLiteStatement removeByKeySql;
    /**
     * Its SQL deletes rows that match both filePath and timestamp; placeholder 1 takes the path
     * and placeholder 2 takes the timestamp.
     */
    private final SharedSQLiteStatement removeByPathAndTimestampSql;
    /**
     * Its SQL removes every row with the given filePath, whatever their timestamps.
     */
    private final SharedSQLiteStatement forgetPathSql;
    /**
     * Its SQL removes rows whose timestamp is strictly below the bound value; for example, a bound
     * value of 1000 deletes a row stamped 999 but keeps one stamped 1000.
     */
    private final SharedSQLiteStatement trimToLimitSql;

    /**
     * Only builds the holders here; each holder compiles its SQL from createQuery when a statement
     * is first acquired.
     */
    public InjectedAudioFileDao_Impl(final RoomDatabase database) {
        super();
        this.database = database;

        this.inserter = new EntityInsertionAdapter<InjectedAudioFile>(database) {
            @Override
            public void bind(final SupportSQLiteStatement s, final InjectedAudioFile entity) {
                // Placeholder positions must follow the column list in createQuery: 1 is key, 2
                // fileUri, 3 filePath, 4 timestamp, and so on up to 15, errorMessage. Each
                // nullable field binds an explicit NULL instead of leaving its slot unbound.
                if (entity.getKey() == null) {
                    s.bindNull(1);
                } else {
                    s.bindString(1, entity.getKey());
                }
                if (entity.getFileUri() == null) {
                    s.bindNull(2);
                } else {
                    s.bindString(2, entity.getFileUri());
                }
                if (entity.getFilePath() == null) {
                    s.bindNull(3);
                } else {
                    s.bindString(3, entity.getFilePath());
                }
                // timestamp comes from a primitive getter, so it is always bound as a number and
                // has no null branch.
                s.bindLong(4, entity.getTimestamp());
                if (entity.getFileSize() == null) {
                    s.bindNull(5);
                } else {
                    s.bindLong(5, entity.getFileSize());
                }
                if (entity.getLastModified() == null) {
                    s.bindNull(6);
                } else {
                    s.bindLong(6, entity.getLastModified());
                }
                if (entity.getDuration() == null) {
                    s.bindNull(7);
                } else {
                    s.bindLong(7, entity.getDuration());
                }
                if (entity.getSampleRate() == null) {
                    s.bindNull(8);
                } else {
                    s.bindLong(8, entity.getSampleRate());
                }
                if (entity.getBitrate() == null) {
                    s.bindNull(9);
                } else {
                    s.bindLong(9, entity.getBitrate());
                }
                if (entity.getMimeType() == null) {
                    s.bindNull(10);
                } else {
                    s.bindString(10, entity.getMimeType());
                }
                if (entity.getChannels() == null) {
                    s.bindNull(11);
                } else {
                    s.bindLong(11, entity.getChannels());
                }
                if (entity.getAmplitudePath() == null) {
                    s.bindNull(12);
                } else {
                    s.bindString(12, entity.getAmplitudePath());
                }
                if (entity.getImportFilePath() == null) {
                    s.bindNull(13);
                } else {
                    s.bindString(13, entity.getImportFilePath());
                }
                if (entity.getErrorCode() == null) {
                    s.bindNull(14);
                } else {
                    s.bindLong(14, entity.getErrorCode());
                }
                if (entity.getErrorMessage() == null) {
                    s.bindNull(15);
                } else {
                    s.bindString(15, entity.getErrorMessage());
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that collides with an existing one on a UNIQUE or PRIMARY
                // KEY constraint makes SQLite delete the old row and insert the new one, rather
                // than fail.
                return "INSERT OR REPLACE INTO `injected_audio_file` (`key`,`fileUri`,`filePath`,`timestamp`,`fileSize`,`lastModified`,`duration`,`sampleRate`,`bitrate`,`mimeType`,`channels`,`amplitudePath`,`importFilePath`,`errorCode`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        this.updater = new EntityDeletionOrUpdateAdapter<InjectedAudioFile>(database) {
            @Override
            public void bind(final SupportSQLiteStatement s, final InjectedAudioFile entity) {
                // Positions 1 to 15 fill the SET list in the same order the insert binding uses.
                // Any change to the column order must be made in both adapters and in both SQL
                // strings.
                if (entity.getKey() == null) {
                    s.bindNull(1);
                } else {
                    s.bindString(1, entity.getKey());
                }
                if (entity.getFileUri() == null) {
                    s.bindNull(2);
                } else {
                    s.bindString(2, entity.getFileUri());
                }
                if (entity.getFilePath() == null) {
                    s.bindNull(3);
                } else {
                    s.bindString(3, entity.getFilePath());
                }
                s.bindLong(4, entity.getTimestamp());
                if (entity.getFileSize() == null) {
                    s.bindNull(5);
                } else {
                    s.bindLong(5, entity.getFileSize());
                }
                if (entity.getLastModified() == null) {
                    s.bindNull(6);
                } else {
                    s.bindLong(6, entity.getLastModified());
                }
                if (entity.getDuration() == null) {
                    s.bindNull(7);
                } else {
                    s.bindLong(7, entity.getDuration());
                }
                if (entity.getSampleRate() == null) {
                    s.bindNull(8);
                } else {
                    s.bindLong(8, entity.getSampleRate());
                }
                if (entity.getBitrate() == null) {
                    s.bindNull(9);
                } else {
                    s.bindLong(9, entity.getBitrate());
                }
                if (entity.getMimeType() == null) {
                    s.bindNull(10);
                } else {
                    s.bindString(10, entity.getMimeType());
                }
                if (entity.getChannels() == null) {
                    s.bindNull(11);
                } else {
                    s.bindLong(11, entity.getChannels());
                }
                if (entity.getAmplitudePath() == null) {
                    s.bindNull(12);
                } else {
                    s.bindString(12, entity.getAmplitudePath());
                }
                if (entity.getImportFilePath() == null) {
                    s.bindNull(13);
                } else {
                    s.bindString(13, entity.getImportFilePath());
                }
                if (entity.getErrorCode() == null) {
                    s.bindNull(14);
                } else {
                    s.bindLong(14, entity.getErrorCode());
                }
                if (entity.getErrorMessage() == null) {
                    s.bindNull(15);
                } else {
                    s.bindString(15, entity.getErrorMessage());
                }
                // Position 16 is the WHERE key, so the row is found by the entity's own key and
                // key is rewritten to the same value. A null key matches nothing, because key =
                // NULL is never true in SQL.
                if (entity.getKey() == null) {
                    s.bindNull(16);
                } else {
                    s.bindString(16, entity.getKey());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation undoes this statement's change and throws,
                // so the caller's transaction is never marked successful.
                return "UPDATE OR ABORT `injected_audio_file` SET `key` = ?,`fileUri` = ?,`filePath` = ?,`timestamp` = ?,`fileSize` = ?,`lastModified` = ?,`duration` = ?,`sampleRate` = ?,`bitrate` = ?,`mimeType` = ?,`channels` = ?,`amplitudePath` = ?,`importFilePath` = ?,`errorCode` = ?,`errorMessage` = ? WHERE `key` = ?";
            }
        };

        this.clearer = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row but keeps the table and its schema.
                final String query = "DELETE FROM injected_audio_file";
                return query;
            }
        };

        this.removeByKeySql = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM injected_audio_file WHERE key = ?";
                return query;
            }
        };
        this.removeByPathAndTimestampSql = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM injected_audio_file WHERE filePath = ? AND timestamp = ?";
                return query;
            }
        };
        this.forgetPathSql = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM injected_audio_file WHERE filePath = ?";
                return query;
            }
        };
        this.trimToLimitSql = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM injected_audio_file WHERE timestamp < ?";
                return query;
            }
        };
    }

    /**
     * Type converters needed by this DAO; there are none.
     */
    public static List<Class<?>> emptyClassList() {
        // The returned list is the shared immutable empty list, so callers cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Room's check that rejects this blocking call when it is made inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins. The finally block releases it
        // after the transaction ends, so the holder gets it back even when execution throws.
        final SupportSQLiteStatement stmt = clearer.acquire();
        database.beginTransaction();
        try {
            // The count of deleted rows is discarded, so an already empty table is not an error.
            stmt.executeUpdateDelete();
            // Reached only when the delete did not throw; otherwise endTransaction rolls the
            // change back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearer.release(stmt);
        }
    }

    @Override
    public void insertAll(final List<InjectedAudioFile> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list shares one transaction, so if any row's insert throws, none of the
            // list's rows persist. An empty list commits an empty transaction.
            inserter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public InjectedAudioFile findByKey(final String key) {
        final String _sql = "SELECT * FROM injected_audio_file WHERE key = ?";
        // The second argument declares the number of placeholders, which is one here for the key.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL. Since key = NULL never holds, no row comes back and the method
        // returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indices are looked up by name once, before any row is read. A missing column
            // throws here, so a mismatch between schema and mapping fails early instead of reading
            // the wrong column.
            final int keyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int fileUriIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
            final int filePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            final int tsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int lastModifiedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            final int durationIdx = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int sampleRateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sampleRate");
            final int bitrateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
            final int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
            final int channelsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channels");
            final int amplitudePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "amplitudePath");
            final int importFilePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "importFilePath");
            final int errorCodeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            final int errorMessageIdx = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            // Stays null when the cursor is empty, which is how a missing key is reported.
            InjectedAudioFile result = null;
            // Only the first row is read; if several rows matched the key, the others are ignored.
            if(cursor.moveToFirst()) {
                final String _tmpKey;
                if (cursor.isNull(keyIdx)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = cursor.getString(keyIdx);
                }
                final String _tmpFileUri;
                if (cursor.isNull(fileUriIdx)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = cursor.getString(fileUriIdx);
                }
                final String _tmpFilePath;
                if (cursor.isNull(filePathIdx)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = cursor.getString(filePathIdx);
                }
                final long _tmpTimestamp;
                // timestamp is read straight into a primitive, with no isNull check.
                _tmpTimestamp = cursor.getLong(tsIdx);
                final Long _tmpFileSize;
                if (cursor.isNull(fileSizeIdx)) {
                    _tmpFileSize = null;
                } else {
                    _tmpFileSize = cursor.getLong(fileSizeIdx);
                }
                final Long _tmpLastModified;
                if (cursor.isNull(lastModifiedIdx)) {
                    _tmpLastModified = null;
                } else {
                    _tmpLastModified = cursor.getLong(lastModifiedIdx);
                }
                final Long _tmpDuration;
                if (cursor.isNull(durationIdx)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = cursor.getLong(durationIdx);
                }
                final Integer _tmpSampleRate;
                if (cursor.isNull(sampleRateIdx)) {
                    _tmpSampleRate = null;
                } else {
                    // sampleRate, bitrate, channels and errorCode are read with getInt into
                    // Integer. fileSize, lastModified and duration use getLong into Long.
                    _tmpSampleRate = cursor.getInt(sampleRateIdx);
                }
                final Integer _tmpBitrate;
                if (cursor.isNull(bitrateIdx)) {
                    _tmpBitrate = null;
                } else {
                    _tmpBitrate = cursor.getInt(bitrateIdx);
                }
                final String _tmpMimeType;
                if (cursor.isNull(mimeTypeIdx)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = cursor.getString(mimeTypeIdx);
                }
                final Integer _tmpChannels;
                if (cursor.isNull(channelsIdx)) {
                    _tmpChannels = null;
                } else {
                    _tmpChannels = cursor.getInt(channelsIdx);
                }
                final String _tmpAmplitudePath;
                if (cursor.isNull(amplitudePathIdx)) {
                    _tmpAmplitudePath = null;
                } else {
                    _tmpAmplitudePath = cursor.getString(amplitudePathIdx);
                }
                final String _tmpImportFilePath;
                if (cursor.isNull(importFilePathIdx)) {
                    _tmpImportFilePath = null;
                } else {
                    _tmpImportFilePath = cursor.getString(importFilePathIdx);
                }
                final Integer _tmpErrorCode;
                if (cursor.isNull(errorCodeIdx)) {
                    _tmpErrorCode = null;
                } else {
                    _tmpErrorCode = cursor.getInt(errorCodeIdx);
                }
                final String _tmpErrorMessage;
                if (cursor.isNull(errorMessageIdx)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = cursor.getString(errorMessageIdx);
                }
                // Arguments are passed positionally, so their order must match the
                // InjectedAudioFile constructor's parameter order.
                result = new InjectedAudioFile(_tmpKey,_tmpFileUri,_tmpFilePath,_tmpTimestamp,_tmpFileSize,_tmpLastModified,_tmpDuration,_tmpSampleRate,_tmpBitrate,_tmpMimeType,_tmpChannels,_tmpAmplitudePath,_tmpImportFilePath,_tmpErrorCode,_tmpErrorMessage);
            }
            return result;
        } finally {
            // Runs on both return and exception. It closes the cursor and releases the query
            // object back to Room, after which the query must not be touched.
            cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final InjectedAudioFile entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the entity and executes the update. A key with no matching row changes
            // zero rows and throws nothing, so update never inserts.
            updater.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByKey(final String key) {
        database.assertNotSuspendingTransaction();
        // The key is bound before the transaction begins; the finally block releases the statement
        // after the transaction ends.
        final SupportSQLiteStatement stmt = removeByKeySql.acquire();
        int _argIndex = 1;
        if (key == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, key);
        }
        database.beginTransaction();
        try {
            // A key that matches no row deletes nothing and raises no error.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            removeByKeySql.release(stmt);
        }
    }

    @Override
    public List<InjectedAudioFile> getAll() {
        // Newest rows come first; rows with equal timestamps have no guaranteed order relative to
        // each other.
        final String _sql = "SELECT * FROM injected_audio_file ORDER BY timestamp DESC";
        // Zero placeholders, because this query takes no arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int keyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int fileUriIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
            final int filePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            final int tsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int lastModifiedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            final int durationIdx = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int sampleRateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sampleRate");
            final int bitrateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
            final int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
            final int channelsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channels");
            final int amplitudePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "amplitudePath");
            final int importFilePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "importFilePath");
            final int errorCodeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            final int errorMessageIdx = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            // Presized to the cursor's row count so the list does not grow while rows are added.
            final List<InjectedAudioFile> _result = new ArrayList<InjectedAudioFile>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row. An empty
            // table yields an empty list, never null.
            while(cursor.moveToNext()) {
                final InjectedAudioFile _item;
                final String _tmpKey;
                if (cursor.isNull(keyIdx)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = cursor.getString(keyIdx);
                }
                final String _tmpFileUri;
                if (cursor.isNull(fileUriIdx)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = cursor.getString(fileUriIdx);
                }
                final String _tmpFilePath;
                if (cursor.isNull(filePathIdx)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = cursor.getString(filePathIdx);
                }
                final long _tmpTimestamp;
                // As in findByKey, timestamp skips the null check that every other column gets.
                _tmpTimestamp = cursor.getLong(tsIdx);
                final Long _tmpFileSize;
                if (cursor.isNull(fileSizeIdx)) {
                    _tmpFileSize = null;
                } else {
                    _tmpFileSize = cursor.getLong(fileSizeIdx);
                }
                final Long _tmpLastModified;
                if (cursor.isNull(lastModifiedIdx)) {
                    _tmpLastModified = null;
                } else {
                    _tmpLastModified = cursor.getLong(lastModifiedIdx);
                }
                final Long _tmpDuration;
                if (cursor.isNull(durationIdx)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = cursor.getLong(durationIdx);
                }
                final Integer _tmpSampleRate;
                if (cursor.isNull(sampleRateIdx)) {
                    _tmpSampleRate = null;
                } else {
                    _tmpSampleRate = cursor.getInt(sampleRateIdx);
                }
                final Integer _tmpBitrate;
                if (cursor.isNull(bitrateIdx)) {
                    _tmpBitrate = null;
                } else {
                    _tmpBitrate = cursor.getInt(bitrateIdx);
                }
                final String _tmpMimeType;
                if (cursor.isNull(mimeTypeIdx)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = cursor.getString(mimeTypeIdx);
                }
                final Integer _tmpChannels;
                if (cursor.isNull(channelsIdx)) {
                    _tmpChannels = null;
                } else {
                    _tmpChannels = cursor.getInt(channelsIdx);
                }
                final String _tmpAmplitudePath;
                if (cursor.isNull(amplitudePathIdx)) {
                    _tmpAmplitudePath = null;
                } else {
                    _tmpAmplitudePath = cursor.getString(amplitudePathIdx);
                }
                final String _tmpImportFilePath;
                if (cursor.isNull(importFilePathIdx)) {
                    _tmpImportFilePath = null;
                } else {
                    _tmpImportFilePath = cursor.getString(importFilePathIdx);
                }
                final Integer _tmpErrorCode;
                if (cursor.isNull(errorCodeIdx)) {
                    _tmpErrorCode = null;
                } else {
                    _tmpErrorCode = cursor.getInt(errorCodeIdx);
                }
                final String _tmpErrorMessage;
                if (cursor.isNull(errorMessageIdx)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = cursor.getString(errorMessageIdx);
                }
                // A new object is built for each row, so entries in the returned list are never
                // shared between rows.
                _item = new InjectedAudioFile(_tmpKey,_tmpFileUri,_tmpFilePath,_tmpTimestamp,_tmpFileSize,_tmpLastModified,_tmpDuration,_tmpSampleRate,_tmpBitrate,_tmpMimeType,_tmpChannels,_tmpAmplitudePath,_tmpImportFilePath,_tmpErrorCode,_tmpErrorMessage);
                _result.add(_item);
            }
            // The list is returned before the finally block closes the cursor, which is safe
            // because every value was already copied out of it.
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

}
