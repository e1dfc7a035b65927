package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;

/**
 * The motion alarm time page's presenter (CameraLocalAlarmOpenTimeActivity): all day, or only within a time
 * range, the camera's "motion_timer_switch" (on: the range applies), written as soon as an option is picked;
 * and the range, its "motion_timer_setting" (the codes DpCamera writes; the code gives the value no form, so it
 * is the presenter's own: a JSON object of "start" and "end", each "HH:mm"), written on save, which closes the
 * page once the camera took it. A range whose end is not after its start is refused with the page's notice.
 * A camera with no range yet starts with the whole day.
 */
public class LocalAlarmOpenTimePresenter extends BasePresenter {
    static final String DP_TIMER_SWITCH = "motion_timer_switch";
    static final String DP_TIMER_SETTING = "motion_timer_setting";

    private final Context context;
    private final ILocalAlarmOpenTimeView view;
    private final MqttIPCCameraDeviceManager camera;

    public LocalAlarmOpenTimePresenter(Context context, ILocalAlarmOpenTimeView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        this.camera = new MqttIPCCameraDeviceManager(devId, this);
        camera.init();
        view.showTimeOptions(times());
        view.setOpenTimeEnabled(Boolean.parseBoolean(String.valueOf(camera.queryValueByDPCode(DP_TIMER_SWITCH, Object.class))));
    }

    private String[] times() {
        Object value = camera.queryValueByDPCode(DP_TIMER_SETTING, Object.class);
        try {
            JSONObject range = value == null ? null : JSON.parseObject(String.valueOf(value));
            if (range != null && !TextUtils.isEmpty(range.getString("start")) && !TextUtils.isEmpty(range.getString("end"))) {
                return new String[]{range.getString("start"), range.getString("end")};
            }
        } catch (RuntimeException e) {
            // not a range of this form: the whole day
        }
        return new String[]{"00:00", "23:59"};
    }

    /** All day (false) or the time range (true), written to the camera; the page shows it once taken. */
    public void selectOpenTime(final boolean openTime) {
        camera.publishDps(DP_TIMER_SWITCH, openTime, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.setOpenTimeEnabled(openTime);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    public void saveOpenTime(String startTime, String endTime) {
        if (startTime == null || endTime == null || startTime.compareTo(endTime) >= 0) {
            view.updateView();
            return;
        }
        JSONObject range = new JSONObject();
        range.put("start", startTime);
        range.put("end", endTime);
        camera.publishDps(DP_TIMER_SETTING, range.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.finishActivity();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
