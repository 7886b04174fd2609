/*
 * Holds a VAS list response: the total count, the list of VAS entries and a pid value.
 * parseStartTag fills all three by mapping each element name to a declared field of the object on
 * top of the xmlDoc stack. After a successful parse, onParseCompleted rewrites each entry's start
 * and end time through DateUtil.convertUTCToLocal.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.VAS;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class VASListRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 6825644052355534378L;
	/**
	 * 计费点的个数
	 */
	private int counttotal;
	/**
	 * pid is declared in this class, so the reflective parser sets it from a pid element directly
	 * under the root. getPid and setPid read and write the same value.
	 */
	private String pid;
	
	@Override
	public String getPid(){
		return pid;
	}
	@Override
	public void setPid(String pid) {
		this.pid = pid;
		
	}

	/**
	 * 计费点的集合列表
	 */
	private ArrayList<VAS> vaslist;

	public int getIntCountTotal() {
		return counttotal;
	}

	public void setIntCountTotal(int mIntCountTotal) {
		this.counttotal = mIntCountTotal;
	}

	public ArrayList<VAS> getArrayVASList() {
		return vaslist;
	}

	public void setArrayVASList(ArrayList<VAS> mArrayVASList) {
		this.vaslist = mArrayVASList;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {
		if (xpp.getDepth() == 1) {
			xmlDoc.push(this);
		} else {
			final String ele = xpp.getName();
			final Object obj = xmlDoc.peek();
			// For <vaslist>, the pushed list holds one placeholder VAS, and each child tag of it
			// then pushes a new VAS of that class.
			if (List.class.isAssignableFrom(obj.getClass())) {
				final List lst = (List) obj;
				xmlDoc.push(lst.get(0).getClass().newInstance());
			} else {
				final Field field = obj.getClass().getDeclaredField(ele);
				final Class type = field.getType();
				// counttotal is an int here, so its text goes to castValue with int.class as the
				// target type.
				if (type.isPrimitive() || "java.lang.String".equals(type.getName())) {
					field.setAccessible(true);
					if ("type".equals(ele)) {
						field.set(obj, castValue(type, TypeConvert.parseType(xpp.nextText())));
					} else {
						final Object val = castValue(type, xpp.nextText());
						field.set(obj, val);
					}
				} else {
					if (List.class.isAssignableFrom(field.getType())) {
						final ParameterizedType pt = (ParameterizedType) field.getGenericType();
						final Type[] tt = pt.getActualTypeArguments();
						final List ls = new ArrayList();
						ls.add(((Class) tt[0]).newInstance());
						xmlDoc.push(ls);
					} else {
						// Non-list objects need a no-argument constructor that Class.newInstance
						// can reach; otherwise parsing throws.
						xmlDoc.push(field.getType().newInstance());
					}
				}
			}
		}
	}

	@Override
	public void onParseCompleted(boolean success) {
		if (success) {
			// The null check covers responses with no vaslist element; an empty list leaves
			// nothing to rewrite.
			if(vaslist != null){
				for (int i = 0; i < vaslist.size(); i++) {
					VAS vas = vaslist.get(i);
					vas.setStrStartTime(DateUtil.convertUTCToLocal(vas.getStrStartTime()));
					vas.setStrEndTime(DateUtil.convertUTCToLocal(vas.getStrEndTime()));
				}				
			}

		}
	}

}
