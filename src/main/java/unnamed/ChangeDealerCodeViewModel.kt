package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.security.vas.dealercode.repository.DealerCodeBusiness
import com.calverex.security.vas.dealercode.repository.bean.DealerExchangeResultBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * The service code change page's model: changeDealerCode exchanges the home's bound code for the typed one
 * (thing.m.security.dealer.exchange); loading is raised while it runs, a success sets bindSuccess, a refusal
 * puts the cloud's message in errorMessage.
 */
class ChangeDealerCodeViewModel : ViewModel() {

    private val business = DealerCodeBusiness()
    private var params: DealerCodeParams? = null

    val bindSuccess: LiveData<Boolean> = MutableLiveData()
    val errorMessage: LiveData<String> = MutableLiveData()
    val loading: LiveData<Boolean> = MutableLiveData()

    fun initialize(params: DealerCodeParams) {
        this.params = params
    }

    fun changeDealerCode(code: String) {
        (loading as MutableLiveData<Boolean>).value = true
        business.exchangeDealerCode(code, object : Business.ResultListener<DealerExchangeResultBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: DealerExchangeResultBean?, apiName: String?) {
                loading.value = false
                (bindSuccess as MutableLiveData<Boolean>).value = true
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: DealerExchangeResultBean?, apiName: String?) {
                loading.value = false
                (errorMessage as MutableLiveData<String>).value = bizResponse?.errorMsg.orEmpty()
            }
        })
    }

    override fun onCleared() {
        business.onDestroy()
    }
}
