/*
 * Ties a Communicator to a device by setting mAppID to ID_NETCAST and storing the device. The
 * constructor fetches the NetcastTVService launcher but keeps no reference to it.
 */
package com.huawei.uicommon.elife.connect.communicator;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.NetcastTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.huawei.uicommon.elife.connect.actions.BaseAction;

public class NetcastCommunicator extends Communicator {

    private static final String ID_NETCAST = "0000000000017498";
    
    protected NetcastCommunicator(ConnectableDevice mDevice) {
        mAppID = ID_NETCAST;
        setmDevice(mDevice);
        mDevice.getCapability(NetcastTVService.class).getLauncher();
    }

    @Override
    public void sendMessage(BaseAction action, ResponseListener<Object> listener) {
        
    }

    @Override
    public void disconnect() {
        
    }
    
    @Override
    public void connectElife(ELifeConnectListener connectListener) {
        super.connectElife(connectListener);

    }

}
