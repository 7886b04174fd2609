/*
 * Periodically downloads an XML configuration from the EPG server into a temporary file and
 * compares its version with the in-memory categories version. When the download is newer, it
 * either merges selected fields into the stored config and rewrites it encrypted, or broadcasts
 * the parsed config. startConfigUpdate lazily creates one single-thread scheduler and its task,
 * which runs downloadConfig, then compareConfig, which uses parseConfig. The singleton, the
 * executor and the task are shared state, and stop discards the executor so the next start builds
 * a fresh one.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Categories;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.UISetting;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 更新配置文件
 */

public final class UpdateConfigTask
{
    /**
     * Chooses the branch in compareConfig: true merges and rewrites the local config.xml, false
     * broadcasts the parsed config instead.
     */
    private static boolean isAutoUpdate = true; // 是否自动更新配置文件

    private static UpdateConfigTask instance = new UpdateConfigTask(); 

    private static final String TAG = "UpdateConfigTask";

    /**
     * A null value means nothing is scheduled; stop resets it to null so startConfigUpdate can
     * create a new executor.
     */
    private ScheduledExecutorService mExecutorService;
    
    /**
     * Created together with the executor and reused by every schedule call on it.
     */
    private Runnable udpate_task;
    public static UpdateConfigTask getInstance()
    {
    	UpdateConfigTask timer;
        if(instance !=null){
        	timer= instance;	        	
        }
        else {
        	
        	timer= new UpdateConfigTask();
        	instance = timer;
        }
        return timer;
    }
    
    /**
     * shutdown stops periodic repeats, but under the default executor policy a pending one-shot
     * delayed run still fires, and a download already running is not interrupted.
     */
    public void stop()
    {
    	 Logger.d(TAG, "timer.cancel");   	
    	 if(mExecutorService !=null)
    	 {
    		 mExecutorService.shutdown();
    		 mExecutorService = null;
    	 }
    }
    
