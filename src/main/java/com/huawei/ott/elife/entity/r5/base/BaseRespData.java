/*
 * Turns an XML response into this object's fields by reflection, driven by a pull parser.
 * parseSelf hands each start and end tag to parseStartTag and parseEndTag, which share the xmlDoc
 * stack: its top is the object whose field has the current element's name. Leaf text and string
 * arrays are set at once. Nested objects and lists are pushed on their start tag, then popped and
 * attached to their parent on the matching end tag. onParseCompleted reports whether the whole
 * document parsed.
 */
package com.huawei.ott.elife.entity.r5.base;

import com.huawei.ott.elife.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 服务器响应消息体转化的实例类的基类
 * <p>该基类实现了通过反射将服务器响应的xml消息实现为java对象的功能
 */
public class BaseRespData implements ResponseEntity {
	private static final long serialVersionUID = 3354174144443722840L;
	private String pid;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	/**
	 * Holds this object at the bottom, then each nested object or list still being filled; after a
	 * complete parse it is empty again.
	 */
	protected Stack<Object> xmlDoc = new Stack<Object>(); // 将XML的树形节点存储到堆栈中
	
	@Override
	public void parseSelf(InputStream xmlStream) {
		boolean result = false;
		if (xmlStream != null) {
			try{
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(xmlStream, "UTF-8");
				
				// Only start and end tags are handled here; text events are skipped because leaf
				// text is read inside parseStartTag.
				for(int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()){
					switch(eventType){
					case XmlPullParser.START_TAG:
						parseStartTag(xpp);
						break;
					case XmlPullParser.END_TAG:
						parseEndTag(xpp);
						break;
					default:
						break;
					}
				}
				result = true;
			}catch(XmlPullParserException e){
				Logger.printException(e);
			}catch (IOException e) {
				Logger.printException(e);
			}catch (Exception e) {
				Logger.printException(e);
			}
			// result stays false when any exception was caught, so the hook still runs after a
			// failed parse; a null stream skips both parsing and the hook.
			onParseCompleted(result);
		}
	}

	protected void parseStartTag(XmlPullParser xpp) throws Exception{
		// The root element, whatever its name, maps to this object itself.
		if (xpp.getDepth() == 1) {
			xmlDoc.push(this);
		}else{
			String ele = xpp.getName();
			Object obj = xmlDoc.peek();
			
			// Inside a list, every child element, whatever its name, becomes a new instance of the
			// template's class, which needs a no-argument constructor.
			if (List.class.isAssignableFrom(obj.getClass())){
				xmlDoc.push(((List<?>)obj).get(0).getClass().newInstance());
			}else{
				final Field field;
				try {
					// Only fields declared directly on the object's runtime class are found, not
					// inherited ones; an element with no matching field aborts the whole parse.
					field = obj.getClass().getDeclaredField(ele);
				} catch (NoSuchFieldException e1) {
					Logger.printException(e1);
					throw e1; 
				}
				
				AccessController.doPrivileged(new PrivilegedAction<Void>(){
					@Override
					public Void run() {
						field.setAccessible(true);
						return null;
					}
				});
				
				// nextText leaves the parser on this element's end tag, so the main loop steps
				// past it and parseEndTag is never called for a leaf; nothing is pushed.
				if (field.getType().isPrimitive() || field.getType() == String.class){
					field.set(obj, castValue(field.getType(), xpp.nextText()));
				}else if (List.class.isAssignableFrom(field.getType())){//list字段：先放入一个模板元素，用于创建子元素实例，结束时移除
					Type[] tt = ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
					List<Object> ls = new ArrayList<Object>();
					ls.add(((Class<?>)tt[0]).newInstance());
					xmlDoc.push(ls);
				}else if (field.getType().isArray()){//基于string[]创建的
					List<String> ls = new ArrayList<String>();
					xpp.next();
					// Collects the text of each child tag until the end tag named like this
					// element; child names are ignored, e.g. <ids><i>a</i><i>b</i></ids> gives
					// {"a","b"}.
					while (!ele.equals(xpp.getName())) {
						if (xpp.getEventType() == XmlPullParser.START_TAG){
							ls.add(xpp.nextText());
						}
						xpp.next();
					}
					String[] temp = new String[ls.size()];
					field.set(obj, ls.toArray(temp));
				}else{
					// Any other field type is built with its no-argument constructor and filled by
					// the child elements that follow.
					xmlDoc.push(field.getType().newInstance());
				}
			}
		}
	}

