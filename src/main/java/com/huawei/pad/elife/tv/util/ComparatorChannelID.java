/*
 * Orders Content objects lexically by their string id, so "10" sorts before "9"; any argument that
 * is not a Content makes the cast throw.
 */
package com.huawei.pad.elife.tv.util;

import com.huawei.ott.elife.facade.entity.content.Content;

import java.util.Comparator;

public class ComparatorChannelID implements Comparator {

    @Override
    public int compare(Object arg1, Object arg2) {
        Content channel1 = (Content) arg1;
        Content channel2 = (Content) arg2;
        return channel1.getmStrId().compareTo(channel2.getmStrId());
    }

}
