/*
 * Shows the results of a device search as a paged list. Results arrive in onDevicesLoaded, which
 * turns each product into a CategoryLevelThirdBean and then either replaces the list (page 1) or
 * appends to it. Scrolling to the end of the ExListView asks the presenter for the next page, and
 * the page counter moves only when a response arrives. The devices list is shared by reference
 * with the adapter, so each change is made in place and followed by notifyDataSetChanged. A tap
 * reports the product id and then hands the bean to the selection listener.
 */
package com.tuya.smart.activator.device.list.search.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.device.list.search.adapter.CommonAdapter;
import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.view.ExListView;
import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView;
import com.tuya.smart.activator.device.list.search.view.SearchEditTextView;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.R;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.SearchDevicesPresenter;
import unnamed.ViewHolder;

public class SearchDeviceSupportFragment extends Fragment implements ISearchDevicesView {

    /**
     * This is the same list object the adapter reads from; assigning a new list to this field
     * would leave the adapter showing the old one.
     */
    public List<CategoryLevelThirdBean> devices = new ArrayList<>();
    /**
     * Page number of the last response, starting at 1; load-more requests the page after it.
     */
    private int pageNo = 1;
    /**
     * Search text used both for load-more requests and for the no-results message.
     */
    private String keyword;
    public LinearLayout deviceListContainer;
    public TextView emptyView;
    public ExListView listView;
    public CommonAdapter<CategoryLevelThirdBean> adapter;
    private OnItemSelectListener onItemSelectListener;
    private SearchDevicesPresenter presenter;

    public SearchDeviceSupportFragment() {
        presenter = new SearchDevicesPresenter(this);
    }

    /**
     * Both constructors create the presenter.
     */
    @SuppressLint("ValidFragment")
    public SearchDeviceSupportFragment(SearchEditTextView editTextView) {
        presenter = new SearchDevicesPresenter(this);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * A null or empty page adds nothing and leaves the footer state alone, but the adapter is
     * still notified. On the last page, for example pageNo 3 of totalPage 3, the list is marked
     * complete so that no further load-more fires.
     */
    public final void appendDevices(int pageNo, int totalPage, List<CategoryLevelThirdBean> devices) {
        if (devices != null && devices.size() > 0) {
            this.devices.addAll(devices);
            if (pageNo == totalPage) {
                listView.setLoadCompleted(true);
            } else {
                listView.setLoadCompleted(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDevicesLoaded(PageDevicesBean pageDevicesBean) {
        // The loading indicator is hidden for every response, including a null one, which
        // otherwise changes nothing.
        ProgressUtils.hideLoading();
        if (pageDevicesBean != null) {
            List<CategoryLevelThirdBean> deviceList = new ArrayList<>();
            List<PageDevicesBean.ProductListBean> productListBeans = pageDevicesBean.getProductList();
            if (productListBeans != null) {
                for (int i = 0; i < productListBeans.size(); i++) {
                    PageDevicesBean.ProductListBean productListBean = productListBeans.get(i);

                    // Only these six fields are carried from the product into the bean that the
                    // list and the click handler use.
                    CategoryLevelThirdBean deviceBean = new CategoryLevelThirdBean();
                    deviceBean.setIcon(productListBean.getIcon());
                    deviceBean.setName(productListBean.getName());
                    deviceBean.setLinkModeTypes(productListBean.getLinkModes());
                    deviceBean.setDisplay(productListBean.getDisplay());
                    deviceBean.setCategory(productListBean.getCategory());
                    deviceBean.setPid(productListBean.getPid());
                    deviceList.add(deviceBean);
                }
            }
            int pageNo = pageDevicesBean.getPageNo();
            int totalPage = pageDevicesBean.getTotalPage();
            // Stored before dispatching, so the next load-more asks for this page plus one.
            this.pageNo = pageNo;
            if (pageNo == 1) {
                showDevices(pageNo, totalPage, deviceList);
            } else {
                appendDevices(pageNo, totalPage, deviceList);
            }

        }
    }

    /**
     * Does nothing; the loading indicator is hidden through ProgressUtils in the load callbacks
     * instead.
     */
    @Override
    public void setLoadingState(boolean loading) {
    }

    @Override
    public void onLoadFailed() {
        ProgressUtils.hideLoading();
        // 隐藏加载更多的省略号
        listView.removeFooterViews();
        // The toast is skipped when the fragment has no context.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, "Load failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activator_fragment_search_device_list, container, false);
        emptyView = rootView.findViewById(R.id.tv_config_fragment_search_no_device);
        deviceListContainer = rootView.findViewById(R.id.ll_config_fragment_show_device);
        listView = rootView.findViewById(R.id.ex_listView);

        // Looks up the platform status bar height dimension; if it is not found, the id is 0 and
        // the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Sizes the empty text to the screen height minus twice the status bar height, for example
        // 1920 - 2 * 72 = 1776 pixels.
        emptyView.getLayoutParams().height = Utils.getScreenHeight(getContext()) - statusBarHeight * 2;
        adapter = new CommonAdapter<CategoryLevelThirdBean>(getContext(), devices, R.layout.config_recycle_item_search_device) {
            @Override
            public void bindView(ViewHolder holder, CategoryLevelThirdBean item) {
                if (item != null) {
                    String icon = item.getIcon();
                    String name = item.getName();
                    // The icon is set only when present, so a reused row keeps its earlier icon;
                    // the name is always reset, to an empty string when missing.
                    if (!TextUtils.isEmpty(icon)) {
                        holder.setText(R.id.config_device_img_sv, icon);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        holder.setText(R.id.tv_config_device_name, name);
                    } else {
                        holder.setText(R.id.tv_config_device_name, "");
                    }
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new ExListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more asks for the page after the last one received, 20 per page; the
                // counter advances only when a response arrives.
                presenter.loadDevices(keyword, pageNo + 1, 20);
            }
        });
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryLevelThirdBean bean) {
                // A null bean is not reported, but it is still passed to the selection listener.
                if (bean != null) {
                    String pid = bean.getPid();
                    presenter.reportEvent(pid);
                }
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(bean);
                }
            }
        });
        return rootView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the whole list with a first page. The non-empty path removes any footer before
     * setting completion, so with pageNo 1 and totalPage 1 no footer remains and
     * setLoadCompleted(true) only clears the loading flag.
     */
    public void showDevices(int pageNo, int totalPage, List<CategoryLevelThirdBean> devices) {
        Context context = getContext();
        // A null or empty list shows the empty text; its message is only set while a context is
        // available.
        if (devices == null || devices.size() == 0) {
            // The previous items stay in the list; only their container is hidden.
            emptyView.setVisibility(View.VISIBLE);
            if (context != null) {
                // The keyword is appended in double quotes; a null keyword is concatenated as the
                // text null.
                emptyView.setText(context.getString(R.string.ty_activator_noSearch) + "\"" + keyword + "\"");
            }
            deviceListContainer.setVisibility(View.GONE);
        } else {
            deviceListContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            this.devices.clear();
            this.devices.addAll(devices);
            listView.removeFooterViews();
            if (pageNo == totalPage) {
                listView.setLoadCompleted(true);
            } else {
                listView.setLoadCompleted(false);
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Empties the shared list in place, so the adapter shows no rows.
     */
    public void clearDevices() {
        devices.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives callers the same presenter that load-more and item clicks use.
     */
    public SearchDevicesPresenter getPresenter() {
        return presenter;
    }

    /**
     * Receives the bean of a tapped row, after its product id has been reported.
     */
    public interface OnItemSelectListener {
        void onItemSelect(CategoryLevelThirdBean bean);
    }
}
