/*
 * Holds one live channel's data as a Serializable bean, filled either field by field through
 * setters or in one step from a string-to-string map by the map constructor. That constructor
 * copies string values straight in and parses numeric ones with Integer.parseInt, using -1 when a
 * key is absent. It also passes the channel type through parseType and getTypeValue, which turn
 * known type names into numeric code strings. Many fields have two interchangeable accessor pairs,
 * such as getmStrName and getStrName, that read and write the same field. The three transient
 * fields, the logo, picture and poster bitmap, are not written by Java serialization and come back
 * null after deserialization.
 */
package com.huawei.ott.elife.facade.entity.content;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 直播频道实体类
 * 
 */
public class Channel implements Serializable
{
    /**
     * Fixed at 1L; changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * id
     */
    private String id;
    
    /**
     * 名称
     */
    private String name;
    
    /**
     * 类型
     */
    private String type;
    
    /**
     * 简介
     */
    private String introduce;
    
    /**
     * 预览开关
     */
    private int previewenable;
    
    /**
     * 预览时长
     */
    private int previewlength;
    
    /**
     * 预览次数
     */
    private int previewcount;
    
    /**
     * 主流节目源
     */
    private String multicastsourceip;
    
    /**
     * PIP码流
     */
    private int haspip;
    
    /**
     * 小窗口频道地址
     */
    private String pipmulticastip;
    
    /**
     * 小窗口频道端口
     */
    private int pipmulticastport;
    
    /**
     * 小窗口源地址
     */
    private String pipmulticastsourceip;
    
    /**
     * PIP码流FCC开关
     */
    private int pipfccenable;
    
    /**
     * 视频节目状态
     */
    private int status;
    
    /**
     * 频道号
     */
    private int channo;
    
    /**
     * 主流码流FCC开关
     */
    private int fccenable;
    
    /**
     * 是否是加密业务
     */
    private int encrypt;
    
    /**
     * 码流
     */
    private int bitrate;
    
    /**
     * 播放地址
     */
    private String playurl;
    
    /**
     * 是否是高清(0:否,1:是)
     */
    private int definition;
    
    /**
     * 是否是支持CPVR(录制到机顶盒)(0:否,1:是)
     */
    private int iscpvr;
    
    /**
     * 是否是支持PLTV(0:否,1:是)
     */
    private int ispltv;
    
    /**
     * 时移长度
     */
    private int pltvlength;
    
    /**
     * 是否是支持TVOD(0:否,1:是)
     */
    private int istvod;
    
    /**
     * 是否是本地存储时移(0:否,1:是)
     */
    private int islocaltimeshift;
    
    /**
     * 是否被收藏
     */
    private int isfavorited;
    
    /**
     * 家长控制等级
     */
    private int ratingid;
    
    /**
     * 是否是已订购
     */
    private int issubscribed;
    
    /**
     * 是否是PPV(0:否;1:是)
     */
    private int isppv;
    
    /**
     * CPVR是否已订购
     */
    private int cpvrsubscribed;
    
    /**
     * 录制时长
     */
    private int recordlength;
    
    /**
     * 频道台标
     */
    private transient ChannelLogo logo;
    
    /**
     * Transient like the logo, so a deserialized Channel has no Picture until setPicture or
     * setmPicture is called again; the map constructor never fills it.
     */
    private transient Picture picture;
    
    /**
     * Bitmap is not Serializable, so this field must stay transient; without that, writing a
     * Channel with a bitmap set through an ObjectOutputStream would throw
     * NotSerializableException.
     */
    private transient Bitmap mPostImage;// 频道回顾海报图
    
    /**
     * Not transient, so the current PlayBill is included when a Channel is serialized; it is set
     * only through setmCurrentPlayBill.
     */
    private PlayBill mCurrentPlayBill;
    
    /**
     * Kept apart from the logo object: the map constructor fills neither, and this URL is read and
     * written only through getmLogoUrl and setmLogoUrl.
     */
    private String mLogoUrl; // 台标URL
    
    /**
     * Set only through setPid; it stays null for a Channel built from a map.
     */
    private String pid; // 当前播放节目pid
    
    /**
     * Copied unchanged from the slstype map key, null when absent; unlike type it is not
     * translated.
     */
    private String slstype;
    
