/*
 * Requests video ads for one content item and first looks up the viewer's location when no country
 * is known. startQueryVideoAD either queries ads at once or asks the location service, whose reply
 * arrives on tempHandler, which stores the country and then queries ads. The VOD service provider
 * delivers ad results to the caller's handler, which also gets an empty message 0 when no location
 * comes back. Both service providers are created on first use and then reused.
 */
package com.huawei.pad.elife.player.util;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationRespData;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

public class ADUtil {

    private static final String TAG = "ADUtil";

    private final static String VOD = "VOD";
    private final static String TVOD = "TVOD";
    public String country = null;
    public Handler handler = null;

    private static final String HLS = "HLS";

    public String id = null;// 对应的点播Id

    private VodServiceProviderR5 vodServiceProviderR5;//点播相关
    private MoreServiceProviderR5 moreServiceProviderR5;//获取视频广告归属地位置信息

    public String content_type = null;// 内容类别

    /**
     * Made with the no-argument constructor, so it runs on the looper of the thread that builds
     * this object; only what 20013 is acted on.
     */
    private Handler tempHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20013://请求归属地
                    QueryLocationRespData resp =
                            (QueryLocationRespData) msg.obj;
                    // The reply's location overwrites country, so a later startQueryVideoAD call
                    // skips the location lookup once a country was found.
                    country = resp.getLocation();
                    Logger.e(TAG, "country"+country);
                    if(country!=null){
                        queryVideoAD();
                    }else{
                        handler.sendEmptyMessage(0);
                    }

                    break;
                default:
                    break;
            }
        };
    };

    /**
     * @param country
     * @param handler
     * @param id       对应的点播ID
     * @param content_type
     */
    public ADUtil(String country, Handler handler, String id,
                  String content_type) {
        super();

        this.country = country;
        this.handler = handler;
        this.id = id;
        this.content_type = content_type;

    }

    /**
     * 启动查询广告
     */
    public void startQueryVideoAD() {
        if (country != null) {
            queryVideoAD();
        } else {
            Logger.i(TAG, "country == null");
            if (null == moreServiceProviderR5) {
                moreServiceProviderR5 = R5C03ServiceFactory.createMoreServiceProvider(tempHandler);
            }
            moreServiceProviderR5.queryLocation();//查询归属地
        }
    }

    private void queryVideoAD() {
        // Both values default to empty strings when missing from the preferences and are passed on
        // as they are.
        String managername = SharedPreferenceUtil.areaidInfo.getString("areaid_info", "");
        String docuno = SharedPreferenceUtil.areaidInfo.getString("user_group", "");
        String userid = SharedPreferenceUtil.getCurrentUserName();

        if (null == vodServiceProviderR5) {
            // Bound to the caller's handler, so the ad response goes straight to the caller and
            // not to tempHandler.
            vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(handler);
        }
        Logger.d(TAG, "queryVideoAD:" + userid + ", " + managername + ", " + docuno + ", " + country);

        vodServiceProviderR5.queryVideoAD(userid, id, content_type, managername, docuno, country, HLS);

    }


}
