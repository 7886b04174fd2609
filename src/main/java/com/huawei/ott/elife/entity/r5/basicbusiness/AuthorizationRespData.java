/*
 * Models an authorization response and fills itself from XML by reflection. parseStartTag and
 * parseEndTag keep a stack in xmlDoc and map each element name onto a declared field of the object
 * on top of it. Plain values are set as soon as the start tag is read. Nested objects and lists
 * are pushed at the start tag and attached to their parent at the end tag. After a successful
 * parse, onParseCompleted turns the start, end and order times of every product in the three lists
 * from UTC into local time.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.utils.DateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AuthorizationRespData extends BaseRespData implements ResponseEntity {

    private static final long serialVersionUID = 3341890850899822729L;

    private String pid;


    /**
     * Field names here must equal the XML element names, because both parse methods look them up
     * with getDeclaredField. If a field is renamed, the lookup for that element throws
     * NoSuchFieldException.
     */
    String retcode; // 返回码

    String retmsg; // 返回码描述

    String point; // 剩余点值

    String telecompoint; // 运营商点值

    ArrayList<Product> monthlist; // 包周期产品列表

    ArrayList<Product> timelist; // 计时/计次产品列表

    ArrayList<Product> preorderlist; // 预订购的产品列表

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStrRetcode() {

        return retcode;
    }

    public void setStrRetcode(String mStrRetcode) {

        this.retcode = mStrRetcode;
    }

    public String getStrRetmsg() {

        return retmsg;
    }

    public void setStrRetmsg(String mStrRetmsg) {

        this.retmsg = mStrRetmsg;
    }

    public String getStrPoint() {

        return point;
    }

    public void setStrPoint(String mStrPoint) {

        this.point = mStrPoint;
    }

    public String getStrTelecompoint() {

        return telecompoint;
    }

    public void setStrTelecompoint(String mStrTelecompoint) {

        this.telecompoint = mStrTelecompoint;
    }

    public ArrayList<Product> getMonthList() {

        return monthlist;
    }

    public void setMonthList(ArrayList<Product> mMonthList) {

        this.monthlist = mMonthList;
    }

    public ArrayList<Product> getTimeList() {

        return timelist;
    }

    public void setTimeList(ArrayList<Product> mTimeList) {

        this.timelist = mTimeList;
    }

    public ArrayList<Product> getPreorderList() {

        return preorderlist;
    }

    public void setPreorderList(ArrayList<Product> mPreorderList) {

        this.preorderlist = mPreorderList;
    }

    @Override
    protected void parseStartTag(XmlPullParser xpp)
            throws Exception {

        // The root element is at depth 1. The response object itself goes to the bottom of the
        // stack, so its fields receive the top-level children.
        if (xpp.getDepth() == 1) {

            this.xmlDoc.push(this);
        }
        else {

            String ele = xpp.getName();
            Class<List> c = List.class;
            // Inside a list, the child's tag name is not checked. Instead, a new instance of the
            // class of the list's first entry is pushed; that entry is the prototype added when
            // the list was opened.
            Object obj = xmlDoc.peek();
            if (c.isAssignableFrom(obj.getClass())) {

                xmlDoc.push(((List) obj).get(0).getClass().newInstance());
            }
            else {

                Field field;
                // package is a Java keyword, so that element maps to a field named package_.
                if ("package".equals(ele)) {

                    field = obj.getClass().getDeclaredField("package_");
                }
                else {

                    field = obj.getClass().getDeclaredField(ele);
                }

                final Field field1 = field;
                AccessController.doPrivileged(new PrivilegedAction<Void>() {

                    @Override
                    public Void run() {

                        field1.setAccessible(true);
                        return null;
                    }
                });

                // Primitive and String fields take the element's text at once, converted by
                // castValue. Wrapper types such as Integer fall through to the object branch.
                if (field.getType().isPrimitive()
                        || "java.lang.String".equals(field.getType().getName())) {

                    Class type = field.getType();
                    field.set(obj, castValue(type, xpp.nextText()));
                }
                else {

                    // A list field gets a fresh ArrayList holding one instance of its element
                    // type, taken from the generic type argument. That instance only tells later
                    // start tags which class to create, and it is removed at the end tag. The
                    // field must be declared with a type argument, or the cast to
                    // ParameterizedType fails.
                    if (List.class.isAssignableFrom(field.getType())) {

                        ParameterizedType pt = (ParameterizedType) field.getGenericType();
                        Type[] tt = pt.getActualTypeArguments();
                        List ls = new ArrayList();
                        ls.add(((Class) tt[0]).newInstance());
                        this.xmlDoc.push(ls);
                    }
                    else {

                        // Any other field type is created with its no-argument constructor and
                        // pushed, so its own children are set on it.
                        this.xmlDoc.push(field.getType().newInstance());
                    }
                }
            }
        }

    }

    @Override
    protected void parseEndTag(XmlPullParser xpp)
            throws Exception {

        if (xpp.getDepth() == 1) {

            // Popping the root leaves the stack as it was before parsing began.
            this.xmlDoc.pop();
        }
        else {

            String ele = xpp.getName();
            // Worked example for monthlist holding one child x. The monthlist start pushes
            // [proto], and the x start pushes p1. The x end pops p1 and appends it, giving [proto,
            // p1]. The monthlist end pops the list, drops proto to leave [p1], and stores it in
            // this.monthlist.
            Object child = this.xmlDoc.pop();
            Object obj = xmlDoc.peek();
            if (List.class.isAssignableFrom(child.getClass())) {

                ((ArrayList) child).remove(0);
            }

            if (List.class.isAssignableFrom(obj.getClass())) {

                ((ArrayList) obj).add(child);
            }
            else {

                Field field;
                if ("package".equals(ele)) {

                    field = obj.getClass().getDeclaredField("package_");
                }
                else {

                    field = obj.getClass().getDeclaredField(ele);
                }

                final Field field1 = field;
                AccessController.doPrivileged(new PrivilegedAction<Void>() {

                    @Override
                    public Void run() {

                        field1.setAccessible(true);
                        return null;
                    }
                });
                // The finished child is assigned to the parent's field named after the closing
                // element and replaces any earlier value. A repeated element that is not in a list
                // therefore keeps only the last one.
                field.set(obj, child);
            }
        }
    }

    @Override
    public void onParseCompleted(boolean isSuccessful) {

        // Times are converted only after a successful parse. Lists missing from the response stay
        // null and are skipped.
        if (isSuccessful) {

            if (monthlist != null) {
                for (int i = 0; i < monthlist.size(); i++) {
                    Product item = monthlist.get(i);
                    item.setStrStarttime(DateUtil.convertUTCToLocal(item
                            .getStrStarttime()));
                    item.setStrEndtime(DateUtil.convertUTCToLocal(item.getStrEndtime()));
                    item.setStrOrdertime(DateUtil.convertUTCToLocal(item
                            .getStrOrdertime()));
                }
            }

            if (timelist != null) {
                for (int i = 0; i < timelist.size(); i++) {
                    Product item = timelist.get(i);
                    item.setStrStarttime(DateUtil.convertUTCToLocal(item
                            .getStrStarttime()));
                    item.setStrEndtime(DateUtil.convertUTCToLocal(item.getStrEndtime()));
                    item.setStrOrdertime(DateUtil.convertUTCToLocal(item
                            .getStrOrdertime()));
                }
            }

            if (preorderlist != null) {
                for (int i = 0; i < preorderlist.size(); i++) {
                    Product item = preorderlist.get(i);
                    item.setStrStarttime(DateUtil.convertUTCToLocal(item
                            .getStrStarttime()));
                    item.setStrEndtime(DateUtil.convertUTCToLocal(item.getStrEndtime()));
                    item.setStrOrdertime(DateUtil.convertUTCToLocal(item
                            .getStrOrdertime()));
                }
            }

        }

    }
}
