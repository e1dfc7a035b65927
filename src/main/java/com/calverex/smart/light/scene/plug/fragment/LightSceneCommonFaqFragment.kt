/*
 * Shows an FAQ screen for one light scene, choosing the toolbar title, illustration and
 * description text from an integer scene type passed in the fragment arguments. onViewCreated
 * reads that type into sceneType first, and only then calls initToolbar and initView, which each
 * branch on it with their own when blocks. Adding a scene type therefore needs a branch in all
 * three when blocks. The close button navigates up and, for the negative types only, hands the
 * type back as a fragment result keyed "result_faq".
 */
package com.calverex.smart.light.scene.plug.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.calverex.smart.light.scene.plug.R
import com.calverex.smart.light.scene.plug.databinding.LightSceneActivityRhythmFaqBinding
import com.calverex.stencil.base.fragment.BaseFragment

class LightSceneCommonFaqFragment : BaseFragment() {

    companion object

    /**
     * Used as is when the fragment has no arguments bundle, so such a screen shows the branch for
     * 4.
     */
    private var sceneType = 4

    private lateinit var binding: LightSceneActivityRhythmFaqBinding

    override fun getPageName(): String = "LightSceneRhythmFaqActivity"

    override fun initToolbar(view: View) {
        super.initToolbar(view)
        initTopBar()
        // Values with no branch here leave the toolbar title unchanged; no else branch is present.
        when(sceneType){
            -9 -> {
                setToolbarTitle(getString(R.string.light_scene_sheng_dan_name))
            }
            -8 -> {
                setToolbarTitle(getString(R.string.light_scene_yuan_dan_name))
            }
            -7 -> {
                setToolbarTitle(getString(R.string.light_scene_chun_jie_name))
            }
            -6 -> {
                setToolbarTitle(getString(R.string.light_scene_yuan_dan_name))
            }
            4 -> {
                setToolbarTitle(getString(R.string.light_scene_nuo_deng_name))
            }
            999 -> {
                setToolbarTitle(getString(R.string.light_scene_ying_yue_name))
            }
            6 -> {
                setToolbarTitle(getString(R.string.light_scene_chun_jie_name))
            }
            7 -> {
                setToolbarTitle(getString(R.string.light_scene_sheng_dan_name))
            }
        }

    }

    private fun initView(){
        // An unmatched sceneType leaves ivFaq with whatever image the layout defines.
        when(sceneType){
            -9 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_rhythm_faq)
            }
            -8 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_yuan_dan_faq)
            }
            -7 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_rhythm_faq)
            }
            -6 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_yuan_dan_faq)
            }
            4 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_nuo_deng_faq)
            }
            999 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_rhythm_faq)
            }
            6 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_rhythm_faq)
            }
            7 -> {
                binding.ivFaq.setImageResource(R.drawable.ic_rhythm_faq)
            }
        }

        // As with the image, an unmatched sceneType keeps the layout's own text in tvDes.
        when(sceneType){
            -9 -> {
                binding.tvDes.setText(R.string.light_scene_sheng_dan_des)
            }
            -8 -> {
                binding.tvDes.setText(R.string.light_scene_yuan_dan_des)
            }
            -7 -> {
                binding.tvDes.setText(R.string.light_scene_chun_jie_des)
            }
            -6 -> {
                binding.tvDes.setText(R.string.light_scene_yuan_dan_des)
            }
            4 -> {
                binding.tvDes.setText(R.string.light_scene_nuo_deng_des)
            }
            999 -> {
                binding.tvDes.setText(R.string.light_scene_ying_yue_des)
            }
            6 -> {
                binding.tvDes.setText(R.string.light_scene_chun_jie_des)
            }
            7 -> {
                binding.tvDes.setText(R.string.light_scene_sheng_dan_des)
            }
        }

        // The result is set after navigateUp in the same click, carrying sceneType under the key
        // "sceneType"; positive types close without sending anything.
        binding.btnClose.setOnClickListener { view: View ->
            findNavController().navigateUp()
            // The negative scene types report back to the previous screen
            if (sceneType == -6 || sceneType == -7 || sceneType == -8 || sceneType == -9){
                setFragmentResult("result_faq", Bundle().apply { putInt("sceneType",sceneType) })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned here because initView in onViewCreated dereferences it;
        // touching the lateinit field earlier throws.
        binding = LightSceneActivityRhythmFaqBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so a bundle without "sceneType" sets
        // sceneType to 0, which matches no branch; only a null bundle keeps the default 4.
        arguments?.getInt("sceneType")?.let {
            sceneType = it
        }
        // Must follow the argument read above, otherwise the title and content would be chosen
        // from the default value.
        initToolbar(view)
        initView()
    }


}
