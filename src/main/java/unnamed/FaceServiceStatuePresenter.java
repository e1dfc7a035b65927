/*
 * Runs one camera's service status page. queryServiceStatue asks the cloud for the value-added
 * service and passes the result to the view, and gotoBuy opens the mall route.
 */
package unnamed;

import android.app.Activity;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

/**
 * The face recognition service page: the camera's value-added service as the cloud has it (none
 * shows as not subscribed); buying or renewing it goes to the mall.
 */
public class FaceServiceStatuePresenter extends BasePresenter {
    private final Activity activity;
    private final IFaceAddedServiceStatueView view;
    private final String devId;
    private final FaceRecognitionBusiness business = new FaceRecognitionBusiness();

    public FaceServiceStatuePresenter(Activity activity, IFaceAddedServiceStatueView view, String devId) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.devId = devId;
    }

    public void queryServiceStatue() {
        business.getServiceStatus(devId, new FaceRecognitionBusiness.ResultListener<FaceServiceStatueBean>() {
            @Override
            public void onSuccess(BusinessResponse response, FaceServiceStatueBean bean, String apiName) {
                view.showServiceStatue(bean);
            }

            @Override
            public void onFailure(BusinessResponse response, FaceServiceStatueBean bean, String apiName) {
                // A failure passes null, so the view shows a failed request the same way as a
                // camera without the service.
                view.showServiceStatue(null);
            }
        });
    }

    public void gotoBuy() {
        // Opens the mall by route name only; the camera id is not passed along.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "mall_home"));
    }

    @Override
    public void onDestroy() {
        // Releases this presenter's business object before the base class.
        business.onDestroy();
        super.onDestroy();
    }
}
