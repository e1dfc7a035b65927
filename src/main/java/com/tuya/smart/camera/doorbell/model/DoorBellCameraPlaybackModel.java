/*
 * Playback model for a doorbell camera that forwards calendar, playback, mute and SD-card calls to
 * the inherited mSyteNoCamera and turns its notifications into handler messages for the presenter.
 * onEventMainThread sorts each notification by action and hands playback ones to
 * playbackEventDeal, which posts codes such as 2025, 2035, 2045 and 2040. A month query takes two
 * steps. getDataDaysMap records the requested month, and the first successful month result
 * triggers a request for the month before, so the calendar message is posted only after the second
 * result.
 */
package com.tuya.smart.camera.doorbell.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.model.BaseCameraModel;
import com.calverex.tutk.view.TutkMoniterVideoView;
import com.calverex.stencil.utils.MessageUtil;

import java.util.List;
import java.util.Map;

public class DoorBellCameraPlaybackModel extends BaseCameraModel implements IDoorBellCameraPlaybackModel {

    private static final String TAG = "DoorBellCameraPlaybackModel";
    /**
     * Year and month of a calendar query that is still waiting for its previous-month follow-up;
     * -1 in either means none is pending.
     */
    private int mInitInquiryYear = -1;
    private int mInitInquiryMonth = -1;
    private static final int MONTH_IN_YEAR = 12;

    public DoorBellCameraPlaybackModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }


    @Override
    public void generateCameraView(TutkMoniterVideoView view) {
        mSyteNoCamera.generateCameraView(view);
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    @Override
    public void mute() {
        // Toggles rather than sets: each call flips the current mute state, and the MUTE_SET
        // notification later reports the new state to the presenter.
        mSyteNoCamera.enableMute(!mSyteNoCamera.isMuting());
    }

    @Override
    public void getDataDaysMap(int year, int month) {
        mInitInquiryYear = year;
        mInitInquiryMonth = month;
        mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
    }

    @Override
    public Map<String, List<String>> getDataDaysMapCache() {
        return mSyteNoCamera.getPlaybackDataMonthCache();
    }

    @Override
    public void startPlayback(TimePieceBean timePieceBean) {
        mSyteNoCamera.playbackSeek2(timePieceBean);
    }

    @Override
    public void resumePlayback() {
        mSyteNoCamera.playbackResume();
    }

    @Override
    public void pausePlayback() {
        mSyteNoCamera.playbackPause(false);
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    /**
     * 格式化Sdcard
     */
    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }

    /**
     * 获取Sdcard状态，不支持时返回 5
     */
    @Override
    public int stateSDCard() {
        // The presenter's checkDeviceStorage acts only on 1, 2, 4 and 5; any other value shows
        // nothing.
        return mSyteNoCamera.isSupportSDcardStatus() ? (int) mSyteNoCamera.getSDCardStatusValue() : 5;
    }

    private void playbackEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                // Status 1 forwards the notification object with code 2025, status 2 reports code
                // 2039 through resultError, and other statuses are ignored.
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2025, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        resultError(2039, "", "play error");
                        break;
                }
                break;
            case REQUEST_MONTH_DATE:
                // Only status 1 is handled; a failed month query leaves the pending year and month
                // set.
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // 首次查询后再查询上一个月的数据
                        if (mInitInquiryMonth != -1 && mInitInquiryYear != -1) {
                            // Steps back one month with wrap-around: month 1 gives 0, which
                            // becomes 12 of the year before.
                            int month = mInitInquiryMonth - 1;
                            int year = mInitInquiryYear;
                            if (month <= 0) {
                                month = MONTH_IN_YEAR;
                                year = year - 1;
                            }
                            mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
                            // Clearing the fields sends the result of this second request down the
                            // else branch, so it posts 2035 instead of chaining again.
                            mInitInquiryMonth = -1;
                            mInitInquiryYear = -1;
                        } else {
                            mHandler.sendEmptyMessage(2035);
                        }
                        break;
                }
                break;
            case REQUEST_DAY_DATE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // The presenter's 2045 handler expects a Result whose object is a day key
                        // string, or "none" when the day has no records.
                        resultSuccess(2045, cameraNotifyModel.getObj());
                        break;
                    case 2:
                        resultError(2046, (String) cameraNotifyModel.getObj(), cameraNotifyModel.getErrorMsg());
                        break;
                }
                break;
            case OVER:
                mHandler.sendEmptyMessage(2040);
                break;
        }
    }

    @Override
    public List<TimePieceBean> getPlaybackDataDayCache(String time) {
        // Returns null when the day cache has no entry for this key.
        return mSyteNoCamera.getPlaybackDataDayCache().get(time);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        L.d(TAG, "CameraNotifyModel " + cameraNotifyModel.toString());
        // FRAME_DATA posts 2052, and MUTE_SET posts 2024 with arg1 0 and the current mute flag,
        // which the presenter maps to a button state.
        switch (cameraNotifyModel.getAction()) {
            case PLAYBACK_DATA:
                playbackEventDeal(cameraNotifyModel);
                break;
            case FRAME_DATA:
                mHandler.sendEmptyMessage(2052);
                break;
            case MUTE_SET:
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, mSyteNoCamera.isMuting()));
                break;
        }
    }

    @Override
    public boolean isMuting() {
        return mSyteNoCamera.isMuting();
    }
}
