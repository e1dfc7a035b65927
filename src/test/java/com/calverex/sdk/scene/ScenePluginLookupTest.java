/*
 * Initialises the launcher agent and looks up the scene plug-in through PluginManager. It checks
 * the plug-in's concrete class and that it can supply both a scene manager and a single scene
 * instance. It then takes the light home scene manager singleton and destroys it first, then the
 * plug-in.
 */
package com.calverex.sdk.scene;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.scene.presenter.LightThingHomeSceneManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.interior.api.IThingScenePlugin;
import com.tuya.sdk.scene.TuyaScenePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light scene's home manager finds the scene plug-in at the name the newest code looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScenePluginLookupTest {

    @Test
    public void lightHomeSceneManagerGetsTheScenePluginsManager() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        IThingScenePlugin plugin = PluginManager.service(IThingScenePlugin.class);
        assertTrue(plugin instanceof TuyaScenePlugin);
        assertNotNull(plugin.getSceneManagerInstance());
        assertNotNull(plugin.newSceneInstance("scene-1"));

        LightThingHomeSceneManager manager = LightThingHomeSceneManager.getInstance();
        assertNotNull(manager);
        manager.onDestroy();
        plugin.onDestroy();
    }
}
