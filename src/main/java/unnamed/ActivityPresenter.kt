package unnamed

import android.app.Activity

/**
 * The device list screen's presenter, written from its one caller (DeviceListActivity), which makes
 * it with the screen once its view is set and keeps nothing of it: it holds the screen and asks
 * nothing more of it.
 */
class ActivityPresenter(val activity: Activity)
