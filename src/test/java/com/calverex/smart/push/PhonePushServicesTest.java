/*
 * Each test starts the launcher agent on the Robolectric application and then looks up push
 * services by interface name through MicroContext. OppoService and VivoService are expected to
 * report no push support in this environment. VivoParsePushService and HuaweiPushService are
 * expected to turn the extras of an opening intent into a PushBean. Each parser reads only its own
 * extra key, skipContent for VivoParsePushService and hw_link for HuaweiPushService, and an intent
 * without that key yields null.
 */
package com.calverex.smart.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.push.api.OppoService;
import com.calverex.smart.push.api.VivoParsePushService;
import com.calverex.smart.push.api.VivoService;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.push.api.HuaweiPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone makers' push channels, found by their service names: they find no maker's push service
 * here, and a push that opens the app is read from its intent (vivo's and Huawei's extras).
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePushServicesTest {

    @Test
    public void thePhoneMakersChannelsAreNotSupportedHere() {
        // Each test starts the agent itself before any service lookup, so no test depends on
        // another having run first.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        OppoService oppo = MicroContext.findServiceByInterface(OppoService.class.getName());
        VivoService vivo = MicroContext.findServiceByInterface(VivoService.class.getName());
        assertFalse(oppo.isSupportPush());
        assertFalse(vivo.isSupportVivoPush());
    }

    @Test
    public void aVivoPushIsReadFromTheIntentThatOpensTheApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        VivoParsePushService parser = MicroContext.findServiceByInterface(VivoParsePushService.class.getName());
        Intent opened = new Intent().putExtra("skipContent", "thing://alarm?msgId=m1&link=thing%3A%2F%2Fmessage");
        PushBean push = parser.parseIntent(opened);
        assertEquals("alarm", push.getC());
        assertEquals("m1", push.getMsgId());
        assertEquals("thing://message", push.getLink());
        // An intent with no skipContent extra gives null rather than an empty PushBean.
        assertNull(parser.parseIntent(new Intent()));
    }

    @Test
    public void theHuaweiChannelFindsNoMobileServicesAndReadsItsPushExtra() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the Huawei channel's trace calls reach the trace library, whose ActivityThread hook
        // Robolectric lacks: the library is stopped here
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        HuaweiPushService huawei = MicroContext.findServiceByInterface(HuaweiPushService.class.getName());
        // Only a nonzero register state is checked, not which nonzero value, since no mobile
        // services exist under Robolectric.
        assertNotEquals(0, huawei.getRegisterState(RuntimeEnvironment.getApplication()));
        PushBean push = huawei.parsePushIntent(new Intent().putExtra("hw_link", "thing://alarm?msgId=m2"));
        assertEquals("alarm", push.getC());
        assertEquals("m2", push.getMsgId());
        // A skipContent extra alone, the key VivoParsePushService reads, gives null here, so this
        // parser reads only hw_link.
        assertNull(huawei.parsePushIntent(new Intent().putExtra("skipContent", "thing://alarm?msgId=m3")));
    }
}
