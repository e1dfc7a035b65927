/*
 * Gives a ViewPager2 three fixed pages of SceneListPageFragment, each built from a filtered view
 * of the same scene list.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.SceneListPageFragment
import com.calverex.smart.ai.aiassistant.ui.data.SceneData

class ScenePagerAdapter(
    fragment: Fragment,
    private val scenes: List<SceneData>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        // Page 0 gets all scenes, page 1 the scenes with type 1, and page 2 those with type 2.
        // With getItemCount fixed at 3, the else branch is not reached.
        val filteredList = when (position) {
            0 -> scenes
            1 -> scenes.filter { it.type == 1 }
            2 -> scenes.filter { it.type == 2 }
            else -> scenes
        }

        return SceneListPageFragment.newInstance(filteredList)
    }
}
