/*
 * Reads the EditExtraParams from the intent, builds the view model through getFactoryProvider(),
 * and fills the title and the input with the current name. Unless the edit type is name-only, a
 * five-column icon grid follows the view model's icon list, and loadIcons is given the current
 * icon. The save button builds an edited copy of the params and passes it to the view model's save
 * in the lifecycle scope; only a successful save sets the result and closes the page.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.databinding.FragmentAbilityEditBinding
import kotlinx.coroutines.launch

/**
 * An ability's edit page, opened by a long press on a space row: its name and, unless the row
 * allows the name only ("ONLY_NAME"), its icon. Saving sends the new name and icon to the cloud
 * and answers the opener with them under "key_ability_params".
 */
class AbilityEditActivity : AppCompatActivity() {

    private lateinit var binding: FragmentAbilityEditBinding

    private lateinit var viewModel: AbilityEditViewModel

    /**
     * Kept for save; null when the intent carried no params, and then save does nothing.
     */
    private var params: EditExtraParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAbilityEditBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        @Suppress("DEPRECATION")
        val params: EditExtraParams? = intent.getParcelableExtra(KEY_EDIT_PARAMS)
        this.params = params
        viewModel = ViewModelProvider(this, getFactoryProvider().createFactory(this))[AbilityEditViewModel::class.java]
        binding.titleText.text = params?.text
        binding.editText.setText(params?.text)
        // With no params the check is false, so the icon grid is shown and loadIcons gets null.
        if (params?.editType == ONLY_NAME) {
            binding.recyclerView.visibility = View.GONE
        } else {
            val adapter = AbilityEditIconsAdapter(viewModel, object : IItemClickListener {
                // Taps are ignored here; save reads the choice from viewModel.selectedIcon.
                override fun onItemClick(view: View) {}
            })
            binding.recyclerView.layoutManager = GridLayoutManager(this, 5)
            binding.recyclerView.adapter = adapter
            viewModel.iconsLiveData.observe(this) { adapter.submitList(it) }
            viewModel.loadIcons(params?.icon)
        }
        binding.subtitleText.setText(R.string.saveAbility)
        binding.subtitleText.setOnClickListener { save() }
    }

    private fun save() {
        val params = params ?: return
        // Input "  Kitchen " becomes "Kitchen"; a blank input trims to empty and keeps the old
        // name. The icon stays unchanged for name-only edits or when no icon is selected.
        val edited = params.copy(
            text = binding.editText.text?.toString()?.trim().takeUnless { it.isNullOrEmpty() } ?: params.text,
            icon = if (params.editType == ONLY_NAME) params.icon else viewModel.selectedIcon?.name ?: params.icon,
        )
        lifecycleScope.launch {
            // When saved is false the page stays open with its edits and no result is set.
            viewModel.save(edited) { saved ->
                if (saved) {
                    // The result is a one-element list holding the edited params.
                    setResult(RESULT_OK, Intent().putParcelableArrayListExtra(KEY_ABILITY_PARAMS, arrayListOf(edited)))
                    finish()
                }
            }
        }
    }

    companion object {
        private const val KEY_EDIT_PARAMS = "key_edit_params"
        private const val KEY_ABILITY_PARAMS = "key_ability_params"
        private const val ONLY_NAME = "ONLY_NAME"

        internal fun newIntent(context: Context, params: EditExtraParams): Intent =
            Intent(context, AbilityEditActivity::class.java).putExtra(KEY_EDIT_PARAMS, params)

        internal fun createIntent(context: Context, params: EditExtraParams): Intent = newIntent(context, params)
    }
}
