/*
 * Performs one HTTP request as a queued task with Apache HttpClient and reports the outcome to an
 * IHttpListener along with the stored Handler. runTask first builds the request: POST when a body
 * was set, otherwise GET, with headers and a timeout that defaults to 20 seconds. It then executes
 * it. A 200 reply is read in full, unzipped when the server marks it gzip, and passed to
 * onConnSuccess with the charset taken from Content-Type; redirects go to onRedirect and failures
 * to onConnError. Setters only take effect if called before runTask, and closeLinks releases the
 * streams and the client afterwards.
 */
package com.huawei.ott.elife.player.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.util.Log;

import com.huawei.ott.elife.player.http.threadpool.TaskObject;
import com.huawei.ott.elife.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnectionTask implements TaskObject {
    @SuppressWarnings("serial")
    private class HttpException extends Exception {
        private int    mErrorCode;
        private String mErrorMsg;

        public HttpException(int errorCode, String errorMsg) {
            super(errorMsg);
            this.mErrorCode = errorCode;
            this.mErrorMsg = errorMsg;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMsg() {
            return mErrorMsg;
        }
    }

    private final String    LOG_TAG                  = "HTTP_COMPONENT";
    /**
     * Used for both the socket and the connection timeout when setTimeout was never called or was
     * given 0.
     */
    private final int       TIME_OUT                 = 20000;
    private final int       DATA_BUFFER_LEN          = 1024;
   
    // HTTP request
    private HashMap<String, String> mHeaderMaps      = null;
    private String                  mUrl             = null;
    private Handler                 mHandler         = null;                // handler passed to the listener callbacks
    private IHttpListener           mHttpListener    = null;                // http client listener
    private HttpUriRequest          mHttpRequest     = null;                // HTTP request object
    private byte[]                  mHttpEntity      = null;                // post method entity
    private int                     mTimeout         = 0;
    private HttpHost                mProxy           = null;
    private HttpClient              mClient          = null;
    // HTTP response
    private HttpResponse            mResponse        = null;
    private InputStream             mResIs           = null;
    private ByteArrayOutputStream   mResBos          = null;
    GZIPInputStream                 mGzipInputStream = null;
    
    private Context mContext                         = null;
    
    /**
     * @param context the android context
     * @param url     the URl want to access
     * @param handler the HTTP client object handler
     * @param listener IHttpListener, http connection with futures
     */
    public HttpConnectionTask(Context context, String url, Handler handler, IHttpListener listener) {
        super();
        mContext       = context;  
        mUrl           = formatUrl(url);
        mHandler       = handler;
        mHttpListener  = listener;
    }
    
    public HttpConnectionTask(String url, Handler handler, IHttpListener listener) {
        super();
        mUrl           = formatUrl(url);
        mHandler       = handler;
        mHttpListener  = listener;
    }
    
    public HttpConnectionTask(String url, IHttpListener listener) {
        super();
        mUrl          = formatUrl(url);
        mHttpListener = listener;
    }

    /**
     * Headers are kept in a map, so setting the same name twice keeps only the last value;
     * initHttpHeader copies them onto the request.
     */
    public void setRequestHeader(String name, String value) {
        if (null == mHeaderMaps) {
            mHeaderMaps = new HashMap<String, String>();
        }
        mHeaderMaps.put(name, value);
    }
    
    public void setAcceptEncoding(String encoding) {
        setRequestHeader("Accept-Encoding", encoding);
    }
    
    public void setAcceptCharset(String charset) {
        setRequestHeader("Accept-Charset", charset);
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }
    
    /**
     * A null address leaves any earlier proxy in place.
     */
    public void setProxy(String proxyAddress, int prot) {
        if (null != proxyAddress) {
            mProxy = new HttpHost(proxyAddress, prot);
        }
    }

    /**
     * Any non-null entity, even an empty array, makes initHttpPara build a POST instead of a GET.
     */
    public void setRequestEntity(byte[] entity) {
        mHttpEntity = entity;
    }
    
    /**
     * Builds everything runTask needs in order: parameters, request object, headers, body, then
     * the client. The request must exist before initHttpHeader and initHttpBody run, since both
     * act only on it.
     */
    private void initHttpPara() throws HttpException {
        if (null == mUrl) {
            throw new HttpException(HttpMsg.ERROR_BAD_PARA,"para 'url' is not correct");
        }
        // parameters setting
        HttpParams httpParams = new BasicHttpParams();
        // For example setTimeout(5000) gives 5000 ms for both timeouts, while leaving it at 0
        // gives 20000 ms for both.
        HttpConnectionParams.setSoTimeout(httpParams, (0 == mTimeout) ? TIME_OUT : mTimeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, (0 == mTimeout) ? TIME_OUT: mTimeout);
        if (null != mProxy) {
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, mProxy);
        }

        if (null != mHttpEntity) {
            mHttpRequest = new HttpPost(mUrl);
        } else {
            mHttpRequest = new HttpGet(mUrl);
        }
         
        initHttpHeader();
        initHttpBody();
        mClient = new DefaultHttpClient(httpParams);
    }

    /**
     * UnknownHostException, SocketTimeoutException and ClientProtocolException are all IOException
     * subclasses, so they must be caught before IOException to get their own error code or
     * message.
     */
    private void executeHttpConn() throws HttpException,InterruptedException {
        try {
            // Execute the request
            mResponse = mClient.execute(mHttpRequest);
        } catch (ClientProtocolException e) {
            Logger.printException(e);
            throw new HttpException(HttpMsg.ERROR_BAD_PROTOCOL, e.getMessage());
        } catch (UnknownHostException e) {
            Logger.printException(e);
            throw new HttpException(HttpMsg.ERROR_NETWORK, mUrl + " is unknown host");
        } catch(SocketTimeoutException e){
            Logger.printException(e);
            throw new HttpException(HttpMsg.ERROR_NETWORK, "server response timed out");
        }catch (IOException e) {
            Logger.printException(e);
            throw new HttpException(HttpMsg.ERROR_NETWORK, e.getMessage());
        }
                
        // server response
        int code = mResponse.getStatusLine().getStatusCode();
        // Headers are reported for every status code, before the code is examined.
        if (null != mHttpListener) {
            // call back header message if needed
            mHttpListener.onReceiveHeaders(mHandler, mResponse.getAllHeaders());
        }
        
        Log.d(LOG_TAG, "[HttpConnectionTask] Response code is : " + code);
        switch (code) {
        case 200:
            Log.d(LOG_TAG, "[HttpConnectionTask] Response is 200 OK");
            disposeResponse();
            break;
        // A redirect ends the task without being followed. The Location value is made absolute
        // against the request URL and reported through onRedirect. InterruptedException is then
        // thrown, so runTask returns without an error callback.
        case 301:
        case 302:
        case 303:
        case 307:
            // get location from http header and report the redirect to the listener.
            String locationUrl = getHeardField("Location");
            try {
                locationUrl = composeAbsolutePath(new URL(mUrl), locationUrl);
            } catch (MalformedURLException e) {
                Logger.printException(e);
                throw new HttpException(HttpMsg.ERROR_BAD_PARA,"url is not malformed ");
            }
            if (null != mHttpListener && null != locationUrl) {
                mHttpListener.onRedirect(mHandler, locationUrl);
            }
            throw new InterruptedException("response is a redirect");
        // Every other code, including other 2xx codes such as 204, is reported as an error.
        default:
            throw new HttpException(HttpMsg.ERROR_BAD_RESPONSE_CODE, "response code is not ok : " + code);
        }
	}

    private void setProxyConfig() {
    	if(mProxy != null){
            return;
        }
    	try {
             // by default ,the proxy not change
             // or only WIFI connection, proxy is null
             if (null != mContext) {
                 ConnectivityManager connManaget = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                 NetworkInfo info = connManaget.getActiveNetworkInfo();
                 if (null != info && info.getType() == ConnectivityManager.TYPE_WIFI) {
                     mProxy = null;
                 } else {
                     String proxyHost = Proxy.getHost(mContext);
                     int proxyPort = Proxy.getPort(mContext);
                     if (null != proxyHost) {
                         Log.d(LOG_TAG, "[HttpConnectionTask] use system proxy [" + proxyHost + ":" + proxyPort + "]");
                         mProxy = new HttpHost(proxyHost, proxyPort);
                     } else {
                         mProxy = null;
                     }
                 }
             }
        } catch(Exception e) {
            Logger.printException(e);
        }
    }
	
    /**
     * Copies every stored header onto the request and adds Accept-Charset: UTF-8 only when the
     * caller did not store a header with exactly that name.
     */
    private void initHttpHeader() {
        if (null != mHttpRequest) {
            boolean isSettedCharset = false;
            if (mHeaderMaps != null) {
                Set<String> headerName = mHeaderMaps.keySet();
                for (Iterator<String> it = headerName.iterator(); it.hasNext();) {
                    String name = it.next();
                    if ("Accept-Charset".equals(name)) {
                        isSettedCharset = true;
                    }
                    Log.d(LOG_TAG, "[HttpConnectionTask] set header [" + name + ":" + mHeaderMaps.get(name) + "] ");
                    mHttpRequest.setHeader(name, mHeaderMaps.get(name));
                }
            }
            // default charset is utf-8
            if (isSettedCharset == false) {
                mHttpRequest.setHeader("Accept-Charset", "UTF-8");
            }
        }
    }

    /**
     * Only a POST gets a body, and mHttpEntity is non-null there because initHttpPara chose POST
     * only in that case.
     */
    private void initHttpBody() {
    	if (mHttpRequest instanceof HttpPost) {
            ByteArrayEntity byteEntity = new ByteArrayEntity(mHttpEntity);
            ((HttpPost)mHttpRequest).setEntity(byteEntity);
        }
    }
    
    private void errorCallBack(int errorCode, String errorMsg) {
        if (null != mHttpListener) {
            mHttpListener.onConnError(mHandler, errorCode, errorMsg);
        }
    }
    
    /**
     * Returns the value of the first header with the given name, or null when there is none.
     */
    private String getHeardField(String name) {
        String value = null;
        if (mResponse.containsHeader(name)) {
            Header[] locations = mResponse.getHeaders(name);
            if (locations.length > 0) {
                value = locations[0].getValue();
            }
        }
        return value;
    }

    private String composeAbsolutePath(URL uri, String path) {
        String absPath = path;
        if (null == absPath) {
            absPath = null;
        } else {
            if ((!absPath.startsWith("http://")) && !absPath.startsWith("https://")) {
                if (!path.startsWith("/")) {
                    absPath = "/" + absPath;
                }
                if (null != uri) {
                    String protol = uri.getProtocol();
                    String host = uri.getHost();
                    if (-1 != uri.getPort()) {
                        host = host + ":" + uri.getPort();
                    }
                    absPath = protol + "://" + host + absPath;
                }
            }
        }
        return absPath;
    }
    
    /**
     * Gets the body stream and fails with ERROR_BAD_RESPONSE when the reply has no entity. The
     * body is read and handed over only when a listener is set.
     */
    private void disposeResponse() throws HttpException {
        HttpEntity entity = mResponse.getEntity();
        if (null != entity) {
            // Get hold of the response entity
            try {
                mResIs = entity.getContent();
            } catch (IllegalStateException e) {
                Logger.printException(e);
                throw new HttpException(HttpMsg.ERROR_NETWORK, e.getMessage());
            } catch (IOException e) {
                Logger.printException(e);
                throw new HttpException(HttpMsg.ERROR_NETWORK, e.getMessage());
            }
        }
        if (null == mResIs) {
            throw new HttpException(HttpMsg.ERROR_BAD_RESPONSE, "response entity is null");
        }
        // call back response data
        if (null != mHttpListener) {
            if (isGzipResponse()) {
                // try to uncompress data
                try {
                    // The gzip wrapper replaces mResIs, so closeLinks closes it together with the
                    // stream it wraps.
                    mResIs = new GZIPInputStream(mResIs);
                } catch (IOException e) {
                    Logger.printException(e);
                    throw new HttpException(HttpMsg.ERROR_BAD_RESPONSE, "response uncompress gzip failed");
                }
            }
            mHttpListener.onConnSuccess(mHandler, readDataByte(), getCharsetFromHeader());
        }
    }
    
    /**
     * Reads up to 1024 bytes at a time until end of stream and returns the whole body as one array
     * held in memory.
     */
    private byte[] readDataByte() throws HttpException {
        mResBos = new ByteArrayOutputStream();
        byte[] d = new byte[DATA_BUFFER_LEN];
        int ch;
        try {
            while ((ch = mResIs.read(d)) != -1) {
                mResBos.write(d, 0, ch);
            }
        } catch (IOException e) {
            Logger.printException(e);
            throw new HttpException(HttpMsg.ERROR_BAD_RESPONSE, e.getMessage());
        }
        return mResBos.toByteArray();
    }

    /**
     * Takes everything after charset= up to the end of the header, so text/html;
     * charset=ISO-8859-1 gives ISO-8859-1; with no Content-Type or no charset= it falls back to
     * UTF-8.
     */
    private String getCharsetFromHeader() {
        String charset = "UTF-8";
        String typeStr = getHeardField("Content-Type");
        if (null != typeStr) {
            int index = typeStr.indexOf("charset=");
            if (index > -1) {
                charset = typeStr.substring(index + 8, typeStr.length());
            }
        }
        return charset;
    }
    
    private String formatUrl(String url) {
        String format = url;
        if (url != null && !url.startsWith("http")) {
            format = "http://" + url;
        }
        return format;
    }

    /**
     * Compares the first Content-Encoding header exactly and case-sensitively with gzip.
     */
    private boolean isGzipResponse() {

        boolean isGzip = false;

        String contentEncoding = getHeardField("Content-Encoding");
        if ("gzip".equals(contentEncoding)) {
            isGzip = true;
        }
        return isGzip;
    }
    
    @Override
    public void runTask() {
        try {
            initHttpPara();
            executeHttpConn();            
        } catch (InterruptedException e) {
            Logger.printException(e);
            return;
        } catch (HttpException e) {
            Logger.printException(e);
            errorCallBack(e.getErrorCode(), e.getErrorMsg());
            return;
        }finally {
            closeLinks();
        }
    }
    
    @Override
    public void onCancelTask() {
    }
    
    /**
     * Each resource is closed in its own try block, so a failure closing one still lets the rest
     * close; both stream fields are cleared even if their close throws.
     */
    private void closeLinks() {
        // close ByteArrayOutputStream
        try {
            if (null != mResBos) {
                mResBos.close();
            }
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            mResBos = null;
        }
        //close InputStream
        try {
            if (null != mResIs) {
                mResIs.close();
            }
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            mResIs = null;
        }
        // close http client
        try {
            if (null != mClient && null != mClient.getConnectionManager()) {
                mClient.getConnectionManager().shutdown();
                mClient = null;
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }
}
