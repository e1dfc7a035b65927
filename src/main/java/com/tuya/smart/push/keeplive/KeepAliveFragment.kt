package com.tuya.smart.push.keeplive

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.push.keeplive.adapters.KeepAliveCheckItemAdapter
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import kotlinx.coroutines.launch
import unnamed.CheckItemListener
import unnamed.Either
import unnamed.Failure
import unnamed.UseCase

/**
 * The keep-alive permission page's list (written from the page's and the adapter's calls): the check
 * items from [GetCheckListUseCase]; a tap on an item's toggle activates it through
 * [ActivateItemUseCase] (a failure is told with a toast); the list is read again when the phone's
 * settings page returns (the page hands its results on to this fragment).
 */
class KeepAliveFragment : Fragment(), CheckItemListener {

    private lateinit var adapter: KeepAliveCheckItemAdapter

    private val repository: CheckItemsRepository
        get() = CheckItemsRepository.Impl.getInstance(requireActivity())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.id = LIST_ID
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter = KeepAliveCheckItemAdapter(this)
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadItems()
    }

    override fun onToggleClick(id: String, type: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ActivateItemUseCase(repository).obtainResource(ActivateItemUseCase.Params(id, type))
            if (result is Either.Left<Failure>) {
                Toast.makeText(requireContext(), result.a.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadItems() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = GetCheckListUseCase(repository).obtainResource(UseCase.None)
            if (result is Either.Right<List<CheckItem>>) {
                adapter.submitList(result.b)
            }
        }
    }

    companion object {
        /** The list's view id (block 0x77). */
        const val LIST_ID = 2131392262
    }
}
