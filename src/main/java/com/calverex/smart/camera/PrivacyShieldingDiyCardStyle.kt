package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import java.io.Serializable

/**
 * The privacy shielding card's home-diy style: the medium card (style 2) enlarges to the large one
 * (style 3), and the large one reduces to the medium one.
 */
class PrivacyShieldingDiyCardStyle : HomeDiyCardStyle, Serializable {

    override fun canEnlargeStyle(): Int {
        return 3
    }

    override fun canReduceStyle(): Int {
        return 2
    }
}
