package unnamed

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

/**
 * The older pairing pages' view of the pairing session: the newest tree's [ActivatorContext] holds
 * it (the product being paired, how often its pairing failed, whether it switched mode).
 */
object ActivatorConfig {

    @JvmStatic
    fun getCategoryBean(): CategoryLevelThirdBean? = ActivatorContext.currentCategory

    @JvmStatic
    fun getFailCount(): Int = ActivatorContext.failCount

    @JvmStatic
    fun isSwitched(): Boolean = ActivatorContext.switched
}
