package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymanagement.EnergyManagementPresenter

/**
 * The energy management's API that its service makes for the home page's fragment: it hands each
 * call on to an EnergyManagementPresenter on the fragment's lifecycle, and is that presenter's view.
 * The entrance shows through the service's visibility listeners, which the presenter tells, so the
 * view itself draws nothing; an API is made only where energy management is supported.
 */
class EnergyManagementApiImpl(context: Context, override val fragment: Fragment?) :
    EnergyManagementApi, EnergyManagementContract.View<EnergyManagementContract.Presenter> {

    private var presenter: EnergyManagementContract.Presenter? = null

    init {
        EnergyManagementPresenter(fragment!!.lifecycle, UseCaseHandler(), this)
    }

    override fun setPresenter(presenter: EnergyManagementContract.Presenter) {
        this.presenter = presenter
    }

    override fun openPanel(context: Activity) {
        presenter?.openPanel(context)
    }

    override fun requestEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        presenter?.requestEntrance(homeId, listener)
    }

    override fun refreshView() {
    }

    override fun hideView() {
    }

    override fun isEnergySupported(): Boolean = true
}
