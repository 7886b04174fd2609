/*
 * Shows the current profile's network recording tasks in a list with two status tabs, a sort
 * choice, a profile choice and a delete mode. A tab click, profile pick, sort pick or refresh
 * calls getnPvrRecordings, and its answer reaches moreHandler. That handler keeps the plain tasks
 * that belong to the tab and sends one sub query for each period task. Each sub answer adds its
 * period task as a row and stores the surviving children in subPvrMap; rows are bound only when
 * subPvrReqeustCount falls back to zero. Row touches copy the row's Holder into shared selection
 * fields, which the gesture callbacks, dialogs and delete, stop and cancel actions then read.
 */
package com.huawei.pad.elife.more.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRTask;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.ManualRecordDialog;
import com.huawei.pad.elife.common.util.ProgramRecordDialog;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.tv.adapter.DeleteAdapter;
import com.huawei.pad.elife.tv.util.DisplayUtil;
import com.huawei.pad.elife.tv.util.NPvrAuthUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Custom layout holding the whole recordings screen. It must be created with a MoreActivity
 * context, because init casts the context to that class and the back label calls its back().
 */
public class SettingeLifeRecordingView extends LinearLayout {

    /**
     * Server status filter sent for each tab, indexed by nowID. Both tabs send the same set, so
     * the split between tabs is made on the client from each task's status after setPVRStatus.
     */
    private final String[] status = { "-1,0,1,2", "-1,0,1,2" };
    /**
     * Tab title colors: TitleOnclick paints the selected tab yellow and the others white.
     */
    private int white;
    private int yellow;
    private Context mContext;
    private Resources resources;
    private LinearLayout  itemContainer;
    private LinearLayout  titleContainer;
    private String[] titles;
    private String[] itemTitle;
    private CustomFontTextView[] titleTVS;
    private CustomFontTextView[] itemTVS;
    private CustomFontTextView lblProgramRecord;
    private CustomFontTextView lblManualRecord;
    private ImageView imgProgramRecordCheck;
    private ImageView imgManualRecordCheck;
    private ListView infoList;
    private InfoAdapter adapter;

    private ListView profileListView;
    private ProfileAdapter profileAdapter = null;

    /**
     * Height in pixels of one recording row; a nested child list is sized to this height times its
     * child count.
     */
    private int infoItemH;
    /**
     * Last unrecognized message code from moreHandler's default branch. The later 99999 message
     * looks up its error text under this code, so the default branch has to run first.
     */
    private int memCode;
    private CustomFontTextView elifeRecordingEdit = null;
    private CustomFontTextView elifeRecordingSort = null;
    private CustomFontTextView elifeRecordingProfile = null;
    private CustomFontTextView elifeRecordingDone = null;
    private CustomFontTextView elifeRecordingClear = null;
    private HorizontalScrollView elifeRecordingScrollview = null;
    public boolean isRemovingPVR = false;
    private View sortPopupView;
    private View profilePopupView;
    private PopupWindow sortWindow;
    private PopupWindow profileWindow;

    /**
     * Sort popup size, read from dimensions the first time showSortPopup builds the popup.
     */
    private int sortPopupWidth;
    private int sortPopupHeight;
    private int profilePopupWidth = 0;
    private int profilePopupHeight = 0;
    /**
     * Display height in pixels, read when either popup is set up. A popup opens below its button
     * only if the space under the button exceeds the popup height.
     */
    private int windH = 0;

    /**
     * Profile whose recordings are listed. Its id "-1" marks the synthetic All entry, for which
     * getnPvrRecordings sends no profile filter.
     */
    private ProfileInfo selectedProfile;
    private ArrayList<ProfileInfo> profileList = null;

    private MoreServiceProviderR5 moreProvider;
    private TvServiceProviderR5 mNpvrPlayRecordProvider;

    MoreActivity m;
    /**
     * Key of the profile filter entry sent with a per-profile query.
     */
    private static String PROFILEID = "PROFILEID";
    /**
     * NTP time of the last accepted playback tap. startPlayer ignores taps that come less than
     * CLICK_TIME (1500 ms) later; the start value of -1 lets the first tap through.
     */
    private long preTimeStamp = -1;
    private final static long CLICK_TIME = 1500L;

    DisplayUtil displayUtil = null;
    private WaitView waitView = null;
    /**
     * Sort order sent with every list query: 1 after the first sort choice and 8 after the channel
     * choice. It starts at 1, which matches the check mark shown first in the sort popup.
     */
    private int mOrderType = 1;
    /* horizontal scroll distance that toggles the delete mode */
    private int scrollDistance = 0;

    /**
     * Child list currently expanded and its arrow, kept so that a tap on another period row can
     * collapse it before opening the new one.
     */
    private ListView lastSelectedSubPvrListview = null;
    private ImageView lastSelectedImgDetail = null;
    /**
     * Row state copied from a row's Holder by gestureListener on each touch. The gesture callbacks
     * and the delete and modify actions read it afterwards.
     */
    private ImageView selectedImgDetail = null;
    private ListView selectedSubPvrListview = null;
    private boolean isSubPvrAdapterSelected = false;
    private int selectedPosition = -1;
    private InfoAdapter selectedAdapter = null;

    /**
     * Fling thresholds converted in init from density-independent to physical pixels: 120 and 200
     * are scaled by densityDpi/160 and rounded. At 240 dpi they become 180 px and 300 px per
     * second.
     */
    private int REL_SWIPE_MIN_DISTANCE;
    private int REL_SWIPE_THRESHOLD_VELOCITY;
    /**
     * Type given to period tasks sent for deletion. It is also the requestType value for which the
     * default handler branch looks up a DeletePVR error text.
     */
    private static final int PVRTYPE = 2;
    /**
     * requestType of a sub-task query; moreHandler reads a reply under this value as the children
     * of one period task.
     */
    private static final int TYPE = 1;
    /**
     * Count passed to queryPvr on every list query.
     */
    private static final int COUNT = -1;
    private static final int RESULT_HANDLE_OK = 0;
    /**
     * Tells moreHandler how to read the next reply: 0 after getnPvrRecordings and TYPE after
     * getnPvrSubRecordings. It is one shared field, so once sub queries start, every later reply
     * is read as a sub reply until the next list query.
     */
    private int requestType = 0;
    /**
     * Index of the selected tab. Tab 0 keeps tasks whose status is not -1, and tab 1 keeps those
     * whose status is -1.
     */
    private int nowID = 0;
    private LinearLayout noresult;

    /**
     * Top-level rows: plain tasks, plus each period task that still has at least one child after
     * filtering. The main adapter is handed this same list object.
     */
    private ArrayList<PVRTask> pvrList = null;
    /**
     * Children of each period task, keyed by period task id and filled as sub replies arrive.
     */
    private HashMap<String, ArrayList<PVRTask>> subPvrMap = null;
    /**
     * Nested adapter built for each period row at bind time, keyed by period task id.
     */
    private HashMap<String, InfoAdapter> subPvrAdapterMap = new HashMap<String, InfoAdapter>();

