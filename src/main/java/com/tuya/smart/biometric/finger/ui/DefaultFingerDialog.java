/*
 * Default bottom-sheet dialog shown during fingerprint authentication. A factory packs the title,
 * description and cancel text into the fragment arguments. When the view is created, these are
 * read back into the title, hint and cancel labels. Errors close the dialog, the error tip
 * rewrites the hint in a theme colour, and tapping the cancel label dismisses it.
 */
package com.tuya.smart.biometric.finger.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.biometricfinger.api.ui.AbsBiometricsFingerDialog;

import unnamed.BiometricColors;
import unnamed.BiometricIds;
import unnamed.BiometricLayouts;
import unnamed.BiometricParams;
import unnamed.BiometricStrings;
import unnamed.BiometricStyles;
import androidx.core.content.ContextCompat;

public class DefaultFingerDialog extends AbsBiometricsFingerDialog implements View.OnClickListener {

    public TextView titleView;
    public ImageView iconView;
    public TextView hintView;
    public TextView negativeView;

    /**
     * The argument keys here must match those read in onCreateView; the description is shown in
     * the hint label, not in a separate view.
     */
    public static DefaultFingerDialog newInstance(BiometricParams params){
        Bundle bundle = new Bundle();
        bundle.putString("title",params.getTitle());
        bundle.putString("des",params.getDescription());
        bundle.putString("negative",params.getNegativeText());
        DefaultFingerDialog dialog = new DefaultFingerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public DefaultFingerDialog(){
        super();
        // No system title bar is drawn; the dialog's look comes from the biometric dialog style.
        setStyle(STYLE_NO_TITLE, BiometricStyles.BiometricDialog);
    }

    @Override
    public void onKeyCancel() {

    }

    @Override
    public void onError(String msg) {
        String error = "error : " + msg;
        // Allowing state loss lets the dialog close even after its state has been saved, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onHelp(String msg) {

    }

    @Override
    public void showErrorTip() {
        showHint(getString(BiometricStrings.biometric_finger_error_tip));
    }

    /**
     * hintView is assigned only in initView, so this must be called after the view is created and
     * while the fragment is attached, since it reads the context.
     */
    public final void showHint(String hint){
        hintView.setText(hint);
        hintView.setTextColor(ContextCompat.getColor(getContext(), BiometricColors.ty_theme_color_m2));
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(BiometricLayouts.layout_biometric_finger_default_dialog, null);
        // Views are bound before the arguments are applied, because the labels must exist before
        // their text can be set.
        initView(rootView);
        Bundle arg = getArguments();
        if(arg != null){
            String title = arg.getString("title");
            String des = arg.getString("des");
            String negative = arg.getString("negative");
            titleView.setText(title);
            hintView.setText(des);
            negativeView.setText(negative);
        }
        return rootView;
    }

    /**
     * Binds the four views by id and makes the cancel label clickable; it must run before any
     * label is set.
     */
    public final void initView(View rootView){
        titleView = rootView.findViewById(BiometricIds.tv_biometric_finger_title);
        iconView = rootView.findViewById(BiometricIds.img_biometric_finger);
        hintView = rootView.findViewById(BiometricIds.tv_biometric_finger_hint);
        negativeView = rootView.findViewById(BiometricIds.tv_biometric_finger_negative);
        negativeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click is reported to the tracker before it is handled.
        ViewTrackerAgent.onClick(view);
        // Only the cancel label closes the dialog; clicks on other views are ignored.
        if(BiometricIds.tv_biometric_finger_negative == view.getId()){
            dismiss();
        }
    }
}
