/*
 * Shows the statement page and tints the status bar with theme color b6. It passes the inverse of
 * ThingTheme.isLightColor as the last argument. Each agree or disagree tap is first reported to
 * ViewTrackerAgent and then forwarded to the listener.
 */
package com.tuya.smart.splash.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.splash.R
import com.calverex.stencil.base.fragment.BaseFragment

import androidx.core.content.ContextCompat
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.theme.ThingTheme

class StatementFragment : BaseFragment() {

    /**
     * Must be assigned before the user taps a button; an unset listener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnStatementListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.splash_debug_statement_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val themeColorB6 = ContextCompat.getColor(requireContext(), R.color.ty_theme_color_b6)
        val isWhiteColor = ThingTheme.isLightColor(themeColorB6)
        // For a light b6 color the last argument is false, and for a dark color it is true.
        CommonUtil.setStatusBarColor(requireActivity(), themeColorB6, true, isWhiteColor.not())
        requireView().findViewById<TextView>(R.id.tvDisagree).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            listener.onDisagree()
        }
        requireView().findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            listener.onAgree()
        }
    }

    override fun getPageName(): String {
        return "StatementFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): StatementFragment {
            return StatementFragment()
        }
    }

    interface OnStatementListener {

        fun onDisagree()

        fun onAgree()
    }
}
