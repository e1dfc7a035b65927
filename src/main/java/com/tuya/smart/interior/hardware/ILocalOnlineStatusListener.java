/*
 * Reports local online changes: one gateway bean with its online flag, or a gateway's added and
 * removed sub-device id lists.
 */
package com.tuya.smart.interior.hardware;

import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * 本地在离线 p2p 通知
 *
 */
public interface ILocalOnlineStatusListener {
    void onDevUpdate(HgwBean hgwBean, boolean online);

    void onSubDevUpdata(String gwId, List<String> addedDevIds, List<String> removedDevIds);
}
