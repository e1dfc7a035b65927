/*
 * Pairs a list of alarm actions with one InfoDTO record of alarm details. The AlarmActionBean type
 * comes from the com.calverex.security.alarm.bean package. Both values are plain fields that
 * accessors set and read without validation.
 */
package com.calverex.sdk.security.bean.alarm;

import com.calverex.security.alarm.bean.AlarmActionBean;

import java.util.List;

public class AlarmActionResultBean {

    private List<AlarmActionBean> actions ;

    private InfoDTO info ;

    /**
     * Returns the stored list reference, which is null if setActions was never called.
     */
    public List<AlarmActionBean> getActions() {
        return actions;
    }

    public InfoDTO getInfo() {
        return info;
    }

    public void setActions(List<AlarmActionBean> actions) {
        this.actions = actions;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    /**
     * A static nested class, so it can be created without an AlarmActionResultBean instance. It
     * holds an alarm id, two long values, a description, three int codes and a name. Each keeps
     * its Java default, null or 0, until set.
     */
    public static class InfoDTO {
        private String alarmId ;
        private long ct ;
        private long deadline ;
        private String desc ;
        private int dispatched ;
        private String mcName ;
        private int mcState ;
        private int voice ;

        public String getAlarmId() {
            return alarmId;
        }

        public long getCt() {
            return ct;
        }

        /**
         * Returns deadline as a raw long; nothing here ties it to ct or checks which of the two is
         * larger.
         */
        public long getDeadline() {
            return deadline;
        }

        public String getDesc() {
            return desc;
        }

        public int getDispatched() {
            return dispatched;
        }

        public String getMcName() {
            return mcName;
        }

        public int getMcState() {
            return mcState;
        }

        public int getVoice() {
            return voice;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public void setCt(long ct) {
            this.ct = ct;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDispatched(int dispatched) {
            this.dispatched = dispatched;
        }

        public void setMcName(String mcName) {
            this.mcName = mcName;
        }

        public void setMcState(int mcState) {
            this.mcState = mcState;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }
    }
}
