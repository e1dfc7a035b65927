/*
 * Runs the home card list in edit mode by extending HomeAdvFragment, using empty overrides to
 * switch off the base class's tips, cache loading, refresher and animations. The view model is
 * always a HomeEditViewModel. Its moved flag decides whether the complete button and back press
 * save the changes or simply close the page. Drag reordering comes from a DragCallback that
 * initRecyclerView attaches and that forwards moves to viewModel::move. Users who are not the home
 * owner get a popup menu that switches the home between following the default card config and a
 * personal one. When that choice changes, the adapter is rebuilt and the list reloaded.
 */
package com.calverex.smart.home.adv

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DragCallback
import androidx.recyclerview.widget.IGridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.sendEventDelayed
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.setStatusBarColor
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ShadowDrawable
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.ActivityUtils
import java.io.FileInputStream
import java.io.InputStream
import kotlin.math.max

class HomeAdvEditFragment : HomeAdvFragment() {

    /**
     * Stays null until initRecyclerView runs, so refreshDiyHomeConfig's calls on it are skipped
     * before then; it receives true in personal mode and false when following the default.
     */
    private var dragCallback: DragCallback? = null

    /**
     * Shows the current config choice, and it is only clickable for users who are not the home
     * owner.
     */
    private var tvDiyhomeConfigView: TextView? = null

    /**
     * Each empty override here and below stops the base class from running that step while
     * editing.
     */
    override fun initChangeServerTip(view: View) {
    }

    override fun initNetTip(view: View) {
    }

    override fun initTouristTip(view: View) {
    }

    override fun tryLoadCache() {
    }

    /**
     * Passed as the last argument when the adapter is rebuilt in initToolbar.
     */
    override fun editMode(): Boolean = true

