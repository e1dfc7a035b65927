/*
 * Single callback that receives each SweeperDataBean; it has no failure path.
 */
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperDataBean;

/**
 * 扫地机数据回调接口
 */
public interface ITuyaSweeperDataListener {
   void onSweeperDataReceived(SweeperDataBean data);
}
