package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.bean.oxi.OxiAvgData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() throws Exception {
        io.shutdownNow();
        ThingUserManager.getInstance().removeUser();
        // the database belongs to this test's application; the next test opens its own
        Field instance = HealthDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aDaysOxygenValuesAreWrittenAndReadBackAcrossAReopen() throws Exception {
        RuntimeEnvironment.getApplication();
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
        day.measureTime = 1_781_000_000_000L;
        OxiAvgData read = run(() -> {
            HealthDataBase.getInstance().getOxiAvgDao().insert(day);
            return HealthDataBase.getInstance().getOxiAvgDao().loadDayData(uid, "oximeter-1", "2026-12-17");
        });
        assertEquals(97.5f, read.spo2, 0f);
        assertEquals(64f, read.pr, 0f);
        assertEquals(1_781_000_000_000L, read.measureTime);

        String key = SecuredPreferenceStore.getSharedInstance().getString("myEncrypt", "");
        assertFalse(key.isEmpty());
        assertEquals(key, ThingSecurityPreferenceGlobalUtil.getString("health_data_center_cache_Encrypt"));

        HealthDataBase.getInstance().close();
        HealthDataBase.reinit();
        List<OxiAvgData> again = run(() -> HealthDataBase.getInstance().getOxiAvgDao()
                .loadData(uid, "oximeter-1", 0L, Long.MAX_VALUE));
        assertEquals(1, again.size());
        assertEquals(97.5f, again.get(0).spo2, 0f);
        assertEquals(1, (int) run(() -> HealthDataBase.getInstance().getOxiAvgDao().count(uid)));
    }

    private <T> T run(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }
}
