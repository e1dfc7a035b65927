/*
 * Defines the contract between the do-not-disturb switch screen and its presenter. The view only
 * shows menus and opens other screens. The presenter turns row clicks and switch toggles into
 * calls on an INodisturbSwitchModel, which it builds with its own mHandler. handleMessage answers
 * each listed message code by rebuilding the menu from model.getMenuList(). Rows are told apart
 * only by their tag strings, so the view, model and presenter must agree on tags such as
 * TAG_NOTIFY and TAG_ALARM_DND. onDestroy releases the model together with the presenter.
 */
package com.tuya.smart.message.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import unnamed.ResourceStrings;

public interface NodisturbSwitchController {

    interface NodisturbSwitchView extends IView {
        void showLoading();

        void showMenus(List<MenuBean> menuBeans);

        void openDndSettings();

        void openDndSchedule();

        void openDndScheduleNone();

        void openMoreSettings();
    }

    class NodisturbSwitchPresenter extends BasePresenter {

        public NodisturbSwitchView view;
        public INodisturbSwitchModel model;
        public Context context;

        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            super(context);
            this.view = view;
            this.context = context;
            // The model is given the presenter's handler, whose messages reach handleMessage
            // below.
            model = new NodisturbSwitchModel(context, mHandler);
        }

        /**
         * Returns true only when the current user and its domain both exist and the domain's
         * region code equals "AY". A missing user or domain gives false.
         */
        public Boolean isAyRegion() {
            User user = ThingHomeSdk.getUserInstance().getUser();
            if (user == null)
                return false;
            if (user.getDomain() == null)
                return false;
            if ("AY".equals(user.getDomain().getRegionCode())) {
                return true;
            }
            return false;
        }

        public void changeNoDisturb(boolean checked) {
            model.setNoDisturb(checked);
        }

        public void onMoreClick() {
            view.openDndSettings();
        }

        public void onMenuClick(Context context, MenuBean item) {
            switch (item.getTag()) {
                case "TAG_MORE":
                    view.openMoreSettings();
                    break;
                case "TAG_ALARM_DND":
                    // The target screen depends on whether the row's subtitle reads as the
                    // localized "no schedule" text. contentEquals compares characters, so an
                    // HTML-styled subtitle with the same text still matches.
                    if (context.getString(ResourceStrings.ty_message_alarm_dnd_schedule_none).contentEquals(item.getSubTitle())) {
                        view.openDndScheduleNone();
                    } else {
                        view.openDndSchedule();
                    }
                default:
                    break;
            }
        }

        /**
         * Only the three push tags map to a PushType. Any other tag, including the do-not-disturb
         * rows, changes nothing here.
         */
        public void onMenuSwitchChanged(List<MenuBean> data, MenuBean item, boolean newState) {
            switch (item.getTag()) {
                case "TAG_NOTIFY":
                    model.setPushSwitch(PushType.PUSH_NOTIFY, newState);
                    break;
                case "TAG_ALARM":
                    model.setPushSwitch(PushType.PUSH_ALARM, newState);
                    break;
                case "TAG_FAMILY":
                    model.setPushSwitch(PushType.PUSH_FAMILY, newState);
                    break;
                default:
                    break;
            }
        }

        /**
         * Takes the model's current list as returned and hands it straight to the view; every
         * handled message ends here.
         */
        public void loadMenus() {
            List<MenuBean> data = model.getMenuList();
            view.showMenus(data);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Every listed code rebuilds the menu list. For -100, the error code and text from the
            // Result in msg.obj are shown first, and for 101 the loading state is shown first.
            // Every message, listed or not, is also passed to the base handler.
            switch (msg.what) {
                case 100:
                    loadMenus();
                    break;
                case -100:
                    Result result = (Result) msg.obj;
                    NetworkErrorHandler.showError(context, result.errorCode, result.error);
                    loadMenus();
                    break;
                case 909:
                    loadMenus();
                    break;
                case 101:
                    view.showLoading();
                    loadMenus();
                    break;
                default:
                    break;
            }
            return super.handleMessage(msg);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            model.onDestroy();
        }
    }
}
