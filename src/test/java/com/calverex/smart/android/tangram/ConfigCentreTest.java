/*
 * Runs the config centre end to end. A ConfigValueGetter from the TangramApiService reads keys
 * under a ConfigPath. store writes a revision to local storage, and ConfigManager.push delivers a
 * change to listeners registered through value. The reader is made once and reused across
 * revisions, so each check shows that reads follow the newest stored revision. Typed getters fall
 * back to their default when a key is absent or its value is empty. The final check counts the
 * files in the config directory.
 */
package com.calverex.smart.android.tangram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.ValueChangeEvent;
import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.android.tangram.local.ConfigHeader;
import com.calverex.smart.android.tangram.local.LocalTangram;
import com.calverex.smart.android.tangram.manager.ConfigManager;
import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.model.TangramPath;
import com.calverex.smart.android.tangram.model.TuyaJson;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The config centre: readers get stored revisions, a newer one replaces them, and changes reach listeners. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCentreTest {

    /**
     * Builds a TangramPath for the given version and writes a TuyaJson payload through a header
     * made for it. It then passes the header to invalidHeader, after which reads of the path use
     * the new data. The id is "id" plus the version, for example "id2".
     */
    private static void store(Application app, ConfigPath path, String version, String data) throws Exception {
        // what the remote worker does with a full answer
        TangramPath revision = new TangramPath(path, "", "1.0", version);
        ConfigHeader header = LocalTangram.get(app).createFileConfigHeader(revision);
        header.storageConfig(TuyaJson.createByData(revision, "id" + version, data, 1L).toString());
        LocalTangram.get(app).invalidHeader(path, header);
    }

    @Test
    public void configsAreReadFromTheNewestRevisionAndChangesReachListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        TangramApiService service = PackConfig.getTangramService();
        ConfigPath path = ConfigPath.parse("demo:ui:home");

        // The fourth segment names the tabs key inside demo:ui:home, so keyless getters like
        // valueInt read tabs.
        ConfigValueGetter reader = service.path("demo:ui:home:tabs");
        // Nothing is stored yet, so the default 3 comes back and the path is recorded in the miss
        // list.
        assertEquals(3, reader.valueInt(3));
        assertTrue("a config held nowhere is asked for next", LocalTangram.get(app).getMissMatch().contains(path));

        store(app, path, "1", "{\"tabs\":\"5.9\",\"dark\":\"TRUE\",\"ratio\":\"\"}");
        // The stored "5.9" reads as the int 5, with the fractional part dropped.
        assertEquals(5, reader.valueInt(3));
        // "TRUE" in upper case still reads as true.
        assertTrue(reader.valueBoolean("dark", false));
        // An empty string counts as no value, so the default 0.5 comes back.
        assertEquals(0.5f, reader.valueFloat("ratio", 0.5f), 0f);
        assertEquals("x", reader.valueString("missing", "x"));

        List<ValueChangeEvent<Integer>> events = new ArrayList<>();
        ValueChanged<Integer> listener = new ValueChanged<Integer>() {
            @Override
            public void onChanged(ValueChangeEvent<Integer> event) {
                events.add(event);
            }
        };
        // value returns the current 5 and registers the listener for later changes to tabs.
        assertEquals(Integer.valueOf(5), reader.value(0, listener));
        // The pair holds the new value first and the old one second. The event below confirms this
        // with 7 as new and 5 as old.
        ConfigManager.get(app).push(ChangeType.CHANGE, path,
                Collections.singletonMap("tabs", new Pair<>(new ConfigValue("7"), new ConfigValue("5"))));
        assertEquals(1, events.size());
        assertEquals(Integer.valueOf(7), events.get(0).getNewValue());
        assertEquals(Integer.valueOf(5), events.get(0).getOldValue());

        store(app, path, "2", "{\"tabs\":\"8\"}");
        // Revision 2 replaces revision 1 as a whole: tabs reads 8, and dark, which revision 2
        // lacks, falls back to false.
        assertEquals(8, reader.valueInt(3));
        assertFalse(reader.valueBoolean("dark", false));
        // the config centre keeps the first app context it was given (an earlier test's, when several run in one JVM)
        Field kept = LocalTangram.class.getDeclaredField("mCtx");
        // mCtx is private, so reflection is needed to read it.
        kept.setAccessible(true);
        // A single file after two stores means revision 2 left no file of revision 1 behind.
        assertEquals(1, ConfigHeader.dir((Context) kept.get(LocalTangram.get(app))).list().length);
    }
}
