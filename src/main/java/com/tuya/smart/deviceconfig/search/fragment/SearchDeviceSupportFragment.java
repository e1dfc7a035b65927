/*
 * Shows product search results in a paged list and reports which product the user picks.
 * onCreateView inflates the layout and sizes the empty-result text. It also binds an adapter to
 * the shared devices list and wires load-more so it asks the presenter for page pageNo + 1. The
 * presenter answers through showDevices: page 1 replaces the list via setDevices, and any later
 * page is appended via appendDevices. Both then update the list's load-complete state. The view
 * fields are only assigned in onCreateView, so result and error callbacks expect the view to exist
 * already.
 */
package com.tuya.smart.deviceconfig.search.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.sdk.tuyamesh.utils.L;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.deviceconfig.search.adapter.CommonAdapter;
import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;
import com.tuya.smart.deviceconfig.search.view.ExListView;
import com.tuya.smart.deviceconfig.search.view.ISearchDevicesView;
import com.tuya.smart.deviceconfig.search.view.SearchEditTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.LoadingUtils;
import unnamed.SearchDevicesPresenter;
import unnamed.ViewHolder;

public class SearchDeviceSupportFragment extends Fragment implements ISearchDevicesView {
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<CategoryLevelThirdBean> devices = new ArrayList<>();
    private ExListView deviceListView;
    private LinearLayout deviceContainer;
    private TextView noDeviceText;
    private CommonAdapter<CategoryLevelThirdBean> adapter;
    /**
     * Page number most recently reported by showDevices. Load-more requests pageNo + 1, so it must
     * track the server's numbering, starting at 1.
     */
    private int pageNo = 1;
    /**
     * Sent with every load-more request and quoted in the no-result message. It is only changed
     * through setKeyword.
     */
    private String keyword;
    private OnItemSelectListener itemSelectListener;
    private SearchDevicesPresenter presenter;

    public SearchDeviceSupportFragment() {
        presenter = new SearchDevicesPresenter(this);
    }

    /**
     * Both constructors create the presenter.
     */
    @SuppressLint("ValidFragment")
    public SearchDeviceSupportFragment(SearchEditTextView view) {
        presenter = new SearchDevicesPresenter(this);
    }

