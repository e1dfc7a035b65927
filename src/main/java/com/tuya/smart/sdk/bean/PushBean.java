package com.tuya.smart.sdk.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class PushBean {

    /**
     * Keys of a "tuya://" push route: c is the path, a, ct, cc and link are
     * query values, p is a JSON object of parameters.
     */

    public String c;
    public String a;
    public String ct;
    public String cc;
    public Map<String, Object> p;
    public String link;

    public String getA() {
        return a;
    }

    public String getC() {
        return c;
    }

    public String getCc() {
        return cc;
    }

    public String getCt() {
        return ct;
    }

    public Map<String, Object> getP() {
        return p;
    }

    public String getLink() {
        return link;
    }

    public void setA(String action) {
        this.a = action;
    }

    public void setC(String path) {
        this.c = path;
    }

    public void setCc(String channel) {
        this.cc = channel;
    }

    public void setCt(String contentType) {
        this.ct = contentType;
    }

    public void setP(Map<String, Object> params) {
        this.p = params;
    }

    public void setLink(String link) {
        this.link = link;
    }


    /**
     * 接收离线消息路由，进行实例化
     */
    public static PushBean formatMessage(String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith("tuya://")) {
            return null;
        }
        //截取路由
        PushBean pushBean = new PushBean();
        String router = message.substring(message.indexOf("//") + 2);
        // Only the first two pieces are used, so any text after a second "?" is ignored.
        String[] split = router.split("[?]");
        pushBean.setC(split[0]);
        String parameter = split.length > 1 ? split[1] : null;
        if (!TextUtils.isEmpty(parameter)) {
            // Splits on both "=" and "&" together, so "a=open&ct=x" becomes [a, open, ct, x]. The
            // -1 limit keeps trailing empty values such as the one in "a=".
            String[] keyValue = parameter.split("=|&", -1);
            int len = keyValue.length;
            // A recognised key takes the next token as its value and skips past it. Unrecognised
            // tokens are passed over one at a time.
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(keyValue[i], "a")) {
                    pushBean.setA(keyValue[i + 1]);
                    i++;
                } else if (TextUtils.equals(keyValue[i], "ct")) {
                    pushBean.setCt(keyValue[i + 1]);
                    i++;
                } else if (TextUtils.equals(keyValue[i], "cc")) {
                    pushBean.setCc(keyValue[i + 1]);
                    i++;
                } else if (TextUtils.equals(keyValue[i], "p")) {
                    // fastjson's parseObject returns a JSONObject, which implements Map<String,
                    // Object>.
                    pushBean.setP(JSON.parseObject(keyValue[i + 1]));
                    i++;
                } else if (TextUtils.equals(keyValue[i], "link")) {
                    pushBean.setLink(keyValue[i + 1]);
                    i++;
                }
            }

        }
        return pushBean;
    }


}
