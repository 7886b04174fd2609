/*
 * Parses a response holding a list of PlayBillContext entries by reflection and derives lists of
 * their previous, current and next PlayBill. parseStartTag maps element names onto fields of the
 * object on top of the shared xmlDoc stack. The three getters build their lists lazily from
 * playbillcontextlist on the first call and reuse them afterwards.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.PlayBillContext;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PlayBillContextBatchRespData extends BaseRespData implements
		ResponseEntity {
	private static final long serialVersionUID = 5306250591076901765L;
	private ArrayList<PlayBillContext> playbillcontextlist;

	public ArrayList<PlayBillContext> getPlaybillcontextlist() {
		return playbillcontextlist;
	}

	public void setPlaybillcontextlist(ArrayList<PlayBillContext> playbillcontextlist) {
		this.playbillcontextlist = playbillcontextlist;
	}

	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception {

		// The root element pushes this object, which is the base that every deeper element
		// resolves against.
		if (xpp.getDepth() == 1) {
			this.xmlDoc.push(this);
		} else {
			String ele = xpp.getName();
			Object obj = this.xmlDoc.peek();
			// Inside a list, each element becomes a new instance of the class of the list's first
			// entry, the template added when the list was pushed.
			if (List.class.isAssignableFrom(obj.getClass())) {
				this.xmlDoc.push(((List<?>) obj).get(0).getClass().newInstance());
			} else {
				Field field = obj.getClass().getDeclaredField(ele);
				// These are leaves: nextText reads the text and leaves the parser on the end tag,
				// so nothing is pushed.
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
						// The list's item type comes from the field's generic signature, e.g.
						// ArrayList<PlayBillContext> gives PlayBillContext.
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

	public PlayBillContextBatchRespData() {
		super();
	}
    public ArrayList<PlayBill> mPlayBillListPre;
	public ArrayList<PlayBill> getmPlayBillListPre() {
		// Built only once, skipping entries whose pre is null, so contexts with pre set, null, set
		// give a list of two. playbillcontextlist must be set before the first call, and
		// setmPlayBillListPre(null) forces a rebuild.
		if(mPlayBillListPre==null){
			mPlayBillListPre=new ArrayList<PlayBill>();
			for(PlayBillContext pc:playbillcontextlist){
				if(pc.getPre()!=null){
					mPlayBillListPre.add(pc.getPre());
				}
				
			}
		}
		return mPlayBillListPre;
	}
	public void setmPlayBillListPre(ArrayList<PlayBill> mPlayBillListPre) {
		this.mPlayBillListPre = mPlayBillListPre;
	}

	public ArrayList<PlayBill> mPlayBillListCurrent;
	public ArrayList<PlayBill> getmPlayBillListCurrent() {
		// Same lazy rule as the previous list, using getCurrent.
		if(mPlayBillListCurrent==null){
			mPlayBillListCurrent=new ArrayList<PlayBill>();
			for(PlayBillContext pc:playbillcontextlist){
				if(pc.getCurrent()!=null){
					mPlayBillListCurrent.add(pc.getCurrent());
				}
				
			}
		}
		
		return mPlayBillListCurrent;
	}
	public void setmPlayBillListCurrent(ArrayList<PlayBill> mPlayBillListCurrent) {
		this.mPlayBillListCurrent = mPlayBillListCurrent;
	}

	
	public ArrayList<PlayBill> mPlayBillListNext;
	public ArrayList<PlayBill> getmPlayBillListNext() {
		if(mPlayBillListNext==null){
			mPlayBillListNext=new ArrayList<PlayBill>();
			for(PlayBillContext pc:playbillcontextlist){
				if(pc.getNext()!=null){
					mPlayBillListNext.add(pc.getNext());
				}
				
			}
		}
		
		return mPlayBillListNext;
	}
	public void setmPlayBillListNext(ArrayList<PlayBill> mPlayBillListNext) {
		this.mPlayBillListNext = mPlayBillListNext;
	}

}
