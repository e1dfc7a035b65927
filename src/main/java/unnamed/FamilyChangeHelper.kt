package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.homepage.simple.OnFamilyChange

/**
 * Hands each change of the current family (the family service's change observers) on to [listener]
 * while [fragment] lives: register() starts it, the fragment's destruction stops it.
 */
class FamilyChangeHelper(
    private val fragment: Fragment,
    private val listener: OnFamilyChange
) : OnFamilyChangeObserver, DefaultLifecycleObserver {

    fun register() {
        serviceOf<AbsFamilyService>()?.registerFamilyChangeObserver(this)
        fragment.lifecycle.addObserver(this)
    }

    override fun onFamilyChanged(familyId: Long, familyName: String?) {
        listener.onFamilyChange(familyId)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf<AbsFamilyService>()?.unregisterFamilyChangeObserver(this)
        fragment.lifecycle.removeObserver(this)
    }
}
