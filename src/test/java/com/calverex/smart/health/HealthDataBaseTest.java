/*
 * Each test signs in a user with a fresh uid and then works on HealthDataBase through its static
 * getInstance. Every DAO call goes through run on one background thread, because Room rejects
 * database access on the main thread by default. The tests cover a write, a read, a close and
 * reinit, a migration from an older file, and checks of the key storage and the logs. Teardown
 * stops the executor, removes the user and clears the static instance by reflection, so the next
 * test opens its own database.
 */
package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.bean.oxi.OxiAvgData;
import com.calverex.smart.health.bean.rope.RopeHonorData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The phone's health database (the data centre's encrypted Room database): the signed-in user's key is
 * made and kept in both stores, a day's oxygen values are written and read back, and they are read
 * again after the database is opened anew with the cached key (reinit).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDataBaseTest {

    /**
     * One thread for all of a test's database work, so an insert submitted earlier always finishes
     * before a later read.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() throws Exception {
        io.shutdownNow();
        ThingUserManager.getInstance().removeUser();
        // the database belongs to this test's application; the next test opens its own
        Field instance = HealthDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so both the target object and the new value are null.
        instance.set(null, null);
    }

    @Test
    public void aDaysOxygenValuesAreWrittenAndReadBackAcrossAReopen() throws Exception {
        RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives a uid no earlier test has written, so count(uid) sees only
        // this test's rows.
        String uid = "uid-health-" + System.nanoTime();
        User user = new User();
        user.setSid("sid-health");
        user.setUid(uid);
        ThingUserManager.getInstance().saveUser(user);

        OxiAvgData day = new OxiAvgData();
        day.uuid = "oxi-" + uid;
        day.userId = uid;
        day.devId = "oximeter-1";
        day.spo2 = 97.5f;
        day.pr = 64f;
        day.day = "2026-12-17";
        // A full epoch-millisecond long, compared exactly later, so truncation to int or to
        // seconds would show.
        day.measureTime = 1_781_000_000_000L;
        OxiAvgData read = run(() -> {
            HealthDataBase.getInstance().getOxiAvgDao().insert(day);
            return HealthDataBase.getInstance().getOxiAvgDao().loadDayData(uid, "oximeter-1", "2026-12-17");
        });
        // A delta of 0 is exact comparison. It holds because 97.5 and 64 are exactly representable
        // as floats.
        assertEquals(97.5f, read.spo2, 0f);
        assertEquals(64f, read.pr, 0f);
        assertEquals(1_781_000_000_000L, read.measureTime);

        // The empty default makes a missing key fail the isEmpty check instead of throwing.
        String key = SecuredPreferenceStore.getSharedInstance().getString("myEncrypt", "");
        assertFalse(key.isEmpty());
        assertEquals(key, ThingSecurityPreferenceGlobalUtil.getString("health_data_center_cache_Encrypt"));

        // The instance is closed and then opened again with the cached key. Reading the row back
        // proves the cached key opens the existing file.
        HealthDataBase.getInstance().close();
        HealthDataBase.reinit();
        // The range 0 to Long.MAX_VALUE covers any measureTime, so the row is found whatever its
        // timestamp.
        List<OxiAvgData> again = run(() -> HealthDataBase.getInstance().getOxiAvgDao()
                .loadData(uid, "oximeter-1", 0L, Long.MAX_VALUE));
        // Exactly one row, so the reopen neither lost nor duplicated the insert.
        assertEquals(1, again.size());
        assertEquals(97.5f, again.get(0).spo2, 0f);
        assertEquals(1, (int) run(() -> HealthDataBase.getInstance().getOxiAvgDao().count(uid)));
    }

    @Test
    public void reinitOpensAVersion2DatabaseKeepingItsValuesAndAddsTheRopeHonours() throws Exception {
        String uid = signIn();
        OxiAvgData day = new OxiAvgData();
        day.uuid = "oxi-" + uid;
        day.userId = uid;
        day.devId = "oximeter-1";
        day.spo2 = 96f;
        day.day = "2026-12-18";
        // the file as the app's version 2 left it: the same tables but RopeHonorData
        run(() -> {
            HealthDataBase.getInstance().getOxiAvgDao().insert(day);
            SupportSQLiteDatabase file = HealthDataBase.getInstance().getOpenHelper().getWritableDatabase();
            file.execSQL("DROP TABLE RopeHonorData");
            file.setVersion(2);
            return null;
        });
        // Closing makes reinit open the file fresh, so it sees version 2 and must upgrade it.
        HealthDataBase.getInstance().close();

        HealthDataBase.reinit();
        // A count of 1 shows the upgrade kept the oxygen row written before it.
        assertEquals(1, (int) run(() -> HealthDataBase.getInstance().getOxiAvgDao().count(uid)));
        RopeHonorData honour = new RopeHonorData();
        honour.uuid = "rope-" + uid;
        honour.userId = uid;
        honour.product_id = "rope-1";
        honour.challenge_level = 3;
        // This insert and read succeed only if reopening created the RopeHonorData table again.
        RopeHonorData read = run(() -> {
            HealthDataBase.getInstance().getRopeHonorDao().insert(honour);
            return HealthDataBase.getInstance().getRopeHonorDao().loadData(uid, "rope-1");
        });
        assertEquals(3, read.challenge_level);
    }

    @Test
    public void reinitClosesTheDatabaseItReplaces() throws Exception {
        String uid = signIn();
        // Keeps the old instance so its state can be checked after reinit replaces it.
        HealthDataBase before = HealthDataBase.getInstance();
        // The count is 0 for the fresh uid. The query also forces Room to open the database, which
        // it otherwise does lazily, so isOpen is true.
        assertEquals(0, (int) run(() -> before.getOxiAvgDao().count(uid)));
        assertTrue(before.isOpen());

        HealthDataBase.reinit();
        assertFalse(before.isOpen());
        assertEquals(0, (int) run(() -> HealthDataBase.getInstance().getOxiAvgDao().count(uid)));
    }

    @Test
    public void theDatabaseKeyIsNotWrittenToTheLog() throws Exception {
        signIn();
        // Makes sure an instance exists for reinit to replace before the log is read.
        HealthDataBase.getInstance();
        HealthDataBase.reinit();

        String key = ThingSecurityPreferenceGlobalUtil.getString("health_data_center_cache_Encrypt");
        assertFalse(key.isEmpty());
        // ShadowLog records android.util.Log calls made during the test. Every message under this
        // tag is checked.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("health_data_center")) {
            assertFalse(line.msg, line.msg.contains(key));
        }
    }

    private static String signIn() {
        RuntimeEnvironment.getApplication();
        String uid = "uid-health-" + System.nanoTime();
        User user = new User();
        user.setSid("sid-health");
        user.setUid(uid);
        ThingUserManager.getInstance().saveUser(user);
        return uid;
    }

    /**
     * get() blocks until the work is done and rethrows its failure wrapped in ExecutionException,
     * which the tests declare.
     */
    private <T> T run(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }
}
