/*
 * Static helpers for DLNA media handling. They convert time strings to seconds and milliseconds to
 * time strings. They map a UPnP class string to an `EMediaInfoType`. They read scale and
 * translation values from an Android `Matrix`. They also parse an XML item description into a
 * `DmsMediaInfo`. While parsing, `parseMediaInfoFromXml` calls `getMediaTypeFromUpnpClass` to set
 * the media type once the item's `upnp:class` is read.
 */
package com.huawei.android.multiscreen.dlna.sdk.util;

import android.graphics.Matrix;

import com.huawei.android.multiscreen.dlna.sdk.common.DmsMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAXMLConst;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Util {
    /**
     * convert a time string such as hh:mm:ss[.fff] to seconds
     * @param timestr
     * @return the time in seconds, 0 for a null or blank string
     */
    public static long timeStr2TimeSecond(String timestr) {
        String splitstr = ":";
        
        if (timestr == null || "".equals(timestr.trim())) {
            return 0;
        }
        // Any fractional part is dropped, for example "01:02:03.500" becomes "01:02:03".
        int pos = timestr.indexOf(".");
        int pos2 = -1;
        if (pos != -1) {
            timestr = timestr.substring(0, pos);
        }
        
        // split
        String[] tempstr = timestr.split(splitstr);
        int arraycount = tempstr.length;
        for (int i = 0; i < arraycount; i++) {
            // A field for which `findFirstNotOf` returns -1 against "0", or against "-", is
            // cleared. Any empty field is then set to "0", so `Integer.valueOf` never receives an
            // empty string. A field with other non-digit text still throws
            // `NumberFormatException`.
            pos = StringUtil.findFirstNotOf(tempstr[i], "0");
            if (pos == -1)
                tempstr[i] = "";
            
            if ((!"".equals(tempstr[i].trim()))) {
                pos2 = StringUtil.findFirstNotOf(tempstr[i], "-");
                if (pos2 == -1)
                    tempstr[i] = "";
            }
            
            if ("".equals(tempstr[i].trim())) {
                tempstr[i] = "0";
            }
        }

        int second = 0;
        // Only the last three fields are used. For "1:02:03" the result is 3 + 2*60 + 1*3600 =
        // 3723; "02:03" gives 123 and "45" gives 45. The sum is computed as an int before being
        // returned as a long.
        if (arraycount > 2) {
            second = Integer.valueOf(tempstr[arraycount - 1])
                    + Integer.valueOf(tempstr[arraycount - 1 - 1]) * 60
                    + Integer.valueOf(tempstr[arraycount - 1 - 1 - 1]) * 60 * 60;
        } else if (arraycount == 2) {
            second = Integer.valueOf(tempstr[arraycount - 1])
                    + Integer.valueOf(tempstr[arraycount - 1 - 1]) * 60;
        } else if (arraycount == 1) {
            second = Integer.valueOf(tempstr[arraycount - 1]);
        }
        return second;
    }

    /**
     * map a upnp class to the media type
     * @param upnpClass
     * @return EMediaInfoType which means content type
     */
    public static EMediaInfoType getMediaTypeFromUpnpClass(String upnpClass) {
        // The class is tested against image, then audio, then video, and the first match wins.
        // Anything that matches none of them is treated as a folder.
        EMediaInfoType mediaInfoType = EMediaInfoType.FOLDER;
        if (DLNAXMLConst.IMAGE_CLASS.contains(upnpClass)) {
            mediaInfoType = EMediaInfoType.IMAGE;
        } else if (DLNAXMLConst.AUDIO_CLASS.contains(upnpClass)) {
            mediaInfoType = EMediaInfoType.AUDIO;
        } else if (DLNAXMLConst.VIDEO_CLASS.contains(upnpClass)) {
            mediaInfoType = EMediaInfoType.VIDEO;
        } else {
            mediaInfoType = EMediaInfoType.FOLDER;
        }
        return mediaInfoType;
    }

    /**
     * convert milliseconds to a time string in the form hh:mm:ss.000
     * @param ms
     * @return the formatted time
     */
    public static String timeMs2TimeStr(int ms) {
        String str;
        // For ms = 3723500: second = 3723, h = 1, m = 2 and s = 3, which gives "01:02:03.000".
        // Leftover milliseconds are always written as ".000", and hours are not wrapped at 24.
        int second = ms / 1000;
        int h = second / (60 * 60);
        int m = second % (60 * 60) / 60;
        int s = second % (60 * 60) % 60;
        
        str = String.format("%02d:%02d:%02d.000", h, m, s);
        return str;
    }
    
    public static float getScale(Matrix matrix){
    	// Each call allocates a fresh 9-value array and copies the matrix values into it before
    	// reading one entry.
    	float[] mMatrixValues = new float[9];
    	matrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MSCALE_X];
    }
    
    public static float getX(Matrix matrix){
    	float[] mMatrixValues = new float[9];
    	matrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MTRANS_X];
    }
    
    public static float getY(Matrix matrix){
    	float[] mMatrixValues = new float[9];
    	matrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MTRANS_Y];
    }
    
	/**
	 * parse xml to DmsMediaInfo object
	 * @param content which means the media content
	 */
	public static MediaInfo parseMediaInfoFromXml(String content) {
		DmsMediaInfo mediaInfo = null;
		// Returns null for null or empty content.
		if (null == content || 0 == content.length()) {
			return mediaInfo;
		}
		ByteArrayInputStream inputStream = null;
		// The string is encoded with the platform default charset before parsing.
		inputStream = new ByteArrayInputStream(content.getBytes());
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep external entities out of the parsed document
			try {
				// Parsers that reject this feature throw `ParserConfigurationException`; for
				// those, entity reference expansion is turned off instead.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				factory.setExpandEntityReferences(false);
			}
			DocumentBuilder documentBuilder = factory.newDocumentBuilder();
			Document document = documentBuilder.parse(inputStream);

			// Only the first `item` element found anywhere under the root is used; any others are
			// ignored.
			NodeList itemList = document.getDocumentElement()
					.getElementsByTagName("item");
			if (null != itemList && itemList.getLength() > 0) {
				Node node = itemList.item(0);
				Element itemElement = (Element) node;
				mediaInfo = new DmsMediaInfo();
				mediaInfo.setItemId(itemElement.getAttribute("id"));
				mediaInfo.setItemParentId(itemElement.getAttribute("parentID"));

				NodeList childList = itemElement.getChildNodes();
				// Only direct children of the item are examined. If a tag repeats, such as several
				// `res` elements, the last one overwrites the earlier values.
				for (int i = 0; i < childList.getLength(); i++) {
					Node childNode = childList.item(i);
					if ("dc:title".equals(childNode.getNodeName())) {
						mediaInfo.setTitle(childNode.getTextContent());
					} else if ("upnp:class".equals(childNode
							.getNodeName())) {
						mediaInfo.setUpnpClass(childNode.getTextContent());
						// The media type is set from the class just stored. An item with no
						// `upnp:class` child keeps whatever type `DmsMediaInfo` starts with.
						mediaInfo.setMediaInfoType(getMediaTypeFromUpnpClass(mediaInfo.getUpnpClass()));
					} else if ("res".equals(childNode
							.getNodeName())) {
						Element resEle = (Element) childNode;
						// The whole `protocolInfo` attribute is stored unchanged as the mime type,
						// and the element text becomes the URL.
						mediaInfo.setMimeType(resEle
								.getAttribute("protocolInfo"));
						mediaInfo.setUrl(childNode.getTextContent());
					}
				}
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return mediaInfo;
	}
    
}
