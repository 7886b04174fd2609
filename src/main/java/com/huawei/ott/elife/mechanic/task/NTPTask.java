/*
 * Stores the time HttpAgent.getNTPTime returns for the request in ntpTime; the response step does
 * nothing.
 */
package com.huawei.ott.elife.mechanic.task;

import com.huawei.ott.elife.mechanic.http.HttpAgent;

public class NTPTask extends Task{
    private long ntpTime = 0;
    @Override
    protected void sendRequest() {
        ntpTime = HttpAgent.getNTPTime(reqMessage);
    }
    @Override
    protected void onResponse() {
    }
}
