/*
 * Settings entry for the motion-detection schedule: it holds a start and an end time, shows them
 * as two rows under title rows, and writes them to the camera as one time-piece string. Times
 * arrive either as "H:MM" strings or as hour and minute pairs routed by row id through updateTime,
 * and a row click posts the start or end message code with the row id. A value of -1 in any field
 * means unset. executeDps validates the range and writes to the camera only when both times are
 * set and ordered.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动侦测设置时间段
 */

public class FuncBaseMotionMonitorTimePiece extends DpFunc {

    /**
     * executeDps result when a time is still unset.
     */
    public static final int ERROR_SEGMENT_FAULT=-1;
    /**
     * executeDps result when the end time is not after the start time.
     */
    public static final int ERROR_TIME_ILLEGAL=-2;
    private static final String ID_START_ITEM = "id_start_item";
    /**
     * Numbers below this get a leading zero in getTimeString.
     */
    private static final int JUDGEMENT_OF_NUM=10;
    private int mStartTimeHour=-1;
    private int mStartTimeMinute=-1;

    private int mEndTimeHour=-1;
    private int mEndTimeMinute=-1;


    private static final String ID_END_ITEM = "id_end_item";
    private int mMsgStartClick=-1;
    private int mMsgEndClick=-1;


    /**
     * Ids other than the start and end row ids are ignored.
     */
    public void updateTime(String id,int hour,int minute){
        if (ID_START_ITEM.equals(id)){
            setStartTime(hour,minute);
        }else if (ID_END_ITEM.equals(id)){
            setEndTime(hour,minute);
        }
    }
    public FuncBaseMotionMonitorTimePiece(ISyteNoCamera camera,int msgStartClick,int msgEndClick){
        super(camera);
        this.mMsgStartClick=msgStartClick;
        this.mMsgEndClick=msgEndClick;
    }

    /**
     *
     * @param s 格式是 12:00
     */
    public void setStartTime(String s){
        // "12:00" gives hour 12 and minute 0; text without a colon throws from the array index,
        // and non-numeric parts throw from Integer.parseInt.
        String[] times=s.split(":");
        mStartTimeHour=Integer.parseInt(times[0]);
        mStartTimeMinute=Integer.parseInt(times[1]);

    }

    /**
     *
     * @param s 格式是 12:00
     */
    public void setEndTime(String s){
        // Same parsing as setStartTime(String), storing into the end fields.
        String[] times=s.split(":");
        mEndTimeHour=Integer.parseInt(times[0]);
        mEndTimeMinute=Integer.parseInt(times[1]);

    }

    public void setStartTime(int hour,int minute){
        mStartTimeHour=hour;
        mStartTimeMinute=minute;

    }

    public void setEndTime(int hour,int minute){
        mEndTimeHour=hour;
        mEndTimeMinute=minute;

    }
    // 7:05 这样的格式
    public String getShowStartTime(){
          return getShowTime(mStartTimeHour,mStartTimeMinute);
    }
    // 07:05 这样的格式
    public String getDpsStartTime(){
        return  getDpsTime(mStartTimeHour,mStartTimeMinute);
    }



    private String getShowTime(int hour,int minute){
        // Hour unpadded, minute padded: 7 and 5 give "7:05"; either field at -1 gives an empty
        // string.
        return (hour==-1||minute==-1)?"":(hour+":"+getTimeString(minute));
    }

    private String getDpsTime(int hour,int minute){
        // Both fields padded: 7 and 5 give "07:05"; either field at -1 gives an empty string.
        return (hour==-1||minute==-1)?"":(getTimeString(hour)+":"+getTimeString(minute));
    }

    /**
     * Returns the end time in the display form, like getShowStartTime.
     */
    public String getEndTime(){
        return getShowTime(mEndTimeHour,mEndTimeMinute);
    }

    /**
     * 目的是小于10的增加0
     * @param number
     * @return
     */
    private String getTimeString(int number){
        StringBuilder stringBuilder=new StringBuilder();
        // For example 5 becomes "05" and 12 stays "12".
        if (number<JUDGEMENT_OF_NUM){
            stringBuilder.append(0);
        }
        stringBuilder.append(number);
        return stringBuilder.toString();
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Four rows in order: start title, start time row, end title, end time row; the time rows
        // show an empty subtitle while unset.
        dataList.add(DelegateUtil.generateTitleItem("",context.getString(R.string.ipc_motion_mode_schedule_ontext)));
        dataList.add(DelegateUtil.generateCheckClickItem(ID_START_ITEM,context.getString(R.string.ipc_motion_mode_schedule_on), getShowStartTime(), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE,true));
        dataList.add(DelegateUtil.generateTitleItem("",context.getString(R.string.ipc_motion_mode_schedule_offtext)));
        dataList.add(DelegateUtil.generateCheckClickItem(ID_END_ITEM,context.getString(R.string.ipc_motion_mode_schedule_off), getEndTime(), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE,true));
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean value, Handler mHandler) {
           // The operation type is ignored; the message carries the row id, the same id updateTime
           // accepts.
           if (ID_END_ITEM.equals(id)){
               mHandler.sendMessage(MessageUtil.getMessage(mMsgEndClick,id));
           }else  if (ID_START_ITEM.equals(id)){
               mHandler.sendMessage(MessageUtil.getMessage(mMsgStartClick,id));
           }
    }

    public int executeDps() {
        int result=ERROR_SEGMENT_FAULT;
        if (mStartTimeHour==-1||mStartTimeMinute==-1||mEndTimeHour==-1||mEndTimeMinute==-1){
            // 如果出现没有设置过的错误状态
        }else {
            //如果结束的小时小于开始的小时  或者  小时相同且结束的分钟不大于开始的分钟  ： 两种情况都会禁止
            if(mEndTimeHour<mStartTimeHour||(mEndTimeHour==mStartTimeHour&&mEndTimeMinute<=mStartTimeMinute)){
                result=ERROR_TIME_ILLEGAL;
            }else{
                mISyteNoCamera.setMotionMonitorAllTime(true);
                // Start 7:05 and end 22:30 are sent as "07:05|22:30", both sides zero-padded, and
                // the method then returns 0.
                mISyteNoCamera.setMotionMonitorTimePiece(getDpsStartTime()+"|"+getDpsTime(mEndTimeHour,mEndTimeMinute));
                result=0;
            }
        }
        return result;
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getFPSValue();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}
