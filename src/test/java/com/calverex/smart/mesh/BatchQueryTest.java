package com.calverex.smart.mesh;

import static org.junit.Assert.assertEquals;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.BatchQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home's data point status queries (DiyHomeMeshStatusHandler) go as one batch to the device
 * plug-in's batch executor, which asks each device for its data point; a device that the app does
 * not hold answers each of its queries with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchQueryTest {

    @Test
    public void eachQueryOfAnUnknownDeviceFails() {
        final List<String> results = new ArrayList<>();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                results.add("error:" + error);
            }

            @Override
            public void onSuccess() {
                results.add("ok");
            }
        };
        PluginManager.service(IThingDevicePlugin.class).getBatchExecutionManager().startBatchQuery(
                Arrays.asList(new BatchQuery("mesh-lamp", "1", callback), new BatchQuery("mesh-lamp", "2", callback)), true);
        assertEquals(Arrays.asList("error:mesh-lamp", "error:mesh-lamp"), results);
    }
}
