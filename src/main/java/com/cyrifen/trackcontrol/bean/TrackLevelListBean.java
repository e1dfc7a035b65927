package com.cyrifen.trackcontrol.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A list of track levels as the cloud sends it: its keys are kept as given and handed on as JSON
 * to the web pages (an empty one before the config arrives).
 */
public class TrackLevelListBean extends JSONObject {
}
