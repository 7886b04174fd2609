/*
 * Holds the set of image references for one content item as plain strings, one per image role,
 * together with an optional decoded Bitmap. Objects are filled either field by field through the
 * setters or all at once from a string map keyed by role name. They are Serializable except for
 * the Bitmap.
 */
package com.huawei.ott.elife.facade.entity.content;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.HashMap;

public class Picture implements Serializable
{

    /**
     * Fixed serialization version; changing it makes previously serialized Picture objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2889878628788297751L;

    private String deflate;

    private String poster;

    private String still;

    private String icon;

    private String title;

    private String ad;

    private String draft;

    private String background;
    
    private String channel;
    
    private String blackwhite;
    
    private String channame;
    
    private String other;
    
    private String channelpic;
    
    /**
     * Marked transient, so it is not written when the object is serialized and comes back null
     * after deserialization, while the string fields are kept.
     */
    private transient Bitmap bitmap;
    
    public Picture()
    {
    }
    
    /**
     * Copies each role straight from the map by key; a key that is absent yields null for that
     * field, and a null map throws NullPointerException on the first lookup.
     */
    public Picture(HashMap<String, String> paraValueMap)
    {
        this.deflate = paraValueMap.get("deflate");
        this.poster = paraValueMap.get("poster");
        this.still = paraValueMap.get("still");
        this.icon = paraValueMap.get("icon");
        this.title = paraValueMap.get("title");
        this.ad = paraValueMap.get("ad");
        this.draft = paraValueMap.get("draft");
        this.background = paraValueMap.get("background");
        this.channel = paraValueMap.get("channel");
        // Falls back to the channelpic key only when channel is missing or mapped to null; for
        // example, a map holding only channelpic=x makes getStrChannel() return x.
        if(this.channel==null){
        	this.channel = paraValueMap.get("channelpic");
        }
        this.blackwhite = paraValueMap.get("blackwhite");
        this.channame = paraValueMap.get("channame");
        this.other = paraValueMap.get("other");
    }

	public String getStrDeflate() 
	{
		return deflate;
	}

	public void setStrDeflate(String mStrDeflate) 
	{
		this.deflate = mStrDeflate;
	}

	public String getStrPoster()
	{
		// Unlike the other getters, this one turns a null poster into an empty string, so callers
		// can use the result without a null check.
		if(poster == null)
			return "";
			
		return poster;
	}

	public void setStrPoster(String mStrPoster) 
	{
		this.poster = mStrPoster;
	}

	public String getStrStill() 
	{
		return still;
	}

	public void setStrStill(String mStrStill) 
	{
		this.still = mStrStill;
	}

	public String getStrIcon() 
	{
		return icon;
	}

	public void setStrIcon(String mStrIcon) 
	{
		this.icon = mStrIcon;
	}

	public String getStrTitle() 
	{
		return title;
	}

	public void setStrTitle(String mStrTitle) 
	{
		this.title = mStrTitle;
	}

	public String getStrAd() 
	{
		return ad;
	}

	public void setStrAd(String mStrAd) 
	{
		this.ad = mStrAd;
	}

	public String getStrDraft() 
	{
		return draft;
	}

	public void setStrDraft(String mStrDraft) 
	{
		this.draft = mStrDraft;
	}
	
	public String getStrBackground()
	{
		return background;
	}

	public void setStrBackground(String mstrBackground) 
	{
		this.background = mstrBackground;
	}
	
	public String getStrChannel()
	{
		return channel;
	}

	public void setStrChannel(String mStrChannel) 
	{
		this.channel = mStrChannel;
	}
	
	public String getStrBlackwhite()
	{
		return blackwhite;
	}

	public void setStrBlackwhite(String mStrBlackwhite) 
	{
		this.blackwhite = mStrBlackwhite;
	}
	
	public String getStrChanName()
	{
		return this.channame;
	}
	
	public void setStrChanName(String mStrChanName)
	{
		this.channame = mStrChanName;
	}

	public String getStrOther()
	{
		return this.other;
	}
	
	public void setStrOther(String mStrOther)
	{
		this.other = mStrOther;
	}
	
    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }
}