    /**
     * sdf0 parses the 14-digit compact begin and end times of tasks; sdf1 formats the begin time
     * for the date column.
     */
    SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm",
            Locale.ENGLISH);

    /**
     * Task that the delete, modify, stop and cancel actions work on. It is set by row touches, the
     * delete toggle and the stop button.
     */
    private PVRTask selectedPvrTask = null;
    /**
     * Set by stopOrCancelRecording from its argument just before a cancel dialog is shown.
     */
    private boolean isRemovingParentTask = false;
    /**
     * Period tasks from the last list reply, each of which got its own sub query. It stays null
     * until the first non-null list reply, and getAllCurrentPVRTasks needs it to be set.
     */
    private ArrayList<PVRTask> periodPvrList = null;

    /**
     * Sub queries still waiting for a reply. moreHandler rebinds the list and hides the wait view
     * only when this is zero; the success, -114 and default branches each lower it by one.
     */
    private int subPvrReqeustCount = 0;
    /**
     * Receives every reply of the more-service provider, with the what code selecting a branch.
     * After the switch, once no sub query is pending, it shows either the list or the empty panel,
     * rebinds pvrList and dismisses the wait view.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any reply closes an open Delete button on the main list.
            adapter.deletePosition = -1;
            String str = null;
            @SuppressWarnings("unchecked")
            ArrayList<PVRTask> pvrListIncom = null;
            switch (msg.what) {
            // Error text comes from the HTTP table, looked up by arg1. The wait view is hidden and
            // a dialog shown only when such a text exists, and a pending sub query is still
            // counted as answered.
            case -114:
                if (subPvrReqeustCount > 0) {
                    subPvrReqeustCount--;
                }
                str = ErrorCodeStringUtil.getErrCodeString("HTTP",
                        String.valueOf(msg.arg1));
                if (str != null) {
                    removemWait();
                    DialogUtil.showDialog(mContext, str,
                            String.valueOf(msg.arg1));
                }
                break;
            // Both the touched adapter and the main one leave delete mode before the new data is
            // bound.
            case 0:
                if (selectedAdapter != null) {
                    selectedAdapter.deletePosition = -1;
                    selectedAdapter.clear();
                    selectedAdapter.isDelete = false;
                }
                if (adapter != null) {
                    adapter.deletePosition = -1;
                    adapter.clear();
                    adapter.isDelete = false;
                }
                // Reply to one sub query: the children of a single period task.
                if (requestType == TYPE) {
                    if (subPvrReqeustCount > 0) {
                        subPvrReqeustCount--;
                    }
                    pvrListIncom = (ArrayList<PVRTask>) msg.obj;
                    // Each child gets a display begin time and a status recomputed from NTP time,
                    // and is dropped if it belongs to the other tab. A child whose begin time
                    // fails to parse is kept without either step.
                    if (pvrListIncom != null && pvrListIncom.size() > 0) {
                        ArrayList<PVRTask> pvrToRemove = new ArrayList<PVRTask>();

                        for (int i = 0; i < pvrListIncom.size(); i++) {
                            PVRTask pvr = pvrListIncom.get(i);
                            try {
                                pvr.setFormattedBeginTime(sdf1.format(sdf0
                                        .parse(pvr.getmStrBeginTime())));
                                setPVRStatus(pvr);

                                if (nowID == 1) {
                                    if (!pvr.getmStrStatus().equals("-1")) {
                                        pvrToRemove.add(pvr);
                                    }
                                } else if (nowID == 0) {
                                    if (pvr.getmStrStatus().equals("-1")) {
                                        pvrToRemove.add(pvr);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        for (PVRTask pvrTask : pvrToRemove) {// 移除部分pvr
                            if (pvrListIncom.contains(pvrTask)) {
                                pvrListIncom.remove(pvrTask);
                            }
                        }

                        pvrListIncom.trimToSize();

                        // If children remain, the period task with the same period id takes its
                        // channel id, channel name and program id from the first child. It is then
                        // appended to pvrList, and its children are stored in subPvrMap. A period
                        // task whose children were all filtered out never becomes a row, and
                        // period rows follow the plain rows in reply order.
                        if (pvrListIncom.size() > 0) {

                            for (PVRTask task : periodPvrList) {
                                if (task.getmStrPeriodPVRTaskId().equals(
                                        pvrListIncom.get(0)
                                                .getmStrPeriodPVRTaskId())) {
                                    task.setmStrChannelId(pvrListIncom.get(0)
                                            .getmStrChannelId());
                                    task.setmStrChannelName(pvrListIncom.get(0)
                                            .getmStrChannelName());
                                    task.setmStrProgramId(pvrListIncom.get(0)
                                            .getmStrProgramId());
                                    pvrList.add(task);
                                    subPvrMap.put(task.getmStrPeriodPVRTaskId(),
                                            pvrListIncom);
                                }
                            }
                            if (adapter != null) {
                                adapter.setPvrList(pvrList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } else if (requestType == 0) {
                    // Reply to a list query, so the lists are rebuilt from scratch. Plain tasks,
                    // those without a period id, are formatted, given a status and filtered by
                    // tab. Period tasks are set aside, and each one starts a sub query counted in
                    // subPvrReqeustCount.
                    pvrListIncom = (ArrayList<PVRTask>) msg.obj;
                    pvrList.clear();
                    if (subPvrMap == null) {
                        subPvrMap = new HashMap<String, ArrayList<PVRTask>>();
                    }
                    subPvrMap.clear();

                    if (pvrListIncom != null) {
                        periodPvrList = new ArrayList<PVRTask>();
                        ArrayList<PVRTask> pvrToRemove = new ArrayList<PVRTask>();

                        // The count restarts from zero and rises by one for each period task found
                        // below.
                        subPvrReqeustCount = 0;

                        for (int i = 0; i < pvrListIncom.size(); i++) {
                            PVRTask pvr = pvrListIncom.get(i);

                            if (TextUtils.isEmpty(pvr.getmStrPeriodPVRTaskId())) {

                                try {
                                    pvr.setFormattedBeginTime(sdf1.format(sdf0
                                            .parse(pvr.getmStrBeginTime())));
                                } catch (Exception e) {
                                    // An unparseable begin time leaves the date column blank
                                    // rather than dropping the task.
                                    pvr.setFormattedBeginTime(null);
                                    Logger.printException(e);
                                }
                                setPVRStatus(pvr);

                                if (nowID == 1) {
                                    if (!pvr.getmStrStatus().equals("-1")) {
                                        pvrToRemove.add(pvr);
                                    }
                                } else if (nowID == 0) {
                                    if (pvr.getmStrStatus().equals("-1")) {
                                        pvrToRemove.add(pvr);
                                    }
                                }
                                pvrList.add(pvr);
                            } else {
                                subPvrReqeustCount++;
                                periodPvrList.add(pvr);
                                // Each sub query sets requestType to TYPE, so the replies that
                                // follow in this burst are read as sub replies.
                                getnPvrSubRecordings(
                                        pvr.getmStrPeriodPVRTaskId(),
                                        status[nowID], 0, TYPE, -1);
                            }
                        }

                        for (PVRTask pvrTask : pvrToRemove) {// 移除部分pvr

                            if (pvrList.contains(pvrTask)) {
                                pvrList.remove(pvrTask);
                            }
                        }
                    }
                    
                    elifeRecordingScrollview.setVisibility(View.VISIBLE);
                        
                } else {
                    // A success under any other requestType simply reloads the list.
                    refresh();
                }
                break;
            // Reloads the list. Messages 21 and 42 below reload only when arg1 is 0; any other
            // arg1 shows the generic error and hides the wait view.
            case 20:
                refresh();
                break;
            case 21:

                switch (msg.arg1) {
                case 0:
                    refresh();
                    break;
                case 83886081:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 83886082:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983233:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983243:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983252:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983259:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983260:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983262:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 87097345:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 87097346:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                default:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                }
                break;
            // With arg1 0 the current profile and tab are queried again. Every other arg1, -1
            // included, shows the generic error and hides the wait view.
            case 27:
                switch (msg.arg1) {
                case -1:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 0:
                    getnPvrRecordings(selectedProfile.getmStrId(),
                            status[nowID], 0);
                    break;
                case 83886081:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 83886082:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983252:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983280:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983281:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983285:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983286:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 87097345:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 87097346:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                default:
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                }
                break;
            case 42:
                switch (msg.arg1) {
                case 0:
                    refresh();
                    break;
                case 83886081:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 83886082:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 83886088:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983233:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 85983262:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                case 87097345:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                default:
                    DialogUtil.showDialog(mContext, getResources().getString(R.string.genericError));
                    removemWait();
                    break;
                }
                break;
            // Shows the error text found under DeletePVR for memCode, the code kept by the default
            // branch, with arg1 as the displayed code. It falls back to the generic delete-failed
            // text.
            case 99999:
                removemWait();
                int errorCode = msg.arg1;
                String codestring = ErrorCodeStringUtil.getErrCodeMessageString(
                        "DeletePVR", String.valueOf(memCode));
                if (codestring != null) {
                    DialogUtil.showErrorDialog(mContext, codestring,
                            String.valueOf(errorCode));
                } else {
                    DialogUtil.showErrorDialog(
                            mContext,
                            mContext.getResources().getString(
                                    R.string.delete_pvr_failed),
                            String.valueOf(errorCode));
                }
                break;
            // Any other what is taken as an error code. Under PVRTYPE its DeletePVR text is shown;
            // when none is known locally, queryErrorCode is sent and its answer comes back through
            // this handler. Otherwise it counts as an answered sub query, and with none pending
            // the wait view is hidden.
            default:
                Logger.d("msg.what---->>" + msg.what);
                memCode = msg.what;
                if (requestType == PVRTYPE) {
                    str = ErrorCodeStringUtil.getErrCodeString("DeletePVR",
                            String.valueOf(memCode));
                    if (str != null) {
                        DialogUtil.showErrorDialog(mContext, str, null);
                    } else {
                        if (moreProvider == null) {
                            moreProvider = R5C03ServiceFactory
                                    .createMoreServiceProvider(moreHandler);
                        }
                        moreProvider.queryErrorCode("DeletePVR", memCode);
                    }
                } else {
                    if (subPvrReqeustCount > 0) {
                        subPvrReqeustCount--;
                    } else {
                        removemWait();
                    }
                }
                break;
            }

            // Runs after every message. With no sub query pending, the collected rows are shown,
            // or the empty panel appears when pvrList has none.
            if (subPvrReqeustCount == 0) {
                showResult(pvrList.size() > 0);
                adapter.setPvrList(pvrList);
                adapter.isDelete = false;

                // Invalidation makes the list rebind every row, clearing delete-mode visuals.
                adapter.notifyDataSetInvalidated();
                removemWait();
            }
        }
    };

    /**
     * Both constructors set the context, display helper and wait view before init, because init
     * and the first query rely on them.
     */
    public SettingeLifeRecordingView(Context context) {
        super(context);
        this.mContext = context;
        displayUtil = new DisplayUtil(mContext);
        waitView = new WaitView(mContext, true, R.layout.wait_pop,
                R.style.login_style, R.string.login_checkyournet);
        init();
    }

    public SettingeLifeRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        displayUtil = new DisplayUtil(mContext);
        waitView = new WaitView(mContext, true, R.layout.wait_pop,
                R.style.login_style, R.string.login_checkyournet);
        init();

    }

    /**
     * Load profile list, set current profile to the choice
     */
    private void queryProfileList() {
        // The current profile is the starting selection. Type 0 reads every profile of the
        // signed-in user from the local database.
        selectedProfile = ProfileUtil.getCurrentProfile();
        if (selectedProfile.getmStrProfiletype() != null
                && selectedProfile.getmStrProfiletype().equals("0")) {
            profileList = SQLiteUtils.getInstance().queryProfileInforByUserName(
                    MyApplication.getContext(),
                    MyApplication.getContext().getCurrentUserName());
        } else {
            // sub profile, only good to query itself
            profileList = new ArrayList<ProfileInfo>();
            profileList.add(selectedProfile);
        }
        // With more than one profile, the synthetic entry goes first at index 0 with id -1, which
        // getnPvrRecordings reads as no profile filter. With a single profile no adapter is
        // created, and the profile button does nothing.
        if (profileList != null && profileList.size() > 1) {
            
            // add "ALL" profile
            ProfileInfo allInfo = new ProfileInfo();
            allInfo.setmStrName("All");
            allInfo.setmStrId("-1");
            allInfo.setmStrProfiletype("-1");
            
            profileAdapter = new ProfileAdapter();
            profileList.add(0,allInfo);
            profileAdapter.selectedIndex = 0;
            // profileListView must already exist here, so initProfilePopup has to run before this
            // method.
            profileListView.setAdapter(profileAdapter);
            
            // the "All" profile is chosen by default
            selectedProfile = allInfo;
        }

        elifeRecordingProfile.setText(selectedProfile.getmStrName());
    }

    private void init() {

        m = (MoreActivity) mContext;
        resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // dp values are scaled to px with densityDpi/160 and rounded half up; at 160 dpi they stay
        // 120, 200 and 10.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);
        scrollDistance = (int) (10.0f * dm.densityDpi / 160.0f + 0.5);
        // inflate attaches the layout to this view, so the findViewById calls below search inside
        // it.
        inflate(mContext, R.layout.setting_elife_recordings, this);
        white = resources.getColor(R.color.white);
        yellow = resources.getColor(R.color.yellow);
        infoItemH = (int) resources.getDimension(R.dimen.setting_stb_infoitemH);

        // 设置标题
        titles = resources.getStringArray(R.array.more_elife_recording_settings_item);
        pvrList = new ArrayList<PVRTask>();
        TextView back = (TextView) findViewById(R.id.back_id);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                m.back();
            }
        });
        noresult = (LinearLayout)findViewById(R.id.noresult);

        elifeRecordingEdit = (CustomFontTextView) findViewById(R.id.elifeRecordingEdit);
        elifeRecordingSort = (CustomFontTextView) findViewById(R.id.elifeRecordingSort);
        elifeRecordingProfile = (CustomFontTextView) findViewById(R.id.elifeRecordingProfile);
        elifeRecordingDone = (CustomFontTextView) findViewById(R.id.elifeRecordingDone);
        elifeRecordingClear = (CustomFontTextView) findViewById(R.id.elifeRecordingClear);

        titleContainer = (LinearLayout)findViewById(R.id.elifeRecordingFilterTitleLayout);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        titleTVS = new CustomFontTextView[titles.length];
        TitleOnclick titleOnclick = new TitleOnclick();
        titleInit(titleOnclick);

        itemContainer = (LinearLayout) findViewById(R.id.elifeRecordingHeaderLayout);
        itemTitle = resources.getStringArray(R.array.more_elife_recording_settings_header);
        itemTVS = new CustomFontTextView[itemTitle.length];
        // Header columns share the width by weights 0.5 : 2 : 2.5 : 1 : 1 : 1, eight parts in all.
        // With an 800 px header the first column gets 50 px and the third 250 px.
        for (int i = 0; i < itemTitle.length; i++) {
            itemTVS[i] = (CustomFontTextView) inflate(mContext,
                    R.layout.setting_stb_infotitle, null);
            itemTVS[i].setText(itemTitle[i]);
            LinearLayout.LayoutParams params = null;
            switch (i) {
            case 0:
                params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);

                break;
            case 1:
                params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);

                break;
            case 2:
                params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2.5f);

                break;
            case 3:
                params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

                break;
            case 4:
                params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

                break;
            case 5:
                params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

                break;
            default:
                break;
            }
            itemContainer.addView(itemTVS[i], params);
        }
        elifeRecordingScrollview = (HorizontalScrollView) findViewById(R.id.elifeRecordingScrollview);
        infoList = (ListView) findViewById(R.id.elifeRecordingListView);
        // The main adapter starts with no list; pvrList is handed to it when the first reply is
        // processed.
        adapter = new InfoAdapter(null, false);
        infoList.setAdapter(adapter);
        // 设置点击监听
        elifeRecordingEdit.setVisibility(View.VISIBLE);
        elifeRecordingEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteMode(true);
            }
        });

        elifeRecordingSort.setVisibility(View.VISIBLE);
        elifeRecordingSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup(v);
            }
        });

        // The profile popup opens only when there is a choice, which is when the All entry was
        // added.
        elifeRecordingProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileList != null && profileList.size() > 1) {
                    showProfilePopup(v);
                }

            }
        });

        elifeRecordingClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticePop();
            }

        });

        elifeRecordingDone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshButtons();
            }
        });

        // Order matters here. initProfilePopup creates profileListView, queryProfileList fills it
        // and sets selectedProfile, and GetBookmark then starts the first load, which reads
        // selectedProfile.
        initProfilePopup();
        queryProfileList();
        // Get data
        GetBookmark(titleOnclick);
    }

    /**
     * Queries the VOD history from memory, then selects the first title
     * to load the recordings.
     * @param titleOnclick
     */
    private void GetBookmark(final TitleOnclick titleOnclick) {
        // The handler ignores the message content, so a failed VOD query still selects the first
        // tab and starts the first load.
        VodServiceProviderR5 mVodProvider = R5C03ServiceFactory
                .createVodServiceProvider(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        titleOnclick.onClick(titleTVS[0]);
                        removemWait();
                    }
                });
        
        showWait();
        mVodProvider.queryVodHistoryFromMEM();
    }
    
    /**
     * First step of clear-all: the rows are cleared at once. Two confirmations must then both be
     * accepted before MyPositivelistener sends the delete, and cancel on either only dismisses.
     */
    private void showNoticePop() {
         if (adapter != null) {
             adapter.clear();
             adapter.notifyDataSetChanged();
         }
         CustomDialog dialog = new CustomDialog.Builder(getContext())
                 .setMessage(getContext().getString(R.string.delete_all_recordings))
                 .setPositiveButton(R.string.ok,
                         new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 dialog.dismiss();
                                 reconfirmPopup();
                             }
                         }).setNegativeButton(R.string.cancel, new MyNegativelistener())
                 .create();
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
     }

    private void reconfirmPopup() {
        CustomDialog dialog = new CustomDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.delete_reconfirm_message))
                .setPositiveButton(R.string.ok,new MyPositivelistener())
                .setNegativeButton(R.string.cancel, new MyNegativelistener())
                .setTitle(getContext().getString(R.string.delete_reconfirm_title)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Each tab's view id is its index, which TitleOnclick uses to find the clicked tab. The first
     * tab is right-aligned and the last left-aligned, each with a third of the top margin
     * dimension as inner margin, so the outer tabs sit toward the middle.
     */
    public void titleInit(TitleOnclick titleOnclick) {
        int leftMargin = (int) resources
                .getDimension(R.dimen.setting_stb_top_left);

        for (int i = 0; i < titles.length; i++) {
            titleTVS[i] = (CustomFontTextView) inflate(mContext,
                    R.layout.setting_stb_titleitem, null);
            titleTVS[i].setText(titles[i]);
            titleTVS[i].setId(i);
            titleTVS[i].setOnClickListener(titleOnclick);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            if (i == 0) {
                params.rightMargin = leftMargin / 3;
                titleTVS[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else if (i == (titles.length - 1)) {
                params.leftMargin = leftMargin / 3;
                titleTVS[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            titleContainer.addView(titleTVS[i], params);
        }
    }

    /**
     * Starts a list query for one profile and status filter, and its reply reaches moreHandler
     * with requestType 0. Profile id -1 sends no filter; any other id is sent under PROFILEID. The
     * wait view stays until moreHandler finishes.
     */
    public void getnPvrRecordings(String profileId, String mStrStatus,
            int mIntOffset) {
        showWait();
        requestType = 0;
        if (profileId.equals("-1"))
        {
            getMoreServiceProvider().queryPvr(mStrStatus, COUNT, mIntOffset, 2,
                    1, mOrderType, true);
        } else {
            NamedParameterReq filterReq = new NamedParameterReq();
            HashMap<String, String> filter = new HashMap<String, String>();
            filter.put(PROFILEID, profileId);
            filterReq.setFilterlist(filter);
            getMoreServiceProvider()
                    .queryPvr(mStrStatus, COUNT, mIntOffset,
                            2, 1, mOrderType, true, filterReq);
        }
    }

    /**
     * Queries the children of one period task, passing the count and offset as given. requestType
     * is overwritten on this shared field and decides how the next reply is read.
     */
    public void getnPvrSubRecordings(String periodPvrTaskId, String mStrStatus,
            int mIntOffset, int requestType, int count) {
        showWait();
        this.requestType = requestType;
        getMoreServiceProvider().querySubPvr(periodPvrTaskId, mStrStatus, count,
                mIntOffset, -1);
    }

    /**
     * Deletes one task by its pvr id, with the result coming back to moreHandler; a null task
     * sends nothing.
     */
    public void deletenPvrRecording(PVRTask pvrTask) {
        if (pvrTask != null) {
            showWait();
            Log.i("SettingeLife", "Del > " + pvrTask.getmStrPvrId());
            getMoreServiceProvider().deletePvr(pvrTask.getmStrPvrId(), null,
                    null, 2);
        }
    }

    /**
     * Deletes, in one call, every task in the current data whose period id matches, with the ids
     * joined by commas: pvr ids 11 and 12 give "11,12". If none match, only the wait view is
     * hidden.
     */
    public void deleteSubnPvrRecording(String periodPvrId, String status) {
        showWait();
        ArrayList<PVRTask> pvrBigList = getAllCurrentPVRTasks();
        ArrayList<PVRTask> toDeleteList = new ArrayList<PVRTask>();

        for (int i = 0; i < pvrBigList.size(); i++) {
            if (pvrBigList.get(i).getmStrPeriodPVRTaskId() != null
                    && pvrBigList.get(i).getmStrPeriodPVRTaskId()
                            .equals(periodPvrId)) {
                toDeleteList.add(pvrBigList.get(i));
            }
        }
        String ids = "";
        for (int i = 0; i < toDeleteList.size(); i++) {
            ids += toDeleteList.get(i).getmStrPvrId();
            if (i != toDeleteList.size() - 1) {
                ids += ",";
            }
        }

        if (ids.equals("")) {
            removemWait();
        } else {
            getMoreServiceProvider().deletePvr(ids, null, null, 2);
        }
    }

    /**
     * Deletes all tasks of the current tab in one call; nothing is sent while pvrList is empty.
     */
    public void clearnPvrRecording(String status) {
        if (pvrList != null && pvrList.size() > 0) {
            getMoreServiceProvider().deletePvr(getCurrentPVRIds(), null, null,
                    2);
        }
    }

    /**
     * Gathers plain rows, period tasks and all children into one list. A HashSet removes
     * duplicates and also loses the order, and tasks without a pvr id are dropped. periodPvrList
     * and subPvrMap must already exist, which holds after the first list reply.
     */
    public ArrayList<PVRTask> getAllCurrentPVRTasks() {
        ArrayList<PVRTask> pvrBigList = new ArrayList<PVRTask>();

        pvrBigList.addAll(pvrList);// normal pvr list
        pvrBigList.addAll(periodPvrList);// period pvr list

        ArrayList<PVRTask> subPvrList = null;
        for (String key : subPvrMap.keySet()) {
            subPvrList = subPvrMap.get(key);
            pvrBigList.addAll(subPvrList);
        }

        Set<PVRTask> hs = new HashSet<PVRTask>();
        hs.addAll(pvrBigList);
        pvrBigList.clear();
        pvrBigList.addAll(hs);

        ArrayList<PVRTask> toDelete = new ArrayList<PVRTask>();
        for (PVRTask pvrTask : pvrBigList) {
            if (pvrTask.getmStrPvrId() == null) {
                toDelete.add(pvrTask);
            }
        }

        pvrBigList.removeAll(toDelete);

        return pvrBigList;
    }

    /**
     * Refreshes each task's status, then joins the pvr ids of the current tab's tasks with commas.
     * The outer loop makes one pass per joined id: with five tasks of which three are in the tab,
     * three ids give "a,b,c" and the fourth pass stops. With no tab task the result is an empty
     * string.
     */
    private String getCurrentPVRIds() {
        ArrayList<PVRTask> pvrBigList = getAllCurrentPVRTasks();
        for (PVRTask pvrTask : pvrBigList) {
            setPVRStatus(pvrTask);
        }

        pvrBigList.trimToSize();
        String ids = "";
        ArrayList<PVRTask> nowIdTasks = null;

        for (int i = 0; i < pvrBigList.size(); i++) {
            nowIdTasks = new ArrayList<PVRTask>();

            if (nowID == 0) {
                for (PVRTask pvrTask : pvrBigList) {
                    if (!pvrTask.getmStrStatus().equals("-1")) {
                        nowIdTasks.add(pvrTask);
                    }
                }
            } else {
                for (PVRTask pvrTask : pvrBigList) {
                    if (pvrTask.getmStrStatus().equals("-1")) {
                        nowIdTasks.add(pvrTask);
                    }
                }
            }

            if (nowIdTasks.size() == 0) {
                ids = "";
                break;
            }

            // only the tasks of the current tab are joined
            if (i >= nowIdTasks.size()) {
                break;
            }

            ids += nowIdTasks.get(i).getmStrPvrId();
            if (i != nowIdTasks.size() - 1) {
                ids += ",";
            }
        }

        return ids;
    }

    /**
     * Created once and bound to moreHandler, so every call made through it answers there.
     */
    public MoreServiceProviderR5 getMoreServiceProvider() {
        if (moreProvider == null) {
            moreProvider = R5C03ServiceFactory
                    .createMoreServiceProvider(moreHandler);
        }
        return moreProvider;
    }

    /**
     * Switches tab: the clicked tab turns yellow and the rest white. The list and delete mode are
     * reset, and the tab is queried from offset 0. A VOD history query also runs, with a handler
     * that ignores the answer.
     */
    class TitleOnclick implements OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < titles.length; i++) {
                if (v.getId() == i) {
                    nowID = i;
                    titleTVS[i].setTextColor(yellow);
                    adapter.deletePosition = -1;
                    if (pvrList != null) {
                        pvrList.clear();
                    }
                    adapter.clear();
                    adapter.isDelete = false;
                    getnPvrRecordings(selectedProfile.getmStrId(), status[i], 0);
                    VodServiceProviderR5 mVodProvider = R5C03ServiceFactory.createVodServiceProvider(new Handler());
                    mVodProvider.queryVodHistoryFromMEM();

                } else {
                    titleTVS[i].setTextColor(white);
                }
            }
        }

    }

    /**
     * Lists profileList live and shows a check mark at selectedIndex; the item click listener in
     * initProfilePopup moves the mark.
     */
    public class ProfileAdapter extends ArrayAdapter<ProfileInfo> {
        public int selectedIndex = 0;
        private LayoutInflater mInflater = LayoutInflater.from(mContext);

        public ProfileAdapter() {
            super(mContext, 0, profileList);
        }

        @Override
        public int getCount() {
            return profileList.size();
        }

        @Override
        public ProfileInfo getItem(int position) {
            return profileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.profile_selection_popup_item_layout, null);
            }

            TextView lblName = (TextView) convertView
                    .findViewById(R.id.lblName);
            ImageView imgRecordCheck = (ImageView) convertView
                    .findViewById(R.id.imgRecordCheck);

            lblName.setText(getItem(position).getmStrName());
            if (selectedIndex == position) {
                imgRecordCheck.setVisibility(View.VISIBLE);
            } else {
                imgRecordCheck.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Row adapter for the main list and, with isSubPvrAdapter true, for the nested children of one
     * period task. isDelete and deletePosition come from DeleteAdapter: in delete mode each row
     * shows a toggle, and the row at deletePosition shows Delete and possibly Modify.
     */
    class InfoAdapter extends DeleteAdapter {
        LayoutInflater inflater = null;
        private boolean isSubPvrAdapter = false;

        /**
         * Separate from the outer pvrList field; for the main adapter it is set to the same list
         * object.
         */
        private ArrayList<PVRTask> pvrList = null;

        public void setPvrList(ArrayList<PVRTask> pvrList) {
            this.pvrList = pvrList;
        }

        public InfoAdapter(ArrayList<PVRTask> pvrList, boolean isSubPvrAdapter) {
            inflater = LayoutInflater.from(mContext);
            this.pvrList = pvrList;
            this.isSubPvrAdapter = isSubPvrAdapter;
        }

        @Override
        public int getCount() {
            return pvrList == null ? 0 : pvrList.size();
        }

        @Override
        public Object getItem(int position) {
            return pvrList == null ? null : pvrList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();

                convertView = inflater.inflate(
                        R.layout.setting_elife_recording_item, null);
                LinearLayout recordingLayout = (LinearLayout) convertView
                        .findViewById(R.id.recordingLayout);

                // The background is set only on inflation, since isSubPvrAdapter is fixed for each
                // adapter and recycled views come back to the adapter that made them.
                if (isSubPvrAdapter) {
                    recordingLayout.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.sub_pvr_bg));
                } else {
                    recordingLayout
                            .setBackgroundResource(R.drawable.more_bg_list_white);
                }

                holder.imgFailed = (ImageView) convertView
                        .findViewById(R.id.imgFailed);
                holder.lblProgramName = (CustomFontTextView) convertView
                        .findViewById(R.id.lblProgramName);
                holder.recordingProgress = (ProgressBar) convertView
                        .findViewById(R.id.recordingProgress);
                holder.lblChannelName = (CustomFontTextView) convertView
                        .findViewById(R.id.lblChannelName);
                holder.lblDate = (CustomFontTextView) convertView
                        .findViewById(R.id.lblDate);
                holder.lblDuration = (CustomFontTextView) convertView
                        .findViewById(R.id.lblDuration);
                holder.stopButton = (CustomFontTextView) convertView
                        .findViewById(R.id.button_stop);
                holder.imgChannel = (ImageView) convertView
                        .findViewById(R.id.imgChannel);
                holder.imgDetail = (ImageView) convertView
                        .findViewById(R.id.imgDetail);
                holder.subPvrListView = (ListView) convertView
                        .findViewById(R.id.subPvrListView);
                holder.lblDelete = (TextView) convertView
                        .findViewById(R.id.lblDelete);
                holder.lblModify = (TextView) convertView
                        .findViewById(R.id.lblModify);
                holder.isSubPvrAdapter = isSubPvrAdapter;
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final PVRTask pvr = pvrList.get(position);
            Logger.d(isDelete + "-->>" + position);

            // Every bind resets the nested list, stop button and arrow, because a recycled view
            // may still show another task's state.
            holder.subPvrListView.setVisibility(View.GONE);

            holder.stopButton.setVisibility(View.GONE);
            // The stop button targets this row's task and passes false as the parent flag.
            holder.stopButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPvrTask = pvr;
                    stopOrCancelRecording(false);
                }
            });
            holder.imgDetail.setImageResource(R.drawable.recording_down_arrow);

            // In delete mode the status icon becomes a toggle for this row's Delete button.
            if (isDelete) {
                holder.imgFailed.setVisibility(View.VISIBLE);

                holder.imgFailed.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the row's Delete button and records the row as the target;
                        // tapping the open row again closes it. Only one row per adapter is open
                        // at a time, because deletePosition holds a single index.
                        if (deletePosition != position) {
                            ((ImageView) v)
                                    .setImageResource(R.drawable.more_delet);
                            deletePosition = position;
                            selectedPosition = position;

                            selectedPvrTask = pvrList.get(position);
                            selectedAdapter = InfoAdapter.this;

                            notifyDataSetChanged();// after click update UI
                        } else {
                            ((ImageView) v)
                                    .setImageResource(R.drawable.more_delet_normal);
                            deletePosition = -1;

                            notifyDataSetChanged();// when click DELE operation
                                                   // button hide
                        }
                    }
                });
                if (deletePosition == position) {
                    holder.imgFailed.setImageResource(R.drawable.more_delet);
                    holder.lblDelete.setVisibility(View.VISIBLE);
                    holder.lblModify.setVisibility(View.GONE);
                    // Modify is offered only on tab 1 and never for a nested child, with the
                    // checks reading selectedPvrTask, set when this row was opened. A series task
                    // always gets it. A task with no program id or program id -1 gets it only
                    // while its begin time is ahead of NTP time, and any other task gets none.
                    if (!isSubPvrAdapterSelected && nowID == 1) { // It is modify only if no sub
                                   // pvr list...
                        if (!TextUtils.isEmpty(selectedPvrTask
                                .getSeriesType())) {
                            holder.lblModify.setVisibility(View.VISIBLE);
                        } else if (TextUtils.isEmpty(selectedPvrTask
                                .getmStrProgramId())||selectedPvrTask.getmStrProgramId().equals("-1")) {// modify: just if no program id and
                                                         // group
                            if (!TextUtils.isEmpty(selectedPvrTask
                                    .getmStrEndTime())) {
                                // An unparseable begin time leaves Modify hidden.
                                try {
                                    long currentTime = NtpTimeService.queryNtpTime();
                                    long startTime = sdf0.parse(
                                            selectedPvrTask.getmStrBeginTime())
                                            .getTime();
                                    if (startTime > currentTime) {
                                        holder.lblModify
                                                .setVisibility(View.VISIBLE);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        }

                        holder.lblModify
                                .setOnClickListener(new OnClickListener() {
                                    public void onClick(View v) {
                                        // Series type 1 opens the program dialog, and 0 or an
                                        // empty type opens the manual one; any other series type
                                        // opens nothing. Both dialogs report to
                                        // recordProgramParentHandler, which reloads.
                                        if (!TextUtils
                                                .isEmpty(selectedPvrTask
                                                        .getSeriesType())) {
                                            if (selectedPvrTask.getSeriesType()
                                                    .equals("1")) {
                                                ProgramRecordDialog programRecordDialog = new ProgramRecordDialog(
                                                        mContext,
                                                        recordProgramParentHandler,
                                                        selectedPvrTask);
                                                programRecordDialog.show();
                                            } else if (selectedPvrTask
                                                    .getSeriesType()
                                                    .equals("0")) {
                                                ManualRecordDialog manualRecordDialog = new ManualRecordDialog(
                                                        mContext,
                                                        recordProgramParentHandler,
                                                        selectedPvrTask, true);
                                                manualRecordDialog.show();
                                            }
                                        } else {
                                            ManualRecordDialog manualRecordDialog = new ManualRecordDialog(
                                                    mContext,
                                                    recordProgramParentHandler,
                                                    selectedPvrTask, true);
                                            manualRecordDialog.show();
                                        }
                                    }
                                });
                    }
                    holder.lblDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete acts only while this row is the open one. It re-reads the
                            // task from this adapter's list and makes this adapter the one cleared
                            // after deletion.
                            if (deletePosition == position) {
                                selectedPvrTask = pvrList.get(deletePosition);
                                isSubPvrAdapterSelected = isSubPvrAdapterSelected;
                                selectedAdapter = InfoAdapter.this;
                                deleteRecording(isSubPvrAdapterSelected
                                        && pvrList.size() == 1 && nowID == 1);// when
                                                                              // subpvr
                                                                              // is
                                                                              // removed,
                                                                              // the
                                                                              // parent
                                                                              // pvr
                                                                              // is
                                                                              // removed.
                            }
                        }
                    });
                } else {
                    holder.imgFailed
                            .setImageResource(R.drawable.more_delet_normal);
                    holder.lblDelete.setVisibility(View.GONE);
                    holder.lblModify.setVisibility(View.GONE);
                }
            } else {
                // Outside delete mode the icon is a status marker, shown with the error image only
                // when the status is 2.
                holder.lblDelete.setVisibility(View.GONE);
                holder.lblModify.setVisibility(View.GONE);

                if (pvr.getmStrStatus() != null
                        && pvr.getmStrStatus().equals("2")) {
                    holder.imgFailed.setVisibility(View.VISIBLE);
                } else {
                    holder.imgFailed.setVisibility(View.GONE);
                }
                holder.imgFailed.setImageResource(R.drawable.error_icon);
            }

            // The title falls back from the task name to its keyword, then to the period task
            // name, and otherwise stays blank. Only the name is tested for null, so an empty name
            // still wins.
            if (pvr.getmStrPvrName() != null) {
                holder.lblProgramName.setText(pvr.getmStrPvrName());
            } else if (!TextUtils.isEmpty(pvr.getKeyword())) {
                holder.lblProgramName.setText(pvr.getKeyword());
            } else if (!TextUtils.isEmpty(pvr.getPeriodPVRTaskName())) {
                holder.lblProgramName.setText(pvr.getPeriodPVRTaskName());
            } else {
                holder.lblProgramName.setText("");
            }
            // Default icon
            holder.imgChannel.setImageResource(TvCommonUi.getDefaultIcon());

            // The channel is matched in the main activity's channel list by id or by channel
            // number. Its poster is preferred over its logo, and the default icon stays when no
            // channel matches or neither URL is set.
            String channelName = "";
            List<Channel> channels = null;
            if (MainActivity.getIns() != null) {
                channels = MainActivity.getIns().mAllChannelList;
            }
            if (channels != null) {
                String url = "";
                for (Channel channel : channels) {
                    if ((pvr.getmStrChannelId() != null && channel.getmStrId()
                            .equals(pvr.getmStrChannelId()))
                            || (!TextUtils.isEmpty(pvr.getChannelno()) && channel
                                    .getmIntChanno() == Integer.parseInt(pvr
                                    .getChannelno()))) {
                        if (channel.getPicture() != null) {
                            url = channel.getPicture().getStrPoster();
                        }
                        if (TextUtils.isEmpty(url)
                                && channel.getChannelLogo()!=null) {
                            url = channel.getChannelLogo().getmStrUrl();
                        }
                        channelName = channel.getmStrName();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    UrlImageViewHelper.setUrlDrawable(holder.imgChannel, url,
                            TvCommonUi.getDefaultImage());
                }
            }

            // A matched channel's name is shown and written back into the task, so later readers
            // of the task see it. Otherwise the task's own channel name is shown, or a blank.
            if (TextUtils.isEmpty(channelName)) {
                if (pvr.getmStrChannelName() != null) {
                    holder.lblChannelName.setText(pvr.getmStrChannelName());
                } else {
                    holder.lblChannelName.setText("");
                }
            } else {
                holder.lblChannelName.setText(channelName);
                pvr.setmStrChannelName(channelName);
            }
            // Unparseable times stay null, and the duration is then left blank.
            Date startDate = null;
            Date endDate = null;
            if (pvr.getmStrBeginTime() != null) {
                try {
                    startDate = sdf0.parse(pvr.getmStrBeginTime());
                } catch (ParseException e) {
                }
            }
            if (pvr.getmStrEndTime() != null) {
                try {
                    endDate = sdf0.parse(pvr.getmStrEndTime());
                } catch (ParseException e) {
                }
            }

            holder.imgDetail.setVisibility(View.GONE);
            // A top-level period row shows an arrow instead of date, duration and progress. Once
            // its children are known, a fresh nested adapter is built on each bind. The nested
            // list gets a fixed height of one row per child, so 3 children at 80 px give 240 px
            // and all of them show without inner scrolling.
            if (!isSubPvrAdapter
                    && !TextUtils.isEmpty(pvr.getmStrPeriodPVRTaskId())) {
                holder.imgDetail.setVisibility(View.VISIBLE);
                holder.recordingProgress.setVisibility(View.GONE);
                holder.lblDate.setText("");
                holder.lblDuration.setText("");

                if (subPvrMap.containsKey(pvr.getmStrPeriodPVRTaskId())) {
                    ArrayList<PVRTask> list = subPvrMap.get(pvr
                            .getmStrPeriodPVRTaskId());
                    InfoAdapter adapter = new InfoAdapter(list, true);
                    subPvrAdapterMap.put(pvr.getmStrPeriodPVRTaskId(), adapter);
                    holder.subPvrListView.setAdapter(adapter);
                    holder.subPvrListView.getLayoutParams().height = infoItemH
                            * list.size();
                }
            } else {
                if (pvr.getFormattedBeginTime() != null) {
                    holder.lblDate.setText(pvr.getFormattedBeginTime());
                } else {
                    holder.lblDate.setText("");
                }

                // Only a task with status 1 shows progress. The bar's maximum is the task length
                // in ms, so a one-hour task 20 minutes in has a maximum of 3,600,000 and progress
                // of 1,200,000.
                if (startDate != null && endDate != null) {
                    long diff = endDate.getTime() - startDate.getTime();
                    holder.lblDuration
                            .setText(getDurationString(startDate, endDate));

                    if (pvr.getmStrStatus().equals("1")) {
                        long currentTime = NtpTimeService.queryNtpTime();
                        holder.recordingProgress.setMax((int) diff);
                        holder.recordingProgress.setVisibility(View.VISIBLE);

                        // Once NTP time reaches the end, the task is marked 0 in memory, the
                        // duration shows again and the stop button hides. Before that, the stop
                        // button takes the duration's place.
                        if (endDate.getTime() <= currentTime) {
                            pvr.setmStrStatus("0");
                            holder.lblDuration.setVisibility(View.VISIBLE);
                            holder.stopButton.setVisibility(View.GONE);
                        } else {
                            holder.lblDuration.setVisibility(View.INVISIBLE);
                            holder.stopButton.setVisibility(View.VISIBLE);
                        }

                        // A begin time still ahead hides the bar and resets it to 0.
                        if (currentTime >= endDate.getTime()) {
                            holder.recordingProgress.setProgress((int) diff);
                        } else if (currentTime >= startDate.getTime()) {
                            holder.recordingProgress
                                    .setProgress((int) (currentTime - startDate
                                            .getTime()));
                        } else {
                            holder.recordingProgress.setVisibility(View.GONE);
                            holder.recordingProgress.setProgress(0);
                        }
                    } else {
                        holder.recordingProgress.setVisibility(View.GONE);
                    }
                } else {
                    holder.lblDuration.setText("");
                }
            }

            // The touch listener and the holder fields tell the gesture callbacks which row, task
            // and adapter were touched.
            convertView.setOnTouchListener(gestureListener);
            holder.selectedPosition = position;
            holder.selectedPvrTask = pvr;
            holder.selectedAdapter = this;
            return convertView;
        }
    }

    /**
     * Receives the playRecord answer for a task and channel; handleMessage takes no action on it.
     */
    private class NPvrPlayRecordHandler extends Handler {
        protected PVRTask task;

        protected Channel channel;

        public NPvrPlayRecordHandler(PVRTask task, Channel channel) {
            this.task = task;
            this.channel = channel;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }

    /**
     * Cached row views, plus the row identity that gestureListener copies into the selection
     * fields on each touch.
     */
    private class Holder {
        public CustomFontTextView stopButton = null;
        protected ImageView imgFailed = null;
        protected CustomFontTextView lblProgramName = null;
        protected ProgressBar recordingProgress = null;
        protected CustomFontTextView lblChannelName = null;
        protected CustomFontTextView lblDate = null;
        protected ImageView imgChannel = null;
        protected TextView lblModify = null;
        protected TextView lblDelete = null;
        protected ImageView imgDetail = null;
        protected ListView subPvrListView = null;
        protected CustomFontTextView lblDuration;
        public int selectedPosition = -1;
        public boolean isSubPvrAdapter = false;
        public PVRTask selectedPvrTask = null;
        public InfoAdapter selectedAdapter = null;
    }

    /**
     * Formats a span as hours and minutes, with seconds dropped: 5,400,000 ms gives "1 hr 30 m"
     * and 3,600,000 ms gives "1 hr". Any span under a minute, zero or negative included, gives "1
     * m".
     */
    private CharSequence getDurationString(Date startDate, Date endDate) {
        StringBuilder duration = new StringBuilder();
        long diff = endDate.getTime() - startDate.getTime();

        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000);

        if (diffHours > 0) {
            duration.append(diffHours);
            duration.append(" hr");
        }
        if (diffMinutes > 0) {
            duration.append(" ");
            duration.append(diffMinutes);
            duration.append(" m");
        } else if (diffHours <= 0) {
            duration.append(" ");
            duration.append(1);
            duration.append(" m");
        }

        return duration.toString().trim();
    }

    /**
     * Orders tasks newest begin time first; tasks with a missing or unparseable begin time compare
     * equal.
     */
    Comparator<PVRTask> latestComparator = new Comparator<PVRTask>() {
        @Override
        public int compare(PVRTask lhs, PVRTask rhs) {
            if (lhs.getmStrBeginTime() != null && rhs.getmStrBeginTime() != null) {
                try {
                    Date lhsBeginTime = sdf0.parse(lhs.getmStrBeginTime());
                    Date rhsBeginTime = sdf0.parse(rhs.getmStrBeginTime());
                    return rhsBeginTime.compareTo(lhsBeginTime);
                } catch (ParseException e) {
                }
            }
            return 0;
        }
    };

    /**
     * Orders tasks by channel name; if either name is null, the pair compares equal.
     */
    Comparator<PVRTask> channelComparator = new Comparator<PVRTask>() {
        @Override
        public int compare(PVRTask lhs, PVRTask rhs) {
            return lhs.getmStrChannelName() != null && rhs.getmStrChannelName() != null
                    ? lhs.getmStrChannelName().compareTo(rhs.getmStrChannelName()) : 0;
        }
    };

    /**
     * Answer handler for the modify dialogs: 20 and 27 reload the list, and anything else is
     * ignored.
     */
    private Handler recordProgramParentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 20:
                refresh();
                break;
            case 27:
                refresh();
                break;
            default:
                break;
            }
        }
    };

    /**
     * One detector is shared by all rows, and gestureListener sets the touched row's state before
     * feeding it each event.
     */
    final GestureDetector gestureDetector = new GestureDetector(mContext, new MyGestureDetector());
    // Gesture detection
    OnTouchListener gestureListener = new OnTouchListener() {
        // Every event, the first down included, copies the touched row's holder into the selection
        // fields, so each gesture callback acts on the row touched last.
        public boolean onTouch(View v, MotionEvent event) {
            Holder holder = (Holder) v.getTag();
            selectedPosition = holder.selectedPosition;
            selectedPvrTask = holder.selectedPvrTask;
            selectedSubPvrListview = holder.subPvrListView;
            selectedImgDetail = holder.imgDetail;
            isSubPvrAdapterSelected = holder.isSubPvrAdapter;
            selectedAdapter = holder.selectedAdapter;
            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Keeps the tasks of the current tab. Tab 0 uses a substring test on "0,1,2", so 0, 1 and 2
     * match and -1 does not; tab 1 keeps status -1 only.
     */
    private ArrayList<PVRTask> getNowList(ArrayList<PVRTask> list) {
        ArrayList<PVRTask> newList = new ArrayList<PVRTask>();
        if (nowID == 0) {
            for (PVRTask pvrTask : list) {
                if ("0,1,2".contains(pvrTask.getmStrStatus())) {
                    newList.add(pvrTask);
                }
            }
        } else {
            for (PVRTask pvrTask : list) {
                if ("-1".equals(pvrTask.getmStrStatus())) {
                    newList.add(pvrTask);
                }
            }
        }
        return newList;
    }

    /**
     * True only when the current profile exists and has type 0; it decides whether clear-all is
     * offered.
     */
    private boolean isMainProfile() {
        ProfileInfo curProfile = ProfileUtil.getCurrentProfile();
        String profileType = null;
        if (curProfile != null) {
            profileType = curProfile.getmStrProfiletype();
        }
        return profileType != null && profileType.equals("0");
    }

    /**
     * The popup view and its two choices are built on first use only, and a new PopupWindow wraps
     * the view on every call. Each choice sets mOrderType, moves the check mark, reloads from
     * offset 0 and dismisses the window.
     */
    private void showSortPopup(View view) {
        if (sortPopupView == null) {
            sortPopupView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.npvr_selection_popup_layout, null);

            lblProgramRecord = (CustomFontTextView) sortPopupView
                    .findViewById(R.id.lblProgramRecord);
            lblProgramRecord.setText(mContext
                    .getString(R.string.vodmain_catagory_latest_btn));
            lblManualRecord = (CustomFontTextView) sortPopupView
                    .findViewById(R.id.lblManualRecord);
            imgProgramRecordCheck = (ImageView) sortPopupView
                    .findViewById(R.id.imgProgramRecordCheck);
            imgManualRecordCheck = (ImageView) sortPopupView
                    .findViewById(R.id.imgManualRecordCheck);

            lblManualRecord.setText(mContext.getString(R.string.channel));

            imgProgramRecordCheck.setVisibility(View.VISIBLE);
            imgManualRecordCheck.setVisibility(View.GONE);

            sortPopupView.findViewById(R.id.programRecordLayout)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOrderType = 1;
                            imgProgramRecordCheck.setVisibility(View.VISIBLE);
                            imgManualRecordCheck.setVisibility(View.GONE);
                            getnPvrRecordings(selectedProfile.getmStrId(),
                                    status[nowID], 0);
                            if (sortWindow != null) {
                                sortWindow.dismiss();
                            }
                        }
                    });

            sortPopupView.findViewById(R.id.manualRecordLayout)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOrderType = 8;
                            imgProgramRecordCheck.setVisibility(View.GONE);
                            imgManualRecordCheck.setVisibility(View.VISIBLE);
                            getnPvrRecordings(selectedProfile.getmStrId(),
                                    status[nowID], 0);
                            if (sortWindow != null) {
                                sortWindow.dismiss();
                            }
                        }
                    });

            windH = ((Activity) mContext).getWindowManager()
                    .getDefaultDisplay().getHeight();
            sortPopupWidth = (int) getResources().getDimension(
                    R.dimen.npvr_selection_popup_width);
            sortPopupHeight = (int) getResources().getDimension(
                    R.dimen.npvr_selection_popup_height);
        }

        sortWindow = new PopupWindow(sortPopupView, sortPopupWidth,
                sortPopupHeight);
        // The background drawable lets the outside-touch and focus settings below dismiss the
        // window.
        sortWindow.setBackgroundDrawable(new BitmapDrawable());

        // 需要设置一下此参数，点击外边可消失
        sortWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        sortWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();
        // The popup is centred on the button: a 300 px popup over a 100 px button gives an x
        // offset of -100. It drops below when the space under the button is larger than the popup,
        // and otherwise is pulled up by its height plus half the button. On an 800 px display with
        // the button ending at 700 px, a 200 px popup has only 100 px and opens upward.
        if ((windH - (y + viewHeight)) > sortPopupHeight) {
            sortWindow.showAsDropDown(view,
                    -(sortPopupWidth - viewWidth) / 2, 0);
        } else {
            sortWindow
                    .showAsDropDown(view, -(sortPopupWidth - viewWidth) / 2,
                            -(sortPopupHeight + viewHeight / 2));
        }

    }

    /**
     * Builds the profile popup at init, while sortPopupView is still null. Picking a profile moves
     * the check mark, updates the profile button, reloads the list and dismisses the window.
     */
    private void initProfilePopup() {
        if (sortPopupView == null) {
            profilePopupView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.profile_selection_popup_layout, null);

            profileListView = (ListView) profilePopupView
                    .findViewById(R.id.profileListView);
            profileListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                            // profileAdapter exists whenever this popup can open, since the button
                            // opens it only with more than one profile.
                            profileAdapter.selectedIndex = position;
                            profileAdapter.notifyDataSetChanged();
                            selectedProfile = profileList.get(position);
                            elifeRecordingProfile
                                    .setText(selectedProfile.getmStrName());

                            getnPvrRecordings(selectedProfile.getmStrId(),
                                    status[nowID], 0);
                            if (profileWindow != null) {
                                profileWindow.dismiss();
                            }
                        }
                    });

            windH = ((Activity) mContext).getWindowManager()
                    .getDefaultDisplay().getHeight();
            profilePopupWidth = (int) getResources().getDimension(
                    R.dimen.popu_sub_width);
            profilePopupHeight = (int) getResources().getDimension(
                    R.dimen.popu_sub_height);
        }
    }

    /**
     * Placed like the sort popup: centred on the button, below it when there is room and above it
     * otherwise.
     */
    private void showProfilePopup(View view) {
        profileWindow = new PopupWindow(profilePopupView, profilePopupWidth,
                profilePopupHeight);
        profileWindow.setBackgroundDrawable(new BitmapDrawable());

        // 需要设置一下此参数，点击外边可消失
        profileWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        profileWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        if ((windH - (y + viewHeight)) > profilePopupHeight) {
            profileWindow.showAsDropDown(view,
                    -(profilePopupWidth - viewWidth) / 2, 0);
        } else {
            profileWindow.showAsDropDown(view,
                    -(profilePopupWidth - viewWidth) / 2,
                    -(profilePopupHeight + viewHeight / 2));
        }
    }

    /**
     * Both wait helpers check isShowing, so repeated calls have no further effect.
     */
    protected void removemWait() {
        if (waitView != null && waitView.isShowing()) {
            waitView.dismiss();
        }
    }

    private void showWait() {
        if (waitView != null && !waitView.isShowing()) {
            waitView.showWaitPop();
        }
    }

    /**
     * With rows, the list and the edit, sort and profile buttons show. Without rows, the empty
     * panel shows and edit and sort hide, but the profile button stays so another profile can be
     * picked.
     */
    private void showResult(boolean haveResult) {
        if (haveResult) {
            noresult.setVisibility(View.GONE);
            infoList.setVisibility(View.VISIBLE);
            elifeRecordingClear.setVisibility(View.GONE);
            elifeRecordingDone.setVisibility(View.GONE);

            elifeRecordingEdit.setVisibility(View.VISIBLE);
            elifeRecordingSort.setVisibility(View.VISIBLE);
            elifeRecordingProfile.setVisibility(View.VISIBLE);
        } else {
            noresult.setVisibility(View.VISIBLE);
            infoList.setVisibility(View.GONE);
            
            if (adapter != null) {
            	elifeRecordingClear.setVisibility(View.GONE);
            	elifeRecordingDone.setVisibility(View.GONE);

            	elifeRecordingEdit.setVisibility(View.GONE);
            	elifeRecordingSort.setVisibility(View.GONE);
            	elifeRecordingProfile.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startPlayer(final PVRTask task) {
        // Only tasks with status 0 or 1 can play; any other status shows the failed-recording
        // message.
        if (task.getmStrStatus().equals("0") || task.getmStrStatus().equals("1")) {
            final long currentTime = NtpTimeService.queryNtpTime();

            // Taps closer together than CLICK_TIME are dropped: after an accepted tap at time t, a
            // tap at t+1000 ms is ignored and one at t+1500 ms plays.
            if ((currentTime - preTimeStamp) >= CLICK_TIME) {
                preTimeStamp = currentTime;

                Channel channel = null;
                // The channel is found by id in the main activity's list; if none matches, nothing
                // happens.
                List<Channel> channels = MainActivity.getIns().mAllChannelList;
                if (channels != null) {
                    for (Channel ch : channels) {
                        if (ch.getmStrId().equals(task.getmStrChannelId())) {
                            channel = ch;
                            break;
                        }
                    }
                }

                if (channel != null) {
                    Date startDate = null;
                    Date endDate = null;
                    try {
                        startDate = sdf0.parse(task.getmStrBeginTime());
                        endDate = sdf0.parse(task.getmStrEndTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                  // From start time to 15 s after the end, the task is played as a recording in
                  // progress, with playRecord and the recording flag on the authorization.
                  // Otherwise, or when either time does not parse, only the plain authorization
                  // runs.
                  if (startDate != null && endDate != null
                  && startDate.getTime() < currentTime
                  && (endDate.getTime() + 15 * 1000) > currentTime) {
                	  
                    NPvrPlayRecordHandler playRecHandler = new NPvrPlayRecordHandler(
                            task, channel);
                    mNpvrPlayRecordProvider = R5C03ServiceFactory
                            .createTvServiceProvider(playRecHandler);
                    mNpvrPlayRecordProvider.playRecord("4", task.getmStrPvrId(),"6", null);

                    NPvrAuthUtil auth = new NPvrAuthUtil(getActivity(),
                            task.getmStrChannelId(), task.getmStrMediaId(),
                            String.valueOf(channel.getIntRatingid()), task);
                    auth.setIsRecording(true);
                    auth.channelAuthorization();
                  }else{
                	  
                	  NPvrAuthUtil auth = new NPvrAuthUtil(getActivity(),
                              task.getmStrChannelId(), task.getmStrMediaId(),
                              String.valueOf(channel.getIntRatingid()), task);
                              auth.channelAuthorization();
                  }               	
				}
            }
        }else{
        	DialogUtil.showErrorDialog(mContext,mContext.getString(R.string.failRecordMessage));
        }
        
    }

    /**
     * Walks the base contexts of nested ContextWrappers until an Activity appears, and returns
     * null when the chain ends first.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Decides from NTP time what to do with selectedPvrTask, which needs an end time. Before the
     * start, it is cancelled only for a nested child or a task with a real program id. Up to 15 s
     * after the start it is cancelled. Later, while the task is still running, it is stopped at
     * the current time. A finished task or an unparseable time does nothing; for example, 10 s in
     * it cancels and 20 s in it stops.
     */
    private void stopOrCancelRecording(boolean isRemoveParent) {
        if (!TextUtils.isEmpty(selectedPvrTask.getmStrEndTime())) {
            try {
                long currentTime = NtpTimeService.queryNtpTime();
                Date endDate = sdf0.parse(selectedPvrTask.getmStrEndTime());
                Date startDate = sdf0.parse(selectedPvrTask.getmStrBeginTime());

                if (startDate.getTime() > currentTime) {
                    // 起录时间 还没到/开始
                    // 用户是点击父元素，则判断是否是定时录制（非定制录制由于没有父元素，所以自己都是父元素）
                    if (isSubPvrAdapterSelected
                            || (!TextUtils.isEmpty(selectedPvrTask
                                    .getmStrProgramId()) && !selectedPvrTask.getmStrProgramId().equals("-1")) ) {
                        isRemovingParentTask = isRemoveParent;
                        cancelRecording(selectedPvrTask.getmStrPvrId(),
                                R.string.cancel_record_message);
                    }
                } else {
                    if ((currentTime - startDate.getTime()) <= 15 * 1000) {
                        // 起录时间15秒内
                        isRemovingParentTask = isRemoveParent;
                        cancelRecording(selectedPvrTask.getmStrPvrId(),
                                R.string.cancel_started_record_message);
                    } else {
                        if (endDate.getTime() > currentTime) {
                            stopRecording(selectedPvrTask.getmStrPvrId(),
                                    currentTime);
                        }
                    }
                }
            } catch (ParseException e) {
            }
        }
    }

    /**
     * Asks for confirmation. The second listener shows the wait view and deletes the task with
     * status -1, and the first does nothing; the answer reaches moreHandler.
     */
    private void cancelRecording(final String nPvrId, int message) {
        CustomDialog dailog = DialogUtil.createWarningDialog(mContext, message,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showWait();
                        getMoreServiceProvider().deletePvr(nPvrId, "-1", null, 2);
                    }
                });
        dailog.show();
    }

    /**
     * After confirmation, sets the task's end time to the given time, formatted by DateUtil for
     * the request, so the recording ends there.
     */
    private void stopRecording(final String nPvrId, final long time) {
        CustomDialog dailog = DialogUtil.createWarningDialog(mContext,
                R.string.stop_record_message,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showWait();
                        getMoreServiceProvider().updatePvr(nPvrId, null, null,
                                DateUtil.formatContextReqDate(time), 2);// update
                                                                        // the
                                                                        // end
                                                                        // time
                    }
                });
        dailog.show();
    }

    /**
     * Reloads the selected profile and tab from offset 0.
     */
    public void refresh() {
        getnPvrRecordings(selectedProfile.getmStrId(), status[nowID], 0);
    }

    /**
     * Leaves delete mode: edit, sort and profile come back, clear and done hide, and any open
     * Delete button on the main list closes.
     */
    private void refreshButtons() {
        isSubPvrAdapterSelected = false;

        if (adapter != null) {
        	
        	elifeRecordingClear.setVisibility(View.GONE);
        	elifeRecordingDone.setVisibility(View.GONE);

        	elifeRecordingEdit.setVisibility(View.VISIBLE);
        	elifeRecordingSort.setVisibility(View.VISIBLE);
        	elifeRecordingProfile.setVisibility(View.VISIBLE);

            adapter.isDelete = false;
            adapter.deletePosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the delete-mode toolbar and offers clear-all only to a main profile. With isNotify
     * true the main adapter enters delete mode; the swipe callbacks pass false and set the touched
     * adapter themselves.
     */
    private void showDeleteMode(boolean isNotify) {
        if (isMainProfile()) {
        	elifeRecordingClear.setVisibility(View.VISIBLE);
        } else {
        	elifeRecordingClear.setVisibility(View.GONE);
        }
        elifeRecordingDone.setVisibility(View.VISIBLE);

        elifeRecordingEdit.setVisibility(View.GONE);
        elifeRecordingSort.setVisibility(View.GONE);
        elifeRecordingProfile.setVisibility(View.GONE);

        if (isNotify) {
            isSubPvrAdapterSelected = false;
            if (adapter != null) {
                adapter.isDelete = true;
                adapter.deletePosition = -1;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A plain task or a nested child is deleted alone after confirmation. For a period row, the
     * message depends on whether it has a real program id, and confirmation deletes all its
     * children through deleteSubnPvrRecording. In every case the adapter that held the row is
     * cleared.
     */
    private void deleteRecording(boolean isRemoverParent) {
        if (TextUtils.isEmpty(selectedPvrTask.getmStrPeriodPVRTaskId())) {
            CustomDialog dailog = DialogUtil.createWarningDialog(mContext,
                    R.string.delete_recording_message,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            deletenPvrRecording(selectedPvrTask);
                            if (selectedAdapter != null) {
                                selectedAdapter.clear();
                            }
                        }
                    });
            dailog.show();
        } else if (isSubPvrAdapterSelected) {
            CustomDialog dailog = DialogUtil.createWarningDialog(mContext,
                    R.string.delete_recording_message,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            deletenPvrRecording(selectedPvrTask);
                            if (selectedAdapter != null) {
                                selectedAdapter.clear();
                            }
                        }
                    });
            dailog.show();
        } else {
            int message = -1;
            if (TextUtils.isEmpty(selectedPvrTask.getmStrProgramId())
                    || selectedPvrTask.getmStrProgramId().equals("-1")) {
                message = R.string.delete_parent_recording_message;
            } else {
                message = R.string.delete_series_recording_message;
            }
            CustomDialog dailog = DialogUtil.createWarningDialog(mContext,
                    message, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (nowID == 0) {
                                deleteSubnPvrRecording(
                                        selectedPvrTask.getmStrPeriodPVRTaskId(),
                                        "");
                            } else {
                                deleteSubnPvrRecording(
                                        selectedPvrTask.getmStrPeriodPVRTaskId(),
                                        "-1");
                            }
                            if (selectedAdapter != null) {
                                selectedAdapter.clear();
                            }
                        }
                    });
            dailog.show();
        }
    }

    /**
     * Updates a task's status from NTP time. A -1 task becomes 1 once the start has passed and 0
     * once the end has passed too, and a 1 task becomes 0 after the end. Other statuses, tasks
     * without a pvr id and tasks whose times fail to parse stay as they are. The comparisons are
     * strict, so exactly at the start a -1 task stays -1.
     */
    private void setPVRStatus(PVRTask pvr) {
        long currentTime = NtpTimeService.queryNtpTime();
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf0.parse(pvr.getmStrBeginTime());
            endDate = sdf0.parse(pvr.getmStrEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        if (pvr.getmStrPvrId() == null || pvr.getmStrPvrId().equals("")) {
            return;
        }
        if (pvr.getmStrStatus().equals("-1")) {
            if (currentTime > startDate.getTime()
                    && currentTime > endDate.getTime()) {
                pvr.setmStrStatus("0");
            } else if (currentTime > startDate.getTime()
                    && currentTime < endDate.getTime()) {
                pvr.setmStrStatus("1");
            }
        } else if (pvr.getmStrStatus().equals("1")) {
            if (currentTime > startDate.getTime()
                    && currentTime > endDate.getTime()) {
                pvr.setmStrStatus("0");
            }
        }
    }

    /**
     * Deletes period tasks that have no child left. Its own provider answers to this handler, and
     * each answer lowers garbageCount; at zero the wait view closes and tidyUp reloads.
     */
    public class GarbageRemover extends Handler {
        private int garbageCount = 0;
        private MoreServiceProviderR5 garbageCleanProvider = 
                R5C03ServiceFactory.createMoreServiceProvider(this);
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            garbageCount--;
            if (garbageCount == 0) {
                removemWait();
                tidyUp();
            }
        }
        
        /**
         * Empties the rows, takes both adapters out of delete mode and reloads.
         */
        public void tidyUp() {
            if (pvrList != null) {
                pvrList.clear();
            }

            if (selectedAdapter != null) {
                selectedAdapter.deletePosition = -1;
                selectedAdapter.clear();
                selectedAdapter.isDelete = false;
            }
            if (adapter != null) {
                adapter.deletePosition = -1;
                adapter.clear();
                adapter.isDelete = false;
            }
            
            refresh();
        }
        
        /**
         * Sends one DELETE for a period task; the id must be a decimal int, or parseInt throws
         * NumberFormatException.
         */
        public void removePeriodPvr(String periodPvrId) {
            PeriodPVRTask periodPvrTask = new PeriodPVRTask();
            
            periodPvrTask.setmIntPeriodPVRTaskId(Integer.parseInt(
                    periodPvrId));
            periodPvrTask.setmIntType(PVRTYPE);
            garbageCleanProvider.periodPvr("DELETE", false, periodPvrTask);
        }
        
        public void removeGarbage() {
            // Does nothing while an earlier batch is still waiting for answers.
            if (garbageCount > 0) {
                return;
            }

            ArrayList<PVRTask> emptyList = new ArrayList<PVRTask>();

            // A period task counts as empty when no other task with a pvr id shares its period id.
            // With periodPvrList null or empty, nothing happens at all, not even tidyUp.
            if (periodPvrList != null && periodPvrList.size() != 0) {
                ArrayList<PVRTask> pvrList = getAllCurrentPVRTasks();
                // Find out useless period pvr.
                for (PVRTask pvrTask : periodPvrList) { // period
                    boolean isEmpty = true;
                    for (PVRTask listTask : pvrList) { // 'listTask' is pvr.
                        if (listTask != null
                                && listTask.getmStrPvrId() != null
                                && listTask.getmStrPeriodPVRTaskId() != null
                                && listTask.getmStrPeriodPVRTaskId().equals(
                                        pvrTask.getmStrPeriodPVRTaskId()) && listTask != pvrTask) {
                            isEmpty = false;
                            break;
                        }
                    }

                    if (isEmpty) { // empty period pvr
                        emptyList.add(pvrTask);
                    }
                }

                emptyList.trimToSize();
                // garbageCount is set before any request goes out, so each answer lowers the right
                // total. With no empty period task, the reload runs at once.
                garbageCount = emptyList.size();
                
                if (garbageCount > 0) {
                    showWait();
                    for (PVRTask pvrTask : emptyList) { // useless period pvr
                        PeriodPVRTask periodPvrTask = new PeriodPVRTask();
                        if (pvrTask != null) {
                            periodPvrTask.setmIntPeriodPVRTaskId(Integer
                                    .parseInt(pvrTask.getmStrPeriodPVRTaskId()));
                        }
                        periodPvrTask.setmIntType(PVRTYPE);
                        garbageCleanProvider.periodPvr("DELETE", false,
                                periodPvrTask);
                    }
                } else {
                    tidyUp();
                }
            }
        }
            
    }

    /**
     * Turns taps and horizontal swipes on a row into actions, reading the row state that
     * gestureListener set.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps act only outside delete mode. On tab 1 a nested child or a plain task is
            // stopped or cancelled, and on tab 0 it is played. A period row on either tab expands
            // or collapses its children.
            if (!adapter.isDelete) {
                if (nowID == 1) {
                    if (!TextUtils.isEmpty(selectedPvrTask.getmStrPeriodPVRTaskId())) {
                        if (isSubPvrAdapterSelected) {
                            // The parent flag is true when the top-level list holds exactly one
                            // row.
                            stopOrCancelRecording(pvrList.size() == 1);
                        } else {
                            // expand or collapse the sub pvr list of the period pvr
                            if (lastSelectedSubPvrListview != null) {
                                // Only one child list is open at a time. A tap on the same row
                                // toggles it, a tap on another row closes the last list before
                                // opening the new one, and the very first tap just opens.
                                if (lastSelectedSubPvrListview == selectedSubPvrListview) {
                                    if (selectedSubPvrListview.getVisibility() == View.VISIBLE) {
                                        selectedSubPvrListview.setVisibility(View.GONE);
                                        selectedImgDetail.setImageResource(R.drawable.recording_down_arrow);
                                    } else {
                                        selectedSubPvrListview.setVisibility(View.VISIBLE);
                                        selectedImgDetail.setImageResource(R.drawable.recording_up_arrow);
                                    }
                                } else {
                                    lastSelectedSubPvrListview.setVisibility(View.GONE);
                                    selectedSubPvrListview.setVisibility(View.VISIBLE);
                                    lastSelectedImgDetail.setImageResource(R.drawable.recording_down_arrow);
                                    selectedImgDetail.setImageResource(R.drawable.recording_up_arrow);
                                }
                            } else {
                                selectedSubPvrListview.setVisibility(View.VISIBLE);
                                selectedImgDetail.setImageResource(R.drawable.recording_up_arrow);
                            }
                            lastSelectedSubPvrListview = selectedSubPvrListview;
                            lastSelectedImgDetail = selectedImgDetail;
                        }
                    } else {
                        stopOrCancelRecording(false);
                    }
                } else if (nowID == 0) {
                    if (!TextUtils.isEmpty(selectedPvrTask.getmStrPeriodPVRTaskId())) {
                        if (isSubPvrAdapterSelected) {
                            startPlayer(selectedPvrTask);
                        } else {
                            // expand or collapse the sub pvr list of the period pvr
                            if (lastSelectedSubPvrListview != null) {
                                if (lastSelectedSubPvrListview == selectedSubPvrListview) {
                                    if (selectedSubPvrListview.getVisibility() == View.VISIBLE) {
                                        selectedSubPvrListview.setVisibility(View.GONE);
                                        selectedImgDetail.setImageResource(R.drawable.recording_down_arrow);
                                    } else {
                                        selectedSubPvrListview.setVisibility(View.VISIBLE);
                                        selectedImgDetail.setImageResource(R.drawable.recording_up_arrow);
                                    }
                                } else {
                                    lastSelectedSubPvrListview.setVisibility(View.GONE);
                                    selectedSubPvrListview.setVisibility(View.VISIBLE);
                                    lastSelectedImgDetail.setImageResource(R.drawable.recording_down_arrow);
                                    selectedImgDetail.setImageResource(R.drawable.recording_up_arrow);
                                }
                            } else {
                                selectedSubPvrListview.setVisibility(View.VISIBLE);
                                selectedImgDetail.setImageResource(R.drawable.recording_up_arrow);
                            }
                            lastSelectedSubPvrListview = selectedSubPvrListview;
                            lastSelectedImgDetail = selectedImgDetail;
                        }
                    } else {
                        startPlayer(selectedPvrTask);
                    }
                }
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the old x minus the new x, so a positive value is a leftward drag. A
            // leftward step past scrollDistance opens the touched row's Delete button, and a
            // rightward one closes it while in delete mode. At 240 dpi the threshold is 15 px per
            // step.
            if (distanceX > scrollDistance) {
                showDeleteMode(false);
                selectedAdapter.isDelete = true;
                selectedAdapter.deletePosition = selectedPosition;
                selectedAdapter.notifyDataSetChanged();
            } else if (Math.abs(distanceX) > scrollDistance
                    && selectedAdapter.isDelete) {
                selectedAdapter.deletePosition = -1;
                selectedAdapter.notifyDataSetChanged();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts only past REL_SWIPE_MIN_DISTANCE and REL_SWIPE_THRESHOLD_VELOCITY.
            // Leftward it opens the touched row's Delete button, and rightward it closes it while
            // in delete mode; returning false leaves the event unconsumed.
            if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
                showDeleteMode(false);
                selectedAdapter.isDelete = true;
                selectedAdapter.deletePosition = selectedPosition;
                selectedAdapter.notifyDataSetChanged();
            } else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY
                    && selectedAdapter.isDelete) {
                selectedAdapter.deletePosition = -1;
                selectedAdapter.notifyDataSetChanged();
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the down event; without it the row would not receive the rest
            // of the gesture.
            return true;
        }
    }

    /**
     * Cancel for both clear-all dialogs: only dismisses.
     */
    class MyNegativelistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Final clear-all confirmation: deletes every task of the current tab in one call, with the
     * ids chosen by getCurrentPVRIds from nowID.
     */
    class MyPositivelistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (adapter != null) {
                if (nowID == 0) {
                    clearnPvrRecording("0,1,2");
                } else {
                    clearnPvrRecording("-1");
                }
            }
            dialog.dismiss();
        }
    }
}
