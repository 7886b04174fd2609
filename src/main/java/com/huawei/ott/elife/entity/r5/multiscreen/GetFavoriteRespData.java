/*
 * Parses a favorites query response into Content lists by reflection, then converts their times to
 * local time. parseStartTag walks the elements on the xmlDoc stack and matches each tag to a
 * declared field, so a response may fill either favolist or favoritelist. getArrFavoList and
 * onParseCompleted both prefer favolist and fall back to favoritelist.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GetFavoriteRespData extends BaseRespData implements ResponseEntity {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -2413642294291802887L;
	private String pid;
	
	/**
	 * Kept as the raw text of the isFavorited element.
	 */
	private String isFavorited;
	
	public String getIsFavorited() {
		return isFavorited;
	}

	public void setIsFavorited(String isFavorited) {
		this.isFavorited = isFavorited;
	}

	/**
	 * Favorite id
	 */
	private String favoId;

	/**
	 * Favorite Catalog List
	 */
	private ArrayList<Content> favolist;
	/**
	 * A second target list with the same element type; which list gets filled depends on the
	 * element name in the response.
	 */
	private ArrayList<Content> favoritelist;
	public String getmStrFavoId() {
		return favoId;
	}

	public void setmStrFavoId(String mStrFavoId) {
		this.favoId = mStrFavoId;
	}

	/**
	 * Returns a new list holding the same Content objects typed as MediaInterface. Adding or
	 * removing entries leaves the stored list alone, but changes to the entries themselves show
	 * through.
	 */
	public ArrayList<MediaInterface> getArrFavoList() {
		if (favolist == null) {
			// When favolist is null, favoritelist is copied into it. After that favolist is no
			// longer null, so a later setFavoritelist call no longer changes what this getter
			// returns.
			favolist = favoritelist;
			if (favolist == null) {
				return null;
			}
		}
		ArrayList<MediaInterface> array = new ArrayList<MediaInterface>();
		for (Content c : favolist) {
			array.add(c);
		}
		return array;
	}

	public void setArrFavoList(ArrayList<Content> mArrFavoList) {
		this.favolist = mArrFavoList;
	}
	/**
	 * 
	 * Setter method
	 *
	 * @param favoritelist the favoritelist to set
	 */
	public void setFavoritelist(ArrayList<Content> favoritelist) {
		this.favoritelist = favoritelist;
	}

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	protected void parseStartTag(XmlPullParser xpp) throws Exception { 
	        
	    // The root element pushes this object, so its fields resolve first.
	    if (xpp.getDepth() == 1) { 
	        xmlDoc.push(this);  
	        return;  
	    }  		
	    Object obj = xmlDoc.peek();
	    String ele = xpp.getName();
	    // inside a list, push a new instance of the list's element type
	    if (List.class.isAssignableFrom(obj.getClass())) {
	    	List list = (List) obj;
	    	xmlDoc.push(list.get(0).getClass().newInstance());  
	    	return;
	    }
	  		
	    // Tag names must match declared fields exactly, for example favolist, favoritelist, favoId
	    // or pid; an unknown tag throws NoSuchFieldException out of this method.
	    Field field = obj.getClass().getDeclaredField(ele);  
	    
	    final Field f = field;  
	    AccessController.doPrivileged(new PrivilegedAction<Void>() {  
	        @Override  
	        public Void run() {  
	            f.setAccessible(true);  
	            return null;  
	        }  
	    });  
	  
	    if(field.getType().isPrimitive() || "java.lang.String".equals(field.getType().getName()) )  
	    {  
	    	Class type = field.getType();
			  if("type".equals(ele)) {
				  field.set(obj, castValue(type,TypeConvert.parseType(xpp.nextText())));  
			  } else {
				  field.set(obj, castValue(type,xpp.nextText())); 
			  }  
	    	   
	    } 
	    else if (List.class.isAssignableFrom(field.getType())){
	    	
	    	// the list holds a prototype element of its generic type
	    	Type[] tt = ((ParameterizedType)field.getGenericType()).getActualTypeArguments();
	    	List ls = new ArrayList();
	    	// For favolist the prototype is a Content, so each child element under it becomes a
	    	// new Content through the list branch near the top.
	    	ls.add(((Class)tt[0]).newInstance());
	        xmlDoc.push(ls);  
	    } else {
	    	  xmlDoc.push(field.getType().newInstance());  
	    }
	}

	/**
	 * After a successful parse, converts the start, end, service start and service end times of
	 * each favolist entry, or each favoritelist entry when favolist is null, from UTC to local
	 * time. Nothing happens on failure or when both lists are null.
	 */
	@Override
	public void onParseCompleted(boolean success) {
		ArrayList<Content> list = favolist != null ? favolist : favoritelist;
		if (success && list != null) {
			Content content = null;
			// Entries are changed in place, and each must be non-null, since its getters are
			// called directly.
			for (int i = 0; i < list.size(); i++) {
				content = list.get(i);
				content.setmStrStarttime(DateUtil.convertUTCToLocal(content.getmStrStarttime()));
				content.setmStrEndtime(DateUtil.convertUTCToLocal(content.getmStrEndtime()));
				content.setmSerstartTime(DateUtil.convertUTCToLocal(content.getmSerstartTime()));
				content.setmSerendTime(DateUtil.convertUTCToLocal(content.getmSerendTime()));
			}

		}
	}
}
