package com.calverex.smart.family.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * Creating a family: the add_family route opens the create screen; a name typed in its header and
 * the save item make the home in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    private static List<String> familyNames() throws InterruptedException {
        final Object[] listed = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) { listed[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { listed[0] = errorCode; }
        });
        FamilySettingTest.await(listed);
        List<String> names = new ArrayList<>();
        for (FamilyBean family : (List<FamilyBean>) listed[0]) {
            names.add(family.getFamilyName());
        }
        return names;
    }

    @Test
    public void theAddRouteMakesTheNamedHomeInTheCloud() throws Exception {
        FamilySettingTest.signIn("builder@example.com");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "add_family"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AddFamilyActivity.class.getName(), started.getComponent().getClassName());

        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // the name field of the list's header row (view type 11)
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(com.calverex.smart.family.main.view.R.id.m1);
        EditText name = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder.getItemViewType() == 11) {
                name = holder.itemView.findViewById(com.calverex.smart.family.main.view.R.id.et_home_name);
            }
        }
        assertNotNull("no name field", name);
        name.setText("Cabin");
        Toolbar toolbar = ReflectionHelpers.getField(page, "mToolBar");
        MenuItem save = toolbar.getMenu().getItem(0);
        toolbar.getMenu().performIdentifierAction(save.getItemId(), 0);

        List<String> names = familyNames();
        for (int i = 0; i < 100 && !names.contains("Cabin"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            names = familyNames();
        }
        assertTrue("the home is not in the cloud: " + names, names.contains("Cabin"));
    }
}
