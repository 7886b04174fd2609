/*
 * Background service that keeps an estimate of network time. A timer task polls an NTP source
 * every PERIOD ms (three minutes), starting at once. It records the returned time together with
 * the monotonic elapsedRealtime at which it arrived. queryNtpTime, callable statically from
 * anywhere in the process, adds the time elapsed since that sample to the stored NTP time. Until
 * the first successful sample it falls back to the device clock. The pair is written and read
 * together under one lock, so a reader never combines a new time with an old timestamp.
 */
package com.huawei.ott.elife.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.huawei.ott.elife.mechanic.curl.CurlAgent;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class NtpTimeService extends Service {
    private static final int PERIOD = 180000;
    /**
     * Holds elapsedRealtime, not wall-clock time, so a change to the system clock does not shift
     * the computed NTP time.
     */
    private static long lastRequestTime = 0;
    private static long lastNtpTime = 0;
    private static final Object lock = new Object();
    private Timer timer = new Timer("ntp timer");
    private boolean isScheduled = false;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public static long queryNtpTime() {
        long CurrentNtpTime;
        // 0 means no sample has succeeded yet in this process.
        if (lastNtpTime == 0) { 
            Logger.d("NtpTimeService", "queryNtpTime, lastNtpTime is 0, get system time");
            CurrentNtpTime = System.currentTimeMillis();
        } else {
            synchronized (lock) {
                // Example: a sample of 1,000,000 taken at elapsedRealtime 50,000 and queried at
                // 53,500 gives 1,003,500.
                long offsetTime = SystemClock.elapsedRealtime() - lastRequestTime;
                CurrentNtpTime = lastNtpTime + offsetTime;
                Logger.d("NtpTimeService", "queryNtpTime, CurrentNtpTime = " 
                        + CurrentNtpTime + ", offsetTime=" + offsetTime);
            }
        }
        return CurrentNtpTime;
    }

    
    public int onStartCommand(Intent intent, int flags, int startId){
        super.onStart(intent, startId);
        // onStartCommand runs on every startService call. Without this flag, the second call would
        // schedule the same TimerTask again, which Timer rejects with IllegalStateException.
        if (!isScheduled) {
            Logger.d("NtpTimeService", "start timertasks schedule...");
            timer.schedule(updateNtpTimeTask, 0, PERIOD);
            isScheduled = true;
        }
        // With START_NOT_STICKY the system does not restart the service after killing it; polling
        // resumes only when something starts it again.
        return Service.START_NOT_STICKY;
    }

    
    public void onDestroy() {
        Logger.d("NtpTimeService", "cancel the tasks and timer...");
        updateNtpTimeTask.cancel();
        // A cancelled Timer cannot schedule again. This works only because each new service
        // instance creates its own Timer and task.
        timer.cancel();
        isScheduled = false;
        super.onDestroy();
    }

    private TimerTask updateNtpTimeTask = new TimerTask() {
        @Override
        public void run() {
            try {

                // The time comes from the app's own NTP client (OTTCache's native_do_ntp through
                // CurlAgent); 0 means no answer. A failed main domain makes the code try the
                // backup domain. If neither domain is configured, nothing is synced.
                long ntpTime = 0;
                
                // Use NTPDomain
                String ntpDomain = ConfigDataUtil.getInstance().getConfig().getNtpdomain();
                // A null or empty domain is skipped and leaves ntpTime at 0, which sends control
                // on to the backup domain.
                if(ntpDomain != null  && !ntpDomain.equals("")){
                    ntpTime = CurlAgent.getNTPTime(ntpDomain);
                    Logger.d("NtpTimeService", "jw==>ntpDomain==>" + ntpDomain);
                }

                if (ntpTime == 0) {
                    // Use backup NTPDomain
                    String ntpDomainBackup = ConfigDataUtil.getInstance().getConfig().getNtpdomainbackup();
                    if(ntpDomainBackup != null  && !ntpDomainBackup.equals("")){
                        ntpTime = CurlAgent.getNTPTime(ntpDomainBackup);
                        Logger.d("NtpTimeService", "jw==>ntpDomainBackup==>" + ntpDomainBackup);
                    }
                }

                if (ntpTime != 0) {
                    synchronized (lock) {
                        // ntpTime is the NTP time at this instant, which lastRequestTime marks.
                        lastNtpTime = ntpTime;
                        lastRequestTime = SystemClock.elapsedRealtime();
                    }
                    Logger.d("NtpTimeService", "[updateNtpTimeTask.run], lastNtpTime= "
                            + lastNtpTime + ", lastRequestTime=" + lastRequestTime);
                }
            }  catch (Exception e) {
                // Any failure keeps the last successful values.
                Logger.printException(e);
            }
        }
    };

    
}
