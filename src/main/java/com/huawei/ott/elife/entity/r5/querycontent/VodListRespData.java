/*
 * Reads a VOD list response into counttotal and a list of Vod objects by walking the XML with the
 * reflective parseStartTag and the shared xmlDoc stack. getArrVodlist hands the parsed entries out
 * as MediaInterface. On success, onParseCompleted replaces each Vod's start and end time with the
 * result of DateUtil.convertUTCToLocal.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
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

/**
 * This class-level suppression covers the raw List calls in parseStartTag, which itself suppresses
 * only rawtypes.
 */
@SuppressWarnings("unchecked")
public class VodListRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -1561284945114629228L;
	/**
	 * vod总个数
	 */
	private String counttotal;
	/**
	 * vod列表
	 */
	private ArrayList<Vod> vodlist;
	
	public void setStrCounttotal(String mStrCounttotal) {
		this.counttotal = mStrCounttotal;
	}

	public String getStrCounttotal() {
		return counttotal;
	}

	public void setArrVodlist(ArrayList<Vod> mArrVodlist) {
		this.vodlist = mArrVodlist;
	}

	/**
	 * Builds a new ArrayList on each call, holding the same Vod objects cast to MediaInterface.
	 * Adding to or removing from it leaves vodlist unchanged, and a null vodlist returns null
	 * rather than an empty list.
	 */
	public ArrayList<MediaInterface> getArrVodlist() {
		ArrayList<MediaInterface>list = null;
		if(vodlist == null)
		{
			list = null;
		}else
		{
			list = new ArrayList<MediaInterface>();
			for(Vod v : vodlist)
			{
				list.add((MediaInterface)v);
			}
		}
		return list;
	}

	@SuppressWarnings({ "rawtypes"})
	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {
		if(xpp.getDepth() == 1)
		{
			xmlDoc.push(this);
		}else
		{
			final String ele = xpp.getName();
			final Object obj = xmlDoc.peek();
			// With the list from <vodlist> on top, a child element pushes a new Vod made from the
			// placeholder's class.
			if(List.class.isAssignableFrom(obj.getClass()))
			{
				final List lst = (List)obj;
				xmlDoc.push(lst.get(0).getClass().newInstance());
			}else
			{
				// The element name must equal a field declared on the top object's class, for
				// example <counttotal> directly under the root.
				final Field field = obj.getClass().getDeclaredField(ele);
				final Class type = field.getType();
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
		// Runs only after a successful parse that produced vodlist.
		if(success && vodlist != null)
		{
			for(int i=0;i<vodlist.size();i++){
				Vod vod = vodlist.get(i);
				vod.setmStrStarttime(DateUtil.convertUTCToLocal(vod.getmStrStarttime()));
				vod.setmStrEndtime(DateUtil.convertUTCToLocal(vod.getmStrEndtime()));
			}
		}
	}
	
}
