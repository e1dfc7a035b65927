package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;

import java.util.List;

/** The add-device entrance's state: whether the auto-scan area is expanded, and the category list shown. */
public class EntranceViewModel extends ViewModel {
    private final MutableLiveData<Boolean> autoScanExpanded = new MutableLiveData<>(false);
    private final MutableLiveData<List<CategoryLevelOneBean>> levelOneList = new MutableLiveData<>();

    public MutableLiveData<Boolean> autoScanExpandedLiveData() {
        return autoScanExpanded;
    }

    public MutableLiveData<List<CategoryLevelOneBean>> levelOneListLiveData() {
        return levelOneList;
    }
}
