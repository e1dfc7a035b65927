/*
 * Full-screen dialog with rows for the microphone and storage permissions, a skip text and a next
 * arrow. convertView binds these views, and permissionChecker then paints each row as granted,
 * requestable or settings-only and enables the arrow only when both permissions are granted. A row
 * click either requests the permission or opens the app settings, depending on a stored flag and
 * the rationale check. The back key is swallowed, so the dialog closes through skip or next. A
 * static field holds the latest instance from getInstance until that instance is dismissed.
 */
package com.tuya.smart.camera.uiview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import com.calverex.smart.api.MicroContext;
import unnamed.AppSettingsHelper;
import unnamed.DialogLayoutRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import unnamed.StringRes5;

public class PermissionDialog extends BaseDialog {

    /**
     * Static handle to the newest instance from getInstance; cleared when that instance is
     * dismissed.
     */
    private static PermissionDialog mFragment;
    private TextView mTvSkip;
    private ImageView mIvPermissionMicro;
    private ImageView mIvPermissionStorage;
    private RelativeLayout mRvMicroPermission;
    private RelativeLayout mRvStoragePermission;
    public SharedPreferencesUtil sharedPreferencesUtil;
    private ImageView mIvNext;

    /**
     * Each call replaces the static handle with a fresh instance. param1 is stored under the
     * "deviceId" argument, so it survives recreation.
     */
    public static PermissionDialog getInstance(String param1) {

        mFragment = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", param1);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // Skip closes the dialog at once while a permission is still missing. When all
            // permissions are granted, it first asks for confirmation and closes only on confirm;
            // cancel leaves the dialog open.
            if (IdRes2.tv_permission_skip == v.getId()) {
                if (PermissionUtils.hasAllPermissions(getContext(), PermissionUtils.PERMISSIONS)){
                    FamilyDialogUtils.showConfirmCancelDialog(getContext(), getString(StringRes5.ipc_permission_skip_dialog), "",
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                PermissionDialog.this.dismiss();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                } else {
                    PermissionDialog.this.dismiss();
                }

            } else if (IdRes2.iv_permission_next == v.getId()) {
                // Rechecks the grants at click time, so the arrow cannot close the dialog while a
                // permission is missing.
                if (PermissionUtils.hasAllPermissions(getContext(), PermissionUtils.PERMISSIONS)) {
                    PermissionDialog.this.dismiss();
                }
            } else if (IdRes2.rv_storage_permission == v.getId()) {
                // A false flag requests the storage permission (request code 10) directly. Once
                // the flag is set, the request is repeated only when the rationale check passes;
                // otherwise the app settings screen opens.
                if (!sharedPreferencesUtil.getBoolean("storage_permisson", false)){
                    PermissionUtils.requestPermission(getContext(), PermissionUtils.PERMISSIONS[1], 10, StringRes5.pps_open_storage);
                } else {
                    if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.PERMISSIONS[1])) {
                        PermissionUtils.requestPermission(getContext(), PermissionUtils.PERMISSIONS[1], 10, StringRes5.pps_open_storage);
                    } else {
                        AppSettingsHelper.openAppSettings();
                    }
                }
            } else if (IdRes2.rv_micro_permission == v.getId()) {
                // Same decision for the microphone, using PERMISSIONS[0] and request code 11.
                if (!sharedPreferencesUtil.getBoolean("audio_permisson", false)){
                    PermissionUtils.requestPermission(getContext(), PermissionUtils.PERMISSIONS[0], 11, StringRes5.pps_open_recording);
                } else {
                    if (PermissionUtils.shouldShowRationale(getActivity(),  PermissionUtils.PERMISSIONS[0])) {
                        PermissionUtils.requestPermission(getContext(),  PermissionUtils.PERMISSIONS[0], 11, StringRes5.pps_open_recording);
                    } else {
                        AppSettingsHelper.openAppSettings();
                    }
                }
            }
        }
    };


    /**
     * Runs from BaseDialog.onCreateView, so every view field is assigned before onCreateView here
     * touches mTvSkip. The next arrow's listener is left to permissionChecker, which attaches it
     * only when both permissions are granted.
     */
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        mTvSkip = (TextView) holder.getView(IdRes2.tv_permission_skip);
        mIvPermissionMicro = (ImageView) holder.getView(IdRes2.iv_permission_micro);
        mIvPermissionStorage = (ImageView) holder.getView(IdRes2.iv_permission_storage);
        mRvMicroPermission = (RelativeLayout) holder.getView(IdRes2.rv_micro_permission);
        mRvStoragePermission = (RelativeLayout) holder.getView(IdRes2.rv_storage_permission);
        mRvMicroPermission.setOnClickListener(mOnClickListener);
        mRvStoragePermission.setOnClickListener(mOnClickListener);
        mIvNext = (ImageView) holder.getView(IdRes2.iv_permission_next);
        // A listener registered with setViewConvertListener gets the holder after the rows are
        // bound and before permissionChecker paints them.
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
        permissionChecker();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the style set by BaseDialog.onCreate with the permission dialog theme. The
        // "ipc_permission" preferences hold the audio and storage flags that the click handler and
        // permissionChecker read.
        setStyle(DialogFragment.STYLE_NO_TITLE, DialogLayoutRes.permissionDialog);
        sharedPreferencesUtil = new SharedPreferencesUtil(MicroContext.getApplication(),
            "ipc_permission");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id must be set before super inflates it. mTvSkip exists only after super has
        // run convertView, so its listener is attached afterwards.
        setLayoutId(LayoutRes4.camera_permission_dialog);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTvSkip.setOnClickListener(mOnClickListener);
        return view;
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the static handle only if it still points here, so dismissing an older instance
        // leaves a newer one from getInstance in place.
        if (mFragment == this) {
            mFragment = null;
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Consuming every back key event means the back key cannot cancel the dialog, even
            // though BaseDialog leaves it cancelable by default.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //屏蔽返回键
                        return true;
                    }
                    return false;
                }
            });
            Window window = getDialog().getWindow();

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // onStart runs after onActivityCreated, so these attributes replace the layout set in
            // BaseDialog.initParams and the dialog fills the screen, anchored to the bottom.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
    }

    /**
     * Public, so it can be rerun to refresh the rows; it does nothing while no dialog exists. For
     * each permission, a grant shows the success icon and disables the row. A denial enables the
     * row and shows the normal icon, unless the stored flag is set and the rationale check fails,
     * which shows the failure icon on the unable background.
     */
    public void permissionChecker(){
        if (getDialog() != null) {
            int resultMic = PermissionUtils.checkPermission(getContext(), PermissionUtils.PERMISSIONS[0]);
            // 已授权
            if (resultMic == PackageManager.PERMISSION_GRANTED) {
                mIvPermissionMicro.setImageResource(R.drawable.camera_permission_success);
                mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                mRvMicroPermission.setEnabled(false);
            } else if (resultMic == PackageManager.PERMISSION_DENIED) { // 拒绝授权
                mRvMicroPermission.setEnabled(true);
                if (!sharedPreferencesUtil.getBoolean("audio_permisson", false)) {
                    mIvPermissionMicro.setImageResource(R.drawable.camera_permission_microphone);
                    mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);
                } else {
                    // Example: with the flag true and no rationale, the failure icon shows, but
                    // the row stays enabled, so a tap opens the app settings through the click
                    // handler.
                    if (!PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.PERMISSIONS[0])) {
                        mIvPermissionMicro.setImageResource(R.drawable.camera_permission_failure);
                        mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                    } else {
                        mIvPermissionMicro.setImageResource(R.drawable.camera_permission_microphone);
                        mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);
                    }
                }
            }

            int resultStorage = PermissionUtils.checkPermission(getContext(), PermissionUtils.PERMISSIONS[1]);
            // 已授权
            if (resultStorage == PackageManager.PERMISSION_GRANTED) {

                mIvPermissionStorage.setImageResource(R.drawable.camera_permission_success);
                mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                mRvStoragePermission.setEnabled(false);
            } else if (resultStorage == PackageManager.PERMISSION_DENIED) { // 拒绝授权
                mRvStoragePermission.setEnabled(true);
                if (!sharedPreferencesUtil.getBoolean("storage_permisson", false)) {
                    mIvPermissionStorage.setImageResource(R.drawable.camera_permission_storage);
                    mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);

                } else {
                    if (!PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.PERMISSIONS[1])) {
                        mIvPermissionStorage.setImageResource(R.drawable.camera_permission_failure);
                        mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                    } else {
                        mIvPermissionStorage.setImageResource(R.drawable.camera_permission_storage);
                        mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);
                    }
                }
            }

            // The arrow is active only when both permissions are granted. Otherwise it is dimmed
            // to 0.4 alpha and its listener is removed, so taps do nothing.
            if (resultStorage == PackageManager.PERMISSION_GRANTED && resultMic == PackageManager.PERMISSION_GRANTED) {
                mIvNext.setEnabled(true);
                mIvNext.setAlpha(1f);
                mIvNext.setOnClickListener(mOnClickListener);
            } else {
                mIvNext.setEnabled(false);
                mIvNext.setOnClickListener(null);
                mIvNext.setAlpha(0.4f);
            }
        }
    }

    /**
     * Called from onDismiss after the base dismissal handling and after the static handle is
     * cleared.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismiss) {
        this.mOnDismissListener = onDismiss;
    }
}
