/*
 * Receives a channel-list reply: a total count, a list of Channel objects and a pid. parseStartTag
 * walks the parser's start tags with the base class's xmlDoc stack. It sets leaf fields from their
 * text and pushes new objects or lists for nested tags, so each child tag lands on the right
 * target. Field names double as tag names, which is why they are counttotal and channellist rather
 * than names that match their getters.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ChannelListRespData extends BaseRespData implements ResponseEntity
{
    private static final long serialVersionUID = -7034788282596988515L;

    /**
     * This is a primitive int, so its tag text is converted by castValue. It stays 0 if the tag is
     * absent.
     */
    private int counttotal;
    
    private ArrayList<Channel> channellist;
    
    /**
     * getPid and setPid below override base-class members and store the value here.
     */
    private String pid;
    
    @Override
    public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getmIntCountTotal()
    {
        return counttotal;
    }

    
    public void setmIntCountTotal(int mIntCountTotal)
    {
        this.counttotal = mIntCountTotal;
    }

    
    public ArrayList<Channel> getmArrayChannelList()
    {
        return channellist;
    }

    
    public void setmArrayChannelList(ArrayList<Channel> mArrayChannelList)
    {
        this.channellist = mArrayChannelList;
    }

    /**
     * What a start tag does depends on what xmlDoc holds on top. An unknown tag name fails in
     * getDeclaredField with NoSuchFieldException, which propagates to the caller.
     */
    @Override
    protected void parseStartTag(XmlPullParser xpp) throws Exception
    {
        // Depth 1 is the root element, so this response becomes the first entry on the stack.
        if (1 == xpp.getDepth())
        {
            xmlDoc.push((Object)this);
        }
        else
        {
            Field field;
            Class type;
            String ele = xpp.getName();
            
            Object obj = xmlDoc.peek();
            // With a list on top, the tag is taken as one entry and its name is not checked. The
            // new entry's class comes from the list's first element, for example a Channel for
            // channellist.
            if (List.class.isAssignableFrom(obj.getClass()))
            {
                //数组元素
                xmlDoc.push(((List)obj).get(0).getClass().newInstance());
            }
            else
            {
                field = obj.getClass().getDeclaredField(ele);
                // Leaves are read with nextText, which advances to the matching end tag, so they
                // push nothing. setAccessible lets the private field be written.
                if (field.getType().isPrimitive()
                        || "java.lang.String".equals(field.getType().getName()))
                {
                    //基本类型
                    type = field.getType();
                    field.setAccessible(true);
                    
                    // Only tags named type have their text run through TypeConvert.parseType
                    // first.
                    if ("type".equals(ele))
                    {
                        field.set(obj, castValue(type, TypeConvert.parseType(xpp.nextText())));
                    }
                    else
                    {
                        field.set(obj, castValue(type, xpp.nextText()));
                    }
                }
                else
                {
                    // The cast to ParameterizedType needs a declaration such as
                    // ArrayList<Channel>. Example: a channellist tag pushes a list seeded with one
                    // new Channel, and each item tag under it then pushes another Channel.
                    if (List.class.isAssignableFrom(field.getType()))
                    {
                        //数组
                        ParameterizedType pt = (ParameterizedType)field.getGenericType();
                        Type[] tt = pt.getActualTypeArguments();
                        List ls = new ArrayList();
                        ls.add(((Class)tt[0]).newInstance());
                        xmlDoc.push(ls);
                    }
                    else
                    {
                        // Any other object is created with its no-argument constructor and becomes
                        // the target for its child tags.
                        xmlDoc.push(field.getType().newInstance());
                    }
                }
            }
        }
    }
}
