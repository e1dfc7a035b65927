/*
 * Presents the camera function list. It owns a CameraFuncModel bound to this handler and finds a
 * func by row id so that func can act. Results come back as handler messages. handleMessage turns
 * those codes into a night-mode picker, a jump to the talk-mode or device-volume screen, or a list
 * refresh, with a toast for 119 and 120. Codes it does not know go to the base class. The picker
 * is a bottom sheet whose choice goes to mModel.chooseNightMode.
 */
package com.tuya.smart.camera.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.TOCODeviceVolumeActivity;
import com.tuya.smart.camera.activity.TalkModeActivity;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.CameraFuncModel;
import com.tuya.smart.camera.model.ICameraFuncModel;
import com.tuya.smart.camera.utils.WidgetUtil;
import com.tuya.smart.camera.view.IBaseListView;
import com.syteno.stencil.adapter.ActionSheetAdapter;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

import unnamed.DialogUtils;
import com.calverex.smart.utils.ToastUtil;

/**
 * 封装相机点击功能
 */

public class CameraFunctionPresenter extends BasePresenter {

    private Context mContext;
    private IBaseListView mView;
    private ICameraFuncModel mModel;

    public CameraFunctionPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        // The codes in handleMessage are the ones the model and its funcs send to this mHandler.
        mModel = new CameraFuncModel(context, mHandler, devId);
    }

    public void onClick(String id) {
        /**
         * 当前model中可过滤
         */
        ICameraFunc func = mModel.getCameraFuncById(id);
        // Ids the model does not know are dropped, and loading is not shown for them.
        if (func != null) {
            mView.showLoading();
            func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    public void onSwitched(String id, boolean isOpen) {
        ICameraFunc func = mModel.getCameraFuncById(id);
        // Switches pass the new state to the func but do not show loading.
        if (func != null) {
            func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 109:
                mView.hideLoading();
                // The context is cast to Activity, so this presenter must be built with an
                // Activity or message 109 throws ClassCastException.
                chooseNightMode((Activity) mContext);
                break;
            case 110:
                //nothing
                break;
            case 121:
                // The view navigates first, and loading is hidden afterwards. Case 122 does the
                // same for the volume screen.
                mView.gotoActivity(TalkModeActivity.getGotoTalkModeActivityIntent(mModel.getDevId(), mContext));
                mView.hideLoading();
                break;
            case 122:
                Intent intent = TOCODeviceVolumeActivity.getGotoTOCODeviceVolumeActivityIntent(mModel.getDevId(), mContext);
                mView.gotoActivity(intent);
                mView.hideLoading();
                break;
            case 112:
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 119:
                ToastUtil.showToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 120:
                ToastUtil.showToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            default:
                // Unknown codes return the base result. Every handled code falls out of the switch
                // and returns true.
                return super.handleMessage(msg);
        }
        return true;
    }

    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void chooseNightMode(Activity activity) {
        ArrayList<PanelMenuBean> menuList = WidgetUtil.getCameraSetNightModeMenu();

        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with no parent because it becomes the dialog's content.
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_action_sheet, null);
        final ListView listView = (ListView) dialogLayout.findViewById(R.id.dialog_action_sheet);
        final TextView tv_cancel = (TextView) dialogLayout.findViewById(R.id.dialog_action_sheet_cancel);

        final ActionSheetAdapter adapter = new ActionSheetAdapter(menuList, activity);
        listView.setAdapter(adapter);

        final Dialog dialog = DialogUtils.createDialog(mContext, dialogLayout, R.style.Theme_BottomDialog);
        final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu ids 4, 2 and 0 map to OPEN, CLOSE and AUTO. For example, id 2 sends
                // NightStatusMode.CLOSE. Any other id leaves mode null, and nothing is sent,
                // although loading has already been shown.
                int itemId = adapter.getItem(position).getId();
                mView.showLoading();
                NightStatusMode mode = null;
                switch (itemId) {
                    case 4:
                        mode = NightStatusMode.OPEN;
                        break;
                    case 2:
                        mode = NightStatusMode.CLOSE;
                        break;
                    case 0:
                        mode = NightStatusMode.AUTO;
                        break;
                }
                if (mode != null) {
                    mModel.chooseNightMode(mode);
                }
            }
        };
        // The wrapper runs the choice first and then dismisses, so every tap closes the sheet,
        // including one with an unmapped id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet and sends no mode.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Releases the model before the base presenter. The cast fails if the model is not a
     * BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }
}
