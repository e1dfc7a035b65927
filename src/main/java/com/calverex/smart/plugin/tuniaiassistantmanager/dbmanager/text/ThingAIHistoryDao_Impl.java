/*
 * Maps ThingAIHistory objects to and from rows of the thing_ai_history table through Room,
 * covering one insert, one update, several filtered reads and three deletes. The insert and update
 * use adapters built once in the constructor, and the deletes use shared statements built the same
 * way; each call binds its arguments, runs the statement and returns the statement's result. Each
 * read takes a pooled RoomSQLiteQuery, binds arguments in placeholder order, walks the Cursor into
 * new ThingAIHistory objects, and closes the cursor and releases the query in a finally block.
 * Each write sits in a try block whose finally calls j on the database, so that call runs even
 * when the statement throws. The fourteen columns are bound and read in one fixed order that
 * matches both the ThingAIHistory constructor and the column lists in the SQL.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one RoomDatabase plus reusable write statements. Every field is final and set in the
 * constructor, so an instance needs no further setup before its methods are called.
 */
public final class ThingAIHistoryDao_Impl implements ThingAIHistoryDao {

   /**
    * Shared by every method. The adapters and statements are tied to it in the constructor, and
    * each read passes it to DBUtil.query along with its bound query.
    */
   private final RoomDatabase database;

   /**
    * Holds the INSERT OR ABORT statement and its binder. insertHistory is its only user, and it
    * takes the new row id from this adapter.
    */
   private final EntityInsertionAdapter<ThingAIHistory> insertAdapter;

   /**
    * Holds the UPDATE statement keyed on primary_id. updateHistory is its only user, and no delete
    * runs through it despite the type name.
    */
   private final EntityDeletionOrUpdateAdapter<ThingAIHistory> deleteOrUpdateAdapter;

   /**
    * Single-argument DELETE keyed on primary_id. It is built once in the constructor like the
    * other shared statements.
    */
   private final SharedSQLiteStatement deleteByPrimaryIdStatement;

   /**
    * Single-argument DELETE keyed on request_id alone, so it matches rows from every home and
    * source that carry that request_id.
    */
   private final SharedSQLiteStatement deleteByRequestIdStatement;

   /**
    * Three-argument DELETE used by deleteByHomeRequestSource. Its argument positions are home,
    * request and then source.
    */
   private final SharedSQLiteStatement deleteByHomeRequestSourceStatement;

   /**
    * One-argument DELETE used by deleteBeforeCreateTime. It compares create_time with a strict
    * less-than.
    */
   private final SharedSQLiteStatement deleteBeforeCreateTimeStatement;

   /**
    * One-argument DELETE used by deleteByHomeId. It is acquired and released on every call.
    */
   private final SharedSQLiteStatement deleteByHomeIdStatement;

   /**
    * Returns the shared immutable empty list from Collections, so any attempt to add to the result
    * throws UnsupportedOperationException.
    */
   public static List<Class<?>> emptyClassList() {
      return Collections.emptyList();
   }

