/*
 * Receives a category-list reply that holds a total count as text and a list of Category objects.
 * parseStartTag builds it from XmlPullParser start tags using the base class's xmlDoc stack. The
 * root pushes this object, leaf tags are written into fields of the object on top of the stack,
 * and nested tags push a new object or list for their children. Tag names are looked up as Java
 * field names, so counttotal and categorylist must keep exactly these names.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.utils.TypeConvert;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CategoryListRespData extends BaseRespData implements ResponseEntity
{

    private static final long serialVersionUID = -4450083689324717553L;

    private String counttotal;

    private ArrayList<Category> categorylist;

    
    public String getStrCounttotal()
    {
        return counttotal;
    }

    
    public ArrayList<Category> getArrCategorylist()
    {
        return categorylist;
    }

    
    public void setStrCounttotal(String mStrCounttotal)
    {
        this.counttotal = mStrCounttotal;
    }

    
    public void setArrCategorylist(ArrayList<Category> mArrCategorylist)
    {
        this.categorylist = mArrCategorylist;
    }

    /**
     * A tag name with no matching field makes getDeclaredField throw NoSuchFieldException, which
     * leaves this method. Only fields declared on the top object's own class are found.
     */
    @Override
    protected void parseStartTag(XmlPullParser xpp) throws Exception
    {
        // XmlPullParser gives the root element depth 1.
        if (1 == xpp.getDepth())
        {
            xmlDoc.push((Object)this);
        }
        else
        {
            Field field;
            Class type;
            String ele = xpp.getName();
            
            Object obj = xmlDoc.peek();
            // Inside a list the item tag's name is ignored. A new object of the same class as the
            // list's first element is pushed.
            if (List.class.isAssignableFrom(obj.getClass()))
            {
                //数组元素
                xmlDoc.push(((List)obj).get(0).getClass().newInstance());
            }
            else
            {
                field = obj.getClass().getDeclaredField(ele);
                if (field.getType().isPrimitive()
                        || "java.lang.String".equals(field.getType().getName()))
                {
                    //基本类型
                    type = field.getType();
                    field.setAccessible(true);
                    
                    // Only the tag named type is passed through TypeConvert.parseType before
                    // castValue.
                    if ("type".equals(ele))
                    {
                        field.set(obj, castValue(type, TypeConvert.parseType(xpp.nextText())));
                    }
                    else
                    {
                        field.set(obj, castValue(type, xpp.nextText()));
                    }
                }
                else
                {
                    // Example: a categorylist tag pushes a list seeded with one new Category, so
                    // each item tag beneath it pushes another Category.
                    if (List.class.isAssignableFrom(field.getType()))
                    {
                        //数组
                        ParameterizedType pt = (ParameterizedType)field.getGenericType();
                        Type[] tt = pt.getActualTypeArguments();
                        List ls = new ArrayList();
                        ls.add(((Class)tt[0]).newInstance());
                        xmlDoc.push(ls);
                    }
                    else
                    {
                        xmlDoc.push(field.getType().newInstance());
                    }
                }
            }
        }
    }
    
}
