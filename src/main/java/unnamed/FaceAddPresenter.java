/*
 * Walks the user through newly seen faces, one pager page each. start fetches the faces into the
 * shared list and sets the progress to 1 of n, or closes the page when there are none. bindPager
 * shows that list on a non-swipeable pager with a progress line. confirmFace sends accept or
 * refuse for the page on show and tells the view the result. bindPager and confirmFace read the
 * list that start filled, so start's result must arrive first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding the new faces the home's cameras saw, one page each: a face is added to the known faces
 * (which ends the page) or refused (the next face shows, after the last the page closes).
 */
public class FaceAddPresenter extends BasePresenter {
    private final Context context;
    private final IFaceAddView view;
    private final FaceRecognitionBusiness business = new FaceRecognitionBusiness();
    /**
     * Filled once by start, then read by the pager adapter, the page listener and confirmFace; its
     * indexes are the pager's positions.
     */
    private final List<FaceDetectItem> faces = new ArrayList<>();
    private AddFaceItemViewPager pager;

    public FaceAddPresenter(Context context, IFaceAddView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void start() {
        business.getFaces(1, FaceRecognitionPresenter.homeId(), new FaceRecognitionBusiness.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<JSONObject> found, String apiName) {
                // A null result counts as no faces.
                for (JSONObject face : found == null ? new ArrayList<JSONObject>() : found) {
                    faces.add(FaceRecognitionPresenter.item(face));
                }
                // With no new faces there is nothing to confirm, so the page closes at once.
                if (faces.isEmpty()) {
                    close();
                    return;
                }
                view.showLoading();
                // Progress counts from 1: with 4 faces the first page reads 1 of 4.
                view.updateProgress(1, faces.size());
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<JSONObject> found, String apiName) {
                view.hideLoading();
            }
        });
    }

    /** The faces on the pager (turned by the buttons only) and its progress line. */
    public void bindPager(AddFaceItemViewPager pager, final ProgressLine progressLine) {
        this.pager = pager;
        // Pages turn only from code, so the page on show is always the one confirmFace acts on.
        pager.setCanScroll(false);
        // The total is taken once, at bind time, so faces added to the list later do not change
        // it.
        progressLine.setSum(faces.size());
        progressLine.setCurSum(1);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return faces.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
                // Each page's view is also its key object, as instantiateItem returns the image
                // itself.
                return v == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                DecryptImageView image = new DecryptImageView(container.getContext());
                FaceImageLoader.loadFace(faces.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0, so position 2 shows as face 3 of n.
                progressLine.setTarget(position + 1);
                view.updateProgress(position + 1, faces.size());
            }
        });
    }

    /** The face on show added (accept) or refused. */
    public void confirmFace(final boolean accept) {
        // Returns without doing anything when called before bindPager or when there are no faces.
        if (pager == null || faces.isEmpty()) {
            return;
        }
        FaceDetectItem face = faces.get(pager.getCurrentItem());
        business.confirmFace(FaceRecognitionPresenter.homeId(), face.getId(), accept, new FaceRecognitionBusiness.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean done, String apiName) {
                // The request succeeded either way; accept decides which outcome the view is told
                // about.
                if (accept) {
                    view.onAddSuccess();
                } else {
                    view.onAddFailed();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean done, String apiName) {
                // A missing response is shown as an empty message.
                view.showError(response == null ? "" : response.getErrorMsg());
            }
        });
    }

    public void close() {
        // The page closes only when the view is an Activity; otherwise close does nothing.
        if (view instanceof Activity) {
            ((Activity) view).onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The business object is released before the base presenter is torn down.
        business.onDestroy();
        super.onDestroy();
    }
}
