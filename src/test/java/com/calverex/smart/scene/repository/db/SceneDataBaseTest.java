/*
 * Tests the Room scene cache, SceneDataBase. The first test uses an in-memory database and checks
 * how the DAO orders one home's scenes, looks up single scenes, finds the minimum position and
 * deletes scenes. The second test builds the real database through the companion's buildDatabase
 * after the launcher agent is initialised. It checks that a non-empty key is stored under one name
 * in SecuredPreferenceStore and under another in the global security preferences, and that the
 * database reads and writes from a worker thread.
 */
package com.calverex.smart.scene.repository.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The scene list cache: what the app keeps of a home's scenes, and the key it opens them with. */
@RunWith(RobolectricTestRunner.class)
public class SceneDataBaseTest {

    @Test
    public void aHomesCachedScenesComeBackInTheirOrderWithTheirLists() {
        // Main-thread queries are allowed only for this in-memory database.
        SceneDataBase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SceneDataBase.class)
                .allowMainThreadQueries()
                .build();
        SceneFstDao dao = db.getSceneFstDao();
        // Inserted out of order and mixed with a second home, so the read below shows both the
        // sort by position and the filter by owner.
        dao.insertAll(Arrays.asList(
                scene("second", "home-1", 2, Arrays.asList("kitchen")),
                scene("first", "home-1", 1, Arrays.asList("living", "hall")),
                scene("other", "home-2", 0, Collections.<String>emptyList())));

        List<String> ids = new ArrayList<>();
        for (SceneEntity entity : dao.getByOwner("home-1")) {
            ids.add(entity.getSceneId());
        }
        // Positions 1 and 2 order home-1's scenes; "other" belongs to home-2 and is left out.
        assertEquals(Arrays.asList("first", "second"), ids);
        assertEquals(Arrays.asList("living", "hall"), dao.getByScene("first").getRoomIds());
        assertEquals(1, dao.getMinPosition("home-1"));

        // The delete returns the number of rows removed: 1.
        assertEquals(1, dao.deleteBySceneIds(Collections.singletonList("first")));
        assertNull(dao.getByScene("first"));
        assertEquals(1, dao.getByOwner("home-1").size());
        db.close();
    }

    @Test
    public void aFreshInstallMakesOneKeyKeepsItInBothStoresAndOpensTheCacheWithIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);

        SceneDataBase db = SceneDataBase.Companion.buildDatabase(app);

        // Read with an empty default, so a non-empty value means buildDatabase wrote the key.
        String key = SecuredPreferenceStore.getSharedInstance().getString("scene-dbPlaintextK", "");
        assertFalse(key.isEmpty());
        assertEquals(key, ThingSecurityPreferenceGlobalUtil.getString("scene-dbCache2textK"));
        // the cache opens through SQLCipher's helper and keeps what is written (Room refuses the main thread)
        String[] read = new String[1];
        // Room refuses queries on the main thread here, so the write and read run on a worker
        // thread.
        Thread worker = new Thread(() -> {
            db.getSceneFstDao().insertAll(Arrays.asList(scene("kept", "home-9", 0, Collections.<String>emptyList())));
            read[0] = db.getSceneFstDao().getByOwner("home-9").get(0).getSceneId();
        });
        worker.start();
        // If the worker fails or outlasts the 20-second wait, read[0] stays null and the assertion
        // below fails.
        worker.join(20000);
        assertEquals("kept", read[0]);
        db.close();
    }

    private static SceneEntity scene(String id, String owner, int position, List<String> roomIds) {
        // Positional constructor arguments. Only owner, id, roomIds and position vary; every other
        // argument is fixed.
        return new SceneEntity(0, 0, 0, owner, id, null, id, null, null, null, null,
                true, false, false, false, false, false, null, null, null, 0, 0L, true,
                roomIds, position, 0, 0, null, null, null, false, null);
    }
}
