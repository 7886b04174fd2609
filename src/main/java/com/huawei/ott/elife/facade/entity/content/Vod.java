package com.huawei.ott.elife.facade.entity.content;

import android.graphics.Bitmap;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: VOD内容
 */
public class Vod implements Serializable, MediaInterface
{
    /**
     * Keep this value unchanged while the serialized fields stay compatible, or cached or passed
     * instances will fail to deserialize.
     */
    private static final long serialVersionUID = 5729797400139117398L;
    
    /**
     * VOD id
     */
    private String id;
    
    /**
     * VOD type {"0": VIDEO_VOD,"1": VIDEO_CHANNEL,"2": AUDIO_CHANNEL,"4":
     * AUDIO_VOD,"5": WEB_CHANNEL,"10": VOD,"100": VAS,"300": PROGRAM,"441":
     * TELEPLAY_VOD,"484": CREDIT_VOD,"529": CHANNEL,"676": TVOD,"9999": MIX}
     */
    private String type;
    
    /**
     * VOD name
     */
    private String name;
    
    /**
     * VOD description
     */
    private String introduce;
    
    /**
     * VOD picture
     */
    private Picture picture;
    
    /**
     * Cast
     */
    private Cast cast;
    
    /**
     * Award
     */
    private String awards;
    
    /**
     * Sitcom number
     */
    private String sitcomnum;
    
    /**
     * 父VOD id
     */
    private String fatherId = "-1";
    
    /**
     * Producing area
     */
    private String produceZone;
    
    private String scoresum;
    
    private String subtitles;
    
    private String visitTimes;
    
    /**
     * VOD price
     */
    private String price;
    
    /**
     * Keyword
     */
    private String tags;
    
    /**
     * 类型
     */
    private String genres;
    
    /**
     * 资源分集列表
     */
    private ArrayList<VodMediaFile> mediafiles;
    
    /**
     * VOD clip file list
     */
    private ArrayList<VodMediaFile> clipfiles;
    
    /**
     * Chapter list
     */
    private ArrayList<Chapter> chapters;
    
    /**
     * 租用时间
     */
    private String rentperiod;
    
    /**
     * 分级ID
     */
    private String ratingid;
    
    /**
     * VOD个性化属性
     */
    private String vodtype;
    
    /**
     * 订阅状态
     */
    private String issubscribed;
    
    /**
     * 收藏状态
     */
    private String isfavorited;
    
    /**
     * 开始时间
     */
    private String starttime;
    
    /**
     * 结束时间
     */
    private String endtime;
    
    /**
     * 产品生产时间
     */
    private String producedate;
    
    /**
     * 外部ID
     */
    private String foreignsn;
    
    /**
     * 赠送积分
     */
    private String creditVodSendLoyalty;
    
    /**
     * Father VOD list
     */
    private ArrayList<Sitcom> fathervodlist;
    
    /**
     * Screening times
     */
    private String statictimes;
    
    /**
     * Scores
     */
    private String averagescore;
    
    /**
     * Loyalty count
     */
    private String loyaltyCount;
    
    /**
     * 语言
     */
    private String languages;
    
    /**
     * 国别
     */
    private String country;
    
    /**
     * Neither constructor fills this field. Only setmStrVod sets it.
     */
    private String mStrVod;
    
    /**
     * 累计积分
     */
    private int mIntLoyaltyCount;
    
    /**
     * VOD 获取次数
     */
    private int mIntStaticTimes;
    
    /**
     * 得分
     */
    private float mIntAverageScore;
    
    /**
     * 是否剧集
     */
    private boolean isEpisode;
    
    /**
     * 集数
     */
    private int episodeNum;
    
    /**
     * Set only through setParenCategory. Neither constructor fills it.
     */
    private Category parenCategory;
    
    /**
     * Kept apart from the single cast field. Setting one never updates the other.
     */
    private ArrayList<CastInfo> casts;
    
    /**
     * isSeries and isEpisode are independent flags. Nothing here keeps them consistent with each
     * other or with episodeNum.
     */
    private boolean isSeries;
    
    private String iTVUri;
    
    public String getiTVUri()
    {
        return iTVUri;
    }
    
    public void setiTVUri(String ituri)
    {
        this.iTVUri = ituri;
    }
    
