/*
 * The view model is made by an inline factory with this activity, a new repository and
 * SpaceBusiness; its uiModels feed a plain adapter and its editType drives the right button's
 * label and the hint. The left button calls reset while editing and closes the page otherwise. The
 * right button enters edit mode, or while editing submits the names, and when they were kept marks
 * the page changed and persists the cache before returning to normal mode. Every finish sets
 * RESULT_OK carrying the changed flag.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.databinding.FragmentAbilityMoreEditBinding
import com.calverex.smart.space.container.databinding.ItemAbilityMoreEditViewBinding
import com.calverex.smart.space.container.repository.SpaceBusiness

/**
 * A space's more-abilities page, opened from its environment row: every ability the row holds with
 * its reading; "Edit" lets each be renamed, "Done" sends the new names to the cloud. The row hears
 * RESULT_OK with "changed" once names were kept, and reloads.
 */
class AbilityMoreEditActivity : AppCompatActivity() {

    private lateinit var binding: FragmentAbilityMoreEditBinding

    private lateinit var viewModel: AbilityMoreEditViewModel

    /**
     * Set once any submit keeps names and never cleared, so a later failed submit still reports
     * true.
     */
    private var changed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAbilityMoreEditBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val owner = this
        // ViewModelProvider calls this factory only when no view model is stored for the activity
        // yet; after a configuration change the stored one, made with the earlier activity
        // instance, is returned.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AbilityMoreEditViewModel(owner, AbilityMoreEditRepository(), SpaceBusiness()) as T
        })[AbilityMoreEditViewModel::class.java]
        val adapter = RowsAdapter()
        binding.moreEditList.layoutManager = LinearLayoutManager(this)
        binding.moreEditList.adapter = adapter
        binding.toolbarBinding.titleBar.setText(R.string.moreAbilities)
        binding.toolbarBinding.leftButton.setText(R.string.cancelText)
        binding.toolbarBinding.leftButton.setOnClickListener {
            if (viewModel.isEditMode()) viewModel.reset() else finish()
        }
        binding.toolbarBinding.rightButton.setOnClickListener {
            if (viewModel.isEditMode()) {
                // Only the second callback argument is used; enableNormal runs whether or not the
                // names were kept, so a failed submit also leaves edit mode.
                viewModel.submitChanges { _, kept, _ ->
                    if (kept) {
                        changed = true
                        viewModel.persistCache()
                    }
                    viewModel.enableNormal()
                }
            } else {
                viewModel.enableEdit()
            }
        }
        viewModel.editType.observe(this) {
            val editing = it == AbilityMoreEditType.EDIT
            binding.toolbarBinding.rightButton.setText(if (editing) R.string.doneEditing else R.string.editAbilities)
            binding.hintText.visibility = if (editing) View.VISIBLE else View.GONE
        }
        binding.hintText.setText(R.string.renameHint)
        viewModel.uiModels.observe(this) { adapter.submit(it) }
        // A missing space id is passed to loadData as an empty string.
        viewModel.loadData(intent.getStringExtra(KEY_SPACE_ID) ?: "")
    }

    override fun finish() {
        // The result is always RESULT_OK, also when nothing changed; the flag tells the opener
        // whether to reload.
        setResult(RESULT_OK, Intent().putExtra("changed", changed))
        super.finish()
    }

    private class RowsAdapter : RecyclerView.Adapter<RowsAdapter.Row>() {
        private var rows: List<AbilityMoreEditUIModel> = emptyList()

        fun submit(rows: List<AbilityMoreEditUIModel>) {
            this.rows = rows
            // The whole list is redrawn on each submit, with no diffing.
            notifyDataSetChanged()
        }

        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(ItemAbilityMoreEditViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) = holder.bind(rows[position])

        class Row(private val binding: ItemAbilityMoreEditViewBinding) : RecyclerView.ViewHolder(binding.root) {
            private var watcher: TextWatcher? = null

            fun bind(row: AbilityMoreEditUIModel) {
                val ability = row.ability
                binding.titleText.text = ability.viewData?.text
                // Shows the unit value when present, else the raw value, else nothing; with no
                // unit value and a value of 23 the subtitle reads "23".
                binding.subtitleText.text = (ability.abilityUnitValue ?: ability.abilityValue)?.toString() ?: ""
                binding.hintText.visibility = View.GONE
                // Rows are recycled, so the previous watcher must come off before setText:
                // otherwise setText would fire it and write this row's name into the previously
                // bound ability, and each bind would stack another watcher.
                binding.inputText.removeTextChangedListener(watcher)
                binding.inputText.visibility = if (row.isEditMode()) View.VISIBLE else View.GONE
                binding.inputText.setText(ability.viewData?.text)
                watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Each keystroke writes the name straight into the shown ability's
                        // viewData.
                        ability.viewData?.text = s?.toString()
                    }
                }
                binding.inputText.addTextChangedListener(watcher)
            }
        }
    }

    companion object {
        private const val KEY_SPACE_ID = "spaceId"

        /**
         * The space id travels under "spaceId", which onCreate reads back.
         */
        fun newIntent(context: Context, spaceId: String): Intent =
            Intent(context, AbilityMoreEditActivity::class.java).putExtra(KEY_SPACE_ID, spaceId)
    }
}