    public SearchDevicesPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.config_fragment_search_device_list, container, false);
        noDeviceText = view.findViewById(AppResources.id.tv_config_fragment_search_no_device);
        deviceContainer = view.findViewById(AppResources.id.ll_config_fragment_show_device);
        deviceListView = view.findViewById(AppResources.id.ex_listView);
        //calculate statusBarHeight
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the dimension is absent, so statusBarHeight then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // For example, a screen height of 1920 and a status bar of 63 give 1920 - 126 = 1794
        // pixels for the empty-result text.
        noDeviceText.getLayoutParams().height = Utils.getScreenHeight(getContext()) - statusBarHeight * 2;


        adapter = new CommonAdapter<CategoryLevelThirdBean>(getContext(), devices, AppResources.layout.config_recycle_item_search_device) {

            @Override
            public void convert(ViewHolder holder, CategoryLevelThirdBean bean) {
                // Each non-null row binds its icon only when one is present. Its name is always
                // bound, and an empty string is used when the name is missing.
                if (null != bean) {
                    String icon = bean.getIcon();
                    String name = bean.getName();

                    if (!TextUtils.isEmpty(icon)) {
                        holder.bindData(AppResources.id.config_device_img_sv, icon);
                    }

                    if (!TextUtils.isEmpty(name)) {
                        holder.bindData(AppResources.id.tv_config_device_name, name);
                    } else {
                        holder.bindData(AppResources.id.tv_config_device_name, "");
                    }
                }
            }
        };

        deviceListView.setAdapter(adapter);

        deviceListView.setOnLoadMoreListener(new ExListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is asked for; the counter only changes when showDevices stores
                // the page number the server reports.
                L.e("Scroll", "Request page: " + (pageNo + 1));
                // The page size is fixed at 20 rows per request.
                presenter.getDevicesList(keyword, pageNo + 1, 20);
            }
        });

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryLevelThirdBean categoryLevelThirdBean) {
                // A null item skips the presenter call but is still passed to the listener.
                if (null != categoryLevelThirdBean) {
                    String pid = categoryLevelThirdBean.getPid();
                    presenter.onProductSelected(pid);
                }
                if (null != itemSelectListener) {
                    itemSelectListener.onItemSelect(categoryLevelThirdBean);
                }
            }
        });

        return view;
    }

    /**
     * Adds a later page to the end of the list. A null or empty page adds nothing and leaves the
     * footer and loading state untouched, but the adapter is still refreshed.
     */
    private void appendDevices(int pageNo, int totalPage, List<CategoryLevelThirdBean> devices) {
        if (devices != null && devices.size() > 0) {
            this.devices.addAll(devices);
            // When this is the last page, the load-complete footer is shown; otherwise the list is
            // allowed to request again.
            if (pageNo == totalPage) {
                L.e("Scroll", "LoadMoreData：pageNo == totalPage");
                deviceListView.setLoadCompleted(true);
            } else {
                L.e("Scroll", "LoadMoreData：pageNo ！= totalPage");
                deviceListView.setLoadCompleted(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with a first page. In the empty case the previous rows stay in the
     * backing list and are only hidden with their container.
     */
    public void setDevices(int pageNo, int totalPage, List<CategoryLevelThirdBean> devices) {
        Context context = getContext();
        // A null or empty list shows the empty text; its message is only set while a context is
        // available.
        if (devices == null || devices.size() == 0) {
            noDeviceText.setVisibility(View.VISIBLE);
            if (context != null) {
                noDeviceText.setText(context.getString(AppResources.string.ty_activator_noSearch) + "\"" + keyword + "\"");
            }
            deviceContainer.setVisibility(View.GONE);
            return;
        }
        deviceContainer.setVisibility(View.VISIBLE);
        noDeviceText.setVisibility(View.GONE);
        this.devices.clear();
        this.devices.addAll(devices);
        // Old footers are dropped first, so a new search starts without a stale loading or
        // complete footer.
        deviceListView.removeFooterViews();

        // For example, pageNo 1 with totalPage 1 marks loading complete. With no footer attached,
        // this only clears the list's loading flag.
        if (pageNo == totalPage) {
            deviceListView.setLoadCompleted(true);
        } else {
            deviceListView.setLoadCompleted(false);
        }

        adapter.notifyDataSetChanged();
    }

    public void clearDevices() {
        devices.clear();
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void showDevices(PageDevicesBean pagerDevicesBean) {
        // The loading indicator is dismissed before the null check, so it closes even when no page
        // arrives.
        LoadingUtils.dismissLoading();
        if (pagerDevicesBean != null) {
            List<CategoryLevelThirdBean> list = pagerDevicesBean.getProductList();
            int pageNo = pagerDevicesBean.getPageNo();
            int totalPage = pagerDevicesBean.getTotalPage();
            // The reported page is stored before dispatch, so after page 2 arrives the next
            // load-more asks for page 3.
            this.pageNo = pageNo;
            if (pageNo == 1) {
                setDevices(pageNo, totalPage, list);
            } else {
                L.e("Scroll", "LoadMore" + pageNo + "totalPage:" + totalPage);
                appendDevices(pageNo, totalPage, list);
            }
        }
    }

    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    public void showError() {
        LoadingUtils.dismissLoading();
        // Removing the footers takes the loading row off the list before the failure notice
        // appears.
        deviceListView.removeFooterViews();
        LoadingUtils.showFailure(getContext());
    }

    /**
     * Called on each item click, after the product id has been passed to the presenter.
     */
    public interface OnItemSelectListener {
        void onItemSelect(CategoryLevelThirdBean categoryLevelThirdBean);
    }
}
