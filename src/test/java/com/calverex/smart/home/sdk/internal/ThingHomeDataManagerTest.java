/*
 * Tests ThingHomeDataManager in memory, with no network. Each test builds a new manager, feeds it
 * a home's detail or a home list parsed by fastjson, and queries devices, products, rooms, groups
 * and cache flags. The shared detail is home 7, which has devices d1 and d2, and group 11 whose
 * ids are d1 and "gone", an id the home does not hold. Its room 3 holds d1 and group 11.
 */
package com.calverex.smart.home.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ThingHomeDataManagerTest {

    // A home's detail as the cloud sends it: the rooms list their devices and groups by value.
    private static final String DETAIL = "{\"homeId\":7,\"name\":\"Home\",\"lat\":31.2,\"lon\":121.5,"
            + "\"deviceList\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"productId\":\"p1\",\"isOnline\":true,"
            + "\"dps\":{\"1\":true},\"productBean\":{\"category\":\"dj\"}},"
            + "{\"devId\":\"d2\",\"name\":\"Plug\",\"productId\":\"p2\",\"isOnline\":false}],"
            + "\"groupList\":[{\"id\":11,\"name\":\"All lamps\",\"devIds\":[\"d1\",\"gone\"]}],"
            + "\"rooms\":[{\"roomId\":3,\"name\":\"Hall\",\"deviceList\":[{\"devId\":\"d1\"}],\"groupList\":[{\"id\":11}]}]}";

    @Test
    public void homeDetailIsFoundByDeviceRoomGroupAndProduct() {
        ThingHomeDataManager data = new ThingHomeDataManager();
        // The cache flag for a home is false until its detail is put, and true afterwards.
        assertFalse(data.hasHomeCacheData(7));
        data.putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

        assertTrue(data.hasHomeCacheData(7));
        DeviceBean lamp = data.getDeviceBean("d1");
        assertTrue(lamp.getIsOnline());
        assertEquals(Boolean.TRUE, lamp.getDps().get("1"));
        assertFalse(data.getDeviceBean("d2").getIsOnline());
        // The product is kept under the device's product id, as the cloud leaves it out of the product.
        assertEquals("dj", data.getProductBean("p1").getCategory());
        // A room's entries are the home's own beans, so a device's state is one object everywhere.
        assertSame(lamp, data.getRoomDeviceList(3).get(0));
        assertEquals("Hall", data.getDeviceRoomBean("d1").getName());
        // d2 is in no room's device list, so no room is found for it.
        assertNull(data.getDeviceRoomBean("d2"));
        assertEquals(3, data.getGroupRoomBean(11).getRoomId());
        // A group's devices are those of its ids that the home holds.
        assertEquals(Collections.singletonList(lamp), data.getGroupDeviceList(11));
    }

    @Test
    public void homeListKeepsLoadedDetailAndRemovingForgetsAll() {
        ThingHomeDataManager data = new ThingHomeDataManager();
        data.putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // The list renames home 7 and adds home 8. Home 7 keeps the two devices of its earlier
        // detail. Home 8 has no detail, so it has no cache data.
        data.putHomeList(JSON.parseArray("[{\"homeId\":7,\"name\":\"Renamed\"},{\"homeId\":8,\"name\":\"Other\"}]", HomeBean.class));

        assertEquals("Renamed", data.getHomeBean(7).getName());
        assertEquals(2, data.getHomeDeviceList(7).size());
        assertFalse(data.hasHomeCacheData(8));

        // Removing a home forgets its bean and also its devices, groups and room device lists. The
        // room list reads back empty rather than null.
        data.removeHome(7);
        assertNull(data.getHomeBean(7));
        assertNull(data.getDeviceBean("d1"));
        assertNull(data.getGroupBean(11));
        assertTrue(data.getRoomDeviceList(3).isEmpty());
    }

    @Test
    public void aDeviceSharedWithAHomeIsFoundUnderThatHome() {
        ThingHomeDataManager data = new ThingHomeDataManager();
        // The home's own device list is empty and d1 comes only in sharedDeviceList, so the lookup
        // below shows that shared devices are indexed under their home.
        data.putHomeDetail(JSON.parseObject("{\"homeId\":5,\"name\":\"Cabin\",\"deviceList\":[],"
                + "\"sharedDeviceList\":[{\"devId\":\"d1\",\"name\":\"Friend's lamp\"}]}", HomeBean.class));

        assertEquals(5, data.getHomeIdByDevId("d1"));
    }

    @Test
    public void clearingOnSignOutForgetsTheHiddenDevicesAndGroups() {
        ThingHomeDataManager data = new ThingHomeDataManager();
        data.putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // A hidden entry for home 7 is stored next to the detail. clear() must drop it together
        // with the homes.
        data.putHidedDeviceGroupListCache(7, JSON.parseArray("[{\"bizId\":\"d1\",\"bizType\":6}]", DeviceAndGroupInHomeBean.class));

        data.clear();
        assertNull(data.getHidedDeviceGroupListCache(7));
    }
}
