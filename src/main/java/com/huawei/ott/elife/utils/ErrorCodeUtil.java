/*
 * Gives one shared ErrorCode that holds the mapping read from the errorcode.xml asset. getInstance
 * creates the singleton lazily. getErrorMapFromFile parses the asset with DOM on its first call,
 * passes the root element to ErrorCode.parseSelf, and returns that same object on every later
 * call. Both methods are synchronized, so concurrent first calls create one instance and parse
 * once.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.ErrorCode;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 错误码映射：assets/errorcode.xml 中平台内部错误码 (InterCode) 到上报错误码 (ErrorCode) 的对应，
 * 按认证 (Authenticate)、授权 (Authorization)、订购 (Subscribe) 分组
 */
public final class ErrorCodeUtil
{
    private static final String TAG = "ErrorCodeUtil";

    private static final String ERROR_CODE_FILE = "errorcode.xml";

    private static ErrorCodeUtil instance;

    private ErrorCode errorCode;

    private ErrorCodeUtil()
    {
    }

    public static synchronized ErrorCodeUtil getInstance()
    {
        if (null == instance)
        {
            instance = new ErrorCodeUtil();
        }
        return instance;
    }

    /**
     * The file is read on the first call and kept. When it cannot be read the maps are empty, so
     * every lookup gives null.
     */
    public synchronized ErrorCode getErrorMapFromFile()
    {
        if (null == errorCode)
        {
            ErrorCode code = new ErrorCode();
            InputStream is = null;
            try
            {
                is = MyApplication.getContext().getAssets().open(ERROR_CODE_FILE);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Any DOCTYPE declaration makes parsing fail, so the asset must have none; such a
                // file ends in the catch below.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(is);
                code.parseSelf(doc.getDocumentElement());
            }
            catch (Exception e)
            {
                Logger.printException(TAG, e);
            }
            finally
            {
                if (null != is)
                {
                    try
                    {
                        // Closing in finally releases the asset stream whether or not parsing
                        // threw.
                        is.close();
                    }
                    catch (IOException e)
                    {
                        Logger.printException(TAG, e);
                    }
                }
            }
            // The object is kept even when parsing failed, so a failed read is never retried, and
            // whatever parseSelf filled before an exception stays.
            errorCode = code;
        }
        return errorCode;
    }
}
