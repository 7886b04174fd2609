/*
 * Works out the protocol id and version string from an adapter version string and stores them in
 * static fields that the getters read. setProtocolId checks known version markers in a fixed
 * order, and the first one contained in the input wins. If none match, it falls back to the C02
 * values. Until setProtocolId runs, the getters return null and 0.
 */
package com.huawei.ott.elife.utils;

public class ProtocolUtil {
	
	private static final String STR_VERSION_V1R5_C02_FMT1 = "V100R005C02";
	private static final String STR_VERSION_V1R5_C02_FMT2 = "V100R005C02";
	public static final int E_IPTV_VERSION_V1R5_C02 = 17105408;
	
	private static final String STR_VERSION_V1R5_C03_FMT1 = "V100R005C03";
	private static final String STR_VERSION_V1R5_C03_FMT2 = "V100R005C03";
	public static final int E_IPTV_VERSION_V1R5_C03 = 17105664;
	
	private static final String STR_VERSION_C2X = "R003";
	public static final int E_IPTV_VERSION_C2X = 16984320;
	private static int c29_losu_number = 0;
	
	
	private static String version;
	private static int protocol;
	
	/**
	 * On a substring match, overwrites the shared version and protocol fields as a side effect and
	 * returns true. Otherwise it leaves them unchanged.
	 */
	private static boolean checkVersion(final String adapterVersion,
			final String versionToCheck, final int protocolValue) {
		boolean bMatched = false;
		if (adapterVersion.contains(versionToCheck))
		{
			version = versionToCheck;
			protocol = protocolValue;
			bMatched = true;
		}
		return bMatched;
	}
	
	public static void setProtocolId(final String adapterVersion){
		if (checkVersion(adapterVersion, STR_VERSION_V1R5_C02_FMT1,
				E_IPTV_VERSION_V1R5_C02))
		{
		}
		else if (checkVersion(adapterVersion, STR_VERSION_V1R5_C02_FMT2,
				E_IPTV_VERSION_V1R5_C02))
		{
		}
		else if (checkVersion(adapterVersion, STR_VERSION_V1R5_C03_FMT1,
				E_IPTV_VERSION_V1R5_C03))
		{
		}
		else if (checkVersion(adapterVersion, STR_VERSION_V1R5_C03_FMT2,
				E_IPTV_VERSION_V1R5_C03))
		{
		}
		else if (checkVersion(adapterVersion, STR_VERSION_C2X,
				E_IPTV_VERSION_C2X))
		{
			// the two characters after the last "LOSU" give the LOSU number
			int index = adapterVersion.lastIndexOf("LOSU");
			// The index > 0 test skips a "LOSU" at position 0 as well as an absent one.
			if(index > 0){
				// Example: "...R003...LOSU07" gives "07", stored as 7. Fewer than two characters
				// after the marker throws StringIndexOutOfBoundsException, and non-digits throw
				// NumberFormatException.
				String tempString = adapterVersion.substring(index + "LOSU".length(), index + "LOSU".length() +2);
				if(tempString != null){
					c29_losu_number =  Integer.valueOf(tempString);
				}
			}
		}
		else {
			// An unrecognised string is treated as C02 rather than leaving the fields unset.
			version = STR_VERSION_V1R5_C02_FMT1;
			protocol = E_IPTV_VERSION_V1R5_C02;
		}
	
	}
	
	public static int getProtocolId() {
		return protocol;
	}

	public static String getProtocolVersion() {
		return version;
	}
	
	public static int getC29LosuVersion(){
		return c29_losu_number;
	}
	
}
