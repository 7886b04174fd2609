/*
 * Declares downloading a picture from a URL to a save path at a given width and height, plus a
 * release call.
 */
package com.huawei.ott.elife.facade.provider;

/**
 * 更多接口
 */
public interface MoreServiceProvider {

    public void downloadPicture(String Url, String savePath, int width, int height);

    void releasRunableResoure();//用作运行过程退出，所有线程均退出

}
