/*
 * Runs the play flow for one video-on-demand item. It asks a purchase-list helper to authorize the
 * item, queries ads at the same time, shows a parental-control dialog where needed, and then
 * starts either a local player or a cast to a connected device. The authorization reply and the ad
 * reply both come back as messages on mBuyAuthorHandler, in either order. Each reply sets its own
 * static flag and calls startPlayer, which acts only once sHasAuth and sHasGetAd are both true.
 * The preview path skips both remote calls, sets both flags at once and goes straight to the
 * parental-control dialog. Callers must use the setters before playAuthorization, because the
 * authorization and player code read those fields.
 */
package com.huawei.pad.elife.common.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.querycontent.CheckLocationAuthorizationResp;
import com.huawei.ott.elife.facade.entity.content.PlacementDecision;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyListCallBack;
import com.huawei.pad.elife.buylist.BuyListUtil;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.player.proxy.ClipsMemProxy;
import com.huawei.pad.elife.player.proxy.VodMemProxy;
import com.huawei.pad.elife.player.util.ADUtil;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.actions.OpenVODAction;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.List;
import java.util.Map;

public class VodBuyListUtil implements BuyListCallBack
{
    private static final String TAG = VodBuyListUtil.class.getName();
    
    private BaseActivity mContext;
    
    private LoginServiceProviderR5 loginProvider;
    
    private VodServiceProviderR5 vodServiceProviderR5;
    
    private WaitView waitView;
    
    /**
     * Sent to the authorization request and put into the player bundle under VOD_ID.
     */
    private String vodId;
    
    /**
     * When this is non-null, the authorization is flagged as a child request and the player bundle
     * gets an extra "id" entry.
     */
    private String childId;
    
    private String endTime;
    
    /**
     * Overwritten by each 1997 reply; it records whether the authorization said the item is
     * bought.
     */
    private boolean isbuy;
    
    /**
     * Chooses the preview path in authorization and the clips player or clips cast in startPlayer.
     */
    private boolean isPriview = false;
    
    private boolean isCredit = false;
    
    public boolean isCredit()
    {
        return isCredit;
    }
    
    public void setCredit(boolean isCredit)
    {
        this.isCredit = isCredit;
    }
    
    private boolean isFromSearch;
    
    public boolean isHavePoint()
    {
        return havePoint;
    }
    
    public void setHavePoint(boolean havePoint)
    {
        this.havePoint = havePoint;
    }
    
    private boolean havePoint;
    
    public boolean isFromSearch()
    {
        return isFromSearch;
    }
    
    public void setFromSearch(boolean isFromSearch)
    {
        this.isFromSearch = isFromSearch;
    }
    
    public Vod getFirstVod()
    {
        return firstVod;
    }
    
    public void setFirstVod(Vod firstVod)
    {
        this.firstVod = firstVod;
    }
    
    public String getChildId()
    {
        return childId;
    }
    
    public void setChildId(String childId)
    {
        this.childId = childId;
    }
    
    public boolean isSeries()
    {
        return isSeries;
    }
    
    public void setSeries(boolean isSeries)
    {
        this.isSeries = isSeries;
    }
    
    /**
     * Static, so all instances share these two flags. Each non-preview authorization sets both to
     * false; the ad reply and the successful authorization reply each set one back to true.
     */
    public static boolean sHasGetAd = false;
    
    public static boolean sHasAuth = false;

	private String subscribeType;
	
	private DialogForParentsControl mDialogForParentsControl;
	
	private Vod firstVod;
	
	/**
	 * Holds the last ad reply. It can be null or empty, and that still counts as a finished ad
	 * query.
	 */
	public	static	Map<String, List<PlacementDecision>> sAdMap = null;

	/**
	 * Passed to ADUtil each time an ad query is built; it stays null until some other code assigns
	 * it.
	 */
	public static	String	country = null;
	
	private boolean isSeries;
	
	private Vod mVod;

    // 关闭加载对话框
    private void dismissWaitView()
    {
        if (waitView != null && waitView.isShowing())
        {
            waitView.dismiss();
        }
    }
    
