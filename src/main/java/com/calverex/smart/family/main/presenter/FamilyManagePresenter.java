package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.model.IFamilyManageModel;
import com.calverex.smart.family.main.model.impl.FamilyManageModel;
import com.calverex.smart.family.main.view.api.view.IFamilyManageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's families for the family list and opens a tapped family: a default family that
 * is not completed yet (default name, no address, no rooms) goes to completing it, any other
 * family has its rooms loaded and then opens its settings.
 */
public class FamilyManagePresenter extends BasePresenter {

    private static final int ON_GET_MANAGE_DATA = 1;
    private static final int ON_ROOM_INFO_SUCCESS = 4;

    private final Context context;
    private IFamilyManageView view;
    private final IFamilyManageModel model;
    /**
     * The list handed to the view, kept by reference: the view's drags change its order.
     */
    private List<FamilyBean> familyList = new ArrayList<>();

    public FamilyManagePresenter(Context context, IFamilyManageView view) {
        super(context);
        this.context = context;
        this.view = view;
        model = new FamilyManageModel(context, mHandler);
    }

    public void loadFamilyList() {
        model.loadFamilies();
    }

    /**
     * Shows the list again in the order that the view holds now.
     */
    public void editFamilyList() {
        if (view != null) {
            view.showFamilyList(familyList);
        }
    }

    public void onFamilyItemClick(long homeId, FamilyBean familyBean) {
        if (isUncompletedDefaultFamily(homeId, familyBean)) {
            if (view != null) {
                view.showFamilyDeleted(familyBean);
            }
        } else {
            model.loadFamilyDetail(homeId, familyBean);
        }
    }

    private boolean isUncompletedDefaultFamily(long homeId, FamilyBean familyBean) {
        AbsFamilyBusinessService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        IDefaultFamilyLogic logic = service == null ? null : service.getDefaultFamilyLogic(context);
        return logic != null && logic.isDefaultFamily(homeId, familyBean.getFamilyName())
                && TextUtils.isEmpty(familyBean.getAddress())
                && (familyBean.getRooms() == null || familyBean.getRooms().isEmpty());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ON_GET_MANAGE_DATA:
                List<FamilyBean> list = (List<FamilyBean>) ((Result) msg.obj).obj;
                familyList = list == null ? new ArrayList<>() : list;
                if (view != null) {
                    view.showFamilyList(familyList);
                }
                return true;
            case ON_ROOM_INFO_SUCCESS:
                if (view != null) {
                    view.showFamilyAdded((FamilyBean) ((Result) msg.obj).obj);
                }
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model instanceof FamilyManageModel) {
            ((FamilyManageModel) model).onDestroy();
        }
        view = null;
    }
}
