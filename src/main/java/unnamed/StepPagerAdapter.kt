package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.calverex.smart.activator.network.request.api.bean.LinkModeStepBean

/**
 * A pairing mode's reset steps, a page each: the step (its text, picture and video) in the mode.
 * The mode's text is the pages' title, which they don't show.
 */
class StepPagerAdapter(fm: FragmentManager, steps: List<LinkModeStepBean>, modeText: String, linkMode: Int) :
    StepAdapter(fm) {

    init {
        addPages(steps.map { step ->
            Bundle().apply {
                putSerializable("model", step)
                putString("video_url", step.videoUrl ?: "")
                putInt("link_mode", linkMode)
            }
        })
    }
}
