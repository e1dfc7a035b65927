package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The page that the older sub-device search (deviceconfig SubDeviceConfigSearchActivity) puts in its
 * container once the user ends the search, under the "nearby add device" title; written from that one
 * caller, which makes it with no arguments and asks nothing of it, so it shows an empty page.
 */
class ScanFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
