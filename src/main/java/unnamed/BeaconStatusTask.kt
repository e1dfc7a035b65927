package unnamed

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * The home whose beacon devices the home page's beacon status block checks: the home it is given,
 * else the current one; from [start] on it follows the family changes until the owner is destroyed.
 */
class BeaconStatusTask(private val lifecycleOwner: LifecycleOwner, private var homeId: Long?) {

    private val familyService: AbsFamilyService? by lazy { serviceOf<AbsFamilyService>() }

    private val familyObserver = OnFamilyChangeObserver { familyId, _ -> homeId = familyId }

    fun start() {
        val service = familyService ?: return
        service.registerFamilyChangeObserver(familyObserver)
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                service.unregisterFamilyChangeObserver(familyObserver)
            }
        })
    }

    fun getHomeId(): Long = homeId ?: familyService?.getCurrentHomeId() ?: 0L
}
