/*
 * Builds and shows a top-anchored dialog that lists home functions, plus a family-management row.
 * loadFuncs shows a spinner and asks HomeFuncPresenter to load. Through the IHomeFuncView
 * callbacks, showItems fills the adapter and hideLoading closes the spinner and shows the dialog,
 * which is created on first use and reused afterwards. Tapping an item either switches to that
 * family or lets the presenter check it, and tapping the management row routes to the family
 * management page; both clicks dismiss the dialog. destroy releases the presenter.
 */
package com.tuya.smart.familylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;
import com.tuya.smart.familylist.view.IHomeFuncView;
import com.tuya.smart.familylist.widget.PHRecyclerView;

import java.util.List;

import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import unnamed.FamilyFuncItem;
import unnamed.HomeFuncAdapter;
import unnamed.HomeFuncDialog;
import unnamed.HomeFuncPresenter;
import unnamed.HomepageResources;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.router.UrlRouter;

public class HomeFuncManager implements IHomeFuncView {


    /**
     * Single callback used internally for the management row.
     */
    public interface OnFuncChooseListener {
        void onManageClick();
    }

    private OnFuncChooseListener chooseListener;
    private final Context context;
    private Activity activity;
    private PHRecyclerView funcRecyclerView;

    private HomeFuncAdapter funcAdapter;
    private HomeFuncPresenter presenter;


    private Dialog dialog;
    private View contentView;

    public HomeFuncManager(Context context, Activity activity) {
        AppMethodBeat.i(54585);
        this.context = context;
        this.activity = activity;
        // The content view is inflated once, with no parent, and reused every time the dialog is
        // shown.
        this.contentView = LayoutInflater.from(context).inflate(HomepageResources.Layout.homepage_dialog_family_shift, null);
        this.funcRecyclerView = (PHRecyclerView) contentView.findViewById(HomepageResources.Id.rv_func);

        this.chooseListener = new OnFuncChooseListener() {
            @Override
            public void onManageClick() {
                AppMethodBeat.i(54582);
                UrlRouter.
                        execute(
                                UrlRouter.buildUrl(
                                        context,
                                        "family_manage"
                                )
                        );
                ThingStatUtil.reportEvent("4p2Dftn7A3FS9rgAcFgsc");
                AppMethodBeat.o(54582);
            }
        };
        this.funcAdapter = new HomeFuncAdapter(this.context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(54583);
                ViewTrackerAgent.onClick(v);
                Object obj = v.getTag();
                // Items carry their FamilyFuncItem as the view tag. A tap on a view without one
                // only reports the event and dismisses the dialog.
                if (chooseListener != null && obj instanceof FamilyFuncItem) {
                    FamilyFuncItem funcItem = (FamilyFuncItem) obj;
                    // type 1 switches to the chosen family
                    if (funcItem.getType() == 1) {
                        jumpToFamily(funcItem);
                    } else {
                        // Other types are passed to the presenter, and the spinner is shown only
                        // when it returns true.
                        if (checkItem(funcItem)) {
                            ProgressUtils.showLoading(context);
                        }
                    }
                }
                ThingStatUtil.reportEvent("4nkLHIXlRlUwpXPzZ8euM");
                // dialog is set by hideLoading before the content is ever shown, so it exists
                // whenever a row can be tapped.
                dialog.dismiss();
                AppMethodBeat.o(54583);
            }
        });

        contentView.findViewById(HomepageResources.Id.rl_family_manager).setContentDescription(this.context.getResources().getString(HomepageResources.Strings.auto_test_homepage_familyset));
        contentView.findViewById(HomepageResources.Id.rl_family_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(54584);
                ViewTrackerAgent.onClick(v);
                if (chooseListener != null) {
                    chooseListener.onManageClick();
                }
                dialog.dismiss();
                AppMethodBeat.o(54584);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.funcRecyclerView.setAdapter(funcAdapter);
        this.funcRecyclerView.setLayoutManager(linearLayoutManager);
        this.presenter = new HomeFuncPresenter(this.context, this);
        AppMethodBeat.o(54585);
    }

    @Override
    public void showItems(List<IHomeFuncItem> items) {
        AppMethodBeat.i(54586);
        this.funcAdapter.setItems(items);
        // A full refresh, since the new list may differ in size and order.
        this.funcAdapter.notifyDataSetChanged();
        AppMethodBeat.o(54586);
    }

    @Override
    public void hideLoading() {
        AppMethodBeat.i(54587);
        ProgressUtils.hideLoading();
        // Marks the reused content view for a new layout pass before it is put back into the
        // dialog.
        this.contentView.forceLayout();
        if (this.dialog == null) {
            this.dialog = new HomeFuncDialog(this.context);
        }
        // Window attributes and the content view are applied on every showing, not only when the
        // dialog is created.
        setupDialog(this.dialog, this.contentView);
        this.dialog.show();
        AppMethodBeat.o(54587);
    }

    private boolean checkItem(FamilyFuncItem item) {
        AppMethodBeat.i(54588);
        boolean result = presenter.checkItem(item);
        AppMethodBeat.o(54588);
        return result;
    }

    public void loadFuncs() {
        AppMethodBeat.i(54589);
        ProgressUtils.showLoading(context);
        presenter.loadFuncs();
        AppMethodBeat.o(54589);
    }

    private void jumpToFamily(FamilyFuncItem item) {
        AppMethodBeat.i(54590);
        AbsFamilyBusinessService familyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().getService(AbsFamilyBusinessService.class.getName());
        if (familyBusinessService != null) {
            // Switching is delegated to the family business service with the item's id and name;
            // nothing happens if that service is not registered.
            familyBusinessService.shiftFamily(activity, item.getId(), item.getName(), null);
        }
        AppMethodBeat.o(54590);
    }

    public void destroy() {
        AppMethodBeat.i(54591);
        // presenter is always created in the constructor, so no null check is needed here.
        this.presenter.onDestroy();
        AppMethodBeat.o(54591);
    }


    /**
     * 设置dialog布局
     */
    private static void setupDialog(Dialog dialog, View contentView) {
        AppMethodBeat.i(54592);
        Window window = dialog.getWindow();
        // Pins the dialog to the top of the screen at full width and content height.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The later setCanceledOnTouchOutside call wins, so the dialog closes on back or on a
        // touch outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        AppMethodBeat.o(54592);
    }
}
