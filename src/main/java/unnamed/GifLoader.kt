package unnamed

import android.text.TextUtils
import com.tuya.smart.activator.ui.body.util.viewutil.GifPlayView

/** Shows a reset picture (a GIF that plays by itself) in a square of the given width. */
class GifLoader {

    fun load(view: GifPlayView, url: String, width: Int) {
        view.layoutParams = view.layoutParams?.apply {
            this.width = width
            height = width
        }
        if (!TextUtils.isEmpty(url)) view.setSource(url)
    }

    companion object {
        val instance = GifLoader()

        @JvmStatic
        fun loadGif(view: GifPlayView, url: String, width: Int) = instance.load(view, url, width)
    }
}
