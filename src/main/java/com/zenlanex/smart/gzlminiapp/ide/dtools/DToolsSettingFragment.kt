package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSettingBinding
import kotlin.system.exitProcess

class DToolsSettingFragment : DToolsBaseFragment() {
    val viewCache = mutableMapOf<Int, View>()
    private var binding: DtoolsLayoutSettingBinding? = null

    /**
     * Throws if called before createView or after the binding is cleared; only valid while the
     * view exists.
     */
    fun getBinding(): DtoolsLayoutSettingBinding {
        return binding!!
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun createView(parent: ViewGroup): View {
        // The view is created here rather than in onCreateView, so binding is set before
        // onViewCreated reads it.
        binding =
            DtoolsLayoutSettingBinding.inflate(LayoutInflater.from(this.context), parent, false)
        return binding!!.root
    }

    @SuppressLint("all")
    override fun getTitle(): String {
        return "restart app"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so they are not held past the view's lifetime.
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the listeners, so the initial restore of stored values
        // runs with listeners not yet set and does not write back.
        observeViewModel()
        getBinding().groupFourth.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonEleventh) {
                getViewModel().setFourthOption(false)
            } else if (i == R.id.buttonTwelfth) {
                getViewModel().setFourthOption(true)
            } else {
                // Any checked id other than the two mapped buttons, or -1 when the selection is
                // cleared, stores null.
                getViewModel().setFourthOption(null)
            }
        }
        getBinding().groupSecond.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonFifth) {
                getViewModel().setJsEngineType(JSEngineType.J2V8)
            } else if (i == R.id.buttonSixth) {
                getViewModel().setJsEngineType(JSEngineType.WrapperV8)
            } else {
                // Any other checked id, including buttonFourth or a cleared selection (-1), maps
                // to NONE.
                getViewModel().setJsEngineType(JSEngineType.NONE)
            }
        }
        getBinding().groupFifth.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonFifteenth) {
                getViewModel().setFifthOption(true)
            } else if (i == R.id.buttonFourteenth) {
                getViewModel().setFifthOption(false)
            } else {
                getViewModel().setFifthOption(null)
            }
        }
        getBinding().groupFirst.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonThird) {
                getViewModel().setFirstOption(true)
            } else if (i == R.id.buttonSecond) {
                getViewModel().setFirstOption(false)
            } else {
                getViewModel().setFirstOption(null)
            }
        }
        getBinding().groupThird.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonNinth) {
                getViewModel().setThirdOption(true)
            } else if (i == R.id.buttonEighth) {
                getViewModel().setThirdOption(false)
            } else {
                getViewModel().setThirdOption(null)
            }
        }
        getBinding().groupSixth.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonEighteenth) {
                getViewModel().setSixthOption(true)
            } else if (i == R.id.buttonSeventeenth) {
                getViewModel().setSixthOption(false)
            } else {
                getViewModel().setSixthOption(null)
            }
        }
        getBinding().groupSeventh.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.groupSeventhOn) {
                getViewModel().setSeventhOption(true)
            } else if (i == R.id.groupSeventhOff) {
                getViewModel().setSeventhOption(false)
            } else {
                getViewModel().setSeventhOption(null)
            }
        }
    }

    private fun observeViewModel() {
        val page = getBinding()
        // Each observer checks the radio button matching the stored value, which fires the group's
        // change listener and writes the same value back to the view model.
        getViewModel().jsEngineType().observe(this) { type ->
            when (type) {
                JSEngineType.WrapperV8 -> {
                    page.buttonSixth.isChecked = true
                }

                JSEngineType.J2V8 -> {
                    page.buttonFifth.isChecked = true
                }

                else -> {
                    // Any engine type other than WrapperV8 or J2V8, including NONE, selects
                    // buttonFourth.
                    page.buttonFourth.isChecked = true
                }
            }
        }
        getViewModel().fourthOption().observe(this) { type ->
            if (type == true) {
                page.buttonTwelfth.isChecked = true
            } else if (type == false) {
                page.buttonEleventh.isChecked = true
            } else {
                page.buttonTenth.isChecked = true
            }
        }
        getViewModel().fifthOption().observe(this) { type ->
            page.buttonFifteenth.isChecked = type == true
            page.buttonFourteenth.isChecked = type == false
            page.buttonThirteenth.isChecked = type == null
        }
        getViewModel().firstOption().observe(this) { type ->
            page.buttonThird.isChecked = type == true
            page.buttonSecond.isChecked = type == false
            page.buttonFirst.isChecked = type == null
        }
        getViewModel().thirdOption().observe(this) { type ->
            page.buttonNinth.isChecked = type == true
            page.buttonEighth.isChecked = type == false
            page.buttonSeventh.isChecked = type == null
        }
        getViewModel().sixthOption().observe(this) { type ->
            page.buttonEighteenth.isChecked = type == true
            page.buttonSeventeenth.isChecked = type == false
            page.buttonSixteenth.isChecked = type == null
        }
        getViewModel().inputText().observe(this) { type ->
            page.editText.setText(type)
        }
    }

    @SuppressLint("all")
    override fun onRestartHint(): Boolean {
        // Returning true after showing the hint tells the base fragment the restart hint was
        // handled.
        ToastUtils.showToastResource(R.string.restart_hint)
        return true
    }

    override fun onRestartConfirmed(): Boolean {
        // The edited text is pushed to the view model only here, on confirmed restart; edits made
        // without restarting are not stored by this fragment.
        getViewModel().setInputText(getBinding().editText.text.toString())
        // exitProcess never returns, so the input text is saved before the process ends; the
        // Boolean return type is satisfied by Nothing.
        exitProcess(0)
    }
}
