/*
 * Builds an instance of a caller-given response class from an XML string by reflection, matching
 * element names to declared field names. The constructor first scans the class and every nested
 * object or list element class into per-class field tables, then pushes the new response onto a
 * stack. processDocument walks the pull-parser events, sending start tags, text and end tags to
 * three handlers that share the stack, the current field table, the current field, the captured
 * text and the list flags. Start tags push child objects or ArrayLists, text is stored, and end
 * tags convert and assign values into the object beneath.
 */
package com.huawei.ott.elife.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * xml解析类
 */
public class XppXmlPullParser<Response> {

	/** factory */
	private static XmlPullParserFactory factory = null;

	/** value */
	private String value = null;

	/** 保存所有字段信息的hashMap */
	private HashMap<String, FieldInfo> fieldInfos = null;

	/** 存储每一个字段的实体 */
	private FieldInfo fieldInfo = null;

	/** 堆栈 */
	private Stack<Object> stack = new Stack<Object>();

	/** 当前的标签名字 */
	private String tagName = null;
	
	/** 存储虚拟标签的名字 */
	private HashMap<String, Class<?>> tagNameMap = new HashMap<String, Class<?>>();

	/** 向上遇到<list></list>就置位  表示List<基本数据类型>的标签处于处理状态中--------当<list></list>结束后 就清除这个标志*/
	private boolean isList = false;
	
	/**
	 * Set by parseText when a simple list item has non-whitespace text; while set, parseEndTag
	 * bypasses the named-field branch so the item's end tag reaches the tagNameMap branch, which
	 * adds the value and clears the flag.
	 */
	private boolean isStringList = false;
	
	/** 不存在的字段名 */
	private String notExistField = null;

	/** 解析器 */
	private XmlPullParser xmlPullParser = null;

	/** Response */
	private Response response = null;

	/**
	 * Looked up with getMethod(name, Object.class), so the call resolves to the list's
	 * add(Object).
	 */
	private static final String METHOD_ADD = "add";

	private static final int MODIFIER = 130;
	
	private static final int NOTMODIFIER = 0;

	/**
	 * The pull parser reports depth 1 for the root element; its tags are skipped because the
	 * response object already stands for the root.
	 */
	private static final int DEPTH = 1;

	// 类和类型等信息的映射
	private HashMap<Class<?>, HashMap<String, FieldInfo>> fieldInfoMap = new HashMap<Class<?>, HashMap<String, FieldInfo>>();

	private String xmlData = null;
	
	/**
	 * Element class of the list being filled: taken from the list field when it opens, then from
	 * tagNameMap for each item.
	 */
	private Class<?> genericType = null;

	public XppXmlPullParser(String xmlData, Class<Response> responseClazz)
			throws InstantiationException, IllegalAccessException {
		this.putFiledInfo(responseClazz);
		this.xmlData = xmlData;
		this.response = responseClazz.newInstance();
		this.fieldInfos = this.fieldInfoMap.get(responseClazz);
		this.stack.push(this.response);
	}