	protected void parseEndTag(XmlPullParser xpp) throws Exception{
		// Pops this object, leaving the stack empty.
		if (xpp.getDepth() == 1) {
			xmlDoc.pop();
		}else{
			String ele = xpp.getName();
			// The popped child is the list or object pushed by the matching start tag; its parent
			// lies just below it.
			Object child = xmlDoc.pop();
			Object obj = xmlDoc.peek();
			
			// Drops the template so only parsed items remain, e.g. two <item> children leave a
			// list of size 2.
			if (List.class.isAssignableFrom(child.getClass())){
				((ArrayList<?>)child).remove(0);
			}
			
			// A list parent collects each child in element order instead of setting a field.
			if (List.class.isAssignableFrom(obj.getClass())){
				((ArrayList<Object>)obj).add(child);
			}else{
				final Field field;
				try {
					field = obj.getClass().getDeclaredField(ele);
				} catch (NoSuchFieldException e1) {
					Logger.printException(e1);
					throw e1; 
				}
				AccessController.doPrivileged(new PrivilegedAction<Void>(){
					@Override
					public Void run() {
						field.setAccessible(true);
						return null;
					}
				});
				// The finished child is attached only now, after all of its own children have been
				// set.
				field.set(obj, child);
			}
		}
	}
	
	/**
	 * Chooses the conversion by the name of the field's type; the boxed result lets Field.set
	 * unbox it into a primitive field.
	 */
	protected Object castValue(Class<?> type, String s){
		if ("java.lang.String".equals(type.getName())){
			return s;
		}else{
			// Blank text gives zero (false for boolean) before any parsing. int and long text is parsed
			// untrimmed, so " 5" throws NumberFormatException.
			if ("".equals(s.trim())){
				if ("boolean".equals(type.getName())){return false;}
				if ("char".equals(type.getName())){return '\0';}
				if ("short".equals(type.getName())){return (short) 0;}
				if ("byte".equals(type.getName())){return (byte) 0;}
				// This Integer 0 also fills long, float and double fields, because Field.set
				// widens it.
				return 0;
			}
			if ("int".equals(type.getName())){
				return Integer.parseInt(s);
			}else if ("long".equals(type.getName())){
				return Long.parseLong(s);
			}else if ("double".equals(type.getName())){
				return Double.parseDouble(s);
			}else if ("float".equals(type.getName())){
				return Float.parseFloat(s);
			}else if ("boolean".equals(type.getName())){
				return Boolean.parseBoolean(s.trim());
			}else if ("short".equals(type.getName())){
				return Short.parseShort(s.trim());
			}else if ("byte".equals(type.getName())){
				return Byte.parseByte(s.trim());
			}else if ("char".equals(type.getName())){
				// Only the first non-blank character is kept, e.g. " xy" gives 'x'.
				return s.trim().charAt(0);
			}else{
				return s;
			}
		}
	}
	
	/**
	 * Hook for subclasses, called once a response is parsed; the default does nothing.
	 */
	public void onParseCompleted(boolean success){
	}
	/**
	 * Fixed answers for the response contract: curl agent mode, common mode on, and no handling of
	 * raw bodies in otherRespParse.
	 */
	@Override
	public int getHttpAgentMode() {
		return HTTP_AGENT_MODE_CURL;
	}
	@Override
	public boolean isCommonMode() {
		return true;
	}
	@Override
	public void otherRespParse(byte[] body) {
		
	}
}
