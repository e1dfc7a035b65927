package com.calverex.smart.sdk.bean.push;

/**
 * A message of the app's own push channel: its id, its time and the notification that it shows.
 */
public class ThingPushBean {

    private String msgId;
    private String t;
    private Notification notification;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /** The notification: its title (ct), its text (cc), its sound and what it opens. */
    public static class Notification {
        private String ct;
        private String cc;
        private String sound;
        private Extra extra;

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public Extra getExtra() {
            return extra;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }
    }

    /** What a notification opens: its link, the message type and the device it is about. */
    public static class Extra {
        private String link;
        private String type;
        private String devId;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }
}
