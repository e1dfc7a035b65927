/*
 * Presents the camera settings list for one device. The list comes from CameraFuncModel, is shown
 * at construction, and is refreshed when certain handler messages arrive. Menu clicks and switch
 * toggles are routed to the function object whose id matches. Each function posts its result back
 * through mHandler. One message opens a bottom sheet for choosing the night mode, and that choice
 * is handed to the model.
 */
package com.tuya.camera.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.CameraFuncModel;
import com.tuya.smart.camera.model.ICameraFuncModel;
import com.tuya.smart.camera.utils.WidgetUtil;
import com.tuya.smart.camera.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.adapter.ActionSheetAdapter;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

import unnamed.DialogUtils;
import com.calverex.smart.utils.ToastUtil;

public class CameraFunctionPresenter extends BasePresenter {

    private ICameraFuncModel mModel;
    private IBaseListView mView;
    private Context mContext;


    public CameraFunctionPresenter(Context ctx, IBaseListView view, String devId) {
        super(ctx);
        this.mContext = ctx;
        this.mView = view;
        // The model gets mHandler, so function and model results come back to handleMessage below.
        mModel = new CameraFuncModel(mContext, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Loading is shown only when a matching function exists; the handler messages below hide it
     * again.
     */
    public void onClick(String menuId) {
        ICameraFunc cameraFunc = mModel.getCameraFuncById(menuId);
        if (cameraFunc != null) {
            mView.showLoading();
            cameraFunc.onOperate(menuId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }

    }

    /**
     * Unlike onClick, no loading indicator is shown for a switch.
     */
    public void onSwitched(String dpId, boolean value) {
        ICameraFunc cameraFunc = mModel.getCameraFuncById(dpId);
        if (cameraFunc != null) {
            cameraFunc.onOperate(dpId, ICameraFunc.OPERATE_TYPE.SWITCH, value, mHandler);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 112: {
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
            }
            return true;

            case 119: {
                ToastUtil.showToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());

                mView.hideLoading();
            }
            return true;

            case 109:
                mView.hideLoading();
                // mContext must be an Activity here, because the sheet is inflated with its layout
                // inflater.
                chooseNightMode((Activity) mContext);
                return true;

            case 120: {
                ToastUtil.showToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();

            }
            return true;

            case 110:
                return true;
        }

        return super.handleMessage(msg);

    }

    /**
     * Builds a bottom-sheet dialog listing the night-mode menu entries; choosing an entry or
     * cancel closes it.
     */
    private void chooseNightMode(Activity activity) {
        final ArrayList<PanelMenuBean> mGridViewData = WidgetUtil.getCameraSetNightModeMenu();
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_action_sheet, null);
        ListView listView = (ListView) linearLayout.findViewById(R.id.dialog_action_sheet);
        TextView cancel = (TextView) linearLayout.findViewById(R.id.dialog_action_sheet_cancel);

        final ActionSheetAdapter adapter = new ActionSheetAdapter(mGridViewData, activity);
        listView.setAdapter(adapter);

        final Dialog deleteWarnDlg = DialogUtils.createDialog(mContext, linearLayout, R.style.Theme_BottomDialog);

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's id picks the mode: 4 is OPEN, 2 is CLOSE and 0 is AUTO. Any other id
                // sends no mode, although loading has already been shown.
                int clickedId = adapter.getItem(position).getId();

                mView.showLoading();

                NightStatusMode nightMode = null;
                switch (clickedId) {
                    case 4:
                        nightMode = NightStatusMode.OPEN;
                        break;
                    case 2:
                        nightMode = NightStatusMode.CLOSE;
                        break;
                    case 0:
                        nightMode = NightStatusMode.AUTO;
                        break;
                    default:
                        break;
                }

                if (nightMode != null) {
                    mModel.chooseNightMode(nightMode);
                }
            }
        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared handler runs first, then the dialog is dismissed, so the mode request
                // is sent before the sheet closes.
                itemClickListener.onItemClick(parent, view, position, id);
                deleteWarnDlg.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteWarnDlg.dismiss();
            }
        });

        deleteWarnDlg.show();
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
