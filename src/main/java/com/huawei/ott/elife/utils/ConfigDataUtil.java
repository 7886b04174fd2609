/*
 * Keeps one Config in a lazily created singleton. It is loaded once from the encrypted file in the
 * app's files directory, with the bundled assets copy as the fallback. getConfig and setConfig
 * share that single object, and the typed getters read from it. Numeric settings are stored as
 * text and pass through toInt, so missing or malformed values read as 0. getConfigFromFile and
 * getConfigXml are static, so other code can load or serialize a Config without the singleton.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Categories;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.XMLRefresh;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 程序运行中的配置数据：files/config.xml (ConfigActivity、UpdateConfigTask、R5UpdateConfig 写入) 的内容，
 * 文件不存在或读不出时使用应用自带的默认配置 (assets/config.xml)
 */
public final class ConfigDataUtil
{
    private static final String TAG = "ConfigDataUtil";

    /**
     * 配置文件名，位于应用的 files 目录；默认配置同名，位于 assets
     */
    private static final String CONFIG_FILE = "config.xml";

    /**
     * The writers encrypt the file with this key (Add3DES.encryptFile); the same key decrypts it.
     */
    private static final String CONFIG_KEY = "<CONFIG_ENCRYPTION_KEY>";

    /**
     * Assigned only in getInstance, and only while it is still null.
     */
    private static ConfigDataUtil instance;

    /**
     * The live configuration; setConfig replaces it in memory without touching the file.
     */
    private Config config;

    private ConfigDataUtil()
    {
        config = getConfigFromFile();
    }

    /**
     * The first call reads the configuration file.
     */
    public static synchronized ConfigDataUtil getInstance()
    {
        // getInstance is synchronized, so concurrent first calls build only one instance and read
        // the file once.
        if (null == instance)
        {
            instance = new ConfigDataUtil();
        }
        return instance;
    }

    public Config getConfig()
    {
        return config;
    }

    public void setConfig(Config config)
    {
        this.config = config;
    }

    /**
     * 配置的版本：0 为 XML 中间件 (R5)，1 为 C5x。 Not a number counts as 0.
     */
    public int getVersion()
    {
        // The value is trimmed first, so " 1 " reads as 1.
        return toInt(config.getVersion());
    }

    /**
     * 主登录地址 (BaseConfig 的 edsIP)
     */
    public String getURL()
    {
        return config.getBaseConfig().getEdsIP();
    }

    /**
     * 备用登录地址 (BaseConfig 的 edsSecIP)
     */
    public String getBackURL()
    {
        return config.getBaseConfig().getEdsSecIP();
    }

    public Categories getCategorys()
    {
        return config.getCategorys();
    }

    public String getIpgAddress()
    {
        return config.getIpgAddress();
    }

    // 各接口的缓存时间 (秒)，取自 cacheSetting/XMLRefresh；0 表示使用默认缓存时间

    public int getRecmVodList()
    {
        return toInt(getRefresh().getRecmVodList());
    }

    public int getAllChannel()
    {
        return toInt(getRefresh().getAllChannel());
    }

    public int getSitcomList()
    {
        return toInt(getRefresh().getSitcomList());
    }

    public int getSearch()
    {
        return toInt(getRefresh().getSearch());
    }

    public int getPlayBillList()
    {
        return toInt(getRefresh().getPlayBillList());
    }

    public int getPlayBillContext()
    {
        return toInt(getRefresh().getPlayBillContext());
    }

    public int getContentDetail()
    {
        return toInt(getRefresh().getContentDetail());
    }

    public int getCategoryList()
    {
        return toInt(getRefresh().getCategoryList());
    }

    public int getVodListCacheTime()
    {
        return toInt(getRefresh().getVodList());
    }

    public int getChannelBoardCacheTime()
    {
        return toInt(getRefresh().getChannelBoard());
    }

    private XMLRefresh getRefresh()
    {
        // Every cache-time getter goes through this chain, so the loaded Config must have a cache
        // setting with its XMLRefresh part.
        return config.getCacheSetting().getxMLRefresh();
    }

    /**
     * Any failure, including a null value, gives 0: null and "abc" read as 0, and " 30 " reads as
     * 30.
     */
    private static int toInt(String value)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 配置转为 config.xml 的内容
     */
    public static String getConfigXml(Config config)
    {
        return config.envelopSelf();
    }

    /**
     * 读取 files/config.xml, decrypted with the key its writers encrypt it with. A missing, empty
     * or unreadable file gives the app's default settings (assets/config.xml).
     */
    public static Config getConfigFromFile()
    {
        // Returned as it is when there is no application context or files directory, so callers
        // get Config's own defaults rather than the assets copy.
        Config cfg = new Config();
        MyApplication app = MyApplication.getContext();
        if (null == app || null == app.getFilesDir())
        {
            return cfg;
        }
        File file = new File(app.getFilesDir(), CONFIG_FILE);
        if (!file.exists() || file.length() == 0)
        {
            Logger.d(TAG, "no config.xml, default config used");
            return getDefaultConfig(app);
        }
        try
        {
            // The encrypted stream is closed as soon as decryptFile returns, before the decrypted
            // stream is parsed.
            InputStream fin = new FileInputStream(file);
            InputStream in;
            try
            {
                in = Add3DES.decryptFile(CONFIG_KEY, fin);
            }
            finally
            {
                fin.close();
            }
            if (null == in)
            {
                Logger.w(TAG, "config.xml cannot be decrypted, default config used");
                return getDefaultConfig(app);
            }
            // Only the first config element is read. If there is none, cfg keeps Config's defaults
            // and the assets copy is not used.
            NodeList configNL = parse(in).getElementsByTagName("config");
            if (configNL.getLength() > 0)
            {
                cfg.parseSelf(configNL.item(0));
            }
        }
        catch (Exception e)
        {
            // Any read, decryption or parse error falls back to the assets copy.
            Logger.printException(e);
            return getDefaultConfig(app);
        }
        return cfg;
    }

    /**
     * 应用自带的默认配置 (assets/config.xml, not encrypted), read onto the defaults of Config.
     */
    private static Config getDefaultConfig(MyApplication app)
    {
        // If the assets file also cannot be read, the plain Config defaults are returned.
        Config cfg = new Config();
        try
        {
            InputStream in = app.getAssets().open(CONFIG_FILE);
            try
            {
                cfg.parseSelf(parse(in).getElementsByTagName("config").item(0));
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        return cfg;
    }

    private static Document parse(InputStream in) throws Exception
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            // Rejecting DOCTYPE declarations stops the parser from resolving DTDs and external
            // entities. A parser without this feature logs the error and parses anyway.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException e)
        {
            Logger.printException(e);
        }
        DocumentBuilder db = dbf.newDocumentBuilder();
        return db.parse(in);
    }
}
