/*
 * Stores SceneEntity rows in the scenesFts table and reads them back. Each entity field maps to
 * one of 32 columns, and list and set fields pass through one shared TypeConverter as strings. The
 * constructor prepares an insert adapter, an update adapter and three reusable DELETE statements,
 * and every write method runs inside its own database transaction. The blocking reads bind their
 * arguments, assert they are off the main thread, walk a cursor column by column and rebuild
 * SceneEntity objects in constructor order. The two observe methods wrap that same mapping in a
 * Flow that Room reruns whenever scenesFts changes.
 */
package com.calverex.smart.scene.repository.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of {@link SceneFstDao} backed by the scenesFts table.
 */
public final class SceneFstDao_Impl implements SceneFstDao {
    /**
     * Database that every statement in this class runs against. Writes use its beginTransaction,
     * setTransactionSuccessful and endTransaction calls, and reads go through DBUtil.query on it.
     * The observe methods also hand it to CoroutinesRoom, which watches the scenesFts table
     * through it to know when to re-query.
     */
    private final RoomDatabase __db;

    /**
     * Adapter behind insertScene and insertAll. It owns the INSERT OR REPLACE text from the
     * constructor and the bind routine that copies every SceneEntity field into the 32
     * placeholders, so the entity-to-column mapping for inserts lives in exactly one place.
     */
    private final EntityInsertionAdapter<SceneEntity> __insertionAdapterOfSceneEntity;

    /**
     * Adapter behind updateScene and updateAll. Its bind routine fills 33 placeholders: 32 column
     * values and then the rowid again for the WHERE clause. Its handle methods report how many
     * rows the statement changed.
     */
    private final EntityDeletionOrUpdateAdapter<SceneEntity> __updateAdapterOfSceneEntity;

    /**
     * One TypeConverter instance serves every bind and every read in this class. The from* methods
     * turn the condition, action, precondition, string-list and string-set fields into the strings
     * that are stored, and the to* methods turn those strings back. The two directions must
     * therefore stay compatible, or rows written earlier will not read back.
     */
    private final TypeConverter __converters = new TypeConverter();

