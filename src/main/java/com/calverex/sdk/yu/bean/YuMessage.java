package com.calverex.sdk.yu.bean;

import com.calverex.sdk.yu.api.bean.YuChannelDevStatusBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A message between the nodes of the Yu channel, sent as JSON: its protocol number and type
 * (1000 add, clear, clear_and_add; 1001 report_dps; 1002 node_timeout; 1100 response; 1101 re_sync;
 * 1102 send_dps), the sender, the target node (or all), the sender's sequence number, the channel
 * version, the devices' status and extra values.
 */
public class YuMessage {

    public int protocol;
    public String type;
    public String from;
    public String target;
    public long seq;
    public int v;
    public List<YuChannelDevStatusBean> data;
    public Map<String, Object> ext;

    public YuMessage() {
    }

    public YuMessage(int protocol, String type) {
        this.protocol = protocol;
        this.type = type;
    }

    public void putExt(String key, Object value) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put(key, value);
    }
}
