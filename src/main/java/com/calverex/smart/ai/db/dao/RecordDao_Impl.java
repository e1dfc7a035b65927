/*
 * Implements the record DAO over a RoomDatabase with hand-built SQL. Writes go through write,
 * which compiles a statement, binds positional values and runs it in its own transaction. Reads go
 * through read, whose open cursor is handed to list, first or intOrZero to be mapped and closed.
 * Each entity has a reader that maps a row by column name and a value list in the same order as
 * its column constant. The insert and update SQL is built from those constants, so the bound
 * arguments line up with the columns. The batch methods wrap the single-row writes in an outer
 * transaction, so the inner ones nest and all rows commit together.
 */
package com.calverex.smart.ai.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.smart.ai.db.entity.Directory;
import com.calverex.smart.ai.db.entity.RecordAsr;
import com.calverex.smart.ai.db.entity.RecordFile;
import com.calverex.smart.ai.db.entity.RecordSummaryResult;
import com.calverex.smart.ai.db.entity.RecordTransferResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link RecordDao} on the tables RecordDatabase_Impl creates (record_file keyed on fileId,
 * record_asr, record_directory, record_transfer, record_summary), written by hand as no Room
 * compiler runs in this build; each method runs the SQL of its annotation in RecordDao.
 */
public final class RecordDao_Impl implements RecordDao {
    /**
     * These are the 33 columns in the order fileValues returns them. fileId is left out because
     * insert prepends it and update binds it in the WHERE clause. Replacing "`," with "` = ?,"
     * turns the list into a SET clause: "`uid`,`directoryId`" becomes "`uid` = ?,`directoryId`",
     * and the trailing " = ?" completes the last column.
     */
    private static final String FILE_COLUMNS = "`uid`,`directoryId`,`deviceUniqueId`,`name`,`recordTime`,`duration`,"
            + "`recordType`,`audioFormat`,`deviceId`,`source`,`filePath`,`wavFilePath`,`amplitudes`,`status`,`visit`,"
            + "`remove`,`storageKey`,`transfer`,`createAt`,`updateAt`,`removeAt`,`transferType`,`needTranslate`,"
            + "`originalLanguage`,`targetLanguage`,`recordId`,`agentId`,`gid`,`cloudTranscription`,`summary`,"
            + "`translateState`,`translateFileId`,`extAttribute`";
    /**
     * These 13 columns match the 13 values of asrValues and the placeholders(13) used in
     * insertAsr; id is left out and added separately.
     */
    private static final String ASR_COLUMNS = "`fileId`,`deviceId`,`recordId`,`requestId`,`beginTime`,`endTime`,"
            + "`channel`,`text`,`asr`,`translate`,`status`,`businessType`,`ttsPath`";
    /**
     * These 6 columns match directoryValues and the placeholders(6) used in insertDirectory.
     */
    private static final String DIRECTORY_COLUMNS = "`name`,`uid`,`color`,`icon`,`createAt`,`updateAt`";

    private final RoomDatabase __db;

    public RecordDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Returns an empty list, because bind and the row readers handle every column themselves as a
     * long, int or string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // ---------- statements ----------

    private static void bind(SupportSQLiteStatement statement, Object[] args) {
        // Binds by 1-based index in array order. Null binds NULL, a Boolean binds 1 or 0, any
        // Number binds its long value, and anything else binds its toString. For example, {"k",
        // 5L, true} binds ?1 = "k", ?2 = 5 and ?3 = 1.
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            int index = i + 1;
            if (v == null) {
                statement.bindNull(index);
            } else if (v instanceof Boolean) {
                statement.bindLong(index, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Number) {
                statement.bindLong(index, ((Number) v).longValue());
            } else {
                statement.bindString(index, v.toString());
            }
        }
    }

    /** Runs one write in a transaction; the insert's row id when {@code insert}, else the rows changed. */
    private long write(String sql, boolean insert, Object... args) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = __db.compileStatement(sql);
        try {
            __db.beginTransaction();
            try {
                bind(statement, args);
                // executeInsert gives the new row's id, and executeUpdateDelete gives the number
                // of rows the statement changed.
                long result = insert ? statement.executeInsert() : statement.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Runs after the transaction has ended, even when binding or execution threw. The
            // write's own exception still propagates; only a failure to close is ignored.
            try {
                statement.close();
            } catch (IOException ignored) {
                // nothing to do once the statement is finished
            }
        }
    }

