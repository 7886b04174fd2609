/*
 * Receives a content-detail reply that may carry lists of VOD, channel, category, VAS and playbill
 * items. parseStartTag builds the object graph from XmlPullParser events with a stack of targets
 * held in xmlDoc: the response at the root, then field values or new nested objects and lists,
 * chosen by tag name. After parsing, onParseCompleted rewrites the start and end time strings of
 * VOD, VAS and playbill items from UTC to local time. The list fields' names are the XML tag names
 * looked up during parsing, so renaming one makes its tag fail the field lookup.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.VAS;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ContentDetailRespData extends BaseRespData implements ResponseEntity
{
    private static final long serialVersionUID = -6729092087118311263L;
    
    private ArrayList<Vod> vodlist;
    
    private ArrayList<Channel> channellist;
    
    private ArrayList<Category> categorylist;

    private ArrayList<VAS> vaslist;
    
    private ArrayList<PlayBill> playbilllist;
    
    /**
     * Starts non-null, so getMediaType returns an empty string until a value is set.
     */
    private String mediaType = "";
    
    private String pid;
    
    @Override
    public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

    
    /**
     * Copies vodlist into a new list typed as MediaInterface, which Vod implements. Returns null
     * when vodlist is null. Otherwise each call builds a fresh list holding the same Vod objects,
     * so adding to the copy leaves vodlist unchanged, but editing an item changes the stored one.
     */
    public ArrayList<MediaInterface> getArrVodlist()
    {
        ArrayList<MediaInterface> array = null;
        if (null == vodlist)
        {
            return null;
        }
        
        array = new ArrayList<MediaInterface>();
        for (Vod v : vodlist)
        {
            array.add(v);
        }
        return array;
    }

    
    public ArrayList<Channel> getArrChannellist()
    {
        return channellist;
    }

    
    public ArrayList<Category> getArrCategorylist()
    {
        return categorylist;
    }


	public ArrayList<VAS> getArrVaslist() 
	{
		return vaslist;
	}


	public ArrayList<PlayBill> getArrPlaybilllist() 
	{
		return playbilllist;
	}

    
    public void setArrVodlist(ArrayList<Vod> mArrVodlist)
    {
        this.vodlist = mArrVodlist;
    }

    
    public void setArrChannellist(ArrayList<Channel> mArrChannellist)
    {
        this.channellist = mArrChannellist;
    }

    
    public void setArrCategorylist(ArrayList<Category> mArrCategorylist)
    {
        this.categorylist = mArrCategorylist;
    }


	public void setArrVaslist(ArrayList<VAS> mArrVaslist) 
	{
		this.vaslist = mArrVaslist;
	}


	public void setArrPlaybilllist(ArrayList<PlayBill> mArrPlaybilllist) 
	{
		this.playbilllist = mArrPlaybilllist;
	}


	/**
	 * Called for each start tag. The tag name must equal a field declared directly on the object
	 * at the top of xmlDoc, or getDeclaredField throws NoSuchFieldException out of this method.
	 */
	@Override
    protected void parseStartTag(XmlPullParser xpp) throws Exception
    {
        // The root element has depth 1, so this response becomes the base target for all top-level
        // tags.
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
            // A list on top marks item tags. Whatever the item tag is called, a new object of the
            // same class as the list's seeded first element is pushed. For vodlist the seed is a
            // Vod, so each item pushes a new Vod.
            if (List.class.isAssignableFrom(obj.getClass()))
            {
                //数组元素
                xmlDoc.push(((List)obj).get(0).getClass().newInstance());
            }
            else
            {
                field = obj.getClass().getDeclaredField(ele);
                // Primitive and String fields are leaves. nextText consumes their text up to the
                // end tag, so nothing is pushed and the parent stays on top.
                if (field.getType().isPrimitive()
                        || "java.lang.String".equals(field.getType().getName()))
                {
                    //基本类型
                    type = field.getType();
                    field.setAccessible(true);
                    
                    // Only the tag named type goes through TypeConvert.parseType first. castValue
                    // then fits the text to the field's declared class.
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
                    // Requires a parameterized List declaration such as ArrayList<VAS>, because
                    // the seeded element gives later item tags their class. Example: a vaslist tag
                    // pushes a list holding one new VAS, and each following item tag pushes
                    // another VAS.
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
                        // Any other object-valued field gets a new instance from its no-argument
                        // constructor and becomes the target for its child tags.
                        xmlDoc.push(field.getType().newInstance());
                    }
                }
            }
        }
    }
    
    public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
    
    /**
     * Runs after parsing. Only a true flag triggers conversion; otherwise the time strings keep
     * their parsed form. The setters overwrite the strings in place, so the UTC text is gone once
     * this has run.
     */
    @Override
    public void onParseCompleted(boolean flag)
    {
    	if(flag == true)
    	{
    		if (null != vodlist)
            {
                for (int i = 0; i < vodlist.size(); i++)
                {
                    Vod vod = vodlist.get(i);
                    vod.setmStrStarttime(DateUtil.convertUTCToLocal(vod.getmStrStarttime()));
                    vod.setmStrEndtime(DateUtil.convertUTCToLocal(vod.getmStrEndtime()));
                }
            }

            if (vaslist != null)
            {
            	for (int i = 0; i < vaslist.size(); i++)
            	{
            		VAS vas = vaslist.get(i);
            		vas.setStrStartTime(DateUtil.convertUTCToLocal(vas.getStrStartTime()));
            		vas.setStrEndTime(DateUtil.convertUTCToLocal(vas.getStrEndTime()));
            	}
            }
            
            // Playbill times go through convertUTCToLocalForPlayBill, while VOD and VAS times use
            // convertUTCToLocal.
            if (playbilllist != null)
            {
            	for (int i = 0; i < playbilllist.size(); i++)
            	{
            		PlayBill obj = playbilllist.get(i);
            		obj.setmStrStartTime(DateUtil.convertUTCToLocalForPlayBill(obj.getmStrStartTime()));
            		obj.setmStrEndTime(DateUtil.convertUTCToLocalForPlayBill(obj.getmStrEndTime()));
            	}
            }
    		
    	}
    }

}
