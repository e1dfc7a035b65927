package com.tuya.smart.interior.device;

/**
 * @Description mesh多个节点dp变化批量监听器
 */
public interface ITuyaMeshBatchDpUpdateListener {
}
