/*
 * Lets the user choose a different tag for a room, or add a new one, and submit the change. On
 * view creation it builds the toolbar, the tag list adapter and the presenter, reads roomId and
 * roomTagId from the arguments, then asks the presenter to load the tags. The fragment passes
 * itself as the presenter's view, so the interface methods it overrides are how loading, errors,
 * tag lists and page closing reach the UI. The adapter returns the selected tag id and forwards
 * "add tag" taps here, which open a name-entry dialog.
 */
package com.calverex.smart.family.room.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomsettingRoomtagUpdateBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.room.adpter.RoomTagUpdateAdapter
import com.calverex.smart.family.room.adpter.RoomTagUpdateAddTagListener
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment
import com.calverex.smart.family.room.presenter.RoomsettingRoomtagPresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomSettingRoomTagUpdateFragment : BaseFragment(), IRoomSettingRoomTagFragment,
    RoomTagUpdateAddTagListener {

    private var _binding: FragmentRoomsettingRoomtagUpdateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var presenter: RoomsettingRoomtagPresenter?= null
    private var adapter: RoomTagUpdateAdapter?= null
    /**
     * Zero means no id was supplied, because only positive argument values replace these defaults.
     */
    private var roomId:Long = 0
    private var roomTagId:Long = 0

    /**
     * Scoped to the hosting activity, so other fragments in that activity share this instance; it
     * is handed to the presenter.
     */
    private val viewModel: RoomSettingViewModel by activityViewModels()

    override fun getTagName(): String {
        return "RoomSettingRoomTagUpdateFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomsettingRoomtagUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released along with the view, and a new one is built in the next
        // onViewCreated.
        presenter?.onDestroy()
        presenter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before initPresenter triggers refreshRoomTags, otherwise
        // showRoomGroups would find a null adapter and drop the data.
        setupToolbar()
        setupRecyclerView()
        initPresenter()
    }

    private fun setupRecyclerView(){
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = RoomTagUpdateAdapter(this)
        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() = with(binding) {
        toolbar.apply {
            addStartAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId, { view -> closePage() }))
            addEndAction(ToolbarBean(ToolbarActionType.Text, getString(R.string.thing_confirm), TextType.Bold, { view ->
                adapter?.let {
                    val newTagid = it.getSelectedTagId()
                    // Confirming an unchanged tag only closes the page. For example, current 5 and
                    // selected 5 closes, while selected 7 calls changeRoomTag(roomId, 5, 7).
                    if(roomTagId == newTagid){
                        closePage()
                    }else{
                        presenter?.changeRoomTag(roomId,roomTagId,newTagid)
                    }
                }
            }))
            setTitleText(getString(R.string.remove_roomtag_title))
        }
        initBackPressed()
    }
    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not added twice across view recreations.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }
    private fun initPresenter() {
        presenter = RoomsettingRoomtagPresenter(this, this,viewModel)
        arguments?.let {
            // A missing key yields 0, which fails the positive check and leaves the field
            // unchanged.
            val tempRoomId = it.getLong("roomId", 0)
            if (tempRoomId > 0L) {
                this.roomId = tempRoomId
                "roomManagerViewModel:currentRoomId$tempRoomId"
            }
        }
        arguments?.let {
            val roomTagId = it.getLong("roomTagId", 0)
            if (roomTagId > 0L) {
                this.roomTagId = roomTagId
                "roomManagerViewModel:roomTagId$roomTagId"
            }
        }
        // Called after both ids are read, so the presenter request runs with the ids from the
        // arguments.
        presenter?.refreshRoomTags()
    }
    private fun showAddRoomTagDialog(){
        val dialogBinding = RoomTagAddInfoDialogViewBinding.inflate(LayoutInflater.from(context))
        // Focus is requested before the dialog is built, and the keyboard is shown after a delay
        // from requestFocusAndShowKeyboard.
        requestFocusAndShowKeyboard(context,dialogBinding.etTagName)
        context?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.add_roomtag_title))
                .setCancelable(false)
                .setContentView(dialogBinding.root)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(getString(R.string.roomtag_save),object : IThingCommonDialog.OnClickListener{
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        // Trimming makes a name of only spaces count as empty. In that case a
                        // toast is shown and the dialog stays open, since dismiss runs only in the
                        // else branch.
                        val newRoomTagName = dialogBinding.etTagName.text.toString().trim()
                        if(TextUtils.isEmpty(newRoomTagName)){
                            ToastUtil.showToast(context,R.string.roomtag_name_empty)
                        }else{
                            // Uses the same roomId and original roomTagId that the confirm button
                            // uses.
                            presenter?.saveRoomTag(roomId,roomTagId,newRoomTagName)
                            dialog.dismiss()
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel),object : IThingCommonDialog.OnClickListener{
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        dialog.dismiss()
                    }

                }).show()
        }

    }

    override fun showLoadingDialog() {
        ProgressUtils.showProgressDialog(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideProgressDialog()
    }

    override fun showError(err: String) {
        // Errors that arrive while the fragment is not resumed are dropped without a toast.
        if (isResumed) {
            ToastUtil.showToastText(context, err)
        }
    }

    override fun onAddTagClicked() {
        showAddRoomTagDialog()
    }

    override fun showRoomGroups(data: ArrayList<RoomGroupBean>) {
        // The current roomTagId is passed together with the list, so the adapter receives the
        // room's existing tag each time the tags are refreshed.
        adapter?.updateTags(roomTagId,data)
    }

    fun requestFocusAndShowKeyboard(context: Context?, mEtContent: EditText?) {
        if (mEtContent != null) {
            mEtContent.requestFocus()
            // The 200 ms post gives the view time to take focus before the input method is asked
            // to show.
            mEtContent.postDelayed({ showSoftKeyboard(context, mEtContent) }, 200)
        }
    }
    private fun showSoftKeyboard(context: Context?, text: EditText?) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            text,
            0
        )
    }

    /**
     * Does nothing unless the fragment is resumed. Otherwise it first tries to pop this
     * destination and finishes the activity only when that pop fails.
     */
    override fun closePage() {
        // Finish the hosting activity only when there is nothing left on the navigation back stack
        if (isResumed && !findNavController().popBackStack()) {
            ActivityUtils.finishActivity(activity, 1)
        }
    }
}
