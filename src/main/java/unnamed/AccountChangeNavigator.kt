package unnamed

import android.app.Activity
import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.R
import com.calverex.stencil.utils.ActivityUtils
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity

/**
 * The account change's next step once the password is proved: the bind page, where the new phone
 * or email is typed, in the user's own country (the change keeps it), for request 140 (its success
 * closes the change's screens).
 */
object AccountChangeNavigator {
    fun startChangeAccount(activity: Activity, isPhone: Boolean, account: String?) {
        val countryCode = ThingHomeSdk.getUserInstance().user?.phoneCode
        val service = MicroContext.getServiceManager()
            .findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
        val country = service?.getCountryData(activity)
        val intent = Intent(activity, SmsLoginPhoneBindActivity::class.java)
        intent.putExtra("IS_FROM_CHANGE_USER", true)
        intent.putExtra("countryCode", countryCode)
        intent.putExtra("countryName", if (country?.countryCode == countryCode) country?.countryName else countryCode)
        intent.putExtra("phoneOrEmailType", activity.getString(if (isPhone) R.string.login_phone else R.string.login_email))
        ActivityUtils.startActivityForResult(activity, intent, 140, 0, false)
    }
}
