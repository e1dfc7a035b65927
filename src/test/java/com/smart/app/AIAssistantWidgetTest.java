package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.tuyaassisant.widget.TuyaAssistantSmallWidgetProvider;
import com.tuya.smart.tuyaassisant.widget.service.TuyaAssistantUpdateWidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import cloud.CloudServer;
import unnamed.WidgetActions;
import unnamed.WidgetIdResources;

/**
 * The voice assistant's launcher widgets: signing in with the assistant open (the cloud's AI config)
 * has the assistant's pipeline ask the widget service for an update, which queues the widgets'
 * update job; the job draws the assistant's entry, and a tap on a widget opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AIAssistantWidgetTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the switch is read from disk once; an earlier test's instance would keep its value
        ReflectionHelpers.setStaticField(AISwitchRepo.class, "instance", null);
        // job services keep the job scheduler of the first application that queued work (one a
        // process); an earlier test's would take this test's work
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        AISwitchRepo.Companion.getInstance().resetSwitchStatus();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void signingInWithTheAssistantOpenRedrawsItsWidgets() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "widget@example.com");
        register.putPostData("passwd", "secret");
        User[] user = new User[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
            }
        });
        SignInTest.waitFor(() -> user[0] != null);
        ThingUserManager.getInstance().saveUser(user[0]);
        cloud.openAssistant("widget@example.com");

        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        SignInTest.waitFor(() -> jobs.getPendingJob(1000) != null);
        SignInTest.endCalls();
        JobInfo update = jobs.getPendingJob(1000);
        assertEquals(TuyaAssistantUpdateWidgetService.class.getName(), update.getService().getClassName());

        // the job's run: the assistant is open, the voice assistant's screen is not shown here, so
        // the large widget shows the assistant's entry alone
        TuyaAssistantUpdateWidgetService job = Robolectric.setupService(TuyaAssistantUpdateWidgetService.class);
        View large = job.buildLargeWidget().apply(app, new FrameLayout(app));
        assertEquals(View.VISIBLE, large.findViewById(WidgetIdResources.assistantName1).getVisibility());
        assertEquals("Voice assistant", ((TextView) large.findViewById(WidgetIdResources.assistantName1)).getText().toString());
        assertEquals(View.GONE, large.findViewById(WidgetIdResources.cmdsLayout).getVisibility());

        // with the assistant closed the small widget says it is not available
        AISwitchRepo.Companion.getInstance().resetSwitchStatus();
        View small = job.buildSmallWidget().apply(app, new FrameLayout(app));
        assertEquals("The assistant is not available", ((TextView) small.findViewById(WidgetIdResources.assistantName)).getText().toString());

        // a tap opens the app through its own scheme
        new TuyaAssistantSmallWidgetProvider().onReceive(app, new Intent(WidgetActions.ACTION));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("://"));
        assertEquals(app.getPackageName(), opened.getPackage());
    }
}
