package unnamed

import com.calverex.security.vas.datasource.api.R

/**
 * The value-added services' resource config: the art that the data source hands to its screens
 * (the default user icon).
 */
class ResourceConfig private constructor() {
    fun getUserIcon(): Int = R.drawable.vas_user_icon_default

    companion object {
        @JvmStatic
        val instance = ResourceConfig()
    }
}
