/*
 * Shows the rhythm FAQ page as a navigation fragment. onCreateView inflates the view binding and
 * returns its root. onViewCreated then sets up the toolbar with an up arrow and the FAQ title, and
 * after that wires the in-layout back button. Because initView reads the lateinit binding, it only
 * works after onCreateView has run.
 */
package com.calverex.smart.light.scene.plug.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.calverex.smart.light.scene.plug.R
import com.calverex.smart.light.scene.plug.databinding.LightSceneActivityRhythmFaqBinding
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * 节律FAQ页面
 */
class LightSceneRhythmFaqFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LightSceneActivityRhythmFaqBinding

    override fun getPageName() = "LightSceneRhythmFaqActivity"

    override fun initToolbar(view: View) {
        super.initToolbar(view)
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.light_scene_rhythm_faq_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without a parent and then returned, which lets the fragment host
        // attach the root view itself.
        binding = LightSceneActivityRhythmFaqBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set up before initView, and both run only once the binding's views exist.
        initToolbar(view)
        initView()
    }

    private fun initView() {
        // Returns to the previous destination through the NavController that hosts this fragment.
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    companion object
}
