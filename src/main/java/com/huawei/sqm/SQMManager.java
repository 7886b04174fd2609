/*
 * Static manager that keeps local playback statistics and passes reports and queries to an engine
 * reached through ClientBinder.execute, using numeric command codes and a handle string. sqmInit
 * gets the handle, sets the credentials, registers with the init data and starts a polling thread
 * that sets mSqmIsWorking once the engine answers 1. Until that happens, most reports and queries
 * are skipped or return -2 or -1. Player events (create, play, seek, error, complete, buffer start
 * and finish, segment sizes) update static counters and a bit-flag player state.
 * getParamThroughSQM is the main read path: it either relays a key to the engine or returns a
 * value built here, and most local counters reset when they are read. sqmRelease or sqmClear stops
 * the polling and drops the handle.
 */
package com.huawei.sqm;

import android.text.TextUtils;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;
import com.huawei.download.DownloadManager;
import com.huawei.remoteplayer.Pair;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SQMManager {

	private static final String TAG = "SQM_MANAGER";

	/**
	 * Player-state flags: UN_INIT and INIT replace the whole state, while PLAYING, ERROR, COMPLETE
	 * and SEEKING are separate bits OR-ed into mPlayerState, so several can be set at once (for
	 * example INIT|PLAYING|ERROR is 7).
	 */
	private static final int UN_INIT = 0;

	private static final int INIT = 1;

	private static final int PLAYING = 2;

	private static final int ERROR = 4;

	private static final int COMPLETE = 8;

	private static final int SEEKING = 16;

	// sqm是否可用
	private static boolean mSqmIsWorking = false;

	// 播放器状态
	private static int mPlayerState = 0;

	// 是否播放完成
	private static boolean isPlayFinish = false;

	/**
	 * Polling thread started by getInitState; each call creates a new thread and replaces this
	 * reference.
	 */
	static Thread mThread;

	/**
	 * Listener stored by sqmInit; it is called on the polling thread, not on the caller's thread.
	 */
	private static OnInitStateCallBack mCallBack;

	/**
	 * Shared binder fetched once at class load; every engine call in this class goes through its
	 * execute method, which takes an int command, an int sub-code and two strings and returns a
	 * String.
	 */
	private static ClientBinder binder = ClientBinder.getInstance(null);

	// 当前一个心跳内的卡顿次数
	private static int mStallingCountCycle;

	// 所有心跳卡顿次数
	private static int mStallingCount;

	public static final int KARDUN_EVENT_CODE = 1000;

	/**
	 * Wall-clock start of the current buffering episode in ms. A value of 0 means no episode is
	 * open, and notifyStartBuffer checks this so a repeated start does not move the start time.
	 */
	private static long mBufferTime;

	// 切台开始时间
	private static long mSwitchChannelTime;

	// 重定向次数(从上一次开始缓冲到结束)
	private static int mRedirectTimes;

	// 当前心跳重定向次数(从上一次开始缓冲到结束)
	private static int mRedirectTimesCycle;

	// 当前心跳码率切换为降低码率次数
	private static int mProfileSwitchDownCycle;

	// 当前心跳码率切换为降低码率次数(从上一次开始缓冲到结束)
	private static int mProfileSwitchDown;

	// 当前心跳码率切换为升高码率次数
	private static int mProfileSwitchUpCycle;

	// 当前心跳码率切换为升高码率次数(从上一次开始缓冲到结束)
	private static int mProfileSwitchUp;

	// 当前心跳内所有下载的速率总和
	private static int mDownloadSpeedCycle;

	// 当前心跳内所有下载次数
	private static int mDownloadNumberCycle;

	// 当前心跳内所有下载的速率总和(从上一次开始缓冲到结束)
	private static int mDownloadSpeed;

	// 当前心跳内所有下载次数(从上一次开始缓冲到结束)
	private static int mDownloadNumber;

	// 当前心跳内所有卡顿总和时间
	private static int mStallingDurationCycle;

	// 当前心跳内所有卡顿总和时间(从上一次开始缓冲到结束)
	private static int mStallingDuration;

	// sqm句柄
	private static String g_hanlder = null;

	// 带上一次buffer的所有mos
	private static Pair<Double, Integer> mosAverage = new Pair<Double, Integer>(0.0, 0);

	// 一个心跳周期内的mos
	private static Pair<Double, Integer> mosAverageCycle = new Pair<Double, Integer>(0.0, 0);

	/**
	 * Created in sqmInit from the binder, the handle and a numeric id. These fields are null until
	 * sqmInit runs, so no histogram getter may be called before it.
	 */
	private static Histogram sQualityHistogram;

	private static Histogram sViewHistogram;

	private static Histogram sInteractionHistogram;

	private static Histogram sDownloadSpeedHistogram;

	private static Histogram sMosHistogram;

	private static Histogram sStallingHistogram;

	private static Histogram sPlayDurationHistogram;

	/**
	 * True once sqmInit has a non-null handle. setParamThroughSQM checks this flag instead of
	 * mSqmIsWorking, so credentials can be sent before the engine reports ready.
	 */
	private static boolean isLoaded = false;

	/**
	 * Starts a thread that asks the engine for its state and retries every 100 ms until the reply
	 * is 1 or 2. A reply of 1 also sets mSqmIsWorking. Either value sets hasInited and, when a
	 * callback is set, delivers the state and ends the thread. With no callback the loop keeps
	 * running until sqmRelease or sqmClear clears needQuery.
	 */
	synchronized private static void getInitState() {
		needQuery = true;
		SQMManager.mThread = new Thread(new Runnable() {

			// Starts at -2, which is neither of the two replies that end the poll.
			int state = -2;

			@Override
			public void run() {
				while (needQuery) {
					// The reply must be decimal text; a non-numeric or null reply makes
					// Integer.parseInt throw, which ends the thread.
					state = Integer.parseInt(binder.execute(232, 0, g_hanlder,
							""));
					DmpLog.i(TAG, "sqm state is :" + state);
					if (state == INIT) {
						SQMManager.mSqmIsWorking = true;
					}
					// Any reply other than 1 or 2 means the engine is not ready yet, so the thread
					// waits 100 ms and asks again.
					if (state != 2 && state != INIT) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							DmpLog.e(TAG, e);
						}
					} else {
						hasInited = true;
						if (mCallBack != null) {
							mCallBack.initCallBack(state);
							DmpLog.i(TAG, "call back the init state code is :"
									+ state);
							state = -1;
							break;
						} else {
							DmpLog.i(TAG, "OnInitStateCallBack is null");
						}
					}
				}
			}
		});
		SQMManager.mThread.start();
	}

	/**
	 * Resets the flags and drops the handle without sending the release command that sqmRelease
	 * sends. Clearing needQuery stops the polling loop at its next check.
	 */
	public static synchronized void sqmClear() {
		DmpLog.i(TAG, "release sqm");
		needQuery = false;
		mSqmIsWorking = false;
		hasInited = false;
		g_hanlder = null;
	}

	/**
	 * <p>
	 * 初始化sqm环境
	 * </p>
	 * 
	 * @param param
	 */
	public static void sqmInit(SQMInitParam param,
			OnInitStateCallBack mCallBack) {
		// Set before the handle request so that the two setParamThroughSQM calls below can go
		// through. If no handle comes back, it is set to false and those calls only log.
		isLoaded = true;
		g_hanlder = binder.execute(201, 0, "", "");
		DmpLog.i(TAG, "sqm init -g_hanlder :" + g_hanlder);
		if (g_hanlder == null) {
			isLoaded = false;
		}
		// Credentials are sent even when the registration below is skipped; the password value
		// itself is kept out of the log.
		setParamThroughSQM(SQMSetParam.SQM_USER_NAME, param.getUserName());
		DmpLog.i(TAG, "sqm init -SQM_USER_NAME :" + param.getUserName());
		setParamThroughSQM(SQMSetParam.SQM_USER_PASSWORD, param.getPassword());
		DmpLog.i(TAG, "sqm init -SQM_USER_PASSWORD set");
		SQMManager.mCallBack = mCallBack;
		// Registration and the polling thread start only when there is init data and a handle.
		// Otherwise mSqmIsWorking stays false and most reports are skipped.
		if ((!TextUtils.isEmpty(param.getInitData())) && isLoaded) {
			// The server URL and init data go as one string joined by the literal separator &_&,
			// so a URL u and data d become "u&_&d".
			binder.execute(233, 0, g_hanlder, param.getServerUrl() + "&_&"
					+ param.getInitData());
			DmpLog.i(TAG, "registerSQM");
			getInitState();
			DmpLog.i(TAG, "init the sqm");
		} else {
			DmpLog.i(TAG, "init the sqm failed");
		}
		// The histograms are created on every path, even with a null handle, so later histogram
		// reads do not hit null fields.
		sQualityHistogram = new Histogram(binder, g_hanlder, 31);
		sViewHistogram = new Histogram(binder, g_hanlder, 32);
		sInteractionHistogram = new Histogram(binder, g_hanlder, 33);
		sDownloadSpeedHistogram = new Histogram(binder, g_hanlder, 14);
		sMosHistogram = new Histogram(binder, g_hanlder, 10);
		sStallingHistogram = new Histogram(binder, g_hanlder, 8);
		sPlayDurationHistogram = new Histogram(binder, g_hanlder, 15);
	}

	/**
	 * <p>
	 * 释放sqm环境
	 * </p>
	 * 
	 */
	public static synchronized void sqmRelease() {

		DmpLog.i(TAG, "release sqm");
		needQuery = false;
		// The engine release command is sent only after the poll has seen 1 or 2; otherwise only
		// the local flags and handle are reset.
		if (hasInited) {
			/** 释放sqm */
			DmpLog.i(TAG, "ACTION_RELEASE");
			binder.execute(203, 0, g_hanlder, "");
			DmpLog.i(TAG, "release sqm after");
		}
		mSqmIsWorking = false;
		hasInited = false;
		g_hanlder = null;
	}

	/**
	 * <p>
	 * 从sqm环境中读取数据
	 * </p>
	 * 
	 * @param key
	 * @return
	 */

	public static Object getParamThroughSQM(SQMGetParam key) {
		// -2 is returned when the engine is not ready, for keys no case handles, and whenever a
		// branch yields null.
		Object ret = -2;
		if (!mSqmIsWorking) {
			DmpLog.i(TAG,
					" load EPP.so failed or The registration function sqmInit() does not call sqm");
			return ret;
		}
		// Keys fall into groups: string replies from command 218, integers parsed from 217, string
		// replies from 235 and integers parsed from 234 (these two pass "0" as the last argument),
		// and values built here from counters, histograms and player state.
		switch (key) {
		case SQM_REPORT_PARAM:
		case SQM_ERROR_EVENT_PARA:
		case SQM_ERROR_EVENT_TYPE:
			ret = binder.execute(218, key.getKey(), g_hanlder, "");
			break;
		case SQM_SUBSCIBER_SWITCH:
		case SQM_DEVICE_SWITCH:
		case SQM_MOS_TRIGER:
		case SQM_REALTIME_SWITCH:
		case SQM_ALARM_SWITCH:
		case SQM_STATISTICS_CYCLE:
		case SQM_REPORT_LOG_SWITCH:
		case SQM_CRASH_LOG_SWITCH:
		case SQM_ERROR_LOG_SWITCH:
		case SQM_FROZEN_PIC_TRIGER:
		case SQM_ARTEFACT_TRIGER:
		case SQM_LIPSYNC_TRIGER:
		case SQM_THRESHOLD_PROGRAMDURATION:
			// Integer.parseInt throws if the engine reply is not numeric, and the exception
			// reaches the caller.
			ret = Integer.parseInt(binder.execute(217, key.getKey(), g_hanlder, ""));
			break;
		case DOWNLOADED_SLICE_NUMBER:
		case EXPECTED_DOWNLOAD_SLICE_NUMBER:
		case DOWNLOAD_INTERRUPT_SLICE_NUMBER:
		case DON_NOT_DOWNLOAD_SLICE_NUMBER:

		case SQM_OFFLINE_CHUNCK_RECEIVED_HISTOGRAM:
		case SQM_OFFLINE_CHUNCK_EXPECTED_HISTOGRAM:
		case SQM_OFFLINE_CHUNCK_ABORTED_HISTOGRAM:
		case SQM_OFFLINE_CHUNCK_NONE_AVAILABLE_HISTOGRAM:

		case SQM_SIGNALSTRENGTH_HISTOGRAM:
		case SQM_CPUUSAGR_HISTOGRAGE:
		case SQM_RAMUSAGE_HISTOGRAM:

		case KEY_INDEX_DELAY:
		case RECDATION_DELAY_HISTOGRAM:
		case KEY_SEARCH_DELAY_HISTOGRAM:
		case KEY_HOMEPAGE_DELAY_HISTOGRAM:
		case KEY_TVGUIDE_DElAY_HISTOGRAM:
		case KEY_VODLIST_DELAY_HISTOGRAM:
		case KEY_VODDETAIL_DELAY_HISTOGRAM:
		case LAST_SLICE_IP_ADDRESS:
		case UP_BAND_WIDTH_HISTOGRAM:
		case DOWN_BAND_WIDTH_HISTOGRAM:
		case MEDIA_CHANGED_DELAY_HISTOGRAM:
		case REALTIME_HAS_INFO:
		case RECEIVER_IP:
		case KEY_CHUNK_DELAY:
			ret = binder.execute(235, key.getKey(), g_hanlder, "0");
			break;
		case KEY_INDEX_REQUEST:
		case KEY_INDEX_REQUEST_SUCCESSED:
		case KEY_INDEX_AVG_DELAY:
		case KEY_CHUNK_REQUEST:
		case KEY_CHUNK_REQUEST_SUCCESSED:
		case KEY_CHUNK_AVG_DELAY:
		case SECONDS_WITHOUT_ERROR:
		case RECEIVER_PORT:
		case ERROR_CHUNCK_PORT:
			ret = Integer.parseInt(binder.execute(234, key.getKey(), g_hanlder, "0"));
			break;
		case PROFILE_STREAN_NUMBER: // 一个心跳时间内streamNumber
			// Histogram keys come in pairs: the plain key passes isCycle=true for the
			// per-heartbeat figures, and the _ONCE key passes false for the figures since the last
			// buffer.
			ret = sPlayDurationHistogram.getHistogram(isPlayFinish, true);
			break;
		case PROFILE_STREAN_NUMBER_ONCE: // 从开始buffer到结束buffer时的streamNumber
			ret = sPlayDurationHistogram.getHistogram(isPlayFinish, false);
			break;
		case BITRATE_REDUCE_NUMBER:
			// The counter getters reset what they return, so reading the same key twice gives only
			// what was added in between.
			ret = getProfileSwitchDownCycle();
			break;
		case BITRATE_REDUCE_NUMBER_ONCE:
			ret = getProfileSwitchDown();
			break;
		case BITRATE_INCREASE_NUMBER:
			ret = getProfileSwitchUpCycle();
			break;
		case BITRATE_INCREASE_NUMBER_ONCE:
			ret = getProfileSwitchUp();
			break;
		case SQM_NODATA_HISTOGRAM:
			ret = sStallingHistogram.getHistogram(isPlayFinish, true);
			break;
		case SQM_NODATA_HISTOGRAM_ONCE:
			ret = sStallingHistogram.getHistogram(isPlayFinish, false);
			break;
		case SQM_MOS_HISTOGRAM:
			ret = sMosHistogram.getHistogram(isPlayFinish, true);
			break;
		case SQM_MOS_HISTOGRAM_ONCE:
			ret = sMosHistogram.getHistogram(isPlayFinish, false);
			break;
		case SQM_MOS_AVERAGE:
			ret = getMosAvg(true);
			break;
		case SQM_MOS_AVERAGE_ONCE:
			ret = getMosAvg(false);
			break;
		case SQM_REDIRECTIMES:
			ret = getRedirectTimesCycle();
			break;
		case SQM_REDIRECTIOMES_ONCE:
			ret = getRedirectTimes();
			break;
		case SQM_PLAYDURATION:
			ret = getPlayDurationCycle();
			break;
		case SQM_PLAYDURATION_ONCE:
			ret = getPlayDuration();
			break;
		case SQM_DOWNLOAD_SPEED_AVG:
			ret = getDownloadSpeedCycleAVG();
			break;
		case SQM_DOWNLOAD_SPEED_AVG_ONCE:
			ret = getDownloadSpeedAVG();
			break;
		case SQM_DOWNLOAD_SPEED_HISTOGRAM:
			ret = sDownloadSpeedHistogram.getHistogram(isPlayFinish, true);
			break;
		case SQM_DOWNLOAD_SPEED_HISTOGRAM_ONCE:
			ret = sDownloadSpeedHistogram.getHistogram(isPlayFinish, false);
			break;
		case SQM_STALLINGCOUNT_NUMBER:
			ret = getStallingCountCycle();
			break;
		case SQM_STALLINGCOUNT_BUNBER_ONCE:
			ret = getStallingCount();
			break;
		case SQM_STALLINGDURATION_TIME:
			ret = getmStallingDurationCycle();
			break;
		case SQM_STALLINGDURATION_TIME_ONCE:
			ret = getmStallingDuration();
			break;
		case EOP_GET_SQM_INFO:
			// The download info is merged with the engine's offline chunk histograms. An empty
			// string gives null, which becomes -2 below.
			String eopInfo = DownloadManager.getEopSqmInfo();
			DmpLog.i(TAG, "EOP sqm info is:" + eopInfo);
			if (TextUtils.isEmpty(eopInfo)) {
				ret = null;
			} else {
				ret = parseAndJointEopSqm(eopInfo);
			}
			break;
		case SQM_GET_RESULT_CYCLE:
		case SQM_GET_RESULT:
			// Both result keys map to the same player-state summary, and neither one resets
			// mPlayerState.
			ret = getResult();
			break;
		default:
			break;
		}
		DmpLog.d(TAG, "getParamThroughSQM() key is " + key + ",return value is:"
				+ ret);
		// Null replies, for example from the string branches, are turned into -2, so this method
		// never returns null.
		if (ret == null) {
			ret = -2;
		}
		return ret;
	}

	/**
	 * Only the user name, password, certificate path and subscriber switch keys are sent, and
	 * other keys are ignored. Values are converted with String.valueOf, except the certificate
	 * path, which is cast and throws ClassCastException if it is not a String.
	 */
	public static void setParamThroughSQM(SQMSetParam key, Object value) {
		if (isLoaded == false) {
			DmpLog.i(TAG, " load EPP.so failed setParamThroughSQM");
		} else {
			switch (key) {

			case SQM_USER_NAME:
				binder.execute(211, 0, g_hanlder, String.valueOf(value));
				DmpLog.i(TAG, "SQM_USER_NAME----" + "  g_hanlder:" + g_hanlder);
				break;
			case SQM_USER_PASSWORD:
				binder.execute(211, 1, g_hanlder, String.valueOf(value));
				DmpLog.i(TAG, "SQM_USER_PASSWORD------" + "  g_hanlder:"
						+ g_hanlder);
				break;
			case SQM_HTTPS_CERT_FULLPATH:
				binder.execute(211, 2, g_hanlder, (String) value);
				DmpLog.i(TAG, "-----设置证书类型------" + "  g_hanlder:" + g_hanlder);
				break;
			case SQM_SUBSCIBER_SWITCH:
				binder.execute(210, 113, g_hanlder, String.valueOf(value));
				DmpLog.i(TAG, "-----设置用户级别开关状态------" + "  g_hanlder:" + g_hanlder);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * True after the poll receives 1 or 2. Only a reply of 1 also sets mSqmIsWorking, so this can
	 * be true while reports are still being skipped.
	 */
	public synchronized static boolean isSQMInitedOK() {
		return hasInited;
	}

	/*
	 * 上报推荐延迟信息
	 */
	public static void setRecommendDelayTime(long time) {
		// Each delay, bandwidth and signal setter sends one value under its own sub-code of
		// command 236. It only logs until mSqmIsWorking is true.
		if (mSqmIsWorking) {
			binder.execute(236, 42, g_hanlder, String.valueOf(time));
			DmpLog.i(TAG, "setRecommendDelayTime");
		} else {
			DmpLog.i(TAG,
					"set RecommendDelayTime failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报搜索延迟信息
	 */
	public static void setSearchDelayTime(long time) {
		if (mSqmIsWorking) {
			binder.execute(236, 35, g_hanlder,
					String.valueOf(time));
			DmpLog.i(TAG, "setSearchDelayTime");
		} else {
			DmpLog.i(TAG,
					"set SearchDelayTime failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报首页延迟信息
	 */
	public static void setHomepageDelayTime(long time) {
		if (mSqmIsWorking) {
			binder.execute(236, 36, g_hanlder,
					String.valueOf(time));
			DmpLog.i(TAG, "setSearchDelayTime");
		} else {
			DmpLog.i(TAG,
					"set SearchDelayTime failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报节目单延迟信息
	 */
	public static void setTVGuideDelayTime(long time) {
		if (mSqmIsWorking) {
			binder.execute(236, 37, g_hanlder,
					String.valueOf(time));
			DmpLog.i(TAG, "setTVGuideDelayTime");
		} else {
			DmpLog.i(TAG,
					"set TVGuideDelayTime failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报vod列表延迟信息
	 */
	public static void setVODListDelayTime(long time) {
		if (mSqmIsWorking) {
			binder.execute(236, 38, g_hanlder,
					String.valueOf(time));
			DmpLog.i(TAG, "setVODListDelayTime");
		} else {
			DmpLog.i(TAG,
					"set VODListDelayTime failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报vod详情延迟信息
	 */
	public static void setVODDetailDelayTime(long time) {
		if (mSqmIsWorking) {
			binder.execute(236, 39, g_hanlder,
					String.valueOf(time));
			DmpLog.i(TAG, "setVODDetailDelayTime");
		} else {
			DmpLog.i(TAG,
					"set VODDetailDelayTime failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报上行带宽信息
	 */
	public static void setUpBandWidthHistogram(int bandWidth) {
		// Bandwidth is sent as given, with no unit conversion, under sub-code 16;
		// setDownBandWidthHistogram uses 17.
		if (mSqmIsWorking) {
			binder.execute(236, 16, g_hanlder,
					String.valueOf(bandWidth));
			DmpLog.i(TAG, "setUpBandWidthHistogram");
		} else {
			DmpLog.i(TAG,
					"set UpBandWidthHistogram failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报下行带宽信息
	 */
	public static void setDownBandWidthHistogram(int bandWidth) {
		if (mSqmIsWorking) {
			binder.execute(236, 17, g_hanlder,
					String.valueOf(bandWidth));
			DmpLog.i(TAG, "setDownBandWidthHistogram");
		} else {
			DmpLog.i(TAG,
					"set DownBandWidthHistogram failed ,because SQM init is failed");
		}
	}

	/*
	 * 上报wifi信号信息
	 */
	public static void setWiFiSignal(double signal) {
		if (mSqmIsWorking) {
			// The double is sent in its String.valueOf form, for example -55.0.
			binder.execute(236, 13, g_hanlder,
					String.valueOf(signal));
			DmpLog.i(TAG, "setWiFiSignal");
		} else {
			DmpLog.i(TAG,
					"set setWiFiSignal failed ,because SQM init is failed");
		}
	}

	/**
	 * 补充EOP-ts信息
	 * 
	 * @param bitrate
	 *            码率
	 * @param number
	 *            分片数
	 * @param delayKey
	 *            0:ChunksReceived<br>
	 *            1:ChunksAborted<br>
	 *            2:ChunkNonavailable<br>
	 *            3:ChunksExpected<br>
	 */
	public static void setDownloadSqmInfo(long bitrate, long number, int delayKey) {
		if (mSqmIsWorking) {
			// Unlike most calls, no handle is passed: the bitrate and the chunk count fill the two
			// string slots, and delayKey picks the chunk kind listed above.
			binder.execute(213, delayKey, String.valueOf(bitrate),
					String.valueOf(number));
			DmpLog.i(TAG, "setDownloadSqmInfo");
		} else {
			DmpLog.i(TAG, "set Sqm Infor failed ,because SQM init is failed");
		}
	}

	/**
	 * 初始化
	 */
	public static void initDownloadSqm() {
		if (mSqmIsWorking) {
			// Sends command 202 with empty arguments and leaves the local counters untouched.
			binder.execute(202, 0, "", "");
		} else {
			DmpLog.i(TAG,
					"initDownloadSqm failed ,because SQM init is failed");
		}
	}

	/**
	 * 记录切台开始时间
	 */
	public static void notifyStartPlay() {
		// A non-zero value marks the next buffer end as the channel-switch load;
		// notifyBufferFinish uses it once and clears it.
		mSwitchChannelTime = System.currentTimeMillis();
	}

	/**
	 * 提供接口用以告知播放器已经进入创建状态
	 */
	public static void notifyCreate() {
		// Plain assignment, not OR, so flags left over from an earlier session are dropped.
		mPlayerState = INIT;
	}

	/**
	 * 提供接口用以告知播放器已经进入播放状态
	 */
	public static void notifyPlay() {
		// Playing again clears SEEKING, so notifyStartBuffer times stalls again.
		mPlayerState |= PLAYING;
		mPlayerState &= ~SEEKING;
	}

	/**
	 * 提供接口用以告知播放器播放出错
	 */
	public static void notifyError() {
		// ERROR stays set even if playback continues; getResult then returns 3 when PLAYING is
		// also set.
		mPlayerState |= ERROR;
	}

	/**
	 * 提供接口用以告知播放器播放完成
	 */
	public static void notifyComplete() {
		mPlayerState |= COMPLETE;
	}

	/**
	 * 提供seek接口用以告知播放器正在seek
	 */
	public static void notifySeek() {
		// While this bit is set, notifyStartBuffer ignores buffering, so buffering caused by a
		// seek is not counted as a stall.
		mPlayerState |= SEEKING;
	}

	/**
	 * 释放时重置播放器状态
	 */
	public static void notifyRelease() {
		// Clears every flag, so getResult returns 0 until new notifications arrive.
		mPlayerState = UN_INIT;
	}

	/*
	 * 通知sqm缓冲开始
	 */
	public static void notifyStartBuffer() {
		// Only the first start of an episode is recorded, and never during a seek.
		if (mBufferTime == 0 && (mPlayerState & SEEKING) == 0) {
			mBufferTime = System.currentTimeMillis();
			DmpLog.i(TAG, "notifyStartBuffer");
		}
	}

	/*
	 * 通知sqm缓冲结束
	 */
	public static void notifyBufferFinish() {
		DmpLog.i(TAG, "notifyBufferFinish");
		// 如果是切台结束的buffer，就不使用
		if (mSwitchChannelTime > 0) {
			// Both timestamps are reset, even when no buffer start was recorded, so nothing from
			// this episode is counted.
			mSwitchChannelTime = 0;
			mBufferTime = 0;
			DmpLog.i(TAG, "notifyBufferFinish switch");
		} else if (mBufferTime > 0) {
			// Duration in ms: a start at 10 000 and an end at 12 500 give 2 500. The totals are
			// updated first, then mBufferTime is cleared so a new episode can start, and then the
			// stall-count check runs.
			long bufferTimeLength = System.currentTimeMillis() - mBufferTime;
			DmpLog.i(TAG, "bufferTimeLength " + bufferTimeLength);
			reportEveryBufferTime(bufferTimeLength);
			mBufferTime = 0;
			reportFrozenPictureEvent(bufferTimeLength);
		}
	}

	/**
	 * 
	 * <p>
	 * 上报kartun事件
	 * </p>
	 * 
	 * @param bufferTimeLong
	 *            : 当前buffer时间
	 */
	private static void reportFrozenPictureEvent(long bufferTimeLong) {
		// 检查sqm状态
		if (!mSqmIsWorking) {
			DmpLog.i(TAG, "reportKartunEvent failed because sqm init failed");
		} else {
			// The threshold comes from the engine in seconds and is compared in ms. With a
			// threshold of 3, a 3 500 ms buffer counts as a stall and a 3 000 ms buffer does not.
			int frozenPicture = (Integer) getParamThroughSQM(SQMGetParam.SQM_FROZEN_PIC_TRIGER);
			DmpLog.i(TAG, "the buffer time long is :" + bufferTimeLong
					+ " ,frozenPicture is :" + frozenPicture);
			if ((bufferTimeLong - frozenPicture * 1000L) > 0) {
				mStallingCountCycle++;
				mStallingCount++;
			}
		}
	}

	/**
	 * 上报每一次的bufferTime
	 * 
	 * @param bufferTime
	 */
	private static void reportEveryBufferTime(long bufferTime) {
		// Both totals are int fields, so the compound assignment narrows the long argument. They
		// grow even when the engine is not working.
		mStallingDurationCycle += bufferTime;
		mStallingDuration += bufferTime;
		DmpLog.i(TAG, "mStallingDurationCycle==" + mStallingDurationCycle
				+ ";  mStallingDuration==" + mStallingDuration);
		if (mSqmIsWorking && bufferTime > 0) {
			int calBufferTime;
			// The engine gets whole seconds rounded down, with a floor of 1: 2 500 ms sends 2 and
			// 800 ms sends 1.
			if (bufferTime > 1000) {
				calBufferTime = (int) (bufferTime / 1000);
			} else {
				calBufferTime = 1;
			}
			binder.execute(209, 8, g_hanlder,
					String.valueOf(calBufferTime));
			DmpLog.i(TAG, "reportEveryBufferTime");
		} else {
			DmpLog.i(TAG,
					"report bufferTime failed reportEveryBufferTime");
		}
	}

	/**
	 * 上报切换台时长
	 * 
	 * @param time
	 */
	public static void reportSwitchStreamTime(long time) {
		// Durations of zero or less are not sent.
		if (mSqmIsWorking && time > 0) {
			DmpLog.i(TAG, "report switch channel time length is :" + time);
			binder.execute(212, 9, g_hanlder,
					String.valueOf(time));
			DmpLog.i(TAG, "reportSwitchStreamTime");
		} else {
			DmpLog.i(TAG,
					"The sqm dont working,because sqm init failed or loaded epp failed ");
		}
	}

	/**
	 * 上报vmos信息
	 * 
	 * @param info
	 */
	public static void reportVmosInfo(String info) {
		// Sent without checking mSqmIsWorking, unlike the other reports.
		binder.execute(216, 26, g_hanlder, info);
		DmpLog.i(TAG, "reportVmosInfo");
	}

	/**
	 * 注册上报
	 * 
	 * @param data
	 * @return 上报结果，失败返回-1
	 */
	public static int registerReport(String data) {
		int ret;
		// The report methods share one pattern: command 205 with a sub-code (0 here, 1 to 6 in
		// sqmReport through sqmAlarmClear), the engine reply parsed as an int, and -1 returned
		// with no engine call when the data is empty or the engine is not ready.
		if (!TextUtils.isEmpty(data) && mSqmIsWorking) {
			DmpLog.i(TAG, "register report log befo");
			String result = binder.execute(205, 0, g_hanlder, data);
			DmpLog.i(TAG, "registersqmReport");
			ret = Integer.parseInt(result);
		} else {
			DmpLog.i(TAG, "report Log data  failed");
			ret = -1;
		}
		return ret;
	}

	/**
	 * 上报日志
	 * 
	 * @param data
	 * @return 上报结果，失败返回-1
	 */
	public static int sqmReport(String data) {
		int ret;
		if (!TextUtils.isEmpty(data) && mSqmIsWorking) {
			DmpLog.i(TAG, "report error log befo");
			String result = binder.execute(205, 1, g_hanlder, data);
			DmpLog.i(TAG, "sqmReport");
			ret = Integer.parseInt(result);
		} else {
			DmpLog.i(TAG, "report Log data  failed");
			ret = -1;
		}
		return ret;
	}

	/**
	 * 上报错误
	 * 
	 * @param data
	 * @return 上报结果，失败返回-1
	 */
	public static int sqmErrorReport(String data) {
		int ret;
		if (!TextUtils.isEmpty(data) && mSqmIsWorking) {
			String result = binder.execute(205, 2, g_hanlder, data);
			DmpLog.i(TAG, "sqmErrorReport");
			ret = Integer.parseInt(result);
		} else {
			DmpLog.i(TAG, "report error data  failed");
			ret = -1;
		}
		return ret;
	}

	/**
	 * 上报崩溃信息
	 * 
	 * @param data
	 * @return 上报结果，失败返回-1
	 */
	public static int sqmCrashReport(String data) {
		int ret;
		if (!TextUtils.isEmpty(data) && mSqmIsWorking) {
			String result = binder.execute(205, 3, g_hanlder, data);
			DmpLog.i(TAG, "sqmCrashReport");
			ret = Integer.parseInt(result);
		} else {
			DmpLog.i(TAG, "report error data  failed ");
			ret = -1;
		}
		return ret;
	}

	/**
	 * 上报实时数据
	 * 
	 * @param data
	 * @return 上报结果，失败返回-1
	 */
	public static int sqmRealtimeReport(String data) {
		int ret;
		if (!TextUtils.isEmpty(data) && mSqmIsWorking) {
			DmpLog.i(TAG, "report realtime data befo");
			String result = binder.execute(205, 4, g_hanlder, data);
			DmpLog.i(TAG, "sqmRealtimeReport");
			ret = Integer.parseInt(result);
		} else {
			DmpLog.i(TAG, "report realtime data failed");
			ret = -1;
		}
		return ret;
	}

	/**
	 * 上报告警
	 * 
	 * @param data
	 * @return 上报结果，失败返回-1
	 */
	public static int sqmAlarmReport(String data) {
		int ret;
		if (!TextUtils.isEmpty(data) && mSqmIsWorking) {
			DmpLog.i(TAG, "report alarm data befo");
			String result = binder.execute(205, 5, g_hanlder, data);
			DmpLog.i(TAG, "sqmAlarmReport");
			ret = Integer.parseInt(result);
		} else {
			DmpLog.i(TAG, "report alarm data failed");
			ret = -1;
		}
		return ret;
	}

	/**
	 * 清除告警
	 * 
	 * @param data
	 * @return 上报结果，失败返回-1
	 */
	public static int sqmAlarmClear(String data) {
		int ret;
		if (!TextUtils.isEmpty(data) && mSqmIsWorking) {
			String result = binder.execute(205, 6, g_hanlder, data);
			DmpLog.i(TAG, "sqmAlarmReportClear");
			ret = Integer.parseInt(result);
		} else {
			DmpLog.i(TAG, "alarm report clear failed");
			ret = -1;
		}
		return ret;
	}

	/**
	 * 上报sqm参数
	 * 
	 * @param data
	 * @return 总是返回-1
	 */
	public static int reportSqmParam(String data) {
		// Sends even empty data under sub-code 9 and ignores the engine reply.
		if (mSqmIsWorking) {
			binder.execute(205, 9, g_hanlder, data);
			DmpLog.i(TAG, "reportSqmParam");
		} else {
			DmpLog.i(TAG, "reportSqmParam failed ,because SQM init is failed");
		}
		return -1;
	}

	/**
	 * 
	 * 上报playingtimelong bitrate bufferingtimelong<br>
	 * 
	 */
	public static void notifyPlayStatus(int bitrate, int playTimeSec,
			int bufferingTimeMs) {
		// The bitrate is divided by 1000 with integer division before it is logged and sent, so 2
		// 500 000 becomes 2 500.
		DmpLog.i(TAG, "playing bitrate is :" + bitrate / 1000 + ",playTimeSec"
				+ " is:" + playTimeSec + ",bufferingTimeMs" + " is:"
				+ bufferingTimeMs);

		reportBitrateAndBufferTime(bitrate / 1000, bufferingTimeMs);
		reportBitrateAndPlayTime(bitrate / 1000, playTimeSec);

	}

	/**
	 * <p>
	 * 上报码率和缓冲时长
	 * </p>
	 * 
	 * @param bitrate
	 * @param bufferTime
	 */
	private static void reportBitrateAndBufferTime(int bitrate, int bufferTime) {
		if (mSqmIsWorking) {
			// The buffering time goes in the first string slot, and no handle is passed.
			binder.execute(214, bitrate, String.valueOf(bufferTime),
					"");
			DmpLog.i(TAG, "reportBitrateAndBufferTime");
		}
	}

	/**
	 * <p>
	 * 上报码率和播放时长
	 * </p>
	 * 
	 * @param bitrate
	 * @param playTime
	 */
	private static void reportBitrateAndPlayTime(int bitrate, int playTime) {
		if (mSqmIsWorking) {
			// Sub-code 15 carries the bitrate and play time joined by a comma, for example
			// "2500,30".
			binder.execute(215,
					15,
					g_hanlder,
					String.valueOf(bitrate) + ","
							+ String.valueOf(playTime));
		}
	}

	/**
	 * 将Json数据传递给SQM
	 * 
	 * @param data
	 * @param key
	 * @param deliveryFlag
	 *            区别下载成功和下载失败数据
	 */
	private static void setDownloadSqmWithJson(String data, String key,
			int deliveryFlag) {
		if (TextUtils.isEmpty(data)) {
			DmpLog.i(TAG, "EOP sqm param is null");
		} else {
			try {
				DmpLog.i(TAG, "will parse json data is:" + data);
				JSONObject downloadInfo;
				// Each member of the object, or of its member named key, is read as a bitrate name
				// mapped to a count. For example {"2000":"5"} sends bitrate 2000 with count 5
				// under deliveryFlag. Only JSONException is caught, so a non-numeric name or value
				// throws NumberFormatException to the caller.
				if (TextUtils.isEmpty(key)) {
					downloadInfo = new JSONObject(data);
				} else {
					downloadInfo = (JSONObject) new JSONObject(data).get(key);
				}
				Iterator<String> speedHistrogramIterator = downloadInfo.keys();
				while (speedHistrogramIterator.hasNext()) {
					DmpLog.i(TAG, "eop ts value is:" + data);
					String bitrate = speedHistrogramIterator.next();
					DmpLog.i(TAG, "eop ts key is:" + bitrate);
					String val = downloadInfo.getString(bitrate);
					long number = Long.parseLong(val);
					long bitrateLong = Long.parseLong(bitrate);
					binder.execute(213, deliveryFlag, String.valueOf(bitrateLong),
							String.valueOf(number));
					DmpLog.i(TAG, "set eop ts info is:" + "bitrate:" + bitrateLong
							+ ";number" + number + ";state:" + deliveryFlag);
				}
			} catch (JSONException e) {
				DmpLog.i(TAG, "parse eop ts histrogram failed,because is:"
						+ e.toString());
			}
		}
	}

	/**
	 * 解析EOP_TS信息并且将该信息加上SQMTs信息
	 * 
	 * @param eopInfo
	 * @return 整体Json对象
	 */
	private static String parseAndJointEopSqm(String eopInfo) {
		if (TextUtils.isEmpty(eopInfo)) {
			return null;
		} else {
			String returnString = null;
			try {
				JSONObject object = new JSONObject(eopInfo);
				JSONObject downloadPlay = object.getJSONObject("DownloadPlay");
				// Keeps the raw text from the character before "DownloadAborted" (in JSON text,
				// that key's opening quote) up to the end, minus the last two characters of the
				// input, so it can be placed inside the braces built below.
				String otherTSData = eopInfo.substring(
						eopInfo.indexOf("DownloadAborted") - 1,
						eopInfo.length() - 2);
				DmpLog.i(TAG, "get chilen String is:" + otherTSData);
				// The flags follow the list in setDownloadSqmInfo: 2 nonavailable, 1 aborted, 3
				// expected, 0 received. These sends must come before the histogram reads below.
				setDownloadSqmWithJson(downloadPlay.getString("ChunkNonavailable"),
						null, 2);
				setDownloadSqmWithJson(downloadPlay.getString("ChunksAborted"),
						null, 1);
				setDownloadSqmWithJson(downloadPlay.getString("ChunksExpected"),
						null, 3);
				setDownloadSqmWithJson(downloadPlay.getString("ChunksReceived"),
						null, 0);

				// Cast to String because these keys go through the string branch of
				// getParamThroughSQM.
				String chunksReceived = (String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_RECEIVED_HISTOGRAM);
				String chunkNonavailable = (String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_NONE_AVAILABLE_HISTOGRAM);
				String chunksAborted = (String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_ABORTED_HISTOGRAM);
				String chunksExpected = (String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_EXPECTED_HISTOGRAM);

				// Each histogram is embedded as a quoted JSON string value after the kept raw
				// members.
				returnString = "{" + otherTSData + ",\"ChunkNonavailable\":\""
						+ chunkNonavailable + "\",\"ChunksAborted\":\"" + chunksAborted
						+ "\",\"ChunksExpected\":\"" + chunksExpected
						+ "\",\"ChunksReceived\":\"" + chunksReceived + "\"}";

				DmpLog.i(TAG, "Joint eop sqm data is:" + returnString);
			} catch (JSONException e) {
				DmpLog.i(
						TAG,
						"parse json data failed ,because :"
								+ e.toString());
			}
			// Null when the input is not valid JSON or lacks DownloadPlay or any of its four
			// members, because each missing member makes a getter throw JSONException.
			return returnString;

		}
	}

	/**
	 * 通过接口返回从agm获取的数据
	 * 
	 * @param key
	 * @return value
	 */
	public static Object getAgmThroughSQM(SQMGetParam key) {
		// Reads counters with no handle and no mSqmIsWorking check. Keys no case handles return
		// -2, and the numeric keys throw if the reply is not a number.
		Object ret = -2;
		switch (key) {
		case AGM_PLAYLIST_CONTENT:
			ret = binder.execute(219, 0, "", "");
			break;
		case AGM_FRIST_TS_URI:
			ret = binder.execute(220, 0, "", "");
			break;
		case AGM_REQUEST_TS_ALL_NUMBER:
			ret = Integer.parseInt(binder.execute(221, 0, "",
					""));
			break;
		case AGM_RECEIVED_TS_NUMBER:
			ret = Integer.parseInt(binder.execute(222, 0, "",
					""));
			break;
		case AGM_HTTP_REQUEST_FAILED_NUMBER:
			ret = Integer.parseInt(binder.execute(223, 0, "",
					""));
			break;
		case AGM_RECEIVED_BYTE_NUMBER:
			// The byte count is parsed as a long; the other counts are parsed as ints.
			ret = Long.parseLong(binder.execute(224, 0, "",
					""));
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 给加速器返回一个心跳内的所有卡顿次数
	 * 
	 * @return value
	 */
	private static int getStallingCountCycle() {
		// Read-and-reset: each read returns only the stalls counted since the previous read.
		int ret = mStallingCountCycle;
		mStallingCountCycle = 0;
		return ret;
	}

	/**
	 * 给加速器返回所有卡顿次数
	 * 
	 * @return
	 */
	private static int getStallingCount() {
		int ret = mStallingCount;
		mStallingCount = 0;
		return ret;
	}

	/**
	 * 给加速器返回从上一次播放到当前播放之间的重定向次数
	 * 
	 * @return value
	 */
	private static int getRedirectTimes() {
		// The engine count read here is added to the stored total and also added to
		// mRedirectTimesCycle, so the per-heartbeat getter still reports it. Example: stored 2 and
		// read 3 returns 5; the stored total becomes 0 and the cycle total grows by 3.
		int readTime = Integer.parseInt(binder.execute(225, 0, "",
				""));
		int viewReadTime = mRedirectTimes + readTime;
		DmpLog.i(TAG, "mRedirectTimes ==" + mRedirectTimes + ";once=="
				+ readTime);
		mRedirectTimes = 0;
		mRedirectTimesCycle = readTime + mRedirectTimesCycle;
		return viewReadTime;
	}

	/**
	 * 给加速器返回一个心跳内的重定向次数
	 * 
	 * @return value
	 */
	private static int getRedirectTimesCycle() {
		// 获取一个心跳内的重定向次数
		int readTime = Integer.parseInt(binder.execute(225, 0, "",
				""));
		// Mirror of getRedirectTimes, except that the fresh read is added to the since-buffer
		// total only while isPlayFinish is false.
		int viewReadTime = mRedirectTimesCycle + readTime;
		DmpLog.i(TAG, "mRedirectTimesCycle ==" + mRedirectTimesCycle
				+ ";once==" + readTime);
		// 没有播放完的时候才加上此次读取的重定向次数
		if (!isPlayFinish) {
			mRedirectTimes = readTime + mRedirectTimes;
		}
		mRedirectTimesCycle = 0;
		return viewReadTime;
	}

	// 已播放时间
	private static int getPlayDuration() {
		// Play time is the sum of the comma-separated entries of the view histogram.
		return sumArray(sViewHistogram.getHistogram(isPlayFinish, false));
	}

	// 已播放时间
	private static int getPlayDurationCycle() {
		return sumArray(sViewHistogram.getHistogram(isPlayFinish, true));
	}

	/**
	 * 历史累加求合
	 * 
	 * @return
	 */
	private static int sumArray(String src) {
		// Null or empty input gives 0, and "3,4,5" gives 12. A blank or non-numeric entry throws
		// NumberFormatException.
		int ret = 0;
		if (!TextUtils.isEmpty(src)) {
			String[] array = src.split(",");
			for (String item : array) {
				ret += Integer.parseInt(item);
			}
		}
		return ret;
	}

	/**
	 * 给加速器返回一个缓冲周期内的码率切换为低码率的次数
	 * 
	 * @return
	 */
	private static int getProfileSwitchDown() {
		// Same scheme as the redirect getters, using sub-code 21 of command 234 for switches down;
		// the up-switch getters use 22.
		String result = binder.execute(234, 21,
				g_hanlder, String.valueOf(0));
		int ret = mProfileSwitchDown + Integer.parseInt(result);
		mProfileSwitchDownCycle += Integer.parseInt(result);
		DmpLog.i(TAG, "mProfileSwitchDown ==" + mProfileSwitchDown
				+ ";once==" + result);
		mProfileSwitchDown = 0;
		return ret;
	}

	/**
	 * 给加速器返回一个心跳周期内码率切换为低码率次数
	 * 
	 * @return
	 */
	private static int getProfileSwitchDownCycle() {
		String ret = binder.execute(234, 21, g_hanlder,
				String.valueOf(0));
		DmpLog.i(TAG, "getProfileSwitchDownCycle  ;return ==" + ret);
		int result = mProfileSwitchDownCycle + Integer.parseInt(ret);
		// The fresh count is added to the since-buffer total only while playback is not finished.
		if (!isPlayFinish) {

			mProfileSwitchDown += Integer.parseInt(ret);
		}
		mProfileSwitchDownCycle = 0;
		return result;
	}

	/**
	 * 给加速器返回一个缓冲周期内的码率切换为高码率的次数
	 * 
	 * @return
	 */
	private static int getProfileSwitchUp() {
		String result = binder.execute(234, 22,
				g_hanlder, String.valueOf(0));
		int ret = mProfileSwitchUp + Integer.parseInt(result);
		DmpLog.i(TAG, "mProfileSwitchUp ==" + mProfileSwitchUp + ";once=="
				+ result);
		mProfileSwitchUpCycle += Integer.parseInt(result);
		mProfileSwitchUp = 0;
		return ret;
	}

	/**
	 * 给加速器返回一个心跳周期内码率切换为高码率次数
	 * 
	 * @return
	 */
	private static int getProfileSwitchUpCycle() {
		String ret = binder.execute(234, 22, g_hanlder,
				String.valueOf(0));
		int result = mProfileSwitchUpCycle + Integer.parseInt(ret);
		DmpLog.i(TAG, "mProfileSwitchUpCycle ==" + mProfileSwitchUpCycle
				+ ";once==" + ret);
		if (!isPlayFinish) {
			mProfileSwitchUp += Integer.parseInt(ret);
		}
		mProfileSwitchUpCycle = 0;
		return result;
	}

	/**
	 * 给加速器返回从缓冲结束到缓冲中点之间的所有tsSize与所有tsTime的算数平均值
	 * 
	 * @return
	 */
	private static int getDownloadSpeedAVG() {
		int ret;
		// With no samples, the sum is returned and nothing is reset. Otherwise it returns the
		// integer average, so 300 over 3 samples gives 100, and both fields restart at 0.
		if (mDownloadNumber == 0) {
			ret = mDownloadSpeed;
		} else {
			ret = (mDownloadSpeed / mDownloadNumber);
			DmpLog.i(TAG, "mDownloadSpeed==" + mDownloadSpeed
					+ ";  mDownloadNumber===" + mDownloadNumber);
			mDownloadSpeed = 0;
			mDownloadNumber = 0;
		}
		return ret;
	}

	/**
	 * 给加速器返回一个心跳内所有tsSize与所有tsTime的算数平均值
	 * 
	 * @return
	 */
	private static int getDownloadSpeedCycleAVG() {
		int ret;
		DmpLog.i(TAG, "mDownloadNumberCycle==" + mDownloadNumberCycle
				+ ";  mDownloadNumberCycle===" + mDownloadNumberCycle);
		// Same rule applied to the per-heartbeat fields.
		if (mDownloadNumberCycle == 0) {
			ret = mDownloadSpeedCycle;
		} else {
			ret = (mDownloadSpeedCycle / mDownloadNumberCycle);
			mDownloadSpeedCycle = 0;
			mDownloadNumberCycle = 0;
		}
		return ret;
	}

	/**
	 * 给加速器返回从缓冲结束到缓冲中点之间的所有卡顿总时间
	 * 
	 * @return
	 */
	private static int getmStallingDuration() {
		// Read-and-reset, like the stall counters.
		int ret = mStallingDuration;
		mStallingDuration = 0;
		return ret;
	}

	/**
	 * 给加速器返回一个心跳内所有卡顿总时间
	 * 
	 * @return
	 */
	private static int getmStallingDurationCycle() {
		int ret = mStallingDurationCycle;
		mStallingDurationCycle = 0;
		return ret;
	}

	/**
	 * Each downloaded segment adds tsSize/1000 to both sums (integer division, so 2 500 becomes
	 * 2), counts one sample in each, and sends the same value under sub-code 14 of command 210.
	 * Nothing is recorded while the engine is not working.
	 */
	public static void updataDownloadSpeed(int tsSize) {
		if (mSqmIsWorking) {
			mDownloadSpeedCycle += (tsSize / 1000);
			mDownloadSpeed += (tsSize / 1000);
			mDownloadNumberCycle++;
			mDownloadNumber++;
			DmpLog.i(TAG, "mDownloadSpeedCycle==" + mDownloadSpeedCycle
					+ ";  mDownloadNumberCycle===" + mDownloadNumberCycle
					+ "; mDownloadSpeed==" + mDownloadSpeed
					+ ";  mDownloadNumber==" + mDownloadNumber);
			binder.execute(
					210,
					14,
					g_hanlder, String.valueOf(tsSize / 1000));
		}
	}

	/**
	 * Each call takes one sample from the engine and adds it to both running sums, then returns
	 * and resets only the requested one; the other keeps the sample for its next read. A null or
	 * "0.0" reply adds nothing. Example: cycle total 7.0 over 2 samples plus a sample of 4.0 gives
	 * 11.0 over 3, which returns about 3.67.
	 */
	private static double getMosAvg(boolean isCycle) {
		String val = binder.execute(235, 26, g_hanlder,
				String.valueOf(0));

		DmpLog.i(TAG, "getMosAvg isCycle:" + isCycle + " value:" + val);

		if (val != null && !val.equals("0.0")) {

			Double sample = Double.parseDouble(val);

			Double sum = mosAverage.a + sample;
			Integer count = mosAverage.b + 1;

			mosAverage = new Pair<Double, Integer>(sum, count);

			sum = mosAverageCycle.a + sample;
			count = mosAverageCycle.b + 1;

			mosAverageCycle = new Pair<Double, Integer>(sum, count);
		}

		double ret = 0.0;

		if (isCycle) {
			// With no samples, 0.0 is returned instead of dividing by a zero count.
			if (mosAverageCycle.b > 0) {
				ret = mosAverageCycle.a / mosAverageCycle.b;
			}

			mosAverageCycle = new Pair<Double, Integer>(0.0, 0);
		} else {
			if (mosAverage.b > 0) {
				ret = mosAverage.a / mosAverage.b;
			}

			mosAverage = new Pair<Double, Integer>(0.0, 0);
		}

		DmpLog.i(TAG, "getMosAvg isCycle:" + isCycle + " ret:" + ret);

		return ret;
	}
	
	private static int getResult()
	{
		  // 0:初始化 1:播放中 2:出错 3:播放后出错 4:播放完成
		   int ret;
		   DmpLog.i(TAG, "mIsRelease====="+mPlayerState );
		   // Flags are checked in order of priority: COMPLETE comes before ERROR, and ERROR gives
		   // 3 if PLAYING has been set since notifyCreate and 2 otherwise. Example: state 7
		   // (INIT|PLAYING|ERROR) returns 3, and state 3 (INIT|PLAYING) returns 1.
		   if((mPlayerState&COMPLETE) != 0)
		   {
		     ret = 4;
		   }
		   else if ((mPlayerState&ERROR) != 0)
		   {
		     if((mPlayerState&PLAYING) != 0)
		     {
		      ret = 3;
		     }
		     else
		     {
		      ret = 2;
		     }
		   }
		   else if ((mPlayerState&PLAYING) != 0)
		   {
		     ret = 1;
		   }
		   else
		   {
		     ret = 0;
		   }

		   DmpLog.i(TAG, " getResult value is:" + ret + " status:" + mPlayerState);

		   return ret;
	}

	/**
	 * 注册UvMos服务
	 * @param info 
	 * @return
	 */
	public static long registerUvMos(String info) {
		
		// The reply is parsed as a long; a non-numeric reply throws NumberFormatException.
		String retString = binder.execute(228, 0, info, "");
		
		DmpLog.i(TAG, "media_info_jstr ==" + info + " retString:" + retString);
		
		return Long.parseLong(retString);
	}
	
	public static void unregisterUvMos(long info) {
		
		// The value is sent back as decimal text, and the reply is only logged.
		String retString = binder.execute(229, 0, String.valueOf(info), "");
		
		DmpLog.i(TAG, "uvmos_service ==" + info + " retString:" + retString);
	}
	
	
	/**
	 * 获取网络质量
	 * @param id
	 * @param level
	 * @return network quality
	 */
	public static String calcSegment(long id, String level) {
		
		// Passes the id as decimal text and the level unchanged, then returns the engine's string
		// reply as it is.
		String retString = binder.execute(230, 0, Long.toString(id), level);
		
		DmpLog.i(TAG, "uvmos_result:" + retString);
		
		return retString;
	}
	
	
	/**
	 * 获取网络质量
	 * @param mediaInfo 
	 * @param statisticsInfo 
	 * @return
	 */
	public static String calcNetworkPlan(String mediaInfo,String statisticsInfo) {
		
		// Both strings are passed through unchanged, with no handle and no readiness check.
		String retString = binder.execute(231, 0, mediaInfo, statisticsInfo);
		
		DmpLog.i(TAG, "media_info_jstr ==" + mediaInfo 
				+"uvmos_statistics_info_jstr ==" + statisticsInfo + " uvmos_result:" + retString);
		
		return retString;
	}
	
	/**
	 * Reset Stun
	 * 
	 */
	public static void resetStun(){
		// Sent without checking mSqmIsWorking; after sqmRelease or sqmClear the handle argument is
		// null.
		binder.execute(237, 0, g_hanlder, "");
		DmpLog.i(TAG, "resetStun");
	}
	
	public static String getQualityHistogram(boolean isCycle) {
        // Requires sqmInit to have run first. isCycle=true picks the per-heartbeat figures, as in
        // getParamThroughSQM.
        return sQualityHistogram.getHistogram(isPlayFinish, isCycle);
    }

	public static String getViewHistogram(boolean isCycle) {
	    return sViewHistogram.getHistogram(isPlayFinish, isCycle);
	}

	public static String getInteractionHistogram(boolean isCycle) {
	        return sInteractionHistogram.getHistogram(isPlayFinish, isCycle);
	}
	
	/**
	 * Holder for sqmInit's input; sqmInit reads the server URL, user name, password and init data
	 * from it.
	 */
	public static class SQMInitParam {
		/* 服务器地址 */
		private String serverUrl;

		/* 用户名 */
		private String userName;

		/* 用户密码 */
		private String password;

		/* 是否采用https方式 */
		private boolean useHttps;

		/* 是否采用digest认证 */
		private boolean useDigestAuthenticate;

		/* 是否采用证书校验 */
		private boolean useHttpsCert;

		/* 证书文件 */
		private String caFile;
		
		/* 初始化数据 */
		private String initData;

		public String getInitData() {
			return initData;
		}

		public void setInitData(String initData) {
			this.initData = initData;
		}

		public String getServerUrl() {
			return serverUrl;
		}

		public void setServerUrl(String serverUrl) {
			this.serverUrl = serverUrl;
		}

		public String getCaFile() {
			return caFile;
		}

		public void setCaFile(String caFile) {
			this.caFile = caFile;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public boolean isUseHttps() {
			return useHttps;
		}

		public void setUseHttps(boolean useHttps) {
			this.useHttps = useHttps;
		}

		public boolean isUseHttpsCert() {
			return useHttpsCert;
		}

		public void setUseHttpsCert(boolean useHttpsCert) {
			this.useHttpsCert = useHttpsCert;
		}

		public boolean isUseDigestAuthenticate() {
			return useDigestAuthenticate;
		}

		public void setUseDigestAuthenticate(boolean useDigestAuthenticate) {
			this.useDigestAuthenticate = useDigestAuthenticate;
		}

	}

	/**
	 * Called at most once per poll, on the polling thread, with the 1 or 2 that ended the poll.
	 */
	public interface OnInitStateCallBack {
		void initCallBack(int state);
	}

	/**
	 * Keeps the polling loop running; getInitState sets it, and sqmRelease and sqmClear clear it.
	 */
	private static boolean needQuery = false;

	/**
	 * Set when the poll sees 1 or 2; sqmRelease sends the engine release command only when it is
	 * true.
	 */
	private static boolean hasInited = false;
}
