package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The message push page's presenter: the camera's "msg_push_switch" data point. */
public class MsgPushPresenter extends SwitchDpPresenter {

    public MsgPushPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "msg_push_switch", StringRes5.ipc_message_push_setting);
    }
}
