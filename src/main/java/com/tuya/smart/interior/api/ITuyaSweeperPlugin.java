/*
 * Returns the sweeper object and declares onDestroy.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.sweeper.ITuyaSweeper;

public interface ITuyaSweeperPlugin {
    public ITuyaSweeper getSweeperInstance();

    void onDestroy();
}