    /**
     * PLTV是否已订购
     */
    private int pltvsubscribed;
    
    /**
     * 是否本地存储时移是否已订购
     */
    private int localtimeshiftsubscribed;
    
    /**
     * TVOD是否已订购
     */
    private int tvodsubscribed;
    
    /**
     * PIP码流码率
     */
    private int pipbitrate;
    
    /**
     * 是否支持HDCP加密
     */
    private String HDCPEnable;
    
    /**
     * 频道的语言
     */
    private String languages;
    
    /**
     * Not read from the map; it stays null until setTimeShiftUrl is called.
     */
    private String timeShiftUrl; //时移地址
    
    /**
     * Separate from id: getCid and setCid use this field, while getmStrId and getStrId return id.
     */
    private String cid;
    
    /**
     * The setter stores the caller's list reference itself, so later changes to that list are seen
     * through getDeviceGroups, and null is accepted.
     */
    private ArrayList<DeviceGroup> deviceGroups;
    
    /**
     * Read and written through getIntCGMSA and setIntCGMSA; the map constructor leaves it at 0.
     */
    private int CGMSA;
    
    /**
     * Read and written through getIntBTVType and setIntBTVType; the map constructor leaves it at
     * 0.
     */
    private int BTVType;
    
    private int fileFormat;
    
    private int statictimes;
    
    private String supportTerminal;
    
    private String price;
    
    private int macrovision;
    
    private int averagescore;
    
    private String groupBuffer;
    
    /**
     * Exposed through getNpvrlength and setNpvrlength; unlike the parsed numeric fields it stays
     * 0, not -1, when built from a map.
     */
    private int npvrlength;
    
    private int npvrsubscribed;
    
    private DVBInfo dvbInfo;
    
    private String mediaid;
    
    /**
     * Paired with mCurrentPlayBill and, like it, not transient; set only through setmNextPlayBill.
     */
    private PlayBill mNextPlayBill;// 频道的下一个节目
    
    /**
     * 是否有NPVR:0-没有 1-有
     */
    private int isnpvr;
    
    public String getGroupBuffer()
    {
        return groupBuffer;
    }
    
    /**
     * groupBuffer is not read from the map; it stays null unless set here.
     */
    public void setGroupBuffer(String groupBuffer)
    {
        this.groupBuffer = groupBuffer;
    }
    
    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this Channel's
     * list.
     */
    public ArrayList<DeviceGroup> getDeviceGroups()
    {
        return deviceGroups;
    }
    
    public void setDeviceGroups(ArrayList<DeviceGroup> deviceGroups)
    {
        this.deviceGroups = deviceGroups;
    }
    
    public String getmLogoUrl()
    {
        return mLogoUrl;
    }
    
    public void setmLogoUrl(String mLogoUrl)
    {
        this.mLogoUrl = mLogoUrl;
    }
    
    public String getPid()
    {
        return pid;
    }
    
    public void setPid(String pid)
    {
        this.pid = pid;
    }
    
    public PlayBill getmCurrentPlayBill()
    {
        return mCurrentPlayBill;
    }
    
    public void setmCurrentPlayBill(PlayBill mCurrentPlayBill)
    {
        this.mCurrentPlayBill = mCurrentPlayBill;
    }
    
    /**
     * Reads id, which the map constructor fills from the id key; it is unrelated to cid.
     */
    public String getmStrId()
    {
        return id;
    }
    
    public String getCid()
    {
        return cid;
    }
    
    public void setCid(String mCid)
    {
        this.cid = mCid;
    }
    
    public String getTimeShiftUrl()
    {
        return timeShiftUrl;
    }
    
    public void setTimeShiftUrl(String timeShiftUrl)
    {
        this.timeShiftUrl = timeShiftUrl;
    }
    
    public String getmStrName()
    {
        return name;
    }
    
    public String getmStrType()
    {
        return type;
    }
    
    public String getmStrIntroduce()
    {
        return introduce;
    }
    
    /**
     * Returns -1 when the Channel was built from a map without a previewenable key, but 0 after
     * the no-arg constructor, so callers comparing with 0 must allow for both.
     */
    public int getmIntPreviewEnable()
    {
        return previewenable;
    }
    
    public int getmIntPreviewLength()
    {
        return previewlength;
    }
    
