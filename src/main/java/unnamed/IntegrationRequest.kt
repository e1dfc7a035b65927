package unnamed

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.tuya.smart.intelligence_bridge.model.ThirdIntegrationBean

/**
 * The smart tab's request for the account's third-party integrations (the same cloud call the
 * personal centre makes for its integrations list); the state service reads their groups.
 */
class IntegrationRequest : Business() {

    fun query(listener: ResultListener<ArrayList<ThirdIntegrationBean>>) {
        val params = ApiParams("thing.m.app.third.party.info", "4.0")
        params.setSessionRequire(true)
        asyncArrayList(params, ThirdIntegrationBean::class.java, listener)
    }
}