    /**
     * Returns the cursor open. Each caller passes it to list, first or intOrZero, and those close
     * it.
     */
    private Cursor read(String sql, Object... args) {
        __db.assertNotSuspendingTransaction();
        return __db.query(new SimpleSQLiteQuery(sql, args));
    }

    /**
     * Builds count question marks joined by commas, so 3 gives "?,?,?" and 0 gives an empty
     * string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    // ---------- rows ----------

    private static Long getLong(Cursor c, String column) {
        // getColumnIndex returns -1 for a column the query did not select. That case maps to null,
        // like SQL NULL, so the readers also work on partial projections.
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getLong(i);
    }

    private static Integer getInt(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getInt(i);
    }

    private static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static RecordFile toFile(Cursor c) {
        RecordFile f = new RecordFile();
        f.setFileId(getLong(c, "fileId"));
        f.setUid(getString(c, "uid"));
        f.setDirectoryId(getLong(c, "directoryId"));
        f.setDeviceUniqueId(getString(c, "deviceUniqueId"));
        f.setName(getString(c, "name"));
        f.setRecordTime(getLong(c, "recordTime"));
        f.setDuration(getLong(c, "duration"));
        f.setRecordType(getInt(c, "recordType"));
        f.setAudioFormat(getInt(c, "audioFormat"));
        f.setDeviceId(getString(c, "deviceId"));
        f.setSource(getInt(c, "source"));
        f.setFilePath(getString(c, "filePath"));
        f.setWavFilePath(getString(c, "wavFilePath"));
        f.setAmplitudes(getString(c, "amplitudes"));
        f.setStatus(getInt(c, "status"));
        f.setVisit(getInt(c, "visit"));
        Integer remove = getInt(c, "remove");
        // A NULL remove column stays null; otherwise any nonzero value reads as true.
        f.setRemove(remove == null ? null : remove != 0);
        f.setStorageKey(getString(c, "storageKey"));
        f.setTransfer(getInt(c, "transfer"));
        f.setCreateAt(getLong(c, "createAt"));
        f.setUpdateAt(getLong(c, "updateAt"));
        f.setRemoveAt(getLong(c, "removeAt"));
        f.setTransferType(getInt(c, "transferType"));
        f.setNeedTranslate(getInt(c, "needTranslate"));
        f.setOriginalLanguage(getString(c, "originalLanguage"));
        f.setTargetLanguage(getString(c, "targetLanguage"));
        f.setRecordId(getString(c, "recordId"));
        f.setAgentId(getString(c, "agentId"));
        f.setGid(getString(c, "gid"));
        Integer cloud = getInt(c, "cloudTranscription");
        // Unlike remove, a NULL cloudTranscription reads as false.
        f.setCloudTranscription(cloud != null && cloud != 0);
        f.setSummary(getInt(c, "summary"));
        f.setTranslateState(getInt(c, "translateState"));
        f.setTranslateFileId(getLong(c, "translateFileId"));
        Long ext = getLong(c, "extAttribute");
        // A NULL extAttribute reads as 0 rather than null.
        f.setExtAttribute(ext == null ? 0L : ext);
        return f;
    }

    /**
     * The order must match FILE_COLUMNS exactly. fileId is not included; prepend or append adds
     * it.
     */
    private static Object[] fileValues(RecordFile f) {
        return new Object[]{f.getUid(), f.getDirectoryId(), f.getDeviceUniqueId(), f.getName(), f.getRecordTime(),
                f.getDuration(), f.getRecordType(), f.getAudioFormat(), f.getDeviceId(), f.getSource(), f.getFilePath(),
                f.getWavFilePath(), f.getAmplitudes(), f.getStatus(), f.getVisit(), f.getRemove(), f.getStorageKey(),
                f.getTransfer(), f.getCreateAt(), f.getUpdateAt(), f.getRemoveAt(), f.getTransferType(),
                f.getNeedTranslate(), f.getOriginalLanguage(), f.getTargetLanguage(), f.getRecordId(), f.getAgentId(),
                f.getGid(), f.getCloudTranscription(), f.getSummary(), f.getTranslateState(), f.getTranslateFileId(),
                f.getExtAttribute()};
    }

