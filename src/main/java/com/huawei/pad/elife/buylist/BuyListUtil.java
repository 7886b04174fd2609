/*
 * Runs the purchase check before content is played: it asks the server whether the user may watch
 * a channel, programme or VOD item and, when not, leads the user to a list of products to buy. A
 * caller builds it with an Activity and its own Handler, sets the content (setmVodContent or
 * setPlayBill), then calls one of the authorization methods. Every service reply comes back to the
 * private mMyHandler, which may chain region and location checks, a device-group check and a
 * product fetch. The flow ends in a dialog, a message to the caller's Handler, or a start of
 * SubcribeListActivity or BuyVodActivity. The fields isRequesting, count, tempResponseData and
 * temlistParceable carry state between these steps.
 */
package com.huawei.pad.elife.buylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthorizationRespData;
import com.huawei.ott.elife.entity.r5.querycontent.CheckLocationAuthorizationResp;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigRespData;
import com.huawei.ott.elife.entity.r5.querycontent.QueyContentRegionResp;
import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationRespData;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.DeviceGroup;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.tv.util.TvPreviewUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.HandlerUtil;
import com.huawei.uicommon.elife.util.PackageUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyListUtil {
	
	public final static String AUTHORZATION="com.huawei.ott.elifephone.ui.activity.vod.authorization";
	
	/**
	 * Key sent in fetchPackages' config request; the reply's extension info is what PackageUtil
	 * loads before the TV list is filtered.
	 */
	private static final String PACKAGE_INFO_KEY = "ET_PACKAGE_INFO";
	private static boolean no_product = false;
	/**
	 * Device groups the content may be played on. authorization fills it from the channel (play
	 * type 2) or the VOD (play type 1); setPlayBill builds the channel's groups. When null or
	 * empty, isExistDevice skips the device check and goes straight to getProducts.
	 */
	private ArrayList<DeviceGroup> groupsList;
	private MyApplication appData;
    private LoginServiceProviderR5 loginProvider;
	/**
	 * Compared in getProducts with "monthVod" to choose the month list over the time list, and
	 * passed on to SubcribeListActivity under "monthVod". The non-live reply path calls equals on
	 * it, so it must be set before a VOD authorization is answered.
	 */
	private String SUBSCRIBE_TYPE;//临时变量，标记到底是连续剧的月包还是单片s月包
	/**
	 * Last authorization error code, stored by the default branches and showErrorCode; the 99999
	 * branches look up their message text with it.
	 */
	private int memCode;
	private MoreServiceProviderR5 moreServiceProvider;
	private VodServiceProviderR5 vodServiceProviderR5;
	
    /**
     * Arguments of the last authorization call, kept for the bundles built in setTvBuyList and
     * setVodBuyList.
     */
    private String BUY_CONTENT_ID;
    private String BUY_CONTENT_TYPE;
    private int BUY_BUSINESS_TYPE;
    private int BUY_PLAY_TYPE;
    private String FSTHER_VOD_ID;
    private String endTime;
	/**
	 * True only when getProducts takes the VOD month list; sent to BuyVodActivity under the key
	 * "1".
	 */
	private boolean isVodMoth=false;

	private Activity mContext;
	private static final String TAG = BuyListUtil.class.getName();
	/**
	 * Shown before each request; the first step of mMyHandler dismisses it for every reply.
	 */
	private WaitView waitView;
	
	/**
	 * The caller's Handler. It receives 1997, 2001, 2002, 111, -101 and 1776 messages, plus empty
	 * ones, as the flow moves on.
	 */
	private Handler mHandler;
	private HandlerUtil handlerUtil;
	
	/**
	 * Guard that lets authorization and ppvAuthorization send only while no request is open. It
	 * becomes true after a request is sent and false in the ending branches; while it stays true,
	 * new calls send nothing.
	 */
	private boolean isRequesting=false;
	
	private TvServiceProviderR5 mTvServiceProvider;
	/**
	 * Selects the channel handling (preview and PPV playbill checks) over the VOD handling (region
	 * check) in the non-PPV replies.
	 */
	private boolean isLive=false;
	/**
	 * Set at request time, true for content type "PROGRAM" and in ppvAuthorization. It chooses
	 * which of the two switches in mMyHandler reads the reply.
	 */
	private boolean isppv;
	/**
	 * Authorization reply kept until getProducts turns its product lists into the offer list;
	 * while null, getProducts does nothing.
	 */
	private AuthorizationRespData tempResponseData;
	private PlayBill playBill;
	private boolean isTvod;
	
	private Channel mChannelContent;
	private Vod mVodContent;
	
	private boolean isChild =false;
	private boolean isFromSearch=false;
	/**
	 * Counts the two replies that follow queryContentRegin; see the comment on case 300006.
	 */
	private int count = 0;

	private QueyContentRegionResp regionResq;
	private String country;

	/**
	 * Products to offer. It is rebuilt by getProducts or the PPV reply, filtered in setTvBuyList,
	 * and passed under "00005".
	 */
	private ArrayList<ParcelableModel> temlistParceable;
	 
	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException here.
	 * mMyHandler is a field initializer and runs before this body, so the provider below is bound
	 * to an existing handler.
	 */
	public BuyListUtil(Context context, Handler handler)
	 {
		isLive=false; 
		mContext=(Activity) context;
		mHandler = handler;
		if (mTvServiceProvider == null)
		{
			mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mMyHandler);
		}
		appData = MyApplication.getContext();
		waitView = new WaitView(mContext, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
	 }
	  

   /**
    * Same as the other constructor, but sets whether the content is a live channel.
    */
   public BuyListUtil(boolean isLive,Context context, Handler handler)
	 {   this.isLive=isLive;
		 mContext=(Activity) context;
		 mHandler = handler;
		if (mTvServiceProvider == null)
		{
			mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mMyHandler);
		}
		
		appData = MyApplication.getContext();
		waitView = new WaitView(mContext, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
	 }
	

	   
	   public Vod getmVodContent() {
		return mVodContent;
	}

	/**
	 * Must be set before a VOD authorization with play type 1 and before queryContentRegin, as
	 * both read the VOD's fields.
	 */
	public void setmVodContent(Vod mVodContent) {
		this.mVodContent = mVodContent;
	}

	public Channel getmChannelContent() {
		return mChannelContent;
	}

	public void setmChannelContent(Channel mChannelContent) {
		this.mChannelContent = mChannelContent;
	}

	public boolean isChild() {
		return isChild;
	}

	/**
	 * When true, the VOD month path shows a message instead of opening the subscription list.
	 */
	public void setChild(boolean isChild) {
		this.isChild = isChild;
	}

public boolean isFromSearch() {
		return isFromSearch;
	}

	public void setFromSearch(boolean isFromSearch) {
		this.isFromSearch = isFromSearch;
	}

	public String getSUBSCRIBE_TYPE() {
		return SUBSCRIBE_TYPE;
	}

	public void setSUBSCRIBE_TYPE(String sUBSCRIBE_TYPE) {
		SUBSCRIBE_TYPE = sUBSCRIBE_TYPE;
	}


/**
 * Receives every reply from the providers made with it. The no-argument Handler binds to the
 * looper of the thread that builds this object. The first switch serves PPV requests and the
 * second all others.
 */
private Handler mMyHandler = new Handler()
 {
    @Override
    public void handleMessage(Message msg)
    {
    	Logger.d(TAG, "BuyListUtil handle"+msg.what);
        waitView.dismiss();
        if (isppv)
        {
            Logger.d(TAG, "jw==>if (isppv)==>msg.what==>"+msg.what);    
        	switch (msg.what)
			{
        	 case 0:
        	 {/*授权成功*/
 		    		// Tells the caller authorization passed: 1997 with obj false and arg2 1, arg1
 		    		// 1 in this PPV branch and 0 in the other.
 		    		Message runbackmsg = new Message();
 					runbackmsg.what=1997;
 		            runbackmsg.obj=false;
 		            runbackmsg.arg1=1;
 		            runbackmsg.arg2=1;		 		             
 					mHandler.sendMessage(runbackmsg);
 			        isRequesting = false;
 					break;
 				}
        	 case 905:
             {
            	 // Device list returned for the terminal type, checked against groupsList; a match
            	 // goes on to the product list.
            	 ArrayList<DeviceGroup> lists = (ArrayList<DeviceGroup>) msg.obj;
            	 if (!isGetExistDevice(lists))
                 {  	
            		 DialogUtil.showDialog(mContext, mContext.getString(R.string.no_device_subscribe));
                 }
                 else
                 {                        
                	 getProducts();
                 }               
                 break;
             }
            case -114:
            {
                // HTTP error: the code in arg1 is looked up locally. When no text exists, no
                // dialog is shown, but the request is still marked done.
                String errorDesc = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (null != errorDesc)
                {
                    DialogUtil.showDialog(mContext, errorDesc, String.valueOf(msg.arg1));
                }
                isRequesting = false;
                break;
            }

			case 99999:
			{
				int errorCode = msg.arg1;
	        	// The text is looked up by memCode, the code stored by an earlier error branch,
	        	// while arg1 is shown as the code. The caller then gets an empty message, what 0.
	        	String  errorMessage = ErrorCodeStringUtil.getErrCodeMessageString("Authorization", String.valueOf(memCode));
	            if (null != errorMessage)
	            {
	                DialogUtil.showDialog(mContext, errorMessage, String.valueOf(errorCode));
	            }
	            else
	            {
	                DialogUtil.showDialog(mContext,mContext.getResources().getString(R.string.auth_error), String.valueOf(errorCode));
	            }
		
			    Message obtainMessage = mHandler.obtainMessage();
			    mHandler.sendMessage(obtainMessage);
				isRequesting = false;
				break;
			}
        	 // For PPV this code builds the list from the reply's products and goes straight to the
        	 // subscription list.
        	 case 117577474:
             {
	            	    isRequesting = false;
	            	    AuthorizationRespData ppvResp = (AuthorizationRespData) msg.obj;
	            	    temlistParceable = new ArrayList<ParcelableModel>();
	            	    // addProducts skips null lists; time products come first, then month
	            	    // products, in the offer list.
	            	    addProducts(ppvResp.getTimeList());
	            	    addProducts(ppvResp.getMonthList());
	            	    startSubscribe(true);
         	 break;
             }		
        	 default:
     			// Unknown codes are looked up locally first. If that fails, queryErrorCode asks
     			// the server, and its reply is delivered back to this same handler.
     			memCode = msg.what;
    			String  errString=ErrorCodeStringUtil.getErrCodeString("Authorization", String.valueOf(memCode));
    			// 不存在的错误，则从服务器取
    			if (null != errString)
    	        {
    	            DialogUtil.showDialog(mContext, errString);
    	        }
    	        else
    	        {
    	        	if (moreServiceProvider == null)
    		        {
    		        	moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mMyHandler);
    		        }
    		        moreServiceProvider.queryErrorCode("Authorization", memCode);
    	        }			
				break;
			}
        }
        else
        {
        	Logger.d(TAG, "jw==>else==>msg.what==>"+msg.what);
        		switch (msg.what)
				{
        		 case 0:
        		 {/*授权成功*/
            		Logger.d(TAG, "AUTHORIZATION_SUCCESS");
            		Message runbackmsg = new Message();
					runbackmsg.what=1997;
		            runbackmsg.obj=false;
		            runbackmsg.arg1=0;
		            runbackmsg.arg2=1;		 		             
					mHandler.sendMessage(runbackmsg);
			        isRequesting = false;
					break;
				}
        		case -101:
                {
                	Logger.i(TAG, "TIME_OUT");
                	Message message = mHandler.obtainMessage();
                	// Timeout is forwarded to the caller as -101.
                	message.what = -101;
                	mHandler.sendMessage(message);
                	isRequesting = false;
                    break;
                }
        		
        		case -114:
                {
                    String errorDesc = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (null != errorDesc)
                    {
                        DialogUtil.showDialog(mContext, errorDesc, String.valueOf(msg.arg1));
                    }
                    isRequesting = false;
                    break;
                }
        		case 905:                
                {
                	ArrayList<DeviceGroup> lists = (ArrayList<DeviceGroup>) msg.obj;
                  int recode=msg.arg1;

                  // In this branch the reply's arg1 must also be 0; otherwise the no-device dialog
                  // is shown even when a group matches.
                  if (!isGetExistDevice(lists)|| !(recode ==0))
                  {
                		  DialogUtil.showDialog(mContext, mContext.getString(R.string.no_device_subscribe));
                  }
                  else
                  {                        
                		  getProducts();
                  }           
               break;
                }
        		case 85983383:
        		{
        			   // VOD content goes to the region check. For a live channel, the preview
        			   // state decides: when preview is enabled and ticks remain, the caller gets
        			   // 1776; when they are used up, the expiry dialog shows; when preview is
        			   // disabled, the device check runs.
        			   tempResponseData = (AuthorizationRespData) msg.obj;
                	   if(!isLive)
                	   {
                             queryContentRegin();
                	   }   
                	   else
                	   {
                		   TvPreviewUtil.initialize(mContext,mChannelContent.getmStrId());
             	               if (mChannelContent.getIntPreviewEnable() == 1)
             	               {
             	                 if (TvPreviewUtil.canTick(mChannelContent.getIntPreviewCount(),mChannelContent.getIntPreviewLength()))
             	                 {
             	                	 mHandler.sendEmptyMessage(1776);
             	                 }
             	                 else
             	                 {
             	                     // 试看到期了
             	                     createPreviewExpireDialog();
             	                 }
             	               }
             	               else
             	               {
             	            	   isExistDevice();
             	               }
                	   }
                     break;
        		}
        		case 117577474:
        		{    
        			   // Same as the case above, except that an expired preview with
        			   // MediaPlayerActivity in front goes straight to the device check instead of
        			   // the dialog.
        			   tempResponseData = (AuthorizationRespData) msg.obj;
                	   if(!isLive)
                	   {
                             queryContentRegin();
                	   }   
                	   else
                	   {
                		   TvPreviewUtil.initialize(mContext,mChannelContent.getmStrId());
             	               if (mChannelContent.getIntPreviewEnable() == 1)
             	               {
             	                 if (TvPreviewUtil.canTick(mChannelContent.getIntPreviewCount(),mChannelContent.getIntPreviewLength()))
             	                 {
             	                	 mHandler.sendEmptyMessage(1776);
             	                 }
             	                 else
             	                 {
             	                     // 试看到期了
             	                	Activity currentActivity = MyApplication.getContext().getCurrentActivity();
						        	if(currentActivity!=null&&currentActivity instanceof MediaPlayerActivity)
						        	{     	        	
						        		isExistDevice();
						        	}
						        	else
						        	{
                	                     createPreviewExpireDialog();
						        	}
             	                 }
             	               }
             	               else
             	               {
             	            	   isExistDevice();
             	               }
                	   }
                     break;
        		}
        		case 117571585:
				{
                        isExistDevice();
					break;
				}					
        		
        		case 300006:
        		{
        			 // count is shared with case 20013. The decision runs only when the second of
        			 // the two replies arrives, at count 2, so that both regionResq and country
        			 // are set before locationBack() reads them. count is reset in queryContentRegin().
        			 count++;
        			 // Region reply; locationBack reads it together with country.
        			 regionResq = (QueyContentRegionResp)msg.obj;
        			 if(count==2)
        			 {
        				 Logger.d(TAG, "count"+count);
        				 // Playback goes on when the country is in the allowed regions or the user
        				 // is VIP; otherwise a not-allowed message is shown.
        				 if(locationBack())
        				 {
        					 isExistDevice();
        				 }
        				 else if(MyApplication.getContext().isVIPUser)
        				 {
        					 isExistDevice();
        				 }
        				 else
        				 {
        					 DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.local_not_watch_subscribe));
        				 }
        			 }
        			 break;        			         			
        		}
        		
        		case 20013:
        		{
        			 count++;
        			 QueryLocationRespData resp = (QueryLocationRespData)msg.obj;
        		     // Location reply. The same decision as case 300006 runs when this is the
        		     // second reply.
        		     country = resp.getLocation();
        		     Logger.e(TAG, "country"+country);
    		    	 if(count==2)
        		     {
        		    	 Logger.d(TAG, "count"+count);
        		    	 if(locationBack())
        		    	 {
        		    		 isExistDevice();
        		    	 }
        		    	 else
        		    	 {
        		    		 if(MyApplication.getContext().isVIPUser)
        		    		 {
        		    			 isExistDevice();
        		    		 }
        		    		 else
        		    		 {
        		    			 DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.local_not_watch_subscribe));
        		    		 }
        		    	 }
                     }	        			
        		   break;
        		}
        		case 99999:
				{	
					int errorCode = msg.arg1;
		        	String  errorMessage = ErrorCodeStringUtil.getErrCodeMessageString("Authorization", String.valueOf(memCode));
		            if (null != errorMessage)
		            {
		                DialogUtil.showDialog(mContext, errorMessage, String.valueOf(errorCode));
		            }
		            else
		            {
		                DialogUtil.showDialog(mContext,mContext.getResources().getString(R.string.auth_error), String.valueOf(errorCode));
		            }
				    Message obtainMessage = mHandler.obtainMessage();
				    mHandler.sendMessage(obtainMessage);
					isRequesting=false;  
					break;
				}
        		 
        		 case 300001:
 	    		 {  
						CheckLocationAuthorizationResp response = (CheckLocationAuthorizationResp) msg.obj;
						// A location-authorization reply with retcode "0", or a VIP user, goes on
						// to the device check; any other retcode shows the not-allowed message.
						if(response.getRetcode().equals("0"))
		                 {
			                		 isExistDevice();
                        }
		                else if(MyApplication.getContext().isVIPUser)
		                {
		                	isExistDevice();
		                }
		                else
		                {
			    		  DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.local_not_watch_subscribe));
		                }
 						break;
				}
				default:
					// Cleared before the PPV retry below, since ppvAuthorization sends nothing
					// while isRequesting is true.
					isRequesting=false;
					if(isLive)
					{ 
						if(isTvod){
							showErrorCode(msg.what);
						}
						else if (playBill!=null&&playBill.getIntIsppv() == 1)
                        {
                            // A live programme marked PPV is retried as a PPV authorization with
                            // type "PROGRAM", business type 3 and play type 2. Its reply then goes
                            // through the first switch.
                            ppvAuthorization(playBill.getmStrId(), "PROGRAM", 3, 2);
						}
						else
						{
							showErrorCode(msg.what);
						}
					}
					else
					{
						showErrorCode(msg.what);
					}
					break;
			}
        }

    }

	 };
	 
     /**
      * Returns true only if country is known, the region reply's retcode is "0", and either no
      * region list exists or the list holds country exactly. Example: region "CN,HK" with country
      * "HK" gives true; "hk" gives false, because contains uses case-sensitive equals. regionResq
      * must be non-null once country is set.
      */
     public boolean locationBack()
    {
        boolean back = false;
        if (country != null && regionResq.getRetcode().equals("0")) 
        {
            if (regionResq.getRegion() == null)
            {
                return true;
            }
            String[] regions = regionResq.getRegion().split(",");
            if (regions != null && regions.length > 0)
            {
                List<String> tempList = Arrays.asList(regions);
                if (tempList.contains(country))
                {
                    back = true;
                }
            }
        }
        return back;
    }
     
     /**
      * Kept in a field so the cancel button can dismiss it. The dialog cannot be cancelled by
      * back; its first button goes on to the device check.
      */
     Dialog previewExpireDialog = null;
     protected void createPreviewExpireDialog()
     {
    	 previewExpireDialog = DialogUtil.createNonCancelableDialog(mContext,
    	            mContext.getString(R.string.subscription_expired),
    	            mContext.getString(R.string.tv_live_subscribe),
    	            mContext.getString(R.string.cancel),
    	            new View.OnClickListener()
    	            {

    	                @Override
    	                public void onClick(View v)
    	                {
    	                	isExistDevice();
    	                }
    	            },
    	            new View.OnClickListener()
    	            {

    	                @Override
    	                public void onClick(View v)
    	                {
    	                    if (previewExpireDialog != null)
    	                    {
    	                    	previewExpireDialog.dismiss();
    	                    	previewExpireDialog = null;
    	                    }
    	                    
    	                }
    	            }).create();
    	    previewExpireDialog.show();
     }

     public void queryContentRegin()
     {
		 {
			 if (moreServiceProvider == null)
		      {
		       moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mMyHandler);
		      }
		      // count is reset before either request goes out, because each reply increments it
		      // and the region decision waits for it to reach 2.
		      count = 0;
		      moreServiceProvider.queryLocation();
		      if (vodServiceProviderR5 == null)
			  {
				  vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mMyHandler);
			  }
		     // Needs mVodContent, as the location check is sent for that VOD id with type
		     // "VIDEO_VOD".
		     vodServiceProviderR5.CheckLocationAuthorization(mVodContent.getmStrId(),"VIDEO_VOD");			 
		 }
	  }

	/**
	 * Builds temlistParceable from the stored reply. Live content offers only month products.
	 * Non-live content first tells the caller 2001, then offers month products for "monthVod" or
	 * time products otherwise. An empty list shows the no-product message instead.
	 */
	private void getProducts()
	{
		if(tempResponseData==null)
		{
			return;
		}
		Logger.d(TAG, "getProducts---->>");
			 ArrayList<Product> timeList = tempResponseData.getTimeList();
			 ArrayList<Product> monthList=tempResponseData.getMonthList();
		 temlistParceable=new ArrayList<ParcelableModel>();
		 isVodMoth=false;
		 // Cleared here so that the ppvAuthorization below can send its request.
		 isRequesting=false;
		 if(isLive)
		{
		 if (monthList != null && monthList.size() > 0)
         {
            for (int i = 0;i < monthList.size();i++)
            {
                temlistParceable.add(new ParcelableModel(monthList.get(i)));
            }
            // TVOD and non-PPV programmes open the TV list at once; a PPV programme first needs
            // the PPV authorization.
            if(isTvod)
            {
           	 startSubscribe(true);
            }
            else
            {
           	 if (playBill!=null&&playBill.getIntIsppv() == 1)
                {
                    ppvAuthorization(playBill.getmStrId(), "PROGRAM", 3, 2);
				}				
	              else
	              {
	                 startSubscribe(true);
	              }  
           }
         }
		else
			{
               // No month product for a channel: the caller is told 2002, and its Handler is
               // registered with the shared HandlerUtil.
               DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.no_product_available));
               Message runbackmsg = new Message();
                runbackmsg.what=2002;
                mHandler.sendMessage(runbackmsg);
                handlerUtil = HandlerUtil.getHandlerInstance();
                handlerUtil.setHandler(mHandler); 
			}
    }
	else
	{		
		 Message runbackmsg = new Message();
         runbackmsg.what=2001;
         mHandler.sendMessage(runbackmsg);
         handlerUtil = HandlerUtil.getHandlerInstance();
         handlerUtil.setHandler(mHandler); 
	    // SUBSCRIBE_TYPE must be non-null here, or this throws NullPointerException.
	    if (SUBSCRIBE_TYPE.equals("monthVod"))
	      {  	       
	    	  if (monthList != null && monthList.size() != 0)
	          {	    		  
	    		  if (monthList != null && monthList.size() > 0)
	              {
	                 for (int i = 0; i < monthList.size(); i++)
	                 {
	                     temlistParceable.add(new ParcelableModel(monthList.get(i)));
	                 }
	               }
	    		  isVodMoth=true;
	    	// A child item shows a message and stops; the list is not opened.
	    	if(isChild)
	    	{
	    		DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.vod_series_nosub_msg));
	    	}
	    	else
	    	{
	    		startSubscribe(true);
	    	}
	          }
	    	  else
	    	  {
	    		  DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.no_product_available));
	    	  }
	    	}
	else
	 {
	       if (timeList != null && timeList.size() != 0)
	       {
	           if (timeList != null)
	            {
	                for (int i = 0; i < timeList.size(); i++)
	                {
	                    temlistParceable.add(new ParcelableModel(timeList.get(i)));
	                }
	            }
	           // Time products open the VOD purchase screen (false selects setVodBuyList).
	           startSubscribe(false);
	       }
	       else
	       {
	    	   DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.no_product_available));
	       }
	  }
		    					
	}
	}
	
	 /**
	  * Returns true at the first current group that is null, has a null id, or has an id found in
	  * groupsList; otherwise false, including for an empty list. Example: current [A, B] against
	  * groupsList [C, B]: A matches nothing, B matches, so true. groupsList must be non-null.
	  */
	 public boolean isGetExistDevice(ArrayList<DeviceGroup> currentGroups)
	 {
		 boolean isExist = false;
			for (DeviceGroup deviceGroup : currentGroups) 
			{
				if(deviceGroup == null || deviceGroup.getGroupId() == null)
				{
					return true;
				}
				String groupId = deviceGroup.getGroupId();
				for (DeviceGroup tmpDeviceGroup : groupsList) 
				{
					String tmpGroupId = tmpDeviceGroup.getGroupId();
					if(groupId.equals(tmpGroupId))
					{
						isExist = true;
						Logger.d(TAG, "equals [isExistDevice] getDevice isExistDevice=" + isExist);
						return isExist;
					}
				}
			}
			Logger.d(TAG, "[isExistDevice] getDevice isExistDevice=" + isExist);
			return isExist;
	 }

	 
	 /**
	  * With no device restriction it goes straight to the products. Otherwise it asks for the
	  * user's devices of this terminal type; the reply arrives as 905 and is matched in
	  * isGetExistDevice.
	  */
	 private void isExistDevice()
	 {
		  if(groupsList == null || groupsList.size() == 0)
		  {
			  getProducts();
		  }		
		  
		  else{
		  if (loginProvider == null)
			{
				loginProvider = R5C03ServiceFactory.createLoginServiceProvider(mMyHandler);
			}
			loginProvider.getDeviceByTerminalType(appData.getTerminalType());
			Logger.d(TAG, "[isExistDevice] isExistDevice=");
		}
	 }

	 private void showErrorCode(int errorCode)
	 {
		 memCode = errorCode;
		 // This code gets its own fixed message instead of the lookup.
		 if (errorCode == 85983372)
		 {
			 DialogUtil.showDialog(mContext, mContext.getString(R.string.local_not_watch_view));
		 }
		 else
		 {
                 String  errString=ErrorCodeStringUtil.getErrCodeString("Authorization", String.valueOf(errorCode));				 
                 if (null != errString)
                 {
                     DialogUtil.showDialog(mContext, errString);
                     // When the local text is the no-product message, the caller also gets 2002,
                     // as in getProducts.
                     if(errString.equals(mContext.getResources().getString(R.string.no_product_available))){
                    	 Message runbackmsg = new Message();
                         runbackmsg.what=2002;
                         mHandler.sendMessage(runbackmsg);
                         handlerUtil = HandlerUtil.getHandlerInstance();
                         handlerUtil.setHandler(mHandler); 
                     }
                 }
                 else
                 {
             		if (moreServiceProvider == null)
         	        {
         	        	moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mMyHandler);
         	        }
         	        // Falls back to the server lookup; its reply is delivered to mMyHandler.
         	        moreServiceProvider.queryErrorCode("Authorization", errorCode);
                 }
		 }
	 }
	 
	 /**
	  * Tells the caller 2001 and registers its Handler with HandlerUtil. It then fetches the
	  * package config, whose reply opens the TV or VOD list.
	  */
	 private void startSubscribe(boolean isTvBuyList)
	 {
		    Message runbackmsg = new Message();
	        runbackmsg.what=2001;
	        mHandler.sendMessage(runbackmsg);
	        handlerUtil = HandlerUtil.getHandlerInstance();
	        handlerUtil.setHandler(mHandler); 
				fetchPackages(isTvBuyList);	
	 }
	 
	 /**
	  * Handles the package-config reply. On retcode "0" with extension info, it loads the package
	  * data into PackageUtil. The list opens in any case, so a failed fetch still reaches
	  * setTvBuyList, which then filters with whatever PackageUtil holds.
	  */
	 private class PackageListHandler extends ServiceHandler
		{
		 private boolean isTvBuyList = true;
			public PackageListHandler(boolean isTvBuyList)
			{
                this.isTvBuyList = isTvBuyList;
			}
			@Override
			public void handle()
			{
			}

			@Override
			public void onHandle(ResponseEntity entity)
			{
				GetCustomizeConfigRespData responseData = (GetCustomizeConfigRespData)entity;			
				if ("0".equals(responseData.getRetcode()))
				{
				    ArrayList<NamedParameter> extensionInfo = responseData.getExtensionInfo();
	                if (extensionInfo != null)
	                {
	                    PackageUtil.loadPackageInfo(extensionInfo);
	                }
				}
				//继续执行
				 if (isTvBuyList)//订购包列表
	             {
					 BuyListUtil.this.setTvBuyList();
	             }
	             else
	             {
	            	 BuyListUtil.this.setVodBuyList();
	             }
				
			}
			
		}

			/**
			 * Sends a POST to the customize-config address: query type "0", fuzzy query 1, key
			 * PACKAGE_INFO_KEY. The flag travels in the handler to pick the list.
			 */
			private void fetchPackages(final boolean isTvBuyList)
			{
				GetCustomizeConfigReqData reqData = new GetCustomizeConfigReqData();
				reqData.setKey(PACKAGE_INFO_KEY);
				reqData.setQueryType("0");
				reqData.setIsFuzzyQuery(1);
				String url = RequestAddress.getInstance().getCustomizeConfig();
				HttpExecutor.executePostRequest(reqData, new PackageListHandler(isTvBuyList), url);
			}

			/**
			 * Keeps only products whose price-object package is found, available for subscription
			 * and not hidden. Products to drop are gathered first and removed after the loop,
			 * since removing inside the for-each would throw ConcurrentModificationException.
			 */
			private void setTvBuyList(){
				Intent intent = new Intent(mContext, SubcribeListActivity.class);
				Bundle mBundle = new Bundle();
				 ArrayList<ParcelableModel> modelsToRemove=new ArrayList<ParcelableModel>();
                 for(ParcelableModel pModel:temlistParceable)
                 {
                 	Product product = (Product) pModel.getData();
                 	String packageID = product.getStrPriceObjectId();
                 	if(!(PackageUtil.isPackageFound(packageID) && PackageUtil.isPackageAvaiableForSubscription(packageID) 
                 			&& !PackageUtil.isPackageHidden(packageID)))
                 	{
                 			modelsToRemove.add(pModel);	                 			
                 	}
                 }
                 temlistParceable.removeAll(modelsToRemove);
        			// Nothing left: the caller gets 111, and an error dialog is posted to the UI
        			// thread. It reads "VOD not available" when BUY_CONTENT_TYPE is "VIDEO_VOD",
        			// otherwise the general text.
        			if (temlistParceable.size() <= 0)
        			{
        				Message runbackmsg = new Message();
        				runbackmsg.what=111;
        				mHandler.sendMessage(runbackmsg);
        				mContext.runOnUiThread(new Runnable()
        				{
        					@Override
        					public void run() 
        					{
        						int msgid=R.string.subscription_not_available;
        						if(BUY_CONTENT_TYPE.equals("VIDEO_VOD"))
        						{
        							msgid=R.string.subscription_vod_not_available;
        						}
        						DialogUtil.createErrDialog(mContext, mContext.getResources().getText(msgid).toString()).show();
        					}
        				});		
        			}
        			else
        			{
        			// Keys read by SubcribeListActivity: "00005" the products, "00001" the content
        			// id, "00002" the flag, "monthVod" the subscribe type; name and category are
        			// added when a VOD is set.
        			mBundle.putParcelableArrayList("00005", temlistParceable);
				mBundle.putString("00001", BUY_CONTENT_ID);
				mBundle.putBoolean("00002", true);//是否是点播
				mBundle.putString("monthVod", SUBSCRIBE_TYPE);
				if (mVodContent!=null)
				{
					mBundle.putString("name", mVodContent.getmStrName());
					mBundle.putSerializable("superCategory", mVodContent.getParenCategory());
				}
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
				isRequesting = false;
					}
			}	
			
			/**
			 * A null list is ignored, so a missing time or month list adds nothing.
			 */
			private void addProducts(ArrayList<Product> products)
			{
				if (products != null)
				{
					for (Product product : products)
					{
						temlistParceable.add(new ParcelableModel(product));
					}
				}
			}

			/**
			 * Here "00002" holds the content type as a String, while setTvBuyList puts a boolean
			 * under the same key, so each receiver must read its own type.
			 */
			private void setVodBuyList()
			{
				Intent intent = new Intent(mContext, BuyVodActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putParcelableArrayList("00005", temlistParceable);
				mBundle.putInt("00003", BUY_BUSINESS_TYPE);
				mBundle.putString("00001", BUY_CONTENT_ID);
				mBundle.putString("00002", BUY_CONTENT_TYPE);
				mBundle.putBoolean("1", isVodMoth);
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
				isRequesting = false;
			}
	
			/*
			 * 授权接口，电视节目、频道分别用该接口授权 
			 * @param bUY_CONTENT_ID 订购内容ID
			 * @param bUY_CONTENT_TYPE 订购内容类型
			 * @param bUY_BUSINESS_TYPE 订购业务类型
			 * @param bUY_PLAY_TYPE 订购播放类型
			 */	 
		 public void authorization(String bUY_CONTENT_ID,String bUY_CONTENT_TYPE,int bUY_BUSINESS_TYPE,int bUY_PLAY_TYPE,String endtime)
		  {
		    	this.BUY_CONTENT_ID=bUY_CONTENT_ID;
		    	this.BUY_CONTENT_TYPE=bUY_CONTENT_TYPE;
		    	this.BUY_BUSINESS_TYPE=bUY_BUSINESS_TYPE;
		    	this.BUY_PLAY_TYPE=bUY_PLAY_TYPE;
		    	this.endTime=endtime;
		    	// Play type 2 takes the channel's groups only when a channel is set; play type 1
		    	// needs mVodContent. Other play types keep groupsList from the previous call.
		    	if(BUY_PLAY_TYPE==2&&mChannelContent!=null)
		    	{
		    		groupsList = mChannelContent.getDeviceGroups();
		    	}
		    	else if(BUY_PLAY_TYPE==1)
		    	{
		    		this.groupsList = mVodContent.getDeviceGroups();
		    	}
		    	
		    	// When the config's issubcontent is "0", no server call is made and the caller
		    	// gets 1997 with obj false and arg1 and arg2 left at 0.
		    	if(ConfigDataUtil.getInstance().getConfig()!=null&&ConfigDataUtil.getInstance().getConfig().getIssubcontent()!=null&&ConfigDataUtil.getInstance().getConfig().getIssubcontent().equals("0")){/*配置文件如果不鉴权，本地检验*/
		    		Message runbackmsg = new Message();
		    		runbackmsg.what=1997;
		            runbackmsg.obj=false;
					mHandler.sendMessage(runbackmsg);
		    	}
		    	else
		    	{
		    		if(!isRequesting)
		            {
			            if(mTvServiceProvider==null){
			            	mTvServiceProvider=R5C03ServiceFactory.createTvServiceProvider(mMyHandler); 
			            }
			            // The wait popup is not shown for a finishing Activity.
			            if(waitView!=null&&!mContext.isFinishing()){
			            	waitView.showWaitPop(); 
			            }
			        	  Logger.i(TAG,BUY_CONTENT_ID+":"+BUY_CONTENT_TYPE+":"+BUY_BUSINESS_TYPE+":"+BUY_PLAY_TYPE);
			            if (!bUY_CONTENT_TYPE.equals("PROGRAM"))
			            {
			            	this.isppv=false;
			            }
			            else
			            {
			            	this.isppv=true;
			            }
			           
			              mTvServiceProvider.authorization(BUY_CONTENT_ID, BUY_CONTENT_TYPE, BUY_BUSINESS_TYPE, BUY_PLAY_TYPE);			                     
			           isRequesting=true;
		            }
		    	}
		 }
		 /**
		  * Unlike authorization, it leaves the BUY_* fields and groupsList as they were and always
		  * marks the request as PPV.
		  */
		 public void ppvAuthorization(String bUY_CONTENT_ID,String bUY_CONTENT_TYPE,int bUY_BUSINESS_TYPE,int bUY_PLAY_TYPE){
		    	if(!isRequesting)
		        {
		            if(mTvServiceProvider==null){
		            	mTvServiceProvider=R5C03ServiceFactory.createTvServiceProvider(mMyHandler); 
		            }
		            if(waitView!=null&&!mContext.isFinishing()){
		            	waitView.showWaitPop(); 
		            }
		        	this.isppv=true;
		            mTvServiceProvider.authorization(bUY_CONTENT_ID, bUY_CONTENT_TYPE, bUY_BUSINESS_TYPE, bUY_PLAY_TYPE);			                     
		        	isRequesting=true;
		        }
		 }
	
	/*
	 * 授权接口，电视剧分别用该接口授权 
	 * @param bUY_CONTENT_ID 订购内容ID
	 * @param bUY_CONTENT_TYPE 订购内容类型
	 * @param bUY_BUSINESS_TYPE 订购业务类型
	 * @param bUY_PLAY_TYPE 订购播放类型
	 * @param FATHER_ID 订购内容父ID
	 */	 
 public void authorization(String bUY_CONTENT_ID,String bUY_CONTENT_TYPE,int bUY_BUSINESS_TYPE,int bUY_PLAY_TYPE,String FATHER_ID,String endtime,String fatherendTime)
  {
    	this.BUY_CONTENT_ID=bUY_CONTENT_ID;
    	this.BUY_CONTENT_TYPE=bUY_CONTENT_TYPE;
    	this.BUY_BUSINESS_TYPE=bUY_BUSINESS_TYPE;
    	this.BUY_PLAY_TYPE=bUY_PLAY_TYPE;
    	this.FSTHER_VOD_ID=FATHER_ID;
    	this.endTime=endtime;
    	if(ConfigDataUtil.getInstance().getConfig()!=null&&ConfigDataUtil.getInstance().getConfig().getIssubcontent()!=null&&ConfigDataUtil.getInstance().getConfig().getIssubcontent().equals("0")){/*配置文件如果不鉴权，本地检验*/
    		Message runbackmsg = new Message();
    		runbackmsg.what=1997;
            runbackmsg.obj=false;
			mHandler.sendMessage(runbackmsg);
    	}
    	else{
    		if(!isRequesting){
                if(mTvServiceProvider==null){
                	mTvServiceProvider=R5C03ServiceFactory.createTvServiceProvider(mMyHandler); 
                }
                waitView.showWaitPop(); 
                mTvServiceProvider.authorization(BUY_CONTENT_ID, BUY_CONTENT_TYPE, BUY_BUSINESS_TYPE, BUY_PLAY_TYPE,FSTHER_VOD_ID);
                isRequesting=true;
            }
    	}
    }

 /**
	  * 频道授权
	  */
 public void authorization(String channelId,PlayBill playBill) {
	   // Calls the provider directly, without the isRequesting guard or the wait popup; replies
	   // reach mMyHandler only if the provider was made with it.
	   mTvServiceProvider.channelAuthentication(channelId,playBill);
	
}

public TvServiceProviderR5 getmTvServiceProvider() {
	return mTvServiceProvider;
}

/**
 * A provider made with another handler would send its replies there instead of to mMyHandler.
 */
public void setmTvServiceProvider(TvServiceProviderR5 mTvServiceProvider) {
	this.mTvServiceProvider = mTvServiceProvider;
}

public void setPlayBill(boolean isTvod, PlayBill playBill,Channel channel) {
	this.isTvod = isTvod;
	this.playBill=playBill;
	mChannelContent=channel;
	// Turns the channel's comma-separated group buffer into DeviceGroup objects: "g1,g2" gives two
	// groups, and "g1" gives one. A null or empty buffer leaves the channel's groups unchanged.
	ArrayList<DeviceGroup> deviceGroups=new ArrayList<DeviceGroup>();
	if(mChannelContent!=null)
	{
		String group=mChannelContent.getGroupBuffer();
		String[] groups=null ;
		if(group!=null&&!group.isEmpty())
		{
			if(group.indexOf(",")>0)
			{
				groups= group.split(",");
			}
			else
			{
				// a single group id without separator
				groups= new String[] { group };
			}
			
			for(int i=0;i<groups.length;i++)
			{
				DeviceGroup devicegroup=new DeviceGroup();
				devicegroup.setGroupId(groups[i]);
				deviceGroups.add(devicegroup);
			}
			mChannelContent.setDeviceGroups(deviceGroups);
		}
	}
}
}
