package unnamed

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.calverex.smart.country.select.api.bean.CountryData
import com.calverex.smart.country.select.api.service.CountrySelectService

/**
 * The phone's country (name and dialling code) for a phone number form: the country service's
 * answer (from the SIM or the time zone), or none when no country service is registered.
 */
class CountryHelper {
    companion object {
        @JvmStatic
        fun getCountryData(context: Context): CountryData {
            val service = MicroContext.getServiceManager()
                .findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
            return service?.getCountryData(context) ?: CountryData("", "", "", "")
        }
    }
}
