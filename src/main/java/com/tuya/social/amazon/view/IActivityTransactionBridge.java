package com.tuya.social.amazon.view;

/**
 * ActivityTransaction - FragmentTransaction ui事务交互 Bridge
 */
public interface IActivityTransactionBridge {
    /**
     * 关联 fragment 事务交互
     */
    void attachFragmentBridge(IFragmentTransactionBridge fragmentTransactionBridge);
}
