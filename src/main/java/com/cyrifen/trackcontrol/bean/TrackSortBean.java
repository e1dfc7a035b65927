package com.cyrifen.trackcontrol.bean;

import androidx.annotation.Keep;

/**
 * The cloud's track permission config (thing.m.track.permission.config): the track levels and the
 * default levels that the web pages are given.
 */
@Keep
public class TrackSortBean {
    public TrackLevelListBean levelList;
    public TrackLevelListBean defaultLevelList;
}
