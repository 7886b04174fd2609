/*
 * Populates an Entry from an XML stream by reflection: parseSelf drives an XmlPullParser and hands
 * start tags, text and end tags to parseStartTag, parseText and parseEndTag. Each element name is
 * looked up as a declared field of the object built for its parent element, with any namespace
 * prefix joined on by an underscore. A new instance of the field's type, or of the list's element
 * type, is created and filled from the element's attributes via setXmlAttr and castValue. That
 * instance is pushed on the shared xmlDoc stack, text goes into a textval field of the object on
 * top, and each end tag pops it, so XML nesting becomes object nesting.
 */
package com.huawei.ott.elife.facade.entity.atom;

import com.huawei.ott.elife.facade.entity.itv.ItvAttribute;
import com.huawei.ott.elife.facade.entity.itv.ItvBizDomains;
import com.huawei.ott.elife.facade.entity.itv.ItvDevices;
import com.huawei.ott.elife.facade.entity.itv.ItvGift;
import com.huawei.ott.elife.facade.entity.itv.ItvItv;
import com.huawei.ott.elife.facade.entity.itv.ItvPid;
import com.huawei.ott.elife.facade.entity.itv.ItvShare;
import com.huawei.ott.elife.facade.entity.itv.ItvStatistics;
import com.huawei.ott.elife.facade.entity.itv.ItvUid;
import com.huawei.ott.elife.facade.entity.media.MediaContent;
import com.huawei.ott.elife.facade.entity.media.MediaGroup;
import com.huawei.ott.elife.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Entry {
	private Id id;
	private Title title;
	private Content content;
	private Published published;
	private Updated updated;
	private Logo logo;
	/**
	 * Underscored field names are how prefixed elements find their field: an element itv:gift
	 * gives prefix "itv" and name "gift", which parseStartTag joins into "itv_gift".
	 */
	private ItvGift itv_gift;
	private ItvUid itv_uid;
	private ItvDevices itv_devices;
	private ItvItv itv_itv;
	private ItvStatistics itv_statistics;
	private ItvBizDomains itv_bizDomains;
	private ItvShare itv_share;
	private ItvPid itv_pid;
	private MediaGroup media_group;
	private MediaContent media_content;
	/**
	 * List fields collect repeated elements: each category element appends a new Category to this
	 * list rather than replacing an earlier one.
	 */
	private ArrayList<Category> category;
	private ArrayList<Link> link;
	private ArrayList<ItvAttribute> itv_attribute;

	public void setTitle(Title title) {
		this.title = title;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * A null stream does nothing. Every exception is logged and swallowed, so whatever fields were
	 * filled before the failure stay set and the caller gets no signal.
	 */
	public void parseSelf(InputStream xmlStream) {
		if (xmlStream != null) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				// Namespace awareness makes getPrefix return "itv" and getName return "gift" for
				// itv:gift; without it the prefix is null, the name stays "itv:gift", and no
				// prefixed field could match.
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(xmlStream, "UTF-8");

				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// False means the root element is not entry; parsing stops quietly,
						// leaving this object unchanged.
						if (!parseStartTag(xpp)) {
							return;
						}
						break;
					case XmlPullParser.TEXT:
						parseText(xpp);
						break;
					case XmlPullParser.END_TAG:
						parseEndTag(xpp);
						break;
					}
					// next() also yields TEXT events for whitespace between elements, and those
					// reach parseText like real content.
					eventType = xpp.next();
				}
			} catch (XmlPullParserException e) {
				Logger.printException(e);
			} catch (IOException e) {
				Logger.printException(e);
			} catch (Exception e) {
				Logger.printException(e);
			}
		}
	}

	/**
	 * 堆栈用于解析出递归的xml doc 结构
	 */
	protected Stack<Object> xmlDoc = new Stack<Object>();

	protected boolean parseStartTag(XmlPullParser xpp)
			throws XmlPullParserException, SecurityException,
			IllegalArgumentException, IllegalAccessException,
			InstantiationException, IOException {
		// Depth 1 is the root element, which maps to this object itself rather than to a field.
		if (xpp.getDepth() == 1) {
			if ("entry".equals(xpp.getName())) {
				xmlDoc.push(this);
			} else {
				return false;
			}
		} else {

			String prefix = xpp.getPrefix();
			String name = xpp.getName();

			if (prefix != null) {
				name = prefix + "_" + name;
			}

			// The top of the stack is the parent element's object, whose declared fields are
			// searched for this child.
			Object target = xmlDoc.peek();
			Class<?> type = List.class;
			Field field = null;
			try {
				Class<?> targetClass = target.getClass();
				// getDeclaredField sees only fields declared on the exact class, so inherited
				// fields are never matched.
				field = targetClass.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				Logger.printException(e);
				// 未映射的节点压入占位对象，保持与结束标签的出栈对应
				xmlDoc.push(new Object());
				return true;
			}
			// True for the ArrayList fields, since List is assignable from ArrayList; every other
			// field type takes the single-object branch.
			if (type.isAssignableFrom(field.getType())) {
				// The element class comes from the generic parameter, for example ArrayList<Link>
				// gives Link.
				Type[] actualTypeArguments = ((ParameterizedType) field
						.getGenericType()).getActualTypeArguments();
				field.setAccessible(true);
				Object val = field.get(target);
				// The list is created lazily, so it stays null until the first matching element
				// appears.
				if (val == null) {
					val = new ArrayList<Object>();
					field.set(target, val);
				}
				// The new element needs a public no-argument constructor; if newInstance fails,
				// the exception reaches parseSelf, which logs it and ends parsing.
				val = ((Class<?>) actualTypeArguments[0]).newInstance();
				((ArrayList<Object>) field.get(target)).add(val);
				setXmlAttr(xpp, val);
				xmlDoc.push(val);
			} else {
				// A repeated element mapped to a non-list field creates a fresh instance each
				// time, so only the last occurrence survives.
				Object val = field.getType().newInstance();
				field.setAccessible(true);
				field.set(target, val);
				setXmlAttr(xpp, val);
				xmlDoc.push(val);
			}
		}
		return true;
	}

	/**
	 * Attributes follow the same prefix_name rule as elements. Each attribute is handled alone: an
	 * unknown name is logged and skipped, and a bad value does not stop the remaining attributes.
	 */
	private void setXmlAttr(XmlPullParser xpp, Object target) {
		int count = xpp.getAttributeCount();
		Field field = null;
		for (int i = 0; i < count; i++) {
			try {
				String prefix = xpp.getAttributePrefix(i);
				String name = xpp.getAttributeName(i);

				if (prefix != null) {
					name = prefix + "_" + name;
				}

				field = target.getClass().getDeclaredField(name);
				field.setAccessible(true);
				Class<?> type = field.getType();
				// A non-numeric value for an int field makes castValue throw
				// NumberFormatException, a subclass of IllegalArgumentException, which the catch
				// below logs before moving on.
				Object val = castValue(type, xpp.getAttributeValue(i));
				field.set(target, val);
			} catch (SecurityException e) {
				Logger.printException(e);
			} catch (NoSuchFieldException e) {
				Logger.printException(e);
				continue;
			} catch (IllegalArgumentException e) {
				Logger.printException(e);
			} catch (IllegalAccessException e) {
				Logger.printException(e);
			}
		}
	}

	/**
	 * Only objects declaring a String field named textval take text; for containers the lookup
	 * fails and is logged, so whitespace between their children is dropped.
	 */
	private void parseText(XmlPullParser xpp) throws IllegalArgumentException,
			SecurityException, IllegalAccessException {
		Object target = xmlDoc.peek();
		Field field = null;
		try {
			field = target.getClass().getDeclaredField("textval");
			field.setAccessible(true);
			field.set(target, xpp.getText());
		} catch (NoSuchFieldException e) {
			Logger.printException(e);
		}
	}

	/**
	 * Pops unconditionally, keeping the stack balanced with parseStartTag, which pushes a
	 * placeholder even for unmapped elements.
	 */
	protected void parseEndTag(XmlPullParser xpp) throws Exception {
		xmlDoc.pop();
	}

	/**
	 * Converts attribute text by the field's type name. Example: type int with text "42" gives
	 * Integer 42, and boolean with "TRUE" gives true, while any other word gives false. String
	 * fields get the text unchanged, blank text for any other type gives Integer 0, and unlisted
	 * types get the raw string back.
	 */
	protected Object castValue(Class<?> type, String text) {
		Object val = text;
		if ("java.lang.String".equals(type.getName())) {
			val = text;
		} else if ("".equals(text.trim())) {
			return 0;
		} else if ("int".equals(type.getName())) {
			val = Integer.parseInt(text);
		} else if ("long".equals(type.getName())) {
			val = Long.parseLong(text);
		} else if ("double".equals(type.getName())) {
			val = Double.parseDouble(text);
		} else if ("float".equals(type.getName())) {
			val = Float.parseFloat(text);
		} else if ("boolean".equals(type.getName())) {
			val = Boolean.parseBoolean(text);
		}
		return val;
	}

	public Id getId() {
		return id;
	}

	public void setId(Id id) {
		this.id = id;
	}

	public Published getPublished() {
		return published;
	}

	public void setPublished(Published published) {
		this.published = published;
	}

	public Updated getUpdated() {
		return updated;
	}

	public Logo getLogo() {
		return logo;
	}

	public void setLogo(Logo logo) {
		this.logo = logo;
	}

	public void setUpdated(Updated updated) {
		this.updated = updated;
	}

	public ItvGift getItv_gift() {
		return itv_gift;
	}

	public void setItv_gift(ItvGift itv_gift) {
		this.itv_gift = itv_gift;
	}

	public ItvStatistics getItv_statistics() {
		return itv_statistics;
	}

	public void setItv_statistics(ItvStatistics itv_statistics) {
		this.itv_statistics = itv_statistics;
	}

	public ItvBizDomains getItv_bizDomains() {
		return itv_bizDomains;
	}

	public void setItv_bizDomains(ItvBizDomains itv_bizDomains) {
		this.itv_bizDomains = itv_bizDomains;
	}

	public ItvShare getItv_share() {
		return itv_share;
	}

	public void setItv_share(ItvShare itv_share) {
		this.itv_share = itv_share;
	}

	public ItvPid getItv_pid() {
		return itv_pid;
	}

	public void setItv_pid(ItvPid itv_pid) {
		this.itv_pid = itv_pid;
	}

	/**
	 * Null until at least one category element has been parsed.
	 */
	public ArrayList<Category> getCategory() {
		return category;
	}

	public void setCategory(ArrayList<Category> category) {
		this.category = category;
	}

	/**
	 * Null until at least one link element has been parsed.
	 */
	public ArrayList<Link> getLink() {
		return link;
	}

	public void setLink(ArrayList<Link> link) {
		this.link = link;
	}

	public ArrayList<ItvAttribute> getItv_attribute() {
		return itv_attribute;
	}

	public void setItv_attribute(ArrayList<ItvAttribute> itv_attribute) {
		this.itv_attribute = itv_attribute;
	}

	public Title getTitle() {
		return title;
	}

	public Content getContent() {
		return content;
	}

	public ItvUid getItv_uid() {
		return itv_uid;
	}

	public void setItv_uid(ItvUid itv_uid) {
		this.itv_uid = itv_uid;
	}

	public ItvDevices getItv_devices() {
		return itv_devices;
	}

	public void setItv_devices(ItvDevices itv_devices) {
		this.itv_devices = itv_devices;
	}

	public ItvItv getItv_itv() {
		return itv_itv;
	}

	public void setItv_itv(ItvItv itv_itv) {
		this.itv_itv = itv_itv;
	}

	public MediaGroup getMedia_group() {
		return media_group;
	}

	public void setMedia_group(MediaGroup media_group) {
		this.media_group = media_group;
	}

	public MediaContent getMedia_content() {
		return media_content;
	}

	public void setMedia_content(MediaContent media_content) {
		this.media_content = media_content;
	}


}
