package com.huawei.ott.elife.service.r5.subscribemanage;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiprofile.QueryProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.QueryProfileRespData;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.Login_State;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Queries the subscriber's profiles. Depending on comefrom, it rewrites the local profile table
 * and notifies the caller's Handler.
 */
public class QueryProfileHandler extends ServiceHandler
{

    private static final String TAG = "QueryProfileHandler";

    private static final String ADMIN = "0";

    private boolean isReturnPwd;

    private static final String ALL_PROFILES = "1";

    private String userName;

    private boolean isGuest = false;

    public static final int COME_FROM_LOGIN = 0;

    public static final int COME_FROM_MORE = 1;

    public static final int COME_FROM_HEARTBIT = 2;

    /**
     * This stays -1 until setComefrom is called, except with the type-based constructor, which
     * sets COME_FROM_MORE. With any value other than the three COME_FROM constants, onHandle only
     * stores the subscriber id and sends no message.
     */
    private int comefrom = -1;

    /**
     * <p>
     * 返回是否是游客
     */
    public boolean isGuest()
    {
        return isGuest;
    }

    /**
     * <p>
     * 设置是否是游客
     *
     * @param isGuest
     */
    public void setGuest(boolean isGuest)
    {
        this.isGuest = isGuest;
    }

    /**
     * <p>
     * 返回查询多用户的来源（登录、更多、心跳）
     */
    public int getComefrom()
    {
        return comefrom;
    }

    /**
     * <p>
     * 设置comefrom
     *
     * @param comefrom
     */
    public void setComefrom(int comefrom)
    {
        this.comefrom = comefrom;
    }

    /**
     * This constructor only stores its arguments. The request goes out when handle() is called,
     * and it always asks for ALL_PROFILES.
     */
    public QueryProfileHandler(String username, Handler handler, boolean isPwd)
    {
        this.userName = username;
        this.isReturnPwd = isPwd;
        this.setHandler(handler);
    }

