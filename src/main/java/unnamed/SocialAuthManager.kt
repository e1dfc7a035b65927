package unnamed

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.tuya.smart.social.auth.manager.api.AbsSocialAuthManager
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.api.ResultCallback

/**
 * The platforms the account has authorised, asked of the app's social authorisation service
 * (AbsSocialAuthManager); without that service the call fails with no code.
 */
class SocialAuthManager private constructor(private val context: Context) {

    fun queryAuthorities(callback: ResultCallback<ArrayList<AuthorityBean>>) {
        val service = MicroContext.getService<AbsSocialAuthManager>(AbsSocialAuthManager::class.java.name)
        if (service == null) {
            callback.onFailure(null, null)
        } else {
            service.getAuthorityPlatforms(callback)
        }
    }

    companion object {
        fun getInstance(context: Context): SocialAuthManager = SocialAuthManager(context.applicationContext)
    }
}
