/*
 * Wraps one row of an audio or video item table, adding duration and artist, read as strings, to
 * the shared media columns. getInfo fills the parent's fields before its own, so subclasses get
 * both sets from a single call.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import android.database.Cursor;

/**
 * Audio and video row wrapper: adds the playing time and the artist.
 */
public class DlnaAVInfo extends DlnaMediaInfo
{
    public static final String DURATION = "duration";

    public static final String ARTIST = "artist";

    /** h:mm:ss.fff */
    private String duration;

    private String artist;

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    @Override
    public void getInfo(Cursor cursor)
    {
        // Parent columns are read first; the null check below guards only this class's own two
        // reads.
        super.getInfo(cursor);
        if (null != cursor)
        {
            duration = getStringColumn(DURATION, cursor);
            artist = getStringColumn(ARTIST, cursor);
        }
    }
}
