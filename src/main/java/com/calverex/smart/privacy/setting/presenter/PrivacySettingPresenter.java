/*
 * Drives the privacy settings list. loadData asks the model to check authorization status, the
 * model answers through the presenter's handler, and handleMessage stores a menu list and pushes
 * the rows to the view. buildUiItems turns each MenuBean into a row bean chosen by its tag.
 * getDelegates supplies the row types, whose listeners map a row back to its MenuBean by tag.
 * Switch toggles become model calls that write data authorization or personalized ads, and taps on
 * the privacy policy or user agreement open their URL through UrlRouter. menuList is the state
 * shared by handleMessage, getUiItems and the listener classes, so lookups use the list stored
 * most recently.
 */
package com.calverex.smart.privacy.setting.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.R;
import com.calverex.smart.privacy.setting.model.IPrivacySettingModel;
import com.calverex.smart.privacy.setting.model.PrivacySettingModel;
import com.calverex.smart.privacy.setting.plug.PrivacySettingBean;
import com.calverex.smart.privacy.setting.view.IPrivacySettingView;
import com.calverex.smart.privacy.setting.widget.list.SwitchPanelBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;

import unnamed.SwitchDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.icontitle.IconTitleBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingPresenter extends BasePresenter {
    private IPrivacySettingModel model;
    private IPrivacySettingView view;
    /**
     * Assigned only in handleMessage and read by the listener classes in this package. It is null
     * until the first model message, and buildUiItems turns null into an empty row list.
     */
    List<MenuBean> menuList;
    private Context context;

    public PrivacySettingPresenter(Context context, IPrivacySettingView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The model gets mHandler, so its results come back as messages to handleMessage rather
        // than as direct calls.
        model = new PrivacySettingModel(context, mHandler);
    }

    /** Asks the model for the authorizations; the rows are shown when they come. */
    public void loadData() {
        model.checkAuthStatus();
    }

    /**
     * The page's row types: spacers, switch rows (their toggles to onSwitchChanged) and text
     * rows, icon rows among them (a tap opens the policy or agreement).
     */
    public List<BaseUIDelegate> getDelegates() {
        List<BaseUIDelegate> delegates = new ArrayList<>();
        EmptyDelegate empty = new EmptyDelegate(context);
        empty.setHolderViewListener(new PrivacySettingPresenter$4());
        delegates.add(empty);
        SwitchDelegate switches = new SwitchDelegate(context);
        PrivacySettingPresenter$2 onSwitch = new PrivacySettingPresenter$2(this);
        // SwitchDelegate's listener is adapted to PrivacySettingPresenter$2 by casting each bean
        // to SwitchTextBean, so the switch rows must carry beans of that type.
        switches.setSwitchListener(bean -> onSwitch.onSwitched((SwitchTextBean) bean));
        delegates.add(switches);
        PrivacySettingPresenter$3 onClick = new PrivacySettingPresenter$3(this);
        ClickableTextUIDelegate texts = new ClickableTextUIDelegate(context);
        texts.setOnItemClickListener(onClick);
        delegates.add(texts);
        return delegates;
    }

    /**
     * Builds the row beans in menu order and skips menus with an empty tag. For example,
     * [empty_space, marketing_push with switch mode 1, menu_notification as the last menu] gives a
     * spacer 16 high, a checked SwitchPanelBean and a PrivacySettingBean without a divider.
     */
    private List<IUIItemBean> buildUiItems(List<MenuBean> menuBeans){
        List<IUIItemBean> tempUiBeans = new ArrayList<>();
        // A null or empty input yields a new empty list rather than null.
        if(menuBeans==null||menuBeans.size()<=0){
            return tempUiBeans;
        }
        // The loop is indexed because the divider rule compares i with the last index of the
        // input.
        for(int i=0;i<menuBeans.size();i++){
            MenuBean menuBean=menuBeans.get(i);
            if(TextUtils.isEmpty(menuBean.getTag())){
                continue;
            }
            // Tags are matched exactly here, while onSwitchChanged and openLink test them with
            // contains.
            switch (menuBean.getTag()) {
                case "empty_space":
                    EmptyBean uiBean1 = new EmptyBean();
                    uiBean1.setBackgroundRes(com.calverex.smart.base.R.color.h);
                    uiBean1.setHeight(16);
                    tempUiBeans.add(uiBean1);
                    break;
                case "marketing_push":
                    SwitchPanelBean uiBean3 = new SwitchPanelBean();
                    uiBean3.setTitle(menuBean.getTitle());
                    // Only switch mode 1 shows as checked; 0 or any other value leaves the switch
                    // off.
                    uiBean3.setChecked(menuBean.getSwitchMode() == 1);
                    // The subtitle is copied only when it is non-empty; otherwise the bean's
                    // subtitle stays unset.
                    if(!TextUtils.isEmpty(menuBean.getSubTitle())){
                        uiBean3.setSubTitle(menuBean.getSubTitle().toString());
                    }
                    uiBean3.setSwitchSubTitle(menuBean.getSwitchSubTitle());
                    uiBean3.setTag(menuBean.getTag());
                    tempUiBeans.add(uiBean3);
                    break;
                case "data_authorization":
                    SwitchPanelBean uiBean4 = new SwitchPanelBean();
                    uiBean4.setTitle(menuBean.getTitle());
                    if(!TextUtils.isEmpty(menuBean.getSubTitle())){
                        uiBean4.setSubTitle(menuBean.getSubTitle().toString());
                    }
                    uiBean4.setChecked(menuBean.getSwitchMode() == 1);
                    uiBean4.setSwitchSubTitle(menuBean.getSwitchSubTitle());
                    uiBean4.setTag(menuBean.getTag());
                    tempUiBeans.add(uiBean4);
                    break;
                case "menu_notification":
                case "menu_tag_privacy":
                    // Notification and privacy-tag menus share one row type, which carries the
                    // title, the content description and a state that is on only for switch mode
                    // 1.
                    boolean state = menuBean.getSwitchMode() == 1;
                    PrivacySettingBean uiBean = new PrivacySettingBean(menuBean.getTitle(), menuBean.getSubTitleContentDesc(), state);
                    // The divider test uses the position in menuBeans, not in the output. With
                    // menus [menu_notification, a menu with an empty tag], the notification row
                    // keeps its divider even though no row follows it.
                    if(i==menuBeans.size()-1){
                        uiBean.setShowDivider(false);
                    }else{
                        uiBean.setShowDivider(true);
                    }
                    uiBean.setTag(menuBean.getTag());
                    tempUiBeans.add(uiBean);
                    break;
                case "privacy_policy":
                    ClickableTextBean uiBean5 = new ClickableTextBean();
                    uiBean5.setTitle(menuBean.getTitle());
                    // The tag is set to the literal key rather than copied from the menu; openLink
                    // tests for that key.
                    uiBean5.setTag("privacy_policy");
                    tempUiBeans.add(uiBean5);
                    break;
                case "user_agreement":
                    ClickableTextBean uiBean6 = new ClickableTextBean();
                    uiBean6.setTitle(menuBean.getTitle());
                    uiBean6.setTag("user_agreement");
                    tempUiBeans.add(uiBean6);
                    break;
                default:
                    // Unknown tags become an icon row when the menu has a positive icon resource,
                    // and a plain clickable text row otherwise. Both keep the menu's tag for the
                    // listeners' lookup.
                    if(menuBean.getIconResId() > 0){
                        IconTitleBean uiBean2 = new IconTitleBean();
                        uiBean2.setIconRes(menuBean.getIconResId());
                        uiBean2.setTitle(menuBean.getTitle());
                        uiBean2.setTag(menuBean.getTag());
                        tempUiBeans.add(uiBean2);
                    } else {
                        ClickableTextBean uiBean2 = new ClickableTextBean();
                        uiBean2.setTitle(menuBean.getTitle());
                        uiBean2.setTag(menuBean.getTag());
                        tempUiBeans.add(uiBean2);
                    }
                    break;
            }
        }
        return tempUiBeans;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        // 1 and 64 reload the base menus; 2 reports the error and reloads the full menu list
        switch (msg.what) {
            case 1:
            case 64:
                menuList = model.getBaseMenus();
                // The rows are rebuilt from the menuList just stored, so the view and the
                // listeners' tag lookups work from the same list.
                view.showMenuItems(getUiItems());
                break;
            case 2:
                menuList = model.getMenuItems(false, false);
                // The error is shown first, and the list from getMenuItems(false, false) still
                // fills the page afterwards.
                view.showError(result.getErrorCode(), result.getError());
                view.showMenuItems(getUiItems());
                break;
        }
        // Every message, whether handled here or not, also goes to BasePresenter's handleMessage,
        // and that result is returned.
        return super.handleMessage(msg);
    }

    /**
     * Builds new beans from the current menuList on each call; nothing is cached.
     */
    public List<IUIItemBean> getUiItems() {
        return  buildUiItems(menuList);
    }

    void onSwitchChanged(MenuBean bean, boolean checked){
        new StringBuilder().append("onSwitchChecked: ").append(bean.getTag()).append(", state: ").append(checked);

        // Tags are tested with contains, and data_authorization is checked first. A tag holding
        // both keys changes only data authorization, and any other tag changes nothing.
        String type = bean.getTag();
        if(type.contains("data_authorization")){
            model.setPrivacyEnabled(checked);
        } else if(type.contains("marketing_push")){
            model.setPersonalizedAds(checked);
        }
    }


    void onMenuItemClick(MenuBean bean){
    }


    void openLink(MenuBean bean){
        String type = bean.getTag();
        // Only tags containing privacy_policy or user_agreement open anything; other text rows
        // stop here.
        if(!type.contains("privacy_policy") && !type.contains("user_agreement")){
            return;
        }
        if (TextUtils.isEmpty(bean.getUri())){
            return;
        }
        String path = bean.getUri();
        // Only http, https and file URIs are routed. A URI with any other form, such as a bare
        // path, is dropped without feedback.
        if(path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            Bundle bundle=new Bundle();
            bundle.putString("Title", bean.getTitle());
            bundle.putString("needTaken", "0");
            UrlRouter.openUrl(context, path, bundle);

            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
