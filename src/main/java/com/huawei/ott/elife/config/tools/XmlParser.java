/*
 * Fills a bean from an XML stream by reflection: parseXml builds a DOM and hands the root element
 * to fill, which creates the bean and sets each field whose name matches a child element, found
 * through findField. String, int, long and boolean fields take the child's trimmed text; any other
 * field type recurses into that child.
 */
package com.huawei.ott.elife.config.tools;

import com.huawei.ott.elife.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 把 XML 文档读成 xmlbeans 对象：根节点对应给定的类，每个子节点对应同名的字段。 字段是 String (或基本类型) 时取节点的文本，
 * 否则按字段的类型递归读取。 没有同名字段的节点被忽略。
 */
public final class XmlParser {

	private static final String TAG = "XmlParser";

	private XmlParser() {
	}

	/**
	 * Returns null when the document is not well-formed or the class cannot be filled.
	 */
	public static Object parseXml(Class<?> clazz, InputStream is) throws IOException {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// With DOCTYPE disallowed, any document that declares one fails in parse and yields
			// null.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			return fill(clazz, doc.getDocumentElement());
		} catch (IOException e) {
			// Stream failures reach the caller; all other failures are logged and give null.
			throw e;
		} catch (Exception e) {
			Logger.printException(TAG, e);
			return null;
		}
	}

	private static Object fill(Class<?> clazz, Element element) throws Exception {
		// Needs an accessible no-argument constructor, otherwise the exception ends the whole
		// parse with null.
		Object bean = clazz.newInstance();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Field field = findField(clazz, child.getNodeName());
			if (field == null) {
				continue;
			}
			field.setAccessible(true);
			Class<?> type = field.getType();
			String text = child.getTextContent().trim();
			if (type == String.class) {
				field.set(bean, text);
			} else if (type == int.class || type == Integer.class) {
				// Non-numeric or empty text throws NumberFormatException, so the whole result
				// becomes null; " 42 " becomes 42 after the trim.
				field.set(bean, Integer.valueOf(text));
			} else if (type == long.class || type == Long.class) {
				field.set(bean, Long.valueOf(text));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(bean, Boolean.valueOf(text));
			} else {
				field.set(bean, fill(type, (Element) child));
			}
		}
		return bean;
	}

	private static Field findField(Class<?> clazz, String name) {
		// Walks up to, but not into, Object, so inherited fields match too; a null result means
		// the node is ignored.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		return null;
	}
}
