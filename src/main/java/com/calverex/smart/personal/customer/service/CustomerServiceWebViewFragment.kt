/*
 * Hosts the customer-service web chat in a WebViewFragment and builds the chat URL from the
 * logged-in user when no Uri argument was given. In onCreate the visual media picker is registered
 * first, then the URL is filled in, and only then does the base class run. createChromeClient
 * hands that picker to a CustomerServiceChromeClient and keeps the client so picker results can
 * reach it. onDestroyView drops the kept client and root view.
 */
package com.calverex.smart.personal.customer.service

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.jsbridge.R
import com.calverex.smart.jsbridge.base.webview.WebViewFragment
import com.calverex.smart.jsbridge.client.ThingChromeClient
import com.calverex.smart.jsbridge.client.ThingWebViewClient
import com.calverex.smart.jsbridge.runtime.HybridContext
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.customer.service.common.Constants

class CustomerServiceWebViewFragment : WebViewFragment() {

    private lateinit var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private var chromeClient: CustomerServiceChromeClient? = null
    private var rootView2: View? = null

    companion object {
        /**
         * Builds the fragment with fixed flag arguments for the base class; no Uri is set, so
         * onCreate fills in the chat URL.
         */
        fun createInstance(): CustomerServiceWebViewFragment {
            val fragment = CustomerServiceWebViewFragment()
            val args = Bundle().apply {
                putBoolean("enablePageLoading", true)
                putBoolean("disableBackPressed", true)
                putBoolean("tab_mode", true)
                putBoolean("enableResetTitle", true)
                putBoolean("Toolbar", false)
                putBoolean("enableLeftArea", false)
                putBoolean("enableRightMenu", false)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun registerMediaPicker() {
        mediaPickerLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            deliverMediaResult(this, uri)
        }
    }

    /**
     * Runs on each picker result; uri is null when nothing was picked, and the result is dropped
     * when chromeClient is null, as it is after onDestroyView.
     */
    private fun deliverMediaResult(fragment: CustomerServiceWebViewFragment, uri: Uri?) {
        val chromeClient = this@CustomerServiceWebViewFragment.chromeClient

        chromeClient?.onMediaSelected(uri)
    }

    override fun createChromeClient(context: HybridContext?): ThingChromeClient? {
        return CustomerServiceChromeClient(context).apply {
            // mediaPickerLauncher is lateinit, so this depends on onCreate having called
            // registerMediaPicker first, or an UninitializedPropertyAccessException is thrown.
            setMediaPickerLauncher(mediaPickerLauncher)
            chromeClient=this
        }
    }

    override fun createWebViewClient(context: HybridContext?): ThingWebViewClient? {
        return CustomerServiceWebViewClient(context)
    }

    override fun isPadAdapterEnabled(): Boolean {
        return ThingSplitController.isSplitMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
       registerMediaPicker()
        val uri = arguments?.getString("Uri")
        // A null user or field becomes the text null through toString, and putString does nothing
        // when arguments is null; the URL is written before super.onCreate so it is already in
        // arguments when the base class runs.
        if(uri.isNullOrEmpty()){
            val userAlias =
                UserProxy.getUser()?.user?.userAlias.toString()
            val nickName = UserProxy.getUser()?.user?.nickName.toString()
            val url ="${Constants.buildPushUrl(userAlias,nickName)}&isShowHomeBack=0"
            arguments?.putString("Uri",url)
        }
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView2 =super.onCreateView(inflater, container, savedInstanceState)
        val idResLowerA =rootView2?.findViewById<FrameLayout?>(R.id.idResLowerA)
        idResLowerA?.visibility =View.GONE

        return rootView2
    }


    /**
     * With both references cleared, picker results that arrive after the view is gone are ignored
     * in deliverMediaResult.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chromeClient=null
        rootView2=null
    }

}
