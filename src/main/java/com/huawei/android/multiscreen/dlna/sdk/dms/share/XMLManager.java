/*
 * Base for classes that keep a path list in an XML file under the app's files directory.
 * writeXMLFile stores the given text, and readXMLFile parses a file through the shared
 * ShareSAXHandler and returns its path list. Both methods lock on the instance, so a read and a
 * write on the same manager never interleave. Subclasses supply mContext and mSAXHandler.
 */
package com.huawei.android.multiscreen.dlna.sdk.dms.share;

import android.content.Context;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * 共享配置文件的读写，文件在应用的files目录下
 */
public abstract class XMLManager
{
    private static final String TAG = "XMLManager";

    protected Context mContext;

    /**
     * Reused across reads; each read resets it, so the next read replaces the list that was
     * returned.
     */
    protected ShareSAXHandler mSAXHandler;

    /**
     * Replaces the file with the content, written to a temporary file first so a failed write
     * leaves the old file whole.
     */
    protected synchronized boolean writeXMLFile(String fileName, String content)
    {
        // Null content is refused rather than written as an empty file.
        if (mContext == null || content == null)
        {
            return false;
        }
        File file = new File(mContext.getFilesDir(), fileName);
        File tmp = new File(mContext.getFilesDir(), fileName + ".tmp");
        OutputStream out = null;
        try
        {
            // Creates the directory if it does not exist yet; the result is ignored, since opening
            // the stream fails if the directory is still missing.
            mContext.getFilesDir().mkdirs();
            out = new FileOutputStream(tmp);
            out.write(content.getBytes("UTF-8"));
            // Closing here flushes the data before the rename, and setting out to null stops the
            // finally block from closing it twice.
            out.close();
            out = null;
            // On a false result the method reports failure and the .tmp file stays on disk.
            return tmp.renameTo(file);
        }
        catch (IOException e)
        {
            DebugLog.e(TAG, "write " + fileName, e);
            return false;
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // nothing to do
                }
            }
        }
    }

    /**
     * The paths listed in the file. Empty when the file does not exist or cannot be parsed; null
     * while there is no context to find it.
     */
    public synchronized List<String> readXMLFile(String fileName)
    {
        if (mContext == null)
        {
            return null;
        }
        File file = new File(mContext.getFilesDir(), fileName);
        InputStream in = null;
        try
        {
            // Resets the list first, so a missing file returns an empty list instead of the
            // previous read's paths.
            mSAXHandler.startDocument();
            if (file.isFile())
            {
                in = new FileInputStream(file);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // Turns off expansion of external general entities, so entity references in the
                // file do not pull in outside content.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.newSAXParser().parse(new InputSource(in), mSAXHandler);
            }
        }
        catch (Exception e)
        {
            DebugLog.e(TAG, "read " + fileName, e);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // nothing to do
                }
            }
        }
        // Also returned after an exception; it then holds whatever the handler gathered before the
        // exception.
        return mSAXHandler.getPathList();
    }
}
