/*
 * Translates v1 content type codes into R5 type names through a fixed table that is filled once
 * when the class loads.
 */
package com.huawei.ott.elife.service.r5.typetransform;

import java.util.HashMap;

public class R5ContentTypeConstants{

    /**
     * 将v1内容类型映射成相应的r5内容类型
     */
	   private final static HashMap<String,String> v1r5TypeMap =new HashMap<String,String>();

	    /**
	     * The table is written only here, during class initialisation, and only read afterwards.
	     * Codes not listed, such as "3", have no entry.
	     */
	    static
	    {

	        v1r5TypeMap.put("0", "VIDEO_VOD");

	        v1r5TypeMap.put("1", "VIDEO_CHANNEL");

	        v1r5TypeMap.put("2", "AUDIO_CHANNEL");

	        v1r5TypeMap.put("4", "AUDIO_VOD");

	        v1r5TypeMap.put("5", "WEB_CHANNEL");

	        v1r5TypeMap.put("10", "VOD");

	        v1r5TypeMap.put("100", "VAS");

	        v1r5TypeMap.put("300", "PROGRAM");

	        v1r5TypeMap.put("441", "TELEPLAY_VOD");

	        v1r5TypeMap.put("484", "CREDIT_VOD");

	        v1r5TypeMap.put("529", "CHANNEL");

	        v1r5TypeMap.put("676", "TVOD");

	        v1r5TypeMap.put("9999", "MIX");

	    }

	    /**
	     * Returns null for a code that is not in the table, and also for a null code.
	     */
	    public static String getContentType(String v1Type){

	    	return v1r5TypeMap.get(v1Type);
	    }

}
