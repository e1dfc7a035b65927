/*
 * Builds the translation records' database. The open helper creates the translation_record,
 * translation_asr and translation_summary tables at schema version 1, and the invalidation tracker
 * watches the same three tables. clearAllTables empties all three in one transaction, and one
 * lazily made RecordDao_Impl serves every caller. The table names must match in the create, drop,
 * tracker and clear statements, or observers and clearing miss a table.
 */
package com.calverex.smart.efficiency.translation.dbmanger;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The translation records' database as Room's compiler makes it (RecordDatabase, version 1): the
 * tables of its two entities and the summary table that RecordDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDatabase_Impl extends RecordDatabase {
  // Volatile, so the unlocked first check in getRecordDao sees a DAO fully built by another
  // thread.
  private volatile RecordDao recordDao;

  @Override
  public RecordDao getRecordDao() {
    if (recordDao != null) {
      return recordDao;
    }
    synchronized (this) {
      // Checked again under the lock, so two threads that both pass the first check still make
      // only one DAO.
      if (recordDao == null) {
        recordDao = new RecordDao_Impl(this);
      }
      return recordDao;
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each id is declared INTEGER with PRIMARY KEY, which makes it SQLite's row id, so an
        // insert without an id gets one assigned. Every other column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translation_record` (`id` INTEGER, `uid` TEXT, `deviceId` TEXT, `originalLanguage` TEXT, `targetLanguage` TEXT, `agentId` TEXT, `beginAt` INTEGER, `endAt` INTEGER, `duration` INTEGER, `wavFilePath` TEXT, `summaryStatus` INTEGER, `recordId` TEXT, `name` TEXT, `visit` INTEGER, `remove` INTEGER, `createAt` INTEGER, `updateAt` INTEGER, `removeAt` INTEGER, PRIMARY KEY(`id`))");
        // translateId links each recognised stretch to its translation_record row by value only,
        // since no foreign key is declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translation_asr` (`id` INTEGER, `translateId` INTEGER, `deviceId` TEXT, `recordId` TEXT, `requestId` TEXT, `beginTime` INTEGER, `endTime` INTEGER, `channel` INTEGER, `asr` TEXT, `text` TEXT, `status` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translation_summary` (`id` INTEGER, `translateId` INTEGER, `text` TEXT, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `translation_record`");
        _db.execSQL("DROP TABLE IF EXISTS `translation_asr`");
        _db.execSQL("DROP TABLE IF EXISTS `translation_summary`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on open so that later database calls and the invalidation
        // tracker run against it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation accepts whatever schema the file holds, and the tables are never compared
        // with the create statements.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "efficiency_translation_record_1", "efficiency_translation_record_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no views or shadow tables. Writes to the three named
    // tables notify observers.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
        "translation_record", "translation_asr", "translation_summary");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread because it blocks on a write transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all, since the transaction is marked
      // successful only after the last one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `translation_record`");
      _db.execSQL("DELETE FROM `translation_asr`");
      _db.execSQL("DELETE FROM `translation_summary`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room uses this map to check the type converters that the DAO needs.
    _typeConvertersMap.put(RecordDao.class, RecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
