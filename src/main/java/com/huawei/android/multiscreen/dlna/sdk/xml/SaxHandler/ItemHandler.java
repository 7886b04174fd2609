/*
 * Reads the children of one DIDL <item> element with SAX and turns the item into SQL text plus
 * bind values that are added to lists the caller supplies. startElementFromParentHandler opens an
 * item by creating the working lists and storing the item's own attributes. startElement and
 * endElement then collect each child as a name/value pair, keeping res and upnp:albumArtURI
 * entries aside as Res objects. upnp:class sets the table type. On </item> the chosen resources
 * are appended according to that type, the parent's change-event bits are set, the statements are
 * added, and the reader's content handler is set back to the parent handler.
 */
package com.huawei.android.multiscreen.dlna.sdk.xml.SaxHandler;

import android.os.Environment;

import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAConst;
import com.huawei.android.multiscreen.dlna.sdk.dmc.db.BrowseResultDao;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.GlobalVariables;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * 解析<item>节点，生成对应的数据库语句
 * 
 */
public class ItemHandler extends DefaultHandler
{
    /**
     * Log tag for the debug output of result.xml.
     */
    public static final String TAG = "ItemHandler";

    /* 存放每栏<item>的信息及属性，用List来存放信息列表，每个item里面的列，
    存放于String[]列表中，String[0]放属性名，String[1]放属性节点值 */
    private List<String[]> tagAttrList;

    /* 存放生成的sql语句 */
    private List<String> sqls;

    /* 存放数据表中每行数据信息的值，values是List<String[]> */
    private List<String[]> values;

    /* 记录item中需要特殊处理的标签及其类型 */
    private Map<String, Integer> map;

    /* 临时数据资源型节点 */
    private Res res;

    /* 资源型节点列表 */
    private List<Res> resList;

    /**
     * Parent handler: it receives the change-event bits and becomes the reader's content handler
     * again after </item>.
     */
    private DocHandler parentHandler;

    /**
     * -1 until a upnp:class element sets it. It is not reset between items, so an item without
     * upnp:class uses the type of the previous one.
     */
    private int tableType = -1;

    /**
     * Passed to BrowseResultDao so the statements it builds belong to this device.
     */
    private int deviceID = 0;

    /**
     * Reader whose content handler is set back to parentHandler at </item>; it must be set before
     * an item ends.
     */
    private XMLReader reader = null;

    /**
     * Name of the element whose text is being read; null between an end tag and the next start
     * tag, and characters uses that to skip text.
     */
    private String tagName;

    /* 标记<item>节点 */
    public static final String STRING_ITEM = "item";

    /* 标记<res>节点 */
    public static final String STRING_RES = "res";

    /* 标记<upnp:albumArtURI>节点 */
    public static final String STRING_UPNP_ALBUMARTURI = "upnp:albumArtURI";

    /* 标记<upnp:class>节点 */
    public static final String STRING_UPNP_CLASS = "upnp:class";

    /* 标记当前标签 */
    private int curTag = -1;

    /* 存放节点值 */
    private StringBuilder temp;

    /* 属性名 */
    public static final String STRING_PROTOCOLINFO = "protocolInfo";

    /* 属性名 */
    public static final String STRING_RESOLUTION = "resolution";

    /* 返回数据类型 */
    public static final String STRING_AUDIO = "audio";

    /**
     * Prefix of the MIME field in protocolInfo that marks a video resource.
     */
    public static final String STRING_VIDEO = "video";

    /**
     * Separator in a resolution value, as in "1920x1080".
     */
    public static final String STRING_MULTIPLE = "x";

    /**
     * protocolInfo fields are colon-separated; the third field is the MIME type, as in
     * "http-get:*:video/mp4:*".
     */
    public static final String STRING_COLON = ":";

    public static final String STRING_JPEG_TN = "JPEG_TN";

    public static final String STRING_PNG_TN = "PNG_TN";

    /**
     * Resource URLs that start with this are not stored as resources.
     */
    public static final String STRING_HTTP_127_0_0_1 = "http://127.0.0.1";

    /**
     * albumArtURI attribute whose JPEG_TN or PNG_TN value marks a thumbnail.
     */
    public static final String STRING_DLNA_PROFILEID = "dlna:profileID";

