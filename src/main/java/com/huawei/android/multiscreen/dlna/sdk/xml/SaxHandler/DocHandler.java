/*
 * SAX handler for a DIDL-Lite page that gathers database statements in document order. Each item
 * start hands the reader to a new ItemHandler, which shares this handler's sqls and values lists
 * and has this handler as its parent. Containers are handled here: their attributes and child
 * texts are collected and, at the container's end, turned into folder-table statements through
 * BrowseResultDao. getSQLs, getValues and getEvent are read after parsing.
 */
package com.huawei.android.multiscreen.dlna.sdk.xml.SaxHandler;

import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAConst;
import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAXMLConst;
import com.huawei.android.multiscreen.dlna.sdk.dmc.db.BrowseResultDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * 解析DIDL-Lite文档：每个item交给ItemHandler生成数据库语句，container生成文件夹表语句
 */
public class DocHandler extends DefaultHandler
{
    /**
     * Kept so that an item's handler can be installed as the content handler for that item's
     * events.
     */
    private XMLReader reader;

    private int deviceID;

    /**
     * When true, each folder insert is preceded by a delete of the same folder; the flag is also
     * passed to every ItemHandler.
     */
    private boolean isNeedUpdate;

    /* 生成的sql语句 */
    private List<String> sqls = new ArrayList<String>();

    /* 每条语句的参数值 */
    private List<String[]> values = new ArrayList<String[]>();

    /* 受影响的表 */
    private byte event = 0;

    /* 当前container的属性和子节点值，不在container中时为null */
    private List<String[]> containerAttrList;

    private String tagName;

    private StringBuilder temp = new StringBuilder();

    public DocHandler(XMLReader reader, int deviceID, boolean isNeedUpdate)
    {
        this.reader = reader;
        this.deviceID = deviceID;
        this.isNeedUpdate = isNeedUpdate;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        if (DLNAXMLConst.TYPE_ITEM.equals(qName))
        {
            // The item is parsed by its own handler, which hands control back at </item>.
            ItemHandler itemHandler = new ItemHandler(isNeedUpdate);
            itemHandler.setParentHandler(this).setXMLReader(reader).setDeviceID(deviceID).setSQLList(sqls)
                    .setValueList(values);
            // The item's start event has already arrived here, so it is replayed to the new
            // handler before that handler takes over the reader's events.
            itemHandler.startElementFromParentHandler(uri, localName, qName, attributes);
            reader.setContentHandler(itemHandler);
            return;
        }
        if (DLNAXMLConst.TYPE_CONTAINER.equals(qName))
        {
            // A fresh list for each container; a non-null list means the parser is inside a
            // container. Each attribute becomes a [name, value] pair.
            containerAttrList = new ArrayList<String[]>();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                containerAttrList.add(new String[] {attributes.getQName(i), attributes.getValue(i)});
            }
        }
        tagName = qName;
        // Text is collected from this start tag onward, so the previous element's text cannot leak
        // in.
        temp = new StringBuilder();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // After an end tag, tagName is null, so whitespace between tags is dropped.
        if (tagName != null)
        {
            temp.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // Outside a container, end tags only clear state and nothing is recorded.
        if (containerAttrList == null)
        {
            tagName = null;
            return;
        }
        if (DLNAXMLConst.TYPE_CONTAINER.equals(qName))
        {
            addFolderSQL();
            containerAttrList = null;
        }
        else
        {
            // A child of the container adds its name and its trimmed text; the child's attributes
            // are not kept.
            containerAttrList.add(new String[] {qName, temp.toString().trim()});
        }
        tagName = null;
        temp = new StringBuilder();
    }

    private void addFolderSQL()
    {
        if (isNeedUpdate)
        {
            String[][] del = BrowseResultDao.getIntance().createDelDataForLastChangeSql(containerAttrList,
                    BrowseResultDao.TABLE_TYPE_FOLDER, deviceID);
            // The DAO returns the SQL in [0][0] and the parameters in [1]; a null or shorter
            // result adds no statement.
            if (del != null && del.length > 1)
            {
                sqls.add(del[0][0]);
                values.add(del[1]);
            }
        }
        String[][] ins = BrowseResultDao.getIntance().createInsertDataSql(containerAttrList,
                BrowseResultDao.TABLE_TYPE_FOLDER, deviceID);
        if (ins != null && ins.length > 1)
        {
            sqls.add(ins[0][0]);
            values.add(ins[1]);
            // The folder-table bit is set only when an insert was produced.
            event |= DLNAConst.FOLDER_TABLE_CHANGE_EVENT;
        }
    }

    public List<String> getSQLs()
    {
        return sqls;
    }

    public List<String[]> getValues()
    {
        return values;
    }

    public byte getEvent()
    {
        return event;
    }

    public void setEvent(byte event)
    {
        this.event = event;
    }
}
