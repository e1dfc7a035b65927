package com.calverex.smart.space.container.mix

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * The home's "room_devices_refresh" block for the space tab: any run reloads the shown room's
 * space page from the cloud (the room devices list's block does the same for its own view model).
 */
class RoomDevicesRefreshBlock(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: ISpaceViewModel
) : BaseLogicBlock(lifecycleOwner, "room_devices_refresh") {

    override fun run(data: Bundle?) {
        viewModel.refresh(false)
    }
}