    /**
     * id and fileId are read as Integer here, and the ttsPath column fills the TtsFilePth
     * property.
     */
    private static RecordAsr toAsr(Cursor c) {
        RecordAsr a = new RecordAsr();
        a.setId(getInt(c, "id"));
        a.setFileId(getInt(c, "fileId"));
        a.setDeviceId(getString(c, "deviceId"));
        a.setRecordId(getString(c, "recordId"));
        a.setRequestId(getString(c, "requestId"));
        a.setBeginTime(getInt(c, "beginTime"));
        a.setEndTime(getInt(c, "endTime"));
        a.setChannel(getInt(c, "channel"));
        a.setText(getString(c, "text"));
        a.setAsr(getString(c, "asr"));
        a.setTranslate(getString(c, "translate"));
        a.setStatus(getInt(c, "status"));
        a.setBusinessType(getInt(c, "businessType"));
        a.setTtsFilePth(getString(c, "ttsPath"));
        return a;
    }

    private static Object[] asrValues(RecordAsr a) {
        return new Object[]{a.getFileId(), a.getDeviceId(), a.getRecordId(), a.getRequestId(), a.getBeginTime(),
                a.getEndTime(), a.getChannel(), a.getText(), a.getAsr(), a.getTranslate(), a.getStatus(),
                a.getBusinessType(), a.getTtsFilePth()};
    }

    private static Directory toDirectory(Cursor c) {
        Directory d = new Directory();
        d.setId(getLong(c, "id"));
        d.setName(getString(c, "name"));
        d.setUid(getString(c, "uid"));
        d.setColor(getString(c, "color"));
        d.setIcon(getString(c, "icon"));
        d.setCreateAt(getLong(c, "createAt"));
        d.setUpdateAt(getLong(c, "updateAt"));
        return d;
    }

    private static Object[] directoryValues(Directory d) {
        return new Object[]{d.getName(), d.getUid(), d.getColor(), d.getIcon(), d.getCreateAt(), d.getUpdateAt()};
    }

    /**
     * Puts the WHERE key after the SET values. For example, the 6 directory values plus id give 7
     * arguments for the 7 "?" in updateDirectory.
     */
    private static Object[] append(Object[] values, Object last) {
        Object[] all = new Object[values.length + 1];
        System.arraycopy(values, 0, all, 0, values.length);
        all[values.length] = last;
        return all;
    }

    private interface Row<T> {
        T from(Cursor c);
    }

