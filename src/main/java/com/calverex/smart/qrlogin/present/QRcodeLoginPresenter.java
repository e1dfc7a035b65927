/*
 * Runs the sign-in-by-QR page. The constructor requests a token at once, draws it as a 480 by 480
 * bitmap for the page and starts polling. Polling is one Runnable on the main looper. schedulePoll
 * removes any pending run before posting, so at most one run waits in the handler, and it posts
 * only while resumed, with a token and a view. Each failed check schedules the next, so checks
 * repeat every two seconds until one succeeds, the page pauses or the presenter is destroyed.
 */
package com.calverex.smart.qrlogin.present;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingQRCodeLogin;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.QRCodeLoginRequestEntity;
import com.calverex.smart.login.skt.api.entity.QRCodeTokenRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.qrlogin.view.IQRCodeLoginView;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.LoginHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The QR sign-in page's presenter: it asks the login core for a sign-in token, shows it as a QR
 * code, and while the page shows asks every two seconds whether a signed-in phone has scanned and
 * confirmed it; the user it signs in goes home. A refused token request is shown as a toast.
 */
public class QRcodeLoginPresenter {
    private static final long POLL_INTERVAL_MS = 2000;
    private static final int QR_SIZE = 480;

    private final Context context;
    private IQRCodeLoginView view;
    private final IThingQRCodeLogin qrCodeLogin = ThingLoginCore.createQRCodeLogin();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::pollLogin;
    private String token;
    /**
     * resume sets this and pause clears it. Until resume is called, no check is posted, even after
     * the token has arrived.
     */
    private boolean resumed;

    public QRcodeLoginPresenter(Context context, IQRCodeLoginView view) {
        this.context = context;
        this.view = view;
        qrCodeLogin.getQRCodeToken(new QRCodeTokenRequestEntity(), new ILoginSdkCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (QRcodeLoginPresenter.this.view == null || TextUtils.isEmpty(result)) {
                    return;
                }
                // The token is stored before schedulePoll, whose guard needs it to be non-null,
                // and every later check sends this same token.
                token = result;
                QRcodeLoginPresenter.this.view.showQRCode(encode(result));
                schedulePoll();
            }

            @Override
            public void onError(ThingLoginSdkException e) {
                if (QRcodeLoginPresenter.this.view != null) {
                    ToastUtil.showToast(context, e.getMessage());
                }
            }
        });
    }

    private static Bitmap encode(String content) {
        try {
            // The writer fits the code into a QR_SIZE square. If encoding throws, encode returns
            // null, and that null is what showQRCode receives.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            // Each of the 480 × 480 = 230400 matrix cells becomes one pixel: black where the
            // matrix bit is set, white elsewhere.
            for (int x = 0; x < QR_SIZE; x++) {
                for (int y = 0; y < QR_SIZE; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    private void schedulePoll() {
        handler.removeCallbacks(poll);
        // Example: a token that arrives before resume posts nothing here. resume then sets resumed
        // and calls this again, and the first check runs two seconds later.
        if (resumed && token != null && view != null) {
            handler.postDelayed(poll, POLL_INTERVAL_MS);
        }
    }

    private void pollLogin() {
        qrCodeLogin.loginByQRCode(new QRCodeLoginRequestEntity(token), new ILoginSdkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                if (view != null) {
                    // A success does not schedule another check, so polling ends here.
                    LoginHelper.finishLogin(context);
                }
            }

            @Override
            public void onError(ThingLoginSdkException e) {
                // not scanned and confirmed yet: ask again
                schedulePoll();
            }
        });
    }

    public void resume() {
        resumed = true;
        schedulePoll();
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(poll);
    }

    public void onDestroy() {
        view = null;
        // pause removes the pending check after the view is cleared, and the view test in
        // schedulePoll stops a check already in flight from posting again.
        pause();
        qrCodeLogin.onDestroy();
    }
}
