package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * MQTT topics a mini app listens to.
 */
public class TopicListListenerParams {
    @NonNull
    public List<String> topicList;
}
