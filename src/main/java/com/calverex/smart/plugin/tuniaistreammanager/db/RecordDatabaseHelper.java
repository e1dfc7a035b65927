package com.calverex.smart.plugin.tuniaistreammanager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordListParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordListResponse;

import java.util.ArrayList;
import java.util.List;

public class RecordDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Default table name, used unless the constructor gets a non-empty name.
     */
    private String tableName = "records";
    /**
     * Built once in the constructor from the final table name, and used by both onCreate and
     * insertRecord.
     */
    private String createTableSql;
    private String createIndexSql;

    /**
     * Adds "column IN (?,?,...)" with one placeholder per value and appends String.valueOf of each
     * value to args in the same order. For example, with builder "id IN (?)" and type values
     * ["a","b"], the builder becomes "id IN (?) AND type IN (?,?)" and args gains "a","b". A null
     * or empty list adds nothing.
     */
    private void appendInClause(StringBuilder builder, List<String> args, String column, List<?> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        // Clauses are joined with AND, so a row must match every non-empty filter; within one
        // list, matching any value is enough.
        if (builder.length() > 0) builder.append(" AND ");
        // The column name is written into the SQL text rather than bound, so it must match the
        // fixed list in isValidColumn or an IllegalArgumentException is thrown.
        if (!isValidColumn(column)) {
            throw new IllegalArgumentException("invalid column name: " + column);
        }
        builder.append(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) builder.append(",");
            builder.append("?");
            args.add(String.valueOf(values.get(i)));
        }
        builder.append(")");
    }

    /**
     * Builds a RecordBody from the cursor's current row; moving the cursor is left to the caller.
     */
    private RecordBody cursorToRecord(Cursor cursor) {
        RecordBody record = new RecordBody();
        int idxId = cursor.getColumnIndex("id");
        int idxBizCode = cursor.getColumnIndex("biz_code");
        int idxSolutionCode = cursor.getColumnIndex("solution_code");
        int idxDevId = cursor.getColumnIndex("dev_id");
        int idxHomeId = cursor.getColumnIndex("home_id");
        int idxType = cursor.getColumnIndex("type");
        int idxIndex = cursor.getColumnIndex("idx");
        int idxIndex1 = cursor.getColumnIndex("index1");
        int idxIndex2 = cursor.getColumnIndex("index2");
        int idxData = cursor.getColumnIndex("data");
        int idxValue = cursor.getColumnIndex("value");
        int idxValue1 = cursor.getColumnIndex("value1");
        int idxValue2 = cursor.getColumnIndex("value2");

        // getColumnIndex returns -1 for a column the result set lacks, and that field is then left
        // unset.
        if (idxId != -1) record.id = cursor.getLong(idxId);
        // The numeric columns are checked with isNull so that a SQL NULL leaves the field as it
        // was instead of reading a number; text columns are read as-is.
        if (idxBizCode != -1 && !cursor.isNull(idxBizCode)) record.bizCode = cursor.getInt(idxBizCode);
        if (idxSolutionCode != -1) record.solutionCode = cursor.getString(idxSolutionCode);
        if (idxDevId != -1) record.devId = cursor.getString(idxDevId);
        if (idxHomeId != -1 && !cursor.isNull(idxHomeId)) record.homeId = cursor.getLong(idxHomeId);
        if (idxType != -1) record.type = cursor.getString(idxType);
        if (idxIndex != -1) record.index = cursor.getString(idxIndex);
        if (idxIndex1 != -1) record.index1 = cursor.getString(idxIndex1);
        if (idxIndex2 != -1) record.index2 = cursor.getString(idxIndex2);
        if (idxData != -1) record.data = cursor.getString(idxData);
        if (idxValue != -1) record.value = cursor.getString(idxValue);
        if (idxValue1 != -1) record.value1 = cursor.getString(idxValue1);
        if (idxValue2 != -1) record.value2 = cursor.getString(idxValue2);

        return record;
    }

    /**
     * Turns each non-empty list in params into an IN clause in a fixed order, so placeholder order
     * always matches the order of args. If every list is null or empty, the builder stays empty.
     */
    private void appendFilters(RecordListParams params, StringBuilder builder, List<String> args) {
        if (params.id != null && !params.id.isEmpty()) {
            appendInClause(builder, args, "id", params.id);
        }
        if (params.bizCode != null && !params.bizCode.isEmpty()) {
            appendInClause(builder, args, "biz_code", params.bizCode);
        }
        if (params.solutionCode != null && !params.solutionCode.isEmpty()) {
            appendInClause(builder, args, "solution_code", params.solutionCode);
        }
        if (params.devId != null && !params.devId.isEmpty()) {
            appendInClause(builder, args, "dev_id", params.devId);
        }
        if (params.homeId != null && !params.homeId.isEmpty()) {
            appendInClause(builder, args, "home_id", params.homeId);
        }
        if (params.type != null && !params.type.isEmpty()) {
            appendInClause(builder, args, "type", params.type);
        }
        // The index filter maps to the idx column, matching how record.index is stored.
        if (params.index != null && !params.index.isEmpty()) {
            appendInClause(builder, args, "idx", params.index);
        }
        if (params.index1 != null && !params.index1.isEmpty()) {
            appendInClause(builder, args, "index1", params.index1);
        }
        if (params.index2 != null && !params.index2.isEmpty()) {
            appendInClause(builder, args, "index2", params.index2);
        }
    }

    /**
     * Maps the non-null fields to their columns and leaves out id, so SQLite's AUTOINCREMENT
     * assigns it; fields that are left out get NULL in a new row.
     */
    @NonNull
    private static ContentValues toContentValues(@NonNull RecordBody r) {
        ContentValues values = new ContentValues();
        if (r.bizCode != null) values.put("biz_code", r.bizCode);
        if (r.solutionCode != null) values.put("solution_code", r.solutionCode);
        if (r.devId != null) values.put("dev_id", r.devId);
        if (r.homeId != null) values.put("home_id", r.homeId);
        if (r.type != null) values.put("type", r.type);
        if (r.index != null) values.put("idx", r.index);
        if (r.index1 != null) values.put("index1", r.index1);
        if (r.index2 != null) values.put("index2", r.index2);
        if (r.data != null) values.put("data", r.data);
        if (r.value != null) values.put("value", r.value);
        if (r.value1 != null) values.put("value1", r.value1);
        if (r.value2 != null) values.put("value2", r.value2);
        return values;
    }

    /**
     * Returns "thing_stream_" plus the current user's uid when the plugin service, the user
     * instance and the user are all non-null, and "thing_stream_0" otherwise. The result is used
     * as the database file name, giving each signed-in user a separate file.
     */
    private static String resolveTableName() {
        IThingUserPlugin iThingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (iThingUserPlugin != null) {
            IUser user = iThingUserPlugin.getUserInstance();
            if (user != null) {
                if (user.getUser() != null) {
                    return "thing_stream_"+user.getUser().getUid();
                }
            }
        }
        return "thing_stream_"+0;
    }

    /**
     * A null or empty tableName keeps "records". Several instances with different table names can
     * share one database file.
     */
    public RecordDatabaseHelper(Context context, String tableName) {
        // The version is fixed at 1. The file name is resolved when this helper is constructed, so
        // a later change of user needs a new helper.
        super(context, resolveTableName(), null, 1);
        // The table name must be settled before the SQL strings below are built, because they
        // splice it in as text; identifiers cannot be bound as parameters.
        if (tableName != null && !tableName.isEmpty()) {
            this.tableName = tableName;
        }
        // Table and index statements for the configured table name
        this.createTableSql = "CREATE TABLE IF NOT EXISTS " + this.tableName + " " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "biz_code INTEGER," +                    // int
                "solution_code TEXT," +                  // string
                "dev_id TEXT," +                         // string
                "home_id INTEGER," +                     // long
                "type TEXT," +                          // string
                "idx TEXT," +                            // string
                "index1 TEXT," +             // string
                "index2 TEXT," +             // string
                "data TEXT," +                          // string
                "value TEXT," +                          // string
                "value1 TEXT," +                 // string
                "value2 TEXT" +                 // string
                ")";

        // This index can serve lookups that filter on idx, or on idx followed by the next columns
        // in its order. It does not help a filter on biz_code or solution_code alone.
        this.createIndexSql = "CREATE INDEX IF NOT EXISTS idx_record_search ON " +
                this.tableName + "(idx,index1,index2,biz_code,solution_code)";
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created. A second helper
     * that opens an existing file with a different table name never gets here, which is one reason
     * insertRecord checks for its table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        L.i("ai_stream_RecordDatabaseHelper", "onCreate: creating database with table name: " + tableName);
        
        // 启用外键约束
        db.execSQL("PRAGMA foreign_keys=ON");
        // 禁用扩展加载
        db.execSQL("PRAGMA disable_load_extension=ON");
        L.i("ai_stream_RecordDatabaseHelper", "onCreate: security PRAGMAs applied");
        
        // Failures here are logged and not rethrown, so the database can exist without this table.
        try {
            db.execSQL(createTableSql);
            L.i("ai_stream_RecordDatabaseHelper", "onCreate: table created successfully: " + tableName);
            db.execSQL(createIndexSql);
            L.i("ai_stream_RecordDatabaseHelper", "onCreate: index created successfully for table: " + tableName);
        } catch (Exception e) {
            L.e("ai_stream_RecordDatabaseHelper", "onCreate: failed to create table or index: " + e.getMessage() + ", SQL: " + createTableSql);
            L.e("ai_stream_RecordDatabaseHelper", "onCreate: stack trace: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Runs only when the version passed to super rises above the stored one. It drops this
     * instance's table, losing its rows, and rebuilds it through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.i("ai_stream_RecordDatabaseHelper", "onUpgrade: upgrading database from version " + oldVersion + " to " + newVersion + " for table: " + tableName);
        // Other tables in the same file are left untouched.
        try {
            // 删除旧表并重新创建
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            L.i("ai_stream_RecordDatabaseHelper", "onUpgrade: dropped table: " + tableName);
            onCreate(db);
            L.i("ai_stream_RecordDatabaseHelper", "onUpgrade: recreated table: " + tableName);
        } catch (Exception e) {
            L.e("ai_stream_RecordDatabaseHelper", "onUpgrade: error during database upgrade: " + e.getMessage());
            L.e("ai_stream_RecordDatabaseHelper", "onUpgrade: stack trace: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns matching rows ordered by id. A query error is printed and swallowed, so the caller
     * gets whatever rows were read before the failure, possibly none, and never null records.
     */
    public RecordListResponse queryRecordList(@NonNull RecordListParams params) {
        RecordListResponse response = new RecordListResponse();
        response.records = new ArrayList<>();

        // A null sortType counts as 0, which means newest id first; any other value sorts by
        // ascending id.
        int sortType = params.sortType == null ? 0 : params.sortType;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            StringBuilder whereClause = new StringBuilder();
            List<String> whereArgs = new ArrayList<>();

            appendFilters(params, whereClause, whereArgs);

            String where = whereClause.length() > 0 ? whereClause.toString() : null;
            String[] args = whereArgs.isEmpty() ? null : whereArgs.toArray(new String[0]);
            String limitStr = null;
            // SQLite reads "LIMIT a,b" as skip a rows and return b. For example, offset 20 and
            // limit 10 gives "20,10", which is rows 21 to 30. If either value is null, no limit is
            // applied.
            if (params.offset != null && params.limit != null) {
                limitStr = params.offset + "," + params.limit;
            }
            String orderBy = "id" + (sortType == 0 ? " DESC" : " ASC");

            // With no filters, where and args are both null, so every row is returned.
            cursor = db.query(tableName, null, where, args, null, null, orderBy, limitStr);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    response.records.add(cursorToRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The finally block still closes the cursor when this path is taken.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return response;
    }

    /**
     * Returns the new row id, 0 when the record has no non-null fields to store, or -1 on any
     * exception, including a failure to open the database.
     */
    public long insertRecord(@NonNull RecordBody record) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            L.i("ai_stream_RecordDatabaseHelper", "insertRecord: attempting to insert with table name: " + tableName);
            
            // 首先检查表是否存在，如果不存在则创建
            Cursor tableCheckCursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?", 
                new String[]{tableName}
            );
            // A non-empty result from sqlite_master means the table already exists. The cursor is
            // closed before any statement that changes the schema.
            boolean tableExists = (tableCheckCursor != null && tableCheckCursor.getCount() > 0);
            L.i("ai_stream_RecordDatabaseHelper", "insertRecord: table exists check result: " + tableExists);
            
            if (tableCheckCursor != null) {
                tableCheckCursor.close();
            }
            
            // Creates the table on demand for the case onCreate did not cover, such as a shared
            // database file or an earlier create that failed.
            if (!tableExists) {
                L.i("ai_stream_RecordDatabaseHelper", "insertRecord: table doesn't exist, creating now with SQL: " + createTableSql);
                db.execSQL(createTableSql);
                db.execSQL(createIndexSql);
                L.i("ai_stream_RecordDatabaseHelper", "insertRecord: table and index created successfully");
            }

            ContentValues cv = toContentValues(record);
            new StringBuilder().append("insertRecord: prepared ContentValues with ").append(cv.size())
                    .append(" entries");

            // Inserting with no columns is skipped; 0 is returned instead of a row id.
            if (cv.size() == 0) {
                L.w("ai_stream_RecordDatabaseHelper", "insertRecord: no values to insert, returning 0");
                return 0;
            }

            // db.insert reports -1 itself when the row cannot be inserted.
            long result = db.insert(tableName, null, cv);
            L.i("ai_stream_RecordDatabaseHelper", "insertRecord: inserted row ID: " + result + ", for table: " + tableName);
            return result;
        } catch (Exception e) {
            L.e("ai_stream_RecordDatabaseHelper", "insertRecord error: " + e.getMessage() + ", stack trace: " + Log.getStackTraceString(e));
            if (e instanceof SQLiteException) {
                L.e("ai_stream_RecordDatabaseHelper", "SQLiteException details: " + e.toString());
            }
            return -1;
        }
    }

    /**
     * Deletes rows that match the same filters used by queryRecordList. Returns the number of rows
     * removed, 0 when no filter is given, or -1 if the delete throws.
     */
    public int deleteRecordList(@NonNull RecordListParams params) {
        L.i("ai_stream_RecordDatabaseHelper", "deleteRecordList: attempting batch delete operation on table: " + tableName);
        // This call is outside the try block, so a failure to open the database reaches the caller
        // as an exception.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            StringBuilder whereClause = new StringBuilder();
            List<String> whereArgs = new ArrayList<>();

            appendFilters(params, whereClause, whereArgs);

            String where = whereClause.length() > 0 ? whereClause.toString() : null;
            String[] args = whereArgs.size() > 0 ? whereArgs.toArray(new String[0]) : null;
            // With no filter the delete would remove every row, so it is refused and 0 is
            // returned.
            if (where == null || where.isEmpty()) {
                L.w("ai_stream_RecordDatabaseHelper", "deleteRecordList: empty WHERE clause would delete all records, operation aborted");
                return 0;
            }

            int deletedRows = db.delete(tableName, where, args);
            L.i("ai_stream_RecordDatabaseHelper", "deleteRecordList: deleted " + deletedRows + " rows from table: " + tableName);
            return deletedRows;
        } catch (Exception e) {
            L.e("ai_stream_RecordDatabaseHelper", "deleteRecordList error: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Overwrites only the columns whose fields are non-null, leaving the others unchanged, in the
     * row whose id equals record.id. Returns the number of rows changed, which is 0 or 1 because
     * id is the primary key, or -1 if the update throws.
     */
    public int updateRecord(@NonNull RecordBody record) {
        L.i("ai_stream_RecordDatabaseHelper", "updateRecord: attempting to update record with ID: " + record.id + " in table: " + tableName);
        // Opened outside the try block, so an open failure reaches the caller as an exception.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        if (record.data != null) cv.put("data", record.data);
        if (record.value != null) cv.put("value", record.value);
        if (record.value1 != null) cv.put("value1", record.value1);
        if (record.value2 != null) cv.put("value2", record.value2);
        if (record.bizCode != null) cv.put("biz_code", record.bizCode);
        if (record.solutionCode != null) cv.put("solution_code", record.solutionCode);
        if (record.devId != null) cv.put("dev_id", record.devId);
        if (record.homeId != null) cv.put("home_id", record.homeId);
        if (record.type != null) cv.put("type", record.type);
        if (record.index != null) cv.put("idx", record.index);
        if (record.index1 != null) cv.put("index1", record.index1);
        if (record.index2 != null) cv.put("index2", record.index2);

        new StringBuilder().append("updateRecord: prepared ContentValues with ").append(cv.size())
                .append(" entries");

        // When there is nothing to set, no statement runs and 0 is returned.
        if (cv.size() == 0) {
            L.w("ai_stream_RecordDatabaseHelper", "updateRecord: no values to update, returning 0");
            return 0;
        }

        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(record.id)};

        try {
            int updatedRows = db.update(tableName, cv, whereClause, whereArgs);
            L.i("ai_stream_RecordDatabaseHelper", "updateRecord: updated " + updatedRows + " rows in table: " + tableName);
            return updatedRows;
        } catch (Exception e) {
            L.e("ai_stream_RecordDatabaseHelper", "updateRecord error: " + e.getMessage());
            if (e instanceof SQLiteException) {
                L.e("ai_stream_RecordDatabaseHelper", "SQLiteException details: " + e.toString());
            }
            L.e("ai_stream_RecordDatabaseHelper", "Stack trace: " + Log.getStackTraceString(e));
            return -1;
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        L.i("ai_stream_RecordDatabaseHelper", "getReadableDatabase: getting readable database for table: " + tableName);
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            // 启用外键约束
            db.execSQL("PRAGMA foreign_keys=ON");
            // 禁用扩展加载
            db.execSQL("PRAGMA disable_load_extension=ON");
            L.i("ai_stream_RecordDatabaseHelper", "getReadableDatabase: security PRAGMAs applied");
            return db;
        } catch (Exception e) {
            L.e("ai_stream_RecordDatabaseHelper", "getReadableDatabase: failed to get readable database: " + e.getMessage());
            L.e("ai_stream_RecordDatabaseHelper", "getReadableDatabase: stack trace: " + Log.getStackTraceString(e));
            throw e;
        }
    }

    /**
     * Same flow as getReadableDatabase, but through the writable connection, which insert, update
     * and delete rely on.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        L.i("ai_stream_RecordDatabaseHelper", "getWritableDatabase: getting writable database for table: " + tableName);
        try {
            SQLiteDatabase db = super.getWritableDatabase();
            // 启用外键约束
            db.execSQL("PRAGMA foreign_keys=ON");
            // 禁用扩展加载
            db.execSQL("PRAGMA disable_load_extension=ON");
            L.i("ai_stream_RecordDatabaseHelper", "getWritableDatabase: security PRAGMAs applied");
            return db;
        } catch (Exception e) {
            L.e("ai_stream_RecordDatabaseHelper", "getWritableDatabase: failed to get writable database: " + e.getMessage());
            L.e("ai_stream_RecordDatabaseHelper", "getWritableDatabase: stack trace: " + Log.getStackTraceString(e));
            throw e;
        }
    }

    // 验证列名是否有效，防止 SQL 注入
    private boolean isValidColumn(String column) {
        // Must list every column that appendFilters passes in, or that filter will throw.
        String[] validColumns = {"id", "biz_code", "solution_code", "dev_id", "home_id", "type", 
                               "idx", "index1", "index2", "data", "value", "value1", "value2"};
        for (String validColumn : validColumns) {
            if (validColumn.equals(column)) {
                return true;
            }
        }
        return false;
    }
}
