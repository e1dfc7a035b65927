/*
 * Registers a listener on the home SDK's group 4711 that records each callback as one short
 * string. The tests push MQTT messages straight into ThingMqttChannelStandIn.INSTANCE and compare
 * the recorded strings with the expected ones. One test shows that a data-point report (protocol
 * 47) for another group id adds nothing, while one for this group arrives with its JSON. The other
 * shows that a removal (protocol 37, type 0) reaches the listener only while it is registered.
 * JUnit makes a new instance for each test, so each starts with an empty list, and the group is
 * destroyed afterwards.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.mqtt.ThingMqttChannelStandIn;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IThingGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A group's listener (registered through the home SDK's group) hears the group's reports that come on
 * the cloud's MQTT channel (its stand-in): data points (protocol 47) and removal (protocol 37).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMqttReportTest {
    private static final long GROUP = 4711L;
    /**
     * Each callback appends one line starting with its kind and group id, so the order and number
     * of calls can be checked as one string.
     */
    private final List<String> heard = new ArrayList<>();
    private IThingGroup group;

    @Before
    public void start() {
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        group = ThingHomeSdk.newGroupInstance(GROUP);
        assertNotNull("ThingHomeSdk.newGroupInstance gave no group", group);
        group.registerGroupListener(new IGroupListener() {
            @Override
            public void onGroupRemoved(long groupId) {
                heard.add("removed " + groupId);
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dpMap) {
                heard.add("codes " + groupId + " " + dpMap);
            }

            @Override
            public void onDpUpdate(long groupId, String dpStr) {
                heard.add("dps " + groupId + " " + dpStr);
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                heard.add("info " + groupId);
            }
        });
    }

    @After
    public void stop() {
        group.onDestroy();
    }

    /**
     * Builds a body with the group id under "gid" plus one extra key, wraps it with the protocol
     * number in an MqttMessageBean and delivers it directly to the channel.
     */
    private static void deliver(int protocol, long groupId, String key, Object value) {
        JSONObject data = new JSONObject();
        data.put("gid", groupId);
        data.put(key, value);
        ThingMqttChannelStandIn.INSTANCE.deliver(new MqttMessageBean(protocol, "", data, true));
    }

    @Test
    public void aGroupsDpReportReachesItsListener() {
        JSONObject dps = new JSONObject();
        dps.put("1", true);
        // The first report goes to group 4712 and must add nothing; only the second, for 4711, may
        // appear in the list.
        deliver(47, GROUP + 1, "dps", dps);
        deliver(47, GROUP, "dps", dps);
        assertEquals("the listener's calls after a dp report (protocol 47) for another group and for its own",
                "[dps 4711 {\"1\":true}]", heard.toString());
    }

    @Test
    public void aRemovalReachesTheListenerUntilItIsUnregistered() {
        deliver(37, GROUP, "type", 0);
        // After unregistering, a second, identical removal must add nothing, so the list keeps its
        // single entry.
        group.unRegisterGroupListener();
        deliver(37, GROUP, "type", 0);
        assertEquals("the listener's calls after a removal (protocol 37, type 0), then one after unRegisterGroupListener",
                "[removed 4711]", heard.toString());
    }
}
