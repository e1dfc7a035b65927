package unnamed;

import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;

/** Builds the handler messages that carry a failed call's code and text to a presenter. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static Message getCallFailMessage(int what, String errorCode, String errorMsg) {
        Result<Object> result = new Result<>();
        result.errorCode = errorCode;
        result.error = errorMsg;
        Message message = Message.obtain();
        message.what = what;
        message.obj = result;
        return message;
    }
}
