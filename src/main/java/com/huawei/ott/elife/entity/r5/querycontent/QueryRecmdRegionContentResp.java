/*
 * Holds the programs of a recommendation region for one product package and fills itself from XML
 * with the same reflection-driven stack parse as QueryFreeContentResp. parseStartTag keeps the
 * object being filled on top of the inherited xmlDoc stack. After a successful parse,
 * onParseCompleted passes each Content's four time fields through DateUtil.convertUTCToLocal, and
 * getContentList hands the entries out as MediaInterface.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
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
 * response:: 前推区域内的节目列表
 *
 */
public class QueryRecmdRegionContentResp extends BaseRespData implements ResponseEntity {
    private static final long serialVersionUID = 8603370773867733103L;

    private String pid;

    /**
     * Filled from an element named contentlist; renaming this field breaks the element-to-field
     * lookup in parseStartTag.
     */
    private ArrayList<Content> contentlist;

    /**
     * Builds a new list on each call, or returns null when nothing was parsed. Adding or removing
     * items on the result leaves this response unchanged, but the Content objects are the same
     * ones, so edits to an entry show here too.
     */
    public ArrayList<MediaInterface> getContentList() {
        ArrayList<MediaInterface> list;
        if(contentlist == null) {
            list = null;
        } else{
            list = new ArrayList<MediaInterface>();
            for( Content v : contentlist) {
                list.add(v);
            }
        }
        return list;
    }

    public void setContentList(ArrayList<Content> contentList) {
        this.contentlist = contentList;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void parseStartTag(XmlPullParser xpp) throws Exception {
        if (xpp.getDepth() == 1) {
            xmlDoc.push(this);
        } else {
            String ele = xpp.getName();
            Class<List> c = List.class;
            Object obj = xmlDoc.peek();
            // A list on top makes the element one of its entries, built from the class of the
            // template stored at index 0.
            if (c.isAssignableFrom(obj.getClass())) {
                // if it is a list
                xmlDoc.push(((List) obj).get(0).getClass().newInstance());
            } else {
                // if it is Object
                Field field = obj.getClass().getDeclaredField(ele);
                // if it is primitive or String type
                if (field.getType().isPrimitive() || "java.lang.String".equals(field.getType().getName())) {
                    // Only fields declared directly on the top object's class match. nextText
                    // consumes the leaf up to its end tag, and the type element passes through
                    // TypeConvert.parseType before castValue.
                    Class type = field.getType();
                    field.setAccessible(true);
                    if ("type".equals(ele)) {
                        field.set(obj, castValue(type, TypeConvert.parseType(xpp.nextText())));
                    } else {
                        field.set(obj, castValue(type, xpp.nextText()));
                    }

                } else if (List.class.isAssignableFrom(field.getType())) {
                    // The entry class comes from the field's generic type argument; one instance
                    // is stored as the template for later entries.
                    Type[] tt = ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
                    List ls = new ArrayList();
                    ls.add(((Class) tt[0]).newInstance());
                    xmlDoc.push(ls);
                } else {
                    // Other field types are pushed as empty instances that collect their own child
                    // elements.
                    xmlDoc.push(field.getType().newInstance());
                }
            }

        }
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void onParseCompleted(boolean success) {
        // Converts only after a successful parse with contentlist present; an empty list leaves
        // nothing to change.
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
