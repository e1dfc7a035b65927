package com.calverex.smart.familylist.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The family list popup's presenter (written from HomeFuncManager's calls): the signed-in user's
 * homes through the family use case, the current one checked; a chosen home becomes the current
 * one through the relation service (as the home screen's family switch does).
 */
public class HomeFuncPresenter extends BasePresenter {

    private IHomeFuncView view;

    private IFamilyUseCase useCase;

    public HomeFuncPresenter(Context context, IHomeFuncView view) {
        super(context);
        this.view = view;
    }

    private static long currentHomeId() {
        AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }

    /** The homes, then showList (the popup opens) and updateList (its rows). */
    public void requestFamilyList() {
        if (useCase != null) {
            useCase.onDestroy();
        }
        useCase = FamilyManagerCoreKit.getFamilyUseCase();
        useCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) {
                if (view == null) {
                    return;
                }
                long current = currentHomeId();
                List<FamilyItem> items = new ArrayList<>();
                if (result.data != null) {
                    for (FamilyBean family : result.data) {
                        items.add(new FamilyItem(family.getHomeId(), family.getFamilyName(), family.getFamilyStatus(),
                                family.getHomeId() == current, family.getHomeMode()));
                    }
                }
                view.showList();
                view.updateList(items);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (view != null) {
                    view.showError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Makes the home the current one; false when it already is or no relation service stands (then
     * nothing is to wait for). The loading that the caller shows on true ends once the switch is told.
     */
    public boolean chooseFamily(FamilyItem item) {
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (relation == null || item.getId() == currentHomeId()) {
            return false;
        }
        relation.setCurrentHome(item.getId(), item.getTitle());
        // not on the presenter's handler: the popup's dismissal right after clears that one
        new Handler(Looper.getMainLooper()).post(ProgressUtils::hideLoading);
        return true;
    }

    @Override
    public void onDestroy() {
        if (useCase != null) {
            useCase.onDestroy();
            useCase = null;
        }
        super.onDestroy();
    }
}
