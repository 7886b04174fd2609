/*
 * Extends the parent's media record with image columns: bucket, description, Picasa id, location,
 * privacy, date taken, orientation and device id. Instances can be written to and rebuilt from a
 * Parcel. The getImages overloads walk a cursor into a list and close it. Client-side flags
 * (rotation allowed, from database, DMR, query) are never read from the cursor, and rorate changes
 * orientation in 90-degree steps.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class DlnaImageInfo extends DlnaMediaInfo
{
    /**
     * False until setFromDatabase is called.
     */
    private boolean isFromDatabase = false;

    /**
     * Starts true, so rotation counts as allowed until setCanRorate(false) is called.
     */
    private boolean canRorate = true;

    private boolean isDmr = false;

    /**
     * 缩略图路径
     */
    private String thumbnailsdata = "";

    public boolean isDmr() {
		return isDmr;
	}

	public void setDmr(boolean isDmr) {
		this.isDmr = isDmr;
	}

	private boolean isQuery;

	public boolean isQuery() {
		return isQuery;
	}

	public void setQuery(boolean isQuery) {
		this.isQuery = isQuery;
	}

	public String getThumbnailsdata()
	{
		return thumbnailsdata;
	}

	public void setThumbnailsdata(String thumbnailsdata)
	{
		this.thumbnailsdata = thumbnailsdata;
	}

	/**
	 * The height and width accessors read and write the inherited fields directly.
	 */
	@Override
	public void setHeight(int height)
	{
		this.height = height;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public void setWidth(int width)
	{
		this.width = width;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	/**
     * 相册id
     */
    public static final String BUCKET_ID = "bucket_id";

    /**
     * 相册名称
     */
    public static final String BUCKET_NAME = "bucket_display_name";

    /**
     * 公共或私有 1为私有,0为公共
     */
    public static final String IS_PRIVATE = "isprivate";

    /**
     * 拍摄日期
     */
    public static final String DATE_TAKEN = "datetaken";

    /**
     * getInfo does not read this column, so miniThumbMagic is filled only from a Parcel or
     * setMiniThumbMagic.
     */
    public static final String MINI_THUMB_MAGIC = "mini_thumb_magic";

    /**
     * 照片信息 描述
     */
    public static final String DESCRIPTION = "description";

    /**
     * Picasa服务ID
     */
    public static final String PICASA_ID = "picasa_id";

    /**
     * 照片信息 纬度
     */
    public static final String LATITUDE = "latitude";

    /**
     * 照片信息 经度
     */
    public static final String LONGTIGUDE = "longitude";

    /**
     * getInfo reads this column into orientation, and rorate later adjusts that value in degrees.
     */
    public static final String ORIENTATION = "orientation";

    /**
     * 相册id
     */
    private String bucketId;

    /**
     * 相册名称
     */
    private String bucketName;

    /**
     * Filled from the picasa_id column by getInfo and carried through the Parcel.
     */
    private String picasaId;

    /**
     * 照片信息 描述
     */
    private String description;

    /**
     * 照片信息 纬度
     */
    private double latitude;

    /**
     * 照片信息 经度
     */
    private double longitude;

    private int miniThumbMagic;

    /**
     * 公共或私有 1为私有,0为公共
     */
    private int isPrivate;

    /**
     * 拍摄日期
     */
    private int dateTaken;

    /**
     * 照片方向
     */
    private int orientation;

    /**
     * dlna浏览时保存的临时路径
     */
    private String tempPath;

    /**
     * @param tempPath 变量名
     */
    public void setTempPath(String tempPath)
    {
        this.tempPath = tempPath;
    }
    
    
   
    /**
     * @return tempPath  
     */
    public String getTempPath()
    {
        return tempPath;
    }
    
    /**
     * The getImages builders use this constructor and then let getInfo fill the fields from the
     * current row.
     */
    public DlnaImageInfo()
    {
    }

    /**
     * 描述：获取相册id
     * @return id
     */
    public String getBucketId()
    {
        return bucketId;
    }

    /**
     * 描述：设置相册id
     * @param bucketId 
     */
    public void setBucketId(String bucketId)
    {
        this.bucketId = bucketId;
    }

    /**
     * 描述：获取相册名称
     * @return 相册名字
     */
    public String getBucketName()
    {
        return bucketName;
    }

    /**
     * 描述：设置相册名称
     * @param bucketName 相册名字
     */
    public void setBucketName(String bucketName)
    {
        this.bucketName = bucketName;
    }

    /**
     * 描述：获取PICASA ID
     * @return PICASA ID
     */
    public String getPicasaId()
    {
        return picasaId;
    }

    /**
     * 
     * 描述：设置PICASA ID
     * @param picasaId 
     */
    public void setPicasaId(String picasaId)
    {
        this.picasaId = picasaId;
    }

    /**
     * 描述：获取照片描述
     * @return 照片描述
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * 
     * 描述：设置照片描述
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * 
     * 描述：获取照片私有状态
     * @return 照片私有状态
     */
    public int getIsPrivate()
    {
        return isPrivate;
    }

    /**
     * 
     * 描述：设置照片私有状态
     * @param isPrivate 1为私有,0为公共
     */
    public void setIsPrivate(int isPrivate)
    {
        this.isPrivate = isPrivate;
    }

    /**
     * 
     * 描述：获取照片纬度
     * @return 照片纬度
     */
    public double getLatitude()
    {
        return latitude;
    }

    /**
     * 
     * 描述：设置照片纬度
     * @param latitude 照片纬度
     */
    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    /**
     * 
     * 描述：获取照片经度
     * @return 照片经度
     */
    public double getLongitude()
    {
        return longitude;
    }

    /**
     * 
     * 描述：按90度的倍数旋转照片方向
     * @param next 旋转的90度次数
     */
    public void rorate(int next)
    {
        // Adds next quarter turns in degrees, then applies at most one 360-degree correction in
        // each direction. For example, 90 with next -2 gives -90 and then 270. Likewise, 270 with
        // next 2 gives 450 and then 90.
        orientation += next * 90;
        if (orientation < 0)
        {
            orientation += 360;
        }
        if (orientation > 360)
        {
            orientation -= 360;
        }
    }

    public void setCanRorate(boolean canRorate)
    {
        this.canRorate = canRorate;
    }

    public boolean getCanRorate()
    {
        return canRorate;
    }

    /**
     * 
     * 描述：设置照片经度
     * @param longitude 照片经度
     */
    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    /**
     * 
     * 描述：获取照片拍摄日期
     * @return 照片拍摄日期
     */
    public int getDateTaken()
    {
        return dateTaken;
    }

    /**
     * 
     * 描述：设置照拍摄日期
     * @param dateTaken 照拍摄日期
     */
    public void setDateTaken(int dateTaken)
    {
        this.dateTaken = dateTaken;
    }

    /**
     * 
     * 描述：获取照片方向
     * @return 照片方向
     */
    public int getOrientation()
    {
        return orientation;
    }

    /**
     * 
     * 描述：设置照片方向
     * @param orientation 照片方向
     */
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    /**
     * 
     * 描述：获取miniThumbMagic
     * @return miniThumbMagic
     */
    public int getMiniThumbMagic()
    {
        return miniThumbMagic;
    }

    /**
     * 
     * 描述：设置miniThumbMagic
     */
    public void setMiniThumbMagic(int miniThumbMagic)
    {
        this.miniThumbMagic = miniThumbMagic;
    }

    /**
     * Reads the image columns from the current row after the parent has read its own. A missing
     * int column gives -1, a missing string gives "", and a missing latitude or longitude gives
     * negative infinity.
     */
    @Override
    public void getInfo(Cursor cursor)
    {
        super.getInfo(cursor);
        if (null != cursor)
        {
            description = getStringColumn(DESCRIPTION, cursor);
            picasaId = getStringColumn(PICASA_ID, cursor);
            bucketId = getStringColumn(BUCKET_ID, cursor);
            bucketName = getStringColumn(BUCKET_NAME, cursor);
            isPrivate = getIntColumn(IS_PRIVATE, cursor);
            dateTaken = getIntColumn(DATE_TAKEN, cursor);
            orientation = getIntColumn(ORIENTATION, cursor);
            longitude = getDoubleColumn(LONGTIGUDE, cursor);
            latitude = getDoubleColumn(LATITUDE, cursor);
            // deviceId is read directly here, so it holds the device_id column whatever the
            // parent's getInfo sets.
            deviceId = getIntColumn(DEVICE_ID, cursor);
        }
    }

    public static List<DlnaImageInfo> getImages(Cursor cursor)
    {
        return getImages(cursor, true);
    }

    /**
     * Sets isDlna on every row; the one-argument overload passes true. The cursor is closed in the
     * finally block. If a row throws, the error is logged and the images read so far are returned.
     */
    public static List<DlnaImageInfo> getImages(Cursor cursor, boolean isDlna)
    {
        List<DlnaImageInfo> imageList = new ArrayList<DlnaImageInfo>();
        if (null != cursor)
        {
            try
            {
                cursor.moveToFirst();
                DlnaImageInfo dlnaImageInfo;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                {
                    dlnaImageInfo = new DlnaImageInfo();
                    dlnaImageInfo.getInfo(cursor);
                    dlnaImageInfo.setDlna(isDlna);
                    imageList.add(dlnaImageInfo);
                }
            }
            catch (Exception e)
            {
                DebugLog.e("DlnaImageInfo", " " + e);
            }
            finally
            {
                if (null != cursor)
                {
                    cursor.close();
                }
            }

        }
        return imageList;
    }

    public void setFromDatabase(boolean isFromDatabase)
    {
        this.isFromDatabase = isFromDatabase;
    }

    public boolean isFromDatabase()
    {
        return isFromDatabase;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field. Width, height, id, deviceId, the DLNA flag, thumbnailsdata
     * and the client-side flags are not carried, so they take their defaults (canRorate true). A
     * null parcel leaves every field at its default.
     */
    public DlnaImageInfo(Parcel in)
    {
        if (in != null)
        {
            bucketId = in.readString();
            bucketName = in.readString();
            dateTaken = in.readInt();
            description = in.readString();
            isPrivate = in.readInt();
            latitude = in.readDouble();
            longitude = in.readDouble();
            miniThumbMagic = in.readInt();
            orientation = in.readInt();
            picasaId = in.readString();
            setData(in.readString());
            setName(in.readString());
            setModifyDate(in.readString());
            this.setTempPath(in.readString());
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. A null parcel writes nothing.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        if (null != out)
        {
            out.writeString(bucketId);
            out.writeString(bucketName);
            out.writeInt(dateTaken);
            out.writeString(description);
            out.writeInt(isPrivate);
            out.writeDouble(latitude);
            out.writeDouble(longitude);
            out.writeInt(miniThumbMagic);
            out.writeInt(orientation);
            out.writeString(picasaId);
            out.writeString(getData());
            out.writeString(getName());
            out.writeString(getModifyDate());
            out.writeString(tempPath);
        }

    }
    
    /**
     * Builds rows the same way as getImages(Cursor, boolean) but has no try block. An exception
     * from a row is not caught here, and the cursor is closed only after the loop finishes.
     */
    public static List<DlnaImageInfo> getImages(Cursor cursor, boolean isDlna, Context context) {
        List<DlnaImageInfo> imageList = new ArrayList<DlnaImageInfo>();
        if(null != cursor){
            cursor.moveToFirst();
            DlnaImageInfo dlnaImageInfo;
            for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
                dlnaImageInfo = new DlnaImageInfo();
                dlnaImageInfo.getInfo(cursor);
                
                dlnaImageInfo.setDlna(isDlna);
                
                imageList.add(dlnaImageInfo);
            }
            cursor.close();
        }
        return imageList;
    }
    
    /**
     * Passes true for isDlna.
     */
    public static List<DlnaImageInfo> getImages(Cursor cursor, Context context) {
        return getImages(cursor, true, context);
    }
    
}
