package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.personal.message.core.api.IFenriRaMessageCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.home.sdk.bean.MessageHasNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's categories (alarms, home, notices: message types 1, 2, 3), each with a red
 * dot while the cloud says it holds unread messages (thing.m.msg.new.get).
 */
public class MessageViewModel extends ViewModel {

    public final MutableLiveData<List<MessageContainerBean>> categories = new MutableLiveData<>();
    public final MutableLiveData<List<MessageContainerBean>> redDotData = new MutableLiveData<>();

    private final IFenriRaMessageCore messageCore = PersonalMessageCore.createMessageCore();
    private List<MessageContainerBean> current;

    /** Publishes the categories, then their red dots once the cloud answers. */
    public void load(Context context) {
        current = new ArrayList<>();
        current.add(new MessageContainerBean(context.getString(ResourceStrings.ty_message_alarm), 1, false, "", "alarm", 0));
        current.add(new MessageContainerBean(context.getString(ResourceStrings.ty_message_family), 2, false, "", "family", 0));
        current.add(new MessageContainerBean(context.getString(ResourceStrings.ty_message_notice), 3, false, "", "notification", 0));
        categories.setValue(current);
        requestRedDots(categories);
    }

    /** Asks the cloud again which categories hold unread messages. */
    public void refresh(Context context) {
        if (current == null) {
            load(context);
        } else {
            requestRedDots(redDotData);
        }
    }

    private void requestRedDots(final MutableLiveData<List<MessageContainerBean>> target) {
        final List<MessageContainerBean> list = current;
        messageCore.requestMessageNew(new IThingDataCallback<MessageHasNew>() {
            @Override
            public void onSuccess(MessageHasNew result) {
                if (result == null) {
                    return;
                }
                list.get(0).setShowRedDot(result.isAlarm());
                list.get(1).setShowRedDot(result.isFamily());
                list.get(2).setShowRedDot(result.isNotification());
                target.postValue(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        messageCore.onDestroy();
    }
}
