/*
 * Reads a VOD list response into counttotal and vodlist by reflection over element names, using
 * the xmlDoc stack so each start tag applies to the object on top. Once parsing succeeds,
 * onParseCompleted passes each Vod's start and end time through DateUtil.convertUTCToLocal and
 * stores the result back.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SitcomListRespData extends BaseRespData implements ResponseEntity{

	private static final long serialVersionUID = -8535273026309331380L;
	/**
	 * vod总个数
	 */
	private String counttotal;
	/**
	 * vod列表
	 */
	private ArrayList<Vod> vodlist;

	public String getStrCounttotal() {
		return counttotal;
	}

	public ArrayList<Vod> getArrVodlist() {
		return vodlist;
	}

	public void setStrCounttotal(String mStrCounttotal) {
		this.counttotal = mStrCounttotal;
	}

	public void setArrVodlist(ArrayList<Vod> mArrVodlist) {
		this.vodlist = mArrVodlist;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {
		// The root element pushes this response, so a <counttotal> child sets the counttotal
		// string here.
		if(xpp.getDepth() == 1)
		{
			xmlDoc.push(this);
		}else
		{
			final String ele = xpp.getName();
			final Object obj = xmlDoc.peek();
			// Inside <vodlist>, the stack top is the one-element list pushed for that tag, so each
			// child element pushes a new Vod built from the placeholder's class.
			if(List.class.isAssignableFrom(obj.getClass()))
			{
				final List lst = (List)obj;
				xmlDoc.push(lst.get(0).getClass().newInstance());
			}else
			{
				final Field field = obj.getClass().getDeclaredField(ele);
				final Class type = field.getType();
				// Only primitive and String fields are set directly from the element text; every
				// other field type starts a nested object.
				if(type.isPrimitive() || "java.lang.String".equals(type.getName()))
				{
					field.setAccessible(true);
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
						// vodlist is declared ArrayList<Vod>, so the type argument read here is
						// Vod.
						final ParameterizedType pt = (ParameterizedType)field.getGenericType();
						final Type[] tt = pt.getActualTypeArguments();
						final List ls = new ArrayList();
				        ls.add(((Class)tt[0]).newInstance());
				        xmlDoc.push(ls);	
					}
					else {
						xmlDoc.push(field.getType().newInstance());
					}
				}				
			}
		}
	}

	@Override
	public void onParseCompleted(boolean success) {
		// This step is skipped on failure. vodlist stays null when the response had no vodlist
		// element, and the null check covers that case.
		if(success)
		{
			if(vodlist != null){
				for(int i=0;i<vodlist.size();i++){
					Vod vod = vodlist.get(i);
					vod.setmStrStarttime(DateUtil.convertUTCToLocal(vod.getmStrStarttime()));
					vod.setmStrEndtime(DateUtil.convertUTCToLocal(vod.getmStrEndtime()));
				}
			}	
		}
	}

}
