/*
 * Shows the cameras linked to one device as a list the user reorders by dragging, then saves the
 * new order. The device id comes from the arguments set by newInstance and is read in
 * onViewCreated. The view model's getLinkedCamera load feeds LoadedDevicesHandler, which fills
 * adapter.data and toggles the empty state. Each drag swaps entries in adapter.data, so saveSort
 * sends whatever order the list shows when Save is tapped. Navigation goes through router, which
 * is set only when the host context is an AssociateCameraPageRouter.
 */
package com.calverex.security.vas.setting.hosting.associate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.vas.R
import com.calverex.security.vas.base.ext.toPx
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.fragment.BaseFragment

class AssociateCameraSortFragment : BaseFragment() {

    companion object {
        /**
         * The id is stored under the key devId, the same key onViewCreated reads back with
         * getString.
         */
        fun newInstance(devId: String): AssociateCameraSortFragment {
            return AssociateCameraSortFragment().apply {
                arguments = bundleOf("devId" to devId)
            }
        }
    }

    /**
     * Read from the arguments in onViewCreated, before any click listener that uses it is set.
     */
    private lateinit var devId: String
    private val viewModel: AssociateCameraViewModel by viewModels()
    /**
     * Created fresh in each onViewCreated; internal so LoadedDevicesHandler can replace its data
     * and notify it.
     */
    internal lateinit var adapter: AssociateCameraSortAdapter

    /**
     * Returns the simple class name, here AssociateCameraSortFragment.
     */
    override fun d2(): String {
        return AssociateCameraSortFragment::class.java.simpleName
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? AssociateCameraPageRouter)?.also {
            router = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback only takes part while the fragment
        // is started and is removed on destroy; while active it sends back presses to the router
        // instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    router?.navigateBack(devId)
                }
            }
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.n, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment was not built with newInstance or the key is missing.
        devId = arguments?.getString("devId")!!

        val rootView = requireView().findViewById<RelativeLayout>(R.id.C1)
        requireView().findViewById<ImageView>(R.id.D1).setOnClickListener {
            router?.navigateBack(devId)
        }

        requireView().findViewById<TextView>(R.id.G1).setOnClickListener {
            saveSort()
        }

        // Starts empty; rows appear only when the getLinkedCamera observer below delivers a
        // sensor.
        adapter = AssociateCameraSortAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.h1).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.h1).addItemDecoration(
            SortItemDecoration()
        )

        // Drag directions are UP and DOWN and swipe directions are 0, so no swipe is ever reported
        // to onSwiped.
        val itemTouchHelper = ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Each move step swaps two neighbouring rows, so dragging row 0 down past row 2
                // swaps 0 with 1 and then 1 with 2, keeping adapter.data in the displayed order.
                java.util.Collections.swap(
                    adapter.data,
                    viewHolder.adapterPosition,
                    target.adapterPosition
                )
                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }


            // Long press does not start a drag; the helper is handed to the adapter through
            // setItemTouchHelper below.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }
        })
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.h1))
        adapter.setItemTouchHelper(itemTouchHelper)
        // Same handle shape as saveSort: a two-string callback, a no-argument callback and a typed
        // result callback, observed with the view lifecycle so delivery stops after onDestroyView.
        viewModel.getLinkedCamera(devId)
            .observe(viewLifecycleOwner) {
                it.handle(
                    HideProgressOnSuccess,
                    ShowLoadingAction(this),
                    LoadedDevicesHandler(this)
                )
            }
        // Focusable popup whose width is 308 converted with toPx; its layout is inflated with no
        // parent.
        val window = PopupWindow(
            LayoutInflater.from(requireContext()).inflate(
                R.layout.A,
                null, false
            ),
            308.toPx().toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The decor view's root is captured so the dismiss listener can clear what was drawn on
        // its overlay.
        val tempContainer = requireActivity().window.decorView.rootView as ViewGroup
        window.setOnDismissListener {
            clearOverlay(tempContainer)
        }
        requireView().findViewById<ImageView>(R.id.k0).setOnClickListener {
            // Opens a confirmation dialog built from four string resources; the choice goes to
            // ConfirmDialogListener.
            FamilyDialogUtils.showBooleanConfirmDialog(
                requireContext(),
                getString(R.string.M1),
                getString(R.string.A1),
                getString(R.string.P2),
                getString(R.string.Q2),
                false,
                ConfirmDialogListener()
            )
        }
    }

    private fun saveSort() {
        // Only the second element of each pair, the action info from the loaded sensor, is sent,
        // in the list's current order after any drags.
        viewModel.saveSort(adapter.data.map { it.second })
            .observe(viewLifecycleOwner) {
                it.handle(SaveErrorHandler(this), SaveLoadingAction(this), SaveSuccessHandler(this))
            }
    }


    /**
     * Shows the m2 text and hides the R group when emptyVisible is true, and the reverse when
     * false, so one of the two is visible.
     */
    internal fun updateEmptyState(emptyVisible: Boolean) {
        requireView().findViewById<TextView>(R.id.m2).visibility =
            if (emptyVisible) View.VISIBLE else View.GONE
        requireView().findViewById<Group>(R.id.R).visibility =
            if (emptyVisible) View.GONE else View.VISIBLE
    }

    private fun clearOverlay(tempContainer: ViewGroup) {
        // Clears everything on the decor view's overlay, not only what this fragment added.
        tempContainer.overlay.clear()
    }

    /**
     * Set in onAttach; stays null when the host is not a router, so back navigation and the save
     * callback then do nothing.
     */
    internal var router: AssociateCameraPageRouter? = null


}
