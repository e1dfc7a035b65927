/*
 * Declares an empty base class and a view interface with one pause call.
 */
package com.tuya.smart.camera.floatwindow.pip

interface CameraFloatContract {

    abstract class ContractBase

    interface View {

        // 暂停
        fun pause()
    }

}
