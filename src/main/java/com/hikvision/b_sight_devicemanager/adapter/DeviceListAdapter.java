/*
 * Shows a list of Wi-Fi access points in a RecyclerView. setDevices hands in the list and redraws
 * everything, and onCreateViewHolder inflates one row per holder. onBindViewHolder fills a row
 * with the SSID, an icon chosen by isHikDevice and an image level taken from getLevel. A tap calls
 * onItemClicked, which passes the AccessPoint on to the listener set through
 * setOnItemClickListener, if there is one.
 */
package com.hikvision.b_sight_devicemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.R;

import java.util.List;

import hik.common.sight.businesscommon.wifi.AccessPoint;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    /**
     * This is kept by reference exactly as passed to setDevices. It is null until then, which
     * getItemCount treats as an empty list.
     */
    private List<AccessPoint> devices;
    private OnItemClickListener listener;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself, and a view that
        // already has a parent cannot be added again.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.hikvision.b_sight_devicemanager.R.layout.deviceListItem,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccessPoint device = devices.get(position);
        holder.labelText.setText(device.getSsid());
        // The badge is hidden on every bind, so a recycled row never shows a badge left over from
        // its earlier use.
        holder.badgeView.setVisibility(View.GONE);
        if (device.isHikDevice()) {
            holder.iconView.setImageResource(R.drawable.deviceIconAlternate);
        } else {
            holder.iconView.setImageResource(R.drawable.deviceIconNormal);
        }
        // The level is set after setImageResource so that it reaches the newly chosen drawable.
        // How the level changes the picture depends on that drawable.
        holder.iconView.setImageLevel(device.getLevel());
        // The lambda captures this device, so a tap reports the item bound here until the holder
        // is bound again.
        holder.itemView.setOnClickListener(view -> onItemClicked(device, view));
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public void setDevices(List<AccessPoint> devices) {
        this.devices = devices;
        // No finer change events are sent, so the whole list is redrawn. Later edits made to the
        // same list object show only after another notify.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(AccessPoint device, View view) {
        // Taps made before a listener is set are dropped.
        if (listener != null) {
            listener.onItemClick(device);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AccessPoint device);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        TextView badgeView;
        ImageView iconView;
        public ViewHolder(View v) {
            super(v);
            labelText = v.findViewById(com.hikvision.b_sight_devicemanager.R.id.deviceNameText);
            badgeView = v.findViewById(com.hikvision.b_sight_devicemanager.R.id.deviceBadgeText);
            iconView = v.findViewById(com.hikvision.b_sight_devicemanager.R.id.deviceIcon);
        }
    }

}
