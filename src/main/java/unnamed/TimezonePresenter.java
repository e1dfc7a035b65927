/*
 * Backs the time zone screen in two separate flows. loadData asks the cloud for the zone list
 * through the presenter's own Business object, and selectTimezone sends the chosen id through the
 * user manager. Each flow answers on a callback that either updates the view or shows a toast.
 * onDestroy tears down the base presenter and then that Business object.
 */
package unnamed;

import android.content.Context;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;

import java.util.ArrayList;

/**
 * The time zone screen's presenter: loads the cloud's time zones (thing.m.timezone.list) into the
 * view, and sends the picked one to the user's account; once the cloud has it, the view gets its id
 * (showError, the screen's close).
 */
public class TimezonePresenter extends BasePresenter {
    private final Context context;
    private final ITimeZoneInter.ITimeZoneView view;
    /**
     * Created with the presenter; every loadData request runs through it, and onDestroy releases
     * it.
     */
    private final Business business = new Business();

    public TimezonePresenter(Context context, ITimeZoneInter.ITimeZoneView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void loadData() {
        ApiParams params = new ApiParams("thing.m.timezone.list", "1.0");
        // Marks the request as needing the signed-in user's session.
        params.setSessionRequire(true);
        business.asyncArrayList(params, TimezoneeBean.class, new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TimezoneeBean> list, String apiName) {
                // A null list from the cloud becomes an empty one, so the view is always handed a
                // list.
                view.showTimezones(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TimezoneeBean> list, String apiName) {
                // On failure the view gets nothing; only the cloud's error message is toasted.
                ToastUtil.showToast(context, bizResponse.getErrorMsg());
            }
        });
    }

    public void selectTimezone(final String timezoneId) {
        ThingUserManager.getInstance().updateTimeZone(timezoneId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On error only the message is toasted, and the view is not told.
                ToastUtil.showToast(context, error);
            }

            @Override
            public void onSuccess() {
                // The view gets back the same id that was sent, and only after the account update
                // has succeeded.
                view.showError(timezoneId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's teardown, so any pending loadData request is released along
        // with the presenter.
        business.onDestroy();
    }
}
