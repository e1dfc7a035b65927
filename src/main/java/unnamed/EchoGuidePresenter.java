package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.config.ThingAppConfig;
import com.syteno.stencil.config.PanelAttributeConfig;
import com.tuya.smart.personal.base.view.IEchoGuideView;
import com.tuya.social.amazon.activity.AmazonBindResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The integrations guide's presenter: lists the current home's devices for each integration that
 * the package offers (Echo: the devices whose panel offers the Echo link; Google Home and IFTTT: the
 * home's devices), one name a line; the Echo card opens the Alexa link page.
 */
public class EchoGuidePresenter extends BasePresenter {
    private final Context context;
    private final IEchoGuideView view;

    public EchoGuidePresenter(Context context, IEchoGuideView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void start() {
        List<DeviceBean> devices = homeDevices();
        List<String> echo = new ArrayList<>();
        List<String> all = new ArrayList<>();
        for (DeviceBean device : devices) {
            all.add(device.getName());
            if (PanelAttributeConfig.isSupportEcho(context, device)) {
                echo.add(device.getName());
            }
        }
        ThingAppConfig config = ThingAppConfig.getAppConfigBean(context);
        List<String> google = config.isSupportGoogleHome() ? all : new ArrayList<String>();

        view.showSupportEchoNumView(echo.size());
        if (echo.isEmpty()) {
            view.showEchoEmptyView();
        } else {
            view.updateEchoDevList(lines(echo));
            view.showEchoListView();
        }
        view.showSupportGoogleNumView(google.size());
        if (google.isEmpty()) {
            view.showGoogleEmptyView();
        } else {
            view.updateGoogleDevList(lines(google));
            view.showGoogleListView();
        }
        view.showSupportIftttNumView(all.size());
        if (all.isEmpty()) {
            view.showIftttEmptyView();
        } else {
            view.updateIftttDevList(lines(all));
            view.showIftttListView();
        }
    }

    private static List<DeviceBean> homeDevices() {
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        List<DeviceBean> devices = homeId == 0 ? null : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        return devices == null ? new ArrayList<DeviceBean>() : devices;
    }

    private static String lines(List<String> names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(name);
        }
        return text.toString();
    }

    /** The Echo card: the Alexa link page, which starts the account's link with the Alexa skill. */
    public void onEchoClick() {
        Intent intent = new Intent(context, AmazonBindResultActivity.class);
        context.startActivity(intent);
    }

    /** The code names no page for the Google Home card. */
    public void onGoogleHomeClick() {
    }

    /** The code names no page for the IFTTT card. */
    public void onIftttClick() {
    }
}