	/**
	 * 解析开始标签
	 * 
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	@SuppressWarnings("rawtypes")
	private void parseStartTag() throws IllegalAccessException,
			InstantiationException {
		// While an unknown element is open, every nested start tag is ignored until parseEndTag
		// sees the same name and depth.
		if (this.notExistField != null) {
			return;
		}
		this.tagName = this.xmlPullParser.getName();
		int depth = this.xmlPullParser.getDepth();
		if (depth == DEPTH) { // 跳过根节点
			return;
		}
		
		this.fieldInfo = this.fieldInfos.get(this.tagName);
		//带深度
		String temptag = this.tagName + depth;
		// A recorded depth of 0 means the field has not been seen yet; after its first match, the
		// same name at another depth falls through to the item and unknown handling.
		if (this.fieldInfo == null
				|| (this.fieldInfo.depth != 0 && this.fieldInfo.depth != depth) ) {
			//出现了虚拟标签 tagName+depth
			if (this.tagNameMap.containsKey(temptag) || isList) {
				if (isList) {
					this.tagNameMap.put(temptag, genericType);
					this.isList = false;
				} 
				this.genericType = this.tagNameMap.get(temptag);
				// String and other simple items push nothing; their text arrives through parseText and is added
				// directly to the ArrayList on top.
				if (!isBaseDataType(this.genericType)) {
					this.stack.push(this.genericType.newInstance());
					this.fieldInfos = this.fieldInfoMap
							.get(this.genericType);
				}
				this.notExistField = null;
			} else if (temptag.startsWith("periodpvr")) {
				this.tagNameMap.put(temptag, this.genericType);
				this.genericType = this.tagNameMap.get(temptag);
				if (!this.genericType.equals(String.class)) {
					this.stack.push(this.genericType.newInstance());
					this.fieldInfos = this.fieldInfoMap
							.get(this.genericType);
				}
				this.notExistField = null;
			} else {
				// Remembered so that only the matching end tag ends the skip.
				this.notExistField = temptag;
			}
			return;
		}

		this.fieldInfo.depth = depth;

		// Pushes a fresh instance of the declared type and makes its table current, so child tags
		// resolve against that class.
		if (this.fieldInfo.isObject) {
			this.stack.push(this.fieldInfo.type.newInstance());
			this.fieldInfos = this.fieldInfoMap.get(this.stack.peek()
					.getClass());
		} else if (this.fieldInfo.isList) {
			this.stack.push(new ArrayList());
			this.genericType = this.fieldInfo.genericType;
			this.isList = true;
		}
	}

	/**
	 * 解析结束标签
	 * 
	 * @throws SecurityException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	private void parseEndTag() throws IllegalArgumentException,
			IllegalAccessException, SecurityException,
			InvocationTargetException, NoSuchMethodException,
			ClassNotFoundException {
		String curTagName = this.xmlPullParser.getName();
		int depth = this.xmlPullParser.getDepth();
		//带深度的tagname
		String temptag = curTagName+depth;
		// Only an end tag with the same name and depth as the recorded unknown tag clears the
		// skip; everything else inside it is ignored.
		if (this.notExistField != null) {
			if (this.notExistField.equals(temptag)) {
				this.notExistField = null;
			}
			return;
		}
		if (depth == DEPTH) {
			return;
		}

		// Matches a leaf: the element just closed is the last one started. Example: in
		// <user><name>x</name></user>, closing name matches tagName "name" and stores "x" on the
		// User on top, while closing user does not match and goes to the final branch.
		if (curTagName.equals(this.tagName)&&!this.isStringList ) {
			// A list element with no children ends here; its ArrayList is popped without being
			// assigned.
			if (this.isList) {
				this.stack.pop();
				this.isList = false;
			}
			if (this.fieldInfo != null) {
				if (this.fieldInfo.isBaseDataType) {
					this.fieldInfo.field.setAccessible(true);
					// Date text is read with the pattern yyyyMMddHHmmss (fourteen digits); text
					// that does not parse yields null. A leaf with no text event stores null.
					if (this.fieldInfo.type.equals(String.class)
							|| this.fieldInfo.type.equals(Date.class)) {
						this.fieldInfo.field.set(this.stack.peek(), toSimpleValue(this.fieldInfo.type, this.value));
					} else if (!this.fieldInfo.type.equals(Integer.class)&&!this.fieldInfo.type
							.equals(int.class)) {
						if (!this.fieldInfo.type.equals(Long.class)&&!this.fieldInfo.type.equals(long.class)) {
							if (!this.fieldInfo.type.equals(Double.class)&&!this.fieldInfo.type.equals(double.class)) {
								if (!this.fieldInfo.type.equals(Float.class)&&!this.fieldInfo.type.equals(float.class)) {
									if (!this.fieldInfo.type.equals(Boolean.class)&&!this.fieldInfo.type.equals(boolean.class)) {
										// Enum.valueOf needs the exact constant name and throws
										// IllegalArgumentException otherwise; blank text leaves
										// the field unchanged.
										if (this.fieldInfo.type.isEnum() && !(this.value == null || this.value.trim().equals(""))) {
											Class clazz = Class.forName(this.fieldInfo.type.getName());
											this.fieldInfo.field.set(this.stack.peek(), Enum.valueOf(clazz, this.value));
										}
									} else {
										if (!(this.value == null || this.value.trim().equals(""))) {
											// Only the trimmed text "1" gives true; any other
											// non-blank text, including "true", gives false.
											if (this.value.trim().equals("1")) {
												if (this.fieldInfo.type.equals(boolean.class)) {
													this.fieldInfo.field.setBoolean(this.stack.peek(), true);
												} else {
													this.fieldInfo.field.set(this.stack.peek(), true);
												}
											} else {
												if (this.fieldInfo.type.equals(boolean.class)) {
													this.fieldInfo.field.setBoolean(this.stack.peek(), false);
												} else {
													this.fieldInfo.field.set(this.stack.peek(), false);
												}
											}
										}
									}
								} else {
									// Blank text leaves the number untouched; non-blank text is
									// parsed as given, and malformed text throws
									// NumberFormatException.
									if (!(this.value == null || this.value.trim().equals(""))) {
										if (this.fieldInfo.type.equals(float.class)) {
											this.fieldInfo.field.setFloat(this.stack.peek(), Float.parseFloat(this.value));
										} else {
											this.fieldInfo.field.set(this.stack.peek(), Float.valueOf(this.value));
										}
									}
								}
							} else {
								if (!(this.value == null || this.value.trim().equals(""))) {
									if (this.fieldInfo.type.equals(double.class)) {
										this.fieldInfo.field.setDouble(this.stack.peek(), Double.parseDouble(this.value));
									} else {
										this.fieldInfo.field.set(this.stack.peek(), Double.valueOf(this.value));
									}
								}
							}
						} else {
							if (!(this.value == null || this.value.trim().equals(""))) {
								if (this.fieldInfo.type.equals(long.class)) {
									this.fieldInfo.field.setLong(this.stack.peek(), Long.parseLong(this.value));
								} else {
									this.fieldInfo.field.set(this.stack.peek(), Long.valueOf(this.value));
								}
							}
						}
					} else {
						if (!(this.value == null || this.value.trim().equals(""))) {
							if (this.fieldInfo.type.equals(int.class)) {
								this.fieldInfo.field.setInt(this.stack.peek(), Integer.parseInt(this.value));
							} else {
								this.fieldInfo.field.set(this.stack.peek(), Integer.valueOf(this.value));
							}
						}
					}
				} else if (this.fieldInfo.isObject) {
					// Reached only when the object element had no child elements; the instance is
					// popped and the parent's table is restored.
					this.stack.pop();
					Object preObj = this.stack.peek();
					this.fieldInfos = this.fieldInfoMap.get(preObj.getClass());
				}
			}
		}else if (this.tagNameMap.containsKey(temptag)) {
			Object currentObj = this.stack.peek();
			// An ArrayList on top means the item was a simple value; otherwise the item object is popped
			// and added to the list beneath it.
			if (currentObj.getClass().equals(ArrayList.class)) {
				currentObj.getClass().getMethod(METHOD_ADD, Object.class)
						.invoke(currentObj, toSimpleValue(this.genericType, this.value));
				this.isStringList = false;
			} else {
				currentObj = this.stack.pop();
				Object preObj = this.stack.peek();
				preObj.getClass().getMethod(METHOD_ADD, Object.class)
						.invoke(preObj, currentObj);
			}
		} else {
			// Closing an object or list that had children: it is popped and assigned to the
			// parent's field of the same name. Example: closing user pops the User, restores the
			// parent's table and sets its user field.
			Object currentObj = this.stack.pop();
			Object preObj = this.stack.peek();
			this.fieldInfos = this.fieldInfoMap.get(preObj.getClass());
			this.fieldInfo = this.fieldInfos.get(curTagName);
			if (this.fieldInfo != null) {
				this.fieldInfo.field.setAccessible(true);
				this.fieldInfo.field.set(preObj, currentObj);
			}
		}
		// Clearing these means whitespace between elements, which parseText only keeps while a
		// leaf field is current, is never assigned.
		this.value = null;
		this.fieldInfo = null;
	}

	private void parseText() throws XmlPullParserException {
		// Captures text only while a leaf field is current; surrounding whitespace inside the leaf
		// is kept.
		if (this.fieldInfo != null && this.fieldInfo.isBaseDataType) {
			this.value = this.xmlPullParser.getText();
		}
		//处理tagNameMap中存在的字符串或者基本数据类型数组
		String temptag = this.tagName + this.xmlPullParser.getDepth();
		// During a text event getDepth equals the enclosing element's depth, so this key matches
		// the one registered at its start tag.
		if (this.tagNameMap.containsKey(temptag) && !this.xmlPullParser.isWhitespace() ) {
			this.value = this.xmlPullParser.getText();
			this.isStringList = true;
		}
	}

	/**
	 * 解析
	 * 
	 * @return Response
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws ClassNotFoundException
	 */
	public Response processDocument() throws XmlPullParserException,
			IOException, IllegalArgumentException, SecurityException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, InstantiationException,
			ClassNotFoundException {
		// The factory is static and shared, created lazily once under the class lock and set to be
		// namespace aware.
		if (factory == null) {
			synchronized (XppXmlPullParser.class) {
				if (factory == null) {
					factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
				}
			}
		}
		this.xmlPullParser = factory.newPullParser();
		int eventType;
		// The string is encoded as UTF-8 and the parser is told the same encoding, so the bytes
		// and the declared input encoding agree.
		ByteArrayInputStream bin = new ByteArrayInputStream(
				this.xmlData.getBytes("UTF-8"));
		this.xmlPullParser.setInput(bin, "UTF-8");

		eventType = this.xmlPullParser.getEventType();
		// The first event is START_DOCUMENT; that and any event other than the three handled kinds
		// are skipped.
		do {
			try {
				if (eventType == XmlPullParser.START_TAG) {
					this.parseStartTag();
				} else if (eventType == XmlPullParser.END_TAG) {
					this.parseEndTag();
				} else if (eventType == XmlPullParser.TEXT) {
					this.parseText();
				}
				eventType = this.xmlPullParser.next();
			} catch (Throwable e) {
				// The stream is closed before any failure is rethrown.
				bin.close();
				throw e;
			}
		} while (eventType != XmlPullParser.END_DOCUMENT);
		bin.close();
		return this.response;
	}

