/*
 * Fills a search response from XML by reflection. parseStartTag keeps a stack in xmlDoc whose top
 * is the object the current element belongs to. It matches each element name against a declared
 * field of that object, then either sets a simple value or pushes a new object or list for nested
 * elements. After parsing, onParseCompleted replaces the four time fields of each parsed Content
 * with the result of DateUtil.convertUTCToLocal. Field names must match tag names exactly, so
 * renaming counttotal or contentlist stops those tags from being read.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SearchRespData extends BaseRespData implements ResponseEntity {	

	private static final long serialVersionUID = 1L;

	/**
	 * 总的数量
	 */
	private String counttotal;
	
	/**
	 * 节目列表
	 */
	private ArrayList<Content> contentlist;

	/**
	 * Like the fields below, this is filled whenever an element with the same name appears
	 * directly under the root. picture is neither primitive nor String, so its element pushes a
	 * new Picture instead of setting a value.
	 */
	private int isfavorited;

    /**
     * endtime
     */
    private String endtime;

    /**
     * introduce
     */
    private String introduce;

    /**
     * name
     */
    private String name;

    /**
     * picture
     */
    private Picture picture;

    /**
     * ratingid
     */
    private int ratingid;

    /**
     * starttime
     */
    private String starttime;

	public String getmStrContenttotal() {
		return counttotal;
	}

	public void setmStrContenttotal(String mStrContenttotal) {
		this.counttotal = mStrContenttotal;
	}

	public ArrayList<Content> getmArrContentlist() {
		return contentlist;
	}

	public void setmArrContentlist(ArrayList<Content> mArrContentlist) {
		this.contentlist = mArrContentlist;
	}
	
	public int getIsfavorited() {
		return isfavorited;
	}

	public void setIsfavorited(int isfavorited) {
		this.isfavorited = isfavorited;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {
		// Depth 1 is the root element; pushing this makes the response object the target of its
		// direct children.
		if(xpp.getDepth() == 1)
		{
			xmlDoc.push(this);
		}else
		{
			final String ele = xpp.getName();
			final Object obj = xmlDoc.peek();
			// A List on top means the current element is one item inside a list element. The class
			// of the placeholder at index 0 decides the item type, so each item tag gets its own
			// new instance whatever its name.
			if(List.class.isAssignableFrom(obj.getClass()))
			{
				final List lst = (List)obj;
				xmlDoc.push(lst.get(0).getClass().newInstance());
			}else
			{
				// getDeclaredField looks only at the top object's own class, not its superclasses,
				// and throws NoSuchFieldException for a tag name with no matching field.
				final Field field = obj.getClass().getDeclaredField(ele);
				final Class type = field.getType();
				if(type.isPrimitive() || "java.lang.String".equals(type.getName()))
				{
					field.setAccessible(true);
					// The text of a type element goes through TypeConvert.parseType before
					// castValue. nextText also moves the parser to the matching end tag.
					if("type".equals(ele))
					{
						field.set(obj, castValue(type, TypeConvert.parseType(xpp.nextText())));
					}
					else {
						final Object val = castValue(type, xpp.nextText());
						field.set(obj, val);
					}
				}else
				{
					if(List.class.isAssignableFrom(field.getType()))
					{
						// The field must be declared with a concrete class argument, such as
						// ArrayList<Content>, or these casts fail. For <contentlist> this pushes a
						// list holding one placeholder Content.
						final ParameterizedType pt = (ParameterizedType)field.getGenericType();
						final Type[] tt = pt.getActualTypeArguments();
						final List ls = new ArrayList();
				        ls.add(((Class)tt[0]).newInstance());
				        xmlDoc.push(ls);	
					}
					else {
						// Nested objects are made with the no-argument constructor and only
						// pushed; nothing in this method stores them into the field.
						xmlDoc.push(field.getType().newInstance());
					}
				}				
			}
		}
		
	}

	@Override
	public void onParseCompleted(boolean success) {
		// Nothing is rewritten after a failed parse, or when no contentlist element was read.
		if(success && contentlist != null)
		{
			for(int i = 0; i < contentlist.size(); i++)
			{
				Content content = contentlist.get(i);
				content.setmStrStarttime(DateUtil.convertUTCToLocal(content.getmStrStarttime()));
				content.setmStrEndtime(DateUtil.convertUTCToLocal(content.getmStrEndtime()));
				content.setmSerstartTime(DateUtil.convertUTCToLocal(content.getmSerstartTime()));
				content.setmSerendTime(DateUtil.convertUTCToLocal(content.getmSerendTime()));
			}
		}
	}

}
