/*
 * Reads and writes rows of the "log" table in the shared SQLCipher database from
 * DataBaseHelper.getInstance().getDatabase(), turning each row into a LogBean with cursorToBean
 * and each LogBean into column values with toContentValues. The public entry points lock on the
 * LogSetSync class, either directly or through queryPage. The private helpers take the database
 * handle as an argument, so the batch and upsert paths can run several statements inside one
 * transaction they open. save updates or inserts by a non-empty createId, and otherwise inserts.
 * Failures are printed and returned as -1, 0 or an empty list instead of being thrown.
 */
package com.calverex.smart.encrypteddb.set;

import android.content.ContentValues;
import android.database.Cursor;

import com.calverex.smart.encrypteddb.DataBaseHelper;
import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class LogSetSync {

    /**
     * Deletes the row whose id equals bean.getId(). Returns the number of rows removed, which is 0
     * when no row matches, or -1 if the delete throws.
     */
    public static long delete(final LogBean bean) {
        synchronized (LogSetSync.class) {
            try {
                return deleteById(DataBaseHelper.getInstance().getDatabase(), bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    /**
     * The caller passes in the database so that deleteBatch can run this inside its own
     * transaction. The id is bound as a string argument, so a null id is bound as the text "null".
     */
    private static synchronized long deleteById(final SQLiteDatabase database, LogBean bean) {
        try {
            return database.delete("log"
                    , String.format("%s=?", "id"),
                    new String[]{String.valueOf(bean.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A null where clause deletes every row. Returns the number of rows removed, or -1 on failure.
     */
    public static synchronized long deleteAll() {
        try {
            return DataBaseHelper.getInstance().getDatabase().delete("log", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Deletes each bean's row inside one transaction and adds up the counts of removed rows,
     * leaving out any -1 results. Example: three beans where two ids exist give 1 + 1 + 0 = 2. An
     * empty list gives 0.
     */
    public static synchronized long deleteBatch(List<LogBean> logBeans) {
        long result = 0;
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getDatabase();
            sqLiteDatabase.beginTransaction();
            for (LogBean bean : logBeans) {
                long value = deleteById(sqLiteDatabase, bean);
                if (value != -1) {
                    result += value;
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reads every row into a new list, with no ordering clause. An empty table or a failure gives
     * an empty list.
     */
    public static synchronized ArrayList<LogBean> queryAll() {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = DataBaseHelper.getInstance().getDatabase().query("log", null, null, null, null, null, null, null);
            // moveToFirst returns false on an empty cursor, so the do-while loop runs only when at
            // least one row exists.
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Uses the caller's database so that saveByCreateId can run this lookup inside its
     * transaction. Returns every row whose createId equals the argument.
     */
    private static synchronized ArrayList<LogBean> queryByCreateId(SQLiteDatabase sqLiteDatabase,String createId) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = sqLiteDatabase.query("log", null, "createId=?",
                    new String[]{createId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToBean(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /** {@link #queryPage} under the name the statistics upload calls. */
    public static ArrayList<LogBean> queryLogs(int start, int count) {
        return queryPage(start, count);
    }

    /**
     * Sorts by timestamp ascending and builds the limit string "start,pageCount", which SQLite
     * reads as an offset followed by a row count. Example: start 20 and pageCount 10 give "20,10",
     * which returns the 21st to 30th oldest rows.
     */
    public static synchronized ArrayList<LogBean> queryPage(int start,int pageCount) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = DataBaseHelper.getInstance().getDatabase().query("log", null, null,
                    null, null, null, "timestamp ASC",
                    String.format("%s,%s", start,pageCount));
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToBean(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Compiles SELECT COUNT(*) and reads its single value with simpleQueryForLong. Returns 0 if
     * this fails.
     */
    public static synchronized long count() {
        long count=0;
        SQLiteStatement statement;
        try {
            statement = DataBaseHelper.getInstance().getDatabase().compileStatement("SELECT COUNT(*) FROM log");
            count = statement.simpleQueryForLong();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * A null or empty createId inserts a new row. Any other createId goes through saveByCreateId.
     * An insert returns the new row id, an update returns the affected-row count, and a failure
     * returns -1.
     */
    public synchronized static long save(LogBean logBeanDb) {
        try {
            SQLiteDatabase sqLiteDatabase=DataBaseHelper.getInstance().getDatabase();
            if (logBeanDb.getCreateId()!=null && !logBeanDb.getCreateId().equals("")){
                return saveByCreateId(sqLiteDatabase,logBeanDb);
            }else {
                return insert(sqLiteDatabase,logBeanDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    private static synchronized long insert(SQLiteDatabase sqLiteDatabase,LogBean logBean) {
        long value=-1;
        try {
            ContentValues values = toContentValues(logBean);
            try {
                value = sqLiteDatabase.insert("log", null, values);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Inserts every bean inside one transaction. Inserts that return -1 are left out of the
     * returned sum.
     */
    public static synchronized long insertBatch(List<LogBean> list) {
        long result = -1;
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getDatabase();
            sqLiteDatabase.beginTransaction();
            for (LogBean bean : list) {
                long insert = insert(sqLiteDatabase, bean);
                if (insert != -1) {
                    result += insert;
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The lookup and the write share one transaction, so choosing between insert and update and
     * doing the write commit together. When several rows share the createId, the first row
     * returned decides the id.
     */
    private static synchronized long saveByCreateId(SQLiteDatabase sqLiteDatabase,LogBean logBean){
        long result=-1;
        try {
            sqLiteDatabase.beginTransaction();
            ArrayList<LogBean> list=queryByCreateId(sqLiteDatabase,logBean.getCreateId());
            if (list.size()==0){
                result=insert(sqLiteDatabase,logBean);
            }else {
                // Copying the stored id onto the caller's bean makes update target that row. This
                // also changes the caller's bean.
                logBean.setId(list.get(0).getId());
                result=update(sqLiteDatabase,logBean);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up each column by name, so the cursor must include id, eventId, timestamp, log and
     * createId. The type column is not read back.
     */
    private static synchronized LogBean cursorToBean(Cursor cursor) {
        LogBean bean = new LogBean();
        bean.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
        bean.setEventId(cursor.getString(cursor.getColumnIndex("eventId")));
        bean.setT(cursor.getInt(cursor.getColumnIndex("timestamp")));
        bean.setLog(cursor.getString(cursor.getColumnIndex("log")));
        bean.setCreateId(cursor.getString(cursor.getColumnIndex("createId")));
        return bean;
    }

    /**
     * Puts non-null fields and a non-zero timestamp, and always puts type. On update, any column
     * left out keeps its stored value.
     */
    private static synchronized ContentValues toContentValues(LogBean bean) {
        ContentValues values = new ContentValues();
        if (bean.getId() != null) {
            values.put("id", bean.getId());
        }
        values.put("type", bean.getType());
        if (bean.getLog() != null) {
            values.put("log", bean.getLog());
        }
        if (0 != bean.getT()) {
            values.put("timestamp", bean.getT());
        }
        if (bean.getEventId() != null) {
            values.put("eventId", bean.getEventId());
        }
        if (bean.getCreateId() != null) {
            values.put("createId", bean.getCreateId());
        }
        return values;
    }

    /**
     * Rewrites the row matching bean.getId() and returns the number of rows changed, or -1 if the
     * update throws.
     */
    private static synchronized long update(SQLiteDatabase sqLiteDatabase, LogBean bean) {
        long value=-1;
        try {
            ContentValues values = toContentValues(bean);
            try {
                value = sqLiteDatabase.update("log", values,"id=?",new String[]{String.valueOf(bean.getId())});
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }



}
