/*
 * Manages popup web views for a hybrid page: JavaScript creates a popup, shows it as a dialog,
 * closes the dialog and destroys it. create builds a ThingWebview in a posted task and stores it
 * in mPopWebViewMap under an id such as popId1, but returns that id at once, so show and destroy
 * find the view only after that task has run. show registers a callback on mSimpleDataBus that
 * forwards values to the caller as progress data, then sizes and shows a PopupDialog that wraps
 * the stored view and unregisters the callback on dismiss. close dismisses the dialog by tag and
 * leaves the web view in place, destroy removes and destroys it, and host destruction destroys
 * every view still in the map.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.data.CreateData;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.data.ShowData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.view.ThingWebview;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.PopupDialog;
import unnamed.PopupPageListener;
import unnamed.PopupWebViewClient;
import unnamed.SimpleDataBus;
import unnamed.WebHeaders;

public class PopupJSComponent extends JSComponent implements LifecycleEventListener {

    /**
     * Counter for popup ids, incremented before each id is built, so the first id is popId1; the
     * atomic increment keeps ids distinct even if create runs concurrently.
     */
    private AtomicInteger mIndex = new AtomicInteger();

    /**
     * Popup web views keyed by popup id; create, destroy and show touch it only inside posted
     * tasks, and onHostDestroy reads it directly.
     */
    private HashMap<String, ThingWebview> mPopWebViewMap = new HashMap<>();

    /**
     * Keyed by popup id: show registers a callback here, and the same bus is handed to every popup
     * page's listener.
     */
    private SimpleDataBus mSimpleDataBus = new SimpleDataBus();

    public static final String POP_ID_PREFIX = "popId";

    public PopupJSComponent(HybridContext context) {
        super(context);
        // Registering as a lifecycle listener lets onHostDestroy release the popup web views when
        // the host is destroyed.
        context.registerLifecycleCallback(this);
    }

    @JavascriptInterface
    public ResponseData create(Object options) {
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        if (options != null && mContext != null) {
            // options is parsed from its string form into CreateData, whose url is loaded and
            // whose data goes to the page listener.
            final CreateData data = JSON.parseObject(options.toString(), CreateData.class);
            mIndex.incrementAndGet();
            // Concatenation uses the AtomicInteger's current value, e.g. after two creates the id
            // is popId2.
            final String popupId = POP_ID_PREFIX + mIndex;
            mContext.post(new Runnable() {
                @Override
                public void run() {
                    // The view is built and stored in the posted task, so the id returned below
                    // may not be in the map yet when this method returns.
                    ThingWebview webView = new ThingWebview(mContext);
                    webView.setWebViewClient(new PopupWebViewClient(new PopupPageListener(popupId, data.data, mContext.getActivity(), mSimpleDataBus)));
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            // Returning false leaves console messages to the default handling.
                            return false;
                        }
                    });
                    // Loading starts as soon as the view is built, before any show call puts it in
                    // a dialog.
                    webView.loadUrl(data.url, WebHeaders.create());
                    mPopWebViewMap.put(popupId, webView);
                }
            });
            HashMap<String, String> result = new HashMap<>();
            result.put("popupId", popupId);
            response.setData(result);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            int errorCode;
            // A null context gives container-invalid, while null options with a context present
            // gives args-invalid.
            if (options == null || mContext == null) {
                errorCode = ErrorResponseData.RESPONSE_ARGS_INVALID;
                if (null == mContext) {
                    errorCode = ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID;
                }
            } else {
                errorCode = ErrorResponseData.RESPONSE_ARGS_INVALID;
            }
            errorResponseData.setErrorCode(errorCode);
            response = errorResponseData;
        }

        return response;
    }


    @JavascriptInterface
    public ResponseData destroy(Object options) {
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        if (options != null) {
            JSONObject object = JSON.parseObject(options.toString());
            final String popupId = object.getString("popupId");
            // A missing or empty popupId posts nothing but still reports success.
            if (!TextUtils.isEmpty(popupId)) {
                mContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove drops the entry and returns the view in one step, so a second
                        // destroy for the same id finds nothing and does nothing.
                        WebView webView = mPopWebViewMap.remove(popupId);
                        if (webView != null) {
                            webView.destroy();
                        }
                    }
                });
            }
        } else {
            // Reached only when options is null; the code depends on whether a context exists.
            int errorCode = ErrorResponseData.RESPONSE_ARGS_INVALID;
            if (mContext == null) {
                errorCode = ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID;
            }
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(errorCode);
            response = errorResponseData;
        }
        return response;
    }

    @JavascriptInterface
    public void show(Object options, final CompletionHandler handler) {
        if (options != null) {
            final ShowData showData = JSON.parseObject(options.toString(), ShowData.class);
            if (mContext != null && mContext.getActivity() != null
                    && showData != null && !TextUtils.isEmpty(showData.popupId)) {
                // Registered on the calling thread before the dialog task is posted; only the
                // first argument of each bus event is forwarded, and events without arguments are
                // dropped.
                mSimpleDataBus.register(showData.popupId, new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        if (args != null && args.length > 0) {
                            handler.setProgressData(args[0]);
                        }
                    }
                });
                mContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // An id that has not been created yet, or was already destroyed, shows no
                        // dialog.
                        if (mPopWebViewMap.containsKey(showData.popupId)) {
                            final FragmentManager fragmentManager = mContext.getActivity().getFragmentManager();
                            // Any existing dialog found under this popup id as its tag is
                            // dismissed before the new one is shown.
                            DialogFragment finded = (DialogFragment) fragmentManager.findFragmentByTag(showData.popupId);
                            if (null != finded) {
                                finded.dismiss();
                            }
                            PopupDialog popupDialog = new PopupDialog();

                            final int specificWidth, specificHeight;
                            // width and height are fractions of the screen and 0 means full size;
                            // e.g. width 0.8 on a screen 1080 pixels wide gives 864, with any
                            // fraction cut off by the int cast.
                            if (showData.width == 0) {
                                specificWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                            } else {
                                specificWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * showData.width);
                            }
                            if (showData.height == 0) {
                                specificHeight = mContext.getResources().getDisplayMetrics().heightPixels;
                            } else {
                                specificHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * showData.height);
                            }

                            // The dialog wraps the stored web view, so page state from create
                            // survives between show and close.
                            PopupDialog.Builder builder = new PopupDialog.Builder()
                                    .setPosition(showData.position)
                                    .setHeight(specificHeight)
                                    .setWidth(specificWidth)
                                    .setMask(showData.mask)
                                    .setMaskClosable(showData.maskClosable)
                                    .setTransparent(showData.transparent)
                                    .setPopupId(showData.popupId)
                                    .setWebView(mPopWebViewMap.get(showData.popupId));
                            popupDialog.show(fragmentManager, builder);

                            // On dismissal the bus callback for this id is unregistered, so later
                            // values from the page no longer reach this handler.
                            popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    mSimpleDataBus.unregister(showData.popupId);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public ResponseData close(Object options) {
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        if (mContext != null && mContext.getActivity() != null && options != null) {
            JSONObject object = JSON.parseObject(options.toString());
            // maskValue holds the popupId read from options.
            final String maskValue = object.getString("popupId");
            mContext.post(new Runnable() {
                @Override
                public void run() {
                    // Only the dialog is dismissed; the web view stays in mPopWebViewMap, so a
                    // later show can display it again until destroy is called.
                    if (!TextUtils.isEmpty(maskValue)) {
                        FragmentManager fragmentManager = mContext.getActivity().getFragmentManager();
                        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(maskValue);
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                    }
                }
            });

        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            // A null context reports container-invalid, and with a context present, a missing
            // activity or null options both report args-invalid.
            errorResponseData.setErrorCode(mContext == null ? ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID : ErrorResponseData.RESPONSE_ARGS_INVALID);
            response = errorResponseData;
        }
        return response;
    }


    /**
     * Resume, pause and stop need no work here; only host destruction releases the popups.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        // Each stored web view is destroyed when the host is destroyed.
        if (mPopWebViewMap.size() > 0) {
            for (Map.Entry<String, ThingWebview> entry : mPopWebViewMap.entrySet()) {
                entry.getValue().destroy();
            }
        }
    }


    @Override
    public String getName() {
        // Name under which the bridge registers the popup methods.
        return "plugin.popup";
    }


}
