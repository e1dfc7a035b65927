package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The message centre (route messageCenter, through MessageApp): its categories stand as tabs,
 * the one the cloud says holds new messages shows a red dot and is the one shown, and each tab's
 * page is that category's message list, empty while the cloud keeps none.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "reader@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theCategoryWithNewMessagesIsShownWithItsRedDot() throws Exception {
        // the cloud holds new messages of the home only
        ApiParams params = new ApiParams("thing.m.msg.new.set", "1.0", "1");
        params.putPostData("alarm", false);
        params.putPostData("family", true);
        params.putPostData("notification", false);
        Object[] set = new Object[1];
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                set[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                set[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> set[0] != null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "messageCenter"));
        MessageContainerActivity centre = (MessageContainerActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        SignInTest.waitFor(() -> centre.viewPager.getCurrentItem() == 1);

        assertEquals(3, centre.adapter.getCount());
        assertEquals("Home", centre.adapter.getPageTitle(1));
        TextView home = (TextView) ((android.view.ViewGroup) centre.tabLayout.getChildAt(0)).getChildAt(1);
        assertTrue(home.getCompoundDrawables()[2] != null);
        TextView alarms = (TextView) ((android.view.ViewGroup) centre.tabLayout.getChildAt(0)).getChildAt(0);
        assertEquals(null, alarms.getCompoundDrawables()[2]);
        // the shown page is the home's message list, empty as the cloud keeps none
        HomeDeviceListTest.settle();
        View list = ((Fragment) centre.adapter.instantiateItem(centre.viewPager, 1)).getView();
        assertEquals(View.VISIBLE, list.findViewById(com.calverex.smart.message.R.id.M).getVisibility());
    }
}
