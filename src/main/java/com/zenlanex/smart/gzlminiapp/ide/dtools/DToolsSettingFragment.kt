/*
 * A developer-tools settings page that keeps a set of radio groups and a text field in sync with
 * the shared view model. observeViewModel pushes each LiveData value into the matching buttons,
 * and the listeners in onViewCreated send the user's choices back through the view model's
 * setters. Most groups map to a three-state Boolean (true, false or null), and the JS engine group
 * maps to a JSEngineType. The action button saves the typed container version and then ends the
 * process.
 */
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
    /**
     * Maps Int keys to views; this class only ever empties it, through clearViewCache, which
     * onDestroyView calls.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Non-null only from createContentView until onDestroyView sets it back to null.
     */
    private var binding: DtoolsLayoutSettingBinding? = null

    /**
     * The !! throws NullPointerException if this is called before createContentView or after
     * onDestroyView.
     */
    fun getBinding(): DtoolsLayoutSettingBinding {
        return binding!!
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun createContentView(parent: ViewGroup): View {
        // attachToParent is false, so the caller decides where the returned root is attached.
        binding =
            DtoolsLayoutSettingBinding.inflate(LayoutInflater.from(this.context), parent, false)
        return binding!!.root
    }

    @SuppressLint("all")
    override fun getActionLabel(): String {
        return "restart app"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views and the binding so they are not held past the view's lifetime.
        clearViewCache()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the listeners. LiveData delivers values once the view
        // lifecycle is at least started, and a button checked by an observer fires its group's
        // listener, which writes the same value back to the view model.
        observeViewModel()
        // Each group follows one pattern: one button gives false, another gives true, and any
        // other checked id gives null, including -1 when the group is cleared. For example,
        // buttonTwelfth leads to setViewInjectParallel(true).
        getBinding().groupFourth.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonEleventh) {
                getViewModel().setViewInjectParallel(false)
            } else if (i == R.id.buttonTwelfth) {
                getViewModel().setViewInjectParallel(true)
            } else {
                getViewModel().setViewInjectParallel(null)
            }
        }
        // Any checked id other than buttonFifth or buttonSixth selects JSEngineType.NONE.
        getBinding().groupSecond.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonFifth) {
                getViewModel().setJsEngineType(JSEngineType.J2V8)
            } else if (i == R.id.buttonSixth) {
                getViewModel().setJsEngineType(JSEngineType.WrapperV8)
            } else {
                getViewModel().setJsEngineType(JSEngineType.NONE)
            }
        }
        getBinding().groupFifth.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonFifteenth) {
                getViewModel().setUseApiManagerV2(true)
            } else if (i == R.id.buttonFourteenth) {
                getViewModel().setUseApiManagerV2(false)
            } else {
                getViewModel().setUseApiManagerV2(null)
            }
        }
        getBinding().groupFirst.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonThird) {
                getViewModel().setMemCache(true)
            } else if (i == R.id.buttonSecond) {
                getViewModel().setMemCache(false)
            } else {
                getViewModel().setMemCache(null)
            }
        }
        getBinding().groupThird.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonNinth) {
                getViewModel().setJssdkEagerInit(true)
            } else if (i == R.id.buttonEighth) {
                getViewModel().setJssdkEagerInit(false)
            } else {
                getViewModel().setJssdkEagerInit(null)
            }
        }
        getBinding().groupSixth.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.buttonEighteenth) {
                getViewModel().setUseNewLauncher(true)
            } else if (i == R.id.buttonSeventeenth) {
                getViewModel().setUseNewLauncher(false)
            } else {
                getViewModel().setUseNewLauncher(null)
            }
        }
        // This group's on and off buttons are matched by the ids groupSeventhOn and
        // groupSeventhOff. No observer in this class sets them.
        getBinding().groupSeventh.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.groupSeventhOn) {
                getViewModel().setUseRawDataChannel(true)
            } else if (i == R.id.groupSeventhOff) {
                getViewModel().setUseRawDataChannel(false)
            } else {
                getViewModel().setUseRawDataChannel(null)
            }
        }
    }

    private fun observeViewModel() {
        val page = getBinding()
        // The else branch covers both NONE and a null value, so either one shows buttonFourth as
        // checked.
        getViewModel().jsEngineType.observe(viewLifecycleOwner) { type ->
            when (type) {
                JSEngineType.WrapperV8 -> {
                    page.buttonSixth.isChecked = true
                }

                JSEngineType.J2V8 -> {
                    page.buttonFifth.isChecked = true
                }

                else -> {
                    page.buttonFourth.isChecked = true
                }
            }
        }
        getViewModel().viewInjectParallel.observe(viewLifecycleOwner) { type ->
            if (type == true) {
                page.buttonTwelfth.isChecked = true
            } else if (type == false) {
                page.buttonEleventh.isChecked = true
            } else {
                page.buttonTenth.isChecked = true
            }
        }
        getViewModel().useApiManagerV2.observe(viewLifecycleOwner) { type ->
            page.buttonFifteenth.isChecked = type == true
            page.buttonFourteenth.isChecked = type == false
            page.buttonThirteenth.isChecked = type == null
        }
        getViewModel().memCache.observe(viewLifecycleOwner) { type ->
            page.buttonThird.isChecked = type == true
            page.buttonSecond.isChecked = type == false
            page.buttonFirst.isChecked = type == null
        }
        getViewModel().jssdkEagerInit.observe(viewLifecycleOwner) { type ->
            page.buttonNinth.isChecked = type == true
            page.buttonEighth.isChecked = type == false
            page.buttonSeventh.isChecked = type == null
        }
        getViewModel().useNewLauncher.observe(viewLifecycleOwner) { type ->
            page.buttonEighteenth.isChecked = type == true
            page.buttonSeventeenth.isChecked = type == false
            page.buttonSixteenth.isChecked = type == null
        }
        getViewModel().containerVersion.observe(viewLifecycleOwner) { type ->
            page.editText.setText(type)
        }
    }

    @SuppressLint("all")
    override fun onClear(): Boolean {
        ToastUtils.showToastResource(R.string.restart_hint)
        return true
    }

    override fun onActionClicked(): Boolean {
        // The text is stored before exitProcess(0). That call never returns, so this method's
        // Boolean result never reaches its caller.
        getViewModel().setContainerVersion(getBinding().editText.text.toString())
        exitProcess(0)
    }
}
