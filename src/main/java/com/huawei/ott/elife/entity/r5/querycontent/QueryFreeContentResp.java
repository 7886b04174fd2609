/*
 * Holds the free content list of one product package and fills itself from XML through a
 * reflection-driven pull parse. parseStartTag runs once per start tag and keeps the object being
 * filled on top of the inherited xmlDoc stack. The root pushes this object, leaf elements are
 * written straight into the field of the same name, and list or object elements push a fresh
 * holder. After parsing, onParseCompleted passes the four time fields of every Content in
 * contentlist through DateUtil.convertUTCToLocal.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * response:: 获取免费内容列表
 *
 */
public class QueryFreeContentResp extends BaseRespData implements ResponseEntity {

    private static final long serialVersionUID = 1L;

    // 产品包Id
    private String pid;

    private String counttotal;

    /**
     * Filled from an element named contentlist; the element name must equal this field name,
     * because parseStartTag looks fields up by element name.
     */
    private ArrayList<Content> contentlist;

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCounttotal() {
        return counttotal;
    }

    public void setCounttotal(String counttotal) {
        this.counttotal = counttotal;
    }

    public ArrayList<Content> getmArrContentlist() {
        return contentlist;
    }

    public void setmArrContentlist(ArrayList<Content> mArrContentlist) {
        this.contentlist = mArrContentlist;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void parseStartTag(XmlPullParser xpp) throws Exception {
        // Depth 1 is the root element, so this object becomes the bottom of the stack and receives
        // the top-level child elements.
        if (xpp.getDepth() == 1) {
            xmlDoc.push(this);
        } else {
            String ele = xpp.getName();
            Class<List> c = List.class;
            Object obj = xmlDoc.peek();
            // A list on top means the element is one entry of that list. The entry is built from
            // the class of the template element at index 0, placed there when the list was pushed,
            // so that class needs an accessible no-arg constructor.
            if (c.isAssignableFrom(obj.getClass())) {
                // if it is a list
                xmlDoc.push(((List) obj).get(0).getClass().newInstance());
            } else {
                // if it is Object
                Field field = obj.getClass().getDeclaredField(ele);
                // if it is primitive or String type
                if (field.getType().isPrimitive() || "java.lang.String".equals(field.getType().getName())) {
                    // getDeclaredField sees only fields declared on the top object's own class,
                    // not inherited ones, and an element with no such field throws
                    // NoSuchFieldException out of this method.
                    Class type = field.getType();
                    field.setAccessible(true);
                    // nextText reads the element's text and moves to its end tag, so a leaf pushes
                    // nothing. The type element goes through TypeConvert.parseType first, and
                    // every other leaf is converted from the raw text by castValue.
                    if ("type".equals(ele)) {
                        field.set(obj, castValue(type, TypeConvert.parseType(xpp.nextText())));
                    } else {
                        field.set(obj, castValue(type, xpp.nextText()));
                    }

                } else if (List.class.isAssignableFrom(field.getType())) {
                    // The entry class is read from the field's generic type argument, such as
                    // Content in ArrayList<Content>. One instance is stored in the new list as the
                    // template read back by the list branch above.
                    Type[] tt = ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
                    List ls = new ArrayList();
                    ls.add(((Class) tt[0]).newInstance());
                    xmlDoc.push(ls);
                } else {
                    // Any other field type is pushed as a new, empty instance, so its own child
                    // elements are written into it.
                    xmlDoc.push(field.getType().newInstance());
                }
            }

        }
    }

    @Override
    public void onParseCompleted(boolean success) {
        // Skipped after a failed parse or when no contentlist came back; each entry's start, end,
        // service start and service end times are replaced in place.
        if(success && contentlist != null) {
            for(int i=0; i<contentlist.size(); i++) {
                Content content = contentlist.get(i);
                content.setmStrStarttime(DateUtil.convertUTCToLocal(content.getmStrStarttime()));
                content.setmStrEndtime(DateUtil.convertUTCToLocal(content.getmStrEndtime()));
                content.setmSerstartTime(DateUtil.convertUTCToLocal(content.getmSerstartTime()));
                content.setmSerendTime(DateUtil.convertUTCToLocal(content.getmSerendTime()));
            }
        }
    }
}
