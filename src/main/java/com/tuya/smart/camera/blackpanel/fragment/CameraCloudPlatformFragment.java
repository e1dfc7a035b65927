/*
 * Builds the pan-tilt tab's views in code: a 200 dp direction pad, then the cloud title, state
 * text, subscribe entry and a horizontal motion list, then the memory point row with its edit
 * entry and horizontal point list. Pad gestures go to the hosting CameraPanelActivity's presenter,
 * which is looked up on each use. The cloud and point parts are driven by a
 * CameraCloudPlatformPresenter made at the end of onCreateView. That presenter calls back through
 * ICameraCloudPlatformView to refill points, set the cloud state and report point changes. Cruise
 * and tracking callbacks are accepted and ignored.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.adapter.CameraCloudMotionAdapter;
import com.tuya.smart.camera.blackpanel.adapter.CameraCloudPlatformPointAdapter;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.presenter.CameraCloudPlatformPresenter;
import com.tuya.smart.camera.blackpanel.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CruiseMode;
import unnamed.CruiseTimeType;
import unnamed.StringRes5;

/**
 * The black panel's pan-tilt tab, under the live video: a direction pad that turns the camera
 * while it is held and stops it when let go, through the panel's presenter. A camera without
 * pan-tilt shows no pad. Below it, through the tab's own presenter: the camera's cloud storage
 * state with its latest motion records, and the memory points (a tap turns the camera to one, the
 * edit entry opens their editor).
 */
public class CameraCloudPlatformFragment extends Fragment implements ICameraCloudPlatformView {

    /**
     * Argument key for the device id, read from the arguments each time a view needs it.
     */
    private static final String EXTRA_DEV_ID = "extra_camera_uuid";

    private NewUIPTZControlView ptzView;
    public CameraCloudPlatformPresenter platformPresenter;
    public TextView cloudState;
    private TextView cloudSubscribe;
    private CameraCloudMotionAdapter motionAdapter;
    /**
     * The points shown by pointAdapter. The field is final, and notifyPointList refills the list
     * in place.
     */
    private final List<CollectionPointBean> points = new ArrayList<>();
    private CameraCloudPlatformPointAdapter pointAdapter;
    /**
     * The memory point row, kept so that onCreateView can show or hide it once the presenter says
     * whether points are offered.
     */
    private View pointsRow;

