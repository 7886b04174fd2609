/*
 * Reads an extended VOD search response. The reflective parseStartTag fills counttotal,
 * resultCount, allvodnumstr and vodlist by matching element names to declared fields through the
 * xmlDoc stack. getResultList exposes the entries as MediaInterface. No pid is held: getPid
 * returns null and setPid ignores its argument.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class VodSearchExtendResp extends BaseRespData implements ResponseEntity{
	
	private static final long serialVersionUID = -5653289502943219264L;
	/**
	 * 搜索到匹配结果的总次数
	 */
	private int counttotal;
	/**
	 * 电视剧 类(电视剧一部计数1次)
	 */
	private int resultCount;
	/**
	 * 结果列表
	 */
	private ArrayList<Vod> vodlist;
	
	/**
	 * This is filled as text from an allvodnumstr element under the root.
	 */
	private String allvodnumstr;
	
	
	public String getAllvodnumstr() {
		return allvodnumstr;
	}


	public void setAllvodnumstr(String allvodnumstr) {
		this.allvodnumstr = allvodnumstr;
	}


	/**
	 * counttotal and resultCount are ints, so reading them relies on castValue turning the element
	 * text into an int value. getTotalCount reads counttotal, not a field named totalCount.
	 */
	public int getTotalCount() {
		return counttotal;
	}

	
	public void setTotalCount(int totalCount) {
		this.counttotal = totalCount;
	}

	
	/**
	 * Returns a new list on each call, holding the same Vod objects viewed as MediaInterface, or
	 * null when no vodlist was parsed. Each Vod must implement MediaInterface, or the cast throws
	 * ClassCastException.
	 */
	public ArrayList<MediaInterface> getResultList() {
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

	
	public void setResultList(ArrayList<Vod> resultList) {
		this.vodlist = resultList;
	}
	
	public int getResultCount() {
		return resultCount;
	}

	
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {
		// The root pushes this; every later start tag resolves against whatever is on top of
		// xmlDoc.
		if(xpp.getDepth() == 1)
		{
			xmlDoc.push(this);
		}else
		{
			final String ele = xpp.getName();
			final Object obj = xmlDoc.peek();
			if(List.class.isAssignableFrom(obj.getClass()))
			{
				final List lst = (List)obj;
				xmlDoc.push(lst.get(0).getClass().newInstance());
			}else
			{
				// A tag such as <resultCount> must match the field name exactly, including case,
				// or getDeclaredField throws.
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
						// For vodlist this reads Vod from ArrayList<Vod> and pushes a list with
						// one placeholder for the items.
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
	public void setPid(String pid) {
		
	}


	@Override
	public String getPid() {
		return null;
	}

}
