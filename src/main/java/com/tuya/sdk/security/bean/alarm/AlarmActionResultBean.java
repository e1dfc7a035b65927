/*
 * Groups a list of alarm actions with one InfoDTO record describing the alarm, in public fields
 * that getters and setters mirror. The nested InfoDTO holds an alarm id, two long values, a
 * description string, an mcName string and three int fields, all stored and returned unchanged.
 */
package com.tuya.sdk.security.bean.alarm;

import java.util.List;

public class AlarmActionResultBean {
    public List<AlarmActionBean> actions;

    public InfoDTO info;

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
     * Declared static, so an InfoDTO can be created and used without an enclosing
     * AlarmActionResultBean instance.
     */
    public static class InfoDTO {

        public String alarmId;

        /**
         * Kept as a long like deadline; neither value is interpreted or compared anywhere in this
         * class.
         */
        public long ct;

        public long deadline;

        public String desc;

        /**
         * dispatched, mcState and voice are plain ints with no range enforced here, so any integer
         * that is supplied is accepted.
         */
        public int dispatched;

        public String mcName;

        public int mcState;

        public int voice;

        public String getAlarmId() {
            return alarmId;
        }

        public long getCt() {
            return ct;
        }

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
