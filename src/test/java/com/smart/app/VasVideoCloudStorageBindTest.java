package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.security.vas.setting.ipc.bean.BindVideoCameraBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.security.vas.setting.ipc.VideoCloudStorageActivity;
import com.tuya.security.vas.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.BindVideoCameraAdapter;

/**
 * The security services' video cloud storage page (security.vas.setting.ipc.VideoCloudStorageActivity) for the
 * current home: it asks the cloud (its stand-in) for the home's plan and lists the home's cameras; a camera's open
 * button binds it to the plan shown, which the cloud then lists as recorded, and the row shows it open.
 */
@RunWith(RobolectricTestRunner.class)
public class VasVideoCloudStorageBindTest {
    private final HomeDeviceListTest home = new HomeDeviceListTest();

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(861);
        home.stopCloud();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aCameraOfTheHomeIsBoundToTheHomesCloudStoragePlan() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "vas861@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The home's plan, as the dealer sold it: one plan recording at most two cameras.
        HomeDeviceListTest.call("thing.m.security.service.info.set", 861, "configFlag", 1, "commodityLevel", 1,
                "maxDeviceCountMap", JSON.parseObject("{\"cloud_7d\":2}"), "langMap", JSON.parseObject("{\"cloud_7d\":\"7-day video\"}"));
        // Two cameras (one without the cloud storage attribute, which isn't listed) and a plug.
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject("{\"homeId\":861,\"name\":\"Home\",\"deviceList\":["
                + "{\"devId\":\"cam861\",\"uuid\":\"uuid861\",\"name\":\"Porch\",\"iconUrl\":\"\",\"productId\":\"p861\",\"attribute\":8192,\"productBean\":{\"category\":\"sp\"}},"
                + "{\"devId\":\"cam862\",\"uuid\":\"uuid862\",\"name\":\"Hall\",\"iconUrl\":\"\",\"productId\":\"p862\",\"attribute\":0,\"productBean\":{\"category\":\"sp\"}},"
                + "{\"devId\":\"plug861\",\"uuid\":\"uuid863\",\"name\":\"Plug\",\"iconUrl\":\"\",\"productId\":\"p863\",\"attribute\":8192,\"productBean\":{\"category\":\"cz\"}}]}", HomeBean.class));
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(861L, "Home");

        VideoCloudStorageActivity page = (VideoCloudStorageActivity) StartApp.start(
                new Intent(RuntimeEnvironment.getApplication(), VideoCloudStorageActivity.class));
        HomeDeviceListTest.settle();
        RecyclerView list = page.findViewById(R.id.rv_bind_video);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        BindVideoCameraAdapter cameras = (BindVideoCameraAdapter) list.getAdapter();
        List<BindVideoCameraBean> rows = cameras.getData();
        assertEquals(1, rows.size());
        assertEquals("Porch", rows.get(0).getDeviceName());
        assertFalse(rows.get(0).isOpened());

        // The row's open button binds the camera to the plan on the pager's page.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_camera_open).performClick();
        HomeDeviceListTest.settle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(cameras.getData().get(0).isOpened());
        assertEquals("cloud_7d", cameras.getData().get(0).getType());
        JSONObject plan = HomeDeviceListTest.call("thing.m.security.service.info.get", 861);
        assertEquals("uuid861", plan.getJSONArray("deviceList").getJSONObject(0).getString("devId"));
        // The button counts down while the camera starts recording.
        TextView open = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_camera_open);
        assertFalse(open.isEnabled());
    }
}
