package com.huawei.ott.elife.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps an NTP-corrected clock. A timer resyncs every PERIOD ms, and queryNtpTime extrapolates
 * from the last sync using elapsedRealtime.
 */
public class NtpTimeService extends Service {
    /**
     * 180000 ms is three minutes between sync attempts.
     */
    private static final int PERIOD = 180000;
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
        // Until the first successful sync, this falls back to the device wall clock.
        if (lastNtpTime == 0) { 
            Logger.d("NtpTimeService", "queryNtpTime, lastNtpTime is 0, get system time");
            CurrentNtpTime = System.currentTimeMillis();
        } else {
            synchronized (lock) {
                // Example: synced to 1,000,000 at elapsed time 5,000, then at elapsed time 8,000
                // this returns 1,003,000.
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
        // onStartCommand may be called many times, and the flag keeps a single schedule per
        // service instance.
        if (!isScheduled) {
            Logger.d("NtpTimeService", "start timertasks schedule...");
            timer.schedule(updateNtpTimeTask, 0, PERIOD);
            isScheduled = true;
        }
        // The system will not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    
    public void onDestroy() {
        Logger.d("NtpTimeService", "cancel the tasks and timer...");
        updateNtpTimeTask.cancel();
        timer.cancel();
        isScheduled = false;
        super.onDestroy();
    }

    private TimerTask updateNtpTimeTask = new TimerTask() {
        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        public void run() {
            try {

                // SntpClient is a hidden platform class, so it is accessed through reflection
                Class mSntpClient = Class.forName("android.net.SntpClient");
                Object mSntpClientObj = mSntpClient.newInstance();
                Method mMethod_requestTime = mSntpClient.getMethod("requestTime", String.class, int.class);
                // A false result from the main domain makes the code try the backup domain. If
                // neither domain is configured, nothing is synced.
                boolean result = false;
                
                // Use NTPDomain
                String ntpDomain = ConfigDataUtil.getInstance().getConfig().getNtpdomain();
                if(ntpDomain != null  && !ntpDomain.equals("")){
                    // Each request waits up to 15000 ms.
                    result = (Boolean) mMethod_requestTime.invoke(mSntpClientObj, ntpDomain, 15000);
                    Logger.d("NtpTimeService", "jw==>ntpDomain==>" + ntpDomain);
                }

                if (!result) {
                    // Use backup NTPDomain
                    String ntpDomainBackup = ConfigDataUtil.getInstance().getConfig().getNtpdomainbackup();
                    if(ntpDomainBackup != null  && !ntpDomainBackup.equals("")){
                        result = (Boolean) mMethod_requestTime.invoke(mSntpClientObj, ntpDomainBackup, 15000);
                        Logger.d("NtpTimeService", "jw==>ntpDomainBackup==>" + ntpDomainBackup);
                    }
                }

                if (result) {
                    Method mMethod_getNtpTime = mSntpClient.getMethod("getNtpTime");
                    long ntpTime = (Long) mMethod_getNtpTime.invoke(mSntpClientObj);

                    Method mMethod_getNtpTimeReference = mSntpClient.getMethod("getNtpTimeReference");
                    long ntpTimeReference = (Long) mMethod_getNtpTimeReference.invoke(mSntpClientObj);

                    // Both values change together under the lock, so queryNtpTime never pairs a
                    // new time with an old reference.
                    synchronized (lock) {
                        // ntpTime was valid at elapsed time ntpTimeReference, so adding the
                        // elapsed time since then gives the NTP time now. lastRequestTime marks
                        // that instant.
                        lastNtpTime = SystemClock.elapsedRealtime() + ntpTime - ntpTimeReference;
                        lastRequestTime = SystemClock.elapsedRealtime();
                    }
                    Logger.d("NtpTimeService", "[updateNtpTimeTask.run], lastNtpTime= "
                            + lastNtpTime + ", lastRequestTime=" + lastRequestTime);
                }
            }  catch (Exception e) {
                // Any failure, including one in reflection, keeps the last successful values.
                Logger.printException(e);
            }
        }
    };

    
}