    /**
     * This constructor posts at once with the caller's type to queryProfile(), a different address
     * from the getQueryProfile() used by handle(). userName stays null here. Its reply is More's,
     * and comefrom is set before the request goes out: a setComefrom after the constructor can come
     * after the reply, which then reaches no one.
     */
    public QueryProfileHandler(Handler handler, String type, boolean isPwd)
    {
        this.setHandler(handler);
        this.comefrom = COME_FROM_MORE;
        QueryProfileReqData reqData = new QueryProfileReqData();
        reqData.setStrType(type);
        reqData.setReturnPwd(isPwd);
        String url = RequestAddress.getInstance().queryProfile();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void handle()
    {
        Logger.d(TAG, "Begin to handle query profile process");
        QueryProfileReqData reqData = new QueryProfileReqData();
        reqData.setStrType(ALL_PROFILES);
        reqData.setReturnPwd(isReturnPwd);
        String url = RequestAddress.getInstance().getQueryProfile();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        QueryProfileRespData responseData = (QueryProfileRespData) entity;
        // 将SubscriberId存放到共享偏好
        SharedPreferenceUtil.setSubscriberID(responseData != null ? responseData.getmStrSubscriberId() : null);

        if (comefrom == COME_FROM_LOGIN)
        {
            comeFromLogin(entity);
        }
        else if (COME_FROM_MORE == comefrom)
        {
            comeFromMore(entity);
        }
        else if (COME_FROM_HEARTBIT == comefrom)
        {
            comeFromHeartbit(entity);
        }
    }

    /**
     * <p>
     * 更多界面进来的查询多用户
     *
     * @param entity
     */
    @SuppressWarnings("unchecked")
    private void comeFromMore(ResponseEntity entity)
    {
        Logger.i("invoke onhandle of queryprofile comformmore");
        QueryProfileRespData reponseData = (QueryProfileRespData) entity;
        Message msg = getHandler().obtainMessage();
        // A null entity and an empty profile list both yield what 2. A non-empty list yields what
        // 5 with the list as obj.
        if (reponseData == null)
        {
            msg.what = 2;
            msg.sendToTarget();
            return;
        }

        ArrayList<ProfileInfo> profileList = reponseData.getmArrProfileList();

        if (profileList == null || profileList.size() == 0)
        {
            msg.what = 2;
            msg.sendToTarget();
            return;
        }

        msg.what = 5;
        msg.obj = profileList;
        msg.sendToTarget();
        return;
    }

    /**
     * <p>
     * 从登陆界面进来的查询多用户
     *
     * @param entity
     */
    private void comeFromLogin(ResponseEntity entity)
    {
        Logger.d(TAG, "Begin to invoke query profile onHandle");
        QueryProfileRespData reponseData = (QueryProfileRespData) entity;
        // A null or empty result sends 15 and leaves the local table as it was.
        if (reponseData == null)
        {
            getHandler().sendEmptyMessage(15);
            return;
        }
        ArrayList<ProfileInfo> profileList = reponseData.getmArrProfileList();
        Logger.d(TAG, "reponseData ====subscriberid==" + reponseData.getmStrSubscriberId());
        if (profileList == null || profileList.size() == 0)
        {
            // 查询不到多用户的话，认为是普通用户，默认为主用户
            getHandler().sendEmptyMessage(15);
            return;
        }
        Logger.d(TAG, "profileList.size ===" + profileList.size());

        // 在删除本地记录之前取得当前用户
        ProfileInfo currentProfile=ProfileUtil.getCurrentProfile();

        //首先删除表中原有的记录，如果没有记录，则照常插入；否则，先记删除原有记录再插入
        boolean flag = SQLiteUtils.getInstance().deleteAllProfile(MyApplication.getContext());
        // A false result triggers one more delete whose result is ignored. Insertion goes ahead
        // either way.
        if (!flag)
        {
            SQLiteUtils.getInstance().deleteAllProfile(MyApplication.getContext());
        }

        //重登录时拿到服务端返回的多用户信息后，多用户密码保留为修改时的输入密码，而不是真实密码
        for (ProfileInfo profileInfo : profileList)
        {
            // Only the entry whose id matches the current profile is changed, and only when the
            // server sent no password for it. With no current profile, nothing is changed.
            if(currentProfile==null)
            {
            	break;
            }

            if(!currentProfile.getmStrId().equals(profileInfo.getmStrId()))
            {
            	continue;
            }

            if(profileInfo.getmStrPassword()==null)
            {
                profileInfo.setmStrPassword(currentProfile.getmStrPassword());
            }
        }

        // userName is null when the handler was built with the type-based constructor.
        SQLiteUtils.getInstance().insertProfile(MyApplication.getContext(), profileList, userName);




        // 如果是游客只需要查询多用户，查询完成后切换到主用户
        if ((MyApplication.getContext().getGuestUserName() != null) && MyApplication.getContext().getGuestUserName().equals(userName))
        {
            // For the guest account, every ADMIN-type profile starts a profile switch with the
            // same Handler and sets profile type "0". No 902 is sent on this path.
            for (int i = 0; i < profileList.size(); i++)
            {

                ProfileInfo profileInfo = profileList.get(i);
                if (profileInfo.getmStrProfiletype().equals(ADMIN))
                {
                    // 直接调用 切换多用户操作
                    String uid = profileInfo.getmStrId();
                    String password = profileInfo.getmStrPassword();
                    SwitchProfileHandler handler = new SwitchProfileHandler(uid, password, getHandler());
                    handler.setGuest(isGuest);
                    handler.handle();
                    MyApplication.getContext().setProfileType("0");
                }
            }
            return;
        }
        // 902 is sent only for a non-guest login, after the table has been rewritten.
        getHandler().sendEmptyMessage(Login_State.PROFILE_SUCCESS);
    }

    /**
     * <p>
     * 从心跳 界面进来的查询多用户
     *
     * @param entity
     */
    private void comeFromHeartbit(ResponseEntity entity)
    {
        Logger.d(TAG, "Begin to invoke query profile onHandle");
        QueryProfileRespData reponseData = (QueryProfileRespData) entity;
        ArrayList<ProfileInfo> profileList = reponseData.getmArrProfileList();
        Logger.d(TAG, "reponseData ====subscriberid==" + reponseData.getmStrSubscriberId());
        // The heartbeat path sends 15 for no profiles and 101 after rewriting the table. It never
        // switches profiles.
        if (profileList == null || profileList.size() == 0)
        {
            // 查询不到多用户的话，认为是普通用户默认为主用户
            getHandler().sendEmptyMessage(15);
            return;
        }
        Logger.d(TAG, "profileList.size ===" + profileList.size());

        //首先删除表中原有的记录，如果没有记录，则照常插入；否则，先记删除原有记录再插入
        boolean flag = SQLiteUtils.getInstance().deleteAllProfile(MyApplication.getContext());
        if (!flag)
        {
            SQLiteUtils.getInstance().deleteAllProfile(MyApplication.getContext());
        }

        //重登录时拿到服务端返回的多用户信息后，多用户密码保留为修改时的输入密码，而不是真实密码
        for (ProfileInfo profileInfo : profileList)
        {
            // Unlike the login path, the matching entry's password is always replaced with the
            // local one, even when the server sent one. The current profile is fetched again on
            // each pass.
            if(ProfileUtil.getCurrentProfile()==null)
            {
            	break;
            }
            if(ProfileUtil.getCurrentProfile().getmStrId().equals(profileInfo.getmStrId()))
            {
            	profileInfo.setmStrPassword(ProfileUtil.getCurrentProfile().getmStrPassword());
            }

        }        

        SQLiteUtils.getInstance().insertProfile(MyApplication.getContext(), profileList, userName);
        getHandler().sendEmptyMessage(101);
    }

    /**
     * <p>
     * 将Profile对象集合进行排序，排序规则为：主用户放置到中间（第2个），将副用户放置在 主用户的左右，且按查询出来时的位置 <p/> 比如查出主有6个：即12345M，去掉主，四个为1234，最终显示的为
     * 1M234
     *
     * @param oldProfileList
     */
    private ArrayList<ProfileInfo> sortProfileList(ArrayList<ProfileInfo> oldProfileList)
    {
        // No copy is made, and fewer than two entries return the same list. Otherwise the result
        // is: first non-ADMIN profile, then the ADMIN profile, then the remaining non-ADMIN
        // profiles in order. For example, [A, B, M, C] becomes [A, M, B, C]. Only the last ADMIN
        // is kept. At least one non-ADMIN entry is required, or otherProfiles.get(0) throws
        // IndexOutOfBoundsException.
        ArrayList<ProfileInfo> profileList = oldProfileList;

        // 必须存在两个以上的用户，否则无需排序
        if (profileList.size() < 2)
        {
            return oldProfileList;
        }

        ArrayList<ProfileInfo> otherProfiles = new ArrayList<ProfileInfo>();
        ArrayList<ProfileInfo> sortedProfiles = new ArrayList<ProfileInfo>();
        ProfileInfo profileInfoMain = null;

        for (int i = 0; i < profileList.size(); i++)
        {
            ProfileInfo profileInfo = profileList.get(i);
            String profileType = profileInfo.getmStrProfiletype();
            if (profileType.equals(ADMIN))
            {
                profileInfoMain = profileInfo;
            }
            else
            {
                otherProfiles.add(profileInfo);
            }
        }
        sortedProfiles.add(otherProfiles.get(0));
        if (profileInfoMain != null)
        {
            sortedProfiles.add(profileInfoMain);
        }
        for (int i = 1; i < otherProfiles.size(); i++)
        {
            sortedProfiles.add(otherProfiles.get(i));
        }
        return sortedProfiles;
    }
}
