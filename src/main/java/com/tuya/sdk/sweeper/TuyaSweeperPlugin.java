/*
 * Plugs the sweeper manager into the component framework: getSweeperInstance returns the instance
 * from SweeperManagerHolder, and onDestroy forwards teardown to the instance that holder returns.
 */
package com.tuya.sdk.sweeper;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.interior.api.ITuyaSweeperPlugin;

public class TuyaSweeperPlugin extends AbstractComponentService implements ITuyaSweeperPlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }


    @Override
    public ITuyaSweeper getSweeperInstance() {
        return SweeperManagerHolder.getInstance();
    }

    @Override
    public void onDestroy() {
        SweeperManagerHolder.getInstance().onDestroy();

    }
}
