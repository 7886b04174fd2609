/*
 * Holds a content-list query response that fills itself from XML by reflection. For the root
 * element, parseStartTag pushes this object onto the xmlDoc stack. For each nested start tag, it
 * looks up the field, on the object at the top of the stack, whose declared name equals the tag.
 * String and primitive fields are set straight from the element text. List fields push a
 * one-element sample list, and any other field type pushes a fresh instance. Because matching is
 * by field name, renaming a field such as counttotal or contentlist changes which tag fills it.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class QueryMyContentResp extends BaseRespData implements  ResponseEntity {
    private static final long serialVersionUID = 423161745482735776L;
    private String pid;
    private String counttotal;
    /**
     * Filled through the List branch of parseStartTag, which reads Content as the element class
     * from this generic declaration.
     */
    private java.util.ArrayList<com.huawei.ott.elife.facade.entity.content.Content> contentlist;
    private String starttime;
    private String endtime;
    private String serstarttime;
    private String serendtime;
    private String businesstype;

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getmStrCounttotal() {
        return counttotal;
    }

    public java.util.ArrayList<com.huawei.ott.elife.facade.entity.content.Content> getmArrContentlist() {
        return contentlist;
    }

    public String getmStrStarttime() {
        return starttime;
    }

    public String getmStrEndtime() {
        return endtime;
    }

    public String getmStrSerstarttime() {
        return serstarttime;
    }

    public String getmStrSerendtime() {
        return serendtime;
    }

    public String getmStrBusinesstype() {
        return businesstype;
    }

    public void setmStrCounttotal(String mStrCounttotal) {
        this.counttotal = mStrCounttotal;
    }

    public void setmArrContentlist(java.util.ArrayList<com.huawei.ott.elife.facade.entity.content.Content> mArrContentlist) {
        this.contentlist = mArrContentlist;
    }

    public void setmStrStarttime(String mStrStarttime) {
        this.starttime = mStrStarttime;
    }

    public void setmStrEndtime(String mStrEndtime) {
        this.endtime = mStrEndtime;
    }

    public void setmStrSerstarttime(String mStrSerstarttime) {
        this.serstarttime = mStrSerstarttime;
    }

    public void setmStrSerendtime(String mStrSerendtime) {
        this.serendtime = mStrSerendtime;
    }

    public void setmStrBusinesstype(String mStrBusinesstype) {
        this.businesstype = mStrBusinesstype;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseStartTag(XmlPullParser xpp) throws Exception {

        // Depth 1 is the root element, so this response sits at the bottom of the stack under
        // every nested object.
        if (xpp.getDepth() == 1) {
            xmlDoc.push(this);
        } else {
            String ele = xpp.getName();

            Object obj = xmlDoc.peek();

            // A list on top means the tag is one entry of it. The pushed object is a new instance
            // of the class of the list's first item, whatever the tag is called.
            if (java.util.List.class.isAssignableFrom(obj.getClass())) {
                // a list on the stack stands for its element type
                xmlDoc.push(((java.util.List<Object>) obj).get(0).getClass()
                        .newInstance());
            } else {
                // getDeclaredField sees only fields declared in that exact class, not inherited
                // ones. An unknown tag raises NoSuchFieldException, which leaves this method
                // because it throws Exception.
                Field field = obj.getClass().getDeclaredField(ele);
                // Leaves push nothing: nextText reads the element's text and moves the parser to
                // its end tag.
                if (field.getType().isPrimitive()
                        || "java.lang.String".equals(field.getType().getName())) {
                    Class<?> type = field.getType();
                    field.setAccessible(true);

                    // Only a tag literally named type passes through TypeConvert.parseType before
                    // castValue. Every other leaf gets the raw text.
                    if ("type".equals(ele)) {
                        field.set(obj,
                                castValue(type, TypeConvert.parseType(xpp.nextText())));
                    } else {
                    	field.set(obj, castValue(type, xpp.nextText()));
                    }

                } else if (java.util.List.class.isAssignableFrom(field.getType())) {
                    // Assumes the first type argument is a plain class. For example,
                    // ArrayList<Content> yields Content, while a nested generic argument would
                    // fail the Class cast.
                    java.lang.reflect.ParameterizedType pt = (java.lang.reflect.ParameterizedType) field.getGenericType();
                    Type[] tt = pt.getActualTypeArguments();
                    java.util.List<Object> ls = new java.util.ArrayList<Object>();
                    // The single new instance lets the list branch above learn the element class
                    // later through get(0).
                    ls.add(((Class<?>) tt[0]).newInstance());
                    xmlDoc.push(ls);
                } else {
                    // Uses the field type's no-argument constructor, so every nested entity class
                    // needs one that is accessible.
                    xmlDoc.push(field.getType().newInstance());
                }

            }
        }
    }
}
