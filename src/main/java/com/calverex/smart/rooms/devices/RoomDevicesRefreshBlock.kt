/*
 * A logic block under the key "room_devices_refresh" that asks the room devices view model to
 * reload its devices each time it runs, ignoring the bundle.
 */
package com.calverex.smart.rooms.devices

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.iternal.IRoomDevicesViewModel

class RoomDevicesRefreshBlock(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: IRoomDevicesViewModel
) : BaseLogicBlock(lifecycleOwner, "room_devices_refresh") {

    override fun run(data: Bundle?) {
        viewModel.refreshDevices()
    }
}
