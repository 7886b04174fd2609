/*
 * Declares the native entry points, per their own comments, for cache setup, the HTTPS
 * certificate-check switch, HTTP and XML requests, cookie and cache clearing and an NTP query. The
 * static block loads the backing shared libraries when the class is first initialized, so every
 * native call depends on that loading having worked. All entry points are static except
 * native_do_xml, which needs an instance and exchanges plain Objects, so a caller has to pass and
 * cast the concrete types the native side works with.
 */
package com.huawei.so;

/**
 * http客户端<br>
 */
public class OTTCache {
    /*
     *
     * 初始化缓存
     */
    public static native void  native_cache_init(String pchDirName,
                                                 long   u32LimitMins,
                                                 int    enExpMode,
                                                 int    u32HttpTimeout,
                                                 int    u32HttpConnTimeOut,
                                                 int    uBandWidth);

    /*
     *
     * 修改是否检查Https证书
     */
    public static native void  native_do_checkHttpsCert(int flag);

    /*
    *
    * http图片访问
    */
    public static native byte[] native_do_http(String strUrl,String caUrl,String strInput,
                                               int requestType,int timeOut,
                                               int autoRedirect,int reDownloadFlag);

    /*
    *
    * xml访问
    */
    public native Object native_do_xml(Object oInput);

    /*
    *
    * 清理cookie
    */
    public static native int  native_do_clean_cookie();

    /*
    * 清理缓存
    */
    public static native int native_do_clean_cache();

    /*
    * 请求ntp
    */
    public static native long  native_do_ntp(String strUrl);

    static {
        // The libraries are loaded in this fixed order; an Exception raised here is only printed,
        // so class initialization still completes.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("curl");
            System.loadLibrary("cache");
            System.loadLibrary("ntp");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
