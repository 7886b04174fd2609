/*
 * Shows a dialog that lists the devices held by a ConnectManager and turns a tap on a row into a
 * connection change. Rows map one-to-one onto castManager.getDevices() by position, so the adapter
 * and the click handler both read that list live. Tapping a device while nothing is connected
 * connects at once. Tapping a different device while connected sends a StopAction, disconnects,
 * waits 1500 ms and then connects the new device. The row of the connected device carries a
 * disconnect button that stops, disconnects and closes the dialog. Each stop path ends by running
 * a GetBookmarkHandler.
 */
package com.huawei.pad.elife.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.huawei.ott.elife.service.r5.multiscreen.GetBookmarkHandler;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.connect.ConnectListener;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.actions.StopAction;

public class MulticastDiscoveryView {
    protected ConnectManager castManager;
    protected Activity activity;
    protected CastDeviceAdapter deviceAdapter;
    protected AlertDialog alert;
    protected DeviceSelectListener deviceListener;

    public MulticastDiscoveryView(Activity activity, ConnectManager castManager) {
        this(activity, castManager, null);
    }

    /**
     * Builds and shows the dialog at once. LoadView must run before notifyDataSetChanged because
     * it is what creates deviceAdapter.
     */
    public MulticastDiscoveryView(Activity activity, ConnectManager castManager, DeviceSelectListener deviceListener) {
        this.activity = activity;
        this.castManager = castManager;
        this.deviceListener = deviceListener;
        LoadView();
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the dialog layout and binds the device adapter to its list. The dialog and its
     * listeners are set up only when no showing dialog is held in alert.
     */
    protected void LoadView() {
        View deviceDiscoveryView = LayoutInflater.from(activity).inflate(R.layout.multilogin_device_discovery, null);
        Button closeButton = (Button) deviceDiscoveryView.findViewById(R.id.button_cast_list_close);

        deviceAdapter = new CastDeviceAdapter(activity, castManager);
        final ListView lv = (ListView) deviceDiscoveryView.findViewById(R.id.list_view_cast_devices);
        lv.setAdapter(deviceAdapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(deviceDiscoveryView);

        // Only create one AlertDialog.
        if (alert == null || !alert.isShowing()) {
            alert = builder.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
            // A ColorDrawable of colour 0 is fully transparent, so only the inflated layout is
            // seen and not the default dialog frame.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));    
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The dialog is closed before any connection work, so the three outcomes below
                    // all leave it dismissed. Tapping the device that is already connected does
                    // nothing more. The device check uses reference identity (!=), not equals.
                    alert.dismiss();
                    ConnectableDevice selectDevice = castManager.getDevices().get(position);
                    if(!castManager.isConnected()) {
                        if(deviceListener != null) {
                            deviceListener.onDeviceSelected(selectDevice);
                        }
                        castManager.Connect(castManager.getDevices().get(position));
                    } else if (castManager.getConnectedDevice() != castManager.getDevices().get(position)) {
                        if(deviceListener != null) {
                            deviceListener.onDeviceSelected(selectDevice);
                        }
                        stopDisconnectConnectOther(castManager.getDevices().get(position));
                    }
                }
            });
        }
    }

    /**
     * Closes the dialog if it is showing. It reads alert directly, so it relies on the constructor
     * having created it.
     */
    public void dismiss() {
        if (alert.isShowing()) {
            alert.dismiss();
        }
    }
        
    public interface DeviceSelectListener {
        void onDeviceSelected(ConnectableDevice selectDevice);
    }
        
    /**
     * Adapter over castManager.getDevices(), read on every call rather than copied, so a refresh
     * after the manager's list changes is enough to redraw.
     */
    public class CastDeviceAdapter extends BaseAdapter {
        protected Context context;
        protected ConnectManager castManager;

        public CastDeviceAdapter(Activity activity, ConnectManager castManager) {
            context = activity;
            this.castManager = castManager;
        }

       private Context getContext() {
            return context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConnectableDevice device = (ConnectableDevice) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.multilogin_device_list_item, parent, false);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.device_name);
            ImageView tick = (ImageView) convertView.findViewById(R.id.image_is_selected);
            Button disconnectButton = (Button) convertView.findViewById(R.id.button_disconnect);

            // While the manager has a connection, any other device that still reports itself
            // connected is disconnected here, and the list is redrawn to match.
            if(castManager.isConnected() && device.isConnected() && device != castManager.getConnectedDevice()) {
                device.disconnect();
                notifyDataSetChanged();
            }
            tvName.setText(device.getFriendlyName());
            // The tick and the disconnect button share one condition, so both appear only on the
            // row of the manager's connected device.
            tick.setVisibility(castManager.isConnected() && device == castManager.getConnectedDevice()
                ? View.VISIBLE : View.INVISIBLE);

            disconnectButton.setVisibility(castManager.isConnected() && device == castManager.getConnectedDevice()
                ? View.VISIBLE : View.INVISIBLE);
            disconnectButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           stopAndDisconnect();
                           if(alert != null) {
                               alert.dismiss();
                           }
                       }
                   });
            return convertView;
        }

        @Override
        public int getCount() {
            // Returns 0 when the manager or its device list is null, so an empty or unset manager
            // shows an empty list instead of throwing.
            return castManager  != null && castManager.getDevices() != null ? castManager.getDevices().size()  : 0;
        }

        @Override
        public Object getItem(int position) {
            return castManager.getDevices().get(position);
        }
       
        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }
    }

    /**
     * Switches to another device. The connect listener is read before disconnect and set again
     * before Connect, so the new connection reports to the same listener. The 1500 ms delay runs
     * on a Handler tied to the calling thread's Looper, which that thread must therefore have.
     */
    private void proceedConnect(final ConnectableDevice connectableDevice) {
        final ConnectListener cl = castManager.getConnectListener();
        castManager.disconnect();
        deviceAdapter.notifyDataSetChanged();
        
        new Handler().postDelayed(new Runnable() {
            public void run() {
                castManager.setConnectListener(cl);
                castManager.Connect(connectableDevice);
            }
         }, 1500);
    }

    /**
     * Disconnects whether the StopAction succeeds or fails, so the disconnect button always drops
     * the connection. It then redraws the list so the tick and button disappear.
     */
    private void stopAndDisconnect() {
        castManager.SendAction(new StopAction(), new ResponseListener<Object>() {

            @Override
            public void onError(ServiceCommandError error) {
                castManager.disconnect();
                deviceAdapter.notifyDataSetChanged();
                getBookmarks();
            }

            @Override
            public void onSuccess(Object object) {
                castManager.disconnect();
                deviceAdapter.notifyDataSetChanged();
                getBookmarks();
            }
        });
    }

    /**
     * Like stopAndDisconnect, but both outcomes hand over to proceedConnect, so a failed stop
     * still moves to the new device.
     */
    private void stopDisconnectConnectOther(final ConnectableDevice newDevice) {
        castManager.SendAction(new StopAction(), new ResponseListener<Object>() {

            @Override
            public void onError(ServiceCommandError error) {
                proceedConnect(newDevice);
                getBookmarks();
            }

            @Override
            public void onSuccess(Object object) {
                proceedConnect(newDevice);
                getBookmarks();
            }
        });
    }

    /**
     * Runs a new GetBookmarkHandler bound to a Handler on the calling thread.
     */
    protected void getBookmarks() {
        GetBookmarkHandler gmh = new GetBookmarkHandler(new Handler());
        gmh.handle();
    }
}