    /**
     * protocolInfo fragments that mark a res as a thumbnail.
     */
    public static final String STRING_DLNA_ORG_JPEG_TN = "DLNA.ORG_PN=JPEG_TN;";

    public static final String STRING_DLNA_ORG_PNG_TN = "DLNA.ORG_PN=PNG_TN;";

    /**
     * 是否需要删除数据库中已有数据
     */
    private boolean isNeedUpdate = false;

    /**
     * Tag codes: 0 is the item itself, 1 is a resource element that is kept aside as a Res, and 2
     * is the class element that picks the table. Any other tag gets -1 and is stored as a plain
     * pair.
     */
    public ItemHandler(boolean isNeedUpdate)
    {
        tableType = -1;
        curTag = -1;
        resList = null;
        res = null;
        temp = new StringBuilder(0);
        this.isNeedUpdate = isNeedUpdate;
        /* {n}表示标签对应的类型 */
        /* 0 */
        map = new HashMap<String, Integer>();
        map.put(STRING_ITEM, 0);
        /* 1 */
        map.put(STRING_RES, 1);
        map.put(STRING_UPNP_ALBUMARTURI, 1);
        /* 2 */
        map.put(STRING_UPNP_CLASS, 2);
    }

    /**
     * 从父类传递进来参数进行解析
     * 
     * @param uri
     *            String
     * @param localName
     *            String
     * @param qName
     *            String
     * @param attributes
     *            Attributes
     * @throws SAXException
     *             xml解析异常
     */
    public void startElementFromParentHandler(String uri, String localName, String qName, Attributes attributes)
            throws SAXException
    {
        // Must run before any child callback: it creates tagAttrList and resList, which the other
        // callbacks write to and which are set to null at </item>.
        tagAttrList = new ArrayList<String[]>();
        resList = new ArrayList<Res>();
        /* 设置属性名 */
        int attrCount = attributes.getLength();
        for (int i = 0; i < attrCount; ++i)
        {
            String[] attr = { attributes.getQName(i), attributes.getValue(i) };
            tagAttrList.add(attr);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        tagName = qName;
        try
        {
            // map.get returns null for unknown tags, and unboxing null throws
            // NullPointerException; the catch turns that into code -1.
            curTag = map.get(qName);
        }
        catch (Exception ex)
        {
            curTag = -1;
        }

        switch (curTag)
        {
            case 1:
                /* <res>要另存list */
                res = new Res();
                // Keeps whether the element was res or upnp:albumArtURI, because the selection
                // methods treat the two differently.
                res.tagName = qName;
                for (int index = 0, attrCount = attributes.getLength(); index < attrCount; ++index)
                {
                    res.attributes.put(attributes.getQName(index), attributes.getValue(index));
                }
                break;
            default:
                /* 其他的item正常存 */
                int attrCount = attributes.getLength();
                for (int i = 0; i < attrCount; ++i)
                {
                    String[] attr = { attributes.getQName(i), attributes.getValue(i) };
                    tagAttrList.add(attr);
                }
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        if (tagName != null)
        {
            // Chunks are concatenated as they arrive and the whole text is trimmed at the end tag.
            // Text after an end tag and before the next start tag is ignored, because tagName is
            // null then.
            temp.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        try
        {
            curTag = map.get(qName);
        }
        catch (Exception ex)
        {
            curTag = -1;
        }
        // The trimmed text of the element that just ended, since temp is reset at the end of every
        // element.
        String tagText = temp.toString().trim();

        switch (curTag)
        {
            /* 标签结束，开始存xml文件，并将sql语句加到list里面 */
            case 0:
                /* item结束，如果有res列表，每个item里通常只取一个资源型节点 */
                switch (tableType)
                {
                    case BrowseResultDao.TABLE_TYPE_VIDEO:
                        // Each branch appends at most the chosen resource pairs; other table types
                        // add no resource pairs.
                        dealItemVideo();
                        break;
                    case BrowseResultDao.TABLE_TYPE_AUDIO:
                        dealItemAudio();
                        break;
                    case BrowseResultDao.TABLE_TYPE_IMAGE:
                        dealItemImage();
                        break;
                    default:
                        break;
                }
                /* 以result.xml的形式存储xml文件，方便调试查看 */
                if (GlobalVariables.isSaveXML())
                {
                    // Debug dump of the collected pairs, only when XML saving is on.
                    createFileFromTagAttrList();
                }
                /* 设置受影响的数据库表名的id, item标签前，已经得到了tableType */
                setAffectedTable();
                /* 数据表中的项对应一个item标签内容，后面使用时包括更新数据库，需要用到对应的数据list */
                addSQL(tagAttrList);

                /* item节点解析结束，恢复到上层解析类DocHandler */
                reader.setContentHandler(parentHandler);
                tagAttrList.clear();
                // Set to null so that only a new startElementFromParentHandler call can open the
                // next item.
                tagAttrList = null;
                resList.clear();
                resList = null;
                break;
            case 1:
                /* 资源型数据信息，有的直接是http://127.0.0.1，无效数据，不存进去 */
                if (!tagText.startsWith(STRING_HTTP_127_0_0_1))
                {
                    res.tagText = tagText;
                    resList.add(res);
                }
                break;
            case 2:
                /* 根据class的内容确定数据库的类型，初始值为-1 */
                tableType = BrowseResultDao.getTableType(tagText);
                /* 每栏<item>以key-value的content value对存放 */
                String[] attr2 = { qName, tagText };
                tagAttrList.add(attr2);
                break;
            default:
                // Plain child: its name and trimmed text become one pair, for example {"dc:title",
                // "Song"}.
                String[] attr = { qName, tagText };
                tagAttrList.add(attr);
                break;
        }
        /* 每完成一组key-value对，清空curTag内容 */
        tagName = null;
        // Resetting here keeps one element's text from leaking into the next element.
        curTag = -1;
        temp = new StringBuilder(0);
    }

    /**
     * 处理视频节点信息，取一个视频，一个缩略图
     */
    private void dealItemVideo()
    {
        boolean gotVideo = false;
        boolean gotThumb = false;
        /* 当节点就一个Res时 */
        if (1 == resList.size())
        {
            // With exactly one resource it is taken whatever its type or tag name, and all its
            // attributes are added as pairs.
            Res res = resList.get(0);
            String[] res_item2 = { res.tagName, res.tagText };
            tagAttrList.add(res_item2);
            for (Map.Entry<String, String> item : res.attributes.entrySet())
            {
                String[] attr = { item.getKey(), item.getValue() };
                tagAttrList.add(attr);
            }
            return;
        }
        /* 当有多个Res时 */
        for (Res res : resList)
        {
            if (STRING_RES.equals(res.tagName))
            {
                String protocolInfo = res.attributes.get(STRING_PROTOCOLINFO);
                if (protocolInfo != null)
                {
                    // For "http-get:*:video/mp4:..." the split gives "video/mp4" at index 2, which
                    // starts with "video".
                    if (!gotVideo && protocolInfo.split(STRING_COLON)[2].startsWith(STRING_VIDEO))
                    {
                        String[] res_item2 = { STRING_RES, res.tagText };
                        tagAttrList.add(res_item2);
                        for (Map.Entry<String, String> item : res.attributes.entrySet())
                        {
                            String[] attr = { item.getKey(), item.getValue() };
                            tagAttrList.add(attr);
                        }
                        gotVideo = true;
                        if (gotThumb)
                        {
                            break;
                        }
                    }
                    else if (!gotThumb && (protocolInfo.contains(STRING_DLNA_ORG_JPEG_TN) || protocolInfo
                            .contains(STRING_DLNA_ORG_PNG_TN)))
                    {
                        String[] tn_item = { STRING_UPNP_ALBUMARTURI, res.tagText };
                        tagAttrList.add(tn_item);
                        gotThumb = true;
                        if (gotVideo)
                        {
                            break;
                        }
                    }
                }
            }
            else if (STRING_UPNP_ALBUMARTURI.equals(res.tagName))
            {
                String profileID = res.attributes.get(STRING_DLNA_PROFILEID);

                if (profileID != null && !gotThumb
                        && (STRING_JPEG_TN.equals(profileID) || STRING_PNG_TN.equals(profileID)))
                {
                    String[] tn_item = { STRING_UPNP_ALBUMARTURI, res.tagText };
                    tagAttrList.add(tn_item);
                    gotThumb = true;
                    if (gotVideo)
                    {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理音频节点信息，取一个音频，一个缩略图
     */
    private void dealItemAudio()
    {
        boolean gotAudio = false;
        boolean gotThumb = false;
        // Same single-resource shortcut as for video.
        if (1 == resList.size())
        {
            Res res = resList.get(0);
            String[] res_item2 = { res.tagName, res.tagText };
            tagAttrList.add(res_item2);
            for (Map.Entry<String, String> item : res.attributes.entrySet())
            {
                String[] attr = { item.getKey(), item.getValue() };
                tagAttrList.add(attr);
            }
            return;
        }
        // Like the video rule, except that a thumbnail only comes from albumArtURI entries with a
        // JPEG_TN or PNG_TN profileID; res entries never give the thumbnail here.
        for (Res res : resList)
        {
            if (STRING_RES.equals(res.tagName))
            {
                String protocolInfo = res.attributes.get(STRING_PROTOCOLINFO);
                if (protocolInfo != null)
                {
                    if (!gotAudio && protocolInfo.split(STRING_COLON)[2].startsWith(STRING_AUDIO))
                    {
                        String[] res_item2 = { res.tagName, res.tagText };
                        tagAttrList.add(res_item2);
                        for (Map.Entry<String, String> item : res.attributes.entrySet())
                        {
                            String[] attr = { item.getKey(), item.getValue() };
                            tagAttrList.add(attr);
                        }
                        gotAudio = true;
                        if (gotThumb)
                        {
                            break;
                        }
                    }
                }
            }
            else if (STRING_UPNP_ALBUMARTURI.equals(res.tagName))
            {
                String profileID = res.attributes.get(STRING_DLNA_PROFILEID);
                if (profileID != null && !gotThumb
                        && (STRING_JPEG_TN.equals(profileID) || STRING_PNG_TN.equals(profileID)))
                {
                    String[] tn_item = { STRING_UPNP_ALBUMARTURI, res.tagText };
                    tagAttrList.add(tn_item);
                    gotThumb = true;
                    if (gotAudio)
                    {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理图片节点信息，取一个图片，一个缩略图
     */
    private void dealItemImage()
    {
        // Takes the first thumbnail res and, of the other res entries that have protocolInfo, the
        // one with the largest width times height. Entries without protocolInfo, such as a plain
        // albumArtURI, are skipped.
        Res max_resolution_res = null;
        boolean gotThumb = false;
        long max_resolution = 0L;
        for (Res res : resList)
        {
            String protocolInfo = res.attributes.get(STRING_PROTOCOLINFO);
            if (protocolInfo != null)
            {
                // Once a thumbnail is taken, later thumbnail res entries fall through and compete
                // on resolution like full images.
                if (!gotThumb && (protocolInfo.contains(STRING_DLNA_ORG_JPEG_TN) || protocolInfo
                        .contains(STRING_DLNA_ORG_PNG_TN)))
                {
                    String[] tn_item = { STRING_UPNP_ALBUMARTURI, res.tagText };
                    tagAttrList.add(tn_item);
                    gotThumb = true;
                    continue;
                }
                else
                {
                    // First candidate: with no resolution it is kept with max_resolution 0. With a
                    // resolution it is kept with that area. With an unparsable resolution it is
                    // skipped, so the next candidate counts as first.
                    if (max_resolution_res == null)
                    {
                        String resolutionString = res.attributes.get(STRING_RESOLUTION);
                        if (resolutionString == null)
                        {
                            max_resolution_res = res;
                            continue;
                        }
                        try
                        {
                            String[] data = resolutionString.split(STRING_MULTIPLE);
                            // For "1920x1080" the area is 1920 * 1080 = 2073600.
                            max_resolution = Integer.valueOf(data[0]) * Integer.valueOf(data[1]);
                            max_resolution_res = res;
                            continue;
                        }
                        catch (Exception e)
                        {
                            continue;
                        }
                    }

                    String resolutionString = res.attributes.get(STRING_RESOLUTION);
                    long resolution = 0L;
                    try
                    {
                        String[] data = resolutionString.split(STRING_MULTIPLE);
                        resolution = Integer.valueOf(data[0]) * Integer.valueOf(data[1]);
                        // Only a strictly larger area replaces the current pick: after 2073600,
                        // "640x480" (307200) leaves it, and an equal area keeps the earlier entry.
                        if (resolution > max_resolution)
                        {
                            max_resolution = resolution;
                            max_resolution_res = res;
                        }
                    }
                    catch (Exception e)
                    {
                        // 此处捕获异常不做任何处理
                    }
                }
            }
        }

        // An item with no candidate, for example one with only a thumbnail, gets no resource pair.
        if (max_resolution_res != null)
        {
            String[] res_item2 = { max_resolution_res.tagName, max_resolution_res.tagText };
            tagAttrList.add(res_item2);
            for (Map.Entry<String, String> item : max_resolution_res.attributes.entrySet())
            {
                String[] attr = { item.getKey(), item.getValue() };
                tagAttrList.add(attr);
            }
        }
        
    }

    private void createFileFromTagAttrList()
    {
        // Opened in append mode, so every item adds its block to the same file.
        File f = new File(Environment.getExternalStorageDirectory(), "result.xml");

        BufferedWriter out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(f, true));
            for (String[] attr : tagAttrList)
            {
                if (attr != null)
                {
                    // One line per pair, for example "dc:title : Song", followed by a separator
                    // line after the item.
                    out.write(attr[0] + " : " + attr[1] + "\n");
                }
            }
            out.write("*********************************************************\n");
            DebugLog.i(TAG, "result.xml: " + f.getPath());
        }
        catch (IOException e)
        {
            DebugLog.i(TAG, "result.xml created failed");
        }
        finally
        {
            /* 写完后需要关闭流 */
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // do nothing
                }
            }
        }
    }

    /**
     * 将有改动的表名对应的ID值设定值parentHandler.event中
     */
    private void setAffectedTable()
    {
        // ORs the bit for this item's table into the parent's event byte, so bits from earlier
        // items are kept. With no parent nothing is recorded.
        if (parentHandler != null)
        {
            byte event = parentHandler.getEvent();
            switch (tableType)
            {
                case BrowseResultDao.TABLE_TYPE_IMAGE:
                    event |= DLNAConst.IMAGE_TABLE_CHANGE_EVENT;
                    break;
                case BrowseResultDao.TABLE_TYPE_VIDEO:
                    event |= DLNAConst.VIDEO_TABLE_CHANGE_EVENT;
                    break;
                case BrowseResultDao.TABLE_TYPE_AUDIO:
                    event |= DLNAConst.AUDIO_TABLE_CHANGE_EVENT;
                    break;
                default:
                    break;
            }
            parentHandler.setEvent(event);
        }
    }

    /**
     * 把item的每一栏的属性和属性值对生成sql语句，如果需要更新则先生成删除旧数据的语句 <br>
     * tableType 辅助生成不同的sql语句
     */
    public void addSQL(List<String[]> tagAttrList)
    {
        if (isNeedUpdate)
        {
            String[][] retDel = BrowseResultDao.getIntance().createDelDataForLastChangeSql(tagAttrList, tableType,
                    deviceID);
            if (retDel != null && sqls != null && values != null && retDel.length > 1)
            {
                String sql = retDel[0][0];
                String value[] = retDel[1];
                sqls.add(sql);
                values.add(value);
            }
        }
        String ret[][] = BrowseResultDao.getIntance().createInsertDataSql(tagAttrList, tableType,deviceID);
        if (ret != null && sqls != null && values != null && ret.length > 1)
        {
            String sql = ret[0][0];
            String value[] = ret[1];
            sqls.add(sql);
            values.add(value);
            // 注：values 是List<String[]>所以这里会有value数组
        }
    }

    /**
     * The setters return this so that setup can be chained; the reader, the parent and both lists
     * must be set before an item ends.
     */
    public ItemHandler setParentHandler(DocHandler docHandler)
    {
        parentHandler = docHandler;
        return this;
    }

    public ItemHandler setXMLReader(XMLReader xmlReader)
    {
        reader = xmlReader;
        return this;
    }

    public ItemHandler setDeviceID(int _deviceID)
    {
        deviceID = _deviceID;
        return this;
    }

    public ItemHandler setSQLList(List<String> _sqls)
    {
        sqls = _sqls;
        return this;
    }

    public ItemHandler setValueList(List<String[]> _values)
    {
        values = _values;
        return this;
    }

}
