package com.calverex.smart.biometric.finger.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.biometric.finger.R;
import com.calverex.smart.biometricfinger.api.ui.AbsBiometricsFingerDialog;

/**
 * Shows a simple dialog with a title, an icon, a description and a negative button, as an
 * AbsBiometricsFingerDialog. The style is set in the constructor, and the views are looked up on
 * each onCreateView. The three texts come from the fragment arguments under the keys title, des
 * and negative. The negative button only dismisses the dialog.
 */
public class DefaultFingerDialog extends AbsBiometricsFingerDialog
        implements View.OnClickListener {
    private TextView titleView;
    private ImageView iconView;
    private TextView descriptionView;
    private TextView negativeButtonView;


    public DefaultFingerDialog() {
        // setStyle has to take effect before the dialog is created, which calling it from the
        // constructor ensures.
        setStyle(STYLE_NO_TITLE, R.style.dialogStyle);
    }

    private void initView(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.title);
        iconView = (ImageView) rootView.findViewById(R.id.icon);
        descriptionView = (TextView) rootView.findViewById(R.id.description);
        negativeButtonView = (TextView) rootView.findViewById(R.id.negativeButton);
        negativeButtonView.setOnClickListener(this);
    }

    @Override
    public void e0() {

    }

    @Override
    public void onClick(View view) {
        // Only the negative button registers this listener in initView; clicks from any other view
        // are ignored.
        if (R.id.negativeButton == view.getId()) {
            dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.dialogLayout, null);
        initView(rootView);
        Bundle bundle = getArguments();
        // Without arguments the views keep the text set in the layout; a missing key gives null,
        // which setText shows as empty text.
        if (bundle != null) {
            String title = bundle.getString("title");
            String description = bundle.getString("des");
            String negativeButton = bundle.getString("negative");
            titleView.setText(title);
            descriptionView.setText(description);
            negativeButtonView.setText(negativeButton);
        }
        return rootView;
    }


}