    /**
     * @return the isEpisode
     */
    public boolean isEpisode()
    {
        return isEpisode;
    }
    
    public void setEpisode(boolean isEpisode)
    {
        this.isEpisode = isEpisode;
    }
    
    /**
     * Defaults to 0 and is set only by setEpisodeNum. The map constructor never reads it.
     */
    public int getEpisodeNum()
    {
        return episodeNum;
    }
    
    public void setEpisodeNum(int episodeNum)
    {
        this.episodeNum = episodeNum;
    }
    
    /**
     * @return the creditVodSendLoyalty
     */
    public String getCreditVodSendLoyalty()
    {
        return creditVodSendLoyalty;
    }
    
    /**
     * @param creditVodSendLoyalty
     *            the creditVodSendLoyalty to set
     */
    public void setCreditVodSendLoyalty(String creditVodSendLoyalty)
    {
        this.creditVodSendLoyalty = creditVodSendLoyalty;
    }
    
    /**
     * Only the setter fills this list. It stays null otherwise.
     */
    private ArrayList<NamedParameter> extensionInfo;
    
    /**
     * @return the extensionInfo
     */
    public ArrayList<NamedParameter> getExtensionInfo()
    {
        return extensionInfo;
    }
    
    /**
     * @param extensionInfo
     *            the extensionInfo to set
     */
    public void setExtensionInfo(ArrayList<NamedParameter> extensionInfo)
    {
        this.extensionInfo = extensionInfo;
    }
    
    /**
     * Returns the stored reference, which may be null. Changes made through it alter this object.
     */
    public ArrayList<CastInfo> getCasts()
    {
        return casts;
    }
    
    /**
     * @param casts
     *            the casts to set
     */
    public void setCasts(ArrayList<CastInfo> casts)
    {
        this.casts = casts;
    }
    
    /**
     * @return the isSeries
     */
    public boolean isSeries()
    {
        return isSeries;
    }
    
    /**
     * @param isSeries
     *            the isSeries to set
     */
    public void setSeries(boolean isSeries)
    {
        this.isSeries = isSeries;
    }
    
    /**
     * @return the company
     */
    public String getCompany()
    {
        return company;
    }
    
    /**
     * @param company
     *            the company to set
     */
    public void setCompany(String company)
    {
        this.company = company;
    }
    
    /**
     * Filled from the "company" key by the map constructor, or through setCompany.
     */
    private String company;
    
    /**
     * @return the mIntLoyaltyCount
     */
    public int getmIntLoyaltyCount()
    {
        return mIntLoyaltyCount;
    }
    
    /**
     * @param mIntLoyaltyCount
     *            the mIntLoyaltyCount to set
     */
    public void setmIntLoyaltyCount(int mIntLoyaltyCount)
    {
        this.mIntLoyaltyCount = mIntLoyaltyCount;
    }
    
    /**
     * @return the mIntStaticTimes
     */
    public int getmIntStaticTimes()
    {
        return mIntStaticTimes;
    }
    
    /**
     * @return the mIntAverageScore
     */
    public float getmIntAverageScore()
    {
        return mIntAverageScore;
    }
    
    /**
     * @param mIntStaticTimes
     *            the mIntStaticTimes to set
     */
    public void setmIntStaticTimes(int mIntStaticTimes)
    {
        this.mIntStaticTimes = mIntStaticTimes;
    }
    
    /**
     * @param mIntAverageScore
     *            the mIntAverageScore to set
     */
    public void setmIntAverageScore(int mIntAverageScore)
    {
        // The parameter is an int, so scores set here are whole numbers. The map constructor can
        // store fractions such as 7.5.
        this.mIntAverageScore = mIntAverageScore;
    }
    
    /**
     * 图片
     */
    private transient Bitmap mPostImage;
    
    /**
     * @return the mPostImage
     */
    public Bitmap getmPostImage()
    {
        // The bitmap is transient because Bitmap is not java.io.Serializable, and including it
        // would make serialization fail. It reads back as null after deserialization, so reload it
        // there.
        return mPostImage;
    }
    
    /**
     * @param mPostImage
     *            the mPostImage to set
     */
    public void setmPostImage(Bitmap mPostImage)
    {
        this.mPostImage = mPostImage;
    }
    