    public int getmIntPreviewCount()
    {
        return previewcount;
    }
    
    public String getmStrMulticastsourceIp()
    {
        return multicastsourceip;
    }
    
    public int getmIntHasPip()
    {
        return haspip;
    }
    
    public String getmStrPipMulticastip()
    {
        return pipmulticastip;
    }
    
    /**
     * The port is a plain int with no range check; -1 here means the map had no pipmulticastport
     * key.
     */
    public int getmIntPipMulticastPort()
    {
        return pipmulticastport;
    }
    
    public String getmStrPipMulticastSourceIP()
    {
        return pipmulticastsourceip;
    }
    
    public int getmIntPipfccenable()
    {
        return pipfccenable;
    }
    
    public int getmIntStatus()
    {
        return status;
    }
    
    public int getmIntChanno()
    {
        return channo;
    }
    
    public int getmIntFccenable()
    {
        return fccenable;
    }
    
    public int getmIntEncrypt()
    {
        return encrypt;
    }
    
    public int getmIntBitrate()
    {
        return bitrate;
    }
    
    /**
     * Null when the map had no playurl key; this getter does not fall back to timeShiftUrl.
     */
    public String getmStrPlayUrl()
    {
        return playurl;
    }
    
    public int getmIntDefinition()
    {
        return definition;
    }
    
    public Picture getmPicture()
    {
        return picture;
    }
    
    public int getmIntIscpvr()
    {
        return iscpvr;
    }
    
    public int getmIntIspltv()
    {
        return ispltv;
    }
    
    public int getmIntPltvLength()
    {
        return pltvlength;
    }
    
    public int getmIntIstvod()
    {
        return istvod;
    }
    
    public int getmIntIsLocalTimeShift()
    {
        return islocaltimeshift;
    }
    
    /**
     * Returns null after deserialization because logo is transient, even if it was set before the
     * Channel was written.
     */
    public ChannelLogo getmChannelLogo()
    {
        return logo;
    }
    
    public int getmIntIsFavorited()
    {
        return isfavorited;
    }
    
    public int getmIntRatingid()
    {
        return ratingid;
    }
    
    public int getmIntIssubscribed()
    {
        return issubscribed;
    }
    
    public int getmIntIsppv()
    {
        return isppv;
    }
    
    public int getmIntCpvrsubScribed()
    {
        return cpvrsubscribed;
    }
    
    public int getmIntRecordLength()
    {
        return recordlength;
    }
    
    /**
     * Same field as getPostImage; null after deserialization since the bitmap is transient.
     */
    public Bitmap getmPostImage()
    {
        return mPostImage;
    }
    
    public String getmStrSlsType()
    {
        return slstype;
    }
    
    public int getmIntPltvSubscribed()
    {
        return pltvsubscribed;
    }
    
    public int getmIntLocalTimeShiftSubscribed()
    {
        return localtimeshiftsubscribed;
    }
    
    public int getmIntTvodSubscribed()
    {
        return tvodsubscribed;
    }
    
    public int getmIntPipBitrate()
    {
        return pipbitrate;
    }
    
    public String getmStrHDCPEnable()
    {
        return HDCPEnable;
    }
    
    public String getmStrLanguages()
    {
        return languages;
    }
    
    /**
     * Setters here store values with no validation, so any int, including negatives, and null
     * strings are kept as given.
     */
    public void setmStrId(String mStrId)
    {
        this.id = mStrId;
    }
    
    public void setmStrName(String mStrName)
    {
        this.name = mStrName;
    }
    
    public void setmStrType(String mStrType)
    {
        this.type = mStrType;
    }
    
    public void setmStrIntroduce(String mStrIntroduce)
    {
        this.introduce = mStrIntroduce;
    }
    
    public void setmIntPreviewEnable(int mIntPreviewEnable)
    {
        this.previewenable = mIntPreviewEnable;
    }
    
    public void setmIntPreviewLength(int mIntPreviewLength)
    {
        this.previewlength = mIntPreviewLength;
    }
    
    public void setmIntPreviewCount(int mIntPreviewCount)
    {
        this.previewcount = mIntPreviewCount;
    }
    
    public void setmStrMulticastsourceIp(String mStrMulticastsourceIp)
    {
        this.multicastsourceip = mStrMulticastsourceIp;
    }
    
