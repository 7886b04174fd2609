package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * subscription info class
 */
public class SubscriptionInfo implements Serializable
{
    /**
     * Keep this value unchanged while the serialized fields stay compatible, or stored instances
     * will no longer deserialize.
     */
    private static final long serialVersionUID = -4590332855024616653L;
    
    /**
     * Starts at 1, so a new instance reports not subscribed. Only setSubscriptionState can change
     * it.
     */
    private int subscriptionState = 1;
    
    /**
     * 商品id
     */
    private String id;
    
    /**
     * 商品名称
     */
    private String name;
    
    /**
     * 商品描述
     */
    private String introduce;
    
    /**
     * 点数
     */
    private String price;
    
    /**
     * 订阅商品的起始时间
     */
    private String starttime;
    
    /**
     * 订阅商品的终止时间
     */
    private String endtime;
    
    /**
     * 商品计费模式
     */
    private Integer type;
    
    /**
     * 点播订购时间
     */
    private String ordertime;
    
    /**
     * 订购方式
     */
    private int continueable;
    
    /**
     * productPrice唯一标识
     */
    private String priceobjectid;
    
    /**
     * produtPrice唯一类型
     */
    private Integer priceobjecttype;
    
    /**
     * 订购设备ID号
     */
    private String deviceId;
    
    /**
     * 用户身份ID
     */
    private String userIdentityId;
    
    /**
     * 点播对象ID
     */
    private String contentId;
    
    /**
     * 点播商品类型
     */
    private String contenttype;
    
    /**
     * 点币数额
     */
    private Integer points;
    
    /**
     * 点播对象名称
     */
    private String contentName;
    
    /**
     * 点播商品价格 可能为null
     */
    private String contentprice;
    
    /**
     * 包信息 可能为null
     */
    private Package aPackage;
    
    /**
     * 是否主计费对象
     */
    private boolean isMain;
    
    /**
     * 限制信息
     */
    private String restriction;
    
    /**
     * @return the id
     */
    public String getId()
    {
        // Apart from subscriptionState, no field here has a setter. After plain construction they
        // hold Java defaults (null, 0 or false) unless filled by deserialization.
        return id;
    }
    
    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @return the introduce
     */
    public String getIntroduce()
    {
        return introduce;
    }
    
    /**
     * @return the price
     */
    public String getPrice()
    {
        return price;
    }
    
    /**
     * @return the starttime
     */
    public String getStartTime()
    {
        return starttime;
    }
    
    /**
     * @return the endtime
     */
    public String getEndTime()
    {
        return endtime;
    }
    
    /**
     * @return the type
     */
    public Integer getType()
    {
        return type;
    }
    
    /**
     * @return the ordertime
     */
    public String getOrderTime()
    {
        return ordertime;
    }
    
    /**
     * @return the continueable
     */
    public int getContinueable()
    {
        return continueable;
    }
    
    /**
     * @return the priceobjectid
     */
    public String getPriceObjectId()
    {
        return priceobjectid;
    }
    
    /**
     * @return the priceobjecttype
     */
    public Integer getPriceObjectType()
    {
        return priceobjecttype;
    }
    
    /**
     * @return the deviceId
     */
    public String getDeviceId()
    {
        return deviceId;
    }
    
    /**
     * @return the userIdentityId
     */
    public String getUserIdentityId()
    {
        return userIdentityId;
    }
    
    /**
     * @return the contentId
     */
    public String getContentId()
    {
        return contentId;
    }
    
    /**
     * @return the contenttype
     */
    public String getContentType()
    {
        return contenttype;
    }
    
    /**
     * @return the points
     */
    public Integer getPoints()
    {
        return points;
    }
    
    /**
     * @return the contentName
     */
    public String getContentName()
    {
        return contentName;
    }
    
    /**
     * @return the contentprice
     */
    public String getContentPrice()
    {
        return contentprice;
    }
    
    /**
     * @return the aPackage
     */
    public Package getaPackage()
    {
        return aPackage;
    }
    
    /**
     * @return the isMain
     */
    public boolean isMain()
    {
        return isMain;
    }
    
    /**
     * @return the restriction
     */
    public String getRestriction()
    {
        return restriction;
    }
    
    /**
     * @return the subscriptionState
     */
    public int getIsSubscriptionState()
    {
        // Returns the raw state code. Use isSubscribed for the yes/no answer.
        return subscriptionState;
    }
    
    /**
     * @param subscriptionState
     *            the subscriptionState to set
     */
    public void setSubscriptionState(int subscriptionState)
    {
        // Any int is accepted. Only 0 makes isSubscribed return true.
        this.subscriptionState = subscriptionState;
    }
    
    /**
     * @return true if this subscription is subscribed, otherwise false
     */
    public boolean isSubscribed()
    {
        // Only state 0 counts as subscribed. The default 1 and every other value give false.
        return subscriptionState == 0;
    }
    
}
