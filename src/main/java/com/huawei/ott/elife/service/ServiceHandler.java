/*
 * Base for request handlers that report back to an Android Handler. Subclasses start work in
 * handle and receive the parsed result in onHandle, while the runback methods turn failures into
 * messages on the same Handler. Each runback method does nothing when no Handler is set, except
 * that the timeout method still logs. The codes are: the given value as what for runbackException,
 * -101 with the request URL in obj for timeouts, -103 with no data for system errors, and -114
 * with the HTTP error code in arg1.
 */
package com.huawei.ott.elife.service;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.httpEngine.ExceptionInterface;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * Serivce handler interface, all the Service handler must be implements the
 * method below.
 */
public abstract class ServiceHandler implements ExceptionInterface {
    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * run exception back<br>
     * 
     * @param exception
     */
    public void runbackException(int exception) {
        if (handler != null) {
            // The receiver sees the code only as msg.what, with no obj or arguments.
            handler.sendEmptyMessage(exception);
        }
    }

    public void runbackTimeoutException(String requestUrl, String pid) {
        if (handler != null) {

            Message message = handler.obtainMessage();
            message.what = -101;
            message.obj = requestUrl;
            message.sendToTarget();
        }
        Logger.d(requestUrl + "ExceptionIdle.TIME_OUT");
    }

    @Override
    public void runbackSystemException(RequestAddress.Address address, String pid) {
        if (handler != null) {
            handler.sendEmptyMessage(-103);
        }

    }

    public void runbackHttpException(int errorCode, String pid) {
        if (handler != null) {

            Message message = handler.obtainMessage();
            message.what = -114;
            message.arg1 = errorCode;
            message.sendToTarget();
        }
    }

    /**
     * run request background <br>
     */
    public abstract void handle();

    /**
     * Callback when the background has completed
     * 
     * @param response
     *            the request response
     */
    public abstract void onHandle(ResponseEntity response);


}
