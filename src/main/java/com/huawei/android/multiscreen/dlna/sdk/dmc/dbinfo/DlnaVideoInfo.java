/*
 * Reads a video row on top of the audio and video columns and turns the resolution text into the
 * inherited width and height. getVideos walks a whole cursor, builds one filled object per row,
 * tags each with the isDlna flag, and always closes the cursor, even after an error.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import android.database.Cursor;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Video row wrapper: adds the resolution ("WxH", which also fills width and height), album,
 * description and language.
 */
public class DlnaVideoInfo extends DlnaAVInfo
{
    public static final String RESOLUTION = "resolution";

    public static final String ALBUM = "album";

    public static final String DESCRIPTION = "description";

    public static final String LANGUAGE = "language";

    private String resolution;

    private String album;

    private String description;

    private String language;

    public String getResolution()
    {
        return resolution;
    }

    public String getAlbum()
    {
        return album;
    }

    public String getDescription()
    {
        return description;
    }

    public String getLanguage()
    {
        return language;
    }

    @Override
    public void getInfo(Cursor cursor)
    {
        super.getInfo(cursor);
        if (null != cursor)
        {
            resolution = getStringColumn(RESOLUTION, cursor);
            album = getStringColumn(ALBUM, cursor);
            description = getStringColumn(DESCRIPTION, cursor);
            language = getStringColumn(LANGUAGE, cursor);
            // Parsing runs only when the column had a value; otherwise width and height keep what
            // they held.
            if (resolution != null)
            {
                // Splits only on a lower-case x. Example: "1920x1080" gives 1920 and 1080, and "
                // 1280 x 720 " trims to 1280 and 720. "1920X1080" or "1920x" yields a single part
                // and leaves both sizes untouched.
                String[] wh = resolution.split("x");
                try
                {
                    if (wh.length == 2)
                    {
                        width = Integer.parseInt(wh[0].trim());
                        height = Integer.parseInt(wh[1].trim());
                    }
                }
                catch (NumberFormatException e)
                {
                    width = 0;
                    height = 0;
                }
            }
        }
    }

    public static List<DlnaVideoInfo> getVideos(Cursor cursor)
    {
        // The flag defaults to true.
        return getVideos(cursor, true);
    }

    /**
     * One entry per row; the cursor is always closed. A null or empty cursor gives an empty list.
     */
    public static List<DlnaVideoInfo> getVideos(Cursor cursor, boolean isDlna)
    {
        List<DlnaVideoInfo> videoList = new ArrayList<DlnaVideoInfo>();
        if (null != cursor)
        {
            try
            {
                // On an empty cursor, moveToFirst leaves it after the last row, so the loop runs
                // zero times.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                {
                    DlnaVideoInfo videoInfo = new DlnaVideoInfo();
                    videoInfo.getInfo(cursor);
                    videoInfo.setDlna(isDlna);
                    videoList.add(videoInfo);
                }
            }
            catch (Exception e)
            {
                DebugLog.e("DlnaVideoInfo", " " + e);
            }
            finally
            {
                cursor.close();
            }
        }
        return videoList;
    }
}
