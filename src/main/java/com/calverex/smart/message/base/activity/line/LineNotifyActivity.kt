/*
 * Shows a settings screen with a notify on/off switch and a count row, drawn by a
 * RecyclerViewManager whose switch and text delegates pass user actions to LineNotifyPresenter.
 * The presenter drives the screen back through the ILineNotifyView callbacks: showMenus supplies
 * the menu beans, while setSwitchState and showCount change those beans in place and rebuild the
 * list. Turning the switch on asks the presenter for a uuid, and showUuid appends it to an
 * authorisation URL built from pack config, the presenter's region and a string resource before
 * passing it to requestBinding. onCreate must create the presenter before initData, because
 * initData calls load on it.
 */
package com.calverex.smart.message.base.activity.line

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.base.view.ILineNotifyView
import com.tuya.smart.message.base.activity.line.LineDeviceManagerActivity
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener
import com.calverex.stencil.bean.MenuBean
import java.net.URLEncoder
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.stencil.app.GlobalConfig
import com.calverex.smart.thingpackconfig.PackConfig
import unnamed.IdRes
import unnamed.LayoutRes2
import unnamed.LineNotifyPresenter
import unnamed.LineNotifyTags
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import unnamed.ResourceColors
import unnamed.ResourceDimens
import unnamed.ResourceIntegers
import unnamed.ResourceStrings
import com.calverex.smart.api.MicroContext
import unnamed.SwitchDelegate
import unnamed.SwitchItemBean
import unnamed.TextDelegate
import unnamed.TextHolder
import unnamed.TextItemBean

class LineNotifyActivity : BaseActivity(), ILineNotifyView {

    /**
     * -1 means no app id is configured; while it stays -1, nativeUrl stays empty and the switch
     * cannot be turned on.
     */
    private var appId = -1
    private var nativeUrl: String = ""
    private var adapter: RecyclerViewManager? = null
    /**
     * Replaced on every showMenus call; setOpenState and showCount change these beans in place and
     * then re-render them.
     */
    private var menuBeans: List<MenuBean>? = java.util.ArrayList()
    private val uiItems = mutableListOf<IUIItemBean>()
    private var delegates: MutableList<BaseUIDelegate<*, *>> = ArrayList()
    /**
     * Holds the last switch state applied by setOpenState, so the switch listener can tell a real
     * user toggle from a re-render.
     */
    private var isOpen = false

    private lateinit var presenter: LineNotifyPresenter

    private fun initPresenter() {
        presenter = LineNotifyPresenter(this, this)
    }

    private fun initView() {
        adapter = RecyclerViewManager()
        // Reading uiDelegates runs setupDelegates, so each read builds a fresh delegate list.
        // Their listeners use the presenter only when fired, so it can still be unset at this
        // point.
        adapter!!.attachRecyclerViewWithLayout(findViewById<RecyclerView>(IdRes.rv_line_switch), uiDelegates, createLayoutManager())
    }

    private fun initData() {
        appId = MicroContext.getApplication().resources.getInteger(ResourceIntegers.appId)
        val scheme = MicroContext.getApplication().getString(ResourceStrings.tuya_jump_scheme)
        if (appId != -1) {
            // Fills the URL template with the jump scheme and this app's package name.
            nativeUrl = String.format(resources.getString(ResourceStrings.ty_native_url), scheme, GlobalConfig.getApplication().packageName)
        }
        presenter.load()
    }

    override fun setSwitchState(on: Boolean) = setOpenState(on)

    fun setOpenState(isOpen: Boolean) {
        menuBeans?.forEach {
            if (it.tag == LineNotifyTags.Companion.switchTag()) {
                // switchMode 1 means on and 2 means off; buildMenuItems checks only for 1, so any
                // other value shows as unchecked.
                if (isOpen) {
                    it.switchMode = 1
                } else {
                    it.switchMode = 2
                }
                // Updated only when a bean carries the switch tag; with null beans or no such
                // bean, isOpen keeps its old value.
                this.isOpen = isOpen
            }
        }
        showMenus(menuBeans)
    }

    override fun showMenus(list: List<MenuBean>?) {
        this.menuBeans = list
        buildMenuItems(this.menuBeans)
    }

    override fun showCount(size: Int) {
        menuBeans?.forEach {
            if (it.tag == LineNotifyTags.Companion.countTag()) {
                // A size of 0 or less leaves an empty subtitle, which buildMenuItems skips, so the
                // count row shows no subtitle.
                if (size > 0) {
                    it.subTitle = Html.fromHtml(size.toString())
                } else {
                    it.subTitle = Html.fromHtml("")
                }
            }
        }
        showMenus(menuBeans)
    }

    override fun showUuid(uuid: String) {
        val authUrl = buildAuthUrl()
        // Missing config, a missing region or an encoding failure leaves the URL empty, and the
        // switch is forced back to off.
        if (authUrl.isEmpty()) {
            setOpenState(false)
            return
        }
        // The auth URL ends in "&state=", so the uuid becomes the state value, for example
        // "...&state=abc123".
        val bindUrl = StringBuffer(authUrl).append(uuid).toString()
        requestLineBinding(true, bindUrl)
    }

