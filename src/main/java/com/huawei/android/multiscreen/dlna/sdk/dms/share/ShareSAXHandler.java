/*
 * SAX callback that collects the path attribute of every filePath element, at any depth, into a
 * list with no repeats, in first-seen order.
 */
package com.huawei.android.multiscreen.dlna.sdk.dms.share;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析共享配置文件：&lt;fileShare&gt;下每个&lt;filePath path="..."/&gt;是一个共享的文件
 */
public class ShareSAXHandler extends DefaultHandler
{
    private List<String> pathList = new ArrayList<String>();

    @Override
    public void startDocument() throws SAXException
    {
        // Replaces the list rather than clearing it, so one handler can parse again and a list
        // returned earlier keeps its contents.
        pathList = new ArrayList<String>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // Either name may be empty depending on the parser's namespace setting, so both are tried.
        if ("filePath".equals(qName) || "filePath".equals(localName))
        {
            String path = attributes.getValue("path");
            if (path != null && !pathList.contains(path))
            {
                pathList.add(path);
            }
        }
    }

    public List<String> getPathList()
    {
        return pathList;
    }
}
