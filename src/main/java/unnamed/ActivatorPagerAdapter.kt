package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The pairing progress page's pager: its one page, the pairing's progress. */
class ActivatorPagerAdapter(fm: FragmentManager, private val page: Fragment) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = page

    override fun getCount(): Int = 1
}
