package com.tuya.smart.panel.firmware.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.panel.firmware.activity.OTAActivity;

import unnamed.GeneralStringResources;

/**
 * A step of the older firmware page (written from OTAActivity): each step tells the page where to go
 * with one of its ota:// addresses, through the page's OnFragmentInteractionListener. The download and install
 * steps show a progress line, and on a failure the error with the button that ends the page (its afterFailed).
 */
public abstract class OTABaseFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private OnFragmentInteractionListener listener;
    protected TextView progress;
    private TextView error;
    private Button failed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    protected void go(String uri) {
        if (listener != null) {
            listener.onFragmentInteraction(Uri.parse(uri));
        }
    }

    /** A column of the step's texts and buttons. */
    protected LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        column.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return column;
    }

    protected TextView text(LinearLayout column) {
        TextView text = new TextView(column.getContext());
        column.addView(text);
        return text;
    }

    protected Button button(LinearLayout column, int textRes, final String uri) {
        Button button = new Button(column.getContext());
        button.setText(textRes);
        button.setOnClickListener(v -> go(uri));
        column.addView(button);
        return button;
    }

    /** The download and install steps' view. */
    protected View progressView(Context context) {
        LinearLayout column = column(context);
        progress = text(column);
        progress.setText(GeneralStringResources.ota_update_warning);
        error = text(column);
        failed = button(column, GeneralStringResources.ota_I_know, OTAActivity.OTA_FAILED);
        failed.setVisibility(View.GONE);
        return column;
    }

    public void onFailed(int type, String code, String message) {
        if (error != null) {
            error.setText(code + ": " + message);
            failed.setVisibility(View.VISIBLE);
        }
    }
}
