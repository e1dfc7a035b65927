/*
 * Shows a device list where each row has an icon, a name and a check image. The check state lives
 * in tagMaps, keyed by adapter position. Binding reads the map to choose the checked or unchecked
 * drawable, and a tap flips both the drawable and the map entry. The caller reads the same map to
 * learn which positions are checked.
 */
package com.tuya.smart.tuyaconfig.base.tynetfree.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;

import java.util.LinkedHashMap;
import java.util.List;

public class ConfigDeviceMoreAdapter extends RecyclerView.Adapter<ConfigDeviceMoreAdapter.ViewHolder>
{
  private Context mContext;
  private List<DeviceBean> deviceBeanList;
  /**
   * A position with no entry counts as unchecked; entries appear only once a row is toggled.
   * Because keys are positions rather than devices, a check stays with a position if the list is
   * reordered.
   */
  private LinkedHashMap<Integer, Boolean> tagMaps;
  
  public ConfigDeviceMoreAdapter(Context mContext, LinkedHashMap<Integer, Boolean> tagMaps, List<DeviceBean> deviceBeanList)
  {
    this.mContext = mContext;
    this.deviceBeanList = deviceBeanList;
    this.tagMaps = tagMaps;
    Fresco.initialize(mContext);
  }
  
  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_free_device_more, null));
  }
  
  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, int position)
  {
    DeviceBean bean = deviceBeanList.get(holder.getLayoutPosition());
    if (!TextUtils.isEmpty(bean.getIconUrl()))
    {
      Uri uri = Uri.parse(bean.getIconUrl());
      holder.config_img_part.setImageURI(uri);
    }
    else
    {
      holder.config_img_part.setImageURI(null);
    }
    holder.config_txt_deviceName_part.setText(bean.getName());
    // Captured at bind time; the listener below reads and writes the map under this value and is
    // replaced each time the holder is rebound.
    final int itemPosition = holder.getLayoutPosition();
    holder.config_device_select.setTag(holder.getLayoutPosition());
    // containsKey runs first, so a missing entry never reaches the Boolean unboxing as null.
    if (tagMaps.containsKey(itemPosition) && tagMaps.get(itemPosition))
    {
      holder.config_device_select.setBackgroundResource(R.drawable.config_dms_device_more_checked);
    }
    else
    {
      holder.config_device_select.setBackgroundResource(R.drawable.config_dms_device_more_uncheck);
    }
    
    holder.config_device_select.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The drawable and the map entry change together, so the picture stays in step with
        // tagMaps without a rebind; the first tap on a position with no entry writes true.
        if (tagMaps.containsKey(itemPosition) && tagMaps.get(itemPosition))
        {
          holder.config_device_select.setBackgroundResource(R.drawable.config_dms_device_more_uncheck);
          tagMaps.put(itemPosition, false);
        }
        else
        {
          holder.config_device_select.setBackgroundResource(R.drawable.config_dms_device_more_checked);
          tagMaps.put(itemPosition, true);
        }
      }
    });
  }
  
  @Override
  public int getItemCount()
  {
    return deviceBeanList.size();
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder
  {
    private ImageView config_img_part;
    private TextView config_txt_deviceName_part;
    private ImageView config_device_select;
    
    public ViewHolder(View view)
    {
      super(view);
      config_img_part = (ImageView) view.findViewById(R.id.config_img_part);
      config_device_select = (ImageView) view.findViewById(R.id.config_device_select);
      config_txt_deviceName_part = (TextView) view.findViewById(R.id.config_txt_deviceName_part);
    }
  }
  
}
