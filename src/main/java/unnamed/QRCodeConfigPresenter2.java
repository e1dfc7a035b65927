package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;

/**
 * The QR code step of the QC config page (missing in the first commit; written from its caller,
 * QRCodeConfigFragment, which hands it its host, itself and its arguments: the Wi-Fi step's network):
 * a pairing token of the current home is asked for, and the network and token are shown as a QR code
 * for the camera to read (the JSON the activator's camera QR model builds locally: p, s, t, v). Once the
 * user heard the camera, confirm goes on to the QC bind progress with the same network and token; help
 * opens the pairing help.
 */
public class QRCodeConfigPresenter2 extends BasePresenter {

    private static final int QR_SIZE = 600;

    private final Context mContext;
    private final IQRCodeView mView;
    private final String mSsid;
    private final String mPassword;
    private String mToken;
    private boolean mDestroyed;

    public QRCodeConfigPresenter2(Context context, IQRCodeView view, Bundle arguments) {
        super(context);
        mContext = context;
        mView = view;
        Bundle args = arguments == null ? new Bundle() : arguments;
        mSsid = args.getString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID, "");
        mPassword = args.getString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD, "");
        ThingActivatorDeviceCoreKit.INSTANCE.getActivatorInstance().getActivatorToken(SDKOperateManager.a.getCurrentHomeId(),
                new IThingActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        mToken = token;
                        final Bitmap code = encode(payload(mSsid, mPassword, token));
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mDestroyed) {
                                    mView.ShowQRCode(code);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // no code to show: the step stays without one, confirm goes on to the bind
                        // progress, which asks for its own token
                    }
                });
    }

    /** The camera's QR content: the network and the token, escaped as JSON strings. */
    static String payload(String ssid, String password, String token) {
        return "{\"p\":\"" + escape(password) + "\",\"s\":\"" + escape(ssid) + "\",\"t\":\"" + token + "\",\"v\":1}";
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static Bitmap encode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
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

    public void onHelpClick(Context context) {
        context.startActivity(new android.content.Intent(context, ConfigDeviceWebViewActivity.class));
    }

    /** The camera read the code: the QC bind progress pairs it on the same network and token. */
    public void onConfirmClick(Context context) {
        Bundle args = new Bundle();
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID, mSsid);
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD, mPassword);
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_TOKEN, mToken);
        QCBindDeviceFragment fragment = new QCBindDeviceFragment();
        fragment.setArguments(args);
        ((IDeviceConfigView) context).addFragmentWithDefaultAnimation(fragment);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }
}
