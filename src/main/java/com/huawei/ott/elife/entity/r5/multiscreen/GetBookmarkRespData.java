/*
 * Parses a bookmark query response by reflection. Each start tag names a field on the object at
 * the top of the xmlDoc stack. parseStartTag either fills that field from the element text, or
 * pushes a new object or list for the nested elements that follow. The fields bklist, bookmarkInfo
 * and pid are the targets, matched by element name.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GetBookmarkRespData extends BaseRespData implements ResponseEntity  {
	private static final long serialVersionUID = 3876815071935302540L;
	private String pid;
	private BookmarkInfo bookmarkInfo;
	public BookmarkInfo getBookmarkInfo() {
		return bookmarkInfo;
	}
	public void setBookmarkInfo(BookmarkInfo bookmarkInfo) {
		this.bookmarkInfo = bookmarkInfo;
	}

	private ArrayList<BookmarkInfo> bklist ;

	public ArrayList<BookmarkInfo> getBookmarkInfolist() {
		return bklist;
	}

	public void setBookmarkInfolist(ArrayList<BookmarkInfo> bookmarkInfolist) {
		bklist = bookmarkInfolist;
	}

	@Override
	public String getPid() {
		
		return pid;
	}

	@Override
	public void setPid(String mStrPid) {
		pid = mStrPid;
		
	}
	@Override  
	protected void parseStartTag(XmlPullParser xpp) throws Exception  
	{  
	    
	    // Depth 1 is the root element; this object goes on the stack first, so later lookups start
	    // from its own fields.
	    if (xpp.getDepth() == 1) { 
	        xmlDoc.push(this);  
	        return;  
	    }  
	  
	    String ele = xpp.getName();
	    Object obj = xmlDoc.peek();  
	    // inside a list, push a new instance of the list's element type
	    if (List.class.isAssignableFrom(obj.getClass())) {
	    	List list = (List) obj;
	    	xmlDoc.push(list.get(0).getClass().newInstance());  
	    	return;
	    }
	  		
	    // The element name must equal a field declared directly on the current object's class;
	    // otherwise getDeclaredField throws NoSuchFieldException out of this method.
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
			  // Only an element named type has its text passed through TypeConvert.parseType
			  // before castValue turns it into the field's type.
			  if("type".equals(ele)) {
				  field.set(obj, castValue(type,TypeConvert.parseType(xpp.nextText())));  
			  } else {
				  field.set(obj, castValue(type,xpp.nextText()));  
			  }  
	    	   
	    }  
	    else if (List.class.isAssignableFrom(field.getType())){
	    	
	    	// the list holds a prototype element of its generic type
	    	Type[] tt = ((ParameterizedType)field.getGenericType()).getActualTypeArguments();
	    	// The single prototype records the generic element type, BookmarkInfo for bklist, so
	    	// the list branch above knows what to instantiate.
	    	List ls = new ArrayList();
	    	ls.add(((Class)tt[0]).newInstance());
	    	
	        xmlDoc.push(ls);  
	    } else {
	    	  xmlDoc.push(field.getType().newInstance());  
	    }
	}

}
