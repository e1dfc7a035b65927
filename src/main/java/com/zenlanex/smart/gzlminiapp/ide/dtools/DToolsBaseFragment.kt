package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.databinding.FragmentDToolsBaseBinding

/**
 * A page of the developer tools screen, shown as a dialog over MiniAppDToolsActivity: its title, the
 * content the page makes, and two buttons, a clear button (first) and an action button (second), each
 * shown when the page gives it a label. A button's handler that answers true closes the page. Every
 * page works on the screen's one DToolsViewModel.
 */
abstract class DToolsBaseFragment : DialogFragment() {

    fun getViewModel(): DToolsViewModel =
        ViewModelProvider(requireActivity())[DToolsViewModel::class.java]

    abstract fun createContentView(parent: ViewGroup): View

    open fun clearViewCache() {}

    open fun getTitle(): String = ""

    open fun getClearLabel(): String? = null

    open fun getActionLabel(): String? = null

    open fun onClear(): Boolean = false

    open fun onActionClicked(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = FragmentDToolsBaseBinding.inflate(inflater, container, false)
        page.titleText.text = getTitle()
        page.titleText.visibility = if (getTitle().isEmpty()) View.GONE else View.VISIBLE
        page.contentLayout.addView(createContentView(page.contentLayout))
        bindButton(page.firstButton, getClearLabel()) { onClear() }
        bindButton(page.secondButton, getActionLabel()) { onActionClicked() }
        return page.root
    }

    private fun bindButton(button: android.widget.Button, label: String?, handler: () -> Boolean) {
        button.visibility = if (label == null) View.GONE else View.VISIBLE
        button.text = label
        button.setOnClickListener {
            if (handler()) {
                dismissAllowingStateLoss()
            }
        }
    }
}
