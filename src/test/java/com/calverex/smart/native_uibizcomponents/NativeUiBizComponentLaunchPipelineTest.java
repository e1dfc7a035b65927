package com.calverex.smart.native_uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.TypedValue;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.utils.ThingDimenUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start step of the native business components (application start pipeline) loads the UI
 * configs and installs the converter through which the theme's named sizes in those configs
 * resolve; before it runs, a named size reads as 0.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeUiBizComponentLaunchPipelineTest {

    @After
    public void tearDown() {
        ThingDimenUtils.setDimenConverter(null);
    }

    @Test
    public void theStartStepMakesTheThemesNamedSizesResolve() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ThingDimenUtils.setDimenConverter(null);
        assertEquals(0f, ThingDimenUtils.parseDimen("P2"), 0f);

        new NativeUiBizComponentLaunchPipeline().run();

        float p2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        assertEquals(p2, ThingDimenUtils.parseDimen("P2"), 0.01f);
        assertEquals(12f, ThingDimenUtils.parseDimen("12"), 0f);
        // The app ships no UI config for this id, so a widget keeps its own style.
        assertNull(UiConfigLoader.loadConfig("no_such_theme", Object.class));
    }
}
