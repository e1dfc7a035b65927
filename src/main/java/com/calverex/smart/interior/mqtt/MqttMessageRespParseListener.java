/*
 * Listener for MQTT messages on the topic suffixes it returns, reporting data points or errors per
 * gateway and answering local-key and data-updated checks.
 */
package com.calverex.smart.interior.mqtt;

import com.alibaba.fastjson.JSONObject;

public interface MqttMessageRespParseListener {
   String[] getTopicSuffix();
   void onMqttDpReceivedSuccess(String gwId, int sendId, JSONObject jsonObject);
   void onMqttDpReceivedError(String gwId, String mac, String topicSuffix);
   String getLocalKey(String gwId);
   boolean isDataUpdated(String gwId, int qos, int sendId);
}
