/*
 * Binds a list of devices to rows that show each device's name, icon and a wrapping row of room
 * tags. Each row's room list is looked up in the sparse array under the same position as its
 * device. Tapping a tag marks that room selected and clears the flag on every other room in the
 * same list, then redraws that row's tags so their colours follow the new state. Tapping the edit
 * image passes the row's position and device to the ITuyaOnClick callback. Selection is written
 * into the caller's RoomInfo objects, since the adapter keeps references to the lists it was
 * given.
 */
package com.tuya.smart.tuyaconfig.base.tynetfree.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.flexbox.FlexboxLayout;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.tynetfree.bean.RoomInfo;
import com.tuya.smart.tuyaconfig.base.tynetfree.interfaces.ITuyaOnClick;

import java.util.List;

public class ConfigDeviceAllAdapter extends RecyclerView.Adapter<ConfigDeviceAllAdapter.ViewHolder>
{
  
  private Context mContext;
  private List<DeviceBean> deviceBeans;
  /**
   * Room tag lists keyed by the same adapter position as deviceBeans; tag clicks change the
   * selected flags on these RoomInfo objects in place.
   */
  private SparseArray<List<RoomInfo>> sparseArray;
  
  private ITuyaOnClick<DeviceBean> deviceBeanITuyaOnClick;
  
  public ConfigDeviceAllAdapter(Context mContext, List<DeviceBean> deviceBeans, SparseArray<List<RoomInfo>> sparseArray, ITuyaOnClick<DeviceBean> deviceBeanITuyaOnClick)
  {
    this.mContext = mContext;
    this.deviceBeans = deviceBeans;
    this.sparseArray = sparseArray;
    this.deviceBeanITuyaOnClick = deviceBeanITuyaOnClick;
    Fresco.initialize(mContext);
  }
  
  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_free_device_all, null));
  }
  
  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, int position)
  {
    // The holder's layout position, not the position argument, picks both the device and its room
    // list.
    final DeviceBean bean = deviceBeans.get(holder.getLayoutPosition());
    holder.config_tv_device_name.setText(bean.getName());
    // An empty or missing icon URL clears the image with a null URI, so a recycled row does not
    // keep the icon of the device it showed before.
    if (!TextUtils.isEmpty(bean.getIconUrl()))
    {
      Uri uri = Uri.parse(bean.getIconUrl());
      holder.config_img_device_show.setImageURI(uri);
    }
    else
    {
      holder.config_img_device_show.setImageURI(null);
    }
    // Tags are rebuilt on every bind because a recycled holder's flexbox still holds the tag views
    // of its previous device.
    addChildToFlexBoxLayout(holder.config_flx_all, sparseArray.get(holder.getLayoutPosition()));
    holder.config_edt_name_img.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Position is read when the tap happens, so the callback gets the row's current place even
        // if items moved after binding.
        deviceBeanITuyaOnClick.tuyaOnClick(holder.getLayoutPosition(), deviceBeans.get(holder.getLayoutPosition()));
      }
    });
  }
  
  @Override
  public int getItemCount()
  {
    return deviceBeans.size();
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder
  {
    private TextView config_tv_device_name;
    private ImageView config_img_device_show;
    private ImageView config_edt_name_img;
    private FlexboxLayout config_flx_all;
    
    public ViewHolder(View view)
    {
      super(view);
      config_flx_all = (FlexboxLayout) view.findViewById(R.id.config_flx_all);
      config_tv_device_name = (TextView) view.findViewById(R.id.config_tv_device_name);
      config_img_device_show = (ImageView) view.findViewById(R.id.config_img_device_show);
      config_edt_name_img = (ImageView) view.findViewById(R.id.config_edt_name_img);
    }
  }
  
  /**
   * Clears the flexbox and inflates one tag view per room: white text on the selected shape, or
   * grey text on the plain shape. A tap makes that room the only selected one in the list and
   * rebuilds just this flexbox; the adapter itself is not notified.
   */
  private void addChildToFlexBoxLayout(final FlexboxLayout flexbox, final List<RoomInfo> roomInfos)
  {
    flexbox.removeAllViews();
    for (int i = 0; i < roomInfos.size(); i++)
    {
      final RoomInfo roomInfo = roomInfos.get(i);
      View view = LayoutInflater.from(mContext).inflate(R.layout.config_item_free_device_all_txt, null);
      TextView textView = (TextView) view.findViewById(R.id.config_tag);
      textView.setText(roomInfo.getName());
      if (roomInfo.isSelected())
      {
        textView.setBackgroundResource(R.drawable.config_shape_evaluate_lable_selected);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
      }
      else
      {
        textView.setBackgroundResource(R.drawable.config_shape_evaluate_lable);
        textView.setTextColor(mContext.getResources().getColor(R.color.config_A2A3AA));
      }
      
      view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          roomInfo.setSelected(true);
          for (RoomInfo temRoomInfo : roomInfos)
          {
            // Reference comparison, so another entry with the same name is still cleared.
            if (temRoomInfo != roomInfo)
            {
              temRoomInfo.setSelected(false);
            }
          }
          flexbox.removeAllViews();
          addChildToFlexBoxLayout(flexbox, roomInfos);
        }
      });
      flexbox.addView(view);
    }
  }
}
