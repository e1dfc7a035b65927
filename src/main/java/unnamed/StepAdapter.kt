package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepFragment

/**
 * The reset step pages' pager (written from the step container's calls): one step page for each
 * entry, made at once, so that the container can pause or play each page's video by its position.
 */
abstract class StepAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<ResetDeviceStepFragment>()

    /** Adds a step page of these arguments (first and last are set from its position). */
    protected fun addPages(pages: List<android.os.Bundle>) {
        pages.forEachIndexed { index, args ->
            args.putBoolean("isFirst", index == 0)
            args.putBoolean("isLast", index == pages.size - 1)
            fragments.add(ResetDeviceStepFragment().apply { arguments = args })
        }
    }

    fun getFragments(): List<ResetDeviceStepFragment> = fragments

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
