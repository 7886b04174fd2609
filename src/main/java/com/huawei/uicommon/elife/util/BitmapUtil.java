/*
 * Bitmap helpers used by the common UI. toRoundCorner and createReflectedImages each build a new
 * ARGB_8888 bitmap by drawing the source through a Porter-Duff mode, and leave the source
 * untouched. saveMyBitmapFromNetWork starts a thread that downloads a picture with
 * HttpURLConnection, decodes it and writes it as PNG to the ElifeOn folder of external storage.
 * Nothing is reported back to the caller, which finds the file by its id.
 */
package com.huawei.uicommon.elife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: rounded corners, a poster with its reflection, and the copy of a poster that the
 * share popup attaches (external storage, ElifeOn/&lt;id&gt;.png).
 */
public final class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /** gap between a poster and its reflection, in pixels */
    private static final int REFLECTION_GAP = 4;

    private BitmapUtil() {
    }

    /**
     * A copy of the bitmap with its corners rounded by the given radius in pixels.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // A null bitmap gives null, so callers can pass an image that failed to load.
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, which the cut-away corners need to be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so that everything outside the rounded shape
        // stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this mask colour matters; SRC_IN below keeps the bitmap's own colours
        // wherever the mask is opaque.
        paint.setColor(0xff424242);
        // The same value is used as the x and y radius, so the corners are circular; a radius of
        // half the shorter side rounds that side completely.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps the next drawing only where the mask already has alpha, which trims the
        // bitmap to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and target rects are the same full size, so the picture is copied without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The bitmap with the lower half of its mirror image under it, fading out downwards.
     */
    public static Bitmap createReflectedImages(Context context, Bitmap originalImage) {
        // A null poster gives null.
        if (originalImage == null) {
            return null;
        }
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        // A y-scale of -1 mirrors the cut-out upside down.
        matrix.preScale(1, -1);
        // Height is halved with integer division: for a 300x400 poster, rows 200 to 399 are taken,
        // giving a 300x200 flipped strip.
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);
        // For the 300x400 example the result is 300 by 400 + 200 + 4 = 604 pixels tall.
        Bitmap withReflection = Bitmap.createBitmap(width, height + height / 2 + REFLECTION_GAP,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withReflection);
        canvas.drawBitmap(originalImage, 0, 0, null);
        // The reflection starts below the gap, at y 404 in the example; the gap rows stay
        // transparent.
        canvas.drawBitmap(reflectionImage, 0, height + REFLECTION_GAP, null);

        Paint paint = new Paint();
        // The gradient runs from alpha 0x70 at the poster's bottom edge to 0 at the bottom, so the
        // reflection starts faint and fades out.
        LinearGradient shader = new LinearGradient(0, height, 0, withReflection.getHeight() + REFLECTION_GAP,
                0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // DST_IN keeps the pixels already drawn and scales their alpha by the gradient's alpha,
        // which fades the reflection without tinting it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The rect begins at the poster's bottom edge, so the poster itself is not faded; the part
        // past the bottom is clipped by the canvas.
        canvas.drawRect(0, height, width, withReflection.getHeight() + REFLECTION_GAP, paint);
        // The flipped strip has been drawn into the result and is no longer needed, so its pixel
        // memory is freed now.
        reflectionImage.recycle();
        return withReflection;
    }

    /**
     * Fetches the picture at url off the main thread and stores it as PNG at
     * &lt;external storage&gt;/ElifeOn/&lt;id&gt;.png, the path the share popup is given. The
     * fetcher's size settings are left as they are.
     */
    public static void saveMyBitmapFromNetWork(Context context, ImageFetcher imageFetcher, final String url,
            final String id) {
        // With no URL or no id nothing is fetched and no file is written.
        if (url == null || id == null) {
            return;
        }
        // A new thread per call; nothing is posted back, so the caller cannot tell when or whether
        // the file was written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap != null) {
                    saveMyBitmap(bitmap, id);
                }
            }
        }, "SaveShareBitmap").start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Up to 15 seconds to connect and 30 seconds per read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 gives null, and nothing is saved.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            // decodeStream returns null for data that is not a picture, which also skips saving.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.printException(TAG, e);
            return null;
        } finally {
            // The stream is closed and the connection dropped on every path, including the early
            // return and the exception.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.printException(TAG, e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void saveMyBitmap(Bitmap bitmap, String id) {
        // The folder is under the external storage root, not an app-private directory.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ElifeOn");
        // An existing folder is reused; if it cannot be created, the picture is dropped silently.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            // The same id always maps to the same file, so a later save overwrites the earlier
            // picture.
            out = new FileOutputStream(new File(dir, id + ".png"));
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger.printException(TAG, e);
        } finally {
            // Closed on every path; a failed close is only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.printException(TAG, e);
                }
            }
        }
    }
}
