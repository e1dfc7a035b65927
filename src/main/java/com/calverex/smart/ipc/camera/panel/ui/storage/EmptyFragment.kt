/*
 * Shows a message ending in a clickable link that opens the system Wi-Fi settings. The device id
 * comes from the "devId" argument. When that device's meta holds a "hotspotName", the value is
 * appended to the message before the link.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.ipc.camera.panel.ui.R

class EmptyFragment : Fragment() {
    private var deviceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = arguments?.getString("devId")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.F, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textView = view.findViewById<TextView>(R.id.w2)
        var text = getString(R.string.M0)
        val link = getString(R.string.N0)

        // 拼接热点名称
        val devId = deviceId
        // Copied to a local because the property is a var and cannot be smart-cast to non-null.
        if (devId != null) {
            val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
            deviceBean?.let { device ->
                device.meta?.let { meta ->
                    val name = meta["hotspotName"]
                    // Appended with no separator. A missing device, meta or name leaves the
                    // message unchanged.
                    name?.let { text += it }
                }
            }
        }

        val fullText = text + link

        val spannable = SpannableString(fullText)
        // The link sits at the end of fullText, so for a 12-character message and an 8-character
        // link the span runs from 12 to 20.
        val start = fullText.indexOf(link)
        val end = start + link.length

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // If the Wi-Fi settings screen cannot be started, the click falls back to the
                // general settings screen, and a failure there is ignored.
                try {
                    val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(wifiIntent)
                } catch (e: Exception) {
                    try {
                        val settingsIntent = Intent(Settings.ACTION_SETTINGS)
                        startActivity(settingsIntent)
                    } catch (ex: Exception) {
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn blue and underlined regardless of the theme's link colour.
                ds.color = Color.BLUE
                ds.isUnderlineText = true
            }
        }

        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.text = spannable
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }
}
