package com.tuya.smart.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.pushcenter.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** WeChat opens its entry screen with a sign-in answer; the served SDK hands it to the screen. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aCancelledSignInShowsItsToastAndCloses() {
        // the Matrix tracer's system-handler hook fails under Robolectric: its status -1 keeps it off
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.state = "airtake_login_auth";
        Bundle answer = new Bundle();
        resp.toBundle(answer);

        // the intent as the chat app sends it: its token, sender and the SDK's own checksum
        String sender = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(answer);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", 0x27000D00);
        intent.putExtra("_mmessage_appPackage", sender);
        intent.putExtra("_mmessage_checksum", b.a(null, 0x27000D00, sender));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(entry.getString(R.string.message_cancle), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
