package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean;

import java.util.List;

/**
 * The add-device entrance's state: whether the auto-scan area is expanded, the category list shown,
 * and the level-two list of the category picked in it.
 */
public class EntranceViewModel extends ViewModel {
    private final MutableLiveData<Boolean> autoScanExpanded = new MutableLiveData<>(false);
    private final MutableLiveData<List<CategoryLevelOneBean>> levelOneList = new MutableLiveData<>();
    private final MutableLiveData<List<CategoryLevelTwoBean>> levelTwoList = new MutableLiveData<>();

    public MutableLiveData<Boolean> autoScanExpandedLiveData() {
        return autoScanExpanded;
    }

    public MutableLiveData<List<CategoryLevelOneBean>> levelOneListLiveData() {
        return levelOneList;
    }

    public MutableLiveData<List<CategoryLevelTwoBean>> levelTwoListLiveData() {
        return levelTwoList;
    }
}