    /**
     * Maps every row in cursor order and closes the cursor even if a mapper throws. No rows give
     * an empty list, not null.
     */
    private <T> List<T> list(Row<T> row, Cursor c) {
        List<T> result = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                result.add(row.from(c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Maps only the first row and returns null when there are no rows; the cursor is closed either
     * way.
     */
    private <T> T first(Row<T> row, Cursor c) {
        try {
            return c.moveToFirst() ? row.from(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Reads column 0, so it suits any single-column projection such as a selected id or COUNT(*).
     */
    private static Long longAt0(Cursor c) {
        return c.isNull(0) ? null : c.getLong(0);
    }

    private static String stringAt0(Cursor c) {
        return c.isNull(0) ? null : c.getString(0);
    }

    /**
     * Gives the first row's first column as an int, or 0 when there is no row or the value is
     * NULL. For example, the visit of an unknown fileId reads as 0.
     */
    private int intOrZero(Cursor c) {
        Long value = first(RecordDao_Impl::longAt0, c);
        return value == null ? 0 : value.intValue();
    }

    // ---------- record_file ----------

    @Override
    public RecordFile findFileByRecordId(String recordId) {
        return first(RecordDao_Impl::toFile, read("SELECT * FROM record_file WHERE recordId = ? LIMIT 1", recordId));
    }

    @Override
    public RecordFile getFileByRecordId(String recordId) {
        // Without LIMIT the query may match several rows, but first maps only the first one.
        return first(RecordDao_Impl::toFile, read("SELECT * FROM record_file WHERE recordId = ?", recordId));
    }

    @Override
    public Long getFileIdByKey(String key) {
        // Returns null when no row has that storage key.
        return first(RecordDao_Impl::longAt0, read("SELECT fileId FROM record_file WHERE storageKey = ? LIMIT 1", key));
    }

    @Override
    public Long getFileIdByRecordId(String recordId) {
        return first(RecordDao_Impl::longAt0, read("SELECT fileId FROM record_file WHERE recordId = ? LIMIT 1", recordId));
    }

    @Override
    public String getRecordIdByFileId(long fileId) {
        return first(RecordDao_Impl::stringAt0, read("SELECT recordId FROM record_file WHERE fileId = ? LIMIT 1", fileId));
    }

    @Override
    public long insertFile(RecordFile recordFile) {
        // Binds fileId first and then the 33 values, giving 34 placeholders. OR ABORT makes a
        // conflicting row fail with an exception that propagates out of write.
        return write("INSERT OR ABORT INTO `record_file` (`fileId`," + FILE_COLUMNS + ") VALUES (?,"
                + placeholders(33) + ")", true, prepend(recordFile.getFileId(), fileValues(recordFile)));
    }

    private static Object[] prepend(Object first, Object[] values) {
        Object[] all = new Object[values.length + 1];
        all[0] = first;
        System.arraycopy(values, 0, all, 1, values.length);
        return all;
    }

    @Override
    public List<Long> insertFiles(List<RecordFile> recordFiles) {
        // Returns ids in list order. If any row throws, setTransactionSuccessful is never reached,
        // so none of the rows are kept.
        List<Long> ids = new ArrayList<>();
        __db.beginTransaction();
        try {
            for (RecordFile file : recordFiles) {
                ids.add(insertFile(file));
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return ids;
    }

    @Override
    public void deleteById(long id) {
        write("DELETE FROM record_file WHERE fileId = ?", false, id);
    }

    @Override
    public void deleteByFileId(long fileId) {
        write("DELETE FROM record_file WHERE fileId = ?", false, fileId);
    }

    @Override
    public void deleteFiles(List<Long> fileIdList) {
        // An empty list issues no SQL. The boxed Long ids from toArray bind as longs.
        if (fileIdList.isEmpty()) {
            return;
        }
        write("DELETE FROM record_file WHERE fileId IN (" + placeholders(fileIdList.size()) + ")", false,
                fileIdList.toArray());
    }

    @Override
    public void updateRecordFile(RecordFile file) {
        // The SET clause lists the 33 columns, and append puts fileId last to fill the WHERE "?".
        // A fileId with no row changes nothing and raises no error.
        write("UPDATE OR ABORT `record_file` SET " + FILE_COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `fileId` = ?",
                false, append(fileValues(file), file.getFileId()));
    }

    @Override
    public void updateFiles(List<RecordFile> fileList) {
        // Updates every file in list order inside one outer transaction, so an exception on any
        // file discards all of them.
        __db.beginTransaction();
        try {
            for (RecordFile file : fileList) {
                updateRecordFile(file);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStatus(long key, int status) {
        // Each single-column update binds the new value first and the fileId second, matching the
        // order of the two "?" in its SQL. An unknown fileId changes nothing.
        write("UPDATE record_file SET status = ? WHERE fileId = ?", false, status, key);
    }

    @Override
    public void updateTransfer(long key, int transfer) {
        write("UPDATE record_file SET transfer = ? WHERE fileId = ?", false, transfer, key);
    }

    @Override
    public void updateText(long key, String text) {
        write("UPDATE record_summary SET text = ? WHERE fileId = ?", false, text, key);
    }

    @Override
    public void updateTime(long key, long time) {
        write("UPDATE record_file SET updateAt = ? WHERE fileId = ?", false, time, key);
    }

    @Override
    public void updateVisit(long key, int visit) {
        write("UPDATE record_file SET visit = ? WHERE fileId = ?", false, visit, key);
    }

    @Override
    public void updateUploadStatus(long key, int status) {
        write("UPDATE record_file SET upFileState = ? WHERE fileId = ?", false, status, key);
    }

    @Override
    public void updateCloudTranscription(long key, int cloudTranscription) {
        write("UPDATE record_file SET cloudTranscription = ? WHERE fileId = ?", false, cloudTranscription, key);
    }

    @Override
    public void updateSummary(long key, int status) {
        write("UPDATE record_file SET summary = ? WHERE fileId = ?", false, status, key);
    }

    @Override
    public void updateExtAttribute(long key, long status) {
        // extAttribute is bound as a long, the same type toFile reads back.
        write("UPDATE record_file SET extAttribute = ? WHERE fileId = ?", false, status, key);
    }

    @Override
    public void updateKey(String key, long fileId) {
        // The arguments are bound in the order key, then fileId, following the SQL.
        write("UPDATE record_file SET storageKey = ? WHERE fileId = ?", false, key, fileId);
    }

    @Override
    public List<RecordFile> getAllFiles() {
        return list(RecordDao_Impl::toFile, read("SELECT * FROM record_file"));
    }

    @Override
    public List<RecordFile> queryFilesRaw(SupportSQLiteQuery query) {
        // Runs a query the caller built. Its columns are read by name, so an unselected column
        // reads as NULL: most fields become null, extAttribute becomes 0 and cloudTranscription
        // becomes false.
        __db.assertNotSuspendingTransaction();
        return list(RecordDao_Impl::toFile, __db.query(query));
    }

    @Override
    public int queryCountRaw(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // Takes the count from the first column of the first row; no row or a NULL value gives 0.
        return intOrZero(__db.query(query));
    }

    @Override
    public RecordFile getFileById(long id) {
        return first(RecordDao_Impl::toFile, read("SELECT * FROM record_file WHERE fileId = ? LIMIT 1", id));
    }

    @Override
    public String getText(long key) {
        return first(RecordDao_Impl::stringAt0, read("SELECT text FROM record_summary WHERE fileId = ?", key));
    }

    @Override
    public int getFileCount(long key) {
        // COUNT(*) always returns one row, so this is the number of rows with that fileId.
        return intOrZero(read("SELECT COUNT(*) FROM record_file WHERE fileId = ?", key));
    }

    @Override
    public int getUploadStatus(long key) {
        return intOrZero(read("SELECT upFileState FROM record_file WHERE fileId = ?", key));
    }

    @Override
    public int getVisitCount(long key) {
        return intOrZero(read("SELECT visit FROM record_file WHERE fileId = ?", key));
    }

    @Override
    public int queryTransferStatus(long fileId) {
        return intOrZero(read("SELECT transfer FROM record_file WHERE fileId = ?", fileId));
    }

    @Override
    public void updateTranslateState(long fileId, int state) {
        write("UPDATE record_file SET translateState = ? WHERE fileId = ?", false, state, fileId);
    }

    @Override
    public void softDeleteById(long fileId) {
        // Sets the remove flag instead of deleting the row, so the row still reads back with
        // remove true.
        write("UPDATE record_file SET remove = 1 WHERE fileId = ?", false, fileId);
    }

    // ---------- record_directory ----------

    @Override
    public void insertDirectory(Directory directory) {
        // Binds id first and then the 6 directory values, giving 7 placeholders.
        write("INSERT OR ABORT INTO `record_directory` (`id`," + DIRECTORY_COLUMNS + ") VALUES (?,"
                + placeholders(6) + ")", true, prepend(directory.getId(), directoryValues(directory)));
    }

    @Override
    public Directory getDirectoryById(long id) {
        return first(RecordDao_Impl::toDirectory, read("SELECT * FROM record_directory WHERE id = ? LIMIT 1", id));
    }

    @Override
    public List<Directory> queryDirectoriesRaw(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        return list(RecordDao_Impl::toDirectory, __db.query(query));
    }

    @Override
    public void updateDirectory(Directory directory) {
        // The SET clause lists the 6 directory columns, and append binds id last for the WHERE
        // clause.
        write("UPDATE OR ABORT `record_directory` SET " + DIRECTORY_COLUMNS.replace("`,", "` = ?,")
                + " = ? WHERE `id` = ?", false, append(directoryValues(directory), directory.getId()));
    }

    // ---------- record_asr ----------

    @Override
    public long insertAsr(RecordAsr asr) {
        // Binds id first and then the 13 ASR values, giving 14 placeholders.
        return write("INSERT OR ABORT INTO `record_asr` (`id`," + ASR_COLUMNS + ") VALUES (?," + placeholders(13)
                + ")", true, prepend(asr.getId(), asrValues(asr)));
    }

    @Override
    public RecordAsr getAsrById(int id) {
        return first(RecordDao_Impl::toAsr, read("SELECT * FROM record_asr WHERE id = ? LIMIT 1", id));
    }

    @Override
    public void updateRecordAsr(RecordAsr asr) {
        write("UPDATE OR ABORT `record_asr` SET " + ASR_COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `id` = ?",
                false, append(asrValues(asr), asr.getId()));
    }

    @Override
    public RecordAsr getAsrByRequestId(String requestId) {
        return first(RecordDao_Impl::toAsr, read("SELECT * FROM record_asr WHERE requestId = ? LIMIT 1", requestId));
    }

    @Override
    public List<RecordAsr> queryAsrs(String fileId, String recordId, String asrId) {
        // Binds each filter twice. "? IS NULL" turns a filter off when its argument is null, and
        // otherwise the equality applies. For example, (null, "r1", null) returns every row of
        // recordId "r1".
        return list(RecordDao_Impl::toAsr, read("SELECT * FROM record_asr WHERE (? IS NULL OR fileId = ?)"
                + " AND (? IS NULL OR recordId = ?) AND (? IS NULL OR requestId = ?)",
                fileId, fileId, recordId, recordId, asrId, asrId));
    }

    @Override
    public RecordAsr getAsr(String recordId) {
        return first(RecordDao_Impl::toAsr, read("SELECT * FROM record_asr WHERE recordId = ? LIMIT 1", recordId));
    }

    @Override
    public List<RecordAsr> getAsrList(String recordId, String lastRequestId, String startTime) {
        // Returns the record's rows that come after the row whose requestId is lastRequestId, in
        // id order. If lastRequestId is null or matches nothing, the subquery gives NULL and
        // IFNULL turns it into 0, so all rows from startTime on are returned. For example, a last
        // request at id 7 yields only the rows from id 8 onward.
        return list(RecordDao_Impl::toAsr, read("SELECT * FROM record_asr WHERE recordId = ?"
                + " AND id > IFNULL((SELECT id FROM record_asr WHERE requestId = ? LIMIT 1), 0)"
                + " AND beginTime >= ? ORDER BY id", recordId, lastRequestId, startTime));
    }

    // ---------- record_transfer / record_summary ----------

    @Override
    public void insertTransferResult(RecordTransferResult result) {
        // Binds the three values id, fileId and text in that order.
        write("INSERT OR ABORT INTO `record_transfer` (`id`,`fileId`,`text`) VALUES (?,?,?)", true,
                result.getId(), result.getFileId(), result.getText());
    }

    @Override
    public RecordTransferResult getTransferResult(long fileId) {
        // Builds the result from the first matching row; with no match, first returns null.
        return first(c -> new RecordTransferResult(getInt(c, "id"), getLong(c, "fileId"), getString(c, "text")),
                read("SELECT * FROM record_transfer WHERE fileId = ? LIMIT 1", fileId));
    }

    @Override
    public void deleteTransferResult(long fileId) {
        // Removes every transfer row for that fileId.
        write("DELETE FROM record_transfer WHERE fileId = ?", false, fileId);
    }

    @Override
    public void updateSummaryText(long fileId, String text) {
        write("UPDATE record_transfer SET text = ? WHERE fileId = ?", false, text, fileId);
    }

    @Override
    public String getTransferPath(long fileId) {
        // Reads the text column of the first transfer row for that fileId, or null when there is
        // none.
        return first(RecordDao_Impl::stringAt0, read("SELECT text FROM record_transfer WHERE fileId = ? LIMIT 1", fileId));
    }

    @Override
    public void insertSummary(RecordSummaryResult result) {
        // Binds the three values id, fileId and text in that order.
        write("INSERT OR ABORT INTO `record_summary` (`id`,`fileId`,`text`) VALUES (?,?,?)", true,
                result.getId(), result.getFileId(), result.getText());
    }

    @Override
    public RecordSummaryResult getSummaryResult(long fileId) {
        // Here fileId is read as an int, and null is returned when the fileId has no summary row.
        return first(c -> new RecordSummaryResult(getInt(c, "id"), getInt(c, "fileId"), getString(c, "text")),
                read("SELECT * FROM record_summary WHERE fileId = ? LIMIT 1", fileId));
    }

    @Override
    public int countByFileId(long fileId) {
        return (int) write("DELETE FROM record_summary WHERE fileId = ?", false, fileId);
    }
}
