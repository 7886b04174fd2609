package com.huawei.playerinterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.so.OTTProxy;

import java.util.Locale;

public final class DmpFactory{
	public static final String HAPLAYER_VERSION_PRERELEASE = "prerelease";
	public static final String HAPLAYER_VERSION_DEBUG="debug";
	public static final int PLAYER_CODEC_AUTO = 0;
	public static final int PLAYER_CODEC_PE = 1;
	public static final int PLAYER_CODEC_MEDIACODE = 2;
	public static final int PLAYER_CODEC_PE_SKIA = 5;

	public static final String TAG = "HAPlayer_MediaFactory";

	public static final int CONTENT_UNKOWN = -1;
	public static final int CONTENT_HLS = 100;
	public static final int CONTENT_HSS = 101;
	public static final int CONTENT_DASH = 102;
	private static final int CONTENT_OTHER = 103;
	private static final int CONTENT_FILE = 106;
	private static final int CONTENT_MP4 = 104;
	private static final int CONTENT_VFILE = 105;

	public final static int HA_ERR = -1;
	public final static int HA_OK=0;
	public final static int HA_NO_SUPPORT = 1;
	static {
		if (!DmpBase.isLibSuccess()) {
			Log.w(TAG, "DmpBase is loaded fail");
		}
	}

	private DmpFactory() {
	}

	private static String removePendix(String url) {
		final String split = "?";
		int index =url.indexOf(split);
		if (index >= 0) {   
			return url.substring(0, index);        
		}
		return  url; 
	}

	private static int parserUrl(String url){
		if (TextUtils.isEmpty(url)) {
			PlayerLog.e(TAG, "HAPlayer parserUrl is null! ");
			return CONTENT_OTHER;
		}
		String path = removePendix(url).trim().toLowerCase(Locale.getDefault());
		final String mOFFLINE="offline://";
		// The prefix is cut from the trimmed original URL, not the lowercased one, so the
		// remainder keeps its case; the string eopGetPlayUrl returns is then classified as it is,
		// without lowercasing or query removal.
		if (path.startsWith(mOFFLINE)) {      		
			String ffUrl = url.trim().substring(mOFFLINE.length());
			path =  OTTEop.eopGetPlayUrl(ffUrl);
		}

		if(path.indexOf("http://")!=-1 || path.indexOf("https://")!=-1)
		{
			if(path.endsWith(".m3u8"))
			{
				return CONTENT_HLS;

			}
			else if(path.endsWith("/manifest"))
			{
				return CONTENT_HSS;
			}
			else if(path.endsWith(".mpd"))
			{
				return CONTENT_DASH;
			}
			else if(path.endsWith(".mp4"))
			{
				return CONTENT_MP4;
			}
			else
			{
				return CONTENT_OTHER;
			}

		}else if(path.startsWith("vfile:")){
			return CONTENT_VFILE;
		}
		else if(path.startsWith("file:")){
			return CONTENT_FILE;
		}
                else
                {
                        return CONTENT_OTHER;
                }

	}

	public static String getHAPlayerVersion() {		
		return "20.0.11.42";
	}

	public static String getDmpVersion()
	{

		String dmpbase_ver = DmpBase.getDmpBaseVer();
		String evp_ver = OTTProxy.getVer();


		PlayerLog.i("DmpPlayer Version:", "version: DmpPlayer(20.0.11.42) PE("
		+PEPlayer.pePlayer_GetVersion()+") EPP("+evp_ver+") OTTCA("+OTTCA.getVer()+") DmpBase("+dmpbase_ver+")");
		return "20.0.11.42";
	}

	public static DmpPlayer createInner(Context context, int codecType, String path) {
		PlayerLog.i(TAG, "HAPlayer create codecMode: " + codecType + " url:"+path);

		DmpPlayer player = null;
		int mediaType = parserUrl(path);
		// Called for its log line of component versions; the returned string is discarded.
		getDmpVersion();
		PlayerLog.i(TAG, "HAPlayer create valid codecMode: " + codecType + " mediaType:"+mediaType);

		int pe_demux = 0;
		int render = 0;
		DmpBase.writeDiagTrace(1001, "|"+codecType+"|");
		PlayerLog.i(TAG, "HAPlayer create epp isLoaded: " + OTTProxy.isLoaded());

		// Only PLAYER_CODEC_MEDIACODE sets render to 1; AUTO, PE, PE_SKIA and any other value
		// leave it at 0.
		switch (codecType) {
		case PLAYER_CODEC_MEDIACODE:
			render = 1;
			break;
		case PLAYER_CODEC_AUTO:
			render = 0;
			break;
		default:
			render = 0;
		}
		PlayerLog.i(TAG, "HAPlayer create mediaType: " + mediaType);
		// HLS has no case of its own, so it falls to the default branch and gets a PowerPlayer
		// with demux flag 1, the same as OTHER.
		switch (mediaType) {
		case CONTENT_MP4:
		case CONTENT_FILE:
		case CONTENT_VFILE:
			pe_demux =0;
			player = new PowerPlayer(context, render, pe_demux);
			break;
		case CONTENT_DASH:
			player = new PEDashPlayer(context, render);
			break;
		case CONTENT_HSS:
			player = new PEHSSPlayer(context, render);
			break;
		case CONTENT_OTHER:
		default:
			pe_demux =1;
			player = new PowerPlayer(context, render, pe_demux);
			break;
		}

		return player;
	}
}
