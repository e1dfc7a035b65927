package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The health plug-in, found through the API registry, answers a mini app's calls. */
@RunWith(RobolectricTestRunner.class)
public class HealthPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    private void call(String method) {
        TUNIContext context = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        context.setId("healthapp");
        manager.onCreate(context);
        manager.callAsync(context, "TUNIHealthManager", method, null, successes::add, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The plug-in is found through the registry (else UNDEFINED_MODULE) and answers from the service
     * locator: no built class gives the local health data service yet.
     */
    @Test
    public void theLocalDataVersionNeedsALocalDataService() {
        call("getLocalDataVersion");
        assertEquals(0, successes.size());
        assertEquals(TUNIPluginError.UNDEFINED_SERVICE_ERROR.getCode(), failures.get(0).errorCode);
    }
}
