/*
 * Describes a purchasable product and its order data, with scalar fields kept as strings, several
 * content arrays, and optional promotion and package objects. An instance is filled either from a
 * string map in the constructor or through the setters. The getters return the stored values
 * without conversion or copying. The promotion list and package are transient, so they are lost
 * when the object is serialized while the rest is kept.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Product implements Serializable
{

    /**
     * Fixed serialization version for reading back stored products.
     */
    private static final long serialVersionUID = -1224563033780509826L;

    private String        id;

    private String        name;

    private String        introduce;

    private String        price;

    private String        starttime;

    private String        endtime;

    private String        point;

    private String        telecompoint;

    private String        servicecode;

    private String        type;

    private String        ordertime;

    private String        continueable;

    private int           mArrContentid[];

    private int           mArrContenttype[];

    private int           mArrPoints[];

    private String        mArrContentname[];

    private String        mArrContentprice[];

    private String        priceobjectid;

    private String        priceobjecttype;

    private String        spacesize;

    private String        deviceId;

    private String        userIdentityId;

    private int           points;

    /**
     * Starts as an empty string, so getInCondition returns "" rather than null until
     * setInCondition is called; the map constructor does not change it.
     */
    private String        inCondition = "";
    
    
    /** 
     * @return Returns the issubscribed.
     */
    public int getIssubscribed() {  
        return issubscribed;
    }

    
    /** 
     * @param issubscribed The issubscribed to set.
     */
    public void setIssubscribed(int issubscribed) {
        this.issubscribed = issubscribed;
    }

    /**
     * Declared after its getter and setter; the map constructor never sets it, so a map-built
     * product holds 0 here until setIssubscribed is called.
     */
    private int           issubscribed;
    
    /**
     * Transient, as is package_, so both are null after deserialization and must be reattached.
     */
    private transient ArrayList<Promotion>   promotionList;
    
    private transient Package      package_; 
    
    private String pid;
	
	private String contentid;
	
	private String contenttype;
	
	private String contentprice;

	
	private int rentPeriod;
	
	public int getRentPeriod() {
		return rentPeriod;
	}

	
	/**
	 * The content getters mix prefixes: getStrContentid and getStrContentprice use Str, while
	 * getContenttype does not.
	 */
	public String getStrContentid()
    {
        return contentid;
    }

    public void setStrContentid(String contentid)
    {
        this.contentid = contentid;
    }

    public String getContenttype()
    {
        return contenttype;
    }

    public void setContenttype(String contenttype)
    {
        this.contenttype = contenttype;
    }

    public String getStrContentprice()
    {
        return contentprice;
    }

    public void setStrContentprice(String contentprice)
    {
        this.contentprice = contentprice;
    }

    /**
     * pid is set only through setPid; the map constructor does not read a pid key.
     */
    public String getPid()
    {
        return pid;
    }

    public void setPid(String pid)
    {
        this.pid = pid;
    }
	
	
	public Product()
    {

    }

    /**
     * Copies each value from the map by key, leaving null for any key that is absent. pid, the
     * content fields, issubscribed, points, rentPeriod and the arrays are not read from the map
     * and keep their defaults. A null map throws NullPointerException.
     */
    public Product(HashMap<String, String> paraValueMap)
    {
        this.id = paraValueMap.get("id");
        this.name = paraValueMap.get("name");
        this.introduce = paraValueMap.get("introduce");
        this.price = paraValueMap.get("price");
        this.starttime = paraValueMap.get("starttime");
        this.endtime = paraValueMap.get("endtime");
        this.point = paraValueMap.get("point");
        this.telecompoint = paraValueMap.get("telecompoint");
        this.servicecode = paraValueMap.get("servicecode");
        this.type = paraValueMap.get("type");
        this.ordertime = paraValueMap.get("ordertime");
        this.continueable = paraValueMap.get("continueable");
        this.priceobjectid = paraValueMap.get("priceobjectId");
        this.priceobjecttype = paraValueMap.get("priceobjecttype");
        this.spacesize = paraValueMap.get("spacesize");
        // The map uses the lower-case keys deviceid and useridentityid for the camel-case fields
        // deviceId and userIdentityId.
        this.deviceId = paraValueMap.get("deviceid");
        this.userIdentityId = paraValueMap.get("useridentityid"); 
    }

    public String getStrId()
    {
        return id;
    }

    public void setStrId(String mStrId)
    {
        this.id = mStrId;
    }

    public String getStrName()
    {
        return name;
    }

    public void setStrName(String mStrName)
    {
        this.name = mStrName;
    }

    public String getStrIntroduce()
    {
        return introduce;
    }

    public void setStrIntroduce(String mStrIntroduce)
    {
        this.introduce = mStrIntroduce;
    }

    public String getStrPrice()
    {
        return price;
    }

    public void setStrPrice(String mStrPrice)
    {
        this.price = mStrPrice;
    }

    public String getStrStarttime()
    {
        return starttime;
    }

    public void setStrStarttime(String mStrStarttime)
    {
        this.starttime = mStrStarttime;
    }

    public String getStrEndtime()
    {
        return endtime;
    }

    public void setStrEndtime(String mStrEndtime)
    {
        this.endtime = mStrEndtime;
    }

    public String getStrPoint()
    {
        return point;
    }

    public void setStrPoint(String mStrPoint)
    {
        this.point = mStrPoint;
    }

    public String getStrTelecompoint()
    {
        return telecompoint;
    }

    public void setStrTelecompoint(String mStrTelecompoint)
    {
        this.telecompoint = mStrTelecompoint;
    }

    public String getStrServicecode()
    {
        return servicecode;
    }

    public void setStrServicecode(String mStrServicecode)
    {
        this.servicecode = mStrServicecode;
    }

    public String getStrType()
    {
        return type;
    }

    public void setStrType(String mStrType)
    {
        this.type = mStrType;
    }

    public String getStrOrdertime()
    {
        return ordertime;
    }

    public void setStrOrdertime(String mStrOrdertime)
    {
        this.ordertime = mStrOrdertime;
    }

    public String getStrContinueable()
    {
        return continueable;
    }

    public void setStrContinueable(String mStrContinueable)
    {
        this.continueable = mStrContinueable;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are visible
     * through the product.
     */
    public int[] getArrContentid()
    {
        return mArrContentid;
    }

    /**
     * Keeps the caller's array reference rather than a copy; passing null clears the field.
     */
    public void setArrContentid(int mArrContentid[])
    {
        this.mArrContentid = mArrContentid;
    }

    public int[] getArrContenttype()
    {
        return mArrContenttype;
    }

    public void setArrContenttype(int mArrContenttype[])
    {
        this.mArrContenttype = mArrContenttype;
    }

    public int[] getArrPoints()
    {
        return mArrPoints;
    }

    public void setArrPoints(int mArrPoints[])
    {
        this.mArrPoints = mArrPoints;
    }

    public String[] getArrContentname()
    {
        return mArrContentname;
    }

    public void setArrContentname(String mArrContentname[])
    {
        this.mArrContentname = mArrContentname;
    }

    public String[] getArrContentprice()
    {
        return mArrContentprice;
    }

    public void setArrContentprice(String mArrContentprice[])
    {
        this.mArrContentprice = mArrContentprice;
    }

    /**
     * Holds the value read from the priceobjectId map key.
     */
    public String getStrPriceObjectId()
    {
        return priceobjectid;
    }

    public void setStrPriceObjectId(String mStrPriceObjectId)
    {
        this.priceobjectid = mStrPriceObjectId;
    }

    public String getStrPriceObjectType()
    {
        return priceobjecttype;
    }

    public void setStrPriceObjectType(String mStrPriceObjectType)
    {
        this.priceobjecttype = mStrPriceObjectType;
    }

    public String getStrSpaceSize()
    {
        return spacesize;
    }

    public void setStrSpaceSize(String mStrSpaceSize)
    {
        this.spacesize = mStrSpaceSize;
    }

    public String getStrDeviceId()
    {
        return deviceId;
    }

    public void setStrDeviceId(String mStrDeviceId)
    {
        this.deviceId = mStrDeviceId;
    }

    public String getStrUserIdentityId()
    {
        return userIdentityId;
    }

    public void setStrUserIdentityId(String mStrUserIdentityId)
    {
        this.userIdentityId = mStrUserIdentityId;
    }

   
    /**
     * Returns the live list, so adding to it changes the product; it is null after deserialization
     * because the field is transient.
     */
    public ArrayList<Promotion> getArrPromotionList()
    {
        return promotionList;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public void setArrPromotionList(ArrayList<Promotion> mArrPromotionList)
    {
        this.promotionList = mArrPromotionList;
    }

   

    public String getInCondition()
    {
        return inCondition;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getInCondition then returns null.
     */
    public void setInCondition(String inCondition)
    {
        this.inCondition = inCondition;
    }

    
}
