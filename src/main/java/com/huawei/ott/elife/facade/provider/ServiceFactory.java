/*
 * Chooses the concrete service providers for the configured product version. providerType is read
 * once from ConfigDataUtil when the class loads, and every create method shares it. Each method
 * switches on it, passes the caller's Handler to R5C03ServiceFactory for version 0, and returns
 * null for any other version. Callers must check the result for null.
 */
package com.huawei.ott.elife.facade.provider;

import android.os.Handler;

import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.utils.ConfigDataUtil;

/**
 * 产品版本的工厂类入口，根据配置的版本创建对应的service provider
 */
public class ServiceFactory {
    /**
     * 当前应用配置的版本
     */
    public static final int providerType = ConfigDataUtil.getInstance().getVersion();

    /***
     * 点播
     */
    public static VodServiceProvider createVodServiceProvider(Handler handler) {
        // Stays null unless a case below matches, which is how an unknown version ends up returned
        // as null.
        VodServiceProvider serviceProvider = null;
        // providerType is static final, so a later change to the configured version is not seen by
        // this class.
        switch (providerType) {
            // Version 0 is the only case handled. For example, providerType 1 falls to default and
            // the method returns null.
            case 0:
                serviceProvider = R5C03ServiceFactory.createVodServiceProvider(handler);
                break;
            default:
                break;
        }
        return serviceProvider;
    }


    /**
     * 节目管理
     */
    public static TvServiceProvider createTvServiceProvider(Handler handler) {
        // Same switch as createVodServiceProvider: version 0 delegates with the handler, and any
        // other version returns null.
        TvServiceProvider serviceProvider = null;
        switch (providerType) {
            case 0:
                serviceProvider = R5C03ServiceFactory.createTvServiceProvider(handler);
                break;
            default:
                break;
        }
        return serviceProvider;
    }

    /**
     * 更多
     */
    public static MoreServiceProvider createMoreServiceProvider(Handler handler) {
        // Same switch again: version 0 delegates, and every other value gives null.
        MoreServiceProvider serviceProvider = null;
        switch (providerType) {
            case 0:
                serviceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
                break;
            default:
                break;
        }
        return serviceProvider;
    }

    /**
     * 搜索
     */
    public static SearchServiceProvider createSearchServiceProvider(Handler handler) {
        // Returns null for any version other than 0, as the other create methods do.
        SearchServiceProvider serviceProvider = null;
        switch (providerType) {
            case 0:
                serviceProvider = R5C03ServiceFactory.createSearchServiceProvider(handler);
                break;
            default:
                break;
        }
        return serviceProvider;
    }

    /**
     * login
     */
    public static LoginServiceProvider createLoginServiceProvider(Handler handler) {
        // Only version 0 yields a login provider; any other version yields null.
        LoginServiceProvider serviceProvider = null;
        switch (providerType) {
            case 0:
                serviceProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
                break;
            default:
                break;
        }
        return serviceProvider;
    }

}
