/*
 * Joins the no-disturb switch screen to its model through a presenter. The view side only takes
 * navigation calls, a menu refresh and three menu lists. The presenter builds NodisturbSwitchModel
 * with the handler from BasePresenter. handleMessage then reacts to the codes it receives by
 * re-reading the repeat, once and main menus and passing them to showMenus. Menu taps go by tag to
 * view navigation, and switch toggles go by tag to model.setPushSwitch.
 */
package com.calverex.smart.message.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface NodisturbSwitchController {
    interface NodisturbSwitchView extends IView {
        void openDndSettings();
        void openAlarmSettings(String tag);
        void openMoreSettings();
        void openSystemAlarmSettings();
        void showMenus(List<MenuBean> repeatMenus, List<MenuBean> onceMenus, List<MenuBean> mainMenus);
        void refreshUi();
    }

    class NodisturbSwitchPresenter extends BasePresenter {
        private NodisturbSwitchView view;
        private INodisturbSwitchModel model;
        private Context context;
        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            super(context);
            this.view = view;
            this.context = context;
            // The model is given mHandler, and handleMessage below is this presenter's entry point
            // for that handler.
            model = new NodisturbSwitchModel(context, mHandler);
        }

        public void onRefresh(){
            // Only asks the view to redraw; it neither reloads nor re-reads the menus.
            view.refreshUi();
        }

        public void refreshView(){
            // All three lists are read fresh from the model on each call and handed over together.
            List<MenuBean> repeatMenus = model.getRepeatMenus();
            List<MenuBean> onceMenus = model.getOnceMenus();
            List<MenuBean> mainMenus = model.getMainMenus();
            view.showMenus(repeatMenus, onceMenus, mainMenus);
        }

        /**
         * LoadSwitches
         */
        public void loadSwitches(){
           // Returns nothing; menus reach the view only when handleMessage calls refreshView.
           model.reload();
        }

        public void handleMenuClick(Context context, MenuBean menuBean){
            // Phone and message tags share one settings screen and pass the tag along. Tags not
            // listed here are ignored.
            switch (menuBean.getTag()){
                case "TAG_ALARM_PHONE":
                case "TAG_ALARM_MESSAGE":
                    view.openAlarmSettings(menuBean.getTag());
                    break;
                case "TAG_ALARM_DND":
                    view.openDndSettings();
                    break;
                case "TAG_MORE":
                    view.openMoreSettings();
                    break;
                case "TAG_ALARM_SYSTEM":
                    view.openSystemAlarmSettings();
                    break;
            }
        }

        public void updatePushSwitch(MenuBean menuBean, boolean isChecked){
            // Maps each push menu tag to its PushType; any other tag changes nothing.
            switch (menuBean.getTag()){
                case "TAG_FAMILY":
                    model.setPushSwitch(PushType.PUSH_FAMILY, isChecked);
                    break;
                case "TAG_ALARM":
                    model.setPushSwitch(PushType.PUSH_ALARM, isChecked);
                    break;
                case "TAG_NOTIFY":
                    model.setPushSwitch(PushType.PUSH_NOTIFY, isChecked);
                    break;
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Carries a Result with the error to show. The menus are still redrawn from the
                // model afterwards.
                case -100:
                    Result errorResult = (Result) msg.obj;
                    NetworkErrorHandler.showErrorTip(context, errorResult.errorCode, errorResult.error);
                    refreshView();
                    break;
                case 909:
                    refreshView();
                    break;
                case 100:
                case 101:
                    refreshView();
                    break;
                case 102:
                    Result success = (Result) msg.obj;
                    // obj must be a non-null Boolean because the cast unboxes it. true clears the
                    // stored home_nodisturb_content value to an empty string.
                    if ((boolean)success.getObj()) {
                        ThingSecurityUserSharePreferenceUtil.set("home_nodisturb_content", "");
                    }
                    AbsDeviceListService service = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());
                    // Each link is null-checked, so a missing service, config or refresh action
                    // just skips the refresh.
                    if(service!=null && service.getCurrentConfig()!=null && service.getCurrentConfig().getRefreshAction() != null) {
                        // Ask the device list to refresh
                        service.getCurrentConfig().getRefreshAction().refresh(true, false);
                    }
                    refreshView();
                    break;
            }
            // Every code, handled or not, still goes to the base class, and its return value is
            // used.
            return super.handleMessage(msg);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The base presenter is torn down before the model.
            model.onDestroy();
        }
    }
}
