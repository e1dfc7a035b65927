package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;

/**
 * The failure step of the older tree's config pages (missing in the first commit; written from its
 * callers, the AP, QC and gateway failure pages, which say how a retry starts the pairing again): it
 * shows why the pairing failed (the arguments' "config_failure_msg"), retries through tryConfigDev and
 * opens the pairing help (ConfigHelpActivity) with the page's own extras, so that the help can start
 * the same device in another mode.
 */
public abstract class BindDeviceFailureFragment extends BaseFragment implements View.OnClickListener {

    /** The arguments' key of the failure's message. */
    public static final String EXTRA_FAILURE_MSG = "config_failure_msg";

    /** Starts the pairing again, in the page's own mode. */
    protected abstract void tryConfigDev();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_bind_failure, container, false);
        String message = getArguments() == null ? null : getArguments().getString(EXTRA_FAILURE_MSG);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(R.id.tv_config_failure_msg)).setText(message);
        }
        view.findViewById(R.id.tv_config_retry).setOnClickListener(this);
        view.findViewById(R.id.tv_config_failure_help).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_config_retry) {
            tryConfigDev();
        } else if (v.getId() == R.id.tv_config_failure_help && getActivity() != null) {
            Intent intent = new Intent(getActivity(), ConfigHelpActivity.class);
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
        }
    }
}
