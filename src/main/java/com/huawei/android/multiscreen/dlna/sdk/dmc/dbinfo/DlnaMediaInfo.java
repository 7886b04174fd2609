/*
 * Holds the columns that every media item row shares and fills them from the cursor's current row
 * in getInfo, so the caller positions the cursor first. Subclasses override getInfo, call it first
 * and then read their own columns, so one call on the most derived type fills the whole chain.
 * Width and height are protected so that a subclass can derive them, as the video type does from
 * its resolution text. The setters let other code build an item without a cursor.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import android.database.Cursor;

/**
 * Media row wrapper: the columns every item table shares (see DLNAConst's maps), read from the
 * current cursor row.
 */
public class DlnaMediaInfo extends DlnaBaseInfo
{
    /**
     * Column names are looked up by name in the row; SIZE is read as a long and every other column
     * as a string.
     */
    public static final String ITEM_ID = "item_id";

    public static final String PARENT_ID = "parent_id";

    public static final String DATA = "_data";

    public static final String SIZE = "_size";

    public static final String MIME_TYPE = "mime_type";

    public static final String DATE_ADDED = "date_added";

    public static final String DATE_MODIFIED = "date_modified";

    public static final String DATE_CREATED = "date_created";

    public static final String TITLE = "title";

    public static final String ALBUMART_URI = "albumart_uri";

    public static final String UPNP_CLASS = "upnp_class";

    private String itemId;

    private String parentId;

    /** 媒体地址 */
    private String data;

    /**
     * Not a column of its own: getInfo copies the title into it.
     */
    private String name;

    private String title;

    /**
     * Byte count taken from the _size column, or 0 when that column is missing or NULL.
     */
    private long size;

    /** protocolInfo */
    private String mimeType;

    private String addDate;

    private String modifyDate;

    private String createdDate;

    private String albumArtUri;

    private String upnpClass;

    /**
     * getInfo in this class never reads these; they stay 0 unless a subclass or a setter fills
     * them.
     */
    protected int width;

    protected int height;

    public String getItemId()
    {
        return itemId;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public String getAddDate()
    {
        return addDate;
    }

    public void setAddDate(String addDate)
    {
        this.addDate = addDate;
    }

    public String getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }

    public String getAlbumArtUri()
    {
        return albumArtUri;
    }

    public void setAlbumArtUri(String albumArtUri)
    {
        this.albumArtUri = albumArtUri;
    }

    public String getUpnpClass()
    {
        return upnpClass;
    }

    public void setUpnpClass(String upnpClass)
    {
        this.upnpClass = upnpClass;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * The name shown is the title; item tables have no separate display name.
     */
    @Override
    protected void getInfo(Cursor cursor)
    {
        // The base class reads its columns before the item columns are read.
        super.getInfo(cursor);
        if (null != cursor)
        {
            itemId = getStringColumn(ITEM_ID, cursor);
            parentId = getStringColumn(PARENT_ID, cursor);
            data = getStringColumn(DATA, cursor);
            title = getStringColumn(TITLE, cursor);
            // A later setTitle does not update name; after this point the two are separate fields.
            name = title;
            // getColumnIndex gives -1 when the row has no _size column, so a query that leaves it
            // out still reads.
            int sizeIndex = cursor.getColumnIndex(SIZE);
            // Example: a missing column (index -1) or a NULL cell both give size 0; a cell holding
            // 1048576 gives 1048576.
            size = sizeIndex >= 0 && !cursor.isNull(sizeIndex) ? cursor.getLong(sizeIndex) : 0;
            mimeType = getStringColumn(MIME_TYPE, cursor);
            addDate = getStringColumn(DATE_ADDED, cursor);
            modifyDate = getStringColumn(DATE_MODIFIED, cursor);
            createdDate = getStringColumn(DATE_CREATED, cursor);
            albumArtUri = getStringColumn(ALBUMART_URI, cursor);
            upnpClass = getStringColumn(UPNP_CLASS, cursor);
        }
    }
}
