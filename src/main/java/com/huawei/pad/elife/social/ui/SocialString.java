/*
 * Keeps share texts in static fields that SocialPopUP reads. The constructor only forwards its
 * arguments to the static setters, so each new instance replaces the values seen everywhere.
 */
package com.huawei.pad.elife.social.ui;

public class SocialString {

	
	public static  String twitterstr="";
	public static String facebooktitle="";
	public static String facebookDescription="";
	public static String facebookPicUrl="";
	public static String imagePath = "";
	
	
	
	public SocialString(String twitterstr, String facebooktitle,
			String facebookDescription, String facebookPicUrl, String ImagePath)
	{
		setTwitterstr(twitterstr);
		setFacebooktitle(facebooktitle);
		setFacebookDescription(facebookDescription);
		setFacebookPicUrl(facebookPicUrl);
		setImagePath(ImagePath);
	}

	
	
	public static String getImagePath()
	{
		return imagePath;
	}

	
	
	public static void setImagePath(String imagePath)
	{
		// Stored as given, without the null replacement the other setters apply.
		SocialString.imagePath = imagePath;
	}



	public static String getTwitterstr() {
		return twitterstr;
	}



	public static void setTwitterstr(String twitterstr) {
		// The argument is wrapped in a fixed sentence; a null argument appears as the text null.
		SocialString.twitterstr ="Watching "+ twitterstr +" on eLife TV on my Android Pad. http://tv.example";
	}



	public static String getFacebooktitle() {
		return facebooktitle;
	}



	public static void setFacebooktitle(String facebooktitle) {
		SocialString.facebooktitle = facebooktitle==null?"":facebooktitle;
	}



	public static String getFacebookDescription() {
		return facebookDescription;
	}


	public static void setFacebookDescription(String facebookDescription) {
		
		if (facebookDescription != null)
		{
			// Longer descriptions keep their first 140 characters plus an ellipsis: a
			// 200-character text becomes 143 characters, while exactly 140 is left as is; null
			// becomes empty.
			if (facebookDescription.length() > 140)
			{
				facebookDescription = facebookDescription.substring(0, 140) + "...";	
			}
		}
		else
		{
			facebookDescription = "";
		}
		
		SocialString.facebookDescription = facebookDescription;
	}



	public static String getFacebookPicUrl() {
		return facebookPicUrl;
	}



	public static void setFacebookPicUrl(String facebookPicUrl) {
		SocialString.facebookPicUrl = facebookPicUrl==null?"":facebookPicUrl;
	}
	
	
}
