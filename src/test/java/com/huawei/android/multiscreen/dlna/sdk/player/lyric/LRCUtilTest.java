/*
 * Feeds raw lyric bytes to the LRCUtil singleton's paser and checks its parsed line count, its
 * time and lrcText arrays and its position lookups. It also checks which encoding ParseEncoding
 * and CharsetDetector report for text in several encodings. Since getInstance returns a shared
 * parser, each test reads the state right after the parse it made.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.lyric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lyric files as they come: in the encodings lyric sites and players use, with tags, stacked time
 * stamps and lines out of order.
 */
@RunWith(RobolectricTestRunner.class)
public class LRCUtilTest {
    /**
     * Two tag lines yield no lyric; one line carries two stamps, and the stamps are out of order,
     * so parsing must sort them and repeat that line.
     */
    private static final String LRC = "[ti:月亮代表我的心]\r\n[ar:邓丽君]\r\n[00:20.10][01:40.00]你问我爱你有多深\r\n"
            + "[00:15.00]我爱你有几分\r\n[00:30.50]我的情也真\r\n";

    private static LRCUtil parsed(byte[] raw) {
        LRCUtil lrc = LRCUtil.getInstance();
        assertTrue(lrc.paser(raw));
        return lrc;
    }

    @Test
    public void chineseLyricsReadTheSameInEveryEncoding() throws Exception {
        for (String charset : new String[] {"GBK", "UTF-8", "Big5", "UTF-16"}) {
            // Big5 has no simplified characters, so the traditional forms replace them before
            // encoding.
            String text = "Big5".equals(charset) ? LRC.replace("邓丽君", "鄧麗君").replace("你问我爱", "你問我愛")
                    .replace("我爱你有几", "我愛你有幾") : LRC;
            LRCUtil lrc = parsed(text.getBytes(charset));
            assertEquals(charset, 4, lrc.getLine());
            // sorted by time, and the line stamped twice appears twice
            assertArrayEquals(charset, new int[] {15, 20, 30, 100}, lrc.time);
            assertTrue(charset, lrc.lrcText[1].startsWith("你问我") || lrc.lrcText[1].startsWith("你問我"));
            // The twice-stamped line sits at 20 s and 100 s, indexes 1 and 3, with the same text.
            assertEquals(charset, lrc.lrcText[1], lrc.lrcText[3]);
        }
    }

    @Test
    public void encodingsAreToldApartByTheirCharacters() throws Exception {
        assertEquals("GB2312", ParseEncoding.getEncoding("我们的歌在这里".getBytes("GB2312")));
        // The traditional characters in this phrase are outside GB2312, which is what sets GBK
        // apart from it.
        assertEquals("GBK", ParseEncoding.getEncoding("我们的歌在這裡".getBytes("GBK")));
        assertEquals("BIG5", ParseEncoding.getEncoding("我們的歌在這裡，為了你".getBytes("Big5")));
        assertEquals("EUC-KR", ParseEncoding.getEncoding("사랑해요 당신을 정말로".getBytes("EUC-KR")));
        assertEquals("SJIS", ParseEncoding.getEncoding("あなたの心はどこにある".getBytes("Shift_JIS")));
        assertEquals("UTF-8", ParseEncoding.getEncoding("ÉTÉ à Paris".getBytes("UTF-8")));
        assertEquals("ASCII", ParseEncoding.getEncoding("plain words".getBytes("US-ASCII")));
        // The byte-order mark is what marks this text as UTF-16.
        assertEquals("UTF-16", ParseEncoding.getEncoding("\uFEFF情".getBytes("UTF-16BE")));
        // Latin-1 text is not UTF-8: read one byte per character
        assertEquals("ISO8859-1", new CharsetDetector().detectCharset("Café déjà vu".getBytes("ISO-8859-1")));
        assertEquals("UTF-8", new CharsetDetector().detectCharset("Café".getBytes("UTF-8")));
    }

    @Test
    public void positionFollowsThePlayingTime() throws Exception {
        LRCUtil lrc = parsed(LRC.getBytes("UTF-8"));
        // Returns the last line stamped at or before the time: 16 gives index 0 (15 s), 45 gives 2
        // (30 s), and 200 gives 3 (100 s).
        assertEquals(0, lrc.findPosByTime(16));
        assertEquals(2, lrc.findPosByTime(45));
        assertEquals(3, lrc.findPosByTime(200));
        lrc.updatePos(25);
        // 25 s falls after the 20 s line and before the 30 s one, so the position is 1.
        assertEquals(1, lrc.getPos());
        // The array returned for position 1 holds that line's text in slot 2.
        assertEquals(lrc.lrcText[1], lrc.getLRCByPos(1)[2]);
    }

    @Test
    public void textWithoutTimeStampsIsNoLyric() throws Exception {
        assertFalse(LRCUtil.getInstance().paser("[ti:only a title]\n".getBytes("UTF-8")));
        // The String overload rejects markup that has no time stamps.
        assertFalse(LRCUtil.getInstance().paser("<wml>not lyrics</wml>"));
    }
}
