package unnamed

/**
 * The anti-lost module's watch of the home's anti-lost tags, which are beacon devices (the module's
 * find receivers are beacon receivers): a sign-in starts the beacon scan of the current home's
 * beacons (BeaconManager), a sign-out stops it.
 */
object AntiLostManager {

    fun onUserLogin() {
        BeaconManager.getInstance().start()
    }

    fun onUserLogout() {
        BeaconManager.getInstance().stop()
    }
}
