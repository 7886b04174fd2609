/*
 * Gathers every file in the external-storage log directory into an AES-encrypted zip, uploads it
 * over SFTP when a server host is stored in the "SFTP" preferences, and then deletes the zip and
 * the crash and trace files. run keeps a fixed order: copy the ANR trace into the log directory,
 * build and close the zip, upload, and clean up. An exception at any step skips the steps after
 * it. shouldSendCrash uses the static firstComeIn flag, so only its first call in a process can
 * return true.
 */
package com.huawei.ott.elife.Log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.thoughtworks.xstream.core.util.Base64Encoder;

import de.idyl.winzipaes.AesZipFileEncrypter;
import de.idyl.winzipaes.impl.AESEncrypterBC;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * a thread sending logs.
 */

public class SendLogThread extends Thread {
	/**
	 * whether it's first comes in.
	 */
	public static boolean firstComeIn = true;
 
	/**
	 * This is the same directory CrashHandler writes to, so its crash reports are among the files
	 * zipped here.
	 */
	private static final String LOG_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ElifeOn/LOG";

	@Override
	public void run() {
		super.run();
		// The zip is made in the parent folder, not in LOG, so the loop below never adds the zip
		// to itself. Its name is the MAC address, the app version name and a seconds timestamp.
		String ziplogName = Environment.getExternalStorageDirectory().getPath() + "/ElifeOn/" + DeviceUtil.getMacAddress() + MyApplication.getVersionName() +
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".zip";
		try {
			// This copy must precede the zipping, so that the trace is in the directory when it is
			// listed.
			this.addTraceLog();
	    	AESEncrypterBC encrypter = new AESEncrypterBC();
	    	AesZipFileEncrypter fe = new AesZipFileEncrypter(ziplogName, encrypter);

	    	final File file = new File(LOG_FILE_DIR);
	    	if (file.exists()) {
	            final File[] files = file.listFiles();
	            if(files != null) {
	            	for(File logFile:files) {
	            		// Every file is added whatever its name, including ones no cleanup below
	            		// deletes, and each entry is encrypted with the same password string.
	            		fe.add(logFile, "ZIP_PASSWORD_PLACEHOLDER");
	            	}
	            }
	        }

	    	// Closing finishes the archive, which must happen before the file is uploaded.
	    	fe.close();
	    	
	    	SharedPreferences sp = MyApplication.getContext().getSharedPreferences("SFTP",Context.MODE_PRIVATE);

			SFTPUtil ftp = new SFTPUtil();
			// Only a stored host enables the upload. Port, user, password and path are applied
			// only when non-empty.
			Boolean sendflag = false;
			if(sp.getString("LOGSERVER_SFTP_IP","").length()>0)
			{
				ftp.setHost(sp.getString("LOGSERVER_SFTP_IP",""));
				sendflag = true;
			}
			if(sp.getString("LOGSERVER_SFTP_PORT","").length()>0)
			{
				// A non-numeric port throws NumberFormatException into the outer catch, which
				// skips the upload and the cleanup and leaves the zip on disk.
				ftp.setPort(Integer.valueOf(sp.getString("LOGSERVER_SFTP_PORT","")));
			}
			if(sp.getString("LOGSERVER_SFTP_USERNAME","").length()>0)
			{
				ftp.setUsername(sp.getString("LOGSERVER_SFTP_USERNAME",""));
			}
			if(sp.getString("LOGSERVER_SFTP_PASSWORD","").length()>0)
			{
				String pasString = "";
				String pwd = sp.getString("LOGSERVER_SFTP_PASSWORD","");
				try {
					// The stored password is Base64-decoded. A decode failure is logged, and the
					// password keeps its initial value.
					pasString = new String((new Base64Encoder()).decode(pwd));
				} catch (Exception e1) {
					Logger.printException(e1);
				}
				ftp.setPassword(pasString);
			}
			if(sp.getString("LOGSERVER_SFTP_PATH","").length()>0)
			{
				ftp.setRemotePath(sp.getString("LOGSERVER_SFTP_PATH",""));
			}
			if(sendflag)
			{
				// If the upload throws, disconnect is skipped and the outer catch takes over.
				ftp.connect();
				ftp.upload(ziplogName);
				ftp.disconnect();
			}
			// The zip is deleted whether or not it was sent.
			File f = new File(ziplogName);
			if(f.exists())
			{
				f.delete();
			}
	    	// Crash and trace files are removed even when no host was configured. Player ".log"
	    	// files are not deleted here.
	    	deleteCrashLog();
	    	deleteTraceLog();
			
		} catch (Exception e) {
			Logger.printException(e);
		}
    
	}
	 private static void deleteCrashLog() {
	        List<String> fileList = getAvailableCrashLogFiles();
	        for (String name : fileList) {
	            File file = new File(LOG_FILE_DIR + "/" + name);
	            if (file.exists()) {
	                file.delete();
	            }
	        }
	    }