    public static CameraCloudPlatformFragment getInstance(String devId) {
        CameraCloudPlatformFragment fragment = new CameraCloudPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEV_ID, devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the panel's presenter, or null when the fragment is not hosted by a
     * CameraPanelActivity. Every caller checks for null, so pad input is dropped in that case.
     */
    private CameraPanelPresenter presenter() {
        return getActivity() instanceof CameraPanelActivity ? ((CameraPanelActivity) getActivity()).mPresenter : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ptzView = new NewUIPTZControlView(inflater.getContext());
        // Converts 200 dp to pixels, so at density 3.0 the pad is 600 by 600 px, centred in its
        // frame.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        FrameLayout pad = new FrameLayout(inflater.getContext());
        pad.addView(ptzView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        root.addView(pad);
        // This call must come before the presenter is made below. It sets pointsRow, cloudState,
        // cloudSubscribe and both adapters, which the visibility step and later callbacks use.
        addCloudAndPoints(root);
        CameraPanelPresenter presenter = presenter();
        // The pad is hidden when the host is not the panel or the camera has no pan-tilt, but its
        // listener is still set.
        if (presenter == null || !presenter.isSupportPTZ()) {
            ptzView.setVisibility(View.GONE);
        }
        ptzView.setOnPTZTouchLisenter(new NewUIPTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onDown() {
                turn(PTZDirection.DOWN);
            }

            @Override
            public void onLeft() {
                turn(PTZDirection.LEFT);
            }

            @Override
            public void onRight() {
                turn(PTZDirection.RIGHT);
            }

            // Releasing the pad stops the turn that a direction press started.
            @Override
            public void onTouchEventUp() {
                CameraPanelPresenter presenter = presenter();
                if (presenter != null) {
                    presenter.stopPTZ();
                }
            }

            @Override
            public void onUp() {
                turn(PTZDirection.UP);
            }
        });
        // The presenter is made last, once every view it may update exists, and this fragment
        // serves as its view.
        platformPresenter = new CameraCloudPlatformPresenter(getActivity(), getArguments().getString(EXTRA_DEV_ID), this);
        // The point row shows only when the presenter reports point collection as supported.
        pointsRow.setVisibility(platformPresenter.isShowCollection() ? View.VISIBLE : View.GONE);
        return root;
    }

    private void addCloudAndPoints(LinearLayout root) {
        final android.content.Context context = root.getContext();
        TextView cloudTitle = new TextView(context);
        cloudTitle.setText(StringRes5.ipc_cloudstorage_title);
        root.addView(cloudTitle);
        cloudState = new TextView(context);
        root.addView(cloudState);
        cloudSubscribe = new TextView(context);
        cloudSubscribe.setText(StringRes5.ipc_cloud_subscribe_now);
        // The subscribe entry stays hidden until updateCloudMotionLayout reports no service
        // (10001).
        cloudSubscribe.setVisibility(View.GONE);
        cloudSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platformPresenter.gotoHybridCloudActivity();
            }
        });
        root.addView(cloudSubscribe);
        RecyclerView motions = new RecyclerView(context);
        motions.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        motionAdapter = new CameraCloudMotionAdapter(context, getArguments().getString(EXTRA_DEV_ID));
        motions.setAdapter(motionAdapter);
        root.addView(motions);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView edit = new TextView(context);
        edit.setText(StringRes5.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraCloudPlatformCollectionEditFragment editor =
                        CameraCloudPlatformCollectionEditFragment.getInstance(getArguments().getString(EXTRA_DEV_ID));
                // After the editor changes the points, the list is fetched again through the
                // presenter.
                editor.setCollectionModify(new ICollectionModify() {
                    @Override
                    public void notifyList() {
                        platformPresenter.getPoints();
                    }
                });
                // The editor is shown through the child fragment manager under the tag
                // collection_edit.
                editor.show(getChildFragmentManager(), "collection_edit");
            }
        });
        row.addView(edit);
        RecyclerView pointList = new RecyclerView(context);
        pointList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pointAdapter = new CameraCloudPlatformPointAdapter(context, points);
        pointAdapter.setOnItemClickListener(new CameraCloudPlatformPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollectionPointBean point) {
                platformPresenter.clickPoint(point);
            }
        });
        pointList.setAdapter(pointAdapter);
        row.addView(pointList);
        pointsRow = row;
        root.addView(row);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes after the fragment does. It is destroyed before
        // super.onDestroyView, while the views still exist.
        platformPresenter.onResume();
    }

    @Override
    public void onDestroyView() {
        platformPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void setMovingTrack(boolean on) {
    }

    @Override
    public void setCameraCruise(boolean on) {
    }

    @Override
    public void setCruiseMode(CruiseMode mode) {
    }

    @Override
    public void setCruiseCustomTime(CruiseTimeType type, String time) {
    }

    @Override
    public void setFailed() {
        ToastUtil.showToast(getActivity(), StringRes5.network_error);
    }

    @Override
    public void updateCruiseState(String state) {
    }

    @Override
    public void btnClickable(boolean clickable) {
        // Enables or disables only the direction pad; the cloud and point entries are left as they
        // are.
        ptzView.setEnabled(clickable);
    }

    @Override
    public void btnPurchaseClickable(boolean clickable) {
        cloudSubscribe.setEnabled(clickable);
    }

    @Override
    public void notifyPointList(List<CollectionPointBean> list) {
        // The list is refilled in place rather than replaced, and the adapter is then told that
        // its data changed.
        points.clear();
        points.addAll(list);
        pointAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResultToast(CameraCloudPlatformError error) {
        // Only a result answer (type 2) that carries data is acted on; any other answer is dropped
        // without a message.
        if (error != null && error.getType() == 2 && error.getData() != null) {
            int code = error.getData().getError();
            // A code of 0 or 1 means the point change went through, so the points are fetched
            // again. Other codes only show a toast, and only while the fragment is attached. An
            // unlisted code such as 10004 shows nothing.
            if (code == 0 || code == 1) {
                platformPresenter.getPoints();
            } else if (getActivity() != null) {
                // The camera refused the point change: 10001 too many points, 10002 the cruise is
                // on, 10003 too few points left to delete.
                if (code == 10001) {
                    ToastUtil.showToast(getActivity(), StringRes5.ipc_errmsg_add_memory_point_max);
                } else if (code == 10002) {
                    ToastUtil.showToast(getActivity(), StringRes5.ipc_errmasg_add_memory_point_cruise);
                } else if (code == 10003) {
                    ToastUtil.showToast(getActivity(), StringRes5.ipc_errmsg_del_memory_point_num_limit);
                }
            }
        }
    }

    /**
     * The cloud storage state: 10001 no service (the subscribe entry shows), 10003/10004 records
     * found (the list shows them), 10002/10005/10007 no records yet, 10006 the cloud could not be
     * asked.
     */
    @Override
    public void updateCloudMotionLayout(int cloudService) {
        // The subscribe entry shows only for 10001. For example, 10005 hides it and falls to the
        // last branch, which shows the no-data tip.
        cloudSubscribe.setVisibility(cloudService == 10001 ? View.VISIBLE : View.GONE);
        if (cloudService == 10001) {
            cloudState.setText(StringRes5.ipc_cloudstorage_status_off);
        } else if (cloudService == 10006) {
            cloudState.setText(StringRes5.network_error);
        } else if (cloudService == 10003 || cloudService == 10004) {
            // Records were found, so the motion list shows them and the state text is cleared.
            cloudState.setText("");
        } else {
            cloudState.setText(StringRes5.ipc_cloudstorage_noDataTips);
        }
    }

    @Override
    public void updateMotionRecycleView(String cloudServiceKey, List<TimeRangeBean> timeRanges) {
        // Passes the cloud key and time ranges to the motion adapter unchanged.
        motionAdapter.updateData(cloudServiceKey, timeRanges);
    }

    @Override
    public void disMissCloudTip() {
    }

    /**
     * Asks the panel's presenter to turn the camera toward the given direction; nothing happens
     * when no panel presenter is found.
     */
    private void turn(PTZDirection direction) {
        CameraPanelPresenter presenter = presenter();
        if (presenter != null) {
            presenter.setPointDirection(direction);
        }
    }
}
