/*
 * Gets the icon font service from the service registry, then hands its download step a font served
 * from a local HTTP server, together with a chosen MD5. With a matching MD5, the font file must
 * land in files/iconfont, the reported version must be saved in preferences, and the icon names
 * must resolve. With a mismatching MD5, none of these may happen, and a typeface must still be
 * there. download() sets the fields the service reads (ttfVersion, updating) before calling
 * downloadTtf, then polls until updating drops.
 */
package com.calverex.smart.commonbiz.iconfont;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.sun.net.httpserver.HttpServer;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * The icon font service that the home start asks to load the font, as the registry gives it: a
 * downloaded font whose MD5 matches the cloud's is kept with its icon names and version, one that
 * doesn't match is thrown away and the bundled font stays.
 */
@RunWith(RobolectricTestRunner.class)
public class IconFontServiceTest {

    /**
     * The served body; the passing case announces this array's own MD5.
     */
    private static final byte[] FONT = "ttf-bytes-0123456789".getBytes(StandardCharsets.UTF_8);

    @Test
    public void aVerifiedFontIsKeptWithItsIconNames() throws Exception {
        IconFontServiceImpl service = start();
        assertNotNull(service.getTypeface());
        // Before any download no icon name resolves, so the lookup gives an empty string.
        assertEquals("", service.getIconUnicode("mine_cell_arrow_right_IC3_N4"));

        download(service, md5(FONT));

        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "iconfont/iconfont.ttf");
        assertArrayEquals(FONT, Files.readAllBytes(font.toPath()));
        assertEquals("2", PreferencesUtil.getString("fonts_ttf_version"));
        // The cloud's map names only "mine_cell_arrow_right", yet the name with the _IC3_N4 suffix
        // resolves to that code, written as the hex entity &#xe658;.
        assertEquals("&#xe658;", service.getIconUnicode("mine_cell_arrow_right_IC3_N4"));
    }

    @Test
    public void aFontThatFailsItsCheckIsThrownAway() throws Exception {
        IconFontServiceImpl service = start();

        // The MD5 of other bytes can't equal FONT's, so the check fails.
        download(service, md5("other".getBytes(StandardCharsets.UTF_8)));

        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "iconfont/iconfont.ttf").exists());
        assertEquals(null, PreferencesUtil.getString("fonts_ttf_version"));
        assertEquals("", service.getIconUnicode("mine_cell_arrow_right"));
        assertNotNull(service.getTypeface());
    }

    private static IconFontServiceImpl start() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AbsIconFontService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsIconFontService.class.getName());
        // as the home start does; signed out, the version request is refused before it leaves
        service.loadIconFont(RuntimeEnvironment.getApplication());
        return (IconFontServiceImpl) service;
    }

    private static void download(IconFontServiceImpl service, String md5) throws Exception {
        // Port 0 lets the system pick a free port; the URL below reads the chosen port back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fonts/icons.ttf", exchange -> {
            exchange.sendResponseHeaders(200, FONT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(FONT);
            }
        });
        server.start();
        try {
            CssTtfBean bean = new CssTtfBean();
            bean.setTtf("http://127.0.0.1:" + server.getAddress().getPort() + "/fonts/icons.ttf");
            bean.setTtfFileMd5(md5);
            bean.setTtfFileSize(FONT.length);
            bean.setIconname("{\"mine_cell_arrow_right\":\"e658\"}");
            // the version the cloud reported, kept until the font checks out
            service.ttfVersion = "2";
            // The loop below ends when the service sets updating back to false, so it must be true
            // before the download starts.
            service.updating = true;
            service.downloadTtf(bean);
            // At most 200 rounds of 25 ms, about five seconds; each round runs main-looper work
            // the download may have posted.
            for (int i = 0; i < 200 && service.updating; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            // Stops at once, with no grace delay, even when the wait ran out.
            server.stop(0);
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the number positive, and %032x pads with leading zeros; a digest starting
        // with a zero byte would otherwise print fewer than 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
