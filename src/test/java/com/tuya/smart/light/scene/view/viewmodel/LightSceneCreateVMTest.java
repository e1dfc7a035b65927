/*
 * Checks that LightSceneCreateVM edits the scene bean held by the LightSceneCacheDataManager
 * singleton. upsertAction keys actions by entity id: a light that already has an action loses it
 * and gets the new one appended at the end. removeActionsByDevId drops that light's action.
 */
package com.tuya.smart.light.scene.view.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light scene being created keeps one action per light: the last one set. */
@RunWith(RobolectricTestRunner.class)
public class LightSceneCreateVMTest {

    /**
     * Builds an action for one light whose executor property map holds only the given work_mode.
     */
    private static ThingLightSceneActionBean action(String entityId, String workMode) {
        ThingLightSceneActionBean bean = new ThingLightSceneActionBean();
        bean.setEntityId(entityId);
        bean.setExecutorProperty(new HashMap<>());
        bean.getExecutorProperty().put("work_mode", workMode);
        return bean;
    }

    @Test
    public void aLightKeepsOnlyItsLastAction() {
        // The singleton outlives each test, so its scene bean is cleared first; the view model
        // then works on the bean that getSceneBean() supplies, the same instance that assertSame
        // checks.
        LightSceneCacheDataManager.getInstance().sceneBean = null;
        LightSceneCreateVM vm = new LightSceneCreateVM(RuntimeEnvironment.getApplication());
        assertSame(LightSceneCacheDataManager.getInstance().getSceneBean(), vm.getCurEditSceneBean());

        vm.upsertAction(action("dev1", "white"));
        vm.upsertAction(action("dev2", "colour"));
        // Replacing dev1's action moves it behind dev2's, so the order becomes dev2, then dev1
        // with work_mode scene.
        vm.upsertAction(action("dev1", "scene"));
        List<ThingLightSceneActionBean> actions = vm.getCurEditSceneBean().getActions();
        assertEquals(2, actions.size());
        assertEquals("dev2", actions.get(0).getEntityId());
        assertEquals("scene", actions.get(1).getExecutorProperty().get("work_mode"));

        // Only dev1's action goes, leaving dev2's as the single entry.
        vm.removeActionsByDevId("dev1");
        assertEquals(1, vm.getCurEditSceneBean().getActions().size());
    }
}
