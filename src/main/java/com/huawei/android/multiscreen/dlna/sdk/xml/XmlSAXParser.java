/*
 * Parses a DLNA browse result string with SAX into the SQL text, bind values and change-event bits
 * that a DocHandler builds, and returns them as a ParseResult. Empty input, a missing parser or
 * reader, and any exception during parsing all give null, so a caller cannot tell these cases
 * apart. When XML saving is on, the raw input is first appended to content.xml on external
 * storage.
 */
package com.huawei.android.multiscreen.dlna.sdk.xml;

import android.os.Environment;
import android.text.TextUtils;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.GlobalVariables;
import com.huawei.android.multiscreen.dlna.sdk.xml.SaxHandler.DocHandler;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <p>
 * 使用SAX对xml内容进行解析
 */
public class XmlSAXParser
{
    private static final String TAG = "XmlSAXParser";

    private XmlSAXParser()
    {

    }

    /**
     * 对xml文件进行解析
     * 
     * @param xmlStream
     *            String
     * @param deviceID
     *            int
     * @param isNeedUpdate
     *            boolean
     * @return ParseResult
     */
    public static ParseResult parseXML(String xmlStream, int deviceID, boolean isNeedUpdate)
    {
        // Null or empty input returns null before any parser is made.
        if (TextUtils.isEmpty(xmlStream))
        {
            return null;
        }

        /* 将xml流写入文件，方便查看 */
        if (GlobalVariables.isSaveXML())
        {
            createFileFromContent(xmlStream);
        }

        // The string is turned into bytes with the platform default charset.
        ByteArrayInputStream inStream = new ByteArrayInputStream(xmlStream.getBytes());
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            /* 不解析外部实体 */
            try
            {
                // External entities are turned off so that they are not resolved. A factory that
                // rejects these features throws, and that throw is ignored so parsing goes on with
                // its defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception e)
            {
                // 解析器不支持这些特性时沿用默认设置
            }
            SAXParser parser = factory.newSAXParser();

            if (parser == null)
            {
                return null;
            }

            XMLReader xmlReader = parser.getXMLReader();

            if (xmlReader == null)
            {
                return null;
            }

            // The handler gets the reader as well, so that it can set item handlers on it during
            // the parse.
            DocHandler docHandler = new DocHandler(xmlReader, deviceID, isNeedUpdate);

            xmlReader.setContentHandler(docHandler);
            InputSource is = new InputSource(inStream);
            xmlReader.parse(is);

            // Read only after parse returns, once the handler has gathered statements for every
            // item.
            List<String> sqls = docHandler.getSQLs();
            List<String[]> values = docHandler.getValues();
            byte affectedTableEvent = docHandler.getEvent();

            ParseResult result = new ParseResult(sqls, values, affectedTableEvent);
            return result;
        }
        catch (Exception e)
        {
            // Parse and setup failures end up here; the method then falls through to return null.
            DebugLog.e(TAG, "XmlSAXParser.parseXml", e);
        }
        finally
        {
            try
            {
                inStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将xml内容写入文件
     * 
     * @param content
     *            String
     */
    private static void createFileFromContent(String content)
    {
        File f = new File(Environment.getExternalStorageDirectory(), "content.xml");

        BufferedWriter out = null;
        try
        {
            // Append mode: each call adds the whole input to the end of the same file.
            out = new BufferedWriter(new FileWriter(f, true));
            out.write(content);
            DebugLog.i(TAG, "content.xml: " + f.getPath());
        }
        catch (IOException e)
        {
            DebugLog.i(TAG, "content.xml created failed");
        }
        finally
        {
            /* 写完后需要关闭流 */
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // do nothing
                }
            }
        }
    }

}
