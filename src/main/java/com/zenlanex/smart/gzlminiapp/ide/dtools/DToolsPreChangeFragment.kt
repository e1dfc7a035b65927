/*
 * Lists the mini apps in the view model's pre-release list, one plain text row for each, marking
 * each as pre-release or release. The list is observed for as long as the view lives. Each change
 * rewrites the header and swaps in a fresh adapter over the new list rather than updating the old
 * one.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutPreChangeBinding

/**
 * The pre-release page: the mini apps that a launch opens in their pre-release version
 * (DToolsData.preChangeListData, which GZLDebugUtil reads at each launch), one row a mini app.
 */
class DToolsPreChangeFragment : DToolsBaseFragment() {

    override fun createContentView(parent: ViewGroup): View {
        val page = DtoolsLayoutPreChangeBinding.inflate(LayoutInflater.from(context), parent, false)
        page.recyclerView.layoutManager = LinearLayoutManager(context)
        // Observing with viewLifecycleOwner stops the updates once the view is destroyed, so the
        // lambda never writes into a dropped page. A null list is shown as an empty one.
        getViewModel().preChangeList.observe(viewLifecycleOwner) { list ->
            val rows = list ?: arrayListOf()
            page.textView.text = if (rows.isEmpty()) "No mini app opens its pre-release version" else "Mini apps in pre-release"
            // Each change gets a new adapter that holds only the list it was given; the previous
            // adapter is dropped.
            page.recyclerView.adapter = Rows(rows)
        }
        return page.root
    }

    /**
     * Every row view is a bare TextView made in onCreateViewHolder, which the cast in
     * onBindViewHolder relies on.
     */
    private class Rows(private val rows: List<DToolsPreChangeData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only goPre == true reads as pre-release, so a null or false goPre both show as
            // release; for example, goPre null gives "id: release".
            val data = rows[position]
            (holder.itemView as TextView).text =
                data.miniAppId + (if (data.goPre == true) ": pre-release" else ": release")
        }

        override fun getItemCount(): Int = rows.size
    }
}
