package unnamed

import com.calverex.smart.android.network.Business

/**
 * The BLE scan manager's cloud calls, ended with it (onDestroy). A found device's product is asked
 * for by the parser (DiscoverDeviceParser), so this holds no call of its own.
 */
class BlueScanBusiness : Business()
