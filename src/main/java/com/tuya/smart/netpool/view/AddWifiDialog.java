/*
 * Dialog that collects a Wi-Fi name and password and passes both to a listener. initView inflates
 * the layout and wires up the views. setSsidText then decides whether the name is fixed, which
 * hides the name row, or must be typed, in which case a text watcher keeps connect enabled only
 * while the name is non-empty. Tapping connect sends the stored ssid and the typed password, or
 * first asks for confirmation when the password is empty. setLoading locks the buttons while the
 * caller works.
 */
package com.tuya.smart.netpool.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.BaseDialog;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Strings;

public class AddWifiDialog extends BaseDialog {
    public ImageView passwordEyeView;
    public EditText nameEdit;
    public EditText passwordEdit;
    public View dividerView;
    public LinearLayout ssidLayout;
    public TextView connectView;
    public TextView titleView;
    public LinearLayout connectLayout;
    public TextView cancelView;
    public boolean passwordVisible;
    public ClickAddWifiDialogListener listener;
    public ImageView loadingView;
    /**
     * Only shown in connectView; unlike ssid, this value is never sent to the listener.
     */
    public String initialSsid = "";

    /**
     * Set only by setSsidText and by the name-field watcher, and null until one of them runs; this
     * is the name that onConnect receives.
     */
    public String ssid;
    public Context context;


    public AddWifiDialog(Context context, String ssid) {
        super(context);
        // Back and outside taps do not dismiss the dialog, so it closes through cancel or an
        // explicit dismiss.
        setCancelable(false);
        this.context = context;
        initialSsid = ssid;
        // Field initialisers run after super returns, so the text is applied here only if
        // connectView is already bound. Otherwise initView applies initialSsid when it binds the
        // views.
        if (null != connectView) {
            connectView.setText(initialSsid);
        }
    }

    @Override
    public void initView() {
        setContentView(Layouts.net_pool_dialog_net_set);
        cancelView = findViewById(Ids.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
        titleView = findViewById(Ids.tv_title);
        connectView = findViewById(Ids.tv_connect);
        nameEdit = findViewById(Ids.et_name);
        passwordEdit = findViewById(Ids.et_password);
        dividerView = findViewById(Ids.v_line);
        ssidLayout = findViewById(Ids.ll_ssid_name);
        passwordEyeView = findViewById(Ids.iv_password_eye);
        loadingView = findViewById(Ids.iv_loading);
        connectLayout = findViewById(Ids.ll_connect);
        connectView.setText(initialSsid);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bindListeners();
    }

    public final void bindListeners() {
        passwordEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Each tap flips the flag. false sets the masked password type and the off icon,
                // and true sets the visible-password type and the on icon. The cursor is then
                // moved after the existing text.
                passwordVisible = !passwordVisible;
                if (!passwordVisible) {
                    passwordEyeView.setImageResource(R.drawable.net_pool_password_off);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd();
                } else {
                    passwordEyeView.setImageResource(R.drawable.net_pool_password_on);
                    // This variation is combined with TYPE_CLASS_TEXT, like the masked case above.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd();
                }
            }
        });

        connectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Two conditions must hold: a listener is set, and connectView is enabled, which
                // setSsidText keeps off while no name is known. An empty password does not connect
                // directly; it goes through a confirmation dialog first.
                if (null != listener && connectView.isEnabled()) {
                    if (!TextUtils.isEmpty(passwordEdit.getText())) {
                        String password = passwordEdit.getText().toString();
                        listener.onConnect(ssid, password);
                    } else {
                        showEmptyPasswordDialog("");
                    }
                }
            }
        });
    }

    public void setListener(ClickAddWifiDialogListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        // While loading, connect and cancel are disabled and the loading image is shown; passing
        // false reverses all three.
        connectLayout.setEnabled(!loading);
        cancelView.setEnabled(!loading);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setSsidText(String ssid) {
        this.ssid = ssid;
        // An empty or null name means the user must type one. Connect starts disabled at 0.2
        // alpha, and the title asks the user to select a network.
        if (TextUtils.isEmpty(ssid)) {
            connectView.setEnabled(false);
            connectLayout.setAlpha(0.2f);
            titleView.setText(getContext().getString(Strings.ty_net_pool_select_wifi));
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: typing "a" stores "a", sets alpha to 1 and enables connect.
                    // Deleting it stores an empty string, which sets alpha back to 0.2 and
                    // disables connect.
                    if (s == null) {
                        connectView.setEnabled(false);
                        connectLayout.setAlpha(0.2f);
                        AddWifiDialog.this.ssid = null;
                    } else {
                        AddWifiDialog.this.ssid = s.toString();
                        connectLayout.setAlpha(TextUtils.isEmpty(AddWifiDialog.this.ssid) ? 0.2f : 1);
                        connectView.setEnabled(!TextUtils.isEmpty(AddWifiDialog.this.ssid));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // A known name fixes the choice: the name row and divider are hidden, and the name is
            // formatted into the password-prompt title.
            connectView.setEnabled(true);
            connectLayout.setAlpha(1);
            dividerView.setVisibility(View.GONE);
            ssidLayout.setVisibility(View.GONE);
            titleView.setText(String.format(getContext().getString(Strings.ty_net_pool_input_wifi_password), this.ssid));
        }
    }

    public final void moveCursorToEnd() {
        // For "abc" the selection becomes 3, and an empty field is left alone.
        if (!TextUtils.isEmpty(passwordEdit.getText())) {
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        }
    }

    public interface ClickAddWifiDialogListener {
        public void onConnect(String ssid, String password);

    }

    public final void showEmptyPasswordDialog(final String password) {
        // Only reached from the connect click, which has already checked listener. Confirming
        // sends ssid with the password passed in, which from that click is the empty string.
        // Cancelling sends nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, "", getContext().getString(Strings.ty_net_pool_input_password_empty_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                listener.onConnect(ssid, password);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }
}