    override fun destroyInstance() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //配置主题背景图片
        serviceOf<AbsHomeThemeService>()?.apply {
            // The background is looked up for the current dark mode; when the service or the
            // result is null, no image loads and the view background stays unset.
            queryBackground("thing_device", isDarkMode())?.apply {
                Glide.with(view.context)
                    .load(this)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // The theme colour sits under the image, so any transparent parts of
                            // the image show b1 instead of the window behind.
                            view.background = LayerDrawable(arrayOf(ColorDrawable(ThingTheme.b1), resource))
                        }
                    })
            }

            //配置主题top背景
            val topbar = view.findViewById<View>(R.id.topbar)
            // The top bar is themed under its own key, separate from the page background.
            applyTheme(topbar, "home_adv_edit_top", EmptyTransformer())
        }
        super.onViewCreated(view, savedInstanceState)

        //延迟重新布局列表
        advRecyclerView.apply {
            // Asks for a second layout pass 100 ms later, after the first layout has been done.
            postDelayed({
                requestLayout()
            }, 100)
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().apply {
            // The status bar goes transparent only when a background exists; because Glide sets it
            // asynchronously, the first resume can still see null and use b1.
            setStatusBarColor(if (view?.background != null) Color.TRANSPARENT else ThingTheme.b1)
        }
    }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        super.initRecyclerView(recyclerView)
        // Only tablets get item animations; with null on phones, moves and rebinds change the list
        // without animating.
        advRecyclerView.itemAnimator = if (ThingPadUtil.isPad()) DefaultItemAnimator() else null

        // The cast throws if the base class gives the list a layout manager that is not an
        // IGridLayoutManager.
        dragCallback = DragCallback((recyclerView.layoutManager as IGridLayoutManager), viewModel::move)
        ItemTouchHelper(dragCallback!!).attachToRecyclerView(recyclerView)
    }

    override fun initRefresher(view: View) {}

    override fun initToolbar(view: View) {
        tvDiyhomeConfigView = view.findViewById(R.id.diyhome_config)
        // Owners skip the menu entirely, and their label loses its compound drawables.
        if (!DiyHomeConfig.isCurrentHomeOwner()) {
            tvDiyhomeConfigView?.visibility = View.VISIBLE
            tvDiyhomeConfigView?.apply {
                setOnClickListener {
                    this@HomeAdvEditFragment.context?.apply {
                        showHub(this, it)
                    }
                }
            }

            refreshDiyHomeConfig(DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig())
        } else {
            tvDiyhomeConfigView?.setCompoundDrawables(null, null, null, null)
        }

        (viewModel as HomeEditViewModel).apply {
            // When the follow-default choice changes, the old adapter is detached and the pool
            // cleared, so no view holder from the previous config is reused before the new adapter
            // binds the list and refresh reloads it.
            isFollowDefaultChange.observe(viewLifecycleOwner) {
                refreshDiyHomeConfig(DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig())
                advRecyclerView.adapter = null //清空数据
                advRecyclerView.recycledViewPool?.clear()

                advRecyclerView.apply {
                    adapter = HomeAdvAdapter(requireContext(), viewModel.homeList, viewModel, editMode()).apply {
                        setHasStableIds(true)
                    }
                }
                viewModel.refresh()
            }

            homeList.addListChangeCallback(object : OnListChangeCallback {
                override fun onListChanged(count: Int) {
                    // Every change to the list recomputes the card limit tip.
                    bindLimitTip()
                }

                override fun onListStartUpdate() {
                }

            })
        }
        view.findViewById<View>(R.id.complete)!!.setOnClickListener {
            (viewModel as HomeEditViewModel).apply {
                // With unsaved moves, complete saves them; otherwise an event is sent after 200 ms
                // and the page closes without saving.
                if (moved) {
                    complete()
                } else {
                    sendEventDelayed(200L)
                    closePage()
                }
            }
        }
        view.findViewById<View>(R.id.home_add)!!.apply {
            setOnClickListener {
                viewModel.addCard()
            }
            // Draws a shadow behind the add button in theme colours M and P, offset by the
            // negative of dimen c.
            ShadowDrawable.setShadowDrawable(
                this,
                ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.M),
                0,ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.P),
                0,
                0,
                -resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.c)
            )
        }
        initBackPressed()
    }

    override fun initAnimationView(view: View) {
    }

    override fun initHome() {
    }

    private fun bindLimitTip() {
        // Any missing piece (limit, context or formatted text) returns early and leaves the tip as
        // it was.
        val chain = serviceOf<PersonalService>()?.getAdvCardLimit() ?: return
        val context = context ?: return
        val limitString = safeGetString(context, R.string.diyhome_adv_card_limit_tips, chain) ?: return
        if (viewModel is HomeEditViewModel) {
            val viewModel = (viewModel as HomeEditViewModel)
            val cardSize = viewModel.currentServerCardList().size
            view?.findViewById<TextView>(R.id.tv_limit_tip)?.let {
                // The tip appears once the card count reaches the limit minus 20. With a limit of
                // 50, 29 cards hide it and 30 show it. With a limit of 15 the threshold clamps to
                // 0, so it always shows.
                it.visibility = if (cardSize < max(chain - 20, 0)) View.GONE else View.VISIBLE
            }
        }
        // The text is set even when the visibility check above was skipped.
        view?.findViewById<TextView>(R.id.tv_limit_tip)?.text = limitString
    }

    override fun getExtraDecorationSpace(): Int = getResourceDimen(R.dimen.home_adv_edit_edge_margin)

    override fun createViewModel(): IHomeViewModel {
        return HomeEditViewModel(this)
    }

    override fun exposureFirstLoadObserver() {

    }


    override fun startAnimation(view: View) {

    }

    override fun getLayout(): Int = R.layout.fragment_home_adv_edit

    fun closePage() {
        ActivityUtils.finishActivity(activity, 4)
    }

    private fun showHub(context: Context, anchorView: View) {
        // A context that cannot be resolved to an activity opens no menu.
        val activity = context.toActivity() ?: return
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.diyhome_config_setmenu,
            view?.findViewById(
                android.R.id.content
            ), false
        )

        val popupWindow = PopupWindow(context)
        popupWindow.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable())
            // The popup is focusable so it takes key events, such as back, while it is shown.
            isFocusable = true
        }

        val mask: View = View(context)
        // A half-transparent mask is added over the whole decor view to dim the screen behind the
        // popup.
        val root: ViewGroup = activity.window.decorView as FrameLayout
        if (mask.parent == null) {
            mask.background = ColorDrawable(context.resources.getColor(R.color.half_transparent))
            root.addView(mask)
        }

        // Dismissing the popup, by choice or from outside, removes the mask again.
        popupWindow.setOnDismissListener {
            if (mask.parent != null) {
                (mask.parent as ViewGroup?)?.removeView(mask)
            }
        }

        val ivDefault = contentView.findViewById<View>(R.id.iv_config_set_default)
        val ivPersonal = contentView.findViewById<View>(R.id.iv_config_set_personal)

        val llDefault = contentView.findViewById<View>(R.id.ll_config_set_default)
        val llPersonal = contentView.findViewById<View>(R.id.ll_config_set_personal)

        // Read once when the menu opens, and used both for the check marks and to decide whether a
        // tap changes anything.
        val isFollowDefault = DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig()
        ivDefault!!.visibility = if (isFollowDefault) View.VISIBLE else View.INVISIBLE
        ivPersonal!!.visibility = if (!isFollowDefault) View.VISIBLE else View.INVISIBLE

        // Tapping the option that is already active only closes the menu and does not call
        // editDiyhomeConfig.
        llPersonal?.setOnClickListener {
            if (isFollowDefault) {
                viewModel.editDiyhomeConfig(false)
            }
            popupWindow.dismiss()
        }
        llDefault?.setOnClickListener {
            if (!isFollowDefault)
                viewModel.editDiyhomeConfig(true)
            popupWindow.dismiss()
        }

        popupWindow.contentView = contentView
        // Drops the menu 10 pixels below the config label.
        popupWindow.showAsDropDown(anchorView, 0, 10, 0)
    }

    private fun refreshDiyHomeConfig(isFollowDefault: Boolean) {
        if (isFollowDefault) {
            // Following the default hides the add button, shows the explanation tip and turns drag
            // off; personal mode does the reverse.
            tvDiyhomeConfigView?.text = context?.getText(R.string.diyhome_adv_card_setting_default)
            view?.findViewById<View>(R.id.home_add)?.visibility = View.GONE
            view?.findViewById<View>(R.id.diyhome_config_tip)?.visibility = View.VISIBLE
            (dragCallback)?.c(false)
        } else {
            tvDiyhomeConfigView?.text = context?.getText(R.string.diyhome_adv_card_setting_personal)
            view?.findViewById<View>(R.id.home_add)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.diyhome_config_tip)?.visibility = View.GONE
            (dragCallback)?.c(true)
        }
    }


    private fun initBackPressed() {
        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed and only
        // intercepts back while this fragment is showing.
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if ((viewModel as HomeEditViewModel).moved) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(
                        activity,
                        "",
                        getString(R.string.is_save_smart_update),
                        getString(R.string.save),
                        getString(R.string.action_cancel),
                        object : FamilyDialogUtils.ConfirmAndCancelListener {
                            // Confirm saves through complete, while cancel closes the page and
                            // drops the moves.
                            override fun onConfirmClick() {
                                (viewModel as HomeEditViewModel).complete()
                            }

                            override fun onCancelClick() {
                                closePage()
                            }

                        })
                } else {
                    // Posted to the view so the close runs after the current frame; if the view is
                    // already gone, nothing closes.
                    view?.post {
                        closePage()
                    }
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    /**
     * Returns null when formatting throws, so a bad resource or argument hides nothing and only
     * skips the tip update.
     */
    private fun safeGetString(context: Context, resId: Int, arg: Int): String? {
        val string: String?
        try {
            string = context.getString(resId, arg)
        } catch (e: Exception) {
            return null
        }
        return string
    }

    private fun getInputStream(imageUrl: String, service: com.calverex.smart.home.theme.api.AbsHomeThemeService): InputStream? {
        var inputStream: InputStream? = null
        try {
            // Web URLs are read from the file that the theme service returns for them, strings
            // starting with a slash open as local paths, and anything else goes through the
            // content resolver. Any exception leaves the result null.
            inputStream = if (imageUrl.startsWith("https://")
                || imageUrl.startsWith("http://")) { //判断是否是网络
                FileInputStream(service.getFileByUrl(imageUrl))
            } else {
                if (imageUrl.startsWith("/")) { //判断是否为本地文件
                    FileInputStream(imageUrl)
                } else { //其他 uri
                    requireContext().contentResolver.openInputStream(Uri.parse(imageUrl))
                }
            }
        } catch (_: Exception) {
        }
        return inputStream
    }
}