    public void setmIntHasPip(int mIntHasPip)
    {
        this.haspip = mIntHasPip;
    }
    
    public void setmStrPipMulticastip(String mStrPipMulticastip)
    {
        this.pipmulticastip = mStrPipMulticastip;
    }
    
    public void setmIntPipMulticastPort(int mIntPipMulticastPort)
    {
        this.pipmulticastport = mIntPipMulticastPort;
    }
    
    public void setmStrPipMulticastSourceIP(String mStrPipMulticastSourceIP)
    {
        this.pipmulticastsourceip = mStrPipMulticastSourceIP;
    }
    
    public void setmIntPipfccenable(int mIntPipfccenable)
    {
        this.pipfccenable = mIntPipfccenable;
    }
    
    public void setmIntStatus(int mIntStatus)
    {
        this.status = mIntStatus;
    }
    
    public void setmIntChanno(int mIntChanno)
    {
        this.channo = mIntChanno;
    }
    
    public void setmIntFccenable(int mIntFccenable)
    {
        this.fccenable = mIntFccenable;
    }
    
    public void setmIntEncrypt(int mIntEncrypt)
    {
        this.encrypt = mIntEncrypt;
    }
    
    public void setmIntBitrate(int mIntBitrate)
    {
        this.bitrate = mIntBitrate;
    }
    
    public void setmStrPlayUrl(String mStrPlayUrl)
    {
        this.playurl = mStrPlayUrl;
    }
    
    public void setmIntDefinition(int mIntDefinition)
    {
        this.definition = mIntDefinition;
    }
    
    public void setmPicture(Picture mPicture)
    {
        this.picture = mPicture;
    }
    
    public void setmIntIscpvr(int mIntIscpvr)
    {
        this.iscpvr = mIntIscpvr;
    }
    
    public void setmIntIspltv(int mIntIspltv)
    {
        this.ispltv = mIntIspltv;
    }
    
    public void setmIntPltvLength(int mIntPltvLength)
    {
        this.pltvlength = mIntPltvLength;
    }
    
    public void setmIntIstvod(int mIntIstvod)
    {
        this.istvod = mIntIstvod;
    }
    
    public void setmIntIsLocalTimeShift(int mIntIsLocalTimeShift)
    {
        this.islocaltimeshift = mIntIsLocalTimeShift;
    }
    
    public void setmChannelLogo(ChannelLogo mChannelLogo)
    {
        this.logo = mChannelLogo;
    }
    
    public void setmIntIsFavorited(int mIntIsFavorited)
    {
        this.isfavorited = mIntIsFavorited;
    }
    
    public void setmIntRatingid(int mIntRatingid)
    {
        this.ratingid = mIntRatingid;
    }
    
    public void setmIntIssubscribed(int mIntIssubscribed)
    {
        this.issubscribed = mIntIssubscribed;
    }
    
    public void setmIntIsppv(int mIntIsppv)
    {
        this.isppv = mIntIsppv;
    }
    
    public void setmIntCpvrsubScribed(int mIntCpvrsubScribed)
    {
        this.cpvrsubscribed = mIntCpvrsubScribed;
    }
    
    public void setmIntRecordLength(int mIntRecordLength)
    {
        this.recordlength = mIntRecordLength;
    }
    
    public void setmPostImage(Bitmap mPostImage)
    {
        this.mPostImage = mPostImage;
    }
    
    public void setmStrSlsType(String mStrSlsType)
    {
        this.slstype = mStrSlsType;
    }
    
    public void setmIntPltvSubscribed(int mIntPltvSubscribed)
    {
        this.pltvsubscribed = mIntPltvSubscribed;
    }
    
    public void setmIntLocalTimeShiftSubscribed(int mIntLocalTimeShiftSubscribed)
    {
        this.localtimeshiftsubscribed = mIntLocalTimeShiftSubscribed;
    }
    
    public void setmIntTvodSubscribed(int mIntTvodSubscribed)
    {
        this.tvodsubscribed = mIntTvodSubscribed;
    }
    
    public void setmIntPipBitrate(int mIntPipBitrate)
    {
        this.pipbitrate = mIntPipBitrate;
    }
    
    public void setmStrHDCPEnable(String mStrHDCPEnable)
    {
        this.HDCPEnable = mStrHDCPEnable;
    }
    
