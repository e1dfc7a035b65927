/*
 * Backs one face's detail page. requestData fetches the face's records and groups them into one
 * catalog per calendar day for the view. The rename, whole-face delete and record delete calls go
 * through the same business object. A failure of any of these shows a toast. After records are
 * deleted the list is fetched again, and openRecord hands a record, the current name and its
 * position to the record page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.tuya.smart.ipc.recognition.view.IFaceDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One face of the home: its pictures from the cloud by day (newest first), renaming it, deleting
 * it or some of its pictures, and opening a picture.
 */
public class FaceDetailPresenter extends BasePresenter {
    private final Activity activity;
    private final IFaceDetailView view;
    private final FaceDetectItem face;
    private final FaceRecognitionBusiness business = new FaceRecognitionBusiness();
    /**
     * Starts as the face's name and changes only through setName; openRecord passes this value on,
     * not the face's own field.
     */
    private String name;

    public FaceDetailPresenter(Activity activity, IFaceDetailView view, String devId, FaceDetectItem face) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.face = face;
        this.name = face.getName();
    }

    public void requestData() {
        business.getRecords(FaceRecognitionPresenter.homeId(), face.getId(),
                new FaceRecognitionBusiness.ResultListener<ArrayList<FaceRecordAllBean>>() {
                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<FaceRecordAllBean> records, String apiName) {
                        // Keeps days in the order their first record arrives, so the catalog order
                        // follows the order of the fetched records.
                        Map<String, List<FaceRecordAllBean>> days = new LinkedHashMap<>();
                        // Groups by calendar day in the device's default time zone, because the
                        // format is given none; two records a few hours apart can still fall on
                        // two days.
                        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        // A null result is handled as no records, so the view receives an empty
                        // catalog list.
                        for (FaceRecordAllBean record : records == null ? new ArrayList<FaceRecordAllBean>() : records) {
                            String date = day.format(new Date(record.getCreateTime()));
                            if (!days.containsKey(date)) {
                                days.put(date, new ArrayList<FaceRecordAllBean>());
                            }
                            // Each record joins its day's list in arrival order; for example,
                            // records at 9:00, 18:00 and the next morning give two catalogs, with
                            // two records and one record.
                            days.get(date).add(record);
                        }
                        List<FaceDetailCatalogBean> catalogs = new ArrayList<>();
                        for (Map.Entry<String, List<FaceRecordAllBean>> each : days.entrySet()) {
                            catalogs.add(new FaceDetailCatalogBean(each.getValue(), each.getKey()));
                        }
                        view.onDetailsLoaded(catalogs);
                    }

                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<FaceRecordAllBean> records, String apiName) {
                        ToastUtil.showToast(activity, R.string.fail);
                    }
                });
    }

    public String getName() {
        return name;
    }

    /**
     * Changes only the local copy; nothing is sent to the cloud here.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses the face id passed in, not the presenter's face; the view learns the new name only
     * after the request succeeds.
     */
    public void renameFace(final String newName, String faceId) {
        business.renameFace(FaceRecognitionPresenter.homeId(), faceId, newName, new FaceRecognitionBusiness.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean done, String apiName) {
                view.onNameChanged(newName);
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean done, String apiName) {
                ToastUtil.showToast(activity, R.string.fail);
            }
        });
    }

    /**
     * A successful delete does nothing more here; only a failure is reported, with a toast.
     */
    public void deleteFace(String faceId) {
        business.deleteFaces(FaceRecognitionPresenter.homeId(), faceId, new FaceRecognitionBusiness.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean done, String apiName) {
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean done, String apiName) {
                ToastUtil.showToast(activity, R.string.fail);
            }
        });
    }

    public void deleteRecords(List<FaceRecordAllBean> records) {
        StringBuilder ids = new StringBuilder();
        for (FaceRecordAllBean record : records) {
            // Joins the ids with commas and no leading separator: ids 7 and 9 become "7,9", and an
            // empty list becomes an empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(record.getId());
        }
        business.deleteRecords(FaceRecognitionPresenter.homeId(), face.getId(), ids.toString(),
                new FaceRecognitionBusiness.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse response, Boolean done, String apiName) {
                        // Fetches the records again, so the day grouping is rebuilt without the
                        // deleted ones.
                        requestData();
                    }

                    @Override
                    public void onFailure(BusinessResponse response, Boolean done, String apiName) {
                        ToastUtil.showToast(activity, R.string.fail);
                    }
                });
    }

    public void openRecord(Activity from, FaceRecordAllBean record, int position) {
        // The record page receives the record, the current display name and the record's position
        // under the keys bean, name and position.
        ActivityUtils.startActivity(from, new Intent(from, FaceRecordDetailActivity.class)
                .putExtra("bean", record).putExtra("name", name).putExtra("position", position), 0, false);
    }
}
