/*
 * Stand-in for the payment SDK (billing, which can't be had here): a payment starts when its
 * provider is set and answers unpaid (the callback's failure) at once. Only a test's own call
 * (answerPaid) may make the next payments answer paid.
 */
package unnamed;

import com.tuya.smart.easypay.listener.OnPayCallBack;
import com.tuya.smart.easypay.pay.PayProvider;

public class EasyPay {
    public static final String UNPAID = "unpaid";
    public static final String PAID = "paid";

    private static volatile boolean answerPaid;

    private final PayParams params;
    private OnPayCallBack callBack;

    private EasyPay(PayParams params) {
        this.params = params;
    }

    public static EasyPay create(PayParams params) {
        return new EasyPay(params);
    }

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void setPayCallBack(OnPayCallBack callBack) {
        this.callBack = callBack;
    }

    /** Pays the order with the provider: the stand-in answers unpaid unless a test set paid. */
    public void setPayProvider(PayProvider provider) {
        if (callBack == null) {
            return;
        }
        if (answerPaid && provider != null && params != null) {
            callBack.onPayResultSuccess(PAID);
        } else {
            callBack.onPayResuktFailure(UNPAID);
        }
    }
}
