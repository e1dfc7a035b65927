/*
 * These tests send alarm pushes through the push centre and record what one bound listener hears.
 * push wraps a data map, with the home id added, into a PushAlarmBean whose bizType is
 * "securityAlertMsg" and hands it to the PushCenterService from MicroContext. notice builds that
 * data map. Each test registers the shared listener for one home id, and unbind removes it and
 * restores the default locale.
 */
package com.tuya.security.base;

import static org.junit.Assert.assertEquals;

import com.calverex.security.alarm.bean.AlarmResult;
import com.calverex.security.alarm.enums.SDKErrorCode;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.tuya.security.base.presenter.TuyaSecurityAlarmMessageListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The older security app's alarm manager: an alarm push that reaches the push centre goes through
 * the SDK's push instance to the manager's presenter, which tells the listeners bound for that home.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaSecurityManagerTest {

    /**
     * Callbacks in arrival order; the tests compare its toString.
     */
    private final List<String> heard = new ArrayList<>();
    private final TuyaSecurityAlarmMessageListener listener = new TuyaSecurityAlarmMessageListener() {
        // The voice lines arrive here already resolved, so getAct_text holds whichever language
        // text was picked before the callback.
        @Override public void O(List<AlarmResult.DataBean.VoiceModeBean> voiceModeList, String triggerTime) {
            StringBuilder text = new StringBuilder("voice");
            for (AlarmResult.DataBean.VoiceModeBean bean : voiceModeList) {
                text.append(' ').append(bean.getAct_text());
            }
            heard.add(text.append(" at ").append(triggerTime).toString());
        }
        @Override public void onAlarmEnabled() { heard.add("enabled"); }
        @Override public void onAlarmTriggered() { heard.add("triggered"); }
        @Override public void onAlarmCancelled() { heard.add("cancelled"); }
        @Override public void onAlarmStopped() { heard.add("stopped"); }
        @Override public void onAlarmError(SDKErrorCode errorType, String errorMessage) { heard.add("error " + errorType); }
        @Override public void onVoiceSwitchChanged(boolean on) { heard.add("voice " + on); }
    };
    /**
     * Captured at construction so unbind can undo a test's Locale.setDefault.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void unbind() {
        // The manager is a shared instance, so the listener is unregistered to keep it from
        // hearing the next test's pushes.
        TuyaSecurityManager.Companion.getInstance().unregisterAlarmListener(listener);
        Locale.setDefault(locale);
    }

    /**
     * The home id is sent as a String although it is registered as a long, and it is written into
     * the caller's map.
     */
    private static void push(String homeId, Map<String, Object> data) {
        data.put("homeId", homeId);
        Map<String, Object> datas = new HashMap<>();
        datas.put("bizType", "securityAlertMsg");
        datas.put("data", data);
        PushAlarmBean bean = new PushAlarmBean();
        bean.setDatas(datas);
        PushCenterService service = MicroContext.getService(PushCenterService.class.getName());
        service.parsePushAlarmBean(bean);
    }

    /**
     * A null state is left out entirely, so "newAlarm" carries only its type.
     */
    private static Map<String, Object> notice(String type, Integer state) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        if (state != null) {
            data.put("state", state);
        }
        return data;
    }

    @Test
    public void anAlarmPushForTheBoundHomeReachesItsListener() {
        TuyaSecurityManager.Companion.getInstance().registerAlarmListener(4242L, listener);

        // By the assertion below, state 1 is heard as "cancelled", state 0 as "enabled" and
        // "newAlarm" as "triggered", in send order.
        push("4242", notice("ALARM_STATE_NOTICE", 1));
        push("4242", notice("ALARM_STATE_NOTICE", 0));
        push("4242", notice("newAlarm", null));
        // another home's alarm is not this listener's
        push("77", notice("ALARM_STATE_NOTICE", 1));

        assertEquals("alarm pushes for home 4242 heard by the bound listener",
                "[cancelled, enabled, triggered]", heard.toString());
    }

    @Test
    public void theVoiceNoticeGivesTheLinesInTheAppsLanguage() {
        // Set before the push so the English text is chosen from a line that carries both act_text
        // and act_text_en.
        Locale.setDefault(Locale.ENGLISH);
        TuyaSecurityManager.Companion.getInstance().registerAlarmListener(4243L, listener);
        Map<String, Object> line = new HashMap<>();
        line.put("act_text", "有人闯入");
        line.put("act_text_en", "Intruder");
        List<Object> lines = new ArrayList<>();
        lines.add(line);
        Map<String, Object> data = notice("ALARM_VOICE_NOTICE", null);
        data.put("voiceModeList", lines);
        data.put("triggerTime", "18:02");

        push("4243", data);

        assertEquals("voice notice heard in English", "[voice Intruder at 18:02]", heard.toString());
    }
}