	// 此函数适用于格式比较规范的xml，一个类中，同种类型一般只有一族。类之间出现循环引用时，每个类只扫描一次。
	// 同一个类中的字段，不是类，就是java基本数据类型；不会出现这些类型以外的类型，比如字节流，什么的
	// 在这里Field管理的范围被限制为基本数据类型，List<Object>,Object,3个种类，Array不在管理的范围之内
	/**
	 * 初始化Field信息表
	 * 
	 * @param clazz
	 */
	@SuppressWarnings("rawtypes")
	public void putFiledInfo(Class<?> clazz) {
		// A class is scanned once. Its table is stored before its fields are followed, so a type
		// that leads back to itself (Bitmap -> Gainmap -> Bitmap) ends here instead of recursing.
		if (this.fieldInfoMap.containsKey(clazz)) {
			return;
		}
		// getDeclaredFields returns only this class's own fields, so inherited fields never get
		// table entries.
		Field[] fields = clazz.getDeclaredFields();
		HashMap<String, FieldInfo> tmpFieldInfos = new HashMap<String, FieldInfo>();
		this.fieldInfoMap.put(clazz, tmpFieldInfos);
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			// The modifier bits must equal one of the three values exactly, so a field carrying
			// any extra modifier bit is left out.
			if (field.getModifiers() == Modifier.PRIVATE 
					|| field.getModifiers() == MODIFIER
					|| field.getModifiers() == NOTMODIFIER ) {
				FieldInfo tmpFieldInfo = new FieldInfo();
				tmpFieldInfo.field = field;
				tmpFieldInfo.fieldName = field.getName();
				tmpFieldInfo.type = field.getType();
				// The element name is the field name, so XML tags must match Java field names
				// exactly, case included.
				tmpFieldInfo.elementName = field.getName();
				//判断基本数据类型
				if (!isBaseDataType(field.getType())) {
					tmpFieldInfo.isBaseDataType = false;
					if (field.getType().equals(List.class)
							|| field.getType().equals(ArrayList.class)) {
						tmpFieldInfo.isList = true;
						// A raw List field is not a ParameterizedType and fails this cast; the
						// first type argument must itself be a Class.
						ParameterizedType type = (ParameterizedType) field
								.getGenericType(); // 得到的是泛型的具体类
						Type[] types = type.getActualTypeArguments(); // 获取泛型里的参数列表
						tmpFieldInfo.genericType = (Class) types[0];
						if (!isBaseDataType(tmpFieldInfo.genericType)) {
							putFiledInfo(tmpFieldInfo.genericType);
						}
					} else if (field.getType().isArray()) {
						//暂不处理数组形式 统一使用ArrayList形式
						tmpFieldInfo.isArray = true;
					} else {
						// Nested classes are scanned here so their tables exist when parseStartTag
						// switches to them.
						tmpFieldInfo.isObject = true;
						putFiledInfo(tmpFieldInfo.type);
					}
				} else {
					tmpFieldInfo.isBaseDataType = true;
				}
				tmpFieldInfos.put(tmpFieldInfo.elementName, tmpFieldInfo);
			}
		}
	}
	/**
	 * 判断基本数据类型
	 * 
	 * @param clazz
	 * @return
	 */
	private boolean isBaseDataType(Class<?> clazz) {
		//简单数据类型全部在此
		if (clazz.equals(String.class) || clazz.equals(Integer.class)
				|| clazz.equals(Byte.class) || clazz.equals(Long.class)
				|| clazz.equals(Double.class) || clazz.equals(Float.class)
				|| clazz.equals(Character.class) || clazz.equals(Short.class)
				|| clazz.equals(BigDecimal.class)
				|| clazz.equals(BigInteger.class)
				|| clazz.equals(Boolean.class) || clazz.equals(Date.class)
				|| clazz.isPrimitive()
				|| clazz.isEnum()) {
			return true;
		}
		return false;
	}

	/**
	 * Converts list-item text and String or Date leaves. Null type or text returns the text
	 * unchanged, and String falls through to the final return. Boolean is true only for trimmed
	 * "1", Character takes the first character, and malformed numbers throw NumberFormatException.
	 */
	private Object toSimpleValue(Class<?> type, String text) {
		if (type == null || text == null) {
			return text;
		}
		if (type.equals(Integer.class)) {
			return Integer.valueOf(text);
		}
		if (type.equals(Long.class)) {
			return Long.valueOf(text);
		}
		if (type.equals(Double.class)) {
			return Double.valueOf(text);
		}
		if (type.equals(Float.class)) {
			return Float.valueOf(text);
		}
		if (type.equals(Boolean.class)) {
			return Boolean.valueOf(text.trim().equals("1"));
		}
		if (type.equals(Byte.class)) {
			return Byte.valueOf(text);
		}
		if (type.equals(Short.class)) {
			return Short.valueOf(text);
		}
		if (type.equals(Character.class)) {
			return Character.valueOf(text.charAt(0));
		}
		if (type.equals(BigDecimal.class)) {
			return new BigDecimal(text);
		}
		if (type.equals(BigInteger.class)) {
			return new BigInteger(text);
		}
		if (type.equals(Date.class)) {
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(text, new ParsePosition(0));
		}
		return text;
	}
}
