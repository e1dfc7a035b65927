/*
 * Opens the add-card page the way the home's addCard does and waits for its pager's first page to
 * load a non-empty list. setUp starts a local cloud server, points the network layer at it and
 * clears the session. The test then signs up, so the page's loading calls run as that user.
 * tearDown closes every started activity and undoes the cloud and session settings.
 */
package com.smart.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.add.AddEntryActivity;
import com.calverex.smart.add.AddEntryPager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cloud.CloudServer;

/**
 * The add-card page as the home's addCard opens it: its pager shows the common tab's page, whose
 * list the view model loads from the cloud's stand-in (the cards, or the empty or error row).
 */
@RunWith(RobolectricTestRunner.class)
public class AddEntryPageTest {
    /**
     * A new server is made for each test in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Pending calls from earlier tests are ended before the new server starts.
        SignInTest.endCalls();
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void tearDown() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theAddCardPageLoadsItsFirstTab() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "ada@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));

        Application app = RuntimeEnvironment.getApplication();
        // The page is given an empty list of AddEntryBean as its "data" extra, so the cards it
        // shows come from its own loading.
        Intent intent = new Intent(app, AddEntryActivity.class).putExtra("data", new ArrayList<AddEntryBean>());
        Activity page = StartApp.start(intent);
        ViewPager2 pager = page.findViewById(R.id.pager);
        SignInTest.waitFor(() -> {
            // ViewPager2's only child is its inner RecyclerView, whose children are the pager's
            // pages. The wait goes on until the first page is an AddEntryPager.
            ViewGroup pages = (ViewGroup) pager.getChildAt(0);
            if (pages.getChildCount() == 0 || !(pages.getChildAt(0) instanceof AddEntryPager)) {
                return false;
            }
            // The page's first child is its list, which is ready once its adapter has at least one
            // item, whether cards or a single empty or error row.
            RecyclerView list = (RecyclerView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // The type is checked only after the wait, on the same page instance the wait found.
        assertTrue(((AddEntryPager) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).isType(1));
    }
}
