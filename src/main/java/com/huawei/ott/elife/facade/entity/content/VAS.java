package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Description:VOD VAS product entity class
 */
public class VAS implements Serializable
{
    
    /**
     * Keep this value unchanged while the serialized fields stay compatible, or saved instances
     * will fail to deserialize.
     */
    private static final long serialVersionUID = 4268133908700974518L;
    
    private String name;
    
    private String pid;
    
    private String type;
    
    /**
     * 收费项目ID
     */
    private String id;
    
    /**
     * 收费项目介绍
     */
    private String introduce;
    
    /**
     * 收费项目图片
     */
    private Picture picture;
    
    /**
     * 收费项目图片URL
     */
    private String url;
    
    /**
     * 收费项目分级ID
     */
    private int ratingid;
    
    /**
     * 用户是否订阅
     */
    private int issubscribed;
    
    /**
     * 收费项目开始时间
     */
    private String starttime;
    
    /**
     * 收费项目结束时间
     */
    private String endtime;
    
    /**
     * 转换VOD类型值
     * 
     * @param key
     * @return 属性内容
     */
    private String getTypeValue(String key)
    {
        // Builds a fresh map on every call. Keys match exactly and case-sensitively, so "vod" is
        // not found while "VOD" is.
        HashMap<String, String> contentTypeMap = new HashMap<String, String>();
        
        contentTypeMap.put("VIDEO_VOD", "0");
        contentTypeMap.put("VIDEO_CHANNEL", "1");
        contentTypeMap.put("AUDIO_CHANNEL", "2");
        contentTypeMap.put("AUDIO_VOD", "4");
        contentTypeMap.put("WEB_CHANNEL", "5");
        contentTypeMap.put("VOD", "10");
        contentTypeMap.put("VAS", "100");
        contentTypeMap.put("PROGRAM", "300");
        contentTypeMap.put("TELEPLAY_VOD", "441");
        contentTypeMap.put("CREDIT_VOD", "484");
        contentTypeMap.put("CHANNEL", "529");
        contentTypeMap.put("TVOD", "676");
        contentTypeMap.put("MIX", "9999");
        
        // Returns null for any name not listed above. parseType then treats the input as a number.
        return contentTypeMap.get(key);
    }
    
    /**
     * @return the parent的PID
     * 
     */
    public String getPid()
    {
        return pid;
    }
    
    /**
     * @param pid
     *            the pid to set
     */
    public void setPid(String pid)
    {
        this.pid = pid;
    }
    
    /**
     * @return the id
     */
    public String getStrID()
    {
        return id;
    }
    
    /**
     * @param mStrID
     *            the id to set
     */
    public void setStrID(String mStrID)
    {
        this.id = mStrID;
    }
    
    /**
     * @return the name
     */
    public String getStrName()
    {
        return name;
    }
    
    /**
     * @param mStrName
     *            the name to set
     */
    public void setStrName(String mStrName)
    {
        this.name = mStrName;
    }
    
    /**
     * @return the type
     */
    public String getIntType()
    {
        // Returns the type string exactly as stored, for example "VOD" or "10". No conversion to a
        // code is applied.
        return type;
    }
    
    /**
     * @param mIntType
     *            the type to set
     */
    public void setIntType(String mIntType)
    {
        this.type = mIntType;
    }
    
    /**
     * @return the introduce
     */
    public String getStrIntroduce()
    {
        return introduce;
    }
    
    /**
     * @param mStrIntroduce
     *            the introduce to set
     */
    public void setStrIntroduce(String mStrIntroduce)
    {
        this.introduce = mStrIntroduce;
    }
    
    /**
     * @return the url
     */
    public String getStrUrl()
    {
        return url;
    }
    
    /**
     * @param mStrUrl
     *            the url to set
     */
    public void setStrUrl(String mStrUrl)
    {
        this.url = mStrUrl;
    }
    
    /**
     * @return the ratingid
     */
    public int getIntRatingId()
    {
        return ratingid;
    }
    
    /**
     * @param mIntRatingId
     *            the ratingid to set
     */
    public void setIntRatingId(int mIntRatingId)
    {
        this.ratingid = mIntRatingId;
    }
    
    /**
     * @return the issubscribed
     */
    public int getIntIsSubscribed()
    {
        return issubscribed;
    }
    
    /**
     * @param mIntIsSubscribed
     *            the issubscribed to set
     */
    public void setIntIsSubscribed(int mIntIsSubscribed)
    {
        this.issubscribed = mIntIsSubscribed;
    }
    
    /**
     * @return the picture
     */
    public Picture getPicture()
    {
        return picture;
    }
    
    /**
     * @param mPicture
     *            the picture to set
     */
    public void setPicture(Picture mPicture)
    {
        this.picture = mPicture;
    }
    
    /**
     * @return the starttime
     */
    public String getStrStartTime()
    {
        return starttime;
    }
    
    /**
     * @param mStrStartTime
     *            the starttime to set
     */
    public void setStrStartTime(String mStrStartTime)
    {
        this.starttime = mStrStartTime;
    }
    
    /**
     * @return the endtime
     */
    public String getStrEndTime()
    {
        return endtime;
    }
    
    /**
     * @param mStrEndTime
     *            the endtime to set
     */
    public void setStrEndTime(String mStrEndTime)
    {
        this.endtime = mStrEndTime;
    }
    
    /**
     * 返回VOD类型
     * 
     * @param type
     * @return 属性内容
     */
    private int parseType(String type)
    {
        // -1 stands for an absent type. Listed names map to their code, so "TVOD" gives 676. Any
        // other string must already be an integer, such as "441".
        int intType = -1;
        if (type != null)
        {
            String tempString = getTypeValue(type);
            if (tempString != null)
            {
                intType = Integer.parseInt(tempString);
            }
            else
            {
                // A string that is neither a listed name nor an integer, for example "MOVIE" or
                // "", throws NumberFormatException here.
                intType = Integer.parseInt(type);
            }
        }
        
        return intType;
    }
    
    /**
     * 空构造函数
     */
    public VAS()
    {
    }
    
    /**
     * 参数构造函数
     * 
     * @param paraValueMap
     *            参数集合
     */
    public VAS(HashMap<String, String> paraValueMap)
    {
        this.id = paraValueMap.get("id");
        this.name = paraValueMap.get("name");
        // Type is kept as received. Names such as "VAS" are not turned into codes by this
        // constructor.
        this.type = paraValueMap.get("type");
        this.introduce = paraValueMap.get("introduce");
        this.url = paraValueMap.get("url");
        // A missing ratingid becomes -1. A present but non-numeric or empty value throws
        // NumberFormatException and aborts construction.
        this.ratingid =
            paraValueMap.get("ratingid") == null ? -1 : Integer
                .parseInt(paraValueMap.get("ratingid"));
        // Same rule as ratingid: -1 when the key is absent, an exception when the value is not an
        // integer.
        this.issubscribed =
            paraValueMap.get("issubscribed") == null ? -1 : Integer
                .parseInt(paraValueMap.get("issubscribed"));
        this.starttime = paraValueMap.get("starttime");
        this.endtime = paraValueMap.get("endtime");
    }
}
