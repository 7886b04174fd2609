/*
 * Parses a playbill-list response into a list of PlayBill plus a version string, using the same
 * reflective stack walk as the other playbill responses. parseStartTag maps element names to
 * fields of the object on top of xmlDoc, pushing a one-item template list for list fields and a
 * new object for other object fields. After a successful parse, onParseCompleted rewrites each
 * PlayBill's start and end time from UTC to local.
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

public class PlayBillListRespData extends BaseRespData implements ResponseEntity {
    private final static String TAG = PlayBillListRespData.class.getName();
	private static final long serialVersionUID = -8378317440469789107L;
	private ArrayList<PlayBill> playbilllist;
    /**
     * Filled from an element named playbillVersion, as a leaf String field.
     */
    private String playbillVersion;

    private String pid;

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

	public ArrayList<PlayBill> getmArrayPlayBillList() {
		return playbilllist;
	}

	public void setArrayPlayBillList(ArrayList<PlayBill> mArrayPlayBillList) {
		this.playbilllist = mArrayPlayBillList;
	}

	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {

		if (xpp.getDepth() == 1) {
			this.xmlDoc.push(this);
		} else {
			String ele = xpp.getName();
			Object obj = this.xmlDoc.peek();
			// Each child of a list element, whatever its name, becomes a new instance of the
			// template entry's class, here PlayBill for playbilllist.
			if (List.class.isAssignableFrom(obj.getClass())) {
				this.xmlDoc.push(((List<?>) obj).get(0).getClass().newInstance());
			} else {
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
						// The list starts with one template instance of its generic item type,
						// which the list branch above reads to create each item.
						Type[] tt = ((ParameterizedType) field.getGenericType())
								.getActualTypeArguments();
						List<Object> ls = new ArrayList<Object>();
						ls.add(((Class<?>) tt[0]).newInstance());
						this.xmlDoc.push(ls);
					} else {
						this.xmlDoc.push(field.getType().newInstance());
					}

				}
			}
		}
	}

    @Override
    public void onParseCompleted(boolean success){
        // Skipped when parsing failed or no playbilllist arrived; otherwise every entry has both
        // times converted in place.
        if(success&&playbilllist!=null)
        {
            for(int i=0;i<playbilllist.size();i++)
            {
                PlayBill obj= playbilllist.get(i);
                obj.setmStrStartTime(DateUtil.convertUTCToLocalForPlayBill(obj.getmStrStartTime()));
                obj.setmStrEndTime(DateUtil.convertUTCToLocalForPlayBill(obj.getmStrEndTime()));
            }
        }

    }

    public PlayBillListRespData() {
		super();
	}

}
