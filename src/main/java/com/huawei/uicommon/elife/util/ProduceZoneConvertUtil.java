package com.huawei.uicommon.elife.util;

/**
 * Turn the num of countries into its country name.
 * 
 */
public class ProduceZoneConvertUtil {
	
	/**
	 * Last converted country name.
	 */
	private static String country = "";
	
	/**
	 * turn the num of countries into its country name.
	 * 
	 * @param produceZone Number of countries.
	 * @return Name of country
	 */
	public static String convertCountry(String produceZone) {
		// A null or non-numeric string throws NumberFormatException. An unmatched number returns
		// the name from the previous call, or "" if there was none.
		switch(Integer.valueOf(produceZone)){
		case 1:
			country = "China";
			break;
		case 2:
			country = "Hongkong & Taiwai";
			break;
		case 3:
			country = "Japan & South Korea";
			break;
		case 4:
			country = "Occident";
			break;
		case 5:
			country = "Latin America";
			break;
		default:
			break;
		}
		return country;
	}
}
