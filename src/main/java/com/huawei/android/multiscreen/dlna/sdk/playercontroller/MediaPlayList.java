/*
 * Holds an ordered list of MediaInfo items with a cursor index, an id and a name, guarded by a
 * private lock object. Callers read the current item, step the cursor with moveToNext and
 * moveToPrevious, or set it directly. Out-of-range reads return null rather than throwing. The
 * backing list is final and never replaced, so setPlayList and copyTo copy elements into it
 * instead of sharing the caller's list.
 */
package com.huawei.android.multiscreen.dlna.sdk.playercontroller;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayList {
    
    /**
     * Elements are copied in, so later changes to the passed list do not show here.
     */
    public static MediaPlayList createMediaPlayList(List<MediaInfo> playList) {
        MediaPlayList mediaPlayList = new MediaPlayList();
        mediaPlayList.setPlayList(playList);
        mediaPlayList.setId("0");
        mediaPlayList.setName("temp");
        mediaPlayList.setCurrentIndex(0);
        return mediaPlayList;
    }

    public static MediaPlayList createMediaPlayList(MediaInfo mediaInfo) {
        List<MediaInfo> playList = new ArrayList<MediaInfo>();
        playList.add(mediaInfo);
        return createMediaPlayList(playList);
    }
    
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        synchronized (this.lock) {
            this.name = name;
        }
    }

    public String getId() {
        synchronized (this.lock) {
            return id;
        }
    }

    public void setId(final String id) {
        synchronized (this.lock) {
            this.id = id;
        }
    }

    public void copyTo(final MediaPlayList mediaPlayList) {
        if (mediaPlayList != null) {
            // setPlayList clears the target and adds this list's elements, so both then hold the
            // same items in separate lists.
            mediaPlayList.setPlayList(this.playList);
            mediaPlayList.setName(this.name);
            mediaPlayList.setId(this.id);
            mediaPlayList.setCurrentIndex(this.currentIndex);
        }
    }

    public void setPlayList(final List<MediaInfo> playList) {
        // if null param played, it would clear the playlist.
        synchronized (this.lock) {
            // Id, name and cursor stay as they were; if the cursor now lies past the end,
            // getCurrentMedia returns null.
            this.playList.clear();
            if (playList != null) {
                this.playList.addAll(playList);
            }
        }
    }

    public MediaInfo getCurrentMedia() {
        synchronized (this.lock) {
            MediaInfo result = null;
            // Null when the cursor is at or beyond size, e.g. cursor 3 in a list of 3.
            if (this.playList != null && this.playList.size() > this.currentIndex) {
                result = this.playList.get(this.currentIndex);
            }
            return result;
        }
    }

    public boolean removeCurrentMediaFromPlayList() {
        synchronized (this.lock) {
            boolean result = true;
            // Calling the locking getCurrentMedia here works because Java monitors are re-entrant
            // for the thread that already holds the lock.
            final MediaInfo tmpMediaInfo = this.getCurrentMedia();
            if (tmpMediaInfo != null) {
                // Removes the first element equal to the current one. The cursor stays put, so the
                // next item moves into the current slot. With no current item nothing is removed
                // and true is returned.
                result = this.playList.remove(tmpMediaInfo);
            }
            return result;
        }
    }

    public MediaInfo getMedia(final int index) {
        synchronized (this.lock) {
            MediaInfo result = null;
            if (this.playList != null && this.playList.size() > index && index >= 0) {
                result = this.playList.get(index);
            }

            return result;
        }
    }

    public boolean hasNext() {
        synchronized (this.lock) {
            boolean result = false;
            // True when an item exists after the cursor, e.g. cursor 1 in a list of 3 gives 3 > 2.
            if (this.playList != null && this.playList.size() > this.currentIndex + 1) {
                result = true;
            }
            return result;
        }
    }

    public boolean hasPrevious() {
        synchronized (this.lock) {
            boolean result = false;
            // True only when the cursor is above zero and at most size, e.g. cursor 2 in a list of
            // 3.
            if (this.playList != null && this.currentIndex > 0 && this.playList.size() > this.currentIndex - 1) {
                result = true;
            }
            return result;
        }
    }

    public MediaInfo moveToNext() {
        synchronized (this.lock) {
            MediaInfo result = null;
            if (this.hasNext()) {
                // The cursor moves only when hasNext passes; otherwise null is returned and the
                // cursor is unchanged.
                this.currentIndex++;
                result = this.playList.get(this.currentIndex);
            }
            return result;
        }
    }

    public MediaInfo moveToPrevious() {
        synchronized (this.lock) {
            MediaInfo result = null;
            if (this.hasPrevious()) {
                this.currentIndex--;
                result = this.playList.get(this.currentIndex);
            }
            return result;
        }
    }

    public int getCurrentIndex() {
        synchronized (this.lock) {
            return currentIndex;
        }
    }

    public void setCurrentIndex(final int currentIndex) {
        synchronized (this.lock) {
            // Negative values are ignored; values at or beyond size are accepted and make
            // getCurrentMedia return null.
            if (currentIndex >= 0) {
                this.currentIndex = currentIndex;
            }
        }
    }

    public int size() {
        synchronized (this.lock) {
            return this.playList.size();
        }
    }

    public void add(final MediaInfo mediaInfo) {
        synchronized (this.lock) {
            this.playList.add(mediaInfo);
        }
    }

    public void clear() {
        synchronized (this.lock) {
            this.playList.clear();
        }
    }

    /** id */
    private String id;
    /** name */
    private String name;
    /** currentIndex */
    private int currentIndex;
    /** lock */
    private Object lock = new Object();
    /** playList */
    private final List<MediaInfo> playList = new ArrayList<MediaInfo>();

}