    public void setmStrLanguages(String mStrLanguages)
    {
        this.languages = mStrLanguages;
    }
    
    /**
     * All int fields start at 0 and all references at null here, whereas the map constructor uses
     * -1 for every absent numeric key it reads, so 0 and -1 can both mean not set depending on how
     * the Channel was made.
     */
    public Channel()
    {
        
    }
    
    /**
     * Builds a Channel from a map whose keys match the lower-case field names, with HDCPEnable in
     * its mixed case; the map must not be null. Each numeric value goes through Integer.parseInt,
     * so "12" gives 12, while "", " 12" or "1.0" throw NumberFormatException out of the
     * constructor. Fields without a key here, such as cid, pid, timeShiftUrl, logo, picture,
     * deviceGroups, CGMSA and npvrlength, keep their default of null or 0.
     */
    public Channel(HashMap<String, String> paraValueMap)
    {
        this.id = paraValueMap.get("id");
        this.name = paraValueMap.get("name");
        // Translated by parseType, so a map value of "VIDEO_CHANNEL" is stored as "1", while an
        // absent key leaves type null.
        this.type = parseType(paraValueMap.get("type"));
        this.introduce = paraValueMap.get("introduce");
        // Each numeric field follows this pattern: an absent key, or a key mapped to null, yields
        // -1; the map is looked up twice, once for the check and once for the parse.
        this.previewenable =
            paraValueMap.get("previewenable") == null ? -1
                : Integer.parseInt(paraValueMap.get("previewenable"));
        this.previewlength =
            paraValueMap.get("previewlength") == null ? -1
                : Integer.parseInt(paraValueMap.get("previewlength"));
        this.previewcount =
            paraValueMap.get("previewcount") == null ? -1
                : Integer.parseInt(paraValueMap.get("previewcount"));
        // String fields are copied as is, so an absent key leaves null and an empty value stays
        // empty.
        this.multicastsourceip = paraValueMap.get("multicastsourceip");
        this.haspip =
            paraValueMap.get("haspip") == null ? -1
                : Integer.parseInt(paraValueMap.get("haspip"));
        this.pipmulticastip = paraValueMap.get("pipmulticastip");
        this.pipmulticastport =
            paraValueMap.get("pipmulticastport") == null ? -1
                : Integer.parseInt(paraValueMap.get("pipmulticastport"));
        this.pipmulticastsourceip = paraValueMap.get("pipmulticastsourceip");
        this.pipfccenable =
            paraValueMap.get("pipfccenable") == null ? -1
                : Integer.parseInt(paraValueMap.get("pipfccenable"));
        this.status =
            paraValueMap.get("status") == null ? -1
                : Integer.parseInt(paraValueMap.get("status"));
        this.channo =
            paraValueMap.get("channo") == null ? -1
                : Integer.parseInt(paraValueMap.get("channo"));
        this.fccenable =
            paraValueMap.get("fccenable") == null ? -1
                : Integer.parseInt(paraValueMap.get("fccenable"));
        this.encrypt =
            paraValueMap.get("encrypt") == null ? -1
                : Integer.parseInt(paraValueMap.get("encrypt"));
        this.bitrate =
            paraValueMap.get("bitrate") == null ? -1
                : Integer.parseInt(paraValueMap.get("bitrate"));
        this.playurl = paraValueMap.get("playurl");
        // Flag values are not range-checked: any integer string, such as "2", is stored unchanged.
        this.definition =
            paraValueMap.get("definition") == null ? -1
                : Integer.parseInt(paraValueMap.get("definition"));
        this.iscpvr =
            paraValueMap.get("iscpvr") == null ? -1
                : Integer.parseInt(paraValueMap.get("iscpvr"));
        this.ispltv =
            paraValueMap.get("ispltv") == null ? -1
                : Integer.parseInt(paraValueMap.get("ispltv"));
        this.pltvlength =
            paraValueMap.get("pltvlength") == null ? -1
                : Integer.parseInt(paraValueMap.get("pltvlength"));
        this.istvod =
            paraValueMap.get("istvod") == null ? -1
                : Integer.parseInt(paraValueMap.get("istvod"));
        this.islocaltimeshift =
            paraValueMap.get("islocaltimeshift") == null ? -1
                : Integer.parseInt(paraValueMap.get("islocaltimeshift"));
        this.isfavorited =
            paraValueMap.get("isfavorited") == null ? -1
                : Integer.parseInt(paraValueMap.get("isfavorited"));
        this.ratingid =
            paraValueMap.get("ratingid") == null ? -1
                : Integer.parseInt(paraValueMap.get("ratingid"));
        this.issubscribed =
            paraValueMap.get("issubscribed") == null ? -1
                : Integer.parseInt(paraValueMap.get("issubscribed"));
        this.isppv =
            paraValueMap.get("isppv") == null ? -1
                : Integer.parseInt(paraValueMap.get("isppv"));
        this.cpvrsubscribed =
            paraValueMap.get("cpvrsubscribed") == null ? -1
                : Integer.parseInt(paraValueMap.get("cpvrsubscribed"));
        this.recordlength =
            paraValueMap.get("recordlength") == null ? -1
                : Integer.parseInt(paraValueMap.get("recordlength"));
        this.pltvsubscribed =
            paraValueMap.get("pltvsubscribed") == null ? -1
                : Integer.parseInt(paraValueMap.get("pltvsubscribed"));
        this.slstype = paraValueMap.get("slstype");
        
        this.pltvsubscribed =
            paraValueMap.get("pltvsubscribed") == null ? -1
                : Integer.parseInt(paraValueMap.get("pltvsubscribed"));
        this.localtimeshiftsubscribed =
            paraValueMap.get("localtimeshiftsubscribed") == null ? -1
                : Integer.parseInt(paraValueMap.get("localtimeshiftsubscribed"));
        this.tvodsubscribed =
            paraValueMap.get("tvodsubscribed") == null ? -1
                : Integer.parseInt(paraValueMap.get("tvodsubscribed"));
        this.pipbitrate =
            paraValueMap.get("pipbitrate") == null ? -1
                : Integer.parseInt(paraValueMap.get("pipbitrate"));
        // HDCPEnable is kept as a string, not parsed, so its values are whatever the source map
        // holds.
        this.HDCPEnable = paraValueMap.get("HDCPEnable");
        this.languages = paraValueMap.get("languages");
        
        // Same rule as the other numeric keys with the branches swapped: a present value is
        // parsed, an absent one gives -1.
        this.isnpvr =
            paraValueMap.get("isnpvr") != null ? Integer.parseInt(paraValueMap.get("isnpvr"))
                : -1;
    }
    
