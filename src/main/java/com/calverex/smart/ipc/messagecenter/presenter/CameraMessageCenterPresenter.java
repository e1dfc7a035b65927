/*
 * Runs a camera message list screen. It keeps the chosen day, classification and message codes,
 * and asks the model for that day's messages using day boundaries in the device time zone. The
 * model gets the base presenter's mHandler and reports back through handleMessage, which updates
 * the view. The constructor puts the model in UN_EDIT mode and starts loading classifications and
 * AI tags, so their results only reach the view later. Calendar tags, selection and deletion are
 * passed on to the model.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.CameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.utils.IPCDeviceDpUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CameraMessageCenterPresenter extends BasePresenter implements ICameraMessageCenterPresenter {

    private ICameraMessageCenterView view;
    private ICameraMessageCenterModel model;
    /**
     * Set from the model's return value when a load-more request starts, and cleared when any
     * query result arrives. While it is true, loadMoreMessages returns at once so pages are not
     * requested twice.
     */
    private boolean loadingMore;
    /**
     * Milliseconds inside the chosen day. It stays 0 until selectToday or selectDate runs, and
     * loadMoreMessages does nothing while it is 0.
     */
    private long dayTimestamp;
    private Context context;
    /**
     * Null means no classification filter; a null msgCode is then passed to the model.
     */
    private CameraMessageClassifyBean classifyBean;
    /**
     * Passed unchanged with every day query and load-more request; null until setMsgCodes is
     * called.
     */
    private String[] msgCodes;

    private int[] dpIds;

    private String deviceId;

    /**
     * Read once here and used for every day boundary; selectDate looks up the device time zone
     * again for parsing.
     */
    private TimeZone timeZone;

    public CameraMessageCenterPresenter(Context context, String deviceId, ICameraMessageCenterView view){
        super(context);
        this.context = context;
        // The model posts its results to mHandler, so they come back as Messages into
        // handleMessage.
        this.model = new CameraMessageCenterModel(context, deviceId, mHandler);
        this.view = view;
        this.deviceId = deviceId;
        this.model.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
        this.model.loadAlarmDetectionClassify(deviceId);
        this.model.loadAiTags(deviceId, false);
        this.timeZone = CameraTimeUtil.getDeviceTimeZone(deviceId);
        dpIds = IPCDeviceDpUtil.INSTANCE.getDpIds(deviceId);
    }

    /**
     * Dispatches model results on msg.what; codes not listed do nothing here. The base handler is
     * called for every message, handled or not.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 8000:
                view.showTagMap(model.getMonthDaysMap());
                break;
            case 8001:
                CameraToastUtil.showToast(context, R.string.operation_failed);
                break;
            case 2081:
                onQueryResult(msg);
                break;
            case 8100:
                updateCount();
                break;
            case 8110:
                updateFlag(msg.obj);
                break;
            case 2085:
                // Passes true only when arg1 is 0.
                view.showLoading2(msg.arg1 == 0);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Any obj that is not a Boolean, null included, is treated as false.
     */
    private void updateFlag(Object obj) {
        boolean b = false;
        if(obj instanceof Boolean){
            b = (boolean)obj;
        }
        view.showAiTags(model.getAiTags(), b);
    }

    private void updateCount() {
        view.showClassifies(model.getClassifyList());
    }

    /**
     * loadingMore is cleared before arg1 is checked, so a failed query also lets the next
     * loadMoreMessages through. arg1 0 means success.
     */
    private void onQueryResult(Message msg) {
        view.hideLoading();
        loadingMore = false;
        if (msg.arg1 == 0) {
            view.showMessages(model.getMessageList());
        } else {
            CameraToastUtil.showToast(context, R.string.operation_failed);
        }
    }

    /**
     * The end is one millisecond before getTodayEnd, and both bounds become whole seconds by
     * dividing by 1000. For example, 1700000000999 ms becomes 1700000000.
     */
    private void queryDayMessages(long timestamp) {
        long start = CalendarUtils.getTodayStart(timestamp, timeZone);
        long end = CalendarUtils.getTodayEnd(timestamp, timeZone) - 1;
        // Uses the model's reload call, while loadMoreMessages uses its load call with the same
        // range and filters.
        model.reloadAlarmDetectionMessages((int)(start / 1000), (int)(end / 1000), classifyBean != null ? classifyBean.getMsgCode() : null, msgCodes);
    }

    @Override
    public void selectClassify(CameraMessageClassifyBean classifyBean) {
        this.classifyBean = classifyBean;
        // Changing the classification always reloads the day with full-screen loading.
        refreshMessages(true);
    }

    @Override
    public boolean isFloatOsdSupported() {
        return model != null && model.isFloatOsdSupported();
    }

    @Override
    public void openMessage(CameraMessageBean bean) {
        if (bean == null) return;
        model.openMessage(bean);
    }

    @Override
    public void setSelectMode(ICameraMessageCenterModel.SelectModeEnum mode) {
        model.setSelectMode(mode);
        switch (mode) {
            case SELECT_ALL:
                model.selectAll();
                break;
            default:
                model.clearSelection();
                break;
        }
    }

    @Override
    public ICameraMessageCenterModel.SelectModeEnum getSelectMode() {
        return model.getSelectMode();
    }

    @Override
    public void toggleMessageSelection(CameraMessageBean bean) {
        model.toggleMessageSelection(bean);
    }

    @Override
    public int getSelectedCount() {
        return model.getSelectedCount();
    }

    @Override
    public void deleteSelectedMessages() {
        model.deleteSelectedMessages();
    }

    @Override
    public List<CameraMessageBean> getMessageList() {
        return model.getMessageList();
    }

    @Override
    public Map<String, List<String>> getMonthDaysMap() {
        return model.getMonthDaysMap();
    }

    /**
     * The key is the year followed by a two-digit month: month 7 appends "07" and month 11 appends
     * "11".
     */
    @Override
    public void queryMonthDays(int year, int month) {
        Map<String, List<String>> tagMap = getMonthDaysMap();
        String key = String.valueOf(year);
        if (month < 10) {
            key += "0";
        }
        key += String.valueOf(month);
        // A request goes to the model when the cached map is empty or has no days for that month.
        // Otherwise the cached map is shown at once without a request. The loaded result comes
        // back as code 8000, which shows the map.
        if (tagMap == null || tagMap.size() == 0) {
            model.loadMotionDays(year, month);
        } else {
            List<String> list = tagMap.get(key);
            if (list != null && list.size() != 0) {
                view.showTagMap(tagMap);
            } else {
                model.loadMotionDays(year, month);
            }
        }
    }

    @Override
    public void selectToday() {
        dayTimestamp = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        refreshMessages(true);
    }

    @Override
    public void selectDate(String date, boolean fullScreenLoading) {
        // Parsing in the device time zone makes the timestamp midnight of that day there. A string
        // that does not parse only prints the stack trace and leaves the day and list unchanged.
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            sdf.setTimeZone(CameraTimeUtil.getDeviceTimeZone(deviceId));
            Date day = sdf.parse(date);
            dayTimestamp = day.getTime();
            refreshMessages(fullScreenLoading);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }

    @Override
    public void reloadAiTags(String deviceId) {
        // Passes true, where the constructor passes false.
        model.loadAiTags(deviceId, true);
    }

    @Override
    public boolean isShieldViewPathSupported() {
        return model.isShieldViewPathSupported();
    }

    @Override
    public void refreshMessages(boolean fullScreenLoading) {
        // Loading is only shown when asked for; onQueryResult hides it either way.
        if (fullScreenLoading) {
            view.showLoading();
        }
        queryDayMessages(dayTimestamp);
    }

    @Override
    public void loadMoreMessages() {
        // 防止叠加数据
        if(loadingMore) {
            L.debug("CameraMoreMotionPresenter", "queryMoreMessageDataList isLoadingMore true");
            return;
        }

        // Does nothing until a day has been chosen.
        if (dayTimestamp > 0) {
            long start = CalendarUtils.getTodayStart(dayTimestamp, timeZone);
            long end = CalendarUtils.getTodayEnd(dayTimestamp, timeZone) - 1;
            // A false return from the model leaves loadingMore false, so the next call may try
            // again.
            loadingMore = model.loadAlarmDetectionMessages((int)(start / 1000), (int)(end / 1000), classifyBean != null ? classifyBean.getMsgCode() : null, msgCodes);
        }
    }

    @Override
    public int[] getDpIds() {
        return dpIds;
    }

    @Override
    public void setMsgCodes(String[] msgCodes) {
        this.msgCodes = msgCodes;
    }

    @Override
    public boolean checkCameraInit() {
        return model.isInitCamera();
    }
}
