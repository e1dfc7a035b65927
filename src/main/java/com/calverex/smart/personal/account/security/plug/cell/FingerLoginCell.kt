/*
 * A row for fingerprint login that is shown only when the finger plugin reports fingerprint
 * support. Its title and subtitle come from the plugin. A tap switches fingerprint login off or on
 * for the plugin's finger user. Each change callback refreshes the cell so that it re-binds.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.login_finger_login_api.plugin.OnChangeListener
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell
class FingerLoginCell : SubTitleClickableCell(), View.OnClickListener {

    /**
     * The service is looked up once on first access. The result is null if FingerService is not
     * registered, and every use then falls back to hidden or does nothing.
     */
    private val fingerPlugin by lazy {
        (MicroContext.getService(FingerService::class.java.name) as FingerService?)
            ?.getFingerPlugin()
    }

    override suspend fun shouldShow(): Boolean {
        return fingerPlugin?.isFingerprintSupported() ?: false
    }

    override fun onClick(v: View?) {
        val context = v?.context ?: return
        // Taps are ignored unless the view's context is an Activity and a plugin exists.
        val plugin = if (context is Activity) {
            fingerPlugin ?: return
        } else {
            return
        }
        // Support is checked again at tap time, and a missing finger user ends the tap silently.
        if (plugin.isFingerprintSupported()) {
            val fingerUser = plugin.getFingerUser() ?: return
            val uid = fingerUser.uid
            // Login state is checked per uid, so the tap switches only this user's setting.
            if (plugin.isFingerLoginOpened(uid)) {
                plugin.closeFingerLogin(context, object : OnChangeListener {
                    override fun onChange() {
                        refresher().refresh(this@FingerLoginCell)
                    }
                })
            } else {
                // The guide takes priority over enabling. Opening also needs an AppCompatActivity;
                // with a plain Activity nothing happens.
                if (plugin.needGuide()) {
                    plugin.showGuide(context)
                } else if (context is AppCompatActivity) {
                    plugin.openFingerLogin(context, object : OnChangeListener {
                        override fun onChange() {
                            refresher().refresh(this@FingerLoginCell)
                        }
                    })
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val bean = SubTitleClickableBean().apply {
            setTitle(fingerPlugin?.getTitle())
            setSubTitle(fingerPlugin?.getSubTitle())
        }
        viewHolder.bind(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

}
