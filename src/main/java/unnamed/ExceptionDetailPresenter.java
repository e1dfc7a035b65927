package unnamed;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.scene.model.log.LogDetail;
import com.calverex.smart.scene.repository.db.LogEntity;
import com.calverex.smart.scene.repository.db.SceneDataBase;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.view.ExceptionDetailView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The exception detail page's presenter (ExecptionDetailActivity): the steps of one logged action,
 * read from the scene's log cache by the action's id, as the log repository's getActionLogs reads
 * them (the run's detail page stores each action there); an action not in the cache shows none.
 */
public class ExceptionDetailPresenter extends BasePresenter {
    private static final int MSG_DETAILS = 1;
    private static final Executor CACHE_READER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final ExceptionDetailView view;

    public ExceptionDetailPresenter(Context context, ExceptionDetailView view) {
        super(context);
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void loadDetail(String actionId) {
        // the cache refuses queries on the main thread
        CACHE_READER.execute(() -> {
            List<ExecExceptionDetail> details = new ArrayList<>();
            LogEntity action = actionId == null ? null
                    : SceneDataBase.Companion.getInstance(context).getLogFstDao().findByActionId(actionId);
            if (action != null && action.getDetail() != null) {
                for (LogDetail step : action.getDetail()) {
                    ExecExceptionDetail detail = new ExecExceptionDetail();
                    detail.setDetailName(step.getDetailName());
                    detail.setMsg(step.getMsg());
                    details.add(detail);
                }
            }
            mHandler.sendMessage(Message.obtain(mHandler, MSG_DETAILS, details));
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_DETAILS) {
            view.showExceptionDetails((List<ExecExceptionDetail>) msg.obj);
            return true;
        }
        return super.handleMessage(msg);
    }
}
