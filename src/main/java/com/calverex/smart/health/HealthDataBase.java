/*
 * Provides the app's single encrypted Room database for health records, opened through a SQLCipher
 * open-helper factory with a passphrase from resolveEncryptKey. getInstance builds it lazily once,
 * and reinit rebuilds it with the cached key and closes the previous instance. The key is kept in
 * two preference stores, which are reconciled on first open. A 2-to-3 migration adds the rope
 * honor table.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.oxi.OxiAvgDao;
import com.calverex.smart.health.bean.oxi.OxiDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.bean.bpg.BpgAvgData;
import com.calverex.smart.health.bean.bpg.BpgData;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.bean.oxi.OxiAvgData;
import com.calverex.smart.health.bean.rope.RopeHonorData;
import com.calverex.smart.health.bean.scale.ScaleDayData;
import com.calverex.smart.health.bean.unit.UnitData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.bean.watch.SportData;
import com.calverex.smart.health.utils.BigDataUtils;
import com.calverex.smart.health.utils.Utils;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * Version 3 must equal the migration target below, and each listed entity becomes a table that
 * Room checks against the on-disk schema.
 */
@Database(entities = {BpgAvgData.class, BpgData.class, CommonData.class, CommonDayData.class, CommonHourData.class, OxiAvgData.class, RopeHonorData.class, ScaleDayData.class, UnitData.class, UserInfo.class, SleepData.class, SportData.class}, version = 3)
public abstract class HealthDataBase extends RoomDatabase {
    // Volatile so that an instance built under the lock, or swapped in by reinit, is seen by other
    // threads.
    private static volatile HealthDataBase instance;

    public abstract SleepDao getSleepDao() ;

    public abstract SportDao getSportDao();

    public abstract UnitDao getUnitDao();

    public abstract UserDao getUserDao();

    public abstract CommonDao getCommonDao();

    public abstract OxiDao getOxiDao();
    public abstract OxiAvgDao getOxiAvgDao();

    public abstract BpgDao getBpgDao();
    public abstract BpgAvgDao getBpgAvgDao();

    public abstract CommonHourDao getCommonHourDao();

    public abstract CommonDayDao getCommonDayDao();

    public abstract ScaleDayDao getScaleDayDao();

    public abstract ScaleTrendDao getScaleTrendDao();

    public abstract RopeHonorDao getRopeHonorDao();

