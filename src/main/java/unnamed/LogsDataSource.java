package unnamed;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.logs.interactor.SceneLogsInteractor;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.util.ArrayList;

/**
 * The older scene log's data source: the cloud's detail of one logged run (what each of its
 * actions did), for the failure dialog that SceneLogApp shows.
 */
public class LogsDataSource {
    private final RequestContext requestContext;
    private final Business business = new Business();

    public LogsDataSource(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    /** The actions of the run [logId] of home [homeId]; [returnType] as the cloud's log detail takes it. */
    public void getLogDetail(long homeId, String logId, int returnType, final SceneLogsInteractor.GetSceneLogDetailCallback callback) {
        ApiParams params = new ApiParams("thing.m.linkage.log.detail", "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("eventId", logId);
        params.putPostData("returnType", returnType);
        business.asyncArrayList(params, SceneLogDetail.class, new Business.ResultListener<ArrayList<SceneLogDetail>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SceneLogDetail> details, String apiName) {
                callback.onSuccess(details);
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<SceneLogDetail> details, String apiName) {
                callback.onFailure();
            }
        });
    }
}