    /**
     * Receives the replies from the login provider created in switchLoginMode.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
        	// VOD播放鉴权
        	switch (msg.what)
        	{
        		// Message 914 restarts the whole authorization only when loginMode is 1. Every
        		// message, whatever its code, dismisses the wait view afterwards.
        		case 914:
        			if (MyApplication.getContext().loginMode == 1)
        			{
        				checkAuthorization();
        			}
        			break;
        		default:
        			
        			break;
        	}
        	dismissWaitView();
        }
    };
    
    // 家长控制
    private Handler mParentControlHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (null != waitView)
            {
                waitView.dismiss();
            }
            
            Logger.i(TAG, "msg.what" + msg.what);
            switch (msg.what)
            {
                case 1987587:

                    // 判断有没有家长控制
                    if (154555 == msg.arg1)
                    {
                        // 如果为试看，可以不管
                        if (!isPriview)
                        {
                            authorationSuccess();
                        }
                        sHasAuth = true;
                        startPlayer();
                        break;
                    }
                    else
                    {
                        waitView.dismiss();
                        return;
                    }
                default:
                    waitView.dismiss();
                    return;
            }
        }
    };
    
    /**
     * Gets both the BuyListUtil authorization replies and the ADUtil ad replies, so each case
     * updates only its own flag before calling startPlayer.
     */
    private Handler mBuyAuthorHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (null != waitView)
            {
                waitView.dismiss();
            }
            Logger.i(TAG, "msg.what" + msg.what);
            switch (msg.what)
            {
            	case 0:
                    Logger.d(TAG, "get ad success -> msg:" + msg.obj);
                    // An unchecked cast of the reply object. A null or empty map is only logged,
                    // and sHasGetAd is still set.
                    sAdMap = (Map<String, List<PlacementDecision>>)msg.obj;
                    if(null == sAdMap || 0 == sAdMap.size())
                    {
                    	Logger.d(TAG, "No ad for this vod!");
                    }
                    sHasGetAd = true;
                    Logger.d(TAG, "sHasGetAd = true");
                    startPlayer();
            		break;
            	case 1997:
            		// Example: obj true, arg2 1, arg1 0 gives success, sHasAuth true and a start
            		// attempt. With arg1 not 0 the flag is set but nothing starts. With arg2 not 1
            		// only the monthly-subscription dialog is shown and the flag stays false. With
            		// obj false the parental-control dialog is shown.
            		isbuy = (Boolean) msg.obj;
            		if(isbuy)
            		{
            			if(msg.arg2 == 1)
            			{
            				authorationSuccess();
	            			sHasAuth = true;
					        // 包月订购成功跳转方式
					        if(msg.arg1 == 0)
					        {
						        startPlayer();
					        }
            			}
            			else
            			{
                            DialogUtil.showDialog(mContext,mContext.getResources().getString(R.string.vod_month_suscribe_success));
            			}
            		}
            		else
            		{
            			// 鉴权失败
            			parentControl();
            		}
            		break;
            	case 300001:
                    CheckLocationAuthorizationResp mResp = (CheckLocationAuthorizationResp)msg.obj;
                    String retcode = mResp.getRetcode();
                    Logger.i(TAG,"retcode = " + retcode);
                    // A retcode of "0", or a VIP user, runs checkAuthorization again. That
                    // restarts the whole flow: both flags are cleared and a new ad query is sent.
                    if(retcode.equals("0"))
                    {
                    	checkAuthorization();
                    }
                    else
                    {
                    	if(MyApplication.getContext().isVIPUser ==true )
                    	{
                    		checkAuthorization();
                    	}
                    	else
                    	{
                            DialogUtil.showDialog(mContext,mContext.getResources().getString(R.string.local_not_watch_view));
                    	}
                    }
                    break;
            	case 1999:
            		break;
            	case -114:
                    // arg1 carries the HTTP status. For example, arg1 404 is looked up as "404",
                    // and if no text is mapped for it, no dialog appears.
                    String errHttpCode = String.valueOf(msg.arg1);

                    String msg2 = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            errHttpCode);
                    if (msg2 != null)
                    {
                        waitView.dismiss();
                        DialogUtil.showDialog(mContext, msg2, errHttpCode);
                    }
                    break;
                default:
                    waitView.dismiss();
                    break;
            }
        }
    };
    
    /**
     * vod must be non-null, because its fields are read at once. The wait view and the
     * parental-control dialog are built here, so later methods use them without creating them.
     */
    public VodBuyListUtil(BaseActivity context, Vod vod , String type)
    {
    	mVod = vod;
        mDialogForParentsControl = new DialogForParentsControl(context,mParentControlHandler,vod.getmStrRatingid(),vod.getmStrName());
        this.mContext = context;
        this.vodId = vod.getmStrId();
        Logger.i(TAG,"vodId ="+vodId);
        this.endTime = vod.getmStrEndtime();
        this.subscribeType = type;
        this.waitView = new WaitView(mContext, true, R.layout.wait_pop,
                R.style.login_style, R.string.net_not_connected);
    }

    /**
     * The dialog's result goes to mParentControlHandler, which dismisses this wait view when it
     * handles the result.
     */
    public void parentControl()
    {
        waitView.showWaitPop();
        mDialogForParentsControl.showControlDialog();
    }
    
    /**
     * Public entry point of the flow; it reaches authorization through checkAuthorization.
     */
    public void playAuthorization(boolean isbuy)
    {
        Logger.i(TAG, "playAuthorization");
        
        checkAuthorization();
    }
    
    private void checkAuthorization()
    {
        authorization();
    }
    
    /**
     * 提示当前处于哪种鉴权模式
     */
    private void showLoginModeDialog()
    {
        DialogUtil.createWarningDialog(mContext, R.string.login_mode_message, null, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                switchLoginMode();
            }
        }).show();
    }
    
    /**
     * 切换鉴权模式
     */
    private void switchLoginMode()
    {
        // Created once and bound to handler, so the reply to the mode switch comes back as a
        // message there.
        if (null == loginProvider)
        {
            loginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
        }
        
        if (null == waitView)
        {
            waitView = new WaitView(mContext, true, R.layout.wait_pop, R.style.login_style,
                    R.string.net_not_connected);
        }
        
        waitView.showWaitPop();
        loginProvider.switchLoginMode();
    }
    
    /**
     * 鉴权方法
     */
    private void authorization()
    {
        Logger.i(TAG, "authorization");
        // 鉴权处理
        if (isPriview)
        {
        	Logger.i(TAG, "isPriview = " + isPriview);
            sHasAuth = true;
            sHasGetAd = true;
            parentControl();
        }
        else
        {
            // 1, 鉴权，鉴权成功
            BuyListUtil mBuyListUtil = new BuyListUtil(mContext, mBuyAuthorHandler);
            mBuyListUtil.setSUBSCRIBE_TYPE(subscribeType);
            mBuyListUtil.setFromSearch(isFromSearch);
            // 推荐VOD鉴权
            mBuyListUtil.setmVodContent(mVod);
            if(childId !=null)
            {
                mBuyListUtil.setChild(true);
            }
            // The result comes back later on mBuyAuthorHandler; the wait view is dismissed as soon
            // as the request is sent, not when the reply arrives.
            mBuyListUtil.authorization(vodId, "VIDEO_VOD", 1, 1,endTime);
            waitView.dismiss();
            
            // 2, 鉴权成功，获取广告，跟上面鉴权没有前后关系
            sHasAuth = false;
            sHasGetAd = false;
            ADUtil adutil = new ADUtil(country, mBuyAuthorHandler, mVod.getmStrForeignsn(), "VOD");
            adutil.startQueryVideoAD();
        }
        
    }

	/**
	 * Implements BuyListCallBack by passing the success on to the owning activity.
	 */
	@Override
	public void authorationSuccess() 
	{
	    mContext.authorationSuccess();
		
	}
    
	/**
	 * Builds the player bundle on every call, even when neither flag check passes and nothing
	 * starts.
	 */
	private void startPlayer()
    {
        final ConnectManager connectManager = ConnectManager.getManager(mContext);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vod", mVod);
        
        if(childId != null)
        {
        	bundle.putString("id", childId);
        }
        bundle.putString("VOD_ID", vodId);
        bundle.putBoolean("IsClips", isPriview);
        bundle.putBoolean("IsSeries", isSeries);
        bundle.putBoolean("credit", isCredit);
        // Casting also waits for both flags, so only the later async reply starts the cast.
        if(connectManager != null && connectManager.isConnected() && sHasAuth && sHasGetAd)
        {
            // A new cast ID is made before each cast is sent.
            ConnectManager.regenerateCastID();
            // A preview cast starts the clip at offset 0 and uses the item's own episode number.
            if(isPriview)
            {
                ClipsMemProxy memProxy = new ClipsMemProxy();
                BaseAction embeddedAction = new OpenVODAction(mVod.getmStrId(), 0L, "6", mVod.getEpisodeNum());
                connectManager.setContentDetail(ConnectManager.ContentType.Vod, mVod.getmStrId(), memProxy);
                connectManager.SendAction(embeddedAction, null);
                connectManager.savePlayAction(embeddedAction);
            }
            else if(mVod.getmStrVodtype().equals("1"))
            {
            	final VodMemProxy memProxy = new VodMemProxy();
            	memProxy.forCasting = true;
            	memProxy.requestVodInfo(bundle, new VodMemProxy.CastingSeriesCallback(){
					
					@Override
					public void onSuccess(String contentId, int episodeNum, long startOffset) 
					{
						BaseAction embeddedAction = new OpenVODAction(contentId, startOffset, "5", episodeNum);
	                    connectManager.setContentDetail(ConnectManager.ContentType.Vod, contentId, memProxy);
	                    connectManager.SendAction(embeddedAction, null);
	                    connectManager.savePlayAction(embeddedAction);
					}
					
					@Override
					public void onFailure() 
					{
					}
				});
            }
            else
            {
                final VodMemProxy memProxy = new VodMemProxy();
                memProxy.vod = mVod;
                // The action takes whatever getBookmarkTime returns right after the bookmark
                // request.
                memProxy.requestBookmark();
                final BaseAction embeddedAction = new OpenVODAction(mVod.getmStrId(), memProxy.getBookmarkTime(), "1", -1);
                
                connectManager.SendAction(embeddedAction, new ResponseListener<Object>()
                {
                    @Override
                    public void onError(ServiceCommandError error)
                    {
                    	
                    }
                    
                    @Override
                    public void onSuccess(Object object)
                    {
                        // When the cast succeeds and the caller is a detail screen, that screen is
                        // closed.
                        if(mContext instanceof VodDetailActivity)
                        {
                            mContext.finish();
                        }
                    }
                });
                connectManager.savePlayAction(embeddedAction);
                connectManager.setContentDetail(ConnectManager.ContentType.Vod, mVod.getmStrId(), memProxy);
            }
        }
        else
        {
        	Logger.d(TAG, "sHasGetAd = " + sHasGetAd + ", sHasAuth = " + sHasAuth);
	        // Local playback needs the same two flags; with no connected device and either flag
	        // still false, this call does nothing.
	        if(sHasAuth && sHasGetAd)
	        {
	            waitView.showWaitPop();
	    		Logger.d("startplay---->>" + isCredit);
	            PlayerControl player = PlayerControl.getInstance();
	    		if(isPriview)
	    		{
	    			// The clips player also gets the item stored through setFirstVod.
	    			bundle.putSerializable("Vod_Playlist_name", firstVod);
	    			player.startClipsPlayer(mContext, bundle);
	    		}
	    		else
	    		{
	    			player.startVodPlayer(mContext, bundle);
	    		}
	            waitView.dismiss();
	        }
        }

    }

	/**
	 * Must be set before playAuthorization, because authorization reads it to choose the path.
	 */
	public void setPriview(boolean isPriview)
	{
		this.isPriview = isPriview;
	}

	
}
