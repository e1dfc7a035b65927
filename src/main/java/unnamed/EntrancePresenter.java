package unnamed;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calverex.smart.activator.home.entrance.devicelist.contract.model.NDeviceTypeModel;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-device entrance's controller: loads the level-one category list through the activator
 * core kit (memory, disk copy, cloud) into the view model, which the page's list shows.
 */
public class EntrancePresenter {
    /** NDeviceTypeModel's result code for a level-one list. */
    private static final int LEVEL_ONE_LIST = 1021111;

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
        handler = new SafeHandler(activity, msg -> {
            if (msg.what == LEVEL_ONE_LIST) {
                @SuppressWarnings("unchecked")
                List<CategoryLevelOneBean> levelOne = (List<CategoryLevelOneBean>) ((Result<?>) msg.obj).getObj();
                viewModel.levelOneListLiveData().setValue(levelOne);
            }
            return true;
        });
        model = new NDeviceTypeModel(activity, handler);
        model.loadLevelOneList();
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