    /**
     * Reusable compiled DELETE keyed on owner_id. acquire hands out the statement and release
     * hands it back. deleteByOwner calls release in its finally block so the next caller can reuse
     * the statement even after a failure.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByOwner;

    /**
     * Reusable DELETE keyed on owner_id and rule_genre together. It has two placeholders, filled
     * in order by deleteByOwnerAndGenre: the owner string first, then the genre as a long.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndGenre;

    /**
     * Reusable DELETE keyed on scene_id, used by deleteByScene for a single id. Deleting a list of
     * ids goes through deleteBySceneIds instead, because that method needs a different number of
     * placeholders on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByScene;

    /**
     * Builds the two entity adapters and the three shared DELETE statements against the given
     * database. Each one supplies only its SQL text and, for the adapters, its binding code; the
     * statements are prepared when the adapters and acquire first use them, not here.
     */
    public SceneFstDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSceneEntity = new EntityInsertionAdapter<SceneEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a rowid of 0 into NULL, and SQLite assigns a new rowid for a
                // NULL value. For example, an entity with rowid 0 gets the next free rowid, while
                // an entity with rowid 7 is written as row 7. Because of OR REPLACE, an existing
                // row 7 is then replaced rather than causing a conflict error.
                return "INSERT OR REPLACE INTO `scenesFts` (`rowid`,`match_type`,`sub_match_type`,`owner_id`,`scene_id`,`cover_icon`,`name`,`conditions`,`status_conditions`,`display_color`,`actions`,`enabled`,`bound_for_panel`,`stick_on_top`,`bound_for_wifi_panel`,`new_local_scene`,`local_linkage`,`linkage_type`,`arrow_icon_url`,`preconditions`,`panel_type`,`disable_time`,`full_data`,`roomids`,`position`,`outOfWork`,`rule_genre`,`categorys`,`gw_id`,`deviceids`,`has_timer`,`rule_source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final SceneEntity entity) {
                // Bind positions follow the column list in the INSERT text one for one: rowid is
                // 1, match_type 2, and so on up to rule_source at 32. A new column has to be added
                // at the same position in both the column list and this sequence, or later values
                // land in the wrong columns.
                statement.bindLong(1, entity.getRowid());
                statement.bindLong(2, entity.getMatchType());
                statement.bindLong(3, entity.getSubMatchType());
                // bindString is only ever given a non-null value. A null owner id is stored as SQL
                // NULL through bindNull, and the readers map NULL back to null through their
                // isNull checks.
                if (entity.getOwnerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getOwnerId());
                }
                if (entity.getSceneId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSceneId());
                }
                if (entity.getCoverIcon() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCoverIcon());
                }
                if (entity.getName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getName());
                }
                // The conditions list is stored as whatever string fromConditionList produces. If
                // that result is null, the column gets SQL NULL instead; on read, the raw value
                // (string or null) goes back through toConditionList.
                final String _tmp = __converters.fromConditionList(entity.getConditions());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                // status_conditions uses the same converter as conditions, so both columns share
                // one string format and both decode with toConditionList when read.
                final String _tmp_1 = __converters.fromConditionList(entity.getStatusConditions());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                if (entity.getDisplayColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDisplayColor());
                }
                final String _tmp_2 = __converters.fromActionList(entity.getActions());
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
                // Booleans are stored as 1 for true and 0 for false. The readers treat any
                // non-zero value as true, so an enabled entity stored as 1 comes back with
                // isEnabled true.
                final int _tmp_3 = entity.isEnabled() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = entity.isBoundForPanel() ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                final int _tmp_5 = entity.isStickOnTop() ? 1 : 0;
                statement.bindLong(14, _tmp_5);
                final int _tmp_6 = entity.isBoundForWifiPanel() ? 1 : 0;
                statement.bindLong(15, _tmp_6);
                final int _tmp_7 = entity.isNewLocalScene() ? 1 : 0;
                statement.bindLong(16, _tmp_7);
                final int _tmp_8 = entity.isLocalLinkage() ? 1 : 0;
                statement.bindLong(17, _tmp_8);
                // linkage_type is a nullable Integer, so it is tested for null before bindLong
                // would unbox it. A null becomes SQL NULL and is read back as null, not as 0.
                if (entity.getLinkageType() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getLinkageType());
                }
                if (entity.getArrowIconUrl() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getArrowIconUrl());
                }
                // Preconditions have their own converter method, fromPreConditionList. The result,
                // string or null, is bound at position 20 for the preconditions column.
                final String _tmp_9 = __converters.fromPreConditionList(entity.getPreConditions());
                if (_tmp_9 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_9);
                }
                // panel_type and disable_time come from primitive getters, so they are bound
                // directly with no null branch. disable_time is read back with getLong, which
                // keeps its full long range.
                statement.bindLong(21, entity.getPanelType());
                statement.bindLong(22, entity.getDisableTime());
                final int _tmp_10 = entity.isFullData() ? 1 : 0;
                statement.bindLong(23, _tmp_10);
                // roomids and categorys both use fromStringList and are bound at positions 24 and
                // 28. deviceids, a Set, uses fromStringSet instead.
                final String _tmp_11 = __converters.fromStringList(entity.getRoomIds());
                if (_tmp_11 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_11);
                }
                statement.bindLong(25, entity.getPosition());
                statement.bindLong(26, entity.getOutOfWork());
                statement.bindLong(27, entity.getRuleGenre());
                final String _tmp_12 = __converters.fromStringList(entity.getCategorys());
                if (_tmp_12 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, _tmp_12);
                }
                if (entity.getGwId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getGwId());
                }
                final String _tmp_13 = __converters.fromStringSet(entity.getDeviceIds());
                if (_tmp_13 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, _tmp_13);
                }
                // has_timer is encoded as 1 or 0 like the other flags, even though its getter is
                // named getHasTimer rather than is-prefixed.
                final int _tmp_14 = entity.getHasTimer() ? 1 : 0;
                statement.bindLong(31, _tmp_14);
                // rule_source is the second nullable Integer column, after linkage_type. It is the
                // last column bound for inserts, at position 32.
                if (entity.getRuleSource() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, entity.getRuleSource());
                }
            }
        };
        // The update rewrites all 32 columns of the row whose rowid equals the entity's rowid. OR
        // REPLACE means that if the new values break a uniqueness constraint, the conflicting row
        // is removed and the update goes ahead instead of aborting.
        this.__updateAdapterOfSceneEntity = new EntityDeletionOrUpdateAdapter<SceneEntity>(__db) {
            @Override
            public String createQuery() {
                // The rowid appears both as the first SET target and as the WHERE key. Both are
                // bound from the same getRowid value, so the row keeps its rowid.
                return "UPDATE OR REPLACE `scenesFts` SET `rowid` = ?,`match_type` = ?,`sub_match_type` = ?,`owner_id` = ?,`scene_id` = ?,`cover_icon` = ?,`name` = ?,`conditions` = ?,`status_conditions` = ?,`display_color` = ?,`actions` = ?,`enabled` = ?,`bound_for_panel` = ?,`stick_on_top` = ?,`bound_for_wifi_panel` = ?,`new_local_scene` = ?,`local_linkage` = ?,`linkage_type` = ?,`arrow_icon_url` = ?,`preconditions` = ?,`panel_type` = ?,`disable_time` = ?,`full_data` = ?,`roomids` = ?,`position` = ?,`outOfWork` = ?,`rule_genre` = ?,`categorys` = ?,`gw_id` = ?,`deviceids` = ?,`has_timer` = ?,`rule_source` = ? WHERE `rowid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final SceneEntity entity) {
                // The first placeholder is the SET value for rowid. Positions 2 to 32 follow the
                // same column order as the insert adapter, so the two bind routines must be
                // changed together.
                statement.bindLong(1, entity.getRowid());
                statement.bindLong(2, entity.getMatchType());
                statement.bindLong(3, entity.getSubMatchType());
                if (entity.getOwnerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getOwnerId());
                }
                if (entity.getSceneId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSceneId());
                }
                if (entity.getCoverIcon() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCoverIcon());
                }
                if (entity.getName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getName());
                }
                // Conditions are encoded exactly as in the insert path. An update therefore stores
                // the same string form that an insert of the same entity would.
                final String _tmp = __converters.fromConditionList(entity.getConditions());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                final String _tmp_1 = __converters.fromConditionList(entity.getStatusConditions());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                if (entity.getDisplayColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDisplayColor());
                }
                final String _tmp_2 = __converters.fromActionList(entity.getActions());
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
                // The flags are encoded as 1 or 0 here too, so an updated row decodes the same way
                // as an inserted one.
                final int _tmp_3 = entity.isEnabled() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = entity.isBoundForPanel() ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                final int _tmp_5 = entity.isStickOnTop() ? 1 : 0;
                statement.bindLong(14, _tmp_5);
                final int _tmp_6 = entity.isBoundForWifiPanel() ? 1 : 0;
                statement.bindLong(15, _tmp_6);
                final int _tmp_7 = entity.isNewLocalScene() ? 1 : 0;
                statement.bindLong(16, _tmp_7);
                final int _tmp_8 = entity.isLocalLinkage() ? 1 : 0;
                statement.bindLong(17, _tmp_8);
                if (entity.getLinkageType() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getLinkageType());
                }
                if (entity.getArrowIconUrl() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getArrowIconUrl());
                }
                final String _tmp_9 = __converters.fromPreConditionList(entity.getPreConditions());
                if (_tmp_9 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_9);
                }
                statement.bindLong(21, entity.getPanelType());
                statement.bindLong(22, entity.getDisableTime());
                final int _tmp_10 = entity.isFullData() ? 1 : 0;
                statement.bindLong(23, _tmp_10);
                final String _tmp_11 = __converters.fromStringList(entity.getRoomIds());
                if (_tmp_11 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_11);
                }
                statement.bindLong(25, entity.getPosition());
                statement.bindLong(26, entity.getOutOfWork());
                statement.bindLong(27, entity.getRuleGenre());
                final String _tmp_12 = __converters.fromStringList(entity.getCategorys());
                if (_tmp_12 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, _tmp_12);
                }
                if (entity.getGwId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getGwId());
                }
                final String _tmp_13 = __converters.fromStringSet(entity.getDeviceIds());
                if (_tmp_13 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, _tmp_13);
                }
                final int _tmp_14 = entity.getHasTimer() ? 1 : 0;
                statement.bindLong(31, _tmp_14);
                if (entity.getRuleSource() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, entity.getRuleSource());
                }
                // Position 33 is the WHERE rowid = ? key. If no row has that rowid, nothing is
                // updated and handle returns 0 for this entity; no new row is inserted.
                statement.bindLong(33, entity.getRowid());
            }
        };
        // SQL for deleteByOwner. It has one placeholder, for owner_id, and the statement is shared
        // and reused between calls.
        this.__preparedStmtOfDeleteByOwner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM scenesFts WHERE owner_id = ?";
                return _query;
            }
        };
        // SQL for deleteByOwnerAndGenre. It removes only the rows that match both the owner and
        // the genre, leaving that owner's rows in other genres untouched.
        this.__preparedStmtOfDeleteByOwnerAndGenre = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM scenesFts WHERE owner_id = ? AND rule_genre = ?";
                return _query;
            }
        };
        // SQL for deleteByScene. If more than one row has the same scene_id, all of them are
        // removed.
        this.__preparedStmtOfDeleteByScene = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM scenesFts WHERE scene_id = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one entity and returns its rowid. For an entity with rowid 0, this is
     * the rowid SQLite assigned, which callers need in order to later update or identify the row.
     */
    @Override
    public long insertScene(final SceneEntity entity) {
        // Throws if called on the main thread, unless the database allows main-thread queries.
        // Every blocking method in this class makes the same check.
        __db.assertNotMainThread();
        // Each write runs in its own transaction. If the insert throws before
        // setTransactionSuccessful, endTransaction in the finally block rolls the write back.
        __db.beginTransaction();
        try {
            // The adapter binds the entity through its bind method, executes the INSERT and
            // returns the rowid of the written row.
            final long _result = __insertionAdapterOfSceneEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces a whole list within one transaction, so a failure partway through rolls
     * back every row in the batch. The returned rowids are in the same order as items. For
     * example, three items yield a list of three rowids.
     */
    @Override
    public List<Long> insertAll(final List<SceneEntity> items) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfSceneEntity.insertAndReturnIdsList(items);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one entity, matched by rowid, and returns how many rows changed: 1 when the rowid
     * exists and 0 when it does not.
     */
    @Override
    public int updateScene(final SceneEntity entity) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _total = __updateAdapterOfSceneEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates every entity in the list within one transaction and returns the summed count of
     * changed rows. For example, with 3 entities of which only 2 rowids exist, the result is 2.
     */
    @Override
    public int updateAll(final List<SceneEntity> items) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _total = __updateAdapterOfSceneEntity.handleMultiple(items);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every row whose owner_id equals ownerId and returns how many rows were removed. A
     * null ownerId is bound as NULL, and owner_id = NULL is never true in SQL, so nothing is
     * deleted in that case.
     */
    @Override
    public int deleteByOwner(final String ownerId) {
        __db.assertNotMainThread();
        // The statement is acquired and bound before the transaction starts. Binding does not
        // touch table data, so only the execution has to sit inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwner.acquire();
        int _argIndex = 1;
        if (ownerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ownerId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE removed, which is passed
            // straight back to the caller.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction, in the same finally block. This way
            // it goes back for reuse whether the delete succeeded or threw.
            __preparedStmtOfDeleteByOwner.release(_stmt);
        }
    }

    /**
     * Deletes the rows that match both owner and genre, and returns the number removed. A null
     * ownerId matches no rows, for the same SQL NULL reason as deleteByOwner.
     */
    @Override
    public int deleteByOwnerAndGenre(final String ownerId, final int ruleGenre) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerAndGenre.acquire();
        int _argIndex = 1;
        if (ownerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ownerId);
        }
        _argIndex = 2;
        // The int genre is widened to long for bindLong. The stored integer compares equal to the
        // ruleGenre value that was written through the adapters.
        _stmt.bindLong(_argIndex, ruleGenre);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByOwnerAndGenre.release(_stmt);
        }
    }

    /**
     * Deletes every row with the given scene_id and returns the count. The result is 0 when no row
     * matches or when sceneId is null.
     */
    @Override
    public int deleteByScene(final String sceneId) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByScene.acquire();
        int _argIndex = 1;
        if (sceneId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sceneId);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByScene.release(_stmt);
        }
    }

    /**
     * Deletes the rows whose scene_id is in sceneIds and returns the number removed. The list must
     * not be null, because its size is read first.
     */
    @Override
    public int deleteBySceneIds(final List<String> sceneIds) {
        __db.assertNotMainThread();
        // The SQL text is built per call because the IN list needs one placeholder per id. For
        // example, three ids produce DELETE FROM scenesFts WHERE scene_id IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM scenesFts WHERE scene_id IN (");
        final int _inputSize = sceneIds.size();
        // For an empty list no placeholders are appended, leaving IN (). SQLite accepts an empty
        // list, and it matches no rows, so the call returns 0.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled directly rather than taken from a shared statement, since its
        // text changes with the list size. It is not released back to a shared statement
        // afterwards.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The ids are bound to positions 1 to n in list order. A null entry is bound as NULL and
        // matches nothing. A repeated id only repeats a placeholder; each matching row is still
        // deleted once.
        for (String _item : sceneIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns one owner's scenes sorted by position, lowest first. The read is not wrapped in a
     * transaction. A null ownerId, or an owner with no rows, yields an empty list rather than
     * null.
     */
    @Override
    public List<SceneEntity> getByOwner(final String ownerId) {
        // In SQLite, * does not include rowid, so rowid is selected by name. Its column index can
        // then be found like any other column.
        final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? ORDER BY position";
        // RoomSQLiteQuery.acquire takes a query object sized for one argument from Room's shared
        // pool. release in the finally block returns it to that pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // The main-thread assertion runs after binding but before any database access, so a call
        // on the wrong thread fails before a cursor is opened.
        __db.assertNotMainThread();
        // Runs the query with no cancellation signal. The false argument tells DBUtil not to copy
        // the cursor's contents before returning it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once, before the row loop.
            // getColumnIndexOrThrow throws if a column is missing, so a schema that lacks one of
            // these columns fails fast.
            final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
            final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
            final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
            final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
            final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
            final int _cursorIndexOfStickOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
            final int _cursorIndexOfBoundForWifiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
            final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
            final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
            final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
            final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
            final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
            final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
            final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
            final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
            final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
            final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
            final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
            final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
            final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
            final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
            final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
            final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            // The result list is pre-sized from the cursor's row count. The loop then adds one
            // SceneEntity per row in the order the query returns them, which is position order
            // here.
            final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SceneEntity _item;
                final int _tmpMatchType;
                _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                final int _tmpSubMatchType;
                _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
                final String _tmpOwnerId;
                // Text columns are checked with isNull before getString, so stored NULLs come back
                // as Java null rather than any text.
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                final String _tmpCoverIcon;
                if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
                    _tmpCoverIcon = null;
                } else {
                    _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                // The raw conditions text, or null, is handed to toConditionList. Whatever that
                // method returns for null becomes the entity's list.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfConditions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfConditions);
                }
                final List<ConditionEntity> _tmpConditions;
                _tmpConditions = __converters.toConditionList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
                }
                final List<ConditionEntity> _tmpStatusConditions;
                _tmpStatusConditions = __converters.toConditionList(_tmp_1);
                final String _tmpDisplayColor;
                if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
                    _tmpDisplayColor = null;
                } else {
                    _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActions)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfActions);
                }
                final List<ActionEntity> _tmpActions;
                _tmpActions = __converters.toActionList(_tmp_2);
                // Any non-zero stored integer reads as true and 0 reads as false. The stored value
                // for enabled is therefore only ever compared against 0.
                final boolean _tmpEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp_3 != 0;
                final boolean _tmpBoundForPanel;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
                _tmpBoundForPanel = _tmp_4 != 0;
                final boolean _tmpStickOnTop;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfStickOnTop);
                _tmpStickOnTop = _tmp_5 != 0;
                final boolean _tmpBoundForWifiPanel;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWifiPanel);
                _tmpBoundForWifiPanel = _tmp_6 != 0;
                final boolean _tmpNewLocalScene;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
                _tmpNewLocalScene = _tmp_7 != 0;
                final boolean _tmpLocalLinkage;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
                _tmpLocalLinkage = _tmp_8 != 0;
                // Nullable integer columns are read through isNull first, so a NULL linkage_type
                // becomes null instead of the 0 that a plain int read would give.
                final Integer _tmpLinkageType;
                if (_cursor.isNull(_cursorIndexOfLinkageType)) {
                    _tmpLinkageType = null;
                } else {
                    _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
                }
                final String _tmpArrowIconUrl;
                if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
                    _tmpArrowIconUrl = null;
                } else {
                    _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
                }
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfPreConditions)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
                }
                final List<PreConditionEntity> _tmpPreConditions;
                _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
                final int _tmpPanelType;
                _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
                final long _tmpDisableTime;
                _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
                final boolean _tmpFullData;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
                _tmpFullData = _tmp_10 != 0;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRoomIds)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
                }
                final List<String> _tmpRoomIds;
                _tmpRoomIds = __converters.toStringList(_tmp_11);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final int _tmpOutOfWork;
                _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
                final int _tmpRuleGenre;
                _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfCategorys)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
                }
                final List<String> _tmpCategorys;
                _tmpCategorys = __converters.toStringList(_tmp_12);
                final String _tmpGwId;
                if (_cursor.isNull(_cursorIndexOfGwId)) {
                    _tmpGwId = null;
                } else {
                    _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
                }
                final Set<String> _tmpDeviceIds;
                _tmpDeviceIds = __converters.toStringSet(_tmp_13);
                final boolean _tmpHasTimer;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
                _tmpHasTimer = _tmp_14 != 0;
                final Integer _tmpRuleSource;
                if (_cursor.isNull(_cursorIndexOfRuleSource)) {
                    _tmpRuleSource = null;
                } else {
                    _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
                }
                // The rowid is read with getInt into an int, as SceneEntity's first constructor
                // argument expects.
                final int _tmpRowid;
                _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
                // Constructor arguments follow SceneEntity's parameter order, which starts with
                // rowid and otherwise matches the column order used when binding. Reordering the
                // parameters means reordering this call in every read method.
                _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickOnTop,_tmpBoundForWifiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpPosition,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId,_tmpDeviceIds,_tmpHasTimer,_tmpRuleSource);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, whether mapping
            // succeeded or threw partway through.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getByOwner, but filtered by rule_genre as well, and still sorted by position. Only rows
     * matching both arguments are returned.
     */
    @Override
    public List<SceneEntity> getByOwnerAndGenre(final String ownerId, final int ruleGenre) {
        final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? AND rule_genre = ? ORDER BY position";
        // The query object is sized for two arguments, matching the two placeholders in the SQL
        // text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        _argIndex = 2;
        // Position 2 takes the genre as a long, in the same order as the placeholders in the SQL
        // text.
        _statement.bindLong(_argIndex, ruleGenre);
        __db.assertNotMainThread();
        // Runs the query with no cancellation signal, on a thread the assertion just before it has
        // already checked.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
            final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
            final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
            final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
            final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
            final int _cursorIndexOfStickOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
            final int _cursorIndexOfBoundForWifiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
            final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
            final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
            final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
            final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
            final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
            final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
            final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
            final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
            final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
            final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
            final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
            final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
            final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
            final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
            final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
            final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SceneEntity _item;
                final int _tmpMatchType;
                _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                final int _tmpSubMatchType;
                _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
                final String _tmpOwnerId;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                final String _tmpCoverIcon;
                if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
                    _tmpCoverIcon = null;
                } else {
                    _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfConditions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfConditions);
                }
                final List<ConditionEntity> _tmpConditions;
                _tmpConditions = __converters.toConditionList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
                }
                final List<ConditionEntity> _tmpStatusConditions;
                _tmpStatusConditions = __converters.toConditionList(_tmp_1);
                final String _tmpDisplayColor;
                if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
                    _tmpDisplayColor = null;
                } else {
                    _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActions)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfActions);
                }
                final List<ActionEntity> _tmpActions;
                _tmpActions = __converters.toActionList(_tmp_2);
                // Each flag column goes through an int read and a non-zero test. For example, a
                // stored 1 in stick_on_top gives true, and a stored 0 gives false.
                final boolean _tmpEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp_3 != 0;
                final boolean _tmpBoundForPanel;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
                _tmpBoundForPanel = _tmp_4 != 0;
                final boolean _tmpStickOnTop;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfStickOnTop);
                _tmpStickOnTop = _tmp_5 != 0;
                final boolean _tmpBoundForWifiPanel;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWifiPanel);
                _tmpBoundForWifiPanel = _tmp_6 != 0;
                final boolean _tmpNewLocalScene;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
                _tmpNewLocalScene = _tmp_7 != 0;
                final boolean _tmpLocalLinkage;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
                _tmpLocalLinkage = _tmp_8 != 0;
                final Integer _tmpLinkageType;
                if (_cursor.isNull(_cursorIndexOfLinkageType)) {
                    _tmpLinkageType = null;
                } else {
                    _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
                }
                final String _tmpArrowIconUrl;
                if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
                    _tmpArrowIconUrl = null;
                } else {
                    _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
                }
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfPreConditions)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
                }
                final List<PreConditionEntity> _tmpPreConditions;
                _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
                final int _tmpPanelType;
                _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
                final long _tmpDisableTime;
                _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
                final boolean _tmpFullData;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
                _tmpFullData = _tmp_10 != 0;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRoomIds)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
                }
                final List<String> _tmpRoomIds;
                _tmpRoomIds = __converters.toStringList(_tmp_11);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final int _tmpOutOfWork;
                _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
                final int _tmpRuleGenre;
                _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfCategorys)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
                }
                final List<String> _tmpCategorys;
                _tmpCategorys = __converters.toStringList(_tmp_12);
                final String _tmpGwId;
                if (_cursor.isNull(_cursorIndexOfGwId)) {
                    _tmpGwId = null;
                } else {
                    _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
                }
                // The deviceids text is decoded into a Set by toStringSet. The roomids and
                // categorys columns are decoded into Lists by toStringList.
                final Set<String> _tmpDeviceIds;
                _tmpDeviceIds = __converters.toStringSet(_tmp_13);
                final boolean _tmpHasTimer;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
                _tmpHasTimer = _tmp_14 != 0;
                final Integer _tmpRuleSource;
                if (_cursor.isNull(_cursorIndexOfRuleSource)) {
                    _tmpRuleSource = null;
                } else {
                    _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
                }
                final int _tmpRowid;
                _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
                _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickOnTop,_tmpBoundForWifiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpPosition,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId,_tmpDeviceIds,_tmpHasTimer,_tmpRuleSource);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Flow that emits one owner's scenes sorted by position. It emits again whenever
     * Room reports a write to scenesFts. The owner argument is bound once, here, so every emission
     * uses this ownerId.
     */
    @Override
    public Flow<List<SceneEntity>> observeByOwner(final String ownerId) {
        final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? ORDER  BY position";
        // The query object is acquired once and reused by every rerun of the callable. That is why
        // the call method does not release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // The string array lists scenesFts as the table to watch. Any insert, update or delete
        // through this DAO on that table makes Room run call again. The false argument means the
        // callable is not run inside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"scenesFts"}, new Callable<List<SceneEntity>>() {
            @Override
            public List<SceneEntity> call() throws Exception {
                // Each run opens and closes its own cursor over the shared query object, so runs
                // do not leave cursors open between emissions.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
                    final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
                    final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
                    final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
                    final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
                    final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
                    final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
                    final int _cursorIndexOfStickOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
                    final int _cursorIndexOfBoundForWifiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
                    final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
                    final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
                    final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
                    final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
                    final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
                    final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
                    final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
                    final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
                    final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
                    final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
                    final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
                    final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
                    final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
                    final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
                    final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
                    final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SceneEntity _item;
                        final int _tmpMatchType;
                        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                        final int _tmpSubMatchType;
                        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpSceneId;
                        if (_cursor.isNull(_cursorIndexOfSceneId)) {
                            _tmpSceneId = null;
                        } else {
                            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                        }
                        final String _tmpCoverIcon;
                        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
                            _tmpCoverIcon = null;
                        } else {
                            _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfConditions)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfConditions);
                        }
                        final List<ConditionEntity> _tmpConditions;
                        _tmpConditions = __converters.toConditionList(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
                        }
                        final List<ConditionEntity> _tmpStatusConditions;
                        _tmpStatusConditions = __converters.toConditionList(_tmp_1);
                        final String _tmpDisplayColor;
                        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
                            _tmpDisplayColor = null;
                        } else {
                            _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfActions)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfActions);
                        }
                        final List<ActionEntity> _tmpActions;
                        _tmpActions = __converters.toActionList(_tmp_2);
                        final boolean _tmpEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpEnabled = _tmp_3 != 0;
                        final boolean _tmpBoundForPanel;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
                        _tmpBoundForPanel = _tmp_4 != 0;
                        final boolean _tmpStickOnTop;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfStickOnTop);
                        _tmpStickOnTop = _tmp_5 != 0;
                        final boolean _tmpBoundForWifiPanel;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWifiPanel);
                        _tmpBoundForWifiPanel = _tmp_6 != 0;
                        final boolean _tmpNewLocalScene;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
                        _tmpNewLocalScene = _tmp_7 != 0;
                        final boolean _tmpLocalLinkage;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
                        _tmpLocalLinkage = _tmp_8 != 0;
                        final Integer _tmpLinkageType;
                        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
                            _tmpLinkageType = null;
                        } else {
                            _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
                        }
                        final String _tmpArrowIconUrl;
                        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
                            _tmpArrowIconUrl = null;
                        } else {
                            _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
                        }
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
                        }
                        final List<PreConditionEntity> _tmpPreConditions;
                        _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
                        final int _tmpPanelType;
                        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
                        final long _tmpDisableTime;
                        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
                        final boolean _tmpFullData;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
                        _tmpFullData = _tmp_10 != 0;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
                        }
                        final List<String> _tmpRoomIds;
                        _tmpRoomIds = __converters.toStringList(_tmp_11);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        final int _tmpOutOfWork;
                        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
                        final int _tmpRuleGenre;
                        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfCategorys)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
                        }
                        final List<String> _tmpCategorys;
                        _tmpCategorys = __converters.toStringList(_tmp_12);
                        final String _tmpGwId;
                        if (_cursor.isNull(_cursorIndexOfGwId)) {
                            _tmpGwId = null;
                        } else {
                            _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
                        }
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
                        }
                        final Set<String> _tmpDeviceIds;
                        _tmpDeviceIds = __converters.toStringSet(_tmp_13);
                        final boolean _tmpHasTimer;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
                        _tmpHasTimer = _tmp_14 != 0;
                        final Integer _tmpRuleSource;
                        if (_cursor.isNull(_cursorIndexOfRuleSource)) {
                            _tmpRuleSource = null;
                        } else {
                            _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
                        }
                        final int _tmpRowid;
                        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
                        _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickOnTop,_tmpBoundForWifiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpPosition,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId,_tmpDeviceIds,_tmpHasTimer,_tmpRuleSource);
                        _result.add(_item);
                    }
                    // Each run returns a new list, which the Flow emits as the latest snapshot of
                    // this owner's scenes.
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query object has to survive for later
                    // reruns of the same Flow.
                    _cursor.close();
                }
            }

            // The pooled query object is returned in finalize, which runs when the garbage
            // collector reclaims this callable. Until then, the Flow keeps reusing the statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a Flow of one owner's scenes in one genre, sorted by position. It re-queries on
     * every change Room reports for scenesFts.
     */
    @Override
    public Flow<List<SceneEntity>> observeByOwnerAndGenre(final String ownerId,
            final int ruleGenre) {
        final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? AND rule_genre = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        _argIndex = 2;
        // Both arguments are bound before the Flow is built. A caller who needs a different owner
        // or genre has to call this method again.
        _statement.bindLong(_argIndex, ruleGenre);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"scenesFts"}, new Callable<List<SceneEntity>>() {
            @Override
            public List<SceneEntity> call() throws Exception {
                // The cursor is opened from the shared two-argument query each time the table
                // changes, and closed again in the finally block below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
                    final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
                    final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
                    final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
                    final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
                    final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
                    final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
                    final int _cursorIndexOfStickOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
                    final int _cursorIndexOfBoundForWifiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
                    final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
                    final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
                    final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
                    final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
                    final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
                    final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
                    final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
                    final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
                    final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
                    final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
                    final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
                    final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
                    final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
                    final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
                    final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
                    final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SceneEntity _item;
                        final int _tmpMatchType;
                        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                        final int _tmpSubMatchType;
                        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpSceneId;
                        if (_cursor.isNull(_cursorIndexOfSceneId)) {
                            _tmpSceneId = null;
                        } else {
                            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                        }
                        final String _tmpCoverIcon;
                        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
                            _tmpCoverIcon = null;
                        } else {
                            _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfConditions)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfConditions);
                        }
                        final List<ConditionEntity> _tmpConditions;
                        _tmpConditions = __converters.toConditionList(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
                        }
                        final List<ConditionEntity> _tmpStatusConditions;
                        _tmpStatusConditions = __converters.toConditionList(_tmp_1);
                        final String _tmpDisplayColor;
                        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
                            _tmpDisplayColor = null;
                        } else {
                            _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfActions)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfActions);
                        }
                        // Action text is decoded with toActionList. The condition and
                        // status_condition columns go through toConditionList, and the
                        // preconditions column through toPreConditionList.
                        final List<ActionEntity> _tmpActions;
                        _tmpActions = __converters.toActionList(_tmp_2);
                        final boolean _tmpEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpEnabled = _tmp_3 != 0;
                        final boolean _tmpBoundForPanel;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
                        _tmpBoundForPanel = _tmp_4 != 0;
                        final boolean _tmpStickOnTop;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfStickOnTop);
                        _tmpStickOnTop = _tmp_5 != 0;
                        final boolean _tmpBoundForWifiPanel;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWifiPanel);
                        _tmpBoundForWifiPanel = _tmp_6 != 0;
                        final boolean _tmpNewLocalScene;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
                        _tmpNewLocalScene = _tmp_7 != 0;
                        final boolean _tmpLocalLinkage;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
                        _tmpLocalLinkage = _tmp_8 != 0;
                        final Integer _tmpLinkageType;
                        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
                            _tmpLinkageType = null;
                        } else {
                            _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
                        }
                        final String _tmpArrowIconUrl;
                        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
                            _tmpArrowIconUrl = null;
                        } else {
                            _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
                        }
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
                        }
                        final List<PreConditionEntity> _tmpPreConditions;
                        _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
                        final int _tmpPanelType;
                        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
                        final long _tmpDisableTime;
                        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
                        final boolean _tmpFullData;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
                        _tmpFullData = _tmp_10 != 0;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
                        }
                        final List<String> _tmpRoomIds;
                        _tmpRoomIds = __converters.toStringList(_tmp_11);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        final int _tmpOutOfWork;
                        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
                        final int _tmpRuleGenre;
                        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfCategorys)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
                        }
                        final List<String> _tmpCategorys;
                        _tmpCategorys = __converters.toStringList(_tmp_12);
                        final String _tmpGwId;
                        if (_cursor.isNull(_cursorIndexOfGwId)) {
                            _tmpGwId = null;
                        } else {
                            _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
                        }
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
                        }
                        final Set<String> _tmpDeviceIds;
                        _tmpDeviceIds = __converters.toStringSet(_tmp_13);
                        final boolean _tmpHasTimer;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
                        _tmpHasTimer = _tmp_14 != 0;
                        final Integer _tmpRuleSource;
                        if (_cursor.isNull(_cursorIndexOfRuleSource)) {
                            _tmpRuleSource = null;
                        } else {
                            _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
                        }
                        final int _tmpRowid;
                        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
                        _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickOnTop,_tmpBoundForWifiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpPosition,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId,_tmpDeviceIds,_tmpHasTimer,_tmpRuleSource);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Like the other observe method, the query object returns to the pool only when this
            // callable is reclaimed.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the rows whose scene_id appears in sceneIds. There is no ORDER BY, so the order of
     * the result is whatever SQLite returns, not the order of the input list. An id listed twice
     * still yields each matching row once.
     */
    @Override
    public List<SceneEntity> getBySceneIds(final List<String> sceneIds) {
        // The SQL is built per call with one placeholder per id. For example, two ids give SELECT
        // *, rowid FROM scenesFts WHERE scene_id IN (?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT *, rowid FROM scenesFts WHERE scene_id IN (");
        final int _inputSize = sceneIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size because the IN list holds the only placeholders.
        // It also sizes the pooled query object.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The ids are bound to positions 1 to n in list order. A null entry becomes NULL and
        // matches nothing.
        for (String _item : sceneIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The main-thread check runs after all ids are bound and before the query touches the
        // database.
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
            final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
            final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
            final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
            final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
            final int _cursorIndexOfStickOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
            final int _cursorIndexOfBoundForWifiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
            final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
            final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
            final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
            final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
            final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
            final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
            final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
            final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
            final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
            final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
            final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
            final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
            final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
            final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
            final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
            final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            // Capacity comes from the cursor's row count. Zero matching rows, including the
            // empty-list case, gives an empty list.
            final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SceneEntity _item_1;
                final int _tmpMatchType;
                _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                final int _tmpSubMatchType;
                _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
                final String _tmpOwnerId;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                final String _tmpCoverIcon;
                if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
                    _tmpCoverIcon = null;
                } else {
                    _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfConditions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfConditions);
                }
                final List<ConditionEntity> _tmpConditions;
                _tmpConditions = __converters.toConditionList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
                }
                final List<ConditionEntity> _tmpStatusConditions;
                _tmpStatusConditions = __converters.toConditionList(_tmp_1);
                final String _tmpDisplayColor;
                if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
                    _tmpDisplayColor = null;
                } else {
                    _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActions)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfActions);
                }
                final List<ActionEntity> _tmpActions;
                _tmpActions = __converters.toActionList(_tmp_2);
                final boolean _tmpEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp_3 != 0;
                final boolean _tmpBoundForPanel;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
                _tmpBoundForPanel = _tmp_4 != 0;
                final boolean _tmpStickOnTop;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfStickOnTop);
                _tmpStickOnTop = _tmp_5 != 0;
                final boolean _tmpBoundForWifiPanel;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWifiPanel);
                _tmpBoundForWifiPanel = _tmp_6 != 0;
                final boolean _tmpNewLocalScene;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
                _tmpNewLocalScene = _tmp_7 != 0;
                final boolean _tmpLocalLinkage;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
                _tmpLocalLinkage = _tmp_8 != 0;
                final Integer _tmpLinkageType;
                if (_cursor.isNull(_cursorIndexOfLinkageType)) {
                    _tmpLinkageType = null;
                } else {
                    _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
                }
                final String _tmpArrowIconUrl;
                if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
                    _tmpArrowIconUrl = null;
                } else {
                    _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
                }
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfPreConditions)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
                }
                final List<PreConditionEntity> _tmpPreConditions;
                _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
                final int _tmpPanelType;
                _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
                final long _tmpDisableTime;
                _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
                final boolean _tmpFullData;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
                _tmpFullData = _tmp_10 != 0;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRoomIds)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
                }
                final List<String> _tmpRoomIds;
                _tmpRoomIds = __converters.toStringList(_tmp_11);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final int _tmpOutOfWork;
                _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
                final int _tmpRuleGenre;
                _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfCategorys)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
                }
                final List<String> _tmpCategorys;
                _tmpCategorys = __converters.toStringList(_tmp_12);
                final String _tmpGwId;
                if (_cursor.isNull(_cursorIndexOfGwId)) {
                    _tmpGwId = null;
                } else {
                    _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
                }
                final Set<String> _tmpDeviceIds;
                _tmpDeviceIds = __converters.toStringSet(_tmp_13);
                final boolean _tmpHasTimer;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
                _tmpHasTimer = _tmp_14 != 0;
                final Integer _tmpRuleSource;
                if (_cursor.isNull(_cursorIndexOfRuleSource)) {
                    _tmpRuleSource = null;
                } else {
                    _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
                }
                final int _tmpRowid;
                _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
                _item_1 = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickOnTop,_tmpBoundForWifiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpPosition,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId,_tmpDeviceIds,_tmpHasTimer,_tmpRuleSource);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the smallest position stored for the owner. The caller can use it to place an item
     * ahead of that owner's existing scenes.
     */
    @Override
    public int getMinPosition(final String ownerId) {
        // MIN is an aggregate, so the query returns one row even when no scenes match. In that
        // case the row holds NULL.
        final String _sql = "SELECT MIN(position) FROM scenesFts WHERE owner_id = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // The value sits in column 0, the only column selected. moveToFirst succeeds whenever
            // the cursor holds that single aggregate row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // The fallback of 0 applies only if the cursor comes back with no rows at all.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row with the given scene_id, or null when none matches or sceneId is null. There
     * is no ORDER BY, so if several rows share the id, which one comes back is not defined by the
     * query.
     */
    @Override
    public SceneEntity getByScene(final String sceneId) {
        final String _sql = "SELECT *, rowid FROM scenesFts WHERE scene_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sceneId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sceneId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
            final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
            final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
            final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
            final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
            final int _cursorIndexOfStickOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
            final int _cursorIndexOfBoundForWifiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
            final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
            final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
            final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
            final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
            final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
            final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
            final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
            final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
            final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
            final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
            final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
            final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
            final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
            final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
            final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
            final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            final SceneEntity _result;
            // Only the first row is read. Any further rows with the same scene_id are ignored, and
            // the cursor is closed in the finally block.
            if (_cursor.moveToFirst()) {
                final int _tmpMatchType;
                _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                final int _tmpSubMatchType;
                _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
                final String _tmpOwnerId;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                final String _tmpCoverIcon;
                if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
                    _tmpCoverIcon = null;
                } else {
                    _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfConditions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfConditions);
                }
                final List<ConditionEntity> _tmpConditions;
                _tmpConditions = __converters.toConditionList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
                }
                final List<ConditionEntity> _tmpStatusConditions;
                _tmpStatusConditions = __converters.toConditionList(_tmp_1);
                final String _tmpDisplayColor;
                if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
                    _tmpDisplayColor = null;
                } else {
                    _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActions)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfActions);
                }
                final List<ActionEntity> _tmpActions;
                _tmpActions = __converters.toActionList(_tmp_2);
                final boolean _tmpEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp_3 != 0;
                final boolean _tmpBoundForPanel;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
                _tmpBoundForPanel = _tmp_4 != 0;
                final boolean _tmpStickOnTop;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfStickOnTop);
                _tmpStickOnTop = _tmp_5 != 0;
                final boolean _tmpBoundForWifiPanel;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWifiPanel);
                _tmpBoundForWifiPanel = _tmp_6 != 0;
                final boolean _tmpNewLocalScene;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
                _tmpNewLocalScene = _tmp_7 != 0;
                final boolean _tmpLocalLinkage;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
                _tmpLocalLinkage = _tmp_8 != 0;
                final Integer _tmpLinkageType;
                if (_cursor.isNull(_cursorIndexOfLinkageType)) {
                    _tmpLinkageType = null;
                } else {
                    _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
                }
                final String _tmpArrowIconUrl;
                if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
                    _tmpArrowIconUrl = null;
                } else {
                    _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
                }
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfPreConditions)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
                }
                final List<PreConditionEntity> _tmpPreConditions;
                _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
                final int _tmpPanelType;
                _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
                final long _tmpDisableTime;
                _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
                final boolean _tmpFullData;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
                _tmpFullData = _tmp_10 != 0;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRoomIds)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
                }
                final List<String> _tmpRoomIds;
                _tmpRoomIds = __converters.toStringList(_tmp_11);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final int _tmpOutOfWork;
                _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
                final int _tmpRuleGenre;
                _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfCategorys)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
                }
                final List<String> _tmpCategorys;
                _tmpCategorys = __converters.toStringList(_tmp_12);
                final String _tmpGwId;
                if (_cursor.isNull(_cursorIndexOfGwId)) {
                    _tmpGwId = null;
                } else {
                    _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
                }
                final Set<String> _tmpDeviceIds;
                _tmpDeviceIds = __converters.toStringSet(_tmp_13);
                final boolean _tmpHasTimer;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
                _tmpHasTimer = _tmp_14 != 0;
                final Integer _tmpRuleSource;
                if (_cursor.isNull(_cursorIndexOfRuleSource)) {
                    _tmpRuleSource = null;
                } else {
                    _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
                }
                final int _tmpRowid;
                _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
                _result = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickOnTop,_tmpBoundForWifiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpPosition,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId,_tmpDeviceIds,_tmpHasTimer,_tmpRuleSource);
            } else {
                // No matching row gives null, so callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list, meaning this DAO needs no converter instances supplied from outside.
     * Its TypeConverter is created in the field initializer above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
