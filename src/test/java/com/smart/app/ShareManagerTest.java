package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sharemanager.bean.ShareItemBean;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.sharemanager.ui.adapter.ShareWayDelegate;
import com.calverex.smart.uispec.list.bean.IUIItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The share service (AbsShareManager, registered as the older tree's AbsShareManagerImpl) behind the
 * share sheet of an invitation (ShareToolHelper, used by the member and device share screens): the
 * e-mail row shows only with a mail app, copy puts the text on the clipboard, SMS opens a text
 * message with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    private static List<ShareType> types(List<ShareItemBean> items) {
        List<ShareType> types = new ArrayList<>();
        for (ShareItemBean item : items) {
            types.add(item.getType());
        }
        return types;
    }

    @Test
    public void theEmailRowNeedsAMailApp() {
        assertFalse(types(ShareToolHelper.INSTANCE.getShareItems(false)).contains(ShareType.TYPE_EMAIL));

        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.android.email";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mail);
        List<ShareType> types = types(ShareToolHelper.INSTANCE.getShareItems(false));
        assertEquals(ShareType.TYPE_EMAIL, types.get(types.indexOf(ShareType.TYPE_SMS) + 1));
    }

    @Test
    public void copyAndTextMessageShareTheInvitation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String invitation = "Join my home with code 3F7K2Q";

        ShareToolHelper.INSTANCE.shareByType(activity, ShareType.TYPE_COPY, invitation);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(invitation, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShareToolHelper.INSTANCE.shareByType(activity, ShareType.TYPE_SMS, invitation);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getData().toString().startsWith("smsto:"));
        assertEquals(invitation, sms.getStringExtra("sms_body"));
    }

    @Test
    public void theShareWayRowsShowTheirNameAndReportTheirWay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShareType> tapped = new ArrayList<>();
        ShareWayDelegate delegate = new ShareWayDelegate(activity, tapped::add);
        List<IUIItemBean> rows = new ArrayList<>(ShareToolHelper.INSTANCE.getShareItems(true));
        int sms = types(ShareToolHelper.INSTANCE.getShareItems(true)).indexOf(ShareType.TYPE_SMS);
        assertTrue(delegate.isForViewType(rows, sms));

        RecyclerView.ViewHolder holder = delegate.onCreateViewHolder(new FrameLayout(activity));
        delegate.onBindViewHolder(rows, sms, holder);
        TextView name = holder.itemView.findViewById(com.calverex.smart.sharemanager.ui.R.id.c);
        assertEquals(activity.getString(com.calverex.smart.base.R.string.F3), name.getText().toString());
        holder.itemView.performClick();
        assertEquals(ShareType.TYPE_SMS, tapped.get(0));
    }
}
