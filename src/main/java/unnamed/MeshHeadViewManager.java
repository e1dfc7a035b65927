package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IMeshHeadView;

/**
 * The full type list's mesh head (missing in the first commit; written from its caller,
 * DeviceTypeConfigChooseActivity, which makes it once for its "all_dev" entry): when the current
 * home holds a Bluetooth mesh, a row above the list that searches for the mesh's devices (the mesh
 * add page, route meshConfig); no row otherwise.
 */
public class MeshHeadViewManager implements IMeshHeadView {

    private Activity mActivity;

    public MeshHeadViewManager(Activity activity) {
        mActivity = activity;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(FamilyManagerUtils.getCurrentHomeId());
        if (mActivity == null || home == null || home.getMeshList() == null || home.getMeshList().isEmpty()) {
            return null;
        }
        TextView head = new TextView(mActivity);
        head.setText(R.string.config_mesh_search);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "meshConfig"));
                }
            }
        });
        if (attachToParent) {
            parent.addView(head);
        }
        return head;
    }

    public void release() {
        mActivity = null;
    }
}
