package com.cyrifen.trackcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.cyrifen.trackcontrol.jsplugin.JsTrackControlPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The track control start step (run once the user agrees to the terms) reads the user's data
 * analysis and marketing switches and installs the filter that lets events through only with
 * analysis allowed, never the blocked ones; the web pages read the same switches.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackFilterInitPipelineTest {

    @Test
    public void theStartStepLoadsTheSwitchesThatTheEventFilterAndThePagesRead() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        PreferencesUtil.set("dataAuthorization", 1);
        PreferencesUtil.set("marketingPush", 0);

        new TrackFilterInitPipeline().run();

        TrackControlFilter filter = new TrackControlFilter();
        assertTrue(filter.isEventAllowed("home_page_view"));
        assertFalse(filter.isEventAllowed("c0430632c2629824f8f6f5ed7db11287"));
        JSONObject status = JSON.parseObject((String) new JsTrackControlPlugin(null).switchStatus(null));
        assertEquals(true, status.getBoolean("analysis"));
        assertEquals(false, status.getBoolean("promotion"));

        PreferencesUtil.set("dataAuthorization", 0);
        new TrackFilterInitPipeline().run();
        assertFalse(filter.isEventAllowed("home_page_view"));
    }
}
