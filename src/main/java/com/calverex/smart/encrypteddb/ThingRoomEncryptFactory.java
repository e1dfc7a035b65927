package com.calverex.smart.encrypteddb;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Opens a Room database that is named by its key (the database name without ".db"). The key's
 * cipher is not part of this program: the file is opened as plain SQLite.
 */
public class ThingRoomEncryptFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

    /** The name is the database's key, which only the cipher would use. */
    public ThingRoomEncryptFactory(String name) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
