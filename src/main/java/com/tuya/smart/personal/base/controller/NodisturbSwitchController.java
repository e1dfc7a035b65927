/*
 * Drives the no-disturb notification settings: the presenter reads switch rows from the model into
 * the view and forwards push-type toggles and the master switch to the model. It reloads the rows
 * whenever handleMessage sees a result code on the handler the model was given. Row taps open
 * either the alarm schedule, with the no-schedule case told apart by its subtitle, or the
 * more-settings page.
 */
package com.tuya.smart.personal.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.personal.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import unnamed.AppResources3;
import unnamed.NodisturbSwitchModelImpl;

public interface NodisturbSwitchController {

    interface NodisturbSwitchView extends IView {
        void onSwitchUpdated();
        void showMenus(List<MenuBean> menus);
        void showAlarmSchedule();
        void showAlarmScheduleNone();
        void showMoreSettings();
    }

    class NodisturbSwitchPresenter extends BasePresenter {

        private NodisturbSwitchView view;
        private INodisturbSwitchModel model;

        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            super(context);
            this.view = view;
            // The model receives the presenter's mHandler; the codes handled in handleMessage
            // below are the ones it acts on.
            model = new NodisturbSwitchModelImpl(context, mHandler);
        }

        public void loadSettings() {
            List<MenuBean> menuBeans = model.getSwitchMenus();
            view.showMenus(menuBeans);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            model.onDestroy();
        }

        public void handleMenuClick(Context context, MenuBean menuItem) {
            String tag = menuItem.getTag();

            final String TAG_ALARM_DND = "TAG_ALARM_DND";
            final String TAG_MORE = "TAG_MORE";

            switch (tag) {
                case TAG_ALARM_DND:
                    // The alarm row counts as having no schedule when its subtitle exactly equals
                    // the localized none text. Any other subtitle opens the schedule view.
                    if (context.getString(AppResources3.string.ty_message_alarm_dnd_schedule_none).contentEquals(menuItem.getSubTitle())) {
                        view.showAlarmScheduleNone();
                    } else {
                        view.showAlarmSchedule();
                    }
                    break;
                case TAG_MORE:
                    view.showMoreSettings();
                    break;
            }
        }

        public void onSwitchChanged(List<MenuBean> menuGroup, MenuBean menuItem, boolean checked) {
            String tag = menuItem.getTag();

            final String TAG_ALARM = "TAG_ALARM";
            final String TAG_FAMILY = "TAG_FAMILY";
            final String TAG_NOTIFY = "TAG_NOTIFY";

            // Each tag maps to one push type, and tags that match no case change nothing.
            switch (tag) {
                case TAG_ALARM:
                    model.setPushTypeEnabled(PushType.PUSH_ALARM, checked);
                    break;
                case TAG_FAMILY:
                    model.setPushTypeEnabled(PushType.PUSH_FAMILY, checked);
                    break;
                case TAG_NOTIFY:
                    model.setPushTypeEnabled(PushType.PUSH_NOTIFY, checked);
                    break;
                
            }
        }
        
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // An error shows the error text carried in the message's Result and then reloads
                // the rows from the model.
                case -100:
                    view.showToast(((Result) msg.obj).error);
                    loadSettings();
                    break;

                // Codes 909 and 100 only reload, while 101 tells the view a switch was updated
                // before reloading. The return value comes from the base presenter.
                case 909:
                case 100:
                    loadSettings();
                    break;
                case 101:
                    view.onSwitchUpdated();
                    loadSettings();
                    break;
            }
            return super.handleMessage(msg);
        }

        /**
         * Forwards the master no-disturb switch to the model; unlike the push-type toggles, it
         * carries no push type.
         */
        public void setNoDisturbEnabled(boolean checked) {
            model.setSwitchEnabled(checked);
        }

    }
}