	/**
	 * Uses the same name pattern as CrashHandler, so it matches exactly the crash reports that
	 * class writes.
	 */
	private static List<String> getAvailableCrashLogFiles() {
		List<String> rawList = new ArrayList<String>();
		File file = new File(LOG_FILE_DIR);
		if (file.exists()) {
			String[] files = file.list();
			if (files != null) {
				rawList = Arrays.asList(files);
			}
		}

		List<String> ret = new ArrayList<String>();
		for (String fileTemp : rawList) {
			if (fileTemp.matches("Crash_[0-9]{4}_[0-9]{2}_[0-9]{2}-[0-9]{2}_[0-9]{2}_[0-9]{2}.txt")) {
				ret.add(fileTemp);
			}
		}
		return ret;

    }

    /**
     * output ElifeOn log.
     * @throws IOException IOException
     */
    public void addTraceLog() throws IOException {
    	File tempf = new File(Environment.getExternalStorageDirectory().getPath() + "/ElifeOn");
        if(!tempf.exists())
        {
            tempf.mkdir();
        }
    	    	
        // mkdir creates only the last level, which is why the parent folder is made just above.
        String pathName =  Environment.getExternalStorageDirectory() + "/ElifeOn/LOG/";
        File path = new File(pathName);
        if (!path.exists()) {
            path.mkdir();
        }
        // The timestamp resolves to seconds, so two calls within one second reuse the name and the
        // copy overwrites the file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String date = sdf.format(new Date());
        String traceName = "TRACE_" + date + ".txt";
	    File file = new File(pathName+traceName);
	    // When the source trace is missing, the copy does nothing, and this empty file is still
	    // zipped.
	    if (!file.exists())
	        if (file.createNewFile())
	            Log.d("", "Create the new file:" + traceName);
	    
	    String traceSource = "/data/anr/traces.txt";
	    
	    copyFile(traceSource,pathName+traceName);
    }
    
    private static void deleteTraceLog() {
        List<String> rawList = new ArrayList<String>();
        List<String> tracelist = new ArrayList<String>();
        File file = new File(LOG_FILE_DIR);
        if (file.exists()) {
            String[] files = file.list();
            if (files != null) {
                rawList = Arrays.asList(files);
            }
        }
        for (String fileTemp : rawList) {
            // Matches the "TRACE_" plus 14-digit names that addTraceLog creates.
            if (fileTemp.matches("TRACE_[0-9]{14}.txt")) {
                tracelist.add(fileTemp);
            }
        }
        for (String name : tracelist) {
            File traceFile = new File(LOG_FILE_DIR + "/" + name);
            if (traceFile.exists()) {
            	traceFile.delete();
            }
        }
    }

	private static void deletePlayerLog() {
		List<String> fileList = getAvailablePlayerLogFiles();
		for (String name : fileList) {
			File file = new File(LOG_FILE_DIR + "/" + name);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Collects names shaped like an eight-digit date, an underscore and six digits ending in
	 * ".log", then sorts the list by descending comparator key when it holds more than one name.
	 */
	private static List<String> getAvailablePlayerLogFiles() {
		List<String> rawList = new ArrayList<String>();
		File file = new File(LOG_FILE_DIR);
		if (file.exists()) {
			String[] files = file.list();
			if (files != null) {
				rawList = Arrays.asList(files);
			}
		}

		List<String> ret = new ArrayList<String>();
		for (String fileTemp : rawList) {
			if (fileTemp.matches("[0-9]{4}[0-9]{2}[0-9]{2}_[0-9]{2}[0-9]{2}[0-9]{2}.log")) {
				ret.add(fileTemp);
			}
		}
		Comparator<Object> comparator = new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				String str1 = (String) o1;
				String str2 = (String) o2;
				str1 = str1.substring(0, 7) + str1.substring(9, 14);
				str2 = str2.substring(0, 7) + str2.substring(9, 14);
				return str2.compareTo(str1);
			}
		};
		if (ret.size() > 1) {
			Collections.sort(ret, comparator);
		}
		return ret;
		
	}

    /**
     * if crash log existed
     * @return true on the first call when crash logs exist and enhance is on
     */
	public static boolean shouldSendCrash() {
        // The flag is cleared on the first call whatever the result, so every later call returns
        // false.
        if (SendLogThread.firstComeIn) {
            SendLogThread.firstComeIn = false;
            List<String> logs = getAvailableCrashLogFiles();
            // True needs both at least one crash report and the enhance setting switched on.
            if (logs.size() != 0 && SharedPreferenceUtil.getEnhance()) {
                return true;
            }
        }
        return false;
    }
		
	/**
	 * Streams the source into the target in 1444-byte chunks, overwriting the target. A missing
	 * source does nothing, and exceptions are printed and swallowed, so callers always continue.
	 */
	public void copyFile(String oldPath, String newPath) { 
		try { 
			int byteread = 0; 
			File oldfile = new File(oldPath); 
			if (oldfile.exists()) { //文件存在时 
				InputStream inStream = new FileInputStream(oldPath); //读入原文件 
				FileOutputStream fs = new FileOutputStream(newPath); 
				byte[] buffer = new byte[1444]; 
				while ( (byteread = inStream.read(buffer)) != -1) { 
					fs.write(buffer, 0, byteread); 
				} 
				inStream.close(); 
				fs.close(); 
			} 
		}  
		catch (Exception e) { 
			e.printStackTrace(); 
	
		} 
	
	
	} 
}
