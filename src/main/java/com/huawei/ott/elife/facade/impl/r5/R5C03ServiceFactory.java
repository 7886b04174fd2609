/*
 * Static factory that builds the R5 service providers, each bound to the Android Handler the
 * caller passes, and returns them typed by their provider interfaces. Every call creates a new
 * instance, so two calls with the same Handler give two separate providers; nothing is cached or
 * shared here.
 */
package com.huawei.ott.elife.facade.impl.r5;

import android.os.Handler;

import com.huawei.ott.elife.facade.provider.r5.BatchServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.SearchServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;

public class R5C03ServiceFactory {
    public static VodServiceProviderR5 createVodServiceProvider(Handler handler) {
        return new VodServiceProviderImpl(handler);
    }
    
    public static TvServiceProviderR5 createTvServiceProvider(Handler handler) {
        return new TvServiceProviderImpl(handler);
    }
    
    /**
     * MoreServiceProviderImpl and SearchServiceProviderImpl have protected constructors, so code
     * outside this package obtains them through these methods.
     */
    public static MoreServiceProviderR5 createMoreServiceProvider(Handler handler) {
        return new MoreServiceProviderImpl(handler);
    }
    
    public static SearchServiceProviderR5 createSearchServiceProvider(Handler handler) {
        return new SearchServiceProviderImpl(handler);
    }
    
    public static LoginServiceProviderR5 createLoginServiceProvider(Handler handler) {
        return new LoginServiceProviderImpl(handler);
    }
    
    public static BatchServiceProviderR5 createBatchServiceProvider(Handler handler) {
        return new BatchServiceProviderImpl(handler);
    }
}
