package unnamed

import androidx.annotation.StringRes
import com.calverex.security.vas.base.config.TradeListNameConfig

/** How a service message names the trade of the monitored place. */
enum class TradeMode {
    DEFAULT
}

/** The trade's name: the security trade list's, by the trade's number. */
object TradeModeStrings {
    @JvmStatic
    @StringRes
    fun stringIdOf(mode: TradeMode, trade: Int): Int = TradeListNameConfig.getStringRes(trade)
}
