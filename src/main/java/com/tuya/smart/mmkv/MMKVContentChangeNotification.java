package com.tuya.smart.mmkv;

/**
 * Callback for MMKV data that another process has modified.
 */
public interface MMKVContentChangeNotification {

    /**
     * on MMKV content changed by other process
     *
     * @param mmkvID ID of the MMKV instance whose content changed
     */
    public void onContentChangedByOuterProcess(String mmkvID);
}
