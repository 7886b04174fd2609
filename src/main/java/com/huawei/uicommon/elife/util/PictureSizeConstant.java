/*
 * Holds fixed width and height pairs for each image kind, in two nested classes, Phone and Pad,
 * that use the same field names. Most kinds are 240 wide by 480 high in both classes, and icons
 * and logos are 70 by 70 in both. Only the poster, background, ad and still sizes differ between
 * the two.
 */
package com.huawei.uicommon.elife.util;

/**
 * picture scaling constant
 *
 *
 */
public final class PictureSizeConstant {

    /**
    *phone picture scaling size define
    */
    public static class Phone {
        /**
         * Phone posters are 148 by 218, larger than Pad's 106 by 156.
         */
        public static final int POSTER_WIDTH = 148;
        public static final int POSTER_HEIGHT = 218;

        //package default logo
        public static final int ICON_WIDTH = 70;
        /**
         * Same 70 by 70 as LOGO, and the same in Pad.
         */
        public static final int ICON_HEIGHT = 70;

        /**
         * Phone background is 240 by 480, whereas Pad uses 564 by 458.
         */
        public static final int BACKGROUND_WIDTH = 240;
        public static final int BACKGROUND_HEIGHT = 480;

        /**
         * Channel pictures are 240 by 480 on both classes.
         */
        public static final int CHANNELPIC_WIDTH = 240;
        public static final int CHANNELPIC_HEIGHT = 480;

        /**
         * The phone ad is wider than it is high (480 by 165); Pad swaps to 240 by 480.
         */
        public static final int AD_WIDTH = 480;
        public static final int AD_HEIGHT = 165;

        /**
         * Default, title, channame, blackwhite, draft, deflate and other sizes are all 240 by 480
         * in both classes.
         */
        public static final int DEFAULT_WIDTH = 240;
        public static final int DEFAULT_HEIGHT = 480;

        public static final int TITLE_WIDTH = 240;
        public static final int TITLE_HEIGHT = 480;

        //still width and high has special case
        public static final int STILL_WIDTH = 95;
        /**
         * Phone still is 95 by 70, while Pad's still uses the common 240 by 480.
         */
        public static final int STILL_HEIGHT = 70;

        //logo pic by server
        public static final int LOGO_WIDTH = 70;
        public static final int LOGO_HEIGHT = 70;

        //channame
        public static final int CHANNAME_WIDTH = 240;
        public static final int CHANNAME_HEIGHT = 480;

        //blackwhite
        public static final int BLACKWHITE_WIDTH = 240;
        public static final int BLACKWHITE_HEIGHT = 480;

        //draft
        public static final int DRAFT_WIDTH = 240;
        public static final int DRAFT_HEIGHT = 480;

        //Deflate
        public static final int DEFLATE_WIDTH = 240;
        public static final int DEFLATE_HEIGHT = 480;

        /**
         * Pad carries the same value, 85.
         */
        public static final int QUALITY = 85;

        //other
        public static final int OTHER_WIDTH = 240;
        public static final int OTHER_HEIGHT = 480;
    }

    /**
    *pad picture scaling size define
    */
    public static class Pad {
        /**
         * Pad posters keep almost the same ratio as Phone's, 106/156 against 148/218.
         */
        public static final int POSTER_WIDTH = 106;
        public static final int POSTER_HEIGHT = 156;

        //package default logo
        public static final int ICON_WIDTH = 70;
        public static final int ICON_HEIGHT = 70;

        /**
         * The only Pad size that is neither 240 by 480 nor 70 by 70, apart from the poster.
         */
        public static final int BACKGROUND_WIDTH = 564;
        public static final int BACKGROUND_HEIGHT = 458;

        public static final int CHANNELPIC_WIDTH = 240;
        public static final int CHANNELPIC_HEIGHT = 480;

        public static final int AD_WIDTH = 240;
        public static final int AD_HEIGHT = 480;

        public static final int DEFAULT_WIDTH = 240;
        public static final int DEFAULT_HEIGHT = 480;

        public static final int TITLE_WIDTH = 240;
        public static final int TITLE_HEIGHT = 480;

        //logo pic by server
        public static final int LOGO_WIDTH = 70;
        public static final int LOGO_HEIGHT = 70;

        //channame
        public static final int CHANNAME_WIDTH = 240;
        public static final int CHANNAME_HEIGHT = 480;

        //blackwhite
        public static final int BLACKWHITE_WIDTH = 240;
        public static final int BLACKWHITE_HEIGHT = 480;

        //draft
        public static final int DRAFT_WIDTH = 240;
        public static final int DRAFT_HEIGHT = 480;

        //Deflate
        public static final int DEFLATE_WIDTH = 240;
        public static final int DEFLATE_HEIGHT = 480;

        public static final int QUALITY = 85;

        //still width and high has special case
        public static final int STILL_WIDTH = 240;
        public static final int STILL_HEIGHT = 480;

        //other
        public static final int OTHER_WIDTH = 240;
        public static final int OTHER_HEIGHT = 480;
    }

}
