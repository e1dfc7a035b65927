/*
 * Reads and writes the "temporary_log" table in DataBaseHelper's shared database, with LogBean
 * rows converted by cursorToBean and toContentValues. Besides id and createId, rows carry a
 * repeatKey that they can be looked up, counted and deleted by. Methods that take a database
 * handle let deleteByRepeatKey, deleteBatch, insertBatch and saveByCreateId run several statements
 * in one transaction. save updates or inserts by a non-empty createId, and otherwise inserts.
 * Every public method locks on the TemporaryLogSetSync class, and failures are printed and
 * returned as -1, 0 or an empty list.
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

public class TemporaryLogSetSync {

    /**
     * Deletes the row whose id equals bean.getId(). Returns the number of rows removed, or -1 on
     * failure.
     */
    public static long delete(final LogBean bean) {
        synchronized (TemporaryLogSetSync.class) {
            try {
                return deleteById(DataBaseHelper.getInstance().getDatabase(), bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    /**
     * Takes the database from the caller so that the batch and repeat-key deletes can run inside
     * their transactions. A null id is bound as the text "null".
     */
    private static synchronized long deleteById(final SQLiteDatabase database, LogBean bean) {
        try {
            return database.delete("temporary_log"
                    , String.format("%s=?", "id"),
                    new String[]{String.valueOf(bean.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A null where clause removes every row. Returns the number of rows removed, or -1 on failure.
     */
    public static synchronized long deleteAll() {
        try {
            return DataBaseHelper.getInstance().getDatabase().delete("temporary_log", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Finds every row with the given repeatKey, deletes each one by id inside one transaction, and
     * returns the beans whose delete did not return -1. A key that matches nothing returns an
     * empty list.
     */
    public synchronized static List<LogBean> deleteByRepeatKey(String repeatKey){
        List<LogBean> list=new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getDatabase();
            sqLiteDatabase.beginTransaction();
            // The lookup uses the transaction's database handle, so the rows read and the rows
            // deleted belong to the same transaction.
            ArrayList<LogBean> queryList= queryByRepeatKeyInDb(sqLiteDatabase,repeatKey);
            for (LogBean bean : queryList) {
                long value = deleteById(sqLiteDatabase, bean);
                if (value != -1) {
                    list.add(bean);
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes each bean's row inside one transaction and adds up the rows removed, leaving out -1
     * results. Example: ids 5 and 9, where only 5 exists, give 1 + 0 = 1.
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
     * Reads every row with no ordering clause. An empty table or a failure gives an empty list.
     */
    public static synchronized ArrayList<LogBean> queryAll() {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = DataBaseHelper.getInstance().getDatabase().query("temporary_log", null, null, null, null, null, null, null);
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
     * Takes the database as an argument so that saveByCreateId can run it inside its transaction.
     * Returns every row with that createId.
     */
    public synchronized static ArrayList<LogBean> queryByCreateId(SQLiteDatabase sqLiteDatabase,String createId) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = sqLiteDatabase.query("temporary_log", null, "createId=?",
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

    /**
     * No ordering clause is given, so which rows fall on a page depends on the order SQLite
     * returns them. The limit "start,pageCount" is an offset followed by a count, so 0 and 50 give
     * up to the first 50 rows.
     */
    public synchronized static ArrayList<LogBean> queryPage(int start,int pageCount) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = DataBaseHelper.getInstance().getDatabase().query("temporary_log", null, null,
                    null, null, null, null,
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
     * Does the same repeatKey lookup as queryByRepeatKeyInDb, but on the shared database, for
     * callers outside a transaction.
     */
    public synchronized static ArrayList<LogBean> queryByRepeatKey(String repeatKey) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = DataBaseHelper.getInstance().getDatabase().query("temporary_log", null, "repeatKey=?",
                    new String[]{repeatKey}, null, null, null, null);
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
     * The finally block also closes the cursor on the path where reading rows throws before the
     * close inside the try block is reached.
     */
    public synchronized static ArrayList<LogBean> queryByRepeatKeyInDb(SQLiteDatabase database,String repeatKey) {
        ArrayList<LogBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("temporary_log", null, "repeatKey=?",
                    new String[]{repeatKey}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToBean(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the total row count from SELECT COUNT(*), or 0 if the query fails.
     */
    public static synchronized long count2(){
        long count=0;
        SQLiteStatement statement;
        try {
            statement= DataBaseHelper.getInstance().getDatabase().compileStatement("SELECT COUNT(*) FROM temporary_log");
            count=statement.simpleQueryForLong();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * The key is bound as a query argument. A COUNT(*) query always yields exactly one row, so
     * moveToFirst followed by getLong(0) reads the count. Returns 0 on failure.
     */
    public static synchronized long countByRepeatKey(String repeatKey){
        Cursor mCursor = null;
        long count=0;
        try {
            SQLiteDatabase db= DataBaseHelper.getInstance().getDatabase();
            mCursor = db.rawQuery("select count(*) from temporary_log where repeatKey=?",
                    new String[]{repeatKey});
            if (mCursor != null) {
                mCursor.moveToFirst();
                count = mCursor.getLong(0);
                mCursor.close();
            }
        }catch (Exception e){
            // An exception can skip the close inside the try block, so the cursor is closed here
            // as well.
            if (mCursor!=null){
                mCursor.close();
            }
            e.printStackTrace();
        }
        return count;
    }


    /**
     * A null or empty createId inserts a new row, and any other createId goes through
     * saveByCreateId. Returns a row id on insert, an affected-row count on update, or -1.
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
                value = sqLiteDatabase.insert("temporary_log", null, values);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Inserts every bean inside one transaction. Inserts that return -1 are not added to the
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
     * The lookup and the write share one transaction. If no row has the createId it inserts;
     * otherwise it updates the first matching row.
     */
    private static synchronized long saveByCreateId(SQLiteDatabase sqLiteDatabase,LogBean logBean){
        long result=-1;
        try {
            sqLiteDatabase.beginTransaction();
            ArrayList<LogBean> list=queryByCreateId(sqLiteDatabase,logBean.getCreateId());
            if (list.size()==0){
                result=insert(sqLiteDatabase,logBean);
            }else {
                // Copying the stored id onto the caller's bean makes update target the existing
                // row. The caller's bean is changed as a side effect.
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
     * Reads columns by name, including repeatKey, so the cursor must contain all six. The type
     * column is not read back.
     */
    private static synchronized LogBean cursorToBean(Cursor cursor) {
        LogBean bean = new LogBean();
        bean.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
        bean.setEventId(cursor.getString(cursor.getColumnIndex("eventId")));
        bean.setT(cursor.getInt(cursor.getColumnIndex("timestamp")));
        bean.setLog(cursor.getString(cursor.getColumnIndex("log")));
        bean.setCreateId(cursor.getString(cursor.getColumnIndex("createId")));
        bean.setRepeatKey(cursor.getString(cursor.getColumnIndex("repeatKey")));
        return bean;
    }

    /**
     * Only non-null fields and a non-zero timestamp are written, along with type, which is always
     * written. On update, columns that are left out keep their stored values.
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
        if (bean.getRepeatKey()!=null){
            values.put("repeatKey",bean.getRepeatKey());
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
                value = sqLiteDatabase.update("temporary_log", values,"id=?",new String[]{String.valueOf(bean.getId())});
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }



}
