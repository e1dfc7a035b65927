/*
 * Drives a share-invitation flow by adding card views into the activity's FrameLayout R.id.b0
 * rather than opening a dialog window. handleResult is the entry point: true shows a confirm card,
 * and false asks the presenter to fetch the short-link details. showShareInfo renders those
 * details as a card with accept and reject actions. Accept and reject pass the resource id and the
 * share source, as a decimal string, to the presenter, and accept also passes homeId and the short
 * code. The presenter is built in the constructor with this object as its view.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.DefaultDialogDataBean;
import com.calverex.smart.sharedevice.presenter.OutsideSharedDevicePresenter;
import com.calverex.smart.sharedevice.view.ISharedDeviceInvitationView;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.PadUtil;

public class SharedDeviceInvitationDialog implements ISharedDeviceInvitationView {
    private static final String TAG = "SharedDeviceInvitationDialog";
    private final Activity activity;
    private final long homeId;
    private final OutsideSharedDevicePresenter presenter;
    /**
     * shortCode and scanBean stay null when no scan bean is given. shortCode is later sent with
     * accept and used for the fetch.
     */
    private String shortCode = null;
    private ShortLinkScanBean scanBean = null;
    /**
     * Stays null when no params are given. The confirm card's cancel button reads the server and
     * deploy values from it.
     */
    private DefaultDialogDataBean dialogData = null;

    public SharedDeviceInvitationDialog(Activity activity, ShortLinkScanBean bean, DefaultDialogDataBean params, long currentHomeId) {
        this.activity = activity;
        if (bean != null) {
            this.shortCode = bean.getCode();
            this.scanBean = bean;
        }
        if (params != null) {
            this.dialogData = params;
        }
        this.homeId = currentHomeId;
        // Passing this as the view means the presenter's view callbacks land on this object's
        // methods.
        this.presenter = new OutsideSharedDevicePresenter(activity, this);
    }

    /**
     * Turns the numeric share source into its decimal text, for example 3 becomes "3".
     */
    private String shareSourceText(int source) {
        return String.valueOf(source);
    }

    /**
     * Hides the spinner that handleResult showed, even when the container is missing and no card
     * is added.
     */
    private void showConfirmView() {
        ProgressUtils.hideProgressDialog();
        final FrameLayout container = (FrameLayout) this.activity.findViewById(R.id.b0);
        if (container != null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            // Inflated without a parent. The layout params are supplied when the view is added to
            // the container below.
            View view = inflater.inflate(R.layout.q, (ViewGroup) null);
            Button cancelBtn = (Button) view.findViewById(R.id.m);
            TextView confirmBtn = (TextView) view.findViewById(R.id.n);
            SimpleDraweeView deviceIcon = (SimpleDraweeView) view.findViewById(R.id.o);
            TextView deviceNameTextView = (TextView) view.findViewById(R.id.p);
            deviceNameTextView.setText(this.activity.getString(R.string.e));
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = SharedDeviceInvitationDialog.TAG;
                    // Switches the service area using dialogData before removing the card and
                    // finishing, so it relies on params given to the constructor.
                    SharedDeviceInvitationDialog.this.presenter.switchServiceArea(SharedDeviceInvitationDialog.this.dialogData.getCurrentServer(), SharedDeviceInvitationDialog.this.dialogData.getDeploy());
                    FrameLayout frameLayout = container;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    if (SharedDeviceInvitationDialog.this.activity != null) {
                        SharedDeviceInvitationDialog.this.finishActivity();
                    }
                }
            });
            // Confirm only removes the card and finishes. It makes no presenter call.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = SharedDeviceInvitationDialog.TAG;
                    FrameLayout frameLayout = container;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    if (SharedDeviceInvitationDialog.this.activity != null) {
                        SharedDeviceInvitationDialog.this.finishActivity();
                    }
                }
            });
            FrameLayout.LayoutParams containerParams = null;
            // On a pad the card width is the first value from getScreenSize. On a phone it is full
            // width with 30dp side margins. It is centred.
            if (PadUtil.isPad()) {
                // The height argument -2 is WRAP_CONTENT.
                containerParams = new FrameLayout.LayoutParams(PadUtil.getScreenSize(this.activity)[0], -2);
            } else {
                containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.leftMargin = Utils.dip2px(this.activity, 30.0f);
                containerParams.rightMargin = Utils.dip2px(this.activity, 30.0f);
            }
            containerParams.gravity = Gravity.CENTER;
            container.addView(view, containerParams);
        }
    }

    @Override
    public void showShareInfo(final ShareShortLinkResult data) {
        ProgressUtils.hideProgressDialog();
        // If the activity has no R.id.b0 view, addResultView adds nothing after the spinner is
        // hidden.
        FrameLayout container = (FrameLayout) this.activity.findViewById(R.id.b0);
        addResultView(container, data);
    }

    /**
     * data must be non-null whenever the container exists, because its fields are read right away.
     */
    public void addResultView(final FrameLayout container, final ShareShortLinkResult data) {
        if (container != null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View view = inflater.inflate(R.layout.r, (ViewGroup) null);
            TextView shareSource = (TextView) view.findViewById(R.id.u);
            TextView shareName = (TextView) view.findViewById(R.id.t);
            Button acceptBtn = (Button) view.findViewById(R.id.q);
            TextView rejectButton = (TextView) view.findViewById(R.id.r);
            SimpleDraweeView deviceIcon = (SimpleDraweeView) view.findViewById(R.id.s);
            shareName.setText(data.getResName());
            shareSource.setText(data.getNickName());
            // The icon is loaded only for a non-empty URI. Otherwise the layout's default image
            // stays.
            if (!TextUtils.isEmpty(data.getResIcon())) {
                deviceIcon.setImageURI(data.getResIcon());
            }
            // Clips the icon to its outline so the image follows the view's outline shape.
            deviceIcon.setClipToOutline(true);
            acceptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = SharedDeviceInvitationDialog.TAG;
                    // Unlike reject, accept leaves the card in the container and leaves the
                    // outcome to the presenter.
                    SharedDeviceInvitationDialog.this.presenter.acceptShare(SharedDeviceInvitationDialog.this.homeId, SharedDeviceInvitationDialog.this.shortCode, data.getResId(), SharedDeviceInvitationDialog.this.shareSourceText(data.getShareSource()));
                }
            });
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = SharedDeviceInvitationDialog.TAG;
                    // Reject removes the card before telling the presenter.
                    FrameLayout frameLayout = container;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    SharedDeviceInvitationDialog.this.presenter.rejectShare(data.getResId(), SharedDeviceInvitationDialog.this.shareSourceText(data.getShareSource()));
                }
            });
            FrameLayout.LayoutParams containerParams = null;
            // Same sizing rules as the confirm card: screen-size width on a pad, otherwise full
            // width with 30dp margins.
            if (PadUtil.isPad()) {
                containerParams = new FrameLayout.LayoutParams(PadUtil.getScreenSize(this.activity)[0], -2);
            } else {
                containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.leftMargin = Utils.dip2px(this.activity, 30.0f);
                containerParams.rightMargin = Utils.dip2px(this.activity, 30.0f);
            }
            containerParams.gravity = Gravity.CENTER;
            container.addView(view, containerParams);
        }
    }

    @Override
    public void finishActivity() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            this.activity.finish();
        }
    }

    public void handleResult(Boolean success) {
        // success is unboxed, so it must not be null. The spinner shown here is hidden at once on
        // the success path by showConfirmView.
        ProgressUtils.showProgressDialog(this.activity);
        if (success.booleanValue()) {
            showConfirmView();
        } else {
            // The failure path fetches the short-link details with the stored shortCode, which is
            // null if no scan bean was given.
            this.presenter.fetchShortLink(this.shortCode);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showHintToast() {
        Context context = this.activity;
        // The activity doubles as the Context for both the toast and the R.string.Y lookup.
        ToastUtil.showToast(context, context.getString(R.string.Y));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this.activity, msg);
    }

    @Override
    public void showLoading(int resid) {
    }

    /**
     * Only the String variant shows a toast. The resource-id variant does nothing.
     */
    @Override
    public void showToast(int resid) {
    }
}