    /**
     * @return the id
     */
    @Override
    public String getmStrId()
    {
        // These overrides implement MediaInterface. Renaming them or changing their return types
        // breaks every caller that uses the interface.
        return id;
    }
    
    /**
     * @return the type
     */
    @Override
    public String getmStrType()
    {
        return type;
    }
    
    /**
     * @return the name
     */
    @Override
    public String getmStrName()
    {
        return name;
    }
    
    /**
     * @return the introduce
     */
    public String getmStrIntroduce()
    {
        return introduce;
    }
    
    /**
     * @return the picture
     */
    @Override
    public Picture getmPicture()
    {
        return picture;
    }
    
    /**
     * @return the cast
     */
    public Cast getmCast()
    {
        return cast;
    }
    
    /**
     * @return the sitcomnum
     */
    public String getmStrSitcomnum()
    {
        return sitcomnum;
    }
    
    /**
     * @return the price
     */
    public String getmStrPrice()
    {
        return price;
    }
    
    /**
     * @return the tags
     */
    public String getmStrTags()
    {
        return tags;
    }
    
    /**
     * @return the genres
     */
    public String getmStrGenres()
    {
        return genres;
    }
    
    /**
     * @return the mediafiles
     */
    public ArrayList<VodMediaFile> getmArrMediafiles()
    {
        // Returns the stored list itself, which may be null. Callers share it rather than getting
        // a copy. The same holds for the other list getters except getmArrChapters.
        return mediafiles;
    }
    
    /**
     * @return the clipfiles
     */
    public ArrayList<VodMediaFile> getmArrClipfiles()
    {
        return clipfiles;
    }
    
    /**
     * @return the chapters
     */
    public ArrayList<MediaInterface> getmArrChapters()
    {
        // Always returns a new non-null list, which is empty when chapters is null or empty. Each
        // Chapter is added as a MediaInterface, and adding to or removing from the result leaves
        // chapters unchanged.
        ArrayList<MediaInterface> list = new ArrayList<MediaInterface>();
        // The emptiness check only skips the loop. Both paths return the same list.
        if (chapters != null && !chapters.isEmpty())
        {
            for (Chapter v : chapters)
            {
                list.add(v);
            }
            
            return list;
        }
        return list;
    }
    
    /**
     * @return the rentperiod
     */
    public String getmStrRentperiod()
    {
        return rentperiod;
    }
    
    /**
     * @return the ratingid
     */
    public String getmStrRatingid()
    {
        return ratingid;
    }
    
    /**
     * @return the vodtype
     */
    public String getmStrVodtype()
    {
        return vodtype;
    }
    
    /**
     * @return the issubscribed
     */
    public String getmStrIssubscribed()
    {
        return issubscribed;
    }
    
    /**
     * @return the isfavorited
     */
    public String getmStrIsfavorited()
    {
        return isfavorited;
    }
    
    /**
     * @return the starttime
     */
    public String getmStrStarttime()
    {
        return starttime;
    }
    
    /**
     * @return the endtime
     */
    public String getmStrEndtime()
    {
        return endtime;
    }
    
    /**
     * @return the producedate
     */
    public String getmStrProducedate()
    {
        return producedate;
    }
    
    /**
     * @return the foreignsn
     */
    public String getmStrForeignsn()
    {
        return foreignsn;
    }
    
    /**
     * @return the fathervodlist
     */
    public ArrayList<Sitcom> getmArrFathervodlist()
    {
        return fathervodlist;
    }
    
    /**
     * @return the statictimes
     */
    public String getmStrStatictimes()
    {
        return statictimes;
    }
    
    /**
     * @return the averagescore
     */
    public String getmStrAveragescore()
    {
        return averagescore;
    }
    
    /**
     * @return the loyaltyCount
     */
    public String getmStrLoyaltyCount()
    {
        return loyaltyCount;
    }
    
    /**
     * @return the languages
     */
    public String getmStrLanguage()
    {
        return languages;
    }
    
    /**
     * @return the country
     */
    public String getmStrCountry()
    {
        return country;
    }
    
    /**
     * @return the mStrVod
     */
    public String getmStrVod()
    {
        return mStrVod;
    }
    
