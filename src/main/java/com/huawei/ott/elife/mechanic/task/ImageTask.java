/*
 * Downloads an image and decodes it into a Bitmap for the ImageHandler set on the task.
 * sendRequest puts the raw bytes in buf. onResponse decodes them as RGB_565 and shrinks the bitmap
 * if the payload was large. It then passes the result, possibly null, to imageHandler, clears buf
 * and unregisters the task from RunningTaskTracker.
 */
package com.huawei.ott.elife.mechanic.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.huawei.ott.elife.mechanic.http.HttpAgent;
import com.huawei.ott.elife.mechanic.pool.RunningTaskTracker;
import com.huawei.ott.elife.service.ImageHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImageTask extends Task {
    private final static String TAG = "ImageTask";
    /**
     * Must be set before onResponse runs, since the result is always delivered through it.
     */
    private ImageHandler imageHandler;
    private String categoryId;
    private int imageType;

    public ImageHandler getImageHandler() {
        return imageHandler;
    }

    public void setImageHandler(ImageHandler imageHandler) {
        this.imageHandler = imageHandler;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    @Override
    public void sendRequest() {
        buf = HttpAgent.getPicture(reqMessage);

    }

    /**
     * 把下载得到的字节数组转化为流后解析为Bitmap，通过回调接口返回到UI
     */
    @Override
    protected void onResponse() {
        Bitmap bp = null;
        InputStream oInputStream = null;
        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inDither = false;
            op.inPurgeable = true;// 内存不足的时候可以回收
            op.inInputShareable = true;
            op.inTempStorage = new byte[16384];

            op.inSampleSize = 1;
            // RGB_565 uses two bytes per pixel and has no alpha channel.
            op.inPreferredConfig = Bitmap.Config.RGB_565;
            if(null != buf) {
                Logger.d(TAG, "KPI: pic receive | " + reqMessage.getAddress() + reqMessage.getRequestUrl());
                oInputStream = StringUtil.byteTOInputStream(buf);
                bp = BitmapFactory.decodeStream(oInputStream, null, op);
                // 最大限制为200K
                final float limitLen = 200000; 
                // 超过200K，压缩图片的长宽
                if (buf.length > limitLen && bp != null) {
                    // Width and height are each scaled by the byte ratio, so the pixel area
                    // shrinks by its square. For example, a 400000-byte image at 1000x800 gives
                    // rate 0.5 and a 500x400 bitmap.
                    float rate = limitLen / buf.length;
                    int width = (int) (bp.getWidth() * rate);
                    int height = (int) (bp.getHeight() * rate);
                    // OPTIONS_RECYCLE_INPUT recycles the full-size bitmap once the smaller one is
                    // made.
                    bp = ThumbnailUtils.extractThumbnail(bp, width, height,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (OutOfMemoryError e) {
            // After an out-of-memory error the handler is still called, with null if decoding
            // itself failed.
            e.printStackTrace();
        } finally {
            if (oInputStream != null) {
                try {
                    oInputStream.close();
                } catch(IOException e) {
                	Logger.printException(e);
                }
            }
        }
        imageHandler.onHandle(bp);
        buf = null;
      
        RunningTaskTracker.unregistTracker(this);
    }


}
