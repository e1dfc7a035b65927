/*
 * Drives the custom cloud-storage panel area. It queries cloud info through the presenter's custom
 * listener, shows the returned description as a timed tip, and later sends the stored url to the
 * miniApp route on request. Tag handling goes to a CloudTagsForCustomAssist built in the
 * constructor, so loadTags, refreshTags and updateConfig only forward to it. cloudInfo stays null
 * until a query succeeds, so openCloudMiniApp does nothing before loadCloudInfo has returned data.
 * All views are looked up in rootView, which must already contain them when the constructor runs.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

public class CloudCustomAssist {

    private final String TAG = "[STORAGE][CLOUD]CloudCustomAssist";

    private Activity activity;
    private final View rootView;
    private FrameLayout tipContainer;
    private TextView tipText;
    private View hideView;
    private Runnable hideTipRunnable;

    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter;

    private final CloudTagsForCustomAssist tagsAssist;

    private ICameraStorageCustomListener.CloudInfo cloudInfo;

    public CloudCustomAssist(Activity activity, View rootView, int mStyle, ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter,  @NonNull ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        this.activity = activity;
        this.rootView = rootView;
        this.presenter = presenter;
        // The tag helper gets the same presenter and click listener, so tag actions and cloud info
        // requests reach one presenter.
        tagsAssist = new CloudTagsForCustomAssist(activity, mStyle, presenter, viewClickListener);
        // Views are looked up once here; every later method uses these cached references.
        initViews();
    }

    private void initViews() {
        tipText = findView(R.id.p);
        tipContainer = findView(R.id.V);
        hideView = findView(R.id.j0);
    }

    /**
     * The return type is inferred at each call site, so the cast happens on assignment and a view
     * of another type there throws ClassCastException.
     */
    private  <T extends View> T findView(int id){
        return rootView.findViewById(id);
    }

    /**
     * Acts only when info.show is true; a false flag leaves the tip as it was. The url is kept as
     * the view's tag next to the text.
     */
    private void showCloudInfo(ICameraStorageCustomListener.CloudInfo info){
        if(info.show){
            tipText.setText(info.description);
            tipText.setTag(info.url);
            tipText.setVisibility(View.VISIBLE);
            tipText.bringToFront();
            // hide the tip again after the configured duration
            tipText.removeCallbacks(hideTipRunnable);
            // Replaces the runnable removed just above, so an earlier timer cannot hide a newer
            // tip early: tips shown at 0s and 1s with durationMs 3000 hide at 4s, not at 3s.
            hideTipRunnable = new Runnable() {
                @Override
                public void run() {
                    tipText.setVisibility(View.GONE);
                }
            };
            tipText.postDelayed(hideTipRunnable, info.durationMs);
        }
    }

    /**
     * Raises the tip again only while it is visible, so a view brought to front later does not
     * cover it; a hidden tip is left as it is.
     */
    public void bringTipToFront(){
        if(tipText.getVisibility()==View.VISIBLE){
            tipText.bringToFront();
        }
    }

    public void openCloudMiniApp(Context context){
        // Without a successful query there is no url to open, so the call returns without routing.
        if(cloudInfo==null){
            return;
        }
        String url = cloudInfo.url;

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        UrlRouter.execute(new UrlBuilder(context, "miniApp").putExtras(bundle));
    }

    public void loadCloudInfo(){
        // On failure only a log entry is made and cloudInfo keeps its earlier value.
        presenter.getCloudCustomListener().queryCloudInfo(new ICameraStorageCustomListener.QueryCloudInfoCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                L.e(TAG,"onFailure, errorCode: "+errCode + ",errorMsg: "+errMsg);
            }

            @Override
            public void onSuccess(ICameraStorageCustomListener.CloudInfo info) {
                // Assigned before the null check, so a null result clears earlier info and makes
                // openCloudMiniApp return early.
                cloudInfo = info;
                L.e(TAG,"onSuccess, info: "+ info);
                if(info!=null){
                    showCloudInfo(info);
                }
            }
        });
    }

    public void loadTags(){
        tagsAssist.reloadTags();
    }

    public void refreshTags(){
        tagsAssist.notifyTagsChanged();
    }

    /**
     * The null check lives in bindConfig, so even a null config shows the tip container and hides
     * hideView here.
     */
    public void updateConfig(DetectConfigBean config){
        tagsAssist.bindConfig(config);
        tipContainer.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
    }
}
