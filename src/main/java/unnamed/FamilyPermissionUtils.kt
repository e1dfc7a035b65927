package unnamed

import android.content.Context
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean
import com.calverex.smart.home.sdk.bean.HomeBean

/**
 * Permission checks of the home page on the current home.
 */
object FamilyPermissionUtils {

    /**
     * True when the home is shared to the user without manage rights (an ordinary member, role 0,
     * or a restricted one, role -1); admins (1) and owners (2) get false.
     */
    @JvmStatic
    fun hasPermission(context: Context?, home: HomeBean?, extraInfo: FamilyExtraInfoBean?): Boolean {
        if (home == null) return false
        return home.role < 1
    }
}
