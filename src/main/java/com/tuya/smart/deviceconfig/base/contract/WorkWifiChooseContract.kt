/*
 * Empty work Wi-Fi contract whose view only receives permission results.
 */
package com.tuya.smart.deviceconfig.base.contract

interface WorkWifiChooseContract {

    interface Presenter {

    }


    interface View : PermissionGrantListener{
    }
}
