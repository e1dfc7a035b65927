/*
 * Shows a bottom-sheet dialog of role choices built from FamilyRightAdapter.MenuItem entries and
 * turns each tapped entry into a role number passed to onRoleChanged. The dialog and the last
 * chosen role are kept in fields, so the footer callbacks and onDialogButtonClick can pass them on
 * after the dialog is built. Subclasses react by overriding onRoleChanged, onCancelFooter and
 * onConfirmFooter. By returning null from createFooterManager they can drop the footer buttons
 * entirely. The callbacks only see a dialog once showRightSettings has been called.
 */
package com.calverex.smart.family.familymember.activity;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.familymember.adapter.FamilyRightAdapter;
import com.calverex.smart.family.familymember.view.IRightSettingView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * Basic class for setting access rights
 */
public abstract  class  BaseRightSettingActivity extends BaseActivity implements IRightSettingView {
    protected int[] menuIconIds = {R.drawable.c, R.drawable.b};
    /**
     * Both start as null and are read by subclasses; nothing here fills them.
     */
    protected List<String> footerLabels = null;
    protected List<RoomAuthBean> roomAuthList = null;
    /**
     * Set on each showRightSettings call and handed to the hooks, so a later call replaces the
     * earlier reference.
     */
    private ThingCommonDialog menuDialog;
    /**
     * Seeded from roleStatus on each showRightSettings call, then overwritten by tapped menu
     * items.
     */
    private int selectedRole;
    private int adapterStyle;

    public BaseRightSettingActivity(int adapterStyle) {
        this.adapterStyle = adapterStyle;
    }

    @Override
    public void showRightSettings(Context context, int currentStatus, int roleStatus, @Nullable Long memberIdCurrentRow, List<CustomRole> customRoles) {
        this.selectedRole = roleStatus;
        RecyclerView contentView = new RecyclerView(context);
        List<FamilyRightAdapter.MenuItem> entries = FamilyRightAdapter.MenuItem.buildMenuItems(context, currentStatus,  roleStatus, memberIdCurrentRow, customRoles);
        FamilyRightAdapter adapter = new FamilyRightAdapter(context, adapterStyle, entries, new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyRightAdapter adapter, FamilyRightAdapter.MenuItem item) {
                // Item types map to role numbers: type 1 gives role 0, type 0 gives role 1, type 2
                // gives role -1. Any other type leaves the role unchanged and calls no hook.
                switch (item.type) {
                    case 1:
                        selectedRole = 0;
                        // The adapter's special items are turned off before the subclass hook
                        // runs.
                        adapter.setSpecialItemsEnabled(false);
                        onRoleChanged(menuDialog, selectedRole, item.customRole);
                        break;
                    case 0:
                        selectedRole = 1;
                        adapter.setSpecialItemsEnabled(false);
                        onRoleChanged(menuDialog, selectedRole, item.customRole);
                        break;
                    case 2:
                        selectedRole = -1;
                        adapter.setSpecialItemsEnabled(false);
                        onRoleChanged(menuDialog, selectedRole, item.customRole);
                        break;
                }
            }
        });
        contentView.setLayoutManager(new LinearLayoutManager(context));
        contentView.setAdapter(adapter);
        ThingCommonDialog.Builder builder = (ThingCommonDialog.Builder) new ThingCommonDialog.Builder(this)
                .setTitle(context.getString(R.string.J0))
                .setCustomView(contentView)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setBottom(true)
                .setMaxHeight(Utils.getScreenHeight(context) / 2);
        // A subclass can return null to get a dialog without footer buttons. The cancel button
        // routes to onCancelFooter and the confirm button to onDialogButtonClick.
        IFooterManager footerView = createFooterManager(context, context.getString(R.string.k), context.getString(R.string.L1));
        // The returned manager is only checked for null; the buttons added below use their own
        // listeners, not the manager's callbacks.
        if (footerView != null) {
            builder.setNegativeButton(context.getString(R.string.k), (IThingCommonDialog.OnClickListener) (dialog, which) -> onCancelFooter(menuDialog, selectedRole, null));
            builder.setPositiveButton(context.getString(R.string.L1), (IThingCommonDialog.OnClickListener) this::onDialogButtonClick);
        }
        // menuDialog is assigned after the listeners are created, but the lambdas read the field
        // when clicked, so they get this new dialog.
        menuDialog = (ThingCommonDialog) builder.build();
        menuDialog.show();
    }

    /**
     * Default footer that sends cancel and confirm to onCancelFooter and onConfirmFooter with the
     * current menuDialog and selectedRole.
     */
    protected IFooterManager createFooterManager(Context context, String cancelText, String confirmText) {
        return new FooterConfirmAndCancelManager(context, cancelText, confirmText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return onCancelFooter(menuDialog, selectedRole, o);
            }

            @Override
            public boolean onConfirm(Object o) {
                return onConfirmFooter(menuDialog, selectedRole, o);
            }
        });
    }

    /**
     * Default cancel and confirm hooks return false and do nothing.
     */
    protected boolean onCancelFooter(ThingCommonDialog dialog, int selectedRole, Object data) {
        return false;
    }
    protected boolean onConfirmFooter(ThingCommonDialog dialog, int selectedRole, Object data) {
        return false;
    }

    /**
     * Called on every mapped item tap with the open dialog; subclasses decide whether to dismiss
     * it.
     */
    protected void onRoleChanged(ThingCommonDialog dialog, int selectedRole, @Nullable CustomRole customRole) {
    }

    @Override
    public void showRightsError() {
    }

    @Override
    public void hideRightsLoading() {
    }

    /**
     * The confirm footer button ends up here and always passes null data to onConfirmFooter,
     * whatever which is.
     */
    private void onDialogButtonClick(IThingCommonDialog dialog, int which) {
        onConfirmFooter(menuDialog, selectedRole, null);
    }
}
