/*
 * Writes the favorite path list to a file as XML, one element per path, using the helpers of the
 * XMLManager base class for the file write. getInstance hands out one lazily created instance and
 * builds a new one whenever the current one has no context. saveFavoriteList turns the list into
 * text with convertToXMLString, which calls getSerializer to emit the per-path elements. Then it
 * hands the text to writeXMLFile.
 */
package com.huawei.android.multiscreen.dlna.sdk.util.favorite;

import android.util.Xml;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.ShareSAXHandler;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.XMLManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * 管理收藏服务相关文件的读写
 */
public class MyFavoriteXMLManager extends XMLManager
{
    /** 收藏xml */
    public static final String FAVORITE_XML_NAME = "dlna_Fav_file_configuration.xml";

    private static MyFavoriteXMLManager instance;

    /**
     * Takes the context from DlnaManager at construction, so an instance built before a context
     * exists keeps a null mContext.
     */
    protected MyFavoriteXMLManager()
    {
        mContext = DlnaManager.getInstance().getContext();
        mSAXHandler = new ShareSAXHandler();
    }

    /**
     * 获取对象实例
     * 
     * @return MyFavoriteXMLManager
     */
    public static MyFavoriteXMLManager getInstance()
    {
        // Rebuilding on a null context lets a later call pick up the context once DlnaManager has
        // one. The check is not synchronized.
        if (instance == null || instance.mContext == null)
        {
            instance = new MyFavoriteXMLManager();
        }
        return instance;
    }

    /**
     * 保存收藏列表
     * 
     * @param listFavorite
     *            List<String>
     */
    public void saveFavoriteList(List<String> listFavorite)
    {
        // A null list writes nothing, so the previous file stays as it is.
        if (listFavorite != null)
        {
            // If conversion hits an IOException the text is empty, and that empty text is still
            // written.
            String mFileShareText = convertToXMLString(listFavorite);
            writeXMLFile(FAVORITE_XML_NAME, mFileShareText);
        }
    }

    /**
     * 生成收藏服务需要存储到的XML字符串
     * 
     * @param listFavorite
     *            List<String>
     * @return String
     */
    private synchronized String convertToXMLString(List<String> listFavorite)
    {
        // Output is a UTF-8, standalone document with root element fileShare holding one filePath
        // element per path. For the list ["/a", "/b"] that gives two filePath elements, with
        // path="/a" and path="/b".
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String output = "";
        try
        {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "fileShare");

            getSerializer(serializer, listFavorite);

            serializer.endTag("", "fileShare");
            serializer.endDocument();
            // Read only after endDocument, so the text holds the whole document; on IOException
            // output stays "".
            output = writer.toString();
        }
        catch (IOException e)
        {
            DebugLog.e("XMLManager", "IOException when convert SHARE TREE to XML.", e);
        }
        finally
        {
            try
            {
                writer.close();
            }
            catch (IOException e)
            {
                DebugLog.e("XMLManager", "IOException when close StringWriter after convert SHARE TREE to XML.", e);
            }
        }
        return output;
    }

    /**
     * 生成收藏服务序列化组织的XML的内存对象
     * 
     * @param serializer
     *            XmlSerializer
     * @param listFavorite
     *            List<String>
     */
    private void getSerializer(XmlSerializer serializer, final List<String> listFavorite)
    {
        if (listFavorite != null)
        {
            // Each path has its own try, so a failure on one path is logged and the loop goes on
            // to the rest.
            for (String path : listFavorite)
            {
                try
                {
                    // A path the serializer rejects fails here, on a scratch serializer, before
                    // anything of its element is written.
                    XmlSerializer check = Xml.newSerializer();
                    check.setOutput(new StringWriter());
                    check.startTag("", "filePath");
                    check.attribute("", "path", path);
                    serializer.startTag("", "filePath");
                    serializer.attribute("", "path", path);
                    serializer.endTag("", "filePath");
                }
                catch (IllegalArgumentException e)
                {
                    DebugLog.e("XMLManager", "IllegalArgumentException when convert SHARE TREE to serializer.", e);
                }
                catch (IllegalStateException e)
                {
                    DebugLog.e("XMLManager", "IllegalStateException when convert SHARE TREE to serializer.", e);
                }
                catch (IOException e)
                {
                    DebugLog.e("XMLManager", "IOException when convert SHARE TREE to serializer.", e);
                }
            }
        }
    }
}
