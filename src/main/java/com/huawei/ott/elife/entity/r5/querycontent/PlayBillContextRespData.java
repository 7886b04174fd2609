/*
 * Parses a response carrying the previous, current and next PlayBill of a channel into the fields
 * pre, current and next, then shifts their times to local. parseStartTag resolves each XML element
 * to a field of the object on top of the shared xmlDoc stack and creates nested objects as it
 * descends. onParseCompleted then rewrites the start and end times of whichever of the three were
 * filled.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PlayBillContextRespData extends BaseRespData implements
		ResponseEntity {
	private static final long serialVersionUID = -4130603007112461954L;
	private PlayBill pre;
	private PlayBill current;
	private PlayBill next;

    private String pid;

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

	public PlayBill getPre() {
		return pre;
	}

	public void setPre(PlayBill mPre) {
		this.pre = mPre;
	}

	public PlayBill getCurrent() {
		return current;
	}

	public void setCurrent(PlayBill mCurrent) {
		this.current = mCurrent;
	}

	public PlayBill getNext() {
		return next;
	}

	public void setNext(PlayBill mNext) {
		this.next = mNext;
	}

	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {

		// Depth 1 is the root, so this object is pushed first, and elements named pre, current or
		// next resolve against its fields.
		if (xpp.getDepth() == 1) {
			this.xmlDoc.push(this);
		} else {
			String ele = xpp.getName();
			Object obj = this.xmlDoc.peek();
			if (List.class.isAssignableFrom(obj.getClass())) {
				this.xmlDoc.push(((List<?>) obj).get(0).getClass().newInstance());
			} else {
				// Element names must equal a field declared on the top object's own class;
				// getDeclaredField does not see inherited fields.
				Field field = obj.getClass().getDeclaredField(ele);
				if (field.getType().isPrimitive()
						|| "java.lang.String".equals(field.getType().getName())) {
					Class<?> type = field.getType();
					field.setAccessible(true);
					if ("type".equals(ele))// 转换成播放点播放类型
					{
						field.set(obj,
								this.castValue(type,
										TypeConvert.parseType(xpp.nextText())));
					} else {
						field.set(obj,
								this.castValue(type, xpp.nextText()));
					}
				} else {
					if (List.class.isAssignableFrom(field.getType())) {
						Type[] tt = ((ParameterizedType) field.getGenericType())
								.getActualTypeArguments();
						List<Object> ls = new ArrayList<Object>();
						ls.add(((Class<?>) tt[0]).newInstance());
						this.xmlDoc.push(ls);
					} else {
						// A non-list object field, such as a PlayBill for pre, gets a new instance
						// from its no-argument constructor and is pushed so that its child
						// elements fill it.
						this.xmlDoc.push(field.getType().newInstance());
					}

				}
			}
		}

	}

	public PlayBillContextRespData() {
		super();
	}
	@Override
	public void onParseCompleted(boolean success) {
		// Runs only on success: each PlayBill that arrived has both times passed through
		// DateUtil.convertUTCToLocalForPlayBill, and a missing one stays null.
		if(success){
			if(pre!=null)
			{
				pre.setmStrStartTime(DateUtil.convertUTCToLocalForPlayBill(pre.getmStrStartTime()));
				pre.setmStrEndTime(DateUtil.convertUTCToLocalForPlayBill(pre.getmStrEndTime()));
			}
			if(current!=null)
			{
				current.setmStrStartTime(DateUtil.convertUTCToLocalForPlayBill(current.getmStrStartTime()));
				current.setmStrEndTime(DateUtil.convertUTCToLocalForPlayBill(current.getmStrEndTime()));
			}
			if(next!=null)
			{
				next.setmStrStartTime(DateUtil.convertUTCToLocalForPlayBill(next.getmStrStartTime()));
				next.setmStrEndTime(DateUtil.convertUTCToLocalForPlayBill(next.getmStrEndTime()));
			}
		}
	}

}
