/*
 * Backs a guide screen that offers login and register entry points. initialState gives the
 * template a single flag telling whether the app's package name matches one fixed value.
 * buttonLayout captures the bottom button container and hands it to ButtonLayoutHelper for
 * adjustment. login and register each open the same login/register activity in the "style2"
 * layout. They differ only in the logintype entry, the title resource and the configuration entry
 * whose name is passed along.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.login.base.view.ILoginHelperView;

import java.util.HashMap;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.ButtonLayoutHelper;
import unnamed.ConfigManager;

public class GuideController extends ItemController implements ILoginHelperView {
    private ViewGroup mButtonLayout;
    public GuideController(MistItem item) {
        super(item);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject context = new TemplateObject();
        // The flag is true only on an exact package-name match and false for every other build.
        String packageName = mistItem.getMistContext().context.getPackageName();
        if("com.tuya.smart".equals(packageName)){
            context.put("isTuya",true);
        }else{
            context.put("isTuya",false);
        }
        return context;
    }

    public void onGuide(NodeEvent event, Object data) {

    }

    /**
     * 保存底部按钮容器并调整其布局
     */
    public void buttonLayout(NodeEvent event, Object data) {
        // A null view is ignored, leaving any previously captured container in place.
        if (event.view == null) {
            return;
        }
        mButtonLayout = (ViewGroup) event.view;
        ButtonLayoutHelper.adjustLayout(mButtonLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void login(NodeEvent event, Object data) {
        Map bundle = new HashMap();
        bundle.put("logintype","login");
        // The event's context is cast to Activity, so a non-Activity context fails here with
        // ClassCastException. The logintype map is passed through as extra data.
        ActivityUtils.startActivity(LoginRegisterActivity.class, (Activity) event.context.context,event.context.context.getString(R.string.login), ConfigManager.getInstance().getConfig().getLogin().getName(),"",
                bundle,false,false, "style2",0);
    }

    public void register(NodeEvent event, Object data) {
        Map bundle = new HashMap();
        bundle.put("logintype","register");
        ActivityUtils.startActivity(LoginRegisterActivity.class, (Activity) event.context.context,event.context.context.getString(R.string.login_register), ConfigManager.getInstance().getConfig().getRegister().getName(),"",
                bundle,false,false, "style2",0);
    }

    public void stop() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
