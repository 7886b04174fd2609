package com.huawei.ott.elife.utils;

import java.lang.reflect.Field;

/**
 * XppXmlPullParser解析时记录的字段信息
 */
public class FieldInfo {

	/** 字段 */
	public Field field = null;

	/** 字段名 */
	public String fieldName = null;

	/** 对应的xml元素名 */
	public String elementName = null;

	/** 字段类型 */
	public Class<?> type = null;

	/** List字段的泛型类型 */
	public Class<?> genericType = null;

	/** 是否基本数据类型 */
	public boolean isBaseDataType = false;

	/** 是否List */
	public boolean isList = false;

	/** 是否数组 */
	public boolean isArray = false;

	/** 是否对象 */
	public boolean isObject = false;

	/** 第一次遇到该元素时的深度，0表示尚未遇到 */
	public int depth = 0;
}