   /**
    * Builds every adapter and shared statement against the given database up front. Each supplies
    * its SQL through createQuery, so the methods below only bind arguments and execute.
    */
   public ThingAIHistoryDao_Impl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<ThingAIHistory>(database) {
         @Override
         public String createQuery() {
            // Lists fourteen columns and fourteen placeholders, so bind must fill positions 1 to
            // 14 in exactly this order. OR ABORT makes a constraint violation end the statement
            // with an error rather than replace or skip the row.
            return "INSERT OR ABORT INTO `thing_ai_history` (`primary_id`,`code`,`message`,`request_id`,`user_id`,`home_id`,`source`,`data`,`create_time`,`updateTime`,`type`,`channel`,`options`,`session`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ThingAIHistory entity) {
            // A null id is passed through as NULL rather than given a default here. What the table
            // stores then depends on how the primary_id column is declared.
            if (entity.getPrimaryId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getPrimaryId());
            }
            if (entity.getCode() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getCode());
            }
            if (entity.getMessage() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getMessage());
            }
            if (entity.getRequestId() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getRequestId());
            }
            if (entity.getUserId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getUserId());
            }
            if (entity.getHomeId() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHomeId());
            }
            // source is an Integer on the entity but is bound with bindLong. The int value widens
            // to long unchanged, and it comes back through getInt when read.
            if (entity.getSource() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getSource());
            }
            if (entity.getData() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getData());
            }
            // create_time and updateTime are both Long values bound as integers. No unit
            // conversion happens here, so callers that compare times must use the unit already
            // stored.
            if (entity.getCreateTime() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getCreateTime());
            }
            if (entity.getUpdateTime() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, entity.getUpdateTime());
            }
            if (entity.getType() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getType());
            }
            if (entity.getChannel() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getChannel());
            }
            if (entity.getOptions() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getOptions());
            }
            if (entity.getSession() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getSession());
            }
         }
      };
      this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<ThingAIHistory>(database) {
         @Override
         public String createQuery() {
            // Sets all fourteen columns, primary_id included, and locates the target row through a
            // fifteenth placeholder in the WHERE clause. The matching bind method must therefore
            // fill fifteen positions, not fourteen.
            return "UPDATE OR ABORT `thing_ai_history` SET `primary_id` = ?,`code` = ?,`message` = ?,`request_id` = ?,`user_id` = ?,`home_id` = ?,`source` = ?,`data` = ?,`create_time` = ?,`updateTime` = ?,`type` = ?,`channel` = ?,`options` = ?,`session` = ? WHERE `primary_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ThingAIHistory entity) {
            if (entity.getPrimaryId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getPrimaryId());
            }
            if (entity.getCode() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getCode());
            }
            if (entity.getMessage() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getMessage());
            }
            if (entity.getRequestId() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getRequestId());
            }
            if (entity.getUserId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getUserId());
            }
            if (entity.getHomeId() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHomeId());
            }
            if (entity.getSource() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getSource());
            }
            if (entity.getData() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getData());
            }
            if (entity.getCreateTime() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getCreateTime());
            }
            if (entity.getUpdateTime() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, entity.getUpdateTime());
            }
            if (entity.getType() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getType());
            }
            if (entity.getChannel() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getChannel());
            }
            if (entity.getOptions() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getOptions());
            }
            if (entity.getSession() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getSession());
            }
            // Position 15 feeds WHERE primary_id = ?. A null id binds NULL here, and an equality
            // test against NULL is never true in SQL, so such an entity updates no row.
            if (entity.getPrimaryId() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, entity.getPrimaryId());
            }
         }
      };
      this.deleteByPrimaryIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Removes at most the row whose primary_id equals the bound value. The single
            // placeholder is bound after each acquire.
            return "DELETE FROM thing_ai_history WHERE primary_id= ?";
         }
      };
      this.deleteByRequestIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Removes every row with the bound request_id, whatever its home, type or source.
            return "DELETE FROM thing_ai_history WHERE request_id= ?";
         }
      };
      this.deleteByHomeRequestSourceStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // All three conditions must hold. A row from the same request but with another home or
            // another source is kept.
            return "DELETE FROM thing_ai_history WHERE home_id = ? AND request_id= ? AND source = ? ";
         }
      };
      this.deleteBeforeCreateTimeStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Strict less-than: a row whose create_time equals the bound value is kept. Rows with
            // NULL create_time never satisfy the comparison, so they are never removed here.
            return "DELETE FROM thing_ai_history WHERE create_time < ?";
         }
      };
      this.deleteByHomeIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Removes every row of one home, whatever its request, type or time.
            return "DELETE FROM thing_ai_history WHERE home_id = ?";
         }
      };
   }

   /**
    * Inserts one row and returns the id reported by insertAndReturnId, boxed as Long. d and e are
    * called before the try block, so if either throws, j in the finally block does not run. The
    * result is returned only after G has been called.
    */
   @Override
   public Long insertHistory(final ThingAIHistory history) {
      this.database.d();
      this.database.e();
      try {
         // Runs the INSERT OR ABORT statement with the values written by the adapter's bind
         // method. A constraint failure surfaces as an exception here, which skips G and the
         // return and goes straight to the finally block.
         long _result = this.insertAdapter.insertAndReturnId(history);
         this.database.G();
         return _result;
      } finally {
         this.database.j();
      }
   }

   /**
    * Rewrites every column of the row whose primary_id matches the entity's id. The affected-row
    * count from handle is discarded, so a caller cannot tell whether any row matched.
    */
   @Override
   public void updateHistory(final ThingAIHistory history) {
      this.database.d();
      this.database.e();
      try {
         // An entity with a null id, or with an id that is not in the table, matches nothing. The
         // table is then left unchanged and no error is raised.
         this.deleteOrUpdateAdapter.handle(history);
         this.database.G();
      } finally {
         this.database.j();
      }
   }

   /**
    * Returns one page of a home's rows, newest first by primary_id, with optional filters. Each
    * nullable filter appears in the SQL as (column = ? OR ? IS NULL), so passing null turns that
    * filter off. localLastPrimaryId acts as an exclusive cursor: passing the smallest primary_id
    * of the previous page yields the next page.
    */
   @Override
   public List<ThingAIHistory> queryHistoriesByHomeId(long homeId, Integer limit,
                                                      final Long localLastPrimaryId, final String requestId,
                                                      final String type, final String channel) {
      // channel behaves differently from the other filters. A null channel selects only rows whose
      // channel is NULL, not all channels. LIMIT COALESCE(?, 30) falls back to 30 rows when limit
      // is null. For example, a null limit with localLastPrimaryId 500 gives at most the 30
      // highest ids below 500.
      final String _sql = "\n            SELECT * FROM thing_ai_history \n            WHERE home_id = ? \n            AND (primary_id < ? OR ? IS NULL) \n            AND (request_id = ? OR ? IS NULL)\n            AND (type = ? OR ? IS NULL) \n            AND (channel = ? OR (? IS NULL AND channel IS NULL))\n            ORDER BY primary_id DESC\n            LIMIT COALESCE(?, 30)\n        ";
      // The 10 is the number of ? placeholders, with each repeated filter counted twice. Adding or
      // removing a placeholder means changing this count and every later bind index together.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, homeId);
      _argIndex = 2;
      // Positions 2 and 3 both carry localLastPrimaryId, one for the comparison and one for the IS
      // NULL test. They must always receive the same value, or the filter stops meaning "below
      // this id, or no limit".
      if (localLastPrimaryId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, localLastPrimaryId);
      }
      _argIndex = 3;
      if (localLastPrimaryId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, localLastPrimaryId);
      }
      _argIndex = 4;
      // Positions 4 and 5 carry requestId. When it is null the equality test is never true, but
      // the IS NULL branch lets every request through.
      if (requestId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, requestId);
      }
      _argIndex = 5;
      if (requestId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, requestId);
      }
      _argIndex = 6;
      // Positions 6 and 7 carry type, using the same pattern, so a null type returns every type,
      // including rows whose type is NULL.
      if (type == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, type);
      }
      _argIndex = 7;
      if (type == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, type);
      }
      _argIndex = 8;
      // Positions 8 and 9 carry channel. With null, the first comparison never holds and the
      // second clause needs channel IS NULL, unlike the requestId and type filters.
      if (channel == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, channel);
      }
      _argIndex = 9;
      if (channel == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, channel);
      }
      _argIndex = 10;
      // A null limit binds NULL so that COALESCE substitutes 30. In SQLite, a limit of 0 returns
      // no rows and a negative limit removes the bound.
      if (limit == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, limit);
      }
      // d is called only after every binding is done. The reads call neither e, G nor j, so they
      // run without the try bracket used by the writes.
      this.database.d();
      // false and null ask DBUtil.query for no cursor copy and no cancellation signal. The live
      // cursor must therefore be closed, which the finally block does.
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         // Each column name is passed to CursorUtil.e once, before the loop, and the ints kept
         // here are reused for every row. The names must match the table's columns exactly,
         // including the camel-case updateTime.
         final int _cursorIndexOfPrimaryId = CursorUtil.e(_cursor, "primary_id");
         final int _cursorIndexOfCode = CursorUtil.e(_cursor, "code");
         final int _cursorIndexOfMessage = CursorUtil.e(_cursor, "message");
         final int _cursorIndexOfRequestId = CursorUtil.e(_cursor, "request_id");
         final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "user_id");
         final int _cursorIndexOfHomeId = CursorUtil.e(_cursor, "home_id");
         final int _cursorIndexOfSource = CursorUtil.e(_cursor, "source");
         final int _cursorIndexOfData = CursorUtil.e(_cursor, "data");
         final int _cursorIndexOfCreateTime = CursorUtil.e(_cursor, "create_time");
         final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
         final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
         final int _cursorIndexOfChannel = CursorUtil.e(_cursor, "channel");
         final int _cursorIndexOfOptions = CursorUtil.e(_cursor, "options");
         final int _cursorIndexOfSession = CursorUtil.e(_cursor, "session");
         // The list is presized to the cursor's row count. With no matching rows the loop never
         // runs, and an empty list, not null, is returned.
         final List<ThingAIHistory> _result = new ArrayList<ThingAIHistory>(_cursor.getCount());
         // The cursor starts before the first row, so moveToNext visits each row once, in the
         // SQL's primary_id descending order.
         while (_cursor.moveToNext()) {
            final ThingAIHistory _item;
            final Long _tmpPrimaryId;
            // Every column is tested with isNull before it is read, because getLong, getInt and
            // similar calls return primitives that cannot carry NULL. The test keeps SQL NULL as a
            // null field on the entity.
            if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
               _tmpPrimaryId = null;
            } else {
               _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
               _tmpCode = null;
            } else {
               _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
               _tmpMessage = null;
            } else {
               _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
               _tmpRequestId = null;
            } else {
               _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Long _tmpHomeId;
            if (_cursor.isNull(_cursorIndexOfHomeId)) {
               _tmpHomeId = null;
            } else {
               _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
            }
            // source is read with getInt to match its Integer field. A stored value outside the
            // int range would not fit here.
            final Integer _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
               _tmpSource = null;
            } else {
               _tmpSource = _cursor.getInt(_cursorIndexOfSource);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
               _tmpData = null;
            } else {
               _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
               _tmpCreateTime = null;
            } else {
               _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
               _tmpUpdateTime = null;
            } else {
               _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
               _tmpChannel = null;
            } else {
               _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpOptions;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
               _tmpOptions = null;
            } else {
               _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
            }
            final String _tmpSession;
            if (_cursor.isNull(_cursorIndexOfSession)) {
               _tmpSession = null;
            } else {
               _tmpSession = _cursor.getString(_cursorIndexOfSession);
            }
            // Values go to the constructor in the same fourteen-column order used when binding.
            // Swapping two arguments of the same type would still compile but would place values
            // in the wrong fields.
            _item = new ThingAIHistory(_tmpPrimaryId,_tmpCode,_tmpMessage,_tmpRequestId,_tmpUserId,_tmpHomeId,_tmpSource,_tmpData,_tmpCreateTime,_tmpUpdateTime,_tmpType,_tmpChannel,_tmpOptions,_tmpSession);
            _result.add(_item);
         }
         return _result;
      } finally {
         // The cursor is closed and the pooled query released in finally, so both happen even when
         // reading a row throws.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Picks up to limit request ids for one home and returns every row carrying any of them. The
    * subquery groups by request_id and orders by primary_id descending before applying LIMIT.
    * startPrimaryId 0 disables the id filter through the ? = 0 clause, while a value such as 120
    * considers only rows with primary_id below 120 when choosing ids.
    */
   @Override
   public List<ThingAIHistory> queryLatestRequests(int limit, long startPrimaryId, long homeId) {
      // The outer query matches on request_id alone, so once an id is chosen every row with that
      // request_id is returned, with no home or primary_id condition applied. Output is ordered by
      // request_id ascending, and newest row first within each request.
      final String _sql = "\n            SELECT \n                * \n            FROM thing_ai_history\n            WHERE request_id IN (\n                SELECT DISTINCT request_id\n                FROM thing_ai_history \n                WHERE (primary_id < ? OR ? = 0)\n                    AND home_id = ?\n                GROUP BY request_id\n                ORDER BY primary_id DESC\n                LIMIT ?\n            )\n            ORDER BY request_id, primary_id DESC\n        ";
      // Four placeholders: startPrimaryId twice, then homeId, then limit. All four are primitives,
      // so none of them can be NULL.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, startPrimaryId);
      _argIndex = 2;
      // The second copy of startPrimaryId feeds the ? = 0 test. Both copies must receive the same
      // value, or the "0 means no cursor" rule breaks.
      _statement.bindLong(_argIndex, startPrimaryId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, homeId);
      _argIndex = 4;
      // limit is bound inside the subquery, so it caps the number of distinct request ids, not the
      // number of rows. For example, limit 5 with three rows per request can return fifteen rows.
      _statement.bindLong(_argIndex, limit);
      this.database.d();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryId = CursorUtil.e(_cursor, "primary_id");
         final int _cursorIndexOfCode = CursorUtil.e(_cursor, "code");
         final int _cursorIndexOfMessage = CursorUtil.e(_cursor, "message");
         final int _cursorIndexOfRequestId = CursorUtil.e(_cursor, "request_id");
         final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "user_id");
         final int _cursorIndexOfHomeId = CursorUtil.e(_cursor, "home_id");
         final int _cursorIndexOfSource = CursorUtil.e(_cursor, "source");
         final int _cursorIndexOfData = CursorUtil.e(_cursor, "data");
         final int _cursorIndexOfCreateTime = CursorUtil.e(_cursor, "create_time");
         final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
         final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
         final int _cursorIndexOfChannel = CursorUtil.e(_cursor, "channel");
         final int _cursorIndexOfOptions = CursorUtil.e(_cursor, "options");
         final int _cursorIndexOfSession = CursorUtil.e(_cursor, "session");
         // The rows arrive grouped by request, so a caller sees all rows of one request before the
         // next. An empty subquery result gives an empty list.
         final List<ThingAIHistory> _result = new ArrayList<ThingAIHistory>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final ThingAIHistory _item;
            final Long _tmpPrimaryId;
            if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
               _tmpPrimaryId = null;
            } else {
               _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
               _tmpCode = null;
            } else {
               _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
               _tmpMessage = null;
            } else {
               _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
               _tmpRequestId = null;
            } else {
               _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Long _tmpHomeId;
            if (_cursor.isNull(_cursorIndexOfHomeId)) {
               _tmpHomeId = null;
            } else {
               _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
            }
            final Integer _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
               _tmpSource = null;
            } else {
               _tmpSource = _cursor.getInt(_cursorIndexOfSource);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
               _tmpData = null;
            } else {
               _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
               _tmpCreateTime = null;
            } else {
               _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
               _tmpUpdateTime = null;
            } else {
               _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
               _tmpChannel = null;
            } else {
               _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpOptions;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
               _tmpOptions = null;
            } else {
               _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
            }
            final String _tmpSession;
            if (_cursor.isNull(_cursorIndexOfSession)) {
               _tmpSession = null;
            } else {
               _tmpSession = _cursor.getString(_cursorIndexOfSession);
            }
            // Each entity is built from values read in the current row only. No state is carried
            // from one iteration to the next.
            _item = new ThingAIHistory(_tmpPrimaryId,_tmpCode,_tmpMessage,_tmpRequestId,_tmpUserId,_tmpHomeId,_tmpSource,_tmpData,_tmpCreateTime,_tmpUpdateTime,_tmpType,_tmpChannel,_tmpOptions,_tmpSession);
            _result.add(_item);
         }
         return _result;
      } finally {
         // The same close-then-release order as the other reads. Neither step depends on whether
         // the loop finished.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Same paging and filters as queryHistoriesByHomeId, except that the type filter is fixed to
    * TEXT_FINISH or CUSTOM_FINISH instead of being a parameter. Rows of any other type are never
    * returned.
    */
   @Override
   public List<ThingAIHistory> queryFinishedHistories(long homeId, Integer limit,
                                                      final Long localLastPrimaryId,
                                                      final String requestId, final String channel) {
      // Rows with a NULL type never match the fixed type test. LIMIT again falls back to 30 when
      // limit is null, and rows are ordered by primary_id descending.
      final String _sql = "\n            SELECT * FROM thing_ai_history \n            WHERE home_id = ? \n            AND (primary_id < ? OR ? IS NULL) \n            AND (request_id = ? OR ? IS NULL) \n            AND (type = 'TEXT_FINISH' OR type = 'CUSTOM_FINISH')\n            AND (channel = ? OR (? IS NULL AND channel IS NULL))\n            ORDER BY primary_id DESC\n            LIMIT COALESCE(?, 30)\n        ";
      // The 8 counts the placeholders: homeId once, then localLastPrimaryId, requestId and channel
      // twice each, then limit.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, homeId);
      _argIndex = 2;
      if (localLastPrimaryId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, localLastPrimaryId);
      }
      _argIndex = 3;
      if (localLastPrimaryId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, localLastPrimaryId);
      }
      _argIndex = 4;
      if (requestId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, requestId);
      }
      _argIndex = 5;
      if (requestId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, requestId);
      }
      _argIndex = 6;
      // Positions 6 and 7 carry channel. A null channel restricts the result to rows whose channel
      // is NULL rather than lifting the filter.
      if (channel == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, channel);
      }
      _argIndex = 7;
      if (channel == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, channel);
      }
      _argIndex = 8;
      // A null limit lets COALESCE pick 30, exactly as in the unfiltered page query.
      if (limit == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, limit);
      }
      this.database.d();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryId = CursorUtil.e(_cursor, "primary_id");
         final int _cursorIndexOfCode = CursorUtil.e(_cursor, "code");
         final int _cursorIndexOfMessage = CursorUtil.e(_cursor, "message");
         final int _cursorIndexOfRequestId = CursorUtil.e(_cursor, "request_id");
         final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "user_id");
         final int _cursorIndexOfHomeId = CursorUtil.e(_cursor, "home_id");
         final int _cursorIndexOfSource = CursorUtil.e(_cursor, "source");
         final int _cursorIndexOfData = CursorUtil.e(_cursor, "data");
         final int _cursorIndexOfCreateTime = CursorUtil.e(_cursor, "create_time");
         final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
         final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
         final int _cursorIndexOfChannel = CursorUtil.e(_cursor, "channel");
         final int _cursorIndexOfOptions = CursorUtil.e(_cursor, "options");
         final int _cursorIndexOfSession = CursorUtil.e(_cursor, "session");
         // No matching finished rows gives an empty list rather than null.
         final List<ThingAIHistory> _result = new ArrayList<ThingAIHistory>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final ThingAIHistory _item;
            final Long _tmpPrimaryId;
            if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
               _tmpPrimaryId = null;
            } else {
               _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
               _tmpCode = null;
            } else {
               _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
               _tmpMessage = null;
            } else {
               _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
               _tmpRequestId = null;
            } else {
               _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Long _tmpHomeId;
            if (_cursor.isNull(_cursorIndexOfHomeId)) {
               _tmpHomeId = null;
            } else {
               _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
            }
            final Integer _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
               _tmpSource = null;
            } else {
               _tmpSource = _cursor.getInt(_cursorIndexOfSource);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
               _tmpData = null;
            } else {
               _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
               _tmpCreateTime = null;
            } else {
               _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
               _tmpUpdateTime = null;
            } else {
               _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
               _tmpChannel = null;
            } else {
               _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpOptions;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
               _tmpOptions = null;
            } else {
               _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
            }
            final String _tmpSession;
            if (_cursor.isNull(_cursorIndexOfSession)) {
               _tmpSession = null;
            } else {
               _tmpSession = _cursor.getString(_cursorIndexOfSession);
            }
            // Construction mirrors the other reads, so a change to the entity's constructor has to
            // be made in every read method.
            _item = new ThingAIHistory(_tmpPrimaryId,_tmpCode,_tmpMessage,_tmpRequestId,_tmpUserId,_tmpHomeId,_tmpSource,_tmpData,_tmpCreateTime,_tmpUpdateTime,_tmpType,_tmpChannel,_tmpOptions,_tmpSession);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns one row for the given home and request whose source is 1, or null when none matches.
    * The query has no ORDER BY, so when several rows qualify, the SQL leaves open which one LIMIT
    * 1 keeps.
    */
   @Override
   public ThingAIHistory findFirstByHomeAndRequest(long homeId, final String requestId) {
         // The source value 1 is written into the SQL rather than bound, which is why only two
         // placeholders are acquired below.
         final String _sql = "\n"
                 + "        SELECT * \n"
                 + "        FROM thing_ai_history\n"
                 + "        WHERE home_id = ?\n"
                 + "            AND request_id = ?\n"
                 + "            AND source = 1\n"
                 + "        LIMIT 1\n"
                 + "    ";
         final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
         int _argIndex = 1;
         _statement.bindLong(_argIndex, homeId);
         _argIndex = 2;
         // A null requestId binds NULL, and request_id = NULL never holds, so the method then
         // returns null.
         if (requestId == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindString(_argIndex, requestId);
         }
         this.database.d();
         final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
         try {
            final int _cursorIndexOfPrimaryId = CursorUtil.e(_cursor, "primary_id");
            final int _cursorIndexOfCode = CursorUtil.e(_cursor, "code");
            final int _cursorIndexOfMessage = CursorUtil.e(_cursor, "message");
            final int _cursorIndexOfRequestId = CursorUtil.e(_cursor, "request_id");
            final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "user_id");
            final int _cursorIndexOfHomeId = CursorUtil.e(_cursor, "home_id");
            final int _cursorIndexOfSource = CursorUtil.e(_cursor, "source");
            final int _cursorIndexOfData = CursorUtil.e(_cursor, "data");
            final int _cursorIndexOfCreateTime = CursorUtil.e(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
            final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
            final int _cursorIndexOfChannel = CursorUtil.e(_cursor, "channel");
            final int _cursorIndexOfOptions = CursorUtil.e(_cursor, "options");
            final int _cursorIndexOfSession = CursorUtil.e(_cursor, "session");
            final ThingAIHistory _result;
            // moveToFirst returns false on an empty cursor, and that is the only path to a null
            // result. With LIMIT 1, at most one row is ever read.
            if (_cursor.moveToFirst()) {
               final Long _tmpPrimaryId;
               if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
                  _tmpPrimaryId = null;
               } else {
                  _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
               }
               final String _tmpCode;
               if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
               } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
               }
               final String _tmpMessage;
               if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
               } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
               }
               final String _tmpRequestId;
               if (_cursor.isNull(_cursorIndexOfRequestId)) {
                  _tmpRequestId = null;
               } else {
                  _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
               }
               final String _tmpUserId;
               if (_cursor.isNull(_cursorIndexOfUserId)) {
                  _tmpUserId = null;
               } else {
                  _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
               }
               final Long _tmpHomeId;
               if (_cursor.isNull(_cursorIndexOfHomeId)) {
                  _tmpHomeId = null;
               } else {
                  _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
               }
               final Integer _tmpSource;
               if (_cursor.isNull(_cursorIndexOfSource)) {
                  _tmpSource = null;
               } else {
                  _tmpSource = _cursor.getInt(_cursorIndexOfSource);
               }
               final String _tmpData;
               if (_cursor.isNull(_cursorIndexOfData)) {
                  _tmpData = null;
               } else {
                  _tmpData = _cursor.getString(_cursorIndexOfData);
               }
               final Long _tmpCreateTime;
               if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmpCreateTime = null;
               } else {
                  _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
               }
               final Long _tmpUpdateTime;
               if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                  _tmpUpdateTime = null;
               } else {
                  _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
               }
               final String _tmpType;
               if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
               } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
               }
               final String _tmpChannel;
               if (_cursor.isNull(_cursorIndexOfChannel)) {
                  _tmpChannel = null;
               } else {
                  _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
               }
               final String _tmpOptions;
               if (_cursor.isNull(_cursorIndexOfOptions)) {
                  _tmpOptions = null;
               } else {
                  _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
               }
               final String _tmpSession;
               if (_cursor.isNull(_cursorIndexOfSession)) {
                  _tmpSession = null;
               } else {
                  _tmpSession = _cursor.getString(_cursorIndexOfSession);
               }
               // The single row is mapped with the same null checks as the list reads before it is
               // returned.
               _result = new ThingAIHistory(_tmpPrimaryId,_tmpCode,_tmpMessage,_tmpRequestId,_tmpUserId,_tmpHomeId,_tmpSource,_tmpData,_tmpCreateTime,_tmpUpdateTime,_tmpType,_tmpChannel,_tmpOptions,_tmpSession);
            } else {
               _result = null;
            }
            return _result;
         } finally {
            _cursor.close();
            _statement.release();
         }
      }

   /**
    * Deletes every row of one home and returns the int from the statement's m call after G has
    * run. The shared statement is acquired and bound before e and the try block, and it is handed
    * back with release in finally, after j.
    */
   @Override
   public int deleteByHomeId(long homeId) {
      this.database.d();
      final SupportSQLiteStatement _stmt = this.deleteByHomeIdStatement.acquire();
      int _argIndex = 1;
      // The only placeholder is set on each call, overwriting whatever position 1 held from an
      // earlier use of this shared statement.
      _stmt.bindLong(_argIndex, homeId);
      this.database.e();
      try {
         final int _result = _stmt.m();
         this.database.G();
         return _result;
      } finally {
         this.database.j();
         // release runs after j, so the shared statement goes back even when m throws.
         this.deleteByHomeIdStatement.release(_stmt);
      }
   }

   /**
    * Looks up a row by primary_id and returns it, or null when no row has that id. Only the first
    * row of the cursor is read.
    */
   @Override
   public ThingAIHistory findByPrimaryId(long primaryId) {
      final String _sql = "SELECT * FROM thing_ai_history WHERE primary_id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, primaryId);
      this.database.d();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryId = CursorUtil.e(_cursor, "primary_id");
         final int _cursorIndexOfCode = CursorUtil.e(_cursor, "code");
         final int _cursorIndexOfMessage = CursorUtil.e(_cursor, "message");
         final int _cursorIndexOfRequestId = CursorUtil.e(_cursor, "request_id");
         final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "user_id");
         final int _cursorIndexOfHomeId = CursorUtil.e(_cursor, "home_id");
         final int _cursorIndexOfSource = CursorUtil.e(_cursor, "source");
         final int _cursorIndexOfData = CursorUtil.e(_cursor, "data");
         final int _cursorIndexOfCreateTime = CursorUtil.e(_cursor, "create_time");
         final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
         final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
         final int _cursorIndexOfChannel = CursorUtil.e(_cursor, "channel");
         final int _cursorIndexOfOptions = CursorUtil.e(_cursor, "options");
         final int _cursorIndexOfSession = CursorUtil.e(_cursor, "session");
         final ThingAIHistory _result;
         // An empty cursor leads to a null result, which callers must handle before using the
         // entity.
         if (_cursor.moveToFirst()) {
            final Long _tmpPrimaryId;
            if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
               _tmpPrimaryId = null;
            } else {
               _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
               _tmpCode = null;
            } else {
               _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
               _tmpMessage = null;
            } else {
               _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
               _tmpRequestId = null;
            } else {
               _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Long _tmpHomeId;
            if (_cursor.isNull(_cursorIndexOfHomeId)) {
               _tmpHomeId = null;
            } else {
               _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
            }
            final Integer _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
               _tmpSource = null;
            } else {
               _tmpSource = _cursor.getInt(_cursorIndexOfSource);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
               _tmpData = null;
            } else {
               _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
               _tmpCreateTime = null;
            } else {
               _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
               _tmpUpdateTime = null;
            } else {
               _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
               _tmpChannel = null;
            } else {
               _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpOptions;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
               _tmpOptions = null;
            } else {
               _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
            }
            final String _tmpSession;
            if (_cursor.isNull(_cursorIndexOfSession)) {
               _tmpSession = null;
            } else {
               _tmpSession = _cursor.getString(_cursorIndexOfSession);
            }
            _result = new ThingAIHistory(_tmpPrimaryId,_tmpCode,_tmpMessage,_tmpRequestId,_tmpUserId,_tmpHomeId,_tmpSource,_tmpData,_tmpCreateTime,_tmpUpdateTime,_tmpType,_tmpChannel,_tmpOptions,_tmpSession);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns every row of one request in one home whose type is neither TEXT_FINISH nor
    * CUSTOM_FINISH, newest first, with no limit. Because != against NULL is not true in SQL, rows
    * with a NULL type are excluded too. This filter and the finished filter together therefore
    * skip rows without a type.
    */
   @Override
   public List<ThingAIHistory> queryUnfinishedByRequest(long homeId, String requestId) {
      // Both type exclusions are written into the SQL, leaving two placeholders: homeId and
      // requestId.
      final String _sql = "SELECT * FROM thing_ai_history WHERE home_id = ? AND request_id = ? AND type != 'TEXT_FINISH' AND type != 'CUSTOM_FINISH' ORDER BY primary_id DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, homeId);
      _argIndex = 2;
      // A null requestId makes request_id = ? never true, so the result is an empty list.
      if (requestId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, requestId);
      }
      this.database.d();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryId = CursorUtil.e(_cursor, "primary_id");
         final int _cursorIndexOfCode = CursorUtil.e(_cursor, "code");
         final int _cursorIndexOfMessage = CursorUtil.e(_cursor, "message");
         final int _cursorIndexOfRequestId = CursorUtil.e(_cursor, "request_id");
         final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "user_id");
         final int _cursorIndexOfHomeId = CursorUtil.e(_cursor, "home_id");
         final int _cursorIndexOfSource = CursorUtil.e(_cursor, "source");
         final int _cursorIndexOfData = CursorUtil.e(_cursor, "data");
         final int _cursorIndexOfCreateTime = CursorUtil.e(_cursor, "create_time");
         final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
         final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
         final int _cursorIndexOfChannel = CursorUtil.e(_cursor, "channel");
         final int _cursorIndexOfOptions = CursorUtil.e(_cursor, "options");
         final int _cursorIndexOfSession = CursorUtil.e(_cursor, "session");
         // The presized list stays empty when nothing matches, and it is never null.
         final List<ThingAIHistory> _result = new ArrayList<ThingAIHistory>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final ThingAIHistory _item;
            final Long _tmpPrimaryId;
            if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
               _tmpPrimaryId = null;
            } else {
               _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
               _tmpCode = null;
            } else {
               _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
               _tmpMessage = null;
            } else {
               _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
               _tmpRequestId = null;
            } else {
               _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Long _tmpHomeId;
            if (_cursor.isNull(_cursorIndexOfHomeId)) {
               _tmpHomeId = null;
            } else {
               _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
            }
            final Integer _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
               _tmpSource = null;
            } else {
               _tmpSource = _cursor.getInt(_cursorIndexOfSource);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
               _tmpData = null;
            } else {
               _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
               _tmpCreateTime = null;
            } else {
               _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
               _tmpUpdateTime = null;
            } else {
               _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
               _tmpChannel = null;
            } else {
               _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpOptions;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
               _tmpOptions = null;
            } else {
               _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
            }
            final String _tmpSession;
            if (_cursor.isNull(_cursorIndexOfSession)) {
               _tmpSession = null;
            } else {
               _tmpSession = _cursor.getString(_cursorIndexOfSession);
            }
            // Rows are added in primary_id descending order, so index 0 holds the newest
            // unfinished row.
            _item = new ThingAIHistory(_tmpPrimaryId,_tmpCode,_tmpMessage,_tmpRequestId,_tmpUserId,_tmpHomeId,_tmpSource,_tmpData,_tmpCreateTime,_tmpUpdateTime,_tmpType,_tmpChannel,_tmpOptions,_tmpSession);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Deletes rows that match home, request and source together, and returns the int from m.
    * Binding happens before e and the try block, and the shared statement goes back through
    * release in finally.
    */
   @Override
   public int deleteByHomeRequestSource(long homeId, String requestId, int source) {
      this.database.d();
      final SupportSQLiteStatement _stmt = this.deleteByHomeRequestSourceStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _argIndex = 2;
      // A null requestId binds NULL, which no row can equal, so nothing is deleted.
      if (requestId == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, requestId);
      }
      _argIndex = 3;
      // source is an int widened to long for binding. It is compared numerically with the stored
      // value, so a row whose source was stored as NULL never matches.
      _stmt.bindLong(_argIndex, source);
      this.database.e();
      try {
         final int _result = _stmt.m();
         this.database.G();
         return _result;
      } finally {
         this.database.j();
         this.deleteByHomeRequestSourceStatement.release(_stmt);
      }
   }

      /**
       * Removes rows created strictly before time. For example, with time 1000 a row with
       * create_time 999 is deleted and one with 1000 is kept. The value must be in the same unit
       * as the stored create_time values, since no conversion is done.
       */
      @Override
      public int deleteBeforeCreateTime(final long time) {
         this.database.d();
         final SupportSQLiteStatement statement = this.deleteBeforeCreateTimeStatement.acquire();
         int _argIndex = 1;
         statement.bindLong(_argIndex, time);
         this.database.e();
         try {
            // The int from m is returned only after G has been called. An exception from m skips
            // both and goes straight to the finally block.
            final int _result = statement.m();
            this.database.G();
            return _result;
         } finally {
            this.database.j();
            // The shared statement is released after j on every path, so the next call can acquire
            // it again.
            this.deleteBeforeCreateTimeStatement.release(statement);
         }
      }
}
