/*
 * Tests of the reflective XML-to-object parser: each child element fills the field of the same
 * name in the target class, with text converted to int or Date where the field needs it. Nested
 * elements become nested objects, repeated elements inside a list element become list or array
 * items, and elements with no matching field are passed over together with their children.
 */
package com.huawei.ott.elife.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateRespData;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderQueryResp;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelListRespData;
import com.huawei.ott.elife.entity.r5.querycontent.GetAssociatedKeywordsResp;
import com.huawei.ott.elife.facade.entity.content.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The response rules of the protocol: element name = field name, nested objects, lists of objects and of strings,
 * unknown elements skipped with their children.
 */
@RunWith(RobolectricTestRunner.class)
public class XppXmlPullParserTest {

    /**
     * Builds a new parser for one document and target class and returns the filled instance.
     */
    private static <T> T parse(String xml, Class<T> clazz) throws Exception {
        return new XppXmlPullParser<T>(xml, clazz).processDocument();
    }

    @Test
    public void fillsScalarsAndNestedObjectsAndSkipsUnknownElements() throws Exception {
        // The unknown element's children share names with real fields; the values asserted come
        // from the top-level elements.
        AuthenticateRespData resp = parse("<AuthenticateResp>\n"
                + "  <unknown><retcode>9</retcode><sessionid>bad</sessionid></unknown>\n"
                + "  <retcode>0</retcode>\n  <sessionid>S1</sessionid>\n  <loginMode>1</loginMode>\n"
                + "  <ca><verimatrix><csmip>10.0.0.1</csmip><csmport>12697</csmport></verimatrix></ca>\n"
                + "  <parameters><favouritelimit>50</favouritelimit><pltvDelay>30</pltvDelay></parameters>\n"
                + "  <usergroup>VIP</usergroup>\n"
                + "</AuthenticateResp>", AuthenticateRespData.class);
        assertEquals("0", resp.getStrRetcode());
        assertEquals("S1", resp.getStrSessionid());
        // The text "1" fills an int field, while csmport below stays the string "12697", as its
        // getter returns a String.
        assertEquals(1, resp.getLoginMode());
        assertEquals("10.0.0.1", resp.getCaInfoData().getmDataVerimatrix().getCsmip());
        assertEquals("12697", resp.getCaInfoData().getmDataVerimatrix().getCsmport());
        assertEquals("50", resp.getDataParameters().getmStrFavouritelimit());
        assertEquals("VIP", resp.getStrUsergroup());
    }

    @Test
    public void fillsListsOfObjectsWithTheirOwnObjectsAndLists() throws Exception {
        // Two channel items inside the channellist wrapper; only the first carries deviceGroups,
        // with two entries.
        ChannelListRespData resp = parse("<ChannelListResp><counttotal>2</counttotal><channellist>"
                + "<channel><id>1</id><name>One</name><channo>101</channo>"
                + "<picture><poster>http://p/1.png</poster></picture>"
                + "<deviceGroups><deviceGroup><groupId>3</groupId></deviceGroup>"
                + "<deviceGroup><groupId>7</groupId></deviceGroup></deviceGroups></channel>"
                + "<channel><id>2</id><name>Two</name><channo>102</channo>"
                + "<picture><poster>http://p/2.png</poster></picture></channel>"
                + "</channellist></ChannelListResp>", ChannelListRespData.class);
        assertEquals(2, resp.getmIntCountTotal());
        assertEquals(2, resp.getmArrayChannelList().size());
        Channel first = resp.getmArrayChannelList().get(0);
        Channel second = resp.getmArrayChannelList().get(1);
        assertEquals("One", first.getmStrName());
        assertEquals(101, first.getmIntChanno());
        assertEquals("http://p/1.png", first.getPicture().getStrPoster());
        assertEquals(2, first.getDeviceGroups().size());
        // Items keep document order: index 1 is the second deviceGroup.
        assertEquals("7", first.getDeviceGroups().get(1).getGroupId());
        assertEquals("Two", second.getmStrName());
        assertEquals(102, second.getmIntChanno());
        assertEquals("http://p/2.png", second.getPicture().getStrPoster());
        // A list element missing from an item leaves that field null rather than an empty list.
        assertNull(second.getDeviceGroups());
    }

    @Test
    public void fillsStringListsAndLeavesEmptyListsNull() throws Exception {
        GetAssociatedKeywordsResp words = parse("<GetAssociatedKeywordsResp><keylist>\n"
                + "<key>news</key>\n<key>sport &amp; more</key>\n</keylist></GetAssociatedKeywordsResp>",
                GetAssociatedKeywordsResp.class);
        // Entity references in text are decoded: "&amp;" arrives as "&".
        assertArrayEquals(new String[] {"news", "sport & more"}, words.getKeylist());

        ReminderQueryResp reminders = parse("<ReminderQueryResp><retcode>0</retcode><reminderContents/>"
                + "</ReminderQueryResp>", ReminderQueryResp.class);
        assertEquals("0", reminders.getmStrRetcode());
        // A self-closing list element with no items also gives null, not an empty list.
        assertNull(reminders.getmArrReminderContents());
    }

    /**
     * Private fields with no getters, so the parser must set them directly; the test can read them
     * because the class is nested here. It is public and static with a default constructor, so the
     * parser can create it.
     */
    public static class DatedResp {
        private Date starttime;
        private List<Date> times;
    }

    @Test
    public void fillsDateFieldsAndDateListsFromTheServersTimeText() throws Exception {
        // A single Date field, and a list of Date whose items are named differently from the list
        // element.
        DatedResp resp = parse("<DatedResp><starttime>20141213163500</starttime>"
                + "<times><time>20141213170000</time></times></DatedResp>", DatedResp.class);
        // The expected values use the server's fourteen-digit pattern in the JVM's default time
        // zone.
        SimpleDateFormat server = new SimpleDateFormat("yyyyMMddHHmmss");
        assertEquals(server.parse("20141213163500"), resp.starttime);
        assertEquals(server.parse("20141213170000"), resp.times.get(0));
    }
}