    /**
     * @param mStrId
     *            the id to set
     */
    public void setmStrId(String mStrId)
    {
        this.id = mStrId;
    }
    
    /**
     * @param mStrType
     *            the type to set
     */
    public void setmStrType(String mStrType)
    {
        this.type = mStrType;
    }
    
    /**
     * @param mStrName
     *            the name to set
     */
    public void setmStrName(String mStrName)
    {
        this.name = mStrName;
    }
    
    /**
     * @param mStrIntroduce
     *            the introduce to set
     */
    public void setmStrIntroduce(String mStrIntroduce)
    {
        this.introduce = mStrIntroduce;
    }
    
    /**
     * @param mPicture
     *            the picture to set
     */
    public void setmPicture(Picture mPicture)
    {
        this.picture = mPicture;
    }
    
    /**
     * @param mCast
     *            the cast to set
     */
    public void setmCast(Cast mCast)
    {
        this.cast = mCast;
    }
    
    /**
     * @param mStrSitcomnum
     *            the sitcomnum to set
     */
    public void setmStrSitcomnum(String mStrSitcomnum)
    {
        this.sitcomnum = mStrSitcomnum;
    }
    
    /**
     * @param mStrPrice
     *            the price to set
     */
    public void setmStrPrice(String mStrPrice)
    {
        this.price = mStrPrice;
    }
    
    /**
     * @param mStrTags
     *            the tags to set
     */
    public void setmStrTags(String mStrTags)
    {
        this.tags = mStrTags;
    }
    
    /**
     * @param mStrGenres
     *            the genres to set
     */
    public void setmStrGenres(String mStrGenres)
    {
        this.genres = mStrGenres;
    }
    
    /**
     * @param mArrMediafiles
     *            the mediafiles to set
     */
    public void setmArrMediafiles(ArrayList<VodMediaFile> mArrMediafiles)
    {
        this.mediafiles = mArrMediafiles;
    }
    
    /**
     * @param mArrClipfiles
     *            the clipfiles to set
     */
    public void setmArrClipfiles(ArrayList<VodMediaFile> mArrClipfiles)
    {
        this.clipfiles = mArrClipfiles;
    }
    
    /**
     * @param mArrChapters
     *            the chapters to set
     */
    public void setmArrChapters(ArrayList<Chapter> mArrChapters)
    {
        // Stores the caller's list. getmArrChapters copies it on each read, so edits made through
        // the getter's result are not kept.
        this.chapters = mArrChapters;
    }
    
    /**
     * @param mStrRentperiod
     *            the rentperiod to set
     */
    public void setmStrRentperiod(String mStrRentperiod)
    {
        this.rentperiod = mStrRentperiod;
    }
    
    /**
     * @param mStrRatingid
     *            the ratingid to set
     */
    public void setmStrRatingid(String mStrRatingid)
    {
        this.ratingid = mStrRatingid;
    }
    
    /**
     * @param mStrVodtype
     *            the vodtype to set
     */
    public void setmStrVodtype(String mStrVodtype)
    {
        this.vodtype = mStrVodtype;
    }
    
    /**
     * @param mStrIssubscribed
     *            the issubscribed to set
     */
    public void setmStrIssubscribed(String mStrIssubscribed)
    {
        this.issubscribed = mStrIssubscribed;
    }
    
    /**
     * @param mStrIsfavorited
     *            the isfavorited to set
     */
    public void setmStrIsfavorited(String mStrIsfavorited)
    {
        this.isfavorited = mStrIsfavorited;
    }
    
    /**
     * @param mStrStarttime
     *            the starttime to set
     */
    public void setmStrStarttime(String mStrStarttime)
    {
        this.starttime = mStrStarttime;
    }
    
    /**
     * @param mStrEndtime
     *            the endtime to set
     */
    public void setmStrEndtime(String mStrEndtime)
    {
        this.endtime = mStrEndtime;
    }
    
    /**
     * @param mStrProducedate
     *            the producedate to set
     */
    public void setmStrProducedate(String mStrProducedate)
    {
        this.producedate = mStrProducedate;
    }
    
