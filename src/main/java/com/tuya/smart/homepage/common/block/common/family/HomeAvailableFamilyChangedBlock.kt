/*
 * Republishes the family-list bean held by HomeFamilyBlock to this block's observers each time the
 * block is executed.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.bean.HomeChangeBean
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

/**
 * 可管理得家庭列表发生变化 json:{families, home}
 */
class HomeAvailableFamilyChangedBlock(
    private val homeFamilyBlock: HomeFamilyBlock,
    lifecycleOwner: LifecycleOwner
) :
    ObservableBaseLogicBlock<HomeChangeBean>(
        lifecycleOwner, "home_available_family_changed"
    ) {
    /**
     * The bundle is ignored; the data comes from the shared bean, which is written just before
     * execution.
     */
    override fun processBundle(bundle: Bundle?) {
        dispatchData(homeFamilyBlock.homeChangeBean)
    }
}
