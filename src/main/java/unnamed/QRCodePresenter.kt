package unnamed

import android.content.Context
import com.calverex.smart.android.mvp.presenter.BasePresenter

/** The older QR code pages' presenter: the page's help, and its pairing once the device read the code. */
abstract class QRCodePresenter : BasePresenter() {

    abstract fun openHelp(context: Context?)

    abstract fun startActivator()
}
