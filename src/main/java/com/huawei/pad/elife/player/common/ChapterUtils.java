/*
 * Maps a playback position in milliseconds to the index of the chapter that contains it, reading
 * each chapter offset as whole seconds.
 */
package com.huawei.pad.elife.player.common;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.facade.entity.content.Chapter;

import java.util.List;

/**
 * 章节工具类
 */
public class ChapterUtils {

    /**
     * 根据当前播放时间（毫秒）获取所在章节下标，从0开始
     */
    public static int getChapterIndex(List<MediaInterface> chapterList, int currentTime) {
        int index = 0;
        int chapterSize = chapterList.size();
        // With offsets of 0, 60 and 120 s, 90000 ms matches i=1 and returns 1, while 130000 ms
        // passes the last pair and returns 2; empty or one-item lists skip the loop and return 0.
        for (int i = 0; i < chapterSize - 1; i++) {
            // 当前章节时间
            int chapterPos = Integer.parseInt(((Chapter)chapterList.get(i)).getmStrOfftime()) * 1000;
            // 下一章节时间
            int nextChapterPos = Integer.parseInt(((Chapter)chapterList.get(i + 1)).getmStrOfftime()) * 1000;

            if (currentTime <= nextChapterPos && currentTime >= chapterPos) {
                index = i;
                break;
            }
            // 超过最后一个章节的时间，取最后一个章节
            if (i == chapterSize - 2 && currentTime >= nextChapterPos) {
                index = chapterSize - 1;
                break;
            }
        }
        return index;
    }

}
