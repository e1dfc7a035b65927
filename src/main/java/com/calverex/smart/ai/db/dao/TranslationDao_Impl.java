/*
 * Maps TranslateFileEntity objects to and from rows of the translate_file table through a
 * RoomDatabase. Writes go through two adapters built once in the constructor. The insertion
 * adapter binds 23 entity fields to an INSERT. The update adapter binds those same 23 fields and
 * then fileId again for its WHERE clause. Reads run a SELECT, walk the Cursor and copy each column
 * into a new entity, turning NULL columns into null fields. Each TranslationDao method asserts it
 * is not in a suspending transaction before querying, and each write is wrapped in begin,
 * setTransactionSuccessful and end, so a thrown exception leaves it uncommitted.
 */
package com.calverex.smart.ai.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.smart.ai.db.entity.TranslateFileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TranslationDao on one RoomDatabase. Its only state is the database and the two write
 * adapters, all final and set in the constructor.
 */
public final class TranslationDao_Impl implements TranslationDao {
    /**
     * Database that every query, compiled statement and transaction in this class goes through;
     * both adapters are also built against it.
     */
    private final RoomDatabase __db;
    /**
     * Owns the INSERT statement for insert(). Its bind order must match the column list in its
     * createQuery, positions 1 through 23, or values land in the wrong columns.
     */
    private final EntityInsertionAdapter<TranslateFileEntity> __insertionAdapterOfTranslateFileEntity;
    /**
     * Used here only for UPDATE, through update(). Its statement has 24 placeholders: 23 SET
     * values plus fileId for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<TranslateFileEntity> __updateAdapterOfTranslateFileEntity;

    /**
     * Builds both write adapters once so every later insert or update call reuses the same adapter
     * objects rather than rebuilding them.
     */
    public TranslationDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Anonymous insertion adapter: bind fills the placeholders and createQuery supplies the
        // SQL text they belong to.
        this.__insertionAdapterOfTranslateFileEntity = new EntityInsertionAdapter<TranslateFileEntity>(roomDatabase) {
            // Copies the entity's 23 fields into the statement in column order. Every field is a
            // boxed type or String, so each one is checked for null and bound with bindNull rather
            // than unboxed, which would throw a NullPointerException.
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TranslateFileEntity translateFileEntity) {
                // A null fileId is stored as SQL NULL. What the table then does with that row
                // depends on its schema, not on this code.
                if (translateFileEntity.getFileId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    // longValue unboxes only after the null check above, so this line never sees a
                    // null Long.
                    supportSQLiteStatement.bindLong(1, translateFileEntity.getFileId().longValue());
                }
                if (translateFileEntity.getNoteFileId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, translateFileEntity.getNoteFileId().longValue());
                }
                if (translateFileEntity.getUid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    // Strings go through bindString; the same null-first pattern keeps a missing
                    // value as SQL NULL instead of an empty string.
                    supportSQLiteStatement.bindString(3, translateFileEntity.getUid());
                }
                if (translateFileEntity.getDirectoryId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, translateFileEntity.getDirectoryId().longValue());
                }
                if (translateFileEntity.getDeviceUniqueId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, translateFileEntity.getDeviceUniqueId());
                }
                if (translateFileEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, translateFileEntity.getName());
                }
                if (translateFileEntity.getRecordTime() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, translateFileEntity.getRecordTime().longValue());
                }
                if (translateFileEntity.getDuration() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, translateFileEntity.getDuration().longValue());
                }
                if (translateFileEntity.getRecordType() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    // Integer fields such as recordType are bound with bindLong because the
                    // statement has no int binder; intValue widens safely, so a recordType of 3 is
                    // stored as 3.
                    supportSQLiteStatement.bindLong(9, translateFileEntity.getRecordType().intValue());
                }
                if (translateFileEntity.getAudioFormat() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, translateFileEntity.getAudioFormat().intValue());
                }
                if (translateFileEntity.getDeviceId() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, translateFileEntity.getDeviceId());
                }
                if (translateFileEntity.getSource() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, translateFileEntity.getSource().intValue());
                }
                if (translateFileEntity.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, translateFileEntity.getFilePath());
                }
                if (translateFileEntity.getWavFilePath() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    // wavFilePath and filePath are bound independently; either can be null while
                    // the other holds a value.
                    supportSQLiteStatement.bindString(14, translateFileEntity.getWavFilePath());
                }
                if (translateFileEntity.getAmplitudes() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    // amplitudes is bound as one String; any structure inside it is decided by
                    // whoever builds the entity, not here.
                    supportSQLiteStatement.bindString(15, translateFileEntity.getAmplitudes());
                }
                if (translateFileEntity.getVisit() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, translateFileEntity.getVisit().intValue());
                }
                if (translateFileEntity.getOriginalLanguage() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, translateFileEntity.getOriginalLanguage());
                }
                if (translateFileEntity.getTargetLanguage() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, translateFileEntity.getTargetLanguage());
                }
                if (translateFileEntity.getOriginalText() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, translateFileEntity.getOriginalText());
                }
                if (translateFileEntity.getTargetText() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, translateFileEntity.getTargetText());
                }
                if (translateFileEntity.getRecordId() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, translateFileEntity.getRecordId());
                }
                if (translateFileEntity.getAgentId() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, translateFileEntity.getAgentId());
                }
                if (translateFileEntity.getGid() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    // gid is the last of the 23 positions; appending a column means adding a bind
                    // here at position 24 and extending the column list below.
                    supportSQLiteStatement.bindString(23, translateFileEntity.getGid());
                }
            }

            // INSERT OR ABORT: a row that breaks a table constraint aborts this statement and
            // makes the insert call throw. insert() then never reaches setTransactionSuccessful.
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Column names and their order must stay in step with the bind positions above;
                // position 1 is fileId, 23 is gid.
                return "INSERT OR ABORT INTO `translate_file` (`fileId`,`noteFileId`,`uid`,`directoryId`,`deviceUniqueId`,`name`,`recordTime`,`duration`,`recordType`,`audioFormat`,`deviceId`,`source`,`filePath`,`wavFilePath`,`amplitudes`,`visit`,`originalLanguage`,`targetLanguage`,`originalText`,`targetText`,`recordId`,`agentId`,`gid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Anonymous update adapter that rewrites every column of the row whose fileId matches the
        // entity's fileId.
        this.__updateAdapterOfTranslateFileEntity = new EntityDeletionOrUpdateAdapter<TranslateFileEntity>(roomDatabase) {
            // Binds the same 23 SET values in the same order as the insertion adapter, then binds
            // fileId once more at position 24 for the WHERE clause.
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TranslateFileEntity translateFileEntity) {
                // Positions 1 to 23 mirror the INSERT binding exactly, so the SET list and the
                // entity fields line up column for column.
                if (translateFileEntity.getFileId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, translateFileEntity.getFileId().longValue());
                }
                if (translateFileEntity.getNoteFileId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, translateFileEntity.getNoteFileId().longValue());
                }
                if (translateFileEntity.getUid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, translateFileEntity.getUid());
                }
                if (translateFileEntity.getDirectoryId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, translateFileEntity.getDirectoryId().longValue());
                }
                if (translateFileEntity.getDeviceUniqueId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, translateFileEntity.getDeviceUniqueId());
                }
                if (translateFileEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, translateFileEntity.getName());
                }
                if (translateFileEntity.getRecordTime() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, translateFileEntity.getRecordTime().longValue());
                }
                if (translateFileEntity.getDuration() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, translateFileEntity.getDuration().longValue());
                }
                if (translateFileEntity.getRecordType() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, translateFileEntity.getRecordType().intValue());
                }
                if (translateFileEntity.getAudioFormat() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, translateFileEntity.getAudioFormat().intValue());
                }
                if (translateFileEntity.getDeviceId() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, translateFileEntity.getDeviceId());
                }
                if (translateFileEntity.getSource() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, translateFileEntity.getSource().intValue());
                }
                if (translateFileEntity.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, translateFileEntity.getFilePath());
                }
                if (translateFileEntity.getWavFilePath() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, translateFileEntity.getWavFilePath());
                }
                if (translateFileEntity.getAmplitudes() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, translateFileEntity.getAmplitudes());
                }
                if (translateFileEntity.getVisit() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, translateFileEntity.getVisit().intValue());
                }
                if (translateFileEntity.getOriginalLanguage() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, translateFileEntity.getOriginalLanguage());
                }
                if (translateFileEntity.getTargetLanguage() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, translateFileEntity.getTargetLanguage());
                }
                if (translateFileEntity.getOriginalText() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, translateFileEntity.getOriginalText());
                }
                if (translateFileEntity.getTargetText() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, translateFileEntity.getTargetText());
                }
                if (translateFileEntity.getRecordId() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, translateFileEntity.getRecordId());
                }
                if (translateFileEntity.getAgentId() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, translateFileEntity.getAgentId());
                }
                if (translateFileEntity.getGid() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, translateFileEntity.getGid());
                }
                // Position 24 feeds WHERE fileId = ?. If fileId is null the clause becomes fileId
                // = NULL, which is never true in SQL, so no row is changed and no error is raised.
                if (translateFileEntity.getFileId() == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindLong(24, translateFileEntity.getFileId().longValue());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // UPDATE OR ABORT also sets fileId, but to the same value the WHERE matched. A
                // constraint violation aborts the statement and the exception reaches update().
                return "UPDATE OR ABORT `translate_file` SET `fileId` = ?,`noteFileId` = ?,`uid` = ?,`directoryId` = ?,`deviceUniqueId` = ?,`name` = ?,`recordTime` = ?,`duration` = ?,`recordType` = ?,`audioFormat` = ?,`deviceId` = ?,`source` = ?,`filePath` = ?,`wavFilePath` = ?,`amplitudes` = ?,`visit` = ?,`originalLanguage` = ?,`targetLanguage` = ?,`originalText` = ?,`targetText` = ?,`recordId` = ?,`agentId` = ?,`gid` = ? WHERE `fileId` = ?";
            }
        };
    }

    /**
     * Builds one entity from the cursor's current row without moving the cursor. Unlike getById,
     * it tolerates missing columns, which queryRaw needs because a raw query may select any subset
     * of columns.
     */
    private TranslateFileEntity __entityCursorConverter_comCalverexSmartAiDbEntityTranslateFileEntity(Cursor cursor) {
        // getColumnIndex returns -1 for a column the cursor lacks. For example, with SELECT
        // fileId, name FROM translate_file, only these two indexes are found and the other 21 stay
        // -1.
        int columnIndex = CursorUtil.getColumnIndex(cursor, "fileId");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "noteFileId");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "uid");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "directoryId");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "deviceUniqueId");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "name");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "recordTime");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "duration");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "recordType");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "audioFormat");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "deviceId");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "source");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor, "filePath");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor, "wavFilePath");
        int columnIndex15 = CursorUtil.getColumnIndex(cursor, "amplitudes");
        int columnIndex16 = CursorUtil.getColumnIndex(cursor, "visit");
        int columnIndex17 = CursorUtil.getColumnIndex(cursor, "originalLanguage");
        int columnIndex18 = CursorUtil.getColumnIndex(cursor, "targetLanguage");
        int columnIndex19 = CursorUtil.getColumnIndex(cursor, "originalText");
        int columnIndex20 = CursorUtil.getColumnIndex(cursor, "targetText");
        int columnIndex21 = CursorUtil.getColumnIndex(cursor, "recordId");
        int columnIndex22 = CursorUtil.getColumnIndex(cursor, "agentId");
        int columnIndex23 = CursorUtil.getColumnIndex(cursor, "gid");
        // Fields whose column is absent are never set below, so they keep whatever the no-argument
        // constructor gave them.
        TranslateFileEntity translateFileEntity = new TranslateFileEntity();
        // The -1 guard skips absent columns. Reading index -1 would fail rather than give a value.
        if (columnIndex != -1) {
            // isNull is checked first because getLong's result for a NULL column is
            // implementation-defined; this keeps a stored NULL as null and apart from a stored 0.
            translateFileEntity.setFileId(cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex)));
        }
        if (columnIndex2 != -1) {
            translateFileEntity.setNoteFileId(cursor.isNull(columnIndex2) ? null : Long.valueOf(cursor.getLong(columnIndex2)));
        }
        if (columnIndex3 != -1) {
            translateFileEntity.setUid(cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3));
        }
        if (columnIndex4 != -1) {
            translateFileEntity.setDirectoryId(cursor.isNull(columnIndex4) ? null : Long.valueOf(cursor.getLong(columnIndex4)));
        }
        if (columnIndex5 != -1) {
            translateFileEntity.setDeviceUniqueId(cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5));
        }
        if (columnIndex6 != -1) {
            translateFileEntity.setName(cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6));
        }
        if (columnIndex7 != -1) {
            translateFileEntity.setRecordTime(cursor.isNull(columnIndex7) ? null : Long.valueOf(cursor.getLong(columnIndex7)));
        }
        if (columnIndex8 != -1) {
            translateFileEntity.setDuration(cursor.isNull(columnIndex8) ? null : Long.valueOf(cursor.getLong(columnIndex8)));
        }
        if (columnIndex9 != -1) {
            // Integer columns such as recordType are read with getInt and boxed, and the same
            // isNull check keeps NULL as null.
            translateFileEntity.setRecordType(cursor.isNull(columnIndex9) ? null : Integer.valueOf(cursor.getInt(columnIndex9)));
        }
        if (columnIndex10 != -1) {
            translateFileEntity.setAudioFormat(cursor.isNull(columnIndex10) ? null : Integer.valueOf(cursor.getInt(columnIndex10)));
        }
        if (columnIndex11 != -1) {
            translateFileEntity.setDeviceId(cursor.isNull(columnIndex11) ? null : cursor.getString(columnIndex11));
        }
        if (columnIndex12 != -1) {
            translateFileEntity.setSource(cursor.isNull(columnIndex12) ? null : Integer.valueOf(cursor.getInt(columnIndex12)));
        }
        if (columnIndex13 != -1) {
            translateFileEntity.setFilePath(cursor.isNull(columnIndex13) ? null : cursor.getString(columnIndex13));
        }
        if (columnIndex14 != -1) {
            translateFileEntity.setWavFilePath(cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14));
        }
        if (columnIndex15 != -1) {
            translateFileEntity.setAmplitudes(cursor.isNull(columnIndex15) ? null : cursor.getString(columnIndex15));
        }
        if (columnIndex16 != -1) {
            translateFileEntity.setVisit(cursor.isNull(columnIndex16) ? null : Integer.valueOf(cursor.getInt(columnIndex16)));
        }
        if (columnIndex17 != -1) {
            translateFileEntity.setOriginalLanguage(cursor.isNull(columnIndex17) ? null : cursor.getString(columnIndex17));
        }
        if (columnIndex18 != -1) {
            translateFileEntity.setTargetLanguage(cursor.isNull(columnIndex18) ? null : cursor.getString(columnIndex18));
        }
        if (columnIndex19 != -1) {
            translateFileEntity.setOriginalText(cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19));
        }
        if (columnIndex20 != -1) {
            translateFileEntity.setTargetText(cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20));
        }
        if (columnIndex21 != -1) {
            translateFileEntity.setRecordId(cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21));
        }
        if (columnIndex22 != -1) {
            translateFileEntity.setAgentId(cursor.isNull(columnIndex22) ? null : cursor.getString(columnIndex22));
        }
        if (columnIndex23 != -1) {
            // gid is the last column handled; columns present in the cursor but not listed here
            // are ignored.
            translateFileEntity.setGid(cursor.isNull(columnIndex23) ? null : cursor.getString(columnIndex23));
        }
        // The entity is returned even if no column matched; then all its fields are constructor
        // defaults.
        return translateFileEntity;
    }

    /**
     * Empty because every column maps directly to Long, Integer or String, so no type converter
     * class is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.calverex.smart.ai.db.dao.TranslationDao
    public List<TranslateFileEntity> queryRaw(SupportSQLiteQuery supportSQLiteQuery) {
        // Throws if called inside a suspending transaction, which these blocking methods do not
        // join.
        this.__db.assertNotSuspendingTransaction();
        // Executes the query with no cancellation signal, so the call runs until SQLite finishes
        // it.
        Cursor query = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
        try {
            // Sizes the list from the row count up front. A query with no rows yields an empty
            // list, never null.
            ArrayList<TranslateFileEntity> arrayList = new ArrayList<>(query.getCount());
            // A fresh cursor starts before the first row, so moveToNext visits row 1 first and
            // returns false after the last row.
            while (query.moveToNext()) {
                arrayList.add(__entityCursorConverter_comCalverexSmartAiDbEntityTranslateFileEntity(query));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the cursor even if conversion throws partway through the
            // rows.
            query.close();
        }
    }

    @Override // com.calverex.smart.ai.db.dao.TranslationDao
    public TranslateFileEntity getById(long j) {
        // Takes a pooled query object with room for one argument; it must be handed back with
        // release once the cursor is done.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM translate_file WHERE fileId= ?", 1);
        // Binds j as the single fileId argument at position 1.
        acquire.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        // Stays null unless moveToFirst finds a row, which is how a missing id becomes a null
        // result.
        TranslateFileEntity translateFileEntity = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // The OrThrow variant throws IllegalArgumentException if SELECT * lacks a column. This
            // is stricter than the shared converter: a table missing any of the 23 columns fails
            // before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fileId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "noteFileId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "directoryId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "deviceUniqueId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "recordTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "recordType");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "audioFormat");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "deviceId");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "source");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "filePath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "wavFilePath");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "amplitudes");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "visit");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "originalLanguage");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "targetLanguage");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "originalText");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "targetText");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "recordId");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "agentId");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "gid");
            // moveToFirst returns false on an empty result, leaving the result null. Any extra
            // rows are ignored and only the first is mapped.
            if (query.moveToFirst()) {
                TranslateFileEntity translateFileEntity2 = new TranslateFileEntity();
                // Same isNull-then-read pattern as the converter, but every index is known to be
                // valid, so there is no -1 guard.
                translateFileEntity2.setFileId(query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow)));
                translateFileEntity2.setNoteFileId(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2)));
                translateFileEntity2.setUid(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                translateFileEntity2.setDirectoryId(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                translateFileEntity2.setDeviceUniqueId(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                translateFileEntity2.setName(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                translateFileEntity2.setRecordTime(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7)));
                translateFileEntity2.setDuration(query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)));
                translateFileEntity2.setRecordType(query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9)));
                translateFileEntity2.setAudioFormat(query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10)));
                translateFileEntity2.setDeviceId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                translateFileEntity2.setSource(query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12)));
                translateFileEntity2.setFilePath(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                translateFileEntity2.setWavFilePath(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14));
                translateFileEntity2.setAmplitudes(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                translateFileEntity2.setVisit(query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16)));
                translateFileEntity2.setOriginalLanguage(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                translateFileEntity2.setTargetLanguage(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                translateFileEntity2.setOriginalText(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                translateFileEntity2.setTargetText(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                translateFileEntity2.setRecordId(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                translateFileEntity2.setAgentId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                translateFileEntity2.setGid(query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23));
                translateFileEntity = translateFileEntity2;
            }
            // The cursor is closed before the query is released. release returns the query object
            // to the shared pool, so it must not be touched afterwards.
            query.close();
            acquire.release();
            return translateFileEntity;
        } catch (Throwable th) {
            query.close();
            acquire.release();
            throw th;
        }
    }

    @Override // com.calverex.smart.ai.db.dao.TranslationDao
    public TranslateFileEntity getByRecordId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM translate_file WHERE recordId= ?", 1);
        // A null argument binds SQL NULL, and recordId = NULL is never true. A null lookup
        // therefore returns null even if rows with a null recordId exist.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The assertion comes after binding but before any database access, like getById.
        this.__db.assertNotSuspendingTransaction();
        TranslateFileEntity translateFileEntity = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Strict column lookup, as in getById; SELECT * must expose all 23 columns or this
            // throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fileId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "noteFileId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "directoryId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "deviceUniqueId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "recordTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "recordType");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "audioFormat");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "deviceId");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "source");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "filePath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "wavFilePath");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "amplitudes");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "visit");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "originalLanguage");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "targetLanguage");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "originalText");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "targetText");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "recordId");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "agentId");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "gid");
            // There is no ORDER BY. When several rows share a recordId, which one comes first is
            // up to SQLite, and only that one is returned.
            if (query.moveToFirst()) {
                TranslateFileEntity translateFileEntity2 = new TranslateFileEntity();
                translateFileEntity2.setFileId(query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow)));
                translateFileEntity2.setNoteFileId(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2)));
                translateFileEntity2.setUid(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                translateFileEntity2.setDirectoryId(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                translateFileEntity2.setDeviceUniqueId(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                translateFileEntity2.setName(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                translateFileEntity2.setRecordTime(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7)));
                translateFileEntity2.setDuration(query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)));
                translateFileEntity2.setRecordType(query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9)));
                translateFileEntity2.setAudioFormat(query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10)));
                translateFileEntity2.setDeviceId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                translateFileEntity2.setSource(query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12)));
                translateFileEntity2.setFilePath(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                translateFileEntity2.setWavFilePath(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14));
                translateFileEntity2.setAmplitudes(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                translateFileEntity2.setVisit(query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16)));
                translateFileEntity2.setOriginalLanguage(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                translateFileEntity2.setTargetLanguage(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                translateFileEntity2.setOriginalText(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                translateFileEntity2.setTargetText(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                translateFileEntity2.setRecordId(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                translateFileEntity2.setAgentId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                translateFileEntity2.setGid(query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23));
                translateFileEntity = translateFileEntity2;
            }
            // Returning from inside try still runs the finally block, so the cursor is closed and
            // the query released on every path.
            return translateFileEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.calverex.smart.ai.db.dao.TranslationDao
    public long insert(TranslateFileEntity translateFileEntity) {
        this.__db.assertNotSuspendingTransaction();
        // The transaction covers just this insert. If the insert throws, setTransactionSuccessful
        // is skipped and endTransaction leaves nothing committed.
        this.__db.beginTransaction();
        try {
            // The adapter binds the entity with the insertion bind method above, executes the
            // INSERT OR ABORT and reads back the new row id.
            long insertAndReturnId = this.__insertionAdapterOfTranslateFileEntity.insertAndReturnId(translateFileEntity);
            // Reached only when the insert succeeded; without this call, endTransaction would not
            // commit the new row.
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Always ends the transaction, committing only if it was marked successful above.
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.smart.ai.db.dao.TranslationDao
    public void deleteByFileIds(List<Long> list) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is built per call because the number of placeholders depends on the list size.
        // For [5, null, 9] the text becomes DELETE FROM translate_file WHERE fileId IN (?,?,?).
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM translate_file WHERE fileId IN (");
        // A null list throws NullPointerException here, before any statement is compiled.
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        // Compiled fresh on each call rather than shared, since its text changes with the list
        // size.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        // SQLite parameters are 1-based, so binding starts at 1. i advances once per element,
        // which keeps the bind count equal to the placeholder count.
        int i = 1;
        for (Long l : list) {
            // A null element binds NULL, and IN compares with equality, so NULL matches no row. In
            // the [5, null, 9] example only rows 5 and 9 are deleted.
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        // Binding happens outside the transaction; only the execution is inside, so a failed
        // delete leaves no partial change committed.
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, but it is discarded, so
            // callers cannot tell how many ids actually existed.
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.smart.ai.db.dao.TranslationDao
    public void update(TranslateFileEntity translateFileEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity through the update adapter's 24 positions and executes it.
            // The row count it returns is dropped, so an entity whose fileId matches nothing
            // changes nothing and raises no error.
            this.__updateAdapterOfTranslateFileEntity.handle(translateFileEntity);
            // Marks the transaction successful only after handle returned; a constraint abort
            // skips this line.
            this.__db.setTransactionSuccessful();
        } finally {
            // Ends the transaction on every path, committing only when the update completed.
            this.__db.endTransaction();
        }
    }
}
