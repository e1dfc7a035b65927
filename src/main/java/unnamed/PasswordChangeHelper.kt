package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.personal.base.activity.info.AccountVertifyActivity

/**
 * Changing the login password: the account's verification page (the built AccountVertifyActivity)
 * for the signed-in account's email, or else its phone, in change mode 2; its code then lets a new
 * password be set.
 */
class PasswordChangeHelper {
    companion object {
        fun startChangePassword(activity: Activity) {
            val user = ThingHomeSdk.getUserInstance().user ?: return
            val phone = TextUtils.isEmpty(user.email)
            val intent = Intent(activity, AccountVertifyActivity::class.java)
            intent.putExtra("username", if (phone) StatusBarUtils2.formatMobile(user.mobile) else user.email)
            intent.putExtra("countryCode", user.phoneCode)
            intent.putExtra("mode", 2)
            intent.putExtra("isPhoneType", phone)
            intent.putExtra("title", activity.getString(AppResources3.string.ty_input_validate_code))
            activity.startActivity(intent)
        }
    }
}
