package unnamed;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.NDeviceTypeModel;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.LinkModePriorityUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-device entrance's controller: loads the level-one category list through the activator
 * core kit (memory, disk copy, cloud) into the view model, which the page's list shows; picking a
 * category loads its level-two list the same way into the list beside it, each level-two name
 * followed by its products (level three). Picking a product asks the cloud for its detail (by its pid,
 * or by its category when it has none, as the entrance's product adapter keys it) and opens its
 * pairing guide with its link modes in priority order.
 */
public class EntrancePresenter {
    /** NDeviceTypeModel's result code for a level-one list. */
    private static final int LEVEL_ONE_LIST = 1021111;
    /** NDeviceTypeModel's result codes for a level-two list, and for none held yet. */
    private static final int LEVEL_TWO_LIST = 1041111;
    private static final int LEVEL_TWO_NONE = 1001111;
    /** The category scheme's type sent with a level-two request (a chosen value: the code gives none). */
    private static final int LEVEL_TWO_TYPE = 0;

    private NDeviceTypeModel model;
    private SafeHandler handler;

    public void init(ActivatorEntranceActivity activity, EntranceViewModel viewModel) {
        ListView list = activity.findViewById(ActivatorResources.entrance_category_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        viewModel.levelOneListLiveData().observe(activity, levelOne -> {
            adapter.clear();
            for (CategoryLevelOneBean bean : levelOne) {
                adapter.add(bean.getName());
            }
        });
        ListView products = activity.findViewById(ActivatorResources.entrance_product_list);
        ArrayAdapter<String> productAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        products.setAdapter(productAdapter);
        // the product of each row (null on a level-two name's row)
        List<CategoryLevelThirdBean> rows = new ArrayList<>();
        viewModel.levelTwoListLiveData().observe(activity, levelTwo -> {
            productAdapter.clear();
            rows.clear();
            for (CategoryLevelTwoBean group : levelTwo) {
                productAdapter.add(group.getName());
                rows.add(null);
                if (group.getList() != null) {
                    for (CategoryLevelThirdBean product : group.getList()) {
                        productAdapter.add(product.getName());
                        rows.add(product);
                    }
                }
            }
        });
        products.setOnItemClickListener((parent, view, position, id) -> {
            if (position < rows.size() && rows.get(position) != null) {
                openGuide(activity, rows.get(position));
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            List<CategoryLevelOneBean> levelOne = viewModel.levelOneListLiveData().getValue();
            if (levelOne != null && position < levelOne.size()) {
                model.loadLevelTwoList(levelOne.get(position).getLevel1Code(), LEVEL_TWO_TYPE);
            }
        });
        handler = new SafeHandler(activity, msg -> {
            if (msg.what == LEVEL_ONE_LIST) {
                @SuppressWarnings("unchecked")
                List<CategoryLevelOneBean> levelOne = (List<CategoryLevelOneBean>) ((Result<?>) msg.obj).getObj();
                viewModel.levelOneListLiveData().setValue(levelOne);
            } else if (msg.what == LEVEL_TWO_LIST) {
                @SuppressWarnings("unchecked")
                List<CategoryLevelTwoBean> levelTwo = (List<CategoryLevelTwoBean>) ((Result<?>) msg.obj).getObj();
                viewModel.levelTwoListLiveData().setValue(levelTwo);
            } else if (msg.what == LEVEL_TWO_NONE) {
                viewModel.levelTwoListLiveData().setValue(new ArrayList<>());
            }
            return true;
        });
        model = new NDeviceTypeModel(activity, handler);
        model.loadLevelOneList();
    }

    /** A product's detail from the cloud, then its pairing guide; a product with neither pid nor category opens nothing. */
    private void openGuide(ActivatorEntranceActivity activity, CategoryLevelThirdBean product) {
        String key = TextUtils.isEmpty(product.getPid()) ? product.getCategory() : product.getPid();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int type = TextUtils.isEmpty(product.getPid()) ? 0 : 1;
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().queryCategoryLevelThirdByBiz(type, key, new IResultResponse<CategoryLevelThirdBean>() {
            @Override
            public void onSuccess(CategoryLevelThirdBean detail) {
                if (detail == null || activity.isFinishing()) {
                    return;
                }
                detail.setLinkModes(LinkModePriorityUtil.INSTANCE.sortByPriority(detail.getLinkModes()));
                RouterOperator.a.routeToDeviceGuide(activity, detail, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("EntrancePresenter", "product detail failed: " + errorCode + " " + errorMessage);
                if (!activity.isFinishing()) {
                    ToastUtil.showToast(activity, errorMessage);
                }
            }
        });
    }

    /** Leaving the entrance ends the add-device session. */
    public void onHostBackPressed() {
        ActivatorSessions.current.close();
    }

    public void onHostDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        if (handler != null) {
            handler.destroy();
        }
    }

    /** The entrance keeps nothing running while it is in the background. */
    public void onHostPause() {
    }

    public void onHostResume() {
    }

    /** The scanner opens as a page of its own (route "scan"); the entrance stays as it is. */
    public void onCameraScanOpened() {
    }
}
