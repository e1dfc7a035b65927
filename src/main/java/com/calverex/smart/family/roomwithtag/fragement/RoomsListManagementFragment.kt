/*
 * Shows a home's rooms grouped under tags and lets a user with enough rights add rooms and tags
 * through dialogs or move to the tag and add screens. On view creation the toolbar and back
 * handling are set up first, then the list adapter, then the presenter, which reads the home id
 * from the arguments into the activity-scoped RoomManagerViewModel and loads the rooms. The
 * presenter calls back through the view interface methods to fill the adapter, toggle the loading
 * indicator, show errors and close the page. The home id, family, editable flag and
 * roomListChanged are shared through the view model.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomlistManagentBinding
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter
import com.calverex.smart.family.roomwithtag.adapter.RoomManagementItemClickListener
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.getHomeBean2
import com.calverex.smart.family.utils.isEnergyAppSupported
import com.calverex.smart.family.utils.toFamilyBean
import com.calverex.smart.family.utils.toLongOrDefault
import com.calverex.smart.family.utils.isNormalMember
import com.calverex.smart.family.utils.navigateSafely
import com.calverex.smart.family.utils.navigateWithArgs
import com.calverex.smart.family.utils.showConfirmDialog
import com.calverex.smart.family.utils.openFamilyBusinessPage
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.home.adv.widget.BindProperty
import com.calverex.smart.home.adv.widget.OnTagItemChecked
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomsListManagementFragment : BaseFragment(), IRoomsListManagementFragment {

    /**
     * Non-null only between onCreateView and onDestroyView, so requireBinding throws if called
     * outside that window.
     */
    private var binding: FragmentRoomlistManagentBinding? = null
    /**
     * Scoped to the activity, so values written here (homeId, family, editable) are seen by the
     * presenter and by other fragments of the same activity.
     */
    private val viewModelLazy by activityViewModels<RoomManagerViewModel>()
    private var presenter: RoomListManagementPresenter? = null
    private var listAdapter: RoomListManagementAdapter? = null
    /**
     * Set in initPresenter, and only a positive value is copied into the view model.
     */
    private var homeId: Long? = null

    override fun getPageName(): String = "RoomsListManagementFragment"

    /**
     * Called by the presenter with the grouped rooms. An activity result is set only when the view
     * model reports a change, and when a family is also present the second setResult replaces the
     * first, so the caller gets 10005 with an empty Intent instead of 5.
     */
    override fun showRoomGroups(data: List<RoomGroupBean>) {
        listAdapter?.setRoomGroupList(data)

        // Report the change back to the calling activity
        if (viewModelLazy.roomListChanged) {
            activity?.setResult(5)
            viewModelLazy.family?.let {
                activity?.setResult(10005, Intent())
            }
        }
    }

    /**
     * Deletions cause no action in this view.
     */
    override fun onRoomDeleted(delRoomId: Long) = Unit

    override fun showLoadingDialog() {
        ProgressUtils.showLoading(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoading()
    }

    /**
     * Errors that arrive while the fragment is not resumed are dropped rather than toasted.
     */
    override fun showError(err: String) {
        if (isResumed) {
            ToastUtil.showToast(context, err)
        }
    }

    /**
     * Shared by the toolbar back icon, the system back callback and the presenter. It does nothing
     * when the fragment is not resumed; otherwise it pops the navigation back stack, and only when
     * nothing could be popped does it finish the hosting activity.
     */
    override fun closePage() {
        if (!isResumed) {
            return
        }

        if (!findNavController().popBackStack()) {
            ActivityUtils.finishActivity(activity, 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRoomlistManagentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * The presenter is stopped and dropped before the binding is cleared, so later presenter?.
     * calls from dialogs or list clicks become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroy()
        presenter = null
        binding = null
    }

    /**
     * Order matters: initRoomList must create the adapter before initPresenter calls loadRooms,
     * because showRoomGroups writes through listAdapter?. and results that arrive earlier would be
     * lost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initRoomList()
        initPresenter()
    }

    private fun requireBinding(): FragmentRoomlistManagentBinding = binding!!

    /**
     * Builds the add-room dialog. The room groups from the presenter double as selectable tags,
     * and a non-null tagId preselects the group with that id.
     */
    private fun showAddRoomDialog(tagId: Long? = null) {
        val bindingTag = RoomAddWithTagInfoDialogViewBinding.inflate(LayoutInflater.from(context))
        val tagList = presenter?.getRooms()

        // The tag chooser is hidden when there are no groups or only one group with an id of zero
        // or below. For example, a single group with roomGroupId 0 hides it, while two groups of
        // any id show it.
        if (tagList.isNullOrEmpty() || (tagList.size == 1 && tagList[0].roomGroupId <= 0)) {
            bindingTag.tagTitle.visibility = View.GONE
            bindingTag.tagLayout.visibility = View.GONE
        } else {
            bindingTag.tagTitle.visibility = View.VISIBLE
            bindingTag.tagLayout.visibility = View.VISIBLE
            bindingTag.tagLayout.setSingleSelect(true)

            // Styles each tag chip: groups with no name get a hidden chip, named groups show the
            // name at 12sp, and the selection state swaps the background drawable and text colour.
            val property = object : BindProperty {
                override fun onCreateBindProperty(view: TextView, data: Any?) {
                    val room = data as? RoomGroupBean ?: return

                    if (room.roomGroupName.isNullOrEmpty()) {
                        view.visibility = View.GONE
                        return
                    }

                    view.visibility = View.VISIBLE
                    view.text = room.roomGroupName
                    view.textSize = 12f
                }

                override fun onUpdateBindProperty(view: TextView, data: Any?, isSelect: Boolean) {
                    if (isSelect) {
                        view.setBackgroundResource(R.drawable.bg_tag_selected)
                        view.setTextColor(ThingTheme.B4().N2().n1)
                    } else {
                        view.setBackgroundResource(R.drawable.bg_tag_unselected)
                        view.setTextColor(ThingTheme.B4().n2)
                    }
                }
            }

            // selectedList holds every group whose id equals tagId, so a tagId that matches
            // nothing opens the dialog with no tag selected.
            if (tagId == null) {
                bindingTag.tagLayout.setTagList(tagList, property)
            } else {
                val selectedList = tagList.filter { it.roomGroupId == tagId }
                bindingTag.tagLayout.setTagListWithSelection(tagList, selectedList, property)
            }

            // Repeats the selected and unselected styling from onUpdateBindProperty, so both
            // places must change together if the colours change.
            bindingTag.tagLayout.setOnItemChecked(object : OnTagItemChecked {
                override fun onItemClick(view: TextView, position: Int, data: Any?, isSelect: Boolean) {
                    if (isSelect) {
                        view.setBackgroundResource(R.drawable.bg_tag_selected)
                        view.setTextColor(ThingTheme.B4().N2().n1)
                    } else {
                        view.setBackgroundResource(R.drawable.bg_tag_unselected)
                        view.setTextColor(ThingTheme.B4().n2)
                    }
                }
            })
        }
        // Focus is requested before the dialog is built, and the keyboard is shown 200 ms later
        // through postDelayed.
        requestFocusAndShowKeyboard(context, bindingTag.etRoomName)
        context?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.room_add_title))
                .setCancelable(false)
                .setContentView(bindingTag.root)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(getString(R.string.room_add_confirm)) { dialog, _ ->
                    val tagName = bindingTag.etRoomName.text.toString().trim()

                    // A blank name such as "   " trims to empty, shows a toast and leaves the
                    // dialog open, because dismiss is called only in the else branch.
                    if (TextUtils.isEmpty(tagName)) {
                        ThingToast.showShortToast(context, it.getString(R.string.room_name_empty_tip))
                    } else {
                        // A selected tag routes the name to updateRoomTag with that group's id.
                        // With no selection or a hidden chooser, createRoom is called instead.
                        val selectedItem = bindingTag.tagLayout.singleSelectedItem
                        if (selectedItem != null && selectedItem is RoomGroupBean) {
                            presenter?.updateRoomTag(selectedItem.roomGroupId, tagName)
                        } else {
                            presenter?.createRoom(tagName)
                        }
                        dialog.dismiss()
                    }
                }
                .setNegativeButton(getString(R.string.dialog_cancel)) { _, _ -> }
                .show()
        }
    }

    /**
     * Does nothing when the field is null; the delay gives the view time to attach before the
     * keyboard is requested.
     */
    fun requestFocusAndShowKeyboard(context: Context?, mEtContent: EditText?) {
        mEtContent?.let {
            it.requestFocus()
            it.postDelayed({
                showSoftKeyboard(context, it)
            }, 200)
        }
    }

    /**
     * Asks the input method service to show the keyboard for the given field, passing 0 as flags.
     */
    private fun showSoftKeyboard(context: Context?, text: EditText) {
        val inputMethodManager = context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.showSoftInput(text, 0)
    }

    /**
     * Same pattern as the add-room dialog but with a single name field: an empty trimmed name
     * shows a string-resource toast and keeps the dialog open, and any other name goes to
     * createRoomTag.
     */
    private fun showAddRoomTagDialog() {
        val bindingTag = RoomTagAddInfoDialogViewBinding.inflate(LayoutInflater.from(context))

        requestFocusAndShowKeyboard(context, bindingTag.etTagName)
        context?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.room_tag_add_title))
                .setCancelable(false)
                .setContentView(bindingTag.root)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(getString(R.string.room_tag_add_confirm)) { dialog, _ ->
                    val tagName = bindingTag.etTagName.text.toString().trim()

                    if (TextUtils.isEmpty(tagName)) {
                        ToastUtil.showToastRes(context, R.string.room_tag_name_empty_tip)
                    } else {
                        presenter?.createRoomTag(tagName)
                        dialog.dismiss()
                    }
                }
                .setNegativeButton(getString(R.string.dialog_cancel)) { _, _ -> }
                .show()
        }
    }

    /**
     * Registered with viewLifecycleOwner, so the callback is removed when the view is destroyed.
     * While it is active, system back goes through closePage instead of the default handling.
     */
    private fun initBackPressed() {
        val backCallBack: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallBack)
    }

    /**
     * Takes one of two paths depending on whether family was set in initPresenter. With a family,
     * a false isFamilyManagerPower opens the family business page and blocks the action. Without
     * one, a non-editable state shows the confirm dialog, and a normal member opens the business
     * page. It returns true only when no check blocks.
     */
    private fun checkManagerPermission(): Boolean {
        if (viewModelLazy.family != null) {
            if (viewModelLazy.family?.isFamilyManagerPower == false) {
                activity?.let { it ->
                    openFamilyBusinessPage(it)
                }
                return false
            }
        } else {
            if (!viewModelLazy.editable) {
                activity?.let { it ->
                    showConfirmDialog(it)
                }
                return false
            }
            if (isNormalMember()) {
                activity?.let { it ->
                    openFamilyBusinessPage(it)
                }
                return false
            }
        }
        return true
    }

    private fun setupToolbar() {
        requireBinding().toolbar.apply {
            // The back icon calls closePage, so it behaves like system back.
            addStartAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId, ::onBackButtonClick))
            setTitleText(getString(R.string.room_manage))
        }

        requireBinding().btnAdd.setOnClickListener(::onAddButtonClick)
        initBackPressed()
    }

    /**
     * Moves to the add screen only when the permission check passes. A blocked check has already
     * shown its own page or dialog.
     */
    private fun onAddButtonClick(view: View) {
        if (checkManagerPermission()) {
            Navigation.findNavController(view).navigateSafely(R.id.action_add)
        }
    }

    private fun onBackButtonClick(view: View) {
        closePage()
    }

    /**
     * The presenter gets this fragment both as its view and as its context source, plus the shared
     * view model.
     */
    private fun initPresenter() {
        presenter = RoomListManagementPresenter(this, this, viewModelLazy)

        // The string argument is tried first. When that yields -1, the long stored under the same
        // key is used; Bundle.getLong gives 0 if the key is missing or not a long, and null
        // arguments give null.
        homeId = arguments?.getString("homeId").toLongOrDefault(-1)

        val intentId = arguments?.getLong("homeId")

        homeId = if (homeId == -1L) {
            intentId
        } else {
            homeId
        }

        // Only a positive id reaches the view model, so 0, -1 and null skip this block.
        homeId?.takeIf { it > 0 }?.let { currentHomeId ->
            viewModelLazy.homeId = currentHomeId

            // family and editable are filled only when isEnergyAppSupported and getHomeBean2
            // returns a bean. Otherwise family keeps its current value and checkManagerPermission
            // may take the editable and isNormalMember path.
            if (isEnergyAppSupported()) {
                getHomeBean2(currentHomeId)?.let { homeBean ->
                    viewModelLazy.family = toFamilyBean(homeBean)
                    viewModelLazy.editable = viewModelLazy.isEditableRole(homeBean.role)
                }
            }

            "roomManagerViewModel:homeId：$currentHomeId"
        }
        // Runs whether or not a valid home id was found.
        presenter?.loadRooms()
    }

    private fun initRoomList() {
        // With no item animator, each setRoomGroupList update redraws the rows without change
        // animations.
        requireBinding().rvRoomList.itemAnimator = null
        requireBinding().rvRoomList.layoutManager = LinearLayoutManager(context)
        // When context is null the adapter stays null, and the list is attached without one.
        listAdapter = context?.let {
            RoomListManagementAdapter(
                it,
                object : RoomManagementItemClickListener {
                    // Opens the tag screen, passing the tag id as the roomTagId argument. The tag
                    // name is not used.
                    override fun onRoomTagClick(tagId: Long, tagName: String, view: View) {
                        Navigation.findNavController(view).navigateWithArgs(
                            R.id.action_room_tag,
                            Bundle().apply { putLong("roomTagId", tagId) }
                        )
                    }

                    override fun onRoomClick(roomId: Long) {
                        // Opening room settings is left to the presenter, which gets the current
                        // context and the room id.
                        presenter?.openRoomSettings(context, roomId)
                    }

                    // The add-room and add-tag entries in the list use the same permission check
                    // as the add button before opening their dialogs.
                    override fun onAddRoomClick() {
                        if (checkManagerPermission()) showAddRoomDialog()
                    }

                    override fun onAddRoomTagClick() {
                        if (checkManagerPermission()) showAddRoomTagDialog()
                    }
                }
            )
        }
        requireBinding().rvRoomList.adapter = listAdapter
    }
}