    /**
     * @param mStrForeignsn
     *            the foreignsn to set
     */
    public void setmStrForeignsn(String mStrForeignsn)
    {
        this.foreignsn = mStrForeignsn;
    }
    
    /**
     * @param mArrFathervodlist
     *            the fathervodlist to set
     */
    public void setmArrFathervodlist(ArrayList<Sitcom> mArrFathervodlist)
    {
        this.fathervodlist = mArrFathervodlist;
    }
    
    /**
     * @param mStrStatictimes
     *            the statictimes to set
     */
    public void setmStrStatictimes(String mStrStatictimes)
    {
        this.statictimes = mStrStatictimes;
    }
    
    /**
     * @param mStrAveragescore
     *            the averagescore to set
     */
    public void setmStrAveragescore(String mStrAveragescore)
    {
        this.averagescore = mStrAveragescore;
    }
    
    /**
     * @param mStrLoyaltyCount
     *            the loyaltyCount to set
     */
    public void setmStrLoyaltyCount(String mStrLoyaltyCount)
    {
        this.loyaltyCount = mStrLoyaltyCount;
    }
    
    /**
     * @param mStrLanguage
     *            the languages to set
     */
    public void setmStrLanguage(String mStrLanguage)
    {
        this.languages = mStrLanguage;
    }
    
    /**
     * @param mStrCountry
     *            the country to set
     */
    public void setmStrCountry(String mStrCountry)
    {
        this.country = mStrCountry;
    }
    
    /**
     * @param mStrVod
     *            the mStrVod to set
     */
    public void setmStrVod(String mStrVod)
    {
        this.mStrVod = mStrVod;
    }
    
    private String playUrl;
    
    /**
     * @return the playUrl
     */
    public String getPlayUrl()
    {
        return playUrl;
    }
    
    /**
     * @param playUrl
     *            the playUrl to set
     */
    public void setPlayUrl(String playUrl)
    {
        this.playUrl = playUrl;
    }
    
    /**
     * 参数构造函数
     * 
     * @param paraValueMap
     *            参数集合
     */
    public Vod(HashMap<String, String> paraValueMap)
    {
        // String fields are plain lookups. A missing key leaves the field null, and no value is
        // validated.
        this.id = paraValueMap.get("id");
        // Listed names become codes, so "TELEPLAY_VOD" becomes "441". Unlisted strings, including
        // numeric codes such as "10", are kept as they are, and null stays null.
        this.type = parseType(paraValueMap.get("type"));
        this.name = paraValueMap.get("name");
        this.introduce = paraValueMap.get("introduce");
        this.sitcomnum = paraValueMap.get("sitcomnum");
        this.price = paraValueMap.get("price");
        this.tags = paraValueMap.get("tags");
        this.genres = paraValueMap.get("genres");
        this.rentperiod = paraValueMap.get("rentperiod");
        this.ratingid = paraValueMap.get("ratingid");
        this.vodtype = paraValueMap.get("vodtype");
        this.issubscribed = paraValueMap.get("issubscribed");
        this.isfavorited = paraValueMap.get("isfavorited");
        this.starttime = paraValueMap.get("starttime");
        this.endtime = paraValueMap.get("endtime");
        this.producedate = paraValueMap.get("producedate");
        this.foreignsn = paraValueMap.get("foreignsn");
        this.creditVodSendLoyalty = paraValueMap.get("creditVodSendLoyalty");
        this.statictimes = paraValueMap.get("statictimes");
        this.averagescore = paraValueMap.get("averagescore");
        this.loyaltyCount = paraValueMap.get("loyaltyCount");
        this.languages = paraValueMap.get("languages");
        this.country = paraValueMap.get("country");
        this.company = paraValueMap.get("company");
        // The same "averagescore" value is kept both as text and as a float. If the key is missing
        // the float is -1. A non-numeric value throws NumberFormatException after the string
        // fields are set. For example, "7.5" gives 7.5f.
        this.mIntAverageScore =
            paraValueMap.get("averagescore") == null ? -1 : Float
                .parseFloat(paraValueMap.get("averagescore"));
        // -1 when "statictimes" is absent. A non-integer value throws and leaves the object
        // unfinished.
        this.mIntStaticTimes =
            paraValueMap.get("statictimes") == null ? -1 : Integer
                .parseInt(paraValueMap.get("statictimes"));
        // -1 when the key is absent. A non-integer value throws NumberFormatException.
        this.mIntLoyaltyCount =
            paraValueMap.get("loyaltyCount") == null ? -1 : Integer
                .parseInt(paraValueMap.get("loyaltyCount"));
    }
    
