/*
 * Shows a device list as rows with an icon, a name and an add image. A tap on the add image only
 * reports the row's layout position through PartClickCallBack. The adapter never changes
 * deviceBeanList itself, so the row count follows whatever the callback's owner does to that list.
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

import java.util.List;

public class ConfigDevicePartMoreAdapter extends RecyclerView.Adapter<ConfigDevicePartMoreAdapter.ViewHolder>
{
  
  private Context mContext;
  private List<DeviceBean> deviceBeanList;
  private PartClickCallBack partClickCallBack;
  
  public ConfigDevicePartMoreAdapter(Context mContext, List<DeviceBean> deviceBeanList, PartClickCallBack partClickCallBack)
  {
    this.mContext = mContext;
    this.deviceBeanList = deviceBeanList;
    this.partClickCallBack = partClickCallBack;
    Fresco.initialize(mContext);
  }
  
  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_free_device_part, null));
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
    holder.config_add_part.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // getItemCount keeps counting this device until the owner takes it out of deviceBeanList.
        partClickCallBack.remove(holder.getLayoutPosition());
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
    private ImageView config_add_part;
    private ImageView config_img_part;
    private TextView config_txt_deviceName_part;
    
    public ViewHolder(View view)
    {
      super(view);
      config_add_part = (ImageView) view.findViewById(R.id.config_add_part);
      config_img_part = (ImageView) view.findViewById(R.id.config_img_part);
      config_txt_deviceName_part = (TextView) view.findViewById(R.id.config_txt_deviceName_part);
    }
  }
  
  /**
   * Implemented by the owner of deviceBeanList, which decides what happens to the device at the
   * reported position.
   */
  public interface PartClickCallBack
  {
    public void remove(int position);
  }
  
}