    // The passphrase bytes come from the resolved key string, and SQLCipher cannot open an
    // existing file with a different key, so the key has to stay stable across launches.
    private static HealthDataBase createDatabase() {
        String encrypt = resolveEncryptKey();

        byte[] passphrase = BigDataUtils.charsToBytes(encrypt.toCharArray());
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphrase);
        RoomDatabase.Builder<HealthDataBase> builder = Room.databaseBuilder(
                MicroContext.getApplication(), HealthDataBase.class, "health_data_center.db");
        // Room opens the file lazily, so the 2-to-3 migration runs on first access to an on-disk
        // version 2 database.
        return builder
                .openHelperFactory(factory)
                .addMigrations(createMigration2To3())
                .build();
    }

    //本地与缓存的密钥不一致时, 以缓存为准; 都为空时生成新密钥
    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    private static String resolveEncryptKey() {
        SecuredPreferenceStore setting = SecuredPreferenceStore.getSharedInstance();
        // Reads both copies of the key, one from the secured preference store and one from the
        // global cache; either may be empty.
        String myEncrypt = setting.getString("myEncrypt", "");
        String cacheEncrypt = ThingSecurityPreferenceGlobalUtil.getString("health_data_center_cache_Encrypt");
        StringBuilder start = new StringBuilder();
        start.append("start").append(" ")
                .append("myEncrypt").append(":").append(myEncrypt).append(", ")
                .append("cacheEncrypt").append(":").append(cacheEncrypt);

        // Copies the local key into an empty cache. The check below still uses the value read
        // earlier, so it sees an empty cache here: local A with an empty cache returns A, and both
        // stores then hold A.
        if (!TextUtils.isEmpty(myEncrypt) && TextUtils.isEmpty(cacheEncrypt)) {
            L.i("health_data_center", "add cacheEncrypt");
            ThingSecurityPreferenceGlobalUtil.set("health_data_center_cache_Encrypt", myEncrypt);
        }
        // A different non-empty cached key wins. Local empty with cache B returns B and writes B
        // to the local store; local A with cache B also returns B but leaves A in the local store.
        if (!TextUtils.isEmpty(cacheEncrypt) && !TextUtils.equals(cacheEncrypt, myEncrypt)) {
            if (TextUtils.isEmpty(myEncrypt)) {
                myEncrypt = cacheEncrypt;
                setting.edit().putString("myEncrypt", myEncrypt).commit();
            } else {
                myEncrypt = cacheEncrypt;
            }
        }
        // The key is still empty only when both stores were empty. A new key is then derived from
        // the user id and written to both stores, so later opens and reinit reuse it.
        if (TextUtils.isEmpty(myEncrypt)) {
            String s = Utils.getUid();

            myEncrypt = MD5Util.md5AsBase64("health_data_center_" + s);
            setting.edit().putString("myEncrypt", myEncrypt).commit();
            ThingSecurityPreferenceGlobalUtil.set("health_data_center_cache_Encrypt", myEncrypt);
            L.i("health_data_center", "new myEncrypt");
        }

        return myEncrypt;
    }

    // Double-checked creation inside an already synchronized method: the first caller builds the
    // database, and later calls return the same object until reinit replaces it.
    public static synchronized HealthDataBase getInstance() {
        if (instance == null) {
            synchronized (HealthDataBase.class) {
                if (instance == null) {
                    instance = createDatabase();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    public static void reinit() {
        // Reads only the cached key and ignores the local store. When the cache is empty, a key is
        // derived from the user id as in resolveEncryptKey but is not saved.
        String myEncrypt = ThingSecurityPreferenceGlobalUtil.getString("health_data_center_cache_Encrypt");
        L.w("health_data_center", "HealthDataBase" + " " + "reInit");
        if (TextUtils.isEmpty(myEncrypt)) {
            String s = Utils.getUid();

            myEncrypt = MD5Util.md5AsBase64("health_data_center_" + s);
            L.i("health_data_center", "reInit new myEncrypt");
        }
        byte[] passphrase = BigDataUtils.charsToBytes(myEncrypt.toCharArray());
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphrase);
        RoomDatabase.Builder<HealthDataBase> builder = Room.databaseBuilder(
                MicroContext.getApplication(), HealthDataBase.class, "health_data_center.db");
        builder.openHelperFactory(factory);
        builder.addMigrations(createMigration2To3());
        // The new instance is published before the old one is closed, so getInstance never returns
        // the closed one; references obtained earlier still point to the closed database.
        HealthDataBase old = instance;
        instance = builder.build();
        if (old != null) {
            old.close();
        }
    }


    //2-3 升级, 创建 RopeHonorData 表
    private static Migration createMigration2To3() {

        // Moves schema version 2 to 3 by only adding the RopeHonorData table and leaves existing
        // tables as they are.
        return new Migration(2, 3) {

            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                L.w("health_data_center", "Migration" + " " + "upMigration_2_3");
                // Column names, types, nullability, defaults and the uuid primary key must match
                // the RopeHonorData entity, or Room's post-migration schema check rejects the
                // database.
                database.execSQL("CREATE TABLE RopeHonorData (userId TEXT, product_id TEXT, uuid TEXT PRIMARY KEY NOT NULL DEFAULT '', ext_info TEXT, challenge_level INTEGER NOT NULL DEFAULT 0, challenge_size INTEGER NOT NULL DEFAULT 0, gmt_modified INTEGER NOT NULL DEFAULT 0, gmt_create INTEGER NOT NULL DEFAULT 0)");
            }
        };
    }
}