    /**
     * initialDelay is in seconds, and Check_Interval is in minutes. For example, "30" repeats
     * every 1800 seconds after the delay, while empty, non-numeric or "0" runs once. Calling again
     * without stop adds another schedule to the same executor.
     */
    public void startConfigUpdate(long initialDelay)
    {
    	  String checkInterval = ConfigDataUtil.getInstance().getCategorys().getCheck_Interval();
          Logger.d(TAG, "checkInterval:" + checkInterval);
          if(mExecutorService == null)
          {
        	  mExecutorService = Executors.newSingleThreadScheduledExecutor();
        	  udpate_task = new Runnable()
              {              	
                  public void run()
                  {
                	  Logger.d(TAG, "downloadConfig");
                      downloadConfig();
                  }
              };
          }
          // isDigitsOnly rejects a sign, so a negative interval such as "-5" takes the one-shot
          // branch.
          if (!TextUtils.isEmpty(checkInterval) && TextUtils.isDigitsOnly(checkInterval)
                  && Integer.parseInt(checkInterval) > 0)
          {
        	  Logger.d(TAG, "scheduleAtFixedRate start");
        	  mExecutorService.scheduleAtFixedRate(udpate_task,initialDelay,Integer.parseInt(checkInterval)*60, TimeUnit.SECONDS);
        	  Logger.d(TAG, "scheduleAtFixedRate end");
          }else{
        	  Logger.d(TAG, "schedule");
        	  mExecutorService.schedule(udpate_task,initialDelay, TimeUnit.SECONDS);
          }
    }
    
   
    /**
     * Copies the response body into tempcfg.xml in 1 KB chunks and compares only after a complete
     * copy. Any failure, including the null URL that getUpdateUrl returns without an EPG address
     * (which makes the URL constructor throw), logs the error and returns without comparing.
     */
    private void downloadConfig()
    {
        String url = getUpdateUrl();
        Logger.i("catagory xml url =" + url);

        File tempConfig = new File(MyApplication.getContext().getFilesDir() + "/tempcfg.xml");
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            is = conn.getInputStream();
            byte[] b = new byte[1024];
            int n = -1;
            
            fos = new FileOutputStream(tempConfig);
            while ((n = is.read(b)) != -1)
            {
                fos.write(b, 0, n);
            }
            // Closing here flushes the file before compareConfig reads it; the second close in
            // finally has no further effect.
            fos.close();
            
            is.close();
        }
        catch(Exception e)
        {
            Logger.printException(e);
            // 下载失败时不比较配置
            return;
        }
        finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
                if (is != null)
                {
                    is.close();
                }
            }
            catch(IOException e)
            {
                Logger.printException(e);
            }
        }
        compareConfig(tempConfig);
    }
    
    /**
     * 比较内存中的config版本与下载的配置文件中的config版本
     * 如果配置文件中的版本高，则进行更新
     */
    private void compareConfig(File tempConfig)
    {
        // The in-memory version is read before parsing, so the comparison is against the config
        // currently loaded.
        Categories categories = ConfigDataUtil.getInstance().getCategorys();
        String oldConfig_Version = categories.getConfig_Version();
            
        Config config = null; 
        try
        {
            InputStream is = new FileInputStream(tempConfig);
            config = parseConfig(is);
            is.close();
        }
        catch (FileNotFoundException e)
        {
            Logger.printException(e);
        }
        catch (IOException e)
        {
            Logger.printException(e);
        }
        
        // parseConfig always returns an object, even after a parse error, so in practice this
        // guard rests on the categories check; on this path the temp file is left in place.
        if ((config == null) || (config.getCategorys() == null))
        {
            return;
        }
        
        String newConfig_Version = config.getCategorys().getConfig_Version();
        
        Logger.d("UpdateConfig", "new config category version : " + newConfig_Version);
        
        long longOldVersion = 0L;
        long longNewVersion = 0L;
        
        // Versions compare as numbers, so "9" < "10" triggers an update. If either value fails to
        // parse, both become 0, and 0 < 0 is false, so nothing changes; for example, "12" against
        // "v13" gives no update.
        try
        {
            longOldVersion = Long.valueOf(oldConfig_Version);
            longNewVersion = Long.valueOf(newConfig_Version);
        }
        catch(Exception e)
        {
            Logger.printException(e);
            longOldVersion = 0L;
            longNewVersion = 0L;
        }
        
        if(longOldVersion < longNewVersion)
        {
            // Only the fields copied below come from the download; every other value keeps what
            // the config file already holds.
            if (isAutoUpdate)
            {
                //config现在只更新一部分数据
                Config localConfigTemp = ConfigDataUtil.getConfigFromFile();
                
                localConfigTemp.setNtpdomain(config.getNtpdomain());
                localConfigTemp.setNtpdomainbackup(config.getNtpdomainbackup());
                localConfigTemp.setDefaultPassword(config.getDefaultPassword());
                localConfigTemp.setMsgscrolltimes(config.getMsgscrolltimes());
                localConfigTemp.setValidateTimeForNewVod(config.getValidateTimeForNewVod());
                localConfigTemp.setLocation(config.getLocation());
                localConfigTemp.setUpgradedomain(config.getUpgradedomain());
                localConfigTemp.setUpgradedomainbackup(config.getUpgradedomainbackup());
                localConfigTemp.getBaseConfig().setEdsIP(config.getBaseConfig().getEdsIP());
                localConfigTemp.getBaseConfig().setEdsSecIP(config.getBaseConfig().getEdsSecIP());
                localConfigTemp.getHelpConfig().setCall_allday(config.getHelpConfig().getCall_allday());
                localConfigTemp.getHelpConfig().setCall_internet_line(config.getHelpConfig().getCall_internet_line());
                localConfigTemp.getHelpConfig().setCall_number(config.getHelpConfig().getCall_number());
                localConfigTemp.getHelpConfig().setFax_faxnumber(config.getHelpConfig().getFax_faxnumber());
                localConfigTemp.getHelpConfig().setFax_internet_line(config.getHelpConfig().getFax_internet_line());
                localConfigTemp.getHelpConfig().setFax_internet_number(config.getHelpConfig().getFax_internet_number());
                localConfigTemp.getShareConfig().setUrl_webtv(config.getShareConfig().getUrl_webtv());
                localConfigTemp.getShareConfig().setUrl_share_format(config.getShareConfig().getUrl_share_format());
                localConfigTemp.getShareConfig().setFacebook_appid(config.getShareConfig().getFacebook_appid());
                localConfigTemp.getShareConfig().setTwitter_appid(config.getShareConfig().getTwitter_appid());
                localConfigTemp.getShareConfig().setTwitter_secret(config.getShareConfig().getTwitter_secret());
                localConfigTemp.getShareConfig().setTwitter_callbackurl(config.getShareConfig().getTwitter_callbackurl());
                UISetting uiSettingInfo =  config.getUISetting();
                UISetting localUISettingInfo = localConfigTemp.getUISetting();
                localUISettingInfo.setRemindAheadTime(uiSettingInfo.getRemindAheadTime());
                localUISettingInfo.setProgramRegionID(uiSettingInfo.getProgramRegionID());
                localUISettingInfo.setHomeRecmCategoryID(uiSettingInfo.getHomeRecmCategoryID());
                localUISettingInfo.setHomeRecmContentNum(uiSettingInfo.getHomeRecmContentNum());
                localUISettingInfo.setSlefRegisterAddress(uiSettingInfo.getSlefRegisterAddress());
                localUISettingInfo.setModifyPasswordAddress(uiSettingInfo.getModifyPasswordAddress());
                
                localConfigTemp.setUISetting(localUISettingInfo);

                Categories localCategories = localConfigTemp.getCategorys();
                Categories newCategories = config.getCategorys();
                localCategories.setConfig_Version(newCategories.getConfig_Version());
                localCategories.setConfig_Path(newCategories.getConfig_Path());
                localCategories.setCheck_Interval(newCategories.getCheck_Interval());
                
                // Channel and VOD category lists are replaced wholesale rather than merged item by
                // item.
                localCategories.getCategory_channel().clear();
                localCategories.getCategory_channel().addAll(newCategories.getCategory_channel());
                localCategories.getCategory_vod().clear();
                localCategories.getCategory_vod().addAll(newCategories.getCategory_vod());
                
                // The merged config is serialized back to XML, encrypted with Add3DES and written
                // over the private config.xml.
                String xmlConfig = ConfigDataUtil.getConfigXml(localConfigTemp);

                FileOutputStream fos = null;
                try
                {
                    fos = MyApplication.getContext().openFileOutput("config.xml", Context.MODE_PRIVATE);
                    
                    byte[] configByte = Add3DES.encryptFile("<CONFIG_ENCRYPTION_KEY>", xmlConfig.getBytes());
                    fos.write(configByte);
                    fos.close();
                    
                }
                catch (FileNotFoundException e)
                {
                    Logger.printException(e);
                }
                catch (IOException e)
                {
                    Logger.printException(e);
                }
                
            }
            else
            {
                // The broadcast action depends on the terminal type: "AndroidPad" gets the pad
                // action, and any other type gets the phone action.
                Intent intent = new Intent("com.huawei.phone.common.service.R5UpdateConfig");
                String user_type = MyApplication.getContext().getTerminalType();
                if("AndroidPad".equals(user_type))
                    intent = new Intent("com.huawei.pad.common.service.R5UpdateConfig");
                intent.putExtra("config", config);
                
                MyApplication.getContext().sendBroadcast(intent);
            }
        }
        else
        {
            // The temp file is deleted only when no update is needed, and the message is logged
            // only if the delete succeeds.
            if (tempConfig.delete())
            {
                Logger.d("UpdateConfig", "do not need to update config...");
            }
        }
        
    }

    
    /**
     * Builds a DOM from the stream and hands the first config element to Config.parseSelf. Every
     * exception is logged and swallowed, so the returned object may be partly or wholly unfilled.
     * The stream is not closed here; compareConfig closes it.
     */
    private Config parseConfig(InputStream iconfig)
    {
        Config config = new Config();
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE，防止外部实体注入；解析器不支持时继续解析
            try
            {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch(ParserConfigurationException e)
            {
                Logger.printException(e);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();

            Document doc = db.parse(iconfig);
            
            NodeList configNL = doc.getElementsByTagName("config");
            // item(0) is null when the document has no config element, and that null is passed
            // straight to parseSelf.
            config.parseSelf(configNL.item(0));
        }
        catch(ParserConfigurationException e)
        {
            Logger.printException(e);
        }
        catch (IOException e)
        {
            Logger.printException(e);
        }
        catch (SAXException e)
        {
            Logger.printException(e);
        }
        catch(Exception e)
        {
            Logger.printException(e);
        }
        return config;
    }
    
    
    /**
     * Joins the EPG base URL, the categories Config_Path and "/app_config.xml". For example, a
     * base B with path "/cfg" gives B/cfg/app_config.xml; without an EPG URL it returns null.
     */
    private String getUpdateUrl()
    {
        if (MyApplication.getContext().getEpgUrl() != null)
        {
            // 取文件的路径
            Categories categories = ConfigDataUtil.getInstance().getCategorys();

            return MyApplication.getContext().getEpgUrl() + categories.getConfig_Path() + "/app_config.xml";
        }

        return null;
    }
}
