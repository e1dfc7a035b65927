/*
 * Tests the statistics start-up pipeline and the encrypted-database sets behind it. These are the
 * key-value set the APM start writes into, the event log read in pages and deleted in batches, the
 * upload pass over logs that don't parse, and the temporary log grouped by repeat key. All tests
 * share process-wide singletons: the database helper, the lifecycle registration flag and
 * AppStateUtil. tearDown puts them back through reflection after each test.
 */
package com.calverex.smart.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calverex.smart.apm.sdk.ApmClient;
import com.calverex.smart.apm.sdk.lifecycle.StatActivityLifecycle;
import com.calverex.smart.apm.sdk.utils.PreferencesUtil;
import com.calverex.smart.encrypteddb.DataBaseHelper;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.KeyAssignmentsSetSync;
import com.calverex.smart.encrypteddb.set.LogSetSync;
import com.calverex.smart.encrypteddb.set.TemporaryLogSetSync;
import com.calverex.smart.statsdk.utils.AppStateUtil;
import com.calverex.smart.statsdk.utils.DeviceUtils;
import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * Work that ends on other threads is awaited by bounded polling loops, not by hooks into the code
 * under test.
 */
@RunWith(RobolectricTestRunner.class)
public class StatPipeLineTest {

    @After
    public void tearDown() {
        DataBaseHelper helper = DataBaseHelper.getInstance();
        if (helper != null) {
            helper.close();
        }
        // The static instance is cleared after closing, so the next test doesn't get back the
        // helper just closed.
        ReflectionHelpers.setStaticField(DataBaseHelper.class, "instance", null);
        // Resetting the flag and detaching AppStateUtil from the shared application undo what a
        // pipeline run leaves attached, so each test starts from the same state.
        ReflectionHelpers.setStaticField(StatActivityLifecycle.class, "registered", false);
        Application app = RuntimeEnvironment.getApplication();
        app.unregisterActivityLifecycleCallbacks(AppStateUtil.getInstance());
        ReflectionHelpers.setField(AppStateUtil.getInstance(), "application", null);
    }

    @Test
    public void withTheApmOnTheStartKeepsTheInstallAndStartTimeInTheEncryptedStore() throws Exception {
        // PackConfig's static map is changed in place to turn the APM flag on. The finally block
        // removes it even if run throws, so later tests see the default.
        Map<String, Object> pack = ReflectionHelpers.getStaticField(PackConfig.class, "values");
        pack.put("is_apm_enabled", true);
        try {
            new StatPipeLine().run();
        } finally {
            pack.remove("is_apm_enabled");
        }
        // The writes may land after run returns, so the test polls for up to 250 × 20 ms, about 5
        // s, until startupTime appears. On timeout the assertions below fail.
        for (int i = 0; i < 250 && KeyAssignmentsSetSync.getString("startupTime", null) == null; i++) {
            Thread.sleep(20);
        }
        // The same key is polled as a string and then compared as a long, so the stored value must
        // read back through both getters.
        assertEquals("StatPipeLine.run: startupTime kept", ApmClient.startTime, KeyAssignmentsSetSync.getLong("startupTime", -1));
        assertTrue("StatPipeLine.run: the install is marked", KeyAssignmentsSetSync.getBoolean(PreferencesUtil.KEY_INSTALLED, false));
        assertEquals("StatPipeLine.run: the device id kept with it",
                DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication()), KeyAssignmentsSetSync.getString(PreferencesUtil.KEY_DEVICE_ID, null));
    }

    @Test
    public void theEventLogPagesOldestFirstAndDeletesInOneGo() {
        // Emptying the table first keeps the counts free of rows left by other tests.
        LogSetSync.deleteAll();
        for (int i = 1; i <= 3; i++) {
            LogBean bean = new LogBean();
            bean.setCreateId("e" + i);
            // Times 1000, 2000 and 3000 make e1 the oldest. A query at offset 0 with size 2
            // returns e1 and e2, and deleting that page leaves only e3.
            bean.setT(1000L * i);
            bean.setLog("{\"eventID\":\"e" + i + "\"}");
            assertTrue("LogSetSync.save(e" + i + ")", LogSetSync.save(bean) > 0);
        }
        List<LogBean> page = LogSetSync.queryLogs(0, 2);
        assertEquals("LogSetSync.queryLogs(0, 2): size", 2, page.size());
        assertEquals("LogSetSync.queryLogs(0, 2): oldest first", "e1", page.get(0).getCreateId());
        // deleteBatch returns the number of the given rows it removed, here both rows of the page.
        assertEquals("LogSetSync.deleteBatch: rows deleted", 2, LogSetSync.deleteBatch(page));
        assertEquals("LogSetSync.count after deleteBatch", 1, LogSetSync.count());
    }

    @Test
    public void anUploadPassOverEventLogsThatDoNotParseDeletesThemSoTheNextPassMovesOn() throws Exception {
        LogSetSync.deleteAll();
        for (int i = 1; i <= 3; i++) {
            LogBean bean = new LogBean();
            bean.setCreateId("e" + i);
            bean.setT(1000L * i);
            bean.setLog("not json");
            assertTrue("LogSetSync.save(e" + i + ")", LogSetSync.save(bean) > 0);
        }
        // UploadCoreImpl is reached by name through reflection: its static getInstance first, then
        // uploadPendingEvents on the object returned.
        Object core = ReflectionHelpers.callStaticMethod(Class.forName("com.calverex.smart.statsdk.UploadCoreImpl"), "getInstance");
        ReflectionHelpers.callInstanceMethod(core, "uploadPendingEvents");
        // The pass may finish on another thread, so the count is polled towards zero for up to
        // about 5 s.
        for (int i = 0; i < 250 && LogSetSync.count() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("LogSetSync.count after an upload pass with nothing to send", 0, LogSetSync.count());
    }

    @Test
    public void temporaryEventsAreCountedAndTakenByTheirRepeatKey() {
        TemporaryLogSetSync.deleteAll();
        // Two rows share the key door and one has light. Counting door gives 2, and deleting door
        // hands back those 2 rows. The light count stays 1, so the delete touches one key only.
        String[] keys = {"door", "door", "light"};
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            LogBean bean = new LogBean();
            bean.setCreateId("t" + i);
            bean.setRepeatKey(key);
            bean.setLog("{}");
            assertTrue("TemporaryLogSetSync.save(" + key + ")", TemporaryLogSetSync.save(bean) > 0);
        }
        assertEquals("TemporaryLogSetSync.countByRepeatKey(door)", 2, TemporaryLogSetSync.countByRepeatKey("door"));
        assertEquals("TemporaryLogSetSync.deleteByRepeatKey(door): rows handed back", 2, TemporaryLogSetSync.deleteByRepeatKey("door").size());
        assertEquals("TemporaryLogSetSync.countByRepeatKey(door) after", 0, TemporaryLogSetSync.countByRepeatKey("door"));
        assertEquals("TemporaryLogSetSync.countByRepeatKey(light)", 1, TemporaryLogSetSync.countByRepeatKey("light"));
    }
}
