/*
 * Keeps one local and one DMR MediaPlayList, reached through a lazily created shared instance.
 * Both lists are final and never replaced. The setters copy a given list's items, id, name and
 * cursor into them, and null clears only the items, so references returned by the getters stay
 * current.
 */
package com.huawei.android.multiscreen.dlna.sdk.playercontroller;

public class MediaPlayListManager {
    public static MediaPlayListManager getInstance() {
        // The instance is made on the first call; the package-private constructor leaves
        // getInstance as the way in from outside this package.
        if (null == instance) {
            instance = new MediaPlayListManager();
        }

        return instance;
    }

    public synchronized MediaPlayList getLocalPlayList() {
        return localPlayList;
    }

    public synchronized void setLocalPlayList(final MediaPlayList mediaPlayList) {
        if (mediaPlayList == null) {
            localPlayList.clear();
        } else {
            mediaPlayList.copyTo(localPlayList);
        }
    }

    public synchronized MediaPlayList getDmrPlayList() {
        return dmrPlayList;
    }

    public synchronized void setDmrPlayList(final MediaPlayList mediaPlayList) {
        if (mediaPlayList == null) {
            dmrPlayList.clear();
        } else {
            mediaPlayList.copyTo(dmrPlayList);
        }
    }

    MediaPlayListManager() {

    }

    /**
     * instance
     */
    private static MediaPlayListManager instance;

    /**
     * localPlayList
     */
    private final MediaPlayList localPlayList = new MediaPlayList();

    /**
     * dmrPlayList
     */
    private final MediaPlayList dmrPlayList = new MediaPlayList();

}
