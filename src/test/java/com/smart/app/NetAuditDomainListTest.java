/*
 * Stores compliance domain lists in the local cloud as base64 text, then reads them back through
 * DomainListBusiness. save posts key/value pairs to the save API and waits for its answer, and
 * load calls loadComplianceDomains and waits for its callback. Cloud setup and teardown are
 * borrowed from HomeDeviceListTest. Each test registers its own user and sets the session before
 * saving.
 */
package com.smart.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.netaudit.business.DomainListBusiness;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The network audit's compliance domain lists: the cloud keeps them as base64 text of domains
 * separated by "|", and DomainListBusiness hands them back decoded and split.
 */
@RunWith(RobolectricTestRunner.class)
public class NetAuditDomainListTest {
    /**
     * An instance is kept only so that its startCloud and stopCloud can run around each test.
     */
    private final HomeDeviceListTest home = new HomeDeviceListTest();

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        home.stopCloud();
    }

    private static String b64(String text) {
        // Encodes the UTF-8 bytes; for example "a|b" becomes "YXxi".
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts the lists in the cloud, as its console would; answers true, or the call's error code. */
    private static Object save(String sid, Object... values) throws InterruptedException {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams("thing.m.client.domain.compliance.save", "1.0");
        params.setSession(sid);
        // values alternates key then value, and each pair becomes one post field; an odd count
        // would index past the end.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean data, String apiName) {
                // A failure becomes "code message" text, so an assertion against Boolean.TRUE
                // fails while showing the cloud's error.
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static String[][] load() throws InterruptedException {
        // lists[2] is set only inside the callback and serves as the done marker, because block
        // and allow may both be null and cannot signal arrival themselves.
        String[][] lists = new String[3][];
        DomainListBusiness.loadComplianceDomains((blockList, allowList) -> {
            lists[0] = blockList;
            lists[1] = allowList;
            lists[2] = new String[0];
        });
        SignInTest.waitFor(() -> lists[2] != null);
        return lists;
    }

    @Test
    public void theComplianceListsComeDecodedFromTheCloud() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "audit@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // allowList is sent as an empty string, which base64 leaves empty, and it is expected back
        // as an empty array.
        Object saved = save(user.getString("sid"), "blockList", b64("bad.example.com|worse.example.com"), "allowList", "");
        assertEquals("thing.m.client.domain.compliance.save", Boolean.TRUE, saved);

        String[][] lists = load();
        assertArrayEquals("block list from thing.m.client.domain.compliance.get",
                new String[]{"bad.example.com", "worse.example.com"}, lists[0]);
        // an empty list is still a result: an empty array, not null
        assertArrayEquals("allow list from thing.m.client.domain.compliance.get", new String[0], lists[1]);
    }

    @Test
    public void aMissingListReportsNeither() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "audit2@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // Only blockList is saved, so the cloud holds no allow list, and load is then expected to
        // hand back null for both lists.
        assertEquals("thing.m.client.domain.compliance.save", Boolean.TRUE, save(user.getString("sid"), "blockList", b64("bad.example.com")));

        String[][] lists = load();
        assertNull("block list without an allow list", lists[0]);
        assertNull("allow list without a block list", lists[1]);
    }
}
