/*
 * Follows a QR scan from the route to the decoded text. The "scan" route must start
 * CaptureActivity. Then the registered ScanQRCodeService launches a scan with a listener, and the
 * intent it starts is used to build the capture screen. The test opens the image picker, serves a
 * generated PNG for a content URI and returns that URI as the pick result. Decoding ends
 * asynchronously, so the main looper is idled until the listener hears the text. Native graphics
 * mode makes Bitmap hold and encode real pixels for the decoder.
 */
package com.calverex.smart.multimedia.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The scan route opens the scan screen; a code in a picked picture is decoded and handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobTest {

    @Test
    public void aCodeInAPickedPictureIsDecodedAndHandedToTheScansListener() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Both permissions are granted on the shadow application before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // the activator's route opens the scan screen
        UrlRouter.execute(UrlRouter.makeBuilder(host, "scan"));
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // a scan through the registered service, heard by this test
        final String[] heard = new String[1];
        ScanQRCodeService service = MicroServiceManager.getInstance()
                .findServiceByInterface(ScanQRCodeService.class.getName());
        service.launchScan(host, null, null, new ScanResultListener() {
            @Override
            public void onScanResult(Activity activity, String result) {
                heard[0] = result;
            }
        });
        // getNextStartedActivity consumes what it returns, so after the route's intent was taken
        // above, this is the one the service started.
        Intent started = shadowOf(host).getNextStartedActivity();
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();

        screen.openImagePicker();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/1");
        byte[] png = qrPng("dev-uuid-1234");
        // The resolver answers the picture URI with the PNG bytes; the supplier makes a new stream
        // each time the URI is opened.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Delivers RESULT_OK for the picker's request with the URI as data, as a gallery pick
        // would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // Waits at most 250 rounds of 20 ms, about 5 seconds plus idling, for the decode to reach
        // the listener.
        for (int i = 0; i < 250 && heard[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("dev-uuid-1234", heard[0]);
    }

    /**
     * Encodes the text as a 240 by 240 QR matrix. Each set module becomes an opaque black pixel
     * and every other one an opaque white pixel. The bitmap is then compressed to PNG, which is
     * lossless and ignores the quality value of 100.
     */
    private static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
