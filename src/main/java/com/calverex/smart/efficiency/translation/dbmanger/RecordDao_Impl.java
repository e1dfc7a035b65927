/*
 * Stores and reads translation data in SQLite through Room, across three tables:
 * translation_record rows, translation_asr rows tied to a record by translateId, and
 * translation_summary rows that hold a text per translateId. The constructor compiles every write
 * statement once. Each write then binds its parameters in placeholder order, runs inside a
 * database transaction, and returns shared statements in a finally block. Each read acquires a
 * pooled query, maps cursor rows into entities whose fields stay null when the column is NULL, and
 * closes the cursor and releases the query even on failure. Link ids can be moved between tables:
 * an id from getTranslateIdByRecordId can go to updateRecordId, which copies it onto matching asr
 * rows.
 */
package com.calverex.smart.efficiency.translation.dbmanger;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationAsr;
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecordDao backed by a single RoomDatabase. Apart from that database and the statements compiled
 * in the constructor, an instance keeps no state between calls, so each method stands alone.
 */
public final class RecordDao_Impl implements RecordDao {

    /**
     * Every query, statement and transaction in this class runs against this database, so all of
     * them share its connection and transaction rules.
     */
    private final RoomDatabase database;

    /**
     * Writes a full translation_record row. It is used only by insertRecord, which needs the new
     * row id back.
     */
    private final EntityInsertionAdapter<TranslationRecord> recordInsertionAdapter;

    /**
     * Writes a full translation_asr row. It is used only by insertAsr, which discards the row id.
     */
    private final EntityInsertionAdapter<TranslationAsr> asrInsertionAdapter;

    /**
     * Rewrites every column of the translation_record row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<TranslationRecord> recordUpdateAdapter;

    /**
     * Rewrites every column of the translation_asr row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<TranslationAsr> asrUpdateAdapter;

    /**
     * Reusable DELETE that takes one parameter: the translation_record id.
     */
    private final SharedSQLiteStatement deleteRecordStatement;

    /**
     * Reusable DELETE that removes every asr row carrying the given translateId.
     */
    private final SharedSQLiteStatement deleteAsrStatement;

    /**
     * Reusable DELETE that removes every summary row carrying the given translateId.
     */
    private final SharedSQLiteStatement deleteSummaryStatement;

    /**
     * Reusable UPDATE with two parameters, in this order: the new translateId, then the recordId
     * that selects the asr rows.
     */
    private final SharedSQLiteStatement updateAsrTranslateIdStatement;

    /**
     * Reusable UPDATE with two parameters, in this order: the summary text, then the translateId
     * that selects the rows.
     */
    private final SharedSQLiteStatement updateSummaryTextStatement;

    /**
     * Reusable UPDATE with two parameters, in this order: the status value, then the
     * translation_record id.
     */
    private final SharedSQLiteStatement updateSummaryStatusStatement;

    /**
     * Reusable UPDATE with two parameters, in this order: the timestamp, then the
     * translation_record id.
     */
    private final SharedSQLiteStatement updateTimeStatement;