    /**
     * From here the accessors without the m prefix read and write the same fields as the
     * m-prefixed ones above, so for example setStrName followed by getmStrName returns the new
     * name.
     */
    public Bitmap getPostImage()
    {
        return mPostImage;
    }
    
    public void setPostImage(Bitmap mPostImage)
    {
        this.mPostImage = mPostImage;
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
    
    public String getStrType()
    {
        return type;
    }
    
    public void setStrType(String mStrType)
    {
        this.type = mStrType;
    }
    
    public String getStrIntroduce()
    {
        return introduce;
    }
    
    public void setStrIntroduce(String mStrIntroduce)
    {
        this.introduce = mStrIntroduce;
    }
    
    public int getIntPreviewEnable()
    {
        return previewenable;
    }
    
    public void setIntPreviewEnable(int mIntPreviewEnable)
    {
        this.previewenable = mIntPreviewEnable;
    }
    
    public int getIntPreviewLength()
    {
        return previewlength;
    }
    
    public void setIntPreviewLength(int mIntPreviewLength)
    {
        this.previewlength = mIntPreviewLength;
    }
    
    public int getIntPreviewCount()
    {
        return previewcount;
    }
    
    public void setIntPreviewCount(int mIntPreviewCount)
    {
        this.previewcount = mIntPreviewCount;
    }
    
    public String getStrMulticastsourceIp()
    {
        return multicastsourceip;
    }
    
    public void setStrMulticastsourceIp(String mStrMulticastsourceIp)
    {
        this.multicastsourceip = mStrMulticastsourceIp;
    }
    
    public int getIntHasPip()
    {
        return haspip;
    }
    
    public void setIntHasPip(int mIntHasPip)
    {
        this.haspip = mIntHasPip;
    }
    
    public String getStrPipMulticastip()
    {
        return pipmulticastip;
    }
    
    public void setStrPipMulticastip(String mStrPipMulticastip)
    {
        this.pipmulticastip = mStrPipMulticastip;
    }
    
    public int getIntPipMulticastPort()
    {
        return pipmulticastport;
    }
    
    public void setIntPipMulticastPort(int mIntPipMulticastPort)
    {
        this.pipmulticastport = mIntPipMulticastPort;
    }
    
    public String getStrPipMulticastSourceIP()
    {
        return pipmulticastsourceip;
    }
    
    public void setStrPipMulticastSourceIP(String mStrPipMulticastSourceIP)
    {
        this.pipmulticastsourceip = mStrPipMulticastSourceIP;
    }
    
    public int getIntPipfccenable()
    {
        return pipfccenable;
    }
    
    public void setIntPipfccenable(int mIntPipfccenable)
    {
        this.pipfccenable = mIntPipfccenable;
    }
    
    public int getIntStatus()
    {
        return status;
    }
    
    public void setIntStatus(int mIntStatus)
    {
        this.status = mIntStatus;
    }
    
    public int getIntChanno()
    {
        return channo;
    }
    
    public void setIntChanno(int mIntChanno)
    {
        this.channo = mIntChanno;
    }
    
    public int getIntFccenable()
    {
        return fccenable;
    }
    
    public void setIntFccenable(int mIntFccenable)
    {
        this.fccenable = mIntFccenable;
    }
    
    public int getIntEncrypt()
    {
        return encrypt;
    }
    
    public void setIntEncrypt(int mIntEncrypt)
    {
        this.encrypt = mIntEncrypt;
    }
    
    public int getIntBitrate()
    {
        return bitrate;
    }
    
    public void setIntBitrate(int mIntBitrate)
    {
        this.bitrate = mIntBitrate;
    }
    
    public String getStrPlayUrl()
    {
        return playurl;
    }
    
    public void setStrPlayUrl(String mStrPlayUrl)
    {
        this.playurl = mStrPlayUrl;
    }
    
    public int getIntDefinition()
    {
        return definition;
    }
    
    public void setIntDefinition(int mIntDefinition)
    {
        this.definition = mIntDefinition;
    }
    
    /**
     * Same picture field as getmPicture; null after deserialization because it is transient.
     */
    public Picture getPicture()
    {
        return picture;
    }
    
    public void setPicture(Picture mPicture)
    {
        this.picture = mPicture;
    }
    
    public int getIntIscpvr()
    {
        return iscpvr;
    }
    
    public void setIntIscpvr(int mIntIscpvr)
    {
        this.iscpvr = mIntIscpvr;
    }
    
    public int getIntIspltv()
    {
        return ispltv;
    }
    
    public void setIntIspltv(int mIntIspltv)
    {
        this.ispltv = mIntIspltv;
    }
    
    public int getIntPltvLength()
    {
        return pltvlength;
    }
    
    public void setIntPltvLength(int mIntPltvLength)
    {
        this.pltvlength = mIntPltvLength;
    }
    
    public int getIntIstvod()
    {
        return istvod;
    }
    
    public void setIntIstvod(int mIntIstvod)
    {
        this.istvod = mIntIstvod;
    }
    
    public int getIntIsLocalTimeShift()
    {
        return islocaltimeshift;
    }
    
    public void setIntIsLocalTimeShift(int mIntIsLocalTimeShift)
    {
        this.islocaltimeshift = mIntIsLocalTimeShift;
    }
    
    public ChannelLogo getChannelLogo()
    {
        return logo;
    }
    
    /**
     * The logo set here is lost when the Channel is serialized, since the field is transient;
     * getmChannelLogo and getChannelLogo both return it until then.
     */
    public void setChannelLogo(ChannelLogo mChannelLogo)
    {
        this.logo = mChannelLogo;
    }
    
    public int getIntIsFavorited()
    {
        return isfavorited;
    }
    
    public void setIntIsFavorited(int mIntIsFavorited)
    {
        this.isfavorited = mIntIsFavorited;
    }
    
    public int getIntRatingid()
    {
        return ratingid;
    }
    
    public void setIntRatingid(int mIntRatingid)
    {
        this.ratingid = mIntRatingid;
    }
    
    public int getIntIssubscribed()
    {
        return issubscribed;
    }
    
    public void setIntIssubscribed(int mIntIssubscribed)
    {
        this.issubscribed = mIntIssubscribed;
    }
    
    public int getIntIsppv()
    {
        return isppv;
    }
    
    public void setIntIsppv(int mIntIsppv)
    {
        this.isppv = mIntIsppv;
    }
    
    /**
     * BTVType has only this prefix-free pair; there is no m-prefixed accessor for it.
     */
    public int getIntBTVType()
    {
        return BTVType;
    }
    
    public void setIntBTVType(int mIntBTVType)
    {
        this.BTVType = mIntBTVType;
    }
    
    public int getIntCGMSA()
    {
        return CGMSA;
    }
    
    public void setIntCGMSA(int mIntCGMSA)
    {
        this.CGMSA = mIntCGMSA;
    }
    
    public int getIntCpvrsubScribed()
    {
        return cpvrsubscribed;
    }
    
    public void setIntCpvrsubScribed(int mIntCpvrsubScribed)
    {
        this.cpvrsubscribed = mIntCpvrsubScribed;
    }
    
    public int getIntRecordLength()
    {
        return recordlength;
    }
    
    public void setIntRecordLength(int mIntRecordLength)
    {
        this.recordlength = mIntRecordLength;
    }
    
    public int getNpvrlength()
    {
        return npvrlength;
    }
    
    public void setNpvrlength(int npvrlength)
    {
        this.npvrlength = npvrlength;
    }
    
    public String getMediaid()
    {
        return mediaid;
    }
    
    /**
     * mediaid is not read by the map constructor, so it stays null until set here.
     */
    public void setMediaid(String mediaid)
    {
        this.mediaid = mediaid;
    }
    
    /**
     * Maps a type name to its numeric code string. A null input gives null; a name found in the
     * table, such as "VOD", gives "10"; any other string, including one already numeric like "10"
     * or a different case like "vod", is returned unchanged.
     */
    private String parseType(String type)
    {
        // Starting at null makes a null input fall straight through to the return.
        String resultType = null;
        if (null != type)
        {
            String tempString = getTypeValue(type);
            // A null lookup means the name is not in the table, so the raw value is kept rather
            // than lost.
            if (null != tempString)
            {
                resultType = tempString;
            }
            else
            {
                resultType = type;
            }
        }
        return resultType;
    }
    
    /**
     * Builds a new thirteen-entry table on each call and returns the code for key, or null when
     * the key is absent; lookups are exact and case-sensitive. A new type name needs a put here to
     * be translated by parseType.
     */
    private String getTypeValue(String key)
    {
        HashMap<String, String> channelTypeMap = new HashMap<String, String>();
        channelTypeMap.put("VIDEO_VOD", "0");
        channelTypeMap.put("VIDEO_CHANNEL", "1");
        channelTypeMap.put("AUDIO_CHANNEL", "2");
        channelTypeMap.put("AUDIO_VOD", "4");
        channelTypeMap.put("WEB_CHANNEL", "5");
        channelTypeMap.put("VOD", "10");
        channelTypeMap.put("VAS", "100");
        channelTypeMap.put("PROGRAM", "300");
        channelTypeMap.put("TELEPLAY_VOD", "441");
        channelTypeMap.put("CREDIT_VOD", "484");
        channelTypeMap.put("CHANNEL", "529");
        channelTypeMap.put("TVOD", "676");
        channelTypeMap.put("MIX", "9999");
        
        return channelTypeMap.get(key);
    }
    
    /**
     * Returns the next PlayBill only if setmNextPlayBill was called; nothing in this class derives
     * it from mCurrentPlayBill.
     */
    public PlayBill getmNextPlayBill()
    {
        return mNextPlayBill;
    }
    
    public void setmNextPlayBill(PlayBill mNextPlayBill)
    {
        this.mNextPlayBill = mNextPlayBill;
    }
    
    /**
     * Returns -1 when the map had no isnpvr key, but 0 after the no-arg constructor.
     */
    public int getIsnpvr()
    {
        return isnpvr;
    }
    
    /**
     * Accepts any int; the field comment gives 0 and 1 as the meaningful values, but nothing here
     * enforces that.
     */
    public void setIsnpvr(int isnpvr)
    {
        this.isnpvr = isnpvr;
    }
    
}
