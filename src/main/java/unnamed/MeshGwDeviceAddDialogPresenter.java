package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.config.mesh.view.IAddMeshGwDeviceDialogView;

import java.util.ArrayList;

/**
 * The mesh gateway add dialog's presenter (`config.mesh.AddMeshGwDialogActivity`; no file held it):
 * the found mesh gateway is searched for over the phone's mesh link; when it has not answered by
 * {@link AddMeshDevicePresenter#SEARCH_TIMEOUT_MS} the dialog closes without a result.
 */
public class MeshGwDeviceAddDialogPresenter {

    private final Context context;
    private final IAddMeshGwDeviceDialogView view;
    private final ArrayList<SearchDeviceBean> gateways;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopSearch();
            view.openIntent(new Intent(), false);
        }
    };

    public MeshGwDeviceAddDialogPresenter(Context context, IAddMeshGwDeviceDialogView view, ArrayList<SearchDeviceBean> gateways) {
        this.context = context;
        this.view = view;
        this.gateways = gateways;
    }

    public void startConfig() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.startSearch();
        }
        handler.postDelayed(timeout, AddMeshDevicePresenter.SEARCH_TIMEOUT_MS);
    }

    private void stopSearch() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.stopSearch();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(timeout);
        stopSearch();
    }
}