    /**
     * Builds every adapter and shared statement against _db once. Each createQuery string is
     * compiled when a statement is first acquired and reused after that, so the SQL text and the
     * bind positions in each bind method must be changed together.
     */
    public RecordDao_Impl(final RoomDatabase _db) {
        this.database = _db;
        // The column list and the 18 placeholders are in the same order as the positions used in
        // bind. Position 1 is id and position 18 is removeAt. Reordering one side without the
        // other would write values into the wrong columns.
        this.recordInsertionAdapter = new EntityInsertionAdapter<TranslationRecord>(_db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint conflict stops this statement and raises an
                // exception. The exception leaves insertRecord before setTransactionSuccessful, so
                // the transaction is rolled back.
                return "INSERT OR ABORT INTO `translation_record` (`id`,`uid`,`deviceId`,`originalLanguage`,`targetLanguage`,`agentId`,`beginAt`,`endAt`,`duration`,`wavFilePath`,`summaryStatus`,`recordId`,`name`,`visit`,`remove`,`createAt`,`updateAt`,`removeAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslationRecord value) {
                // Every field is a boxed value that may be null. Each branch binds SQL NULL
                // explicitly, because passing a null Long or String to bindLong or bindString
                // would fail when unboxing or would be rejected.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUid());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                if (value.getOriginalLanguage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOriginalLanguage());
                }
                if (value.getTargetLanguage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTargetLanguage());
                }
                if (value.getAgentId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAgentId());
                }
                if (value.getBeginAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getBeginAt());
                }
                if (value.getEndAt() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getEndAt());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getDuration());
                }
                if (value.getWavFilePath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getWavFilePath());
                }
                if (value.getSummaryStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getSummaryStatus());
                }
                if (value.getRecordId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRecordId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                // Integer fields such as visit and remove are widened to long for bindLong. SQLite
                // stores them as INTEGER either way, so a value of 1 is read back as 1 by getInt.
                if (value.getVisit() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getVisit());
                }
                if (value.getRemove() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getRemove());
                }
                if (value.getCreateAt() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getCreateAt());
                }
                if (value.getUpdateAt() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getUpdateAt());
                }
                if (value.getRemoveAt() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getRemoveAt());
                }
            }
        };
        // Same pattern as the record adapter, but with 11 columns. Positions run from id at 1 to
        // status at 11, and they must match the column list in createQuery.
        this.asrInsertionAdapter = new EntityInsertionAdapter<TranslationAsr>(_db) {
            @Override
            public String createQuery() {
                // OR ABORT again: a conflicting row makes insertAsr throw, and the surrounding
                // transaction ends without being committed.
                return "INSERT OR ABORT INTO `translation_asr` (`id`,`translateId`,`deviceId`,`recordId`,`requestId`,`beginTime`,`endTime`,`channel`,`asr`,`text`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslationAsr value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getTranslateId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getTranslateId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                if (value.getRecordId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRecordId());
                }
                if (value.getRequestId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRequestId());
                }
                if (value.getBeginTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getBeginTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getEndTime());
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getChannel());
                }
                if (value.getAsr() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAsr());
                }
                if (value.getText() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getText());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getStatus());
                }
            }
        };
        // The UPDATE has 19 placeholders. The first 18 set the columns in the same order as the
        // insert, and the 19th is the id in the WHERE clause. Because id is also rewritten, the
        // row keeps the id it is matched on.
        this.recordUpdateAdapter = new EntityDeletionOrUpdateAdapter<TranslationRecord>(_db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT changes only rows that match the WHERE clause. If no row has the
                // given id, nothing is written and no error is raised.
                return "UPDATE OR ABORT `translation_record` SET `id` = ?,`uid` = ?,`deviceId` = ?,`originalLanguage` = ?,`targetLanguage` = ?,`agentId` = ?,`beginAt` = ?,`endAt` = ?,`duration` = ?,`wavFilePath` = ?,`summaryStatus` = ?,`recordId` = ?,`name` = ?,`visit` = ?,`remove` = ?,`createAt` = ?,`updateAt` = ?,`removeAt` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslationRecord value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUid());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                if (value.getOriginalLanguage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOriginalLanguage());
                }
                if (value.getTargetLanguage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTargetLanguage());
                }
                if (value.getAgentId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAgentId());
                }
                if (value.getBeginAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getBeginAt());
                }
                if (value.getEndAt() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getEndAt());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getDuration());
                }
                if (value.getWavFilePath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getWavFilePath());
                }
                if (value.getSummaryStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getSummaryStatus());
                }
                if (value.getRecordId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRecordId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                if (value.getVisit() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getVisit());
                }
                if (value.getRemove() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getRemove());
                }
                if (value.getCreateAt() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getCreateAt());
                }
                if (value.getUpdateAt() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getUpdateAt());
                }
                if (value.getRemoveAt() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getRemoveAt());
                }
                // The id is bound a second time for the WHERE clause. For example, a record with
                // id 7 binds 7 at positions 1 and 19. A null id binds NULL at position 19, and `id
                // = NULL` is never true in SQL, so no row is updated.
                if (value.getId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getId());
                }
            }
        };
        // Twelve placeholders: 11 SET columns in insert order, then the id again at position 12
        // for the WHERE clause.
        this.asrUpdateAdapter = new EntityDeletionOrUpdateAdapter<TranslationAsr>(_db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `translation_asr` SET `id` = ?,`translateId` = ?,`deviceId` = ?,`recordId` = ?,`requestId` = ?,`beginTime` = ?,`endTime` = ?,`channel` = ?,`asr` = ?,`text` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslationAsr value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getTranslateId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getTranslateId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                if (value.getRecordId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRecordId());
                }
                if (value.getRequestId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRequestId());
                }
                if (value.getBeginTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getBeginTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getEndTime());
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getChannel());
                }
                if (value.getAsr() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAsr());
                }
                if (value.getText() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getText());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getStatus());
                }
                // Repeats the id for WHERE. A null id matches no row, so updateAsr changes nothing
                // in that case.
                if (value.getId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getId());
                }
            }
        };
        // Removes only the translation_record row. The asr and summary rows under that id are
        // removed by deleteAsrByTranslateId and removeRecord, which callers invoke separately.
        this.deleteRecordStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM translation_record WHERE id= ?";
            }
        };
        // Matches on translateId rather than on the asr row's own id, so one call can remove many
        // rows.
        this.deleteAsrStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM translation_asr WHERE translateId= ?";
            }
        };
        // The only statement in this class that deletes from translation_summary. It is used by
        // removeRecord.
        this.deleteSummaryStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM translation_summary WHERE translateId= ?";
            }
        };
        // Selects asr rows by their string recordId and gives them all the same numeric
        // translateId.
        this.updateAsrTranslateIdStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                // Only existing asr rows are changed. An UPDATE never inserts, so asr rows added
                // later with the same recordId keep whatever translateId they were inserted with.
                return "UPDATE translation_asr SET translateId = ? WHERE recordId = ?";
            }
        };
        // The only statement in this class that writes translation_summary.text. There is no
        // summary insert here, so a translateId with no summary row is left unchanged.
        this.updateSummaryTextStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "UPDATE translation_summary SET text = ? WHERE translateId = ?";
            }
        };
        // Despite handling summary state, this statement writes the summaryStatus column of
        // translation_record, matched by id.
        this.updateSummaryStatusStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "UPDATE translation_record SET summaryStatus = ? WHERE id = ?";
            }
        };
        // Changes only updateAt and leaves every other column of the record as it was.
        this.updateTimeStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "UPDATE translation_record SET updateAt = ? WHERE id = ?";
            }
        };
    }


    /**
     * Overwrites the stored record with every field of the given entity, including fields that are
     * null. A partially filled entity therefore clears the columns it leaves null.
     */
    @Override
    public void updateRecord(TranslationRecord record) {
        // Room's check that this blocking call is not being made from inside a suspending
        // transaction. It runs before any transaction is opened, so a failure here leaves the
        // database untouched.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity and returns the number of rows changed.
            // That count is discarded, so callers cannot tell whether any row matched.
            this.recordUpdateAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            // If handle threw, setTransactionSuccessful was never reached, and endTransaction
            // rolls back instead of committing. If a caller already holds a transaction, this one
            // is nested inside it.
            this.database.endTransaction();
        }
    }

    /**
     * Returns the record with the given id, or null when there is none. Each nullable column comes
     * back as null rather than a default such as 0.
     */
    @Override
    public TranslationRecord getRecord(long id) {
        TranslationRecord result;
        // Acquires a pooled query that expects exactly one argument. It must be released in the
        // finally block below, or the pool loses the object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM translation_record WHERE id= ?", 1);
        long boundId = id;
        _statement.bindLong(1, boundId);
        this.database.assertNotSuspendingTransaction();
        // With copy set to false, the returned cursor reads the database directly. That is why it
        // is closed in finally on every path, including the one where no row is found.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        TranslationRecord _tmp;
        int _cursorIndexOfId;
        int _cursorIndexOfUid;
        int _cursorIndexOfDeviceId;
        int _cursorIndexOfOriginalLanguage;
        int _cursorIndexOfTargetLanguage;
        int _cursorIndexOfAgentId;
        int _cursorIndexOfBeginAt;
        int _cursorIndexOfEndAt;
        int _cursorIndexOfDuration;
        int _cursorIndexOfWavFilePath;
        int _cursorIndexOfSummaryStatus;
        int _cursorIndexOfRecordId;
        int _cursorIndexOfName;
        int _cursorIndexOfVisit;
        int _cursorIndexOfRemove;
        int _cursorIndexOfCreateAt;
        int _cursorIndexOfUpdateAt;
        int _cursorIndexOfRemoveAt;
        try {
            // The OrThrow lookups fail with an exception if a column is missing, because this
            // query selects every column and expects each one to be present. That differs from
            // readRecord, which tolerates missing columns.
            _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
            _cursorIndexOfTargetLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "targetLanguage");
            _cursorIndexOfAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "agentId");
            _cursorIndexOfBeginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "beginAt");
            _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endAt");
            _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            _cursorIndexOfWavFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wavFilePath");
            _cursorIndexOfSummaryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryStatus");
            _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            _cursorIndexOfVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "visit");
            _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "remove");
            _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
            _cursorIndexOfRemoveAt = CursorUtil.getColumnIndexOrThrow(_cursor, "removeAt");
            // Only the first row is mapped. Since id is matched with `=`, a duplicate id would
            // still produce a single record.
            if (_cursor.moveToFirst()) {
                Long _tmpId = null;


                // isNull is checked before getLong so that NULL becomes a null Long. The
                // alternative would be a numeric value that looks like real data.
                if (!_cursor.isNull(_cursorIndexOfId))
                    _tmpId = _cursor.getLong(_cursorIndexOfId);

                String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }

                String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }

                String _tmpOriginalLanguage;
                if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
                    _tmpOriginalLanguage = null;
                } else {
                    _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
                }

                String _tmpTargetLanguage;
                if (_cursor.isNull(_cursorIndexOfTargetLanguage)) {
                    _tmpTargetLanguage = null;
                } else {
                    _tmpTargetLanguage = _cursor.getString(_cursorIndexOfTargetLanguage);
                }

                String _tmpAgentId;
                if (_cursor.isNull(_cursorIndexOfAgentId)) {
                    _tmpAgentId = null;
                } else {
                    _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
                }

                // The three time-like columns are read as Long, in the same way as id, and stay
                // null when the stored value is NULL.
                Long _tmpBeginAt = null;
                if (!_cursor.isNull(_cursorIndexOfBeginAt)) {
                    _tmpBeginAt = _cursor.getLong(_cursorIndexOfBeginAt);
                }

                Long _tmpEndAt = null;
                if (!_cursor.isNull(_cursorIndexOfEndAt)) {
                    _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
                }

                Long _tmpDuration = null;
                if (!_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                }

                String _tmpWavFilePath;
                if (_cursor.isNull(_cursorIndexOfWavFilePath)) {
                    _tmpWavFilePath = null;
                } else {
                    _tmpWavFilePath = _cursor.getString(_cursorIndexOfWavFilePath);
                }

                // summaryStatus, visit and remove are read with getInt, matching the Integer
                // fields that the bind methods widened to long.
                Integer _tmpSummaryStatus = null;
                if (!_cursor.isNull(_cursorIndexOfSummaryStatus)) {
                    _tmpSummaryStatus = _cursor.getInt(_cursorIndexOfSummaryStatus);
                }

                String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }

                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                Integer _tmpVisit = null;
                if (!_cursor.isNull(_cursorIndexOfVisit)) {
                    _tmpVisit = _cursor.getInt(_cursorIndexOfVisit);
                }

                Integer _tmpRemove = null;
                if (!_cursor.isNull(_cursorIndexOfRemove)) {
                    _tmpRemove = _cursor.getInt(_cursorIndexOfRemove);
                }

                Long _tmpCreateAt = null;
                if (!_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }

                Long _tmpUpdateAt = null;
                if (!_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                }

                Long _tmpRemoveAt = null;
                if (!_cursor.isNull(_cursorIndexOfRemoveAt)) {
                    _tmpRemoveAt = _cursor.getLong(_cursorIndexOfRemoveAt);
                }

                // Arguments are passed in column order. The constructor's parameter order has to
                // match it exactly, because several neighbouring arguments share a type and a swap
                // would still compile.
                _tmp = new TranslationRecord(
                        _tmpId,
                        _tmpUid, _tmpDeviceId,
                        _tmpOriginalLanguage,
                        _tmpTargetLanguage,
                        _tmpAgentId,
                        _tmpBeginAt,
                        _tmpEndAt,
                        _tmpDuration,
                        _tmpWavFilePath,
                        _tmpSummaryStatus,
                        _tmpRecordId,
                        _tmpName,
                        _tmpVisit,
                        _tmpRemove,
                        _tmpCreateAt,
                        _tmpUpdateAt,
                        _tmpRemoveAt
                );


            } else {
                // No matching row gives null, never an empty TranslationRecord.
                _tmp = null;
            }

            result = _tmp;
        } finally {
            // Closing the cursor and then releasing the query runs even if a column lookup threw.
            // After release the pooled query may be handed to another caller, so it must not be
            // touched again.
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    /**
     * Looks up a single asr row by its string requestId and returns null when none exists.
     */
    @Override
    public TranslationAsr getAsrByRequestId(String id) {
        TranslationAsr result;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM translation_asr WHERE requestId= ?", 1);
        // A null id is bound as SQL NULL. Because `requestId = NULL` matches nothing, a null
        // argument always produces a null result.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        TranslationAsr _tmp;
        int _cursorIndexOfId;
        int _cursorIndexOfTranslateId;
        int _cursorIndexOfDeviceId;
        int _cursorIndexOfRecordId;
        int _cursorIndexOfRequestId;
        int _cursorIndexOfBeginTime;
        int _cursorIndexOfEndTime;
        int _cursorIndexOfChannel;
        int _cursorIndexOfAsr;
        int _cursorIndexOfText;
        int _cursorIndexOfStatus;
        try {
            _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "translateId");
            _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
            _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
            _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
            _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Only the first matching row is read. If several asr rows share a requestId, the rest
            // are ignored, and which one comes first depends on SQLite's scan order.
            if (_cursor.moveToFirst()) {
                // The asr id is read with getInt into an Integer, while translateId is read with
                // getLong into a Long. This mirrors the types that TranslationAsr's constructor
                // accepts.
                Integer _tmpId = null;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                Long _tmpTranslateId = null;
                if (!_cursor.isNull(_cursorIndexOfTranslateId)) {
                    _tmpTranslateId = _cursor.getLong(_cursorIndexOfTranslateId);
                }
                String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                String _tmpRequestId;
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _tmpRequestId = null;
                } else {
                    _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                Long _tmpBeginTime = null;
                if (!_cursor.isNull(_cursorIndexOfBeginTime)) {
                    _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
                }
                Long _tmpEndTime = null;
                if (!_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                }
                Integer _tmpChannel = null;
                if (!_cursor.isNull(_cursorIndexOfChannel)) {
                    _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
                }
                String _tmpAsr;
                if (_cursor.isNull(_cursorIndexOfAsr)) {
                    _tmpAsr = null;
                } else {
                    _tmpAsr = _cursor.getString(_cursorIndexOfAsr);
                }
                String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                Integer _tmpStatus = null;
                if (!_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Argument order follows the table's column order, from id through status.
                _tmp = new TranslationAsr(_tmpId, _tmpTranslateId, _tmpDeviceId, _tmpRecordId, _tmpRequestId, _tmpBeginTime, _tmpEndTime, _tmpChannel, _tmpAsr, _tmpText, _tmpStatus);
            } else {
                // An absent row becomes null, in the same way as in getRecord.
                _tmp = null;
            }
            result = _tmp;
        } finally {
            _cursor.close();
            _statement.release();
        }
        return result;
    }

    /**
     * Returns every asr row with the given translateId, in the order SQLite returns them. There is
     * no ORDER BY, so callers should not rely on insertion order.
     */
    @Override
    public List<TranslationAsr> getAsrList(long translateId) {
        List<TranslationAsr> result;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM translation_asr WHERE translateId= ?", 1);
        long boundTranslateId = translateId;
        _statement.bindLong(1, boundTranslateId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List<TranslationAsr> _tmpList;
        int _cursorIndexOfId;
        int _cursorIndexOfTranslateId;
        int _cursorIndexOfDeviceId;
        int _cursorIndexOfRecordId;
        int _cursorIndexOfRequestId;
        int _cursorIndexOfBeginTime;
        int _cursorIndexOfEndTime;
        int _cursorIndexOfChannel;
        int _cursorIndexOfAsr;
        int _cursorIndexOfText;
        int _cursorIndexOfStatus;
        try {
            _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "translateId");
            _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
            _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
            _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
            _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The list is sized from the row count up front. It is created before the loop, so an
            // empty result returns an empty list rather than null.
            _tmpList = new ArrayList<>(_cursor.getCount());


            // A fresh cursor sits before its first row, so the first moveToNext moves onto row
            // one, and the loop ends once the last row has been read.
            while (_cursor.moveToNext()) {

                TranslationAsr _item;
                Integer _tmpId = null;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }

                // A NULL translateId stays null here, although rows reached through this query
                // always carry the requested value.
                Long _tmpTranslateId = null;
                if (!_cursor.isNull(_cursorIndexOfTranslateId)) {
                    _tmpTranslateId = _cursor.getLong(_cursorIndexOfTranslateId);
                }

                String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }

                String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }

                String _tmpRequestId;
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _tmpRequestId = null;
                } else {
                    _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                }

                Long _tmpBeginTime = null;
                if (!_cursor.isNull(_cursorIndexOfBeginTime)) {
                    _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
                }

                Long _tmpEndTime = null;
                if (!_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                }

                Integer _tmpChannel = null;
                if (!_cursor.isNull(_cursorIndexOfChannel)) {
                    _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
                }

                String _tmpAsr;
                if (_cursor.isNull(_cursorIndexOfAsr)) {
                    _tmpAsr = null;
                } else {
                    _tmpAsr = _cursor.getString(_cursorIndexOfAsr);
                }

                String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }

                Integer _tmpStatus = null;
                if (!_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }

                _item = new TranslationAsr(
                        _tmpId,
                        _tmpTranslateId,
                        _tmpDeviceId,
                        _tmpRecordId,
                        _tmpRequestId,
                        _tmpBeginTime,
                        _tmpEndTime,
                        _tmpChannel,
                        _tmpAsr,
                        _tmpText,
                        _tmpStatus
                );


                // Rows are added in cursor order, so index 0 of the result is the first row that
                // SQLite returned.
                _tmpList.add(_item);
            }

            // The list is assigned only after the loop finishes. If mapping throws partway
            // through, the method throws and never returns a partial list.
            result = _tmpList;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    /**
     * Deletes the single translation_record row with this id. A missing id is not an error: zero
     * rows are removed and nothing is reported.
     */
    @Override
    public void deleteRecordById(long id) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens. The ids from an earlier call
        // are overwritten here, since position 1 is always rebound.
        SupportSQLiteStatement _stmt = this.deleteRecordStatement.acquire();
        long boundId = id;
        _stmt.bindLong(1, boundId);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows deleted, and that number is discarded
            // here.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after endTransaction so that it can be reused by the next
            // call. Skipping the release would make later calls compile a new statement each time.
            this.deleteRecordStatement.release(_stmt);
        }
    }

    /**
     * Inserts one asr row. If it conflicts with a constraint, OR ABORT makes this method throw and
     * nothing is committed.
     */
    @Override
    public void insertAsr(TranslationAsr record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses insert rather than insertAndReturnId, so the new row's id is not reported to
            // the caller. It can be found afterwards with getAsrByRequestId if requestId is set.
            this.asrInsertionAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Maps a string recordId to the numeric id of its translation_record row, which is the value
     * the asr and summary tables use as translateId.
     */
    @Override
    public long getTranslateIdByRecordId(String id) {
        long result;
        // Only the id column is selected, so the value sits at cursor column 0 and no name lookup
        // is needed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM translation_record WHERE recordId= ?", 1);
        // A null recordId binds NULL, which matches no row, so the method returns 0.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        long _tmp;

        try {
            // If several records share the recordId, the first one SQLite returns wins.
            if (_cursor.moveToFirst()) {
                _tmp = _cursor.getLong(0);
            } else {
                // 0 stands for "not found". A caller that needs to tell that apart from a real id
                // must make sure 0 is never used as a record id.
                _tmp = 0L;
            }

            result = _tmp;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    /**
     * Sets translateId to id on every asr row whose recordId equals recordId. For example,
     * updateRecordId(42, "r1") gives every asr row with recordId "r1" a translateId of 42, so
     * getAsrList(42) will then return them.
     */
    @Override
    public void updateRecordId(long id, String recordId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateAsrTranslateIdStatement.acquire();
        long boundId = id;
        _stmt.bindLong(1, boundId);
        // A null recordId matches no rows, so the call changes nothing.
        if (recordId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, recordId);
        }

        // The transaction opens after binding. If binding fails, no transaction is left open,
        // because the try block has not been entered yet.
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateAsrTranslateIdStatement.release(_stmt);
        }
    }

    /**
     * Writes time into updateAt for the record with the given id. The two parameters are bound in
     * SQL placeholder order, time first and id second, which is the reverse of the method's
     * argument order.
     */
    @Override
    public void updateTime(long id, long time) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateTimeStatement.acquire();
        long boundTime = time;
        _stmt.bindLong(1, boundTime);
        long boundId = id;
        _stmt.bindLong(2, boundId);
        this.database.beginTransaction();
        try {
            // An unknown id updates zero rows without raising an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateTimeStatement.release(_stmt);
        }
    }

    /**
     * Inserts the record and returns the SQLite row id of the new row. A conflict makes the insert
     * throw under OR ABORT instead of returning a value.
     */
    @Override
    public long insertRecord(TranslationRecord record) {
        long rowId;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The id is captured inside the transaction but returned only after endTransaction has
            // committed. A caller therefore never receives the id of a row that was rolled back.
            rowId = this.recordInsertionAdapter.insertAndReturnId(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    /**
     * Looks up translation_asr by requestId and returns an int taken from the first matching row.
     */
    @Override
    public int countByRequestId(String id) {
        int result;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM translation_asr WHERE requestId= ?", 1);
        // A null id is bound as NULL, which matches no row, so the result is 0.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        int _tmp;
        try {
            if (_cursor.moveToFirst()) {
                // Takes the first column of the first matching row as the result.
                _tmp = _cursor.getInt(0);
            } else {
                // 0 is returned when no asr row has this requestId.
                _tmp = 0;
            }

            result = _tmp;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    /**
     * Runs a query built by the caller and maps every result row to a TranslationRecord. The
     * caller decides the table, filter, order and selected columns.
     */
    @Override
    public List<TranslationRecord> queryRecords(SupportSQLiteQuery query) {
        List<TranslationRecord> result;
        this.database.assertNotSuspendingTransaction();
        // The caller's query object is used as it is and is not released here, because this method
        // did not acquire it from the pool.
        Cursor _cursor = DBUtil.query(this.database, query, false, null);

        List<TranslationRecord> _tmpList;
        try {
            // The list is sized from the row count, so a query with no results returns an empty
            // list.
            _tmpList = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                // readRecord maps the current row without moving the cursor, so moveToNext remains
                // the only thing that advances it.
                TranslationRecord _tmp = readRecord(_cursor);
                _tmpList.add(_tmp);
            }

            result = _tmpList;
        } finally {
            // Only the cursor is closed. The query object stays owned by the caller.
            _cursor.close();
        }

        return result;
    }

    /**
     * Removes every asr row under this translateId. The record row itself and its summary rows are
     * left in place.
     */
    @Override
    public void deleteAsrByTranslateId(long translateId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAsrStatement.acquire();
        long boundTranslateId = translateId;
        _stmt.bindLong(1, boundTranslateId);
        this.database.beginTransaction();
        try {
            // Zero matching rows is not an error, so calling this method twice in a row is
            // harmless.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAsrStatement.release(_stmt);
        }

    }

    /**
     * Replaces the summary text for the translateId. A null text stores NULL, which getText then
     * returns as null.
     */
    @Override
    public void updateText(long translateId, String text) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateSummaryTextStatement.acquire();
        if (text == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, text);
        }

        long boundTranslateId = translateId;
        // translateId goes to position 2 because the WHERE placeholder comes after the SET
        // placeholder in the SQL.
        _stmt.bindLong(2, boundTranslateId);
        this.database.beginTransaction();
        try {
            // If no summary row exists for this translateId, nothing is written, because an UPDATE
            // never creates rows.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateSummaryTextStatement.release(_stmt);
        }
    }

    /**
     * Returns the summary text for the translateId, or null.
     */
    @Override
    public String getText(long translateId) {
        String result;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT text FROM translation_summary WHERE translateId= ?", 1);
        long boundTranslateId = translateId;
        _statement.bindLong(1, boundTranslateId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        String _tmp;

        try {
            // Both conditions are required before getString is called. No row and a NULL text both
            // give null, so callers cannot distinguish the two cases.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _tmp = _cursor.getString(0);
            } else {
                _tmp = null;
            }

            result = _tmp;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    /**
     * Overwrites every column of the asr row with this entity's id, including columns whose values
     * are null, using the same transaction pattern as updateRecord.
     */
    @Override
    public void updateAsr(TranslationAsr record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle's count of changed rows is dropped, so a missing id passes silently.
            this.asrUpdateAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Despite its name, this method deletes translation_summary rows for the translateId. It
     * leaves the translation_record row and its asr rows untouched.
     */
    @Override
    public void removeRecord(long translateId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteSummaryStatement.acquire();
        long boundTranslateId = translateId;
        _stmt.bindLong(1, boundTranslateId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteSummaryStatement.release(_stmt);
        }

    }

    /**
     * Stores status in translation_record.summaryStatus for the record whose id is translateId.
     */
    @Override
    public void updateSummaryStatus(long translateId, int status) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateSummaryStatusStatement.acquire();
        // The int status is widened to long for binding. For example, a status of 2 is stored as
        // INTEGER 2 and is read back by getInt as 2.
        long boundStatus = status;
        _stmt.bindLong(1, boundStatus);
        long boundTranslateId = translateId;
        _stmt.bindLong(2, boundTranslateId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateSummaryStatusStatement.release(_stmt);
        }

    }

    /**
     * Maps the cursor's current row into a TranslationRecord without moving the cursor. Column
     * indexes are looked up again on every call, because queryRecords can be given any projection.
     */
    private TranslationRecord readRecord(Cursor _cursor) {
        // getColumnIndex returns -1 for a column that is absent from the result, rather than
        // throwing. This lets a query that selects only some columns still produce a record.
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
        final int _cursorIndexOfDeviceId = _cursor.getColumnIndex("deviceId");
        final int _cursorIndexOfOriginalLanguage = _cursor.getColumnIndex("originalLanguage");
        final int _cursorIndexOfTargetLanguage = _cursor.getColumnIndex("targetLanguage");
        final int _cursorIndexOfAgentId = _cursor.getColumnIndex("agentId");
        final int _cursorIndexOfBeginAt = _cursor.getColumnIndex("beginAt");
        final int _cursorIndexOfEndAt = _cursor.getColumnIndex("endAt");
        final int _cursorIndexOfDuration = _cursor.getColumnIndex("duration");
        final int _cursorIndexOfWavFilePath = _cursor.getColumnIndex("wavFilePath");
        final int _cursorIndexOfSummaryStatus = _cursor.getColumnIndex("summaryStatus");
        final int _cursorIndexOfRecordId = _cursor.getColumnIndex("recordId");
        final int _cursorIndexOfName = _cursor.getColumnIndex("name");
        final int _cursorIndexOfVisit = _cursor.getColumnIndex("visit");
        final int _cursorIndexOfRemove = _cursor.getColumnIndex("remove");
        final int _cursorIndexOfCreateAt = _cursor.getColumnIndex("createAt");
        final int _cursorIndexOfUpdateAt = _cursor.getColumnIndex("updateAt");
        final int _cursorIndexOfRemoveAt = _cursor.getColumnIndex("removeAt");

        Long _tmpId = null;
        // A column that was not selected and a column that holds NULL both produce null. For
        // example, a query that selects only id and name gives a record with every other field set
        // to null.
        if (_cursorIndexOfId == -1) {
            _tmpId = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
        }

        String _tmpUid;
        if (_cursorIndexOfUid == -1) {
            _tmpUid = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
            } else {
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
        }

        String _tmpDeviceId;
        if (_cursorIndexOfDeviceId == -1) {
            _tmpDeviceId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                _tmpDeviceId = null;
            } else {
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
        }

        String _tmpOriginalLanguage;
        if (_cursorIndexOfOriginalLanguage == -1) {
            _tmpOriginalLanguage = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
                _tmpOriginalLanguage = null;
            } else {
                _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
        }

        String _tmpTargetLanguage;
        if (_cursorIndexOfTargetLanguage == -1) {
            _tmpTargetLanguage = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfTargetLanguage)) {
                _tmpTargetLanguage = null;
            } else {
                _tmpTargetLanguage = _cursor.getString(_cursorIndexOfTargetLanguage);
            }
        }

        String _tmpAgentId;
        if (_cursorIndexOfAgentId == -1) {
            _tmpAgentId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfAgentId)) {
                _tmpAgentId = null;
            } else {
                _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
            }
        }

        Long _tmpBeginAt = null;
        if (_cursorIndexOfBeginAt == -1) {
            _tmpBeginAt = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfBeginAt)) {
                _tmpBeginAt = _cursor.getLong(_cursorIndexOfBeginAt);
            }
        }

        Long _tmpEndAt = null;
        if (_cursorIndexOfEndAt == -1) {
            _tmpEndAt = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfEndAt)) {
                _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
        }

        Long _tmpDuration = null;
        if (_cursorIndexOfDuration == -1) {
            _tmpDuration = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
        }

        String _tmpWavFilePath;
        if (_cursorIndexOfWavFilePath == -1) {
            _tmpWavFilePath = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfWavFilePath)) {
                _tmpWavFilePath = null;
            } else {
                _tmpWavFilePath = _cursor.getString(_cursorIndexOfWavFilePath);
            }
        }

        // Integer columns follow the same two checks, first whether the column is present and then
        // whether it is NULL, before getInt is called.
        Integer _tmpSummaryStatus = null;
        if (_cursorIndexOfSummaryStatus == -1) {
            _tmpSummaryStatus = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfSummaryStatus)) {
                _tmpSummaryStatus = _cursor.getInt(_cursorIndexOfSummaryStatus);
            }
        }

        String _tmpRecordId;
        if (_cursorIndexOfRecordId == -1) {
            _tmpRecordId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfRecordId)) {
                _tmpRecordId = null;
            } else {
                _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
            }
        }

        String _tmpName;
        if (_cursorIndexOfName == -1) {
            _tmpName = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
            }
        }

        Integer _tmpVisit = null;
        if (_cursorIndexOfVisit == -1) {
            _tmpVisit = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfVisit)) {
                _tmpVisit = _cursor.getInt(_cursorIndexOfVisit);
            }
        }

        Integer _tmpRemove = null;
        if (_cursorIndexOfRemove == -1) {
            _tmpRemove = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfRemove)) {
                _tmpRemove = _cursor.getInt(_cursorIndexOfRemove);
            }

        }

        Long _tmpCreateAt = null;
        if (_cursorIndexOfCreateAt == -1) {
            _tmpCreateAt = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfCreateAt)) {
                _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
            }

        }

        Long _tmpUpdateAt = null;
        if (_cursorIndexOfUpdateAt == -1) {
            _tmpUpdateAt = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfUpdateAt)) {
                _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
        }

        Long _tmpRemoveAt = null;
        if (_cursorIndexOfRemoveAt == -1) {
            _tmpRemoveAt = null;
        } else {
            if (!_cursor.isNull(_cursorIndexOfRemoveAt)) {
                _tmpRemoveAt = _cursor.getLong(_cursorIndexOfRemoveAt);
            }
        }

        // The argument order must match the TranslationRecord constructor, just as the mapping in
        // getRecord does.
        TranslationRecord record = new TranslationRecord(_tmpId, _tmpUid, _tmpDeviceId
                , _tmpOriginalLanguage, _tmpTargetLanguage
                , _tmpAgentId, _tmpBeginAt
                , _tmpEndAt, _tmpDuration
                , _tmpWavFilePath,
                _tmpSummaryStatus, _tmpRecordId, _tmpName
                , _tmpVisit, _tmpRemove
                , _tmpCreateAt,
                _tmpUpdateAt, _tmpRemoveAt);

        return record;
    }

    /**
     * Reports that this DAO needs no type converters. An empty list is returned, since every
     * column maps directly to a String, Long or Integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
