/*
 * Receives the products linked to a piece of content, parsing the XmlPullParser stream into its
 * own fields by reflection over the xmlDoc stack. Tag names are matched to field names, so the
 * product list is read from a tag named list, even though its accessors say productlist. retcode
 * and counttotal are ints, converted from text by castValue.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 按内容查询产品的响应数据
 *
 */
public class GetProductsByContentRespData extends BaseRespData implements
		ResponseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * 返回错误码。
	 */
	private int retcode;
	/**
	 * 错误码的描述。
	 */
	private String retmsg;

	/**
	 * 总记录数。
	 */
	private int counttotal;

	/**
	 * 产品列表
	 */

	private ArrayList<Product> list;

	public ArrayList<Product> getProductlist() {
		return list;
	}

	public void setProductlist(ArrayList<Product> productlist) {
		this.list = productlist;
	}

	public int getCounttotal() {
		return counttotal;
	}

	public void setCounttotal(int counttotal) {
		this.counttotal = counttotal;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	/**
	 * The root tag at depth 1 pushes this object. After that, a list on top pushes a new object of
	 * its seeded element's class, and a primitive or String field is set from its text without a
	 * push. A List field pushes a list seeded with one new instance of its type argument, here
	 * Product, and any other field pushes a fresh instance.
	 */
	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {
		if (1 == xpp.getDepth()) {
			xmlDoc.push(this);
		} else {
			String ele = xpp.getName();
			Object obj = xmlDoc.peek();
			if (List.class.isAssignableFrom(obj.getClass())) {
				xmlDoc.push(((List) obj).get(0).getClass().newInstance());
			} else {
				Field field = obj.getClass().getDeclaredField(ele);
				if (field.getType().isPrimitive()
						|| "java.lang.String".equals(field.getType().getName())) {
					Class type = field.getType();
					field.setAccessible(true);
					// Only type is passed through TypeConvert.parseType before castValue.
					if ("type".equals(ele)) {
						field.set(
								obj,
								castValue(type,
										TypeConvert.parseType(xpp.nextText())));
					} else {
						field.set(obj, castValue(type, xpp.nextText()));
					}
				} else if (List.class.isAssignableFrom(field.getType())) {
					ParameterizedType pt = (ParameterizedType) field
							.getGenericType();
					Type[] tt = pt.getActualTypeArguments();
					List ls = new ArrayList();
					ls.add(((Class) tt[0]).newInstance());
					xmlDoc.push(ls);
				} else {
					xmlDoc.push(field.getType().newInstance());
				}
			}
		}
	}

}
