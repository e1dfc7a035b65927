/*
 * Dialog for choosing between full cruise and memory-point cruise for a device. getInstance packs
 * the device id and a saved-point count into the arguments. convertView binds the views, then
 * reads those arguments and creates the presenter before wiring the click listeners. Tapping a row
 * records chooseMode and swaps the check marks, and confirm sends the mode to the presenter and
 * shows a spinner. The presenter reports back through setCruiseMode, setSuccess or setFailed,
 * which sync the marks, close the dialog, or show a failure toast.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.blackpanel.presenter.CameraCruiseModelPresenter;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseModeView;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;

import unnamed.CruiseMode;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * 巡航模式
 */
public class CameraCruiseModelFragment extends BaseDialog implements ICameraCruiseModeView {

    private TextView cancelTxt;
    private TextView confirmTxt;
    private RelativeLayout cruiseModelAll;
    private RelativeLayout cruiseModelPre;
    private ImageView cruiseModelAllSel;
    private ImageView cruiseModelPreSel;

    private String deviceId;
    private CameraCruiseModelPresenter cameraCruisePresenter;
    /**
     * Number of saved points from the caller; it defaults to 0 when absent, which blocks
     * memory-point cruise.
     */
    private int collectionPointCount;


    public static CameraCruiseModelFragment getInstance(String devId, int pointCount) {
        CameraCruiseModelFragment instance = new CameraCruiseModelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", devId);
        bundle.putInt("collection_point_count", pointCount);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(LayoutRes4.camera_fragment_cruise_model);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (cameraCruisePresenter != null) {
            cameraCruisePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        dialog.getDialog().setCanceledOnTouchOutside(true);
        cruiseModelAll = (RelativeLayout) holder.getView(IdRes2.cruise_model_all);
        cruiseModelPre = (RelativeLayout) holder.getView(IdRes2.cruise_model_pre);

        cruiseModelAllSel = (ImageView) holder.getView(IdRes2.cruise_model_all_select);
        cruiseModelPreSel = (ImageView) holder.getView(IdRes2.cruise_model_pre_select);

        cancelTxt = (TextView) holder.getView(IdRes2.cancel);
        confirmTxt = (TextView) holder.getView(IdRes2.confirm);
        // initData runs before initListener so the presenter and point count are set before any
        // click can happen.
        initData();
        initListener();
    }

    private void initData() {
        // With no arguments the method returns early, leaving deviceId, the presenter and the
        // point count unset.
        if (getArguments() == null) {
            return;
        }
        deviceId = getArguments().getString("deviceId");
        cameraCruisePresenter = new CameraCruiseModelPresenter(getActivity(), deviceId, this);
        collectionPointCount = getArguments().getInt("collection_point_count", 0);
    }

    /**
     * Null until a row is tapped or setCruiseMode runs; the confirm handler treats null like
     * memory-point cruise.
     */
    private CruiseMode chooseMode;

    private void initListener() {
        // Each row sets chooseMode and shows only its own check mark; nothing is sent until
        // confirm.
        cruiseModelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                chooseMode = CruiseMode.FULL_CURISE;
                cruiseModelAllSel.setVisibility(View.VISIBLE);
                cruiseModelPreSel.setVisibility(View.GONE);
            }
        });
        cruiseModelPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                chooseMode = CruiseMode.MEMORY_CURISE;
                cruiseModelAllSel.setVisibility(View.GONE);
                cruiseModelPreSel.setVisibility(View.VISIBLE);
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                dismiss();
            }
        });
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Example: with chooseMode null and collectionPointCount 1, confirm shows the
                // limit toast and returns without a spinner; with a count of 2 it sends
                // memory-point cruise.
                if (chooseMode == CruiseMode.FULL_CURISE) {
                    cameraCruisePresenter.setCruiseMode(CruiseMode.FULL_CURISE);
                } else {
                    // memory-point cruise needs at least two saved points
                    if (collectionPointCount < 2) {
                        if (getActivity() != null) {
                            ToastUtil.showToast(getActivity(), StringRes5.ipc_errmsg_cruise_memorypint_limit);
                        }
                        return;
                    }
                    cameraCruisePresenter.setCruiseMode(CruiseMode.MEMORY_CURISE);
                }
                // The spinner appears only after a request has been sent; setSuccess or setFailed
                // dismisses it.
                if (getActivity() != null) {
                    ProgressUtils.showLoadingRes(getActivity(), StringRes5.loading);
                }
            }
        });
    }

    @Override
    public void setCruiseMode(CruiseMode cruiseMode) {
        this.chooseMode = cruiseMode;
        if (cruiseMode == CruiseMode.FULL_CURISE) {
            cruiseModelAllSel.setVisibility(View.VISIBLE);
            cruiseModelPreSel.setVisibility(View.GONE);
        } else {
            cruiseModelAllSel.setVisibility(View.GONE);
            cruiseModelPreSel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSuccess() {
        // On success the spinner is dismissed and the dialog closes.
        if (ProgressUtils.isLoadingShowing()) {
            ProgressUtils.dismissLoading();
        }
        dismiss();
    }

    @Override
    public void setFailed() {
        // On failure the dialog stays open after the toast, so confirm can be pressed again.
        if (ProgressUtils.isLoadingShowing()) {
            ProgressUtils.dismissLoading();
        }
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), StringRes5.fail);
        }
    }
}
