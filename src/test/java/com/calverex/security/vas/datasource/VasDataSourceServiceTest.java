/*
 * Seeds home 42, holding one camera, into the home data manager and makes it the current home
 * through the relation service. It then checks the data source service that is looked up by name.
 * setUp runs in this order: launcher init, then the home detail, then the current home. tearDown
 * sets the current home back to 0 and removes home 42, so no other test sees it.
 */
package com.calverex.security.vas.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.calverex.security.vas.base.ext.ViewModelExtKtKt;
import com.calverex.security.vas.datasource.api.VasDataSourceService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The security services' data source, registered for the app: its home is the app's current home,
 * which the services' view models read as their gid, and it lists that home's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class VasDataSourceServiceTest {
    /**
     * Home 42, named Flat, with a single device cam1 in category sp; fastjson parses it into a
     * HomeBean.
     */
    private static final String DETAIL = "{\"homeId\":42,\"name\":\"Flat\",\"deviceList\":["
            + "{\"devId\":\"cam1\",\"name\":\"Hall camera\",\"productBean\":{\"category\":\"sp\"}}]}";

    private AbsRelationService relation;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // The relation service is fetched by its class name; setting the current home here is what
        // the data source reads.
        relation = MicroServiceManager.getInstance().getService(AbsRelationService.class.getName());
        relation.setCurrentHome(42, "Flat");
    }

    @After
    public void tearDown() {
        relation.setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(42);
    }

    @Test
    public void theDataSourceGivesTheCurrentHomeAndItsDevices() {
        VasDataSourceService dataSource = MicroContext.getService(VasDataSourceService.class.getName());
        assertTrue(dataSource instanceof VasDataSourceServiceImpl);

        // The gid is the current home's id as a long. gidOf on a plain anonymous view model must
        // give the same 42.
        assertEquals(42L, dataSource.getGid());
        assertEquals(42L, ViewModelExtKtKt.gidOf(new ViewModel() { }));
        // The device list is read from the seeded home detail: one entry, cam1.
        assertEquals(1, dataSource.getDeviceList().size());
        assertEquals("cam1", dataSource.getDeviceList().get(0).getDevId());
    }
}
