/*
 * Builds and shows the family list popup: a pad or phone popup holding a RecyclerView of families
 * and a manage button. A show call records the anchor and hide flag, shows a loading indicator and
 * asks HomeFuncPresenter for the list. The presenter is given this object as its view and answers
 * through showList, updateList and showError. A non-null anchorView marks a request or popup in
 * progress and blocks further show calls until the popup is dismissed or an error arrives. Item
 * clicks either open the invitation dialog or let the presenter choose the family.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.familylist.ui.adapter.HomeFamilyAdapter;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.presenter.HomeFuncPresenter;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.familylist.ui.widget.HomeFamilyPopup;
import com.calverex.smart.familylist.ui.widget.HomePhonePopup;
import com.calverex.smart.familylist.ui.widget.PadFamilyPopup;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.List;

public class HomeFuncManager implements IHomeFuncView {
    private HomeFuncPresenter presenter;
    private HomeFamilyPopup popup;
    private HomeFamilyAdapter adapter;
    private Activity activity;
    private View contentView;
    private View anchorView;
    private OnFuncChooseListener chooseListener;
    private RecyclerView recyclerView;
    private boolean hideMode = false;

    private HomeFamilyPopup createPopup(boolean isPad) {
        HomeFamilyPopup popup ;
        if(isPad){
            popup = new PadFamilyPopup(activity);
        }else{
            popup = new HomePhonePopup(activity);
        }
        return popup;
    }

    private int getLayoutRes(boolean isPad) {
        if(isPad){
            return R.layout.padLayout;
        }else{
            return R.layout.phoneLayout;
        }
    }


    private static void openFamilyManage(Activity activity) {
        UrlRouter.execute(UrlRouter.builder(activity,"family_manage"));
        StatUtil.reportEvent("4p2Dftn7A3FS9rgAcFgsc");
    }

    private void onItemClick(Activity activity, View view) {
        Object tag = view.getTag();
        if(chooseListener != null && tag instanceof FamilyItem){
            FamilyItem item = (FamilyItem) tag;
            // A deal status of 1 opens the invitation dialog through the family business service.
            // Any other item goes to the presenter, and a loading indicator appears only when
            // chooseFamily returns true.
            if(item.getDealStatus() == 1){
                openFamilyDetail(item);
            }else if(isDealable(item)){
                ProgressUtils.showLoading(activity);
            }
        }
        // The click event is reported and the popup dismissed whatever the tag holds, so even a
        // click without a FamilyItem tag closes the list.
        StatUtil.reportEvent("4nkLHIXlRlUwpXPzZ8euM");
        popup.dismiss();
    }

    private void onManageClick(View view) {
        if(chooseListener != null){
            chooseListener.onChoose();
        }
        popup.dismiss();
    }

    private void onPopupDismissed() {
        // Clearing the anchor here is what lets the next showWithHideFlag call pass its guard.
        presenter.onDestroy();
        anchorView = null;
    }

    private void openFamilyDetail(FamilyItem item) {
        AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
        if(service != null){
            service.showInvitationDialog(activity,item.getId(),item.getTitle(),null);
        }
    }

    private boolean isDealable(FamilyItem item) {
        return presenter.chooseFamily(item);
    }

    /**
     * Popup type and layout are chosen once from the device type. The content view is inflated
     * with no parent because the popup attaches it later. The choose listener is fixed here to
     * route to family management.
     */
    public HomeFuncManager(Activity activity) {
        this.activity = activity;
        final boolean isPad = ThingPadUtil.isPad();
        this.popup = createPopup(isPad);
        contentView = LayoutInflater.from(activity).inflate(getLayoutRes(isPad), null);
        recyclerView = contentView.findViewById(R.id.familyRecycler);
        this.chooseListener = ()-> openFamilyManage(activity);
        adapter = new HomeFamilyAdapter(activity,(view)-> this.onItemClick(activity ,view));
        View manageButton = contentView.findViewById(R.id.manageButton);
        manageButton.setOnClickListener(view-> this.onManageClick(view));
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        this.presenter = new HomeFuncPresenter(activity,this);
    }

    @Override
    public void showList() {
        // The loading indicator left by showWithHideFlag or onItemClick is hidden whichever branch
        // follows.
        ProgressUtils.hideLoading();
        Boolean isShow = popup.isShowing();
        if(contentView != null && !isShow){
            L.i("HomeFuncManager","show family list dialog");
            contentView.forceLayout();
            // Hide mode removes the manage button and swaps the list background for the hidden
            // drawable; otherwise the theme's list background color is used.
            contentView.findViewById(R.id.manageButton).setVisibility(hideMode? View.GONE: View.VISIBLE);
            contentView.findViewById(R.id.familyRecycler).setBackground(hideMode ? ContextCompat.getDrawable(activity,R.drawable.hiddenBackground):
                    ContextCompat.getDrawable(activity,com.calverex.smart.theme.R.color.listBackground));
            popup.showAnchored(contentView,anchorView, ()-> this.onPopupDismissed());
        }else if(isShow){
            L.i("HomeFuncManager","Don`t need show,now is showing family list dialog");
        }else{
            L.i("HomeFuncManager","can not show family list dialog");
        }

    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // The anchor is cleared before the finishing check, so a failed request does not block
        // later show calls. On a finishing or destroyed activity, the error tip is skipped and the
        // loading indicator is left as it is.
        anchorView = null;
        if(activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        ProgressUtils.hideLoading();
        NetworkErrorHandler.showErrorTip(activity,errorCode,errorMsg);
    }

    @Override
    public void updateList(List<FamilyItem> item) {
        L.i("HomeFuncManager","update family list, item size:" + item.size());
        // Items are applied only while the popup is showing; a list delivered while it is hidden
        // is dropped.
        if(popup.isShowing()){
            adapter.setItems(item);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isDifferentActivity(Activity activity) {
        // Compares by reference, so only the exact same Activity instance counts as the same.
        return this.activity != activity;
    }

    public void destroy() {
        presenter.onDestroy();
    }


    public void show(View anchorView) {
        this.showWithHideFlag(anchorView,false);
    }

    public void showWithHideFlag(View anchorView ,boolean isHide) {
        L.i("HomeFuncManager","start requesting family list");
        // Example: a second tap while the first request is loading finds anchorView set and
        // returns, so only one request runs at a time.
        if(popup.isShowing() || this.anchorView != null ){
            L.i("HomeFuncManager", "now is showing list dialog, don't requesting");
            return;
        }
        hideMode = isHide;
        this.anchorView = anchorView;
        ProgressUtils.showLoading(activity);
        presenter.requestFamilyList();
    }


    public interface OnFuncChooseListener{
        void onChoose();
    }
}
