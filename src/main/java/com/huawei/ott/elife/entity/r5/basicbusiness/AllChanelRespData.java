/*
 * Holds a response made of a pid, a channel total and a Channel list, and fills itself from XML by
 * reflection. parseStartTag works on the xmlDoc stack, whose top is the object being filled.
 * Scalar fields are set straight from the element text, while list and object fields push a fresh
 * container for their own child tags.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AllChanelRespData extends BaseRespData implements ResponseEntity
{
	private static final long serialVersionUID = 3913452755541658093L;
	private String pid;
	//频道总数
    private int counttotal;
    //频道列表
    private ArrayList<Channel> channellist;

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}
	public int getIntCountTotal()
    {
        return counttotal;
    }

    public void setIntCountTotal(int mIntCountTotal)
    {
        this.counttotal = mIntCountTotal;
    }

    public ArrayList<Channel> getArrayChanleList() {
		return channellist;
	}

	public void setArrayChanleList(ArrayList<Channel> mArrayChanleList) {
		this.channellist = mArrayChanleList;
	}
    
    @Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception
	{
		// The root element (depth 1) puts this entity at the bottom of the stack, so every nested
		// tag resolves against it or something pushed above it.
		if (xpp.getDepth() == 1) {
			xmlDoc.push(this);
		} else {
			String ele = xpp.getName();

			Class<?> c = List.class;
			Object obj = xmlDoc.peek();

			if (c.isAssignableFrom(obj.getClass())) {
				// Inside a list, each item is a new instance of the class of the template held at
				// index 0.
				xmlDoc.push(((List<?>) obj).get(0).getClass().newInstance());
			} else {
				// getDeclaredField finds only fields declared on that exact class and throws for
				// any other tag name.
				final Field field = obj.getClass().getDeclaredField(ele);

				AccessController.doPrivileged(new PrivilegedAction<Void>() {
					@Override
					public Void run() {
						field.setAccessible(true);
						return null;
					}
				});

				if (field.getType().isPrimitive()
						|| "java.lang.String".equals(field.getType().getName())) {
					Class<?> type = field.getType();
					String type2 = "type";																	//解析type
					// Only an element named type is run through TypeConvert.parseType before
					// castValue.
					if(type2.equals(ele))
					{
						field.set(obj, castValue(type,TypeConvert.parseType(xpp.nextText())));
					}else
					{
						field.set(obj, castValue(type, xpp.nextText()));
					}
				}

				else if (List.class.isAssignableFrom(field.getType())) {
					// The item class comes from the generic declaration, e.g. ArrayList<Channel>
					// gives Channel, and one new instance is kept in the list as the template.
					Type[] tt = ((ParameterizedType) (field.getGenericType()))
							.getActualTypeArguments();
					List<Object> ls = new ArrayList<Object>();
					ls.add(((Class<?>) tt[0]).newInstance());
					xmlDoc.push(ls);
				}

				else {
					// Other field types are treated as nested objects and are built through a
					// no-argument constructor.
					xmlDoc.push(field.getType().newInstance());
				}
			}
		}
	}
}
