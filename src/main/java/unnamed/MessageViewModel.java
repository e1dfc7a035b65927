package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;

import java.util.List;

/**
 * The message centre's categories and their red dots, from the message container repository.
 */
public class MessageViewModel extends ViewModel {

    public final MutableLiveData<List<MessageContainerBean>> categories = new MutableLiveData<>();
    public final MutableLiveData<List<MessageContainerBean>> redDotData = new MutableLiveData<>();

    private final MessageContainerRepository repository = new MessageContainerRepositoryImpl();
    private List<MessageContainerBean> current;

    /** Publishes the categories, then their red dots once the cloud answers. */
    public void load(Context context) {
        current = repository.getMessageContainers(context);
        categories.setValue(current);
        repository.requestMessageContainers(context, categories);
    }

    /** Asks the cloud again which categories hold unread messages. */
    public void refresh(Context context) {
        if (current == null) {
            load(context);
        } else {
            repository.requestMessageContainers(context, redDotData);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.cancelAll();
    }
}
