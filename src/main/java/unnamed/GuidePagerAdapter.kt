package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.tuya.smart.activator.guide.api.bean.TyPidGuideConfigBean
import java.io.Serializable

/** A product's guide pages (mode 604), a page each: the guide entry (its title, text and picture). */
class GuidePagerAdapter(fm: FragmentManager, guides: List<Any>) : StepAdapter(fm) {

    init {
        addPages(guides.map { guide ->
            Bundle().apply {
                putSerializable("out_model", guide as TyPidGuideConfigBean as Serializable)
                putInt("link_mode", 604)
            }
        })
    }
}