    override fun getPageName(): String? = null

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.personal_activity_line_notify)
        initToolbar()
        initToolbarTitle()
        initView()
        initPresenter()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Posting to a Handler runs the refresh after onResume returns, on the thread that called
        // onResume.
        Handler().post {
            presenter.refreshStatus()
            presenter.refreshMenus()
        }
    }

    private fun initToolbarTitle() {
        setTitle(ResourceStrings.ty_line_notify_service)
        setDisplayHomeAsUpEnabled()
    }

    override fun showLoading() {
        ActivityUtils.startActivity(this, Intent(this, LineDeviceManagerActivity::class.java), 0, false)
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }

    private val uiDelegates: List<BaseUIDelegate<*, *>>?
        get() {
            setupDelegates()
            return delegates
        }

    private fun setupDelegates() {
        delegates = ArrayList()
        val switchDelegate = SwitchDelegate(this)
        switchDelegate.setSwitchListener(object : OnSwitchListener {
            override fun onSwitchChanged(item: SwitchItemBean) {
                // When the new checked state matches isOpen, nothing has changed, so no request is
                // sent.
                if (isOpen == item.isChecked) {
                    return
                }

                // The branches go by the state before the toggle: isOpen false (turning on) asks
                // for the jump route (unbindLine), whose answer reaches showUuid and opens the LINE
                // authorisation page; true (turning off) calls requestBinding without auth, which
                // turns the notify off. Turning on needs both the native URL and a valid appId,
                // else the toggle is ignored.
                if (!isOpen) {
                    if (nativeUrl.isNotEmpty() && appId != -1) {
                        presenter.unbindLine(nativeUrl, appId)
                    }
                } else {
                    requestLineBinding(false, "")
                }
            }
        })
        delegates.add(switchDelegate)
        val textDelegate = TextDelegate(this)
        textDelegate.setOnItemClickListener(object : OnTextItemClickListener {
            override fun onItemClick(baseTextItemBean: TextBean) {
                presenter.onManageClick()
            }
        })
        textDelegate.setListener(object : BaseUIDelegate.HolderViewListener<TextHolder, TextItemBean> {
            override fun onBind(holder: TextHolder, itemBean: TextItemBean) {
                // Colours and size are set again on every bind, so recycled holders keep the same
                // look.
                holder.titleView.setTextColor(MicroContext.getApplication().resources.getColor(ResourceColors.ty_theme_color_b6_n3))
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ResourceDimens.ts_14))
                holder.subTitleView.setTextColor(MicroContext.getApplication().resources.getColor(ResourceColors.ty_theme_color_b6_n3))
            }
        })
        delegates.add(textDelegate)
    }

    /**
     * build Menu items
     */
    private fun buildMenuItems(menuBeans: List<MenuBean>?) {
        // Each build starts from an empty list; beans with a null or empty tag are skipped, and
        // any tag not matched below adds no item.
        uiItems.clear()
        if (!menuBeans.isNullOrEmpty()) {
            for (bean in menuBeans) {
                val tag = bean?.tag
                if (tag.isNullOrEmpty()) continue

                val tags = LineNotifyTags.Companion
                when (tag) {
                    tags.switchTag() -> {
                        val item = SwitchItemBean()
                        item.title = bean.title
                        item.setChecked(1 == bean.switchMode)
                        item.setTag(tags.switchTag())
                        uiItems.add(item)
                    }
                    tags.countTag() -> {
                        val item = TextItemBean()
                        item.title = bean.title
                        if (!TextUtils.isEmpty(bean.subTitle)) {
                            item.subTitle = bean.subTitle.toString()
                        }
                        item.setTag(tags.countTag())
                        uiItems.add(item)
                    }
                }
            }
        }
        // With no items built, the adapter is not updated, so the rows shown before stay on
        // screen.
        if (uiItems.size > 0) {
            setAdapterData(uiItems)
        }
    }

    private fun setAdapterData(data: MutableList<IUIItemBean>) {
        adapter!!.setItems(data)
    }

    private fun requestLineBinding(requestAuth: Boolean, bindUrl: String) {
        presenter.requestBinding(requestAuth, bindUrl)
    }

    private fun buildAuthUrl(): String {
        val clientID = PackConfig.getString("lineNotifyClientID", "")
        val callbackURL = PackConfig.getString("lineNotifyCallbackURL", "")
        if (clientID.isNullOrEmpty() || callbackURL.isNullOrEmpty()) return ""
        // A null region ends the build with an empty string; otherwise the text becomes "?region="
        // followed by the region.
        val region = presenter.getRegion()?.let {
            "?region=$it"
        } ?: return ""


        val stringBuffer = StringBuffer(getString(ResourceStrings.line_notify_url))
        try {
            // Converting to UTF-8 bytes and back gives the same string, which is then URL-encoded.
            val callbackUrl = URLEncoder.encode(String(callbackURL.toByteArray(Charsets.UTF_8), Charsets.UTF_8), "UTF-8")
            // The "?region=" prefix is encoded too, so "?region=EU" becomes "%3Fregion%3DEU", and
            // it is appended straight after the encoded callback inside the redirect_uri value.
            val regionUrl = URLEncoder.encode(String(region.toByteArray(Charsets.UTF_8), Charsets.UTF_8), "UTF-8")

            return stringBuffer.append("&client_id=").append(clientID)
                    .append("&redirect_uri=").append(callbackUrl).append(regionUrl)
                    .append("&state=").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, and the empty result makes showUuid turn the switch
        // off.
        return ""
    }

    companion object {
        private val TAG = LineNotifyActivity::class.java.name
    }
}
