/*
 * Defines the Room database for seven tables: record_directory, record_file, record_transfer,
 * record_summary, record_asr, translate_file and injected_audio_file. It creates its three DAO
 * implementations lazily. It builds the SQLite open helper whose delegate creates, drops and
 * validates those tables at schema version 9. It also supplies the invalidation tracker that
 * watches the same tables. Room first calls createOpenHelper and createInvalidationTracker while
 * the database object is set up. The delegate's onOpen then stores the opened connection and
 * starts the tracker, and only after that can DAO work or clearAllTables run. The three DAO
 * getters share one lock, this instance, and each builds its DAO with a reference back to this
 * database.
 */
package com.calverex.smart.ai.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calverex.smart.ai.db.dao.InjectedAudioFileDao;
import com.calverex.smart.ai.db.dao.InjectedAudioFileDao_Impl;
import com.calverex.smart.ai.db.dao.RecordDao;
import com.calverex.smart.ai.db.dao.RecordDao_Impl;
import com.calverex.smart.ai.db.dao.TranslationDao;
import com.calverex.smart.ai.db.dao.TranslationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked and deprecation warnings are suppressed for the whole class because it overrides
 * RoomDatabase hooks and fields such as mCallbacks and mDatabase, and builds raw generic
 * collections for Room's schema checks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDatabase_Impl extends RecordDatabase {
  // The three DAO fields are volatile because the getters read them outside the lock. Volatile
  // guarantees that a thread seeing a non-null reference also sees a fully constructed DAO, not a
  // half-built one.
  private volatile RecordDao recordDao;

  private volatile TranslationDao translationDao;

  private volatile InjectedAudioFileDao injectedAudioFileDao;

  // Uses double-checked locking. When the field is already set, the DAO is returned with no
  // locking. Otherwise the caller locks on this database, which is the same monitor the other two
  // getters use, and creates the DAO at most once per database instance.
  @Override
  public InjectedAudioFileDao getInjectedAudioFileDao() {
    if (injectedAudioFileDao != null) {
      return injectedAudioFileDao;
    } else {
      synchronized(this) {
        // The second null check is needed because another thread may have created the DAO between
        // the unlocked check and acquiring the lock. Without it, two instances could be built and
        // one caller would hold a stale copy.
        if(injectedAudioFileDao == null) {
          injectedAudioFileDao = new InjectedAudioFileDao_Impl(this);
        }
        return injectedAudioFileDao;
      }
    }
  }

  // Follows the same lazy, lock-guarded pattern as getInjectedAudioFileDao. RecordDao_Impl is
  // handed this database, so its work runs through this instance's open helper and transactions.
  @Override
  public RecordDao getRecordDao() {
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          recordDao = new RecordDao_Impl(this);
        }
        return recordDao;
      }
    }
  }

  // Follows the same lazy pattern for the translation DAO. Because all three getters lock on this,
  // creating one DAO briefly blocks callers of the others on a first access.
  @Override
  public TranslationDao getTranslationDao() {
    if (translationDao != null) {
      return translationDao;
    } else {
      synchronized(this) {
        if(translationDao == null) {
          translationDao = new TranslationDao_Impl(this);
        }
        return translationDao;
      }
    }
  }

  // Empties every table while keeping the schema and the room_master_table row, so the database
  // stays valid for later opens. It asserts that it is not running on the main thread before
  // touching the connection.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable database is obtained before the transaction so the same handle can run the
    // checkpoint and VACUUM after the transaction ends.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETE statements run in one transaction, so either every table is emptied or,
      // if one statement throws, none are. The foreign-key sets in onValidateSchema are empty, so
      // no foreign key constrains the deletes and their order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `record_directory`");
      _db.execSQL("DELETE FROM `record_file`");
      _db.execSQL("DELETE FROM `record_transfer`");
      _db.execSQL("DELETE FROM `record_summary`");
      _db.execSQL("DELETE FROM `record_asr`");
      _db.execSQL("DELETE FROM `translate_file`");
      _db.execSQL("DELETE FROM `injected_audio_file`");
      // Marking success is what makes endTransaction commit. If a DELETE throws first, this line
      // is skipped and the deletes are rolled back.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on both success and failure. It always closes this transaction
      // level, and it also runs the checkpoint and the VACUUM check after a rolled-back attempt.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction only closed the nested level, so the VACUUM is skipped and the file is not
      // compacted this time.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No FTS shadow tables and no views exist, so both maps are empty. The tracker observes exactly
  // the seven table names given. A table added to createAllTables but left out of this list would
  // never notify observers when its rows change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_directory","record_file","record_transfer","record_summary","record_asr","translate_file","injected_audio_file");
  }

  // Builds the open helper that creates, upgrades and validates the file, using the name, context
  // and helper factory taken from the builder's configuration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 9. The two strings after the delegate are the
    // identity hash and the legacy hash. RoomOpenHelper compares them with the row stored in
    // room_master_table, so a schema change made without a version bump is detected on open rather
    // than silently used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_directory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `uid` TEXT, `color` TEXT, `icon` TEXT, `createAt` INTEGER, `updateAt` INTEGER)");
        // In record_file only cloudTranscription and extAttribute are NOT NULL, so every insert
        // must supply them. Every other column, including the AUTOINCREMENT fileId, may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_file` (`fileId` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `directoryId` INTEGER, `deviceUniqueId` TEXT, `name` TEXT, `recordTime` INTEGER, `duration` INTEGER, `recordType` INTEGER, `audioFormat` INTEGER, `deviceId` TEXT, `source` INTEGER, `filePath` TEXT, `wavFilePath` TEXT, `amplitudes` TEXT, `status` INTEGER, `visit` INTEGER, `remove` INTEGER, `storageKey` TEXT, `transfer` INTEGER, `createAt` INTEGER, `updateAt` INTEGER, `removeAt` INTEGER, `transferType` INTEGER, `needTranslate` INTEGER, `originalLanguage` TEXT, `targetLanguage` TEXT, `recordId` TEXT, `agentId` TEXT, `gid` TEXT, `cloudTranscription` INTEGER NOT NULL, `summary` INTEGER, `translateState` INTEGER, `translateFileId` INTEGER, `extAttribute` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_transfer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileId` INTEGER, `text` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_summary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileId` INTEGER, `text` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_asr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileId` INTEGER, `deviceId` TEXT, `recordId` TEXT, `requestId` TEXT, `beginTime` INTEGER, `endTime` INTEGER, `channel` INTEGER, `text` TEXT, `asr` TEXT, `translate` TEXT, `status` INTEGER, `businessType` INTEGER, `ttsPath` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translate_file` (`fileId` INTEGER PRIMARY KEY AUTOINCREMENT, `noteFileId` INTEGER, `uid` TEXT, `directoryId` INTEGER, `deviceUniqueId` TEXT, `name` TEXT, `recordTime` INTEGER, `duration` INTEGER, `recordType` INTEGER, `audioFormat` INTEGER, `deviceId` TEXT, `source` INTEGER, `filePath` TEXT, `wavFilePath` TEXT, `amplitudes` TEXT, `visit` INTEGER, `originalLanguage` TEXT, `targetLanguage` TEXT, `originalText` TEXT, `targetText` TEXT, `recordId` TEXT, `agentId` TEXT, `gid` TEXT)");
        // Unlike the other tables, injected_audio_file uses a caller-supplied TEXT key with no
        // AUTOINCREMENT. Inserting a duplicate key therefore conflicts with the existing row
        // instead of creating a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `injected_audio_file` (`key` TEXT NOT NULL, `fileUri` TEXT NOT NULL, `filePath` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `fileSize` INTEGER, `lastModified` INTEGER, `duration` INTEGER, `sampleRate` INTEGER, `bitrate` INTEGER, `mimeType` TEXT, `channels` INTEGER, `amplitudePath` TEXT, `importFilePath` TEXT, `errorCode` INTEGER, `errorMessage` TEXT, PRIMARY KEY(`key`))");
        // room_master_table holds the identity hash that RoomOpenHelper checks on each open. It is
        // created alongside the entity tables so a new file is already stamped.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row. Re-running table creation overwrites
        // the stored hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4466dd9241093035fb47fecfdba5d6f8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `record_directory`");
        _db.execSQL("DROP TABLE IF EXISTS `record_file`");
        _db.execSQL("DROP TABLE IF EXISTS `record_transfer`");
        _db.execSQL("DROP TABLE IF EXISTS `record_summary`");
        _db.execSQL("DROP TABLE IF EXISTS `record_asr`");
        _db.execSQL("DROP TABLE IF EXISTS `translate_file`");
        _db.execSQL("DROP TABLE IF EXISTS `injected_audio_file`");
        // mCallbacks is null when the builder registered no callbacks, so the guard avoids a
        // NullPointerException. The index loop reads the size once before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is started and before callbacks run. The
        // tracker and any callback that queries through this database depend on the live
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        /* do nothing */
      }

      // After migrations, leftover FTS content-sync triggers are removed. With an empty
      // shadow-table map, no FTS table in this schema needs them.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each of the seven tables in a fixed order by building the expected TableInfo and
      // reading the real one from the open file. It returns a failure for the first mismatch only,
      // so a second broken table is reported only after the first is corrected.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecordDirectory = new HashMap<String, TableInfo.Column>(7);
        // Each Column takes its name, its SQL type, whether it is NOT NULL, its position in the
        // primary key (0 means not part of the key), a default value of null, and its origin. For
        // example, id has position 1 and NOT NULL set to false, matching its INTEGER PRIMARY KEY
        // AUTOINCREMENT declaration with no NOT NULL clause.
        _columnsRecordDirectory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDirectory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDirectory.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDirectory.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDirectory.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDirectory.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDirectory.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets state that record_directory is expected to have no foreign keys and no
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordDirectory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordDirectory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordDirectory = new TableInfo("record_directory", _columnsRecordDirectory, _foreignKeysRecordDirectory, _indicesRecordDirectory);
        final TableInfo _existingRecordDirectory = TableInfo.read(_db, "record_directory");
        // TableInfo equality compares the table name, the column map and the key and index sets.
        // The failure message names the table and its entity class and prints both the expected
        // and the found descriptions, to help locate the differing column.
        if (!_infoRecordDirectory.equals(_existingRecordDirectory)) {
          return new RoomOpenHelper.ValidationResult(false, "record_directory(com.calverex.smart.ai.db.entity.Directory).\n"
                  + " Expected:\n" + _infoRecordDirectory + "\n"
                  + " Found:\n" + _existingRecordDirectory);
        }
        // The map is sized to record_file's 34 columns, the same count as the CREATE statement
        // above.
        final HashMap<String, TableInfo.Column> _columnsRecordFile = new HashMap<String, TableInfo.Column>(34);
        _columnsRecordFile.put("fileId", new TableInfo.Column("fileId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("directoryId", new TableInfo.Column("directoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("deviceUniqueId", new TableInfo.Column("deviceUniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("recordType", new TableInfo.Column("recordType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("audioFormat", new TableInfo.Column("audioFormat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("wavFilePath", new TableInfo.Column("wavFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("amplitudes", new TableInfo.Column("amplitudes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("visit", new TableInfo.Column("visit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("remove", new TableInfo.Column("remove", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("storageKey", new TableInfo.Column("storageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("transfer", new TableInfo.Column("transfer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("removeAt", new TableInfo.Column("removeAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("transferType", new TableInfo.Column("transferType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("needTranslate", new TableInfo.Column("needTranslate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("originalLanguage", new TableInfo.Column("originalLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("targetLanguage", new TableInfo.Column("targetLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("recordId", new TableInfo.Column("recordId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("agentId", new TableInfo.Column("agentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // cloudTranscription is expected to be NOT NULL, matching the table definition. A file
        // whose column was created nullable fails validation here.
        _columnsRecordFile.put("cloudTranscription", new TableInfo.Column("cloudTranscription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("summary", new TableInfo.Column("summary", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("translateState", new TableInfo.Column("translateState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordFile.put("translateFileId", new TableInfo.Column("translateFileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // extAttribute is the second NOT NULL column of record_file. Both flags must stay in step
        // with the NOT NULL clauses in createAllTables.
        _columnsRecordFile.put("extAttribute", new TableInfo.Column("extAttribute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordFile = new TableInfo("record_file", _columnsRecordFile, _foreignKeysRecordFile, _indicesRecordFile);
        final TableInfo _existingRecordFile = TableInfo.read(_db, "record_file");
        if (!_infoRecordFile.equals(_existingRecordFile)) {
          return new RoomOpenHelper.ValidationResult(false, "record_file(com.calverex.smart.ai.db.entity.RecordFile).\n"
                  + " Expected:\n" + _infoRecordFile + "\n"
                  + " Found:\n" + _existingRecordFile);
        }
        // record_transfer and record_summary share the same three-column shape but are separate
        // tables, each checked on its own with its own entity name.
        final HashMap<String, TableInfo.Column> _columnsRecordTransfer = new HashMap<String, TableInfo.Column>(3);
        _columnsRecordTransfer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTransfer.put("fileId", new TableInfo.Column("fileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTransfer.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordTransfer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordTransfer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordTransfer = new TableInfo("record_transfer", _columnsRecordTransfer, _foreignKeysRecordTransfer, _indicesRecordTransfer);
        final TableInfo _existingRecordTransfer = TableInfo.read(_db, "record_transfer");
        if (!_infoRecordTransfer.equals(_existingRecordTransfer)) {
          return new RoomOpenHelper.ValidationResult(false, "record_transfer(com.calverex.smart.ai.db.entity.RecordTransferResult).\n"
                  + " Expected:\n" + _infoRecordTransfer + "\n"
                  + " Found:\n" + _existingRecordTransfer);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordSummary = new HashMap<String, TableInfo.Column>(3);
        _columnsRecordSummary.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordSummary.put("fileId", new TableInfo.Column("fileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordSummary.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordSummary = new TableInfo("record_summary", _columnsRecordSummary, _foreignKeysRecordSummary, _indicesRecordSummary);
        final TableInfo _existingRecordSummary = TableInfo.read(_db, "record_summary");
        if (!_infoRecordSummary.equals(_existingRecordSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "record_summary(com.calverex.smart.ai.db.entity.RecordSummaryResult).\n"
                  + " Expected:\n" + _infoRecordSummary + "\n"
                  + " Found:\n" + _existingRecordSummary);
        }
        // record_asr's 14 expected columns are all nullable, and id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsRecordAsr = new HashMap<String, TableInfo.Column>(14);
        _columnsRecordAsr.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("fileId", new TableInfo.Column("fileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("recordId", new TableInfo.Column("recordId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("channel", new TableInfo.Column("channel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("asr", new TableInfo.Column("asr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("translate", new TableInfo.Column("translate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("businessType", new TableInfo.Column("businessType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordAsr.put("ttsPath", new TableInfo.Column("ttsPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordAsr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordAsr = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordAsr = new TableInfo("record_asr", _columnsRecordAsr, _foreignKeysRecordAsr, _indicesRecordAsr);
        final TableInfo _existingRecordAsr = TableInfo.read(_db, "record_asr");
        if (!_infoRecordAsr.equals(_existingRecordAsr)) {
          return new RoomOpenHelper.ValidationResult(false, "record_asr(com.calverex.smart.ai.db.entity.RecordAsr).\n"
                  + " Expected:\n" + _infoRecordAsr + "\n"
                  + " Found:\n" + _existingRecordAsr);
        }
        // translate_file repeats many of record_file's column names, but with its own set. It adds
        // noteFileId, originalText and targetText, and has no status, remove or NOT NULL columns.
        // The two tables cannot be validated against each other's definition.
        final HashMap<String, TableInfo.Column> _columnsTranslateFile = new HashMap<String, TableInfo.Column>(23);
        _columnsTranslateFile.put("fileId", new TableInfo.Column("fileId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("noteFileId", new TableInfo.Column("noteFileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("directoryId", new TableInfo.Column("directoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("deviceUniqueId", new TableInfo.Column("deviceUniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("recordType", new TableInfo.Column("recordType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("audioFormat", new TableInfo.Column("audioFormat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("wavFilePath", new TableInfo.Column("wavFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("amplitudes", new TableInfo.Column("amplitudes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("visit", new TableInfo.Column("visit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("originalLanguage", new TableInfo.Column("originalLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("targetLanguage", new TableInfo.Column("targetLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("originalText", new TableInfo.Column("originalText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("targetText", new TableInfo.Column("targetText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("recordId", new TableInfo.Column("recordId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("agentId", new TableInfo.Column("agentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateFile.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslateFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslateFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslateFile = new TableInfo("translate_file", _columnsTranslateFile, _foreignKeysTranslateFile, _indicesTranslateFile);
        final TableInfo _existingTranslateFile = TableInfo.read(_db, "translate_file");
        if (!_infoTranslateFile.equals(_existingTranslateFile)) {
          return new RoomOpenHelper.ValidationResult(false, "translate_file(com.calverex.smart.ai.db.entity.TranslateFileEntity).\n"
                  + " Expected:\n" + _infoTranslateFile + "\n"
                  + " Found:\n" + _existingTranslateFile);
        }
        final HashMap<String, TableInfo.Column> _columnsInjectedAudioFile = new HashMap<String, TableInfo.Column>(15);
        // key is the sole primary-key column (position 1) and is NOT NULL. fileUri, filePath and
        // timestamp are the other three NOT NULL columns of injected_audio_file.
        _columnsInjectedAudioFile.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("fileUri", new TableInfo.Column("fileUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("sampleRate", new TableInfo.Column("sampleRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("channels", new TableInfo.Column("channels", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("amplitudePath", new TableInfo.Column("amplitudePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("importFilePath", new TableInfo.Column("importFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInjectedAudioFile.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInjectedAudioFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInjectedAudioFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInjectedAudioFile = new TableInfo("injected_audio_file", _columnsInjectedAudioFile, _foreignKeysInjectedAudioFile, _indicesInjectedAudioFile);
        final TableInfo _existingInjectedAudioFile = TableInfo.read(_db, "injected_audio_file");
        if (!_infoInjectedAudioFile.equals(_existingInjectedAudioFile)) {
          return new RoomOpenHelper.ValidationResult(false, "injected_audio_file(com.calverex.smart.ai.db.entity.InjectedAudioFile).\n"
                  + " Expected:\n" + _infoInjectedAudioFile + "\n"
                  + " Found:\n" + _existingInjectedAudioFile);
        }
        // Reached only when all seven tables matched, so the result is valid and carries no
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4466dd9241093035fb47fecfdba5d6f8", "f09f402f27431e58fcb12b37ef0826c6");
    // The helper configuration takes its database name from the builder. A null name gives an
    // in-memory database, which SupportSQLiteOpenHelper does not persist to a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration creates the actual helper. The callback built
    // above is what drives table creation, migration and validation through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No auto-migrations are declared, so the list is empty and every version change relies on
  // migrations added through the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // No AutoMigrationSpec classes are required, so the builder is not expected to supply any.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, RecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TranslationDao.class, TranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InjectedAudioFileDao.class, InjectedAudioFileDao_Impl.emptyClassList());
    return _typeConvertersMap;
  }
}
