/*
 * Collects three results from a SAX parse of an XML property set: the integer SystemUpdateID, the
 * objID attribute of each objDel element, and whether a LastDel element appeared. Element names
 * are mapped to small indexes so the start, text and end callbacks can switch on them.
 * currentIndex carries the open element from startElement into characters. Callers run the parse
 * with this handler and then read the getters.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LastDelXmlHandle extends DefaultHandler
{
    /**
     * Maps qualified element names to the indexes used by the switches; any other name gives null
     * and clears currentIndex.
     */
    private Map<String, Integer> map;
    private int currentIndex;
    private StringBuilder str;
    private int systemUpdateID;
    private List<String> delList;
    private boolean isFromHuawei;
    
    public LastDelXmlHandle()
    {
        map = new HashMap<String, Integer>();
        currentIndex = -1;
        str = new StringBuilder();
        systemUpdateID = 0;
        delList = null;
        isFromHuawei = false;
        
        map.put("e:propertyset", 0);
        map.put("SystemUpdateID", 1);
        map.put("objDel", 2);
        map.put("LastDel", 3);    
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException
    {
        Integer tempInt = map.get(qName);
        if (tempInt == null)
        {
            currentIndex = -1;
            return;
        }
        switch (currentIndex = tempInt)
        {
            /* "e:propertyset" */
            case 0:
            
                // Starting a new property set discards any SystemUpdateID text buffered so far;
                // delList and isFromHuawei are not reset here.
                str = new StringBuilder();
            break;
            
            case 2:
                String objID = attributes.getValue("objID");
                if (objID != null)
                {
                    // The list is created on the first objDel that carries an objID, so getDelList
                    // returns null when none did.
                    if (delList == null)
                    {
                        delList = new ArrayList<String>();
                    }
                    delList.add(objID);
                }
            
                break;
            case 3:
                isFromHuawei = true;
            
                break;
            default:
                
                break;
        }
    }
    
    
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException
    {
        switch (currentIndex)
        {
            case 1:
                // Only text inside SystemUpdateID is kept, and each chunk is trimmed before it is
                // appended.
                String tempUpdateID = new String(ch, start, length).trim();
                str.append(tempUpdateID);
            break;
            
            default:
            break;
        }
    }
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException
    {
        Integer tempInt = map.get(qName);
        
        if (tempInt == null)
        {
            currentIndex = -1;
            
            return;
        }
        switch (tempInt)
        {
            case 1:
            {
                try
                {
                    // A value that does not parse, such as empty text or "abc", yields 0, and the
                    // buffer is then cleared for the next SystemUpdateID.
                    systemUpdateID = Integer.valueOf(str.toString());
                }
                catch (NumberFormatException ex)
                {
                    systemUpdateID = 0;
                }
                
                str = new StringBuilder();
            }
            break;
            
            
            default:
            break;
        }
        
        currentIndex = -1;
    }
    
    public List<String> getDelList()
    {
        return delList;
    }
    
    public int getSystemUpdateId()
    {
        return systemUpdateID;
    }
    
    public boolean getIsFromHuawei()
    {
        return isFromHuawei;
    }
}
