/*
 * Keeps a set of favorite video IDs as one comma-joined string under a single key in a private
 * preference store. Adding appends to the string, removing rebuilds it, and a membership test
 * splits it. All three methods re-read the stored string on each call, so they see each other's
 * committed writes.
 */
package com.huawei.uicommon.elife.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.ott.elife.MyApplication;

public class VodFavitorUtil {
    private static SharedPreferences mVersion = MyApplication.getContext().getSharedPreferences("sharepreCountry",
            Context.MODE_PRIVATE);
    public static void addFavite(String mStrId) {
        String favorite = mVersion.getString("vod_favorite_list", "");
        // Appending always prefixes a comma, so from an empty store, adding "7" then "9" stores
        // ",7,9". The leading empty segment does not disturb the split-based checks, and adding an
        // ID twice stores it twice.
        favorite = favorite.concat("," + mStrId);
        SharedPreferences.Editor mEditor = mVersion.edit();
        mEditor.putString("vod_favorite_list", favorite);        
        mEditor.commit();    
       }

    public static void deleteFavite(String mStrId) {
        String favorite = mVersion.getString("vod_favorite_list", null);  
        if (favorite != null){
        StringBuffer newfavorite = new StringBuffer();  
        String[] favoritedata = favorite.split(",");  
        for (int i = 0; i < favoritedata.length; i++) {  
            // Every segment equal to the ID is dropped, so duplicates from repeated adds are all
            // removed at once.
            if (!favoritedata[i].equals(mStrId)) {  
                newfavorite.append(favoritedata[i] + ",");  
            }  
        }  
        // Trims the trailing comma left by the loop; for example ",7,9" minus "7" splits to "",
        // "7", "9" and rebuilds as ",9".
        String favor = newfavorite.substring(0, newfavorite.length() - 1);  
            SharedPreferences.Editor mEditor = mVersion.edit();
            mEditor.putString("vod_favorite_list", favor);            
            mEditor.commit();  
        }
    }

    public static boolean getFavite(String strId) {     
        boolean isFavorite = false;
       String favorite = mVersion.getString("vod_favorite_list", null);  
       if (favorite != null) {              
           String[] favoritelist = favorite.split(",");
           for (int i = 0; i < favoritelist.length; i++) {    
               // The null check on strId makes a null ID report false.
               if(strId != null && strId.equals(favoritelist[i])){    
                   return true;
               } 
           }
            return isFavorite;    
       }else{
           return isFavorite;
       }
    }
}
