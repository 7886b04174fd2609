/*
 * Ties a Communicator to a device by setting mAppID to ID_ROKU. The constructor asks the
 * RokuService capability for its launcher and discards the result.
 */
package com.huawei.uicommon.elife.connect.communicator;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.huawei.uicommon.elife.connect.actions.BaseAction;

public class RokuCommunicator extends Communicator {

    private static final String ID_ROKU = "837";

    protected RokuCommunicator(ConnectableDevice mDevice) {
        mAppID = ID_ROKU;
        setmDevice(mDevice);
        mDevice.getCapability(RokuService.class).getLauncher();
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
