/*
 * Exercises LightSceneDeviceAdapter and LightSceneUIBean directly, without laying out any views.
 * Select-all marks the usable rows as selected, switches them on in their colour data's dp values
 * and reports the selection to the listener. Value updates take effect only once an edit mode is
 * set. The second test checks the on and off rules of a light whose two parts are controlled
 * separately through a single mix_rgbcw string.
 */
package com.tuya.smart.light.scene.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceColorData;

/** The light rows of a scene being created: selecting, switching channels on and off. */
@RunWith(RobolectricTestRunner.class)
public class LightSceneDeviceAdapterTest {

    /**
     * Builds a row backed by an online device with the given id and no colour data; the first test
     * then expects that data to exist once the adapter has switched the light on.
     */
    private static LightSceneUIBean light(String id) {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setIsOnline(true);
        LightSceneUIBean bean = new LightSceneUIBean();
        bean.setDeviceBean(device);
        return bean;
    }

    @Test
    public void selectAllTurnsOnUsableLightsAndSkipsEmptyGroups() {
        LightSceneUIBean lamp = light("d1");
        // A group whose device list is empty: select-all must leave it out, so only the lamp is
        // selected and reported to onSelectionChanged.
        LightSceneUIBean group = new LightSceneUIBean();
        group.setGroupBean(new GroupBean());
        group.getGroupBean().setDeviceBeans(new ArrayList<>());
        List<LightSceneUIBean> changed = new ArrayList<>();
        LightSceneDeviceAdapter adapter = new LightSceneDeviceAdapter(RuntimeEnvironment.getApplication());
        adapter.setItemClickListener(new LightSceneDeviceAdapter.OnItemClickListener() {
            public void onItemChanged(LightSceneUIBean item) { }
            public void onSelectionChanged(List<LightSceneUIBean> items) { changed.addAll(items); }
            public void onDataChanged() { }
            public void onProgressChanged(LightSceneEditMode mode, LightSceneUIBean item, int progress, boolean sub) { }
        });
        adapter.setItems(Arrays.asList(lamp, group));

        adapter.toggleSelectAll();
        assertEquals(Arrays.asList(lamp), adapter.getSelectedItems());
        assertEquals(Arrays.asList(lamp), changed);
        assertEquals(true, lamp.getColorData().getDpValues().get("switch_led"));

        // With no mode set, this update is ignored and brightness reads 0; after setMode(BRIGHT),
        // the same call writes 40 into bright_value.
        adapter.updateSelectedValues(40, -1, false);
        assertEquals(0, lamp.getValue(LightSceneEditMode.BRIGHT, false));
        adapter.setMode(LightSceneEditMode.BRIGHT);
        adapter.updateSelectedValues(40, -1, false);
        assertEquals(40, lamp.getColorData().getDpValues().get("bright_value"));

        // A second toggle, made while every usable row is selected, clears the selection.
        adapter.toggleSelectAll();
        assertTrue(adapter.getSelectedItems().isEmpty());
    }

    @Test
    public void aMixedLightIsOffOnlyWhenBothPartsAre() {
        LightSceneUIBean lamp = light("d1");
        lamp.setSeparateControl(true);
        lamp.setColorData(new DeviceColorData());
        // turnOff(true) zeroes only the leading ff of this string and turnOn(true) restores it;
        // the remaining characters stay as they are.
        lamp.getColorData().getDpValues().put("mix_rgbcw", "ff000003e86464");

        lamp.turnOff(true);
        assertEquals("00000003e86464", lamp.getColorData().getDpValues().get("mix_rgbcw"));
        // The return value is checked for each part: turnOn(false) gives false on this light, and
        // turnOn(true) gives true.
        assertFalse(lamp.turnOn(false));
        assertTrue(lamp.turnOn(true));
        assertEquals("ff000003e86464", lamp.getColorData().getDpValues().get("mix_rgbcw"));

        // Once both parts are off, the bean drops its colour data entirely, so getColorData()
        // returns null.
        lamp.turnOff(false);
        lamp.turnOff(true);
        assertNull(lamp.getColorData());
    }
}