    /**
     * 空构造函数
     */
    public Vod()
    {
        
    }
    
    /**
     * 转换VOD类型
     * 
     * @param type
     */
    private String parseType(String type)
    {
        // Null input gives null output, so a Vod built without a "type" key has a null type.
        String resultType = null;
        if (type != null)
        {
            String tempString = getTypeValue(type);
            if (tempString != null)
            {
                resultType = tempString;
            }
            else
            {
                // Unknown names pass through unchanged. Unlike the int version in VAS, this never
                // parses, so it cannot throw.
                resultType = type;
            }
        }
        return resultType;
    }
    
    /**
     * 转换VOD类型值
     * 
     * @param key
     * @return 属性内容
     */
    private String getTypeValue(String key)
    {
        // Rebuilt on every call, with exact case-sensitive keys. It holds the same name-to-code
        // table as VAS.getTypeValue, so change both together to keep types consistent.
        HashMap<String, String> vodTypeMap = new HashMap<String, String>();
        
        vodTypeMap.put("VIDEO_VOD", "0");
        vodTypeMap.put("VIDEO_CHANNEL", "1");
        vodTypeMap.put("AUDIO_CHANNEL", "2");
        vodTypeMap.put("AUDIO_VOD", "4");
        vodTypeMap.put("WEB_CHANNEL", "5");
        vodTypeMap.put("VOD", "10");
        vodTypeMap.put("VAS", "100");
        vodTypeMap.put("PROGRAM", "300");
        vodTypeMap.put("TELEPLAY_VOD", "441");
        vodTypeMap.put("CREDIT_VOD", "484");
        vodTypeMap.put("CHANNEL", "529");
        vodTypeMap.put("TVOD", "676");
        vodTypeMap.put("MIX", "9999");
        
        // Null for any name not listed, which tells parseType to keep the input as it is.
        return vodTypeMap.get(key);
    }
    
    /**
     * @return the parenCategory
     */
    public Category getParenCategory()
    {
        return parenCategory;
    }
    
    /**
     * @param parenCategory
     *            the parenCategory to set
     */
    public void setParenCategory(Category parenCategory)
    {
        this.parenCategory = parenCategory;
    }
    
    /**
     * categoryIds and genreIds are filled only through their setters. Neither constructor reads
     * them from the map.
     */
    private ArrayList<String> categoryIds;
    
    /**
     * @return the categoryIds
     */
    public ArrayList<String> getCategoryIds()
    {
        return categoryIds;
    }
    
    /**
     * @param categoryIds
     *            the categoryIds to set
     */
    public void setCategoryIds(ArrayList<String> categoryIds)
    {
        this.categoryIds = categoryIds;
    }
    
    /**
     * @return the genreIds
     */
    public ArrayList<String> getGenreIds()
    {
        return genreIds;
    }
    
    /**
     * @param genreIds
     *            the genreIds to set
     */
    public void setGenreIds(ArrayList<String> genreIds)
    {
        this.genreIds = genreIds;
    }
    
    private ArrayList<String> genreIds;
    
    /**
     * 设备组列表
     */
    private ArrayList<DeviceGroup> deviceGroups;
    
    /**
     * @return the deviceGroups
     */
    public ArrayList<DeviceGroup> getDeviceGroups()
    {
        return deviceGroups;
    }
    
    /**
     * @param deviceGroups
     *            the deviceGroups to set
     */
    public void setDeviceGroups(ArrayList<DeviceGroup> deviceGroups)
    {
        this.deviceGroups = deviceGroups;
    }
    
    /**
     * fatherId starts as "-1", which is also the value when no parent id has been set. The map
     * constructor never changes it.
     */
    public void setFatherId(String id)
    {
        fatherId = id;
    }
    
    /**
     * Returns "-1" unless setFatherId was called. It returns null only if null was passed to the
     * setter.
     */
    public String getFatherId()
    {
        return fatherId;
    }
}
