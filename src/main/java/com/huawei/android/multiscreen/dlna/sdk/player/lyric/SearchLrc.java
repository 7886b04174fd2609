/*
 * Looks up a song's lyrics over HTTP. The constructor URL-encodes title and artist as UTF-8, runs
 * the search query and reads the whole reply into the shared buffer sb. fetchLyric then parses the
 * numeric id between the lrcid tags in that buffer and builds the lyric file's address from it. It
 * downloads the lyric text decoded as GB2312, optionally saves it to the path given at
 * construction, and returns it. The search therefore happens at construction, before fetchLyric,
 * and GetFindLRC reports the flag that fetchLyric sets once an id is parsed.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.lyric;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;

/***
 * 从网上下载歌词
 * */
public class SearchLrc {
    /**
     * Answers the platform's credential requests with the user name and password stored at
     * construction.
     */
    class BasicAuthenticator extends Authenticator {
        String password;

        String userName;

        public BasicAuthenticator(final String userName, final String password) {
            this.userName = userName;
            this.password = password; 
        }
 
        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(userName, password.toCharArray());
        }
    }  
    
    public static final String local = "UTF-8";
    private URL url; 
    /**
     * Holds the raw search reply, filled by the constructor and parsed later by fetchLyric.
     */
    StringBuffer sb = new StringBuffer();
    public static final String DEFAULT_LOCAL = "GB2312";
    
    private static final String LOGTAG = "SearchLrc";
    
    //给定一个初始值，表示真实初始歌词未找到
    private boolean findNumber = false;
    
    private String lrcName = "";
    
    public static final boolean isUseProxy = false;
    
    /***
     * 输入歌曲和歌手名字
     * */
    public SearchLrc(String musicname, String artist,String templrcName) {
	
        try {
            musicname = URLEncoder.encode(musicname, local);
            artist = URLEncoder.encode(artist, local);
            
            // Assigned only after both encodings succeed; if encoding throws, lrcName stays empty
            // and fetchLyric writes no file.
            lrcName = templrcName;
            
        } catch (UnsupportedEncodingException e) { 
           Log.e(LOGTAG, "", e);
        }  

        // Title and artist are joined with dollar-sign separators inside the query's title
        // parameter.
        String strUrl = "http://box.zhangmen.baidu.com/x?op=12&count=1&title=" + musicname + "$$" + artist  + "$$$$";
   
        Log.d(LOGTAG, strUrl); 
        
        try {
            url = new URL( strUrl );
            Log.d(LOGTAG, "SearchLRC===============url = " + url);
        } catch (Exception e) {
        	Log.e(LOGTAG, "", e);
        }
        HttpURLConnection httpConn = null;
        BufferedReader br = null;
        try { 
        	httpConn = (HttpURLConnection) url.openConnection();
        	httpConn.setConnectTimeout(3000);
        	httpConn.connect();
            final InputStreamReader inReader = new InputStreamReader(httpConn.getInputStream());
            Log.d(LOGTAG, "the encode is " + inReader.getEncoding());
            br = new BufferedReader(inReader);
            String lines;
            // Each line is re-terminated with CRLF, so the buffer keeps line breaks that readLine
            // strips.
            while ((lines = br.readLine()) != null) {
                sb.append(lines);
                sb.append("\r\n");
            }                
        } catch (IOException e) { 
          Log.e(LOGTAG, "", e);
        } 
        finally { 
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Log.e(LOGTAG, "", e); 
            } 
            if ( httpConn != null ) {
                try {
					httpConn.disconnect();
				} catch (Exception e) {
					Log.e(LOGTAG, "", e); 
				}                                 
            }

        } 
    }
  
    /***
     * 取得百度歌词库的结果
     * */
    public String fetchLyric() {
        int num;
        String strContent = ""; 
        strContent = sb.toString();
    
        Log.d(LOGTAG, "sb = " + strContent);
        
        // The search result is judged only by the first lrcid tag; without one, no download is
        // attempted and null is returned.
        int indexBegin=sb.indexOf("<lrcid>");
        if(indexBegin!=-1)
        {
            try {
                int indexEnd=0; 
                indexEnd=sb.indexOf("</lrcid>", indexBegin);
                // The offset of 7 skips the "<lrcid>" tag itself. A missing closing tag gives
                // indexEnd -1 and a non-numeric id fails to parse; both throw, land in the catch,
                // and return null.
                num = Integer.parseInt(sb.substring(indexBegin+7,indexEnd));
                if(num <= 0){
                	Log.w(LOGTAG,"lrcid---------------------0");
                    return null;
                }
            } catch (Exception e) {
                Log.e(LOGTAG, "", e);
                return null;
            }
        }
        else
        {
            Log.w(LOGTAG,"<lrcid>---------------------not found");
            return null;
        } 
        
        // The directory segment is num/100 with integer division, so id 12345 resolves to
        // bdlrc/123/12345.lrc.
        String Lrc_URL = "http://box.zhangmen.baidu.com/bdlrc/"+(num/100)+"/"+num+".lrc";
        SetFindLRC(num);
        Log.d(LOGTAG, "geciURL = " + Lrc_URL);
        
        StringBuilder sbContents = new StringBuilder();
        String geciline = new String();
        try {
            url = new URL(Lrc_URL);   
        } catch (MalformedURLException e1) {
           Log.e(LOGTAG, "", e1);
        }  
        BufferedReader br = null; 
        
        try {      
        	// If opening fails, br stays null and the method falls through to return an empty
        	// string rather than null.
        	br = new BufferedReader(new InputStreamReader(url.openStream(), DEFAULT_LOCAL));  
        } catch (IOException e) { 
        	Log.e(LOGTAG, "", e);
        }          
        if (br == null) {  
            System.out.print("stream is null");  
        } else {  
            try {   
                while ((geciline = br.readLine()) != null) {   
                    sbContents.append(geciline);  
                    sbContents.append("\r\n"); 
                }
                
                // An empty lrcName skips saving; otherwise the file is overwritten, and its bytes
                // use the platform default charset, not GB2312.
                if (!TextUtils.isEmpty(lrcName)) {    
                	FileOutputStream output = new FileOutputStream(new File(lrcName), false);
                	output.write(sbContents.toString().getBytes());
                	if (output != null)
                		output.close();
                }
                
                if (br != null)
                	br.close();
                                                
            } catch (IOException e) {
                e.printStackTrace();
            }  
        } 
        
        // Returns whatever lines were read, so a read error midway yields partial lyrics.
        strContent = sbContents.toString();
        
        return strContent;
    }
    
    private void SetFindLRC(int number)
    {
	    // fetchLyric calls this only with a positive id, so a successful parse sets the flag even
	    // when the download later fails.
	    if (number == 0)
		    findNumber = false;
	    else
		    findNumber = true;
    }
    
    public boolean GetFindLRC()
    {
	    return findNumber;
    }
}
