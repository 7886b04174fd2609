/*
 * Prepares VOD playback for a single title or a series episode. requestVodInfo reads the launch
 * Bundle and asks the VOD service for details. The service providers created here are given the
 * handle Handler, whose msg.what cases move the flow on. Details lead either to a play request or,
 * for a series, to an episode-list fetch that picks the episode from the bundle id or the newest
 * bookmark. The play-URL reply and the ad reply each set a flag, and handleVodPlayRequset
 * continues only when both are set; it then resolves a subscribed product id through
 * productIdHandler before sendReadyEvent. Bookmarks go both to the local SQLite history and to the
 * server, and upRecord and onLanguageSwitch report play records.
 */
package com.huawei.pad.elife.player.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.content.VodMediaFile;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.VodBuyListUtil;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.constants.EnumVodType;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.player.util.ADUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VodMemProxy extends BaseMemProxy {
    private static final String TAG = VodMemProxy.class.getName();
    /**
     * Callback for the casting path. onSuccess receives the series father id, the chosen episode
     * index and the resume bookmark time. onFailure is called when the bundle has no VOD_ID.
     */
    public interface CastingSeriesCallback {
        public void onSuccess(String fatherId , int index , long bookMarkTime);
        public void onFailure();
    }
    /**
     * Episode chosen from sitcomList. It stays null for non-series titles, which is how
     * addBookmark, removeBookmark, getTitle and upRecord tell a series episode from the parent
     * vod.
     */
    Vod childVod;
    String vodFatherId;
    String vodChildId;
    String vodFatherEndtime;
    int vodBookmarkTime;
    String vodUrl;
    String vodName;
    String vodlevel;
    public EnumVodType vodtype;
    /**
     * Created on the first failed play reply and bound to handle for the error-code lookup.
     */
    private MoreServiceProviderR5 moreServiceProvider;

    /**
     * Bound to productIdHandler rather than handle, so product replies are handled there.
     */
    private MoreServiceProviderR5 moreProductIdProvider;
    private Activity activity;
    /**
     * Position of childVod in sitcomList. requestNextSeries advances it and isSeriesEnd compares
     * it to the list size.
     */
    public int index=0;

    /**
     * Episode index reported by getCurrentEpisodeNum and passed to the casting callback. It
     * follows index except in getCurrentSeries, which moves only this field.
     */
    int vodChildIndex;
    public Vod vod;
    Bundle mbundle;
    /**
     * Both flags start true, so the first play waits only for the URL reply. requestNextSeries
     * clears both, and handleVodPlayRequset then goes on only after the URL reply (case 4) and the
     * ad reply (case 0) have each set theirs back.
     */
    private boolean mHasQueryUrl = true;
    private boolean mHasQueryAD = true;
    
    /**
     * Failure code of the last play reply; case 99999 later uses it to look up the message text.
     */
    private int memCode;
    /**
     * Episode id of the newest series bookmark. requestBookmark sets it, and case 64 uses it when
     * the bundle gave no episode id.
     */
    private String bookVodId;
    private List<Vod> sitcomList;
    private boolean isFromHistory= false;
    int ratingId = 0;
    /**
     * Only ever set to true, by requestBookmark when it finds a matching entry.
     */
    private boolean haveBookmark=false;
    public boolean iscliper = false;
    public boolean isSeries = false;
    public boolean isCredit;
    public Vod firstVod;
    public  CastingSeriesCallback castingSeriesCallback;
    /**
     * Handler given to every provider created with handle. Each case below reacts to one msg.what
     * value and moves the playback flow on.
     */
    private Handler handle=new Handler(){

        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1256:
                    handleVodDetailRequset(msg);
                    break;

                case 4:
                    // The code treats arg2 0 as success and stores obj as the play URL. Any other
                    // value is kept as the failure code.
                    if(msg.arg2 == 0){
                        vodUrl = (String)msg.obj;
                        mHasQueryUrl = true;
                        handleVodPlayRequset(msg);
                    }
                    else{
                        memCode = msg.arg2;
                        // For this one code the player is started straight from the original
                        // bundle. Every other code is passed to queryErrorCode, and case 99999
                        // shows the resulting text.
                        if(memCode == 85983812){
                            if(iscliper){
                                PlayerControl.getInstance().startClipsPlayer(activity, mbundle);
                            }
                            else {
                                PlayerControl.getInstance().startVodPlayer(activity, mbundle);
                            }
                        }else{
                            if(moreServiceProvider==null){
                                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handle);
                            }
                            moreServiceProvider.queryErrorCode("Play", msg.arg2);
                        }
                    }
                    break;
                case 144:
                    handleRecommmendRequest();
                    break;
                case 64:
                    // Episode list reply. A match on vodChildId stops at the first hit, but a
                    // match on bookVodId does not, so with duplicate ids the last match wins.
                    sitcomList= (List<Vod>) msg.obj;
                    if(sitcomList.size()>0){
                        Logger.d(TAG,"bookVodId---->>"+bookVodId);
                        for(int i = 0;i<sitcomList.size();i++){	
                            if(vodChildId != null && sitcomList.get(i).getmStrId().equals(vodChildId)){
                                childVod=sitcomList.get(i);
                                index = i;
                                vodChildIndex = index;
                                break;
                            }else if(vodChildId == null && bookVodId!=null&&sitcomList.get(i).getmStrId().equals(bookVodId)){
                                childVod=sitcomList.get(i);
                                index = i;
                                vodChildIndex = index;
                            }
                        }
                        // When nothing matched, the first episode is played.
                        if(childVod==null){
                            if(sitcomList.get(0) == null)
                                break;

                            childVod = sitcomList.get(0);
                            vodChildIndex = 0;
                        }
                        // The series id is set on the episode so that requestVodPlayInfo and the
                        // casting callback can report it.
                        childVod.setFatherId(vodFatherId);
                        requestVodPlayInfo(childVod, isSeries);
                    }

                    break;
                case -8000:
                    handleBookmarkRequset();
                    break;
                case -7000:
                    handleBookmarkRequset();
                    break;
                case -102:
                    handleNoConnectionRequest();
                    break;
                case -101:
                    // obj is read as text holding the request path. Timeouts of bookmark and
                    // play-record requests are only logged, so they skip the general timeout
                    // handling.
                    if (((String) msg.obj).contains("/EPG/XML/BookmarkManagement")) {
                        Logger.d("MediaPlayer->VodMemProxy->handle:BookmarkManagement time out");
                        break;
                    }
                    if (((String) msg.obj).contains("/EPG/XML/PlayRecord")) {
                        Logger.d("MediaPlayer->VodMemProxy->handle:PlayRecord time out");
                        break;
                    }
                    handleRequestTimeOut();
                    break;
                case 99999:
                    // The text is looked up by the play code saved in memCode, while the dialog
                    // shows arg1. When no mapped text exists, the generic play-failed string is
                    // used.
                    int errorCode = msg.arg1;
                    String codestring = ErrorCodeStringUtil.getErrCodeMessageString("Play",String.valueOf(memCode));
                    if(codestring!=null){
                        DialogUtil.showErrorDialog(activity, codestring,  String.valueOf(errorCode));
                    }else {
                        DialogUtil.showErrorDialog(activity, activity.getResources().getString(R.string.get_play_failed),  String.valueOf(errorCode));
                    }
                    break;
                case -114:
                    // The HTTP error dialog appears only when a text exists for arg1; unknown
                    // codes are dropped without a dialog.
                    String errString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if(errString!=null){
                        DialogUtil.showErrorDialog(MyApplication.getContext(), errString,  String.valueOf(msg.arg1));
                    }
                    break;
                case 0:
                    Logger.d(TAG,"get ad success -> msg:"+msg.obj);
                    // The ad map is kept in the static VodBuyListUtil.sAdMap. A null or empty map
                    // still counts as a finished ad query.
                    VodBuyListUtil.sAdMap = (Map) msg.obj;
                    if(VodBuyListUtil.sAdMap==null||VodBuyListUtil.sAdMap.size()==0){
                        Logger.d(TAG,"No ad for this vod!");
                    }
                    mHasQueryAD = true;
                    handleVodPlayRequset(msg);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Guards the casting branch of requestVodPlayInfo, so the callback fires at most once per
     * proxy.
     */
    boolean playRequestSent = false;
    @Override
    public void requestVodInfo(Activity context,Bundle bundle){
        this.activity=context;
        this.mbundle = bundle;
        mVodServiceProvider=R5C03ServiceFactory.createVodServiceProvider(handle);
        vodFatherId=bundle.getString("VOD_ID");
        vodChildId=bundle.getString("id");
        isFromHistory = mbundle.getBoolean("isComeFromHistory", false);
        vodFatherEndtime	= mbundle.getString("Vod_father_endtime");
        isSeries = mbundle.getBoolean("IsSeries");
        firstVod=(Vod) mbundle.getSerializable("Vod_Playlist_name");
        isCredit = mbundle.getBoolean("credit",false);
        if(vodFatherEndtime == null){
            vodFatherEndtime = "";
        }
        Logger.d(TAG,"vodFatherId :"+vodFatherId);
        iscliper = mbundle.getBoolean("IsClips");
        if(null==vodFatherId){
            sendInvalidRunback();
        }else {
            mVodServiceProvider.getVodDetail(vodFatherId);
        }
    }

    /**
     * Casting variant. No activity is kept, and a missing VOD_ID calls onFailure synchronously.
     * The detail request is sent only when the configured version is 0.
     */
    public void requestVodInfo(Bundle bundle , CastingSeriesCallback callback){
        castingSeriesCallback = callback;
        this.mbundle = bundle;
        mVodServiceProvider=R5C03ServiceFactory.createVodServiceProvider(handle);
        vodFatherId=mbundle.getString("VOD_ID");
        vodChildId=mbundle.getString("id");
        vodFatherEndtime	= mbundle.getString("Vod_father_endtime");
        isSeries = mbundle.getBoolean("IsSeries");
        firstVod=(Vod) mbundle.getSerializable("Vod_Playlist_name");
        isCredit = mbundle.getBoolean("credit",false);
        if(vodFatherEndtime == null){
            vodFatherEndtime = "";
        }
        isFromHistory = mbundle.getBoolean("isComeFromHistory", false);
        iscliper = mbundle.getBoolean("IsClips");
        if(null==vodFatherId){
            castingSeriesCallback.onFailure();
        }
        else if(ConfigDataUtil.getInstance().getVersion() == 0){
            mVodServiceProvider.getVodDetail(vodFatherId);
        }
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setSeries(boolean isSeries) {
        this.isSeries = isSeries;
    }

    public String getVodFatherEndTime(){
        return vodFatherEndtime;
    }

    @Override
    public boolean getIsTrailer() {
        return iscliper;
    }
    public Boolean getIsFromHistory() {
        return isFromHistory;
    }
    /**
     * Marks the proxy as already playing, so the next completed play request ends in
     * sendRePlayEvent.
     */
    public void requestSeries(List<Vod> sitcomList){
        balreadyPlay = true;
        ConfigDataUtil.getInstance().getVersion();
    }
    /**
     * An episode is saved with the series id as its father, and a single title with a null father.
     * The local history row is updated, or inserted when the update reports no row, before the
     * same bookmark is sent to the server. ratingId keeps its previous value when the Vod has no
     * rating id.
     */
    public void addBookmark(int time) {
        Vod vod;
        String fatherId=null;
        if(childVod==null){
            vod=this.vod;
        }else {
            fatherId=vodFatherId;
            vod=childVod;
        }
        if(vod.getmStrRatingid() != null)
            ratingId = Integer.parseInt(vod.getmStrRatingid());

        BookmarkInfo mBookmark = new BookmarkInfo();
        mBookmark.setmStrId(vod.getmStrId());
        mBookmark.setmStrFathervodid(fatherId);
        mBookmark.setmStrTime(time+ "");
        mBookmark.setmStrBookMarkType("0");
        mBookmark.setmStrRatingid(ratingId+"");
        mBookmark.setmStrName(vod.getmStrName());
        if(!SQLiteUtils.getInstance().updateVodHistory(MyApplication.getContext(), mBookmark))
        {
            SQLiteUtils.getInstance().insertOneVodHistory(MyApplication.getContext(), mBookmark);
        }
        if(mVodServiceProvider==null){
            mVodServiceProvider=R5C03ServiceFactory.createVodServiceProvider(handle);
        }
        mVodServiceProvider.manageBookmark("ADD", vod.getmStrId(), fatherId, time, 0, ratingId,vod.getmStrName());
    }

    /**
     * A usable father id (neither "-1" nor the text "null") removes the local and server bookmarks
     * of the whole series. Otherwise only the single title's entry is removed. Unlike addBookmark,
     * this needs mVodServiceProvider to exist already.
     */
    public void removeBookmark() {
        Vod vod =null ;
        if(childVod==null){
            vod=this.vod;
        }else {
            vod=childVod;
        }
        String selectFatherId=vod.getFatherId();
        if(selectFatherId != null
                && !selectFatherId.equals("-1")
                && !selectFatherId.equals("null")){
            SQLiteUtils.getInstance().deleteVodHistoryByFatherId(MyApplication.getContext(),selectFatherId);
            mVodServiceProvider.manageBookmark("DELETE", null, selectFatherId, 0, 0, 0,"");
        }else{
            SQLiteUtils.getInstance().deleteVodHistoryById(MyApplication.getContext(),vod.getmStrId(),null);
            mVodServiceProvider.manageBookmark("DELETE", vod.getmStrId(), null, 0, 0, 0,"");
        }
    }


    /**
     * Takes the first Vod of the detail list; an empty list leaves vod as it was. A single title
     * goes straight to the play request, but only with version 0. A series fetches the episode
     * list and, when no episode id was given, reads the newest bookmark so that bookVodId is ready
     * when case 64 picks the episode.
     */
    void handleVodDetailRequset(Message msg) {
        if(((ArrayList<Vod>)msg.obj).size() > 0){
            vod =((ArrayList<Vod>)msg.obj).get(0);
        }
        if(vod!=null){
            vodName 		    = vod.getmStrName();
            vodlevel 	        = vod.getmStrRatingid();
            if(!isSeries){
                vodtype = EnumVodType.NORMAL_VOD_TYPE;
                if(ConfigDataUtil.getInstance().getVersion() == 0){
                    requestVodPlayInfo(vod , isSeries);
                }
            }else{
                vodtype  = EnumVodType.SERIES_VOD_TYPE;
                mVodServiceProvider.getSitcomList(vodFatherId, -1, 0);
                if(vodChildId == null) {
                    requestBookmark();
                }
            }
        }
    }

    /**
     * In casting mode for a series, the first call only reads the bookmark and hands the father
     * id, episode index and resume time to the callback instead of requesting playback. Otherwise
     * play is requested with the first media file, and a Vod without media files ends the flow
     * with sendInvalidRunback.
     */
    private void requestVodPlayInfo(Vod mVod , boolean isSeries){
        if(forCasting && isSeries && castingSeriesCallback!=null && playRequestSent == false){
            playRequestSent = true;
            requestBookmark();
            castingSeriesCallback.onSuccess(mVod.getFatherId(), vodChildIndex, vodBookmarkTime);
        }else{
            if(mVod!=null && mVod.getmArrMediafiles() != null && mVod.getmArrMediafiles().size()>0){
                mVodServiceProvider.play("1",mVod.getmStrId(),mVod.getmArrMediafiles().get(0).getmStrId());
            }else{
                sendInvalidRunback();
            }
        }
    }

    private void handleBookmarkRequset() {

    }

    private void handleRecommmendRequest() {

    }


    /**
     * num is a 1-based episode number, clamped to [1, size], and index is not changed. With index
     * 0, the previous episode gives num 0, clamped to 1, which returns item 0. With index 4 of 5,
     * the next episode gives 6, clamped to 5, which returns item 4.
     */
    public Vod getCurrentSeries(boolean isPre){
        int num = 0;
        if(isPre){
            num = index;
            if(num < 1 ) num = 1;
        }
        else{
            num = index+2;
            if(num > sitcomList.size() ) num = sitcomList.size();
        }
        // Updated so getCurrentEpisodeNum reports the returned episode, while requestNextSeries
        // still advances from index.
        vodChildIndex = num -1;
        return sitcomList.get(num-1);
    }

    public int getCurrentEpisodeNum(){
        return vodChildIndex;
    }
    /**
     * Moves to the next episode, so index must be below size-1 (see isSeriesEnd) or the list
     * access throws. With version 0, both query flags are cleared before the ad query and the play
     * request start. handleVodPlayRequset therefore waits for both replies and, since balreadyPlay
     * is set, ends in sendRePlayEvent.
     */
    public void requestNextSeries() {
        index++;
        if(index>0){
            vodChildIndex = index;
            childVod=sitcomList.get(index);
            vodChildId = childVod.getmStrId();
        }

        balreadyPlay = true;
        if(ConfigDataUtil.getInstance().getVersion() == 0){
            mHasQueryUrl = false;
            mHasQueryAD = false;
            ADUtil adUtil = new ADUtil(TvAuthUtil.country, handle, vodChildId, "VOD");
            adUtil.startQueryVideoAD();
            requestVodPlayInfo(childVod ,isSeries);
        }
    }

    /**
     * A series reads the local history for its series id; a single title reads the provider's full
     * history. The list is sorted newest first, so the first match in the loop is the latest.
     * vodBookmarkTime is reset to 0 and then taken from the matched entry's time.
     */
    public void requestBookmark() {
        if (mVodServiceProvider==null){
            mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(handle);
        }

        ArrayList<BookmarkInfo> bookmarkList;
        BookmarkInfo currentBookmark = null;

        if (isSeries) {
            bookmarkList = SQLiteUtils.getInstance().queryAllVodHistoryByFatherId(MyApplication.getContext(), vodFatherId);
        } else {
            bookmarkList = mVodServiceProvider.queryALLVodHistory();
        }
        if(bookmarkList!=null){
            ComparatorUser comparator = new ComparatorUser();
            Collections.sort(bookmarkList,comparator);
        }
        vodBookmarkTime = 0;
        if(bookmarkList!= null && bookmarkList.size() > 0) {
            for (int i = 0; i < bookmarkList.size(); i++) {
                if (vod != null && vod.getmStrId() != null) {
                    // Three match rules, tried in order. First, the exact episode already chosen
                    // (a series with an episode id). Second, the newest episode of this series
                    // when no episode id was given, which also records bookVodId. Third, a
                    // stand-alone title whose father id is "-1" and whose id equals vod's id.
                    if (isSeries && vodChildId != null && childVod != null
                            && (childVod.getFatherId().equals(bookmarkList.get(i).getmStrFathervodid()))
                            && (childVod.getmStrId().equals(bookmarkList.get(i).getmStrId()))) {
                        currentBookmark = bookmarkList.get(i);
                        haveBookmark = true;
                        break;
                    } else if (isBookmarkMatchVod(bookmarkList, i)) {
                        currentBookmark = bookmarkList.get(i);
                        haveBookmark = true;
                        bookVodId = bookmarkList.get(i).getmStrId();
                        break;
                    } else if ("-1".equals(bookmarkList.get(i).getmStrFathervodid()) &&
                            vod.getmStrId().equals(bookmarkList.get(i).getmStrId())) {
                        currentBookmark = bookmarkList.get(i);
                        haveBookmark = true;
                        break;
                    }
                }
            }
            if(currentBookmark != null){
                vodBookmarkTime = Integer.parseInt(currentBookmark.getmStrTime());
            }
            else{
                vodBookmarkTime = 0;
            }
        }
    }

    /**
     * True only for a series opened without an episode id, when the bookmark belongs to this
     * series (father id equals vod's id and is not "-1"). If an episode is already chosen, it must
     * also be that episode. Example: vod id "A", bookmark father "A" and childVod null gives true.
     */
    private Boolean isBookmarkMatchVod(ArrayList<BookmarkInfo> bookmarkList, int index){
        Boolean b = false;
        if (isSeries && vodChildId == null && !"-1".equals(bookmarkList.get(index).getmStrFathervodid())
                && vod.getmStrId().equals(bookmarkList.get(index).getmStrFathervodid())){
            if (childVod != null && !childVod.getmStrId().equals(bookmarkList.get(index).getmStrId())) {
                return false;
            }
            return true;
        }
        return b;
    }
    /**
     * Returns true while a later episode exists. With 5 episodes, index 3 gives true and index 4
     * gives false; a null or empty list gives false.
     */
    public boolean isSeriesEnd(){
        Logger.d(TAG,"isSeriesEnd---->>"+index);
        return sitcomList!=null&&sitcomList.size()>0&&index<sitcomList.size()-1;
    }

    /**
     * Runs after the URL reply and after the ad reply. The bookmark is read here only when the
     * episode or title is already known. Nothing else happens until both flags are set. A replay
     * ends in sendRePlayEvent. A first play sets mediatype and, while no product id is resolved,
     * asks for the content's products; productIdHandler then calls sendReadyEvent.
     */
    void handleVodPlayRequset(Message msg)
    {
        if(vodChildId != null || !isSeries)
            requestBookmark();
        if(mHasQueryAD && mHasQueryUrl){
            if(balreadyPlay){
                sendRePlayEvent();
            }else{
                if(iscliper){
                    if(isCredit)
                    {
                        mediatype = EnumMediaType.CREDIT_MEDIATYPE;
                    }else{
                        mediatype = EnumMediaType.CLIPS_MEDIATYPE;
                    }
                }
                else{
                    mediatype = EnumMediaType.VOD_MEDIATYPE;
                }
                if(productId == null){
                    if(moreProductIdProvider == null){
                        moreProductIdProvider = R5C03ServiceFactory.createMoreServiceProvider(productIdHandler);
                    }
                    moreProductIdProvider.getProductsByContent(vod.getmStrId(), "VOD",-1);
                }
                else{
                    sendReadyEvent();
                }

            }
        }
    }

    /**
     * Orders bookmarks by their update-time text in descending order, so the newest entry comes
     * first when the times compare in lexical order.
     */
    public class ComparatorUser implements Comparator  {

        @Override
        public int compare(Object arg1, Object arg2) {
            BookmarkInfo bookmark1=(BookmarkInfo)arg1;
            BookmarkInfo bookmark2=(BookmarkInfo)arg2;
            return bookmark2.getmStrUpdatetime().compareTo(bookmark1.getmStrUpdatetime());
        }



    }


    /**
     * Sends a CREDIT_VOD statistics update for the series or title id.
     */
    public void updateStatContent(){
        mVodServiceProvider.updateStatContent(vodFatherId, "CREDIT_VOD");
    }

    public  boolean isHaveBookmark() {
        return haveBookmark;
    }
    public String getVodId(){
        return vodFatherId;
    }
    public Vod getVodInfo(){
        return vod;
    }
    public String getVodName(){
        return vodName;
    }
    public EnumVodType getVodType(){
        return vodtype;
    }
    public String getVodUrl(){
        return vodUrl;
    }
    public String getVodLevel(){
        return vodlevel;
    }

    /**
     * A series shows the chosen episode's name, or "" before an episode is chosen. Every other
     * type shows vodName.
     */
    public String getTitle(Context context){
        String titleName="";
        if(EnumVodType.NORMAL_VOD_TYPE == vodtype || EnumVodType.CHAPTER_VOD_TYPE == vodtype){
            titleName=vodName;
        }
        else if(EnumVodType.SERIES_VOD_TYPE == vodtype){
            if(childVod!=null)
                titleName=childVod.getmStrName();
        }
        else if(EnumVodType.CLIPS_VOD_TYPE == vodtype){
            titleName=vodName;
        }
        else {
            titleName=vodName;
        }

        return titleName;
    }

    /**
     * Shortens long titles while keeping the trailing part from the last "(". The limit is 56
     * characters; at 160 dpi it is 90 when the width exceeds 1024 px, else 66. Example: a
     * 70-character title ending in "(12)" with limit 56 gives subend 56-(4+4)=48, so 48 characters
     * plus "..." plus "(12)", 55 in all.
     */
    private String subTitle(Context context,String title){
        if(title!=null){
            int length = title.length();
            int maxSeriesTxt = 56;
            int tmp, subend;
            String numName;
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            int mdensityDpi = metric.densityDpi;
            int mdensityW = metric.widthPixels;
            if(mdensityDpi == 160){
                if(mdensityW > 1024){
                    maxSeriesTxt = 90;
                }else{
                    maxSeriesTxt = 66;
                }
            }
            tmp = title.lastIndexOf("(");
            numName = title.substring(tmp,length);
            subend = maxSeriesTxt - (numName.length() + 4);
            if( length > maxSeriesTxt && subend > 0){
                title	= title.substring(0, subend)+"...";
                title += numName;
            }
        }
        return title;
    }

    public int getBookmarkTime() {
        return vodBookmarkTime;
    }

    /**
     * Reports a play record for the current episode, or for the title when no episode is chosen.
     * recordtype is "4" when loginOrLoginOut is true and "5" otherwise. mediaId and categoryId
     * come from the parent vod's first media file and first category, or null when absent. Nothing
     * is sent before vod is loaded.
     */
    public void upRecord(boolean loginOrLoginOut,String language){
        if(null==mTvServiceProviderR5){
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        }
        if(null==moreProductIdProvider){
            moreProductIdProvider = R5C03ServiceFactory.createMoreServiceProvider(productIdHandler);
        }

        if(null != vod) {
            String recordtype="5";
            if(loginOrLoginOut){
                recordtype="4";
            }
            String currentId="";
            if(null != childVod) {
                currentId= childVod.getmStrId();
            }else{
                currentId= vod.getmStrId();
            }
            mTvServiceProviderR5.playRecord(MyApplication.pairOf("playtype","3"),MyApplication.pairOf("language",language)
                    ,MyApplication.pairOf("channel", currentId),MyApplication.pairOf("productId",productId),MyApplication.pairOf("recordtype",recordtype)
                    ,MyApplication.pairOf("mediaId", (null != vod.getmArrMediafiles() && !vod.getmArrMediafiles().isEmpty()?vod.getmArrMediafiles().get(0).getmStrId():null))
                    ,MyApplication.pairOf("categoryId", (vod.getCategoryIds()!=null && vod.getCategoryIds().size()>0)? vod.getCategoryIds().get(0):null));
        }
    }

    /**
     * Sends the same play record as upRecord with recordtype "11" when the language changes.
     */
    @Override
    public void onLanguageSwitch(String language) {
        if(null==mTvServiceProviderR5){
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        }
        if(null==moreProductIdProvider){
            moreProductIdProvider = R5C03ServiceFactory.createMoreServiceProvider(productIdHandler);
        }

        if(null != vod) {
            String recordtype="11";
            String currentId="";
            if(null != childVod) {
                currentId= childVod.getmStrId();
            }else{
                currentId= vod.getmStrId();
            }
            mTvServiceProviderR5.playRecord(MyApplication.pairOf("playtype","3"),MyApplication.pairOf("language",language)
                    ,MyApplication.pairOf("channel", currentId),MyApplication.pairOf("productId",productId),MyApplication.pairOf("recordtype",recordtype)
                    ,MyApplication.pairOf("mediaId", (null != vod.getmArrMediafiles() && !vod.getmArrMediafiles().isEmpty()?vod.getmArrMediafiles().get(0).getmStrId():null))
                    ,MyApplication.pairOf("categoryId", (vod.getCategoryIds()!=null && vod.getCategoryIds().size()>0)? vod.getCategoryIds().get(0):null));
        }
    }

    /**
     * Null until the first products reply. productIdHandler sets it to "" on any reply, so
     * handleVodPlayRequset queries products only once and later plays go straight to
     * sendReadyEvent.
     */
    private String productId = null;
    private Handler productIdHandler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            int flag = msg.what;
            // Cleared to "" before the switch, so even an unexpected msg.what marks the lookup as
            // done. With 3033 the last subscribed product in the list wins, and "" stays when none
            // is subscribed. sendReadyEvent runs in every case.
            productId = "";
            switch(flag){
                case 3033:
                    ArrayList<Product> products = (ArrayList<Product>)msg.obj;
                    for(Product p : products){
                        if(p.getIssubscribed() == 1){
                            productId = p.getStrId();
                        }
                    }
                    break;

                default:
                    break;
            }
            sendReadyEvent();
        }
    };
}
