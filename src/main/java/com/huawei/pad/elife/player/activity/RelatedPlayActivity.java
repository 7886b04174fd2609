/*
 * Shows a screen after playback that lists related titles in a grid and offers a replay button,
 * with no video of its own. display flags the related mode, takes the RelatedMemProxy, hides the
 * surface and control bar, and builds the grid and button. The proxy fills the grid through the
 * adapter it is given. A tap asks playerCtrl to play the chosen title and closes the screen 1500
 * ms later. Replay asks playerCtrl to replay the last VOD and closes at once. release frees the
 * proxy's images.
 */
package com.huawei.pad.elife.player.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.components.PlayerControlBar;
import com.huawei.pad.elife.player.activity.components.PlayerSurface;
import com.huawei.pad.elife.player.activity.components.PlayerTitle;
import com.huawei.pad.elife.player.adapter.RelatedVodAdapter;
import com.huawei.pad.elife.player.proxy.RelatedMemProxy;
import com.huawei.uicommon.elife.util.BitmapUtil;

import java.util.ArrayList;

public class RelatedPlayActivity extends MediaPlayerActivity implements View.OnClickListener {
	private static final String TAG = RelatedPlayActivity.class.getName();
	// 本页所需的Proxy
	RelatedMemProxy mediaProxy = null;

	// 推荐
	private RelativeLayout relativeRecommend;
	private RelatedVodAdapter imageAdapter;
	private TextView titleTextView = null;
	private TextView nodataTextView = null;

	private ArrayList<Vod> relatedVodlist = null;

	private RelativeLayout replayLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// display depends on the components that initViews creates during super.onCreate.
		display();
	}

	// 初始化视图
	@Override
	protected void initViews() {
		// Creates fresh components bound to this activity; display then hides the surface and
		// control bar.
		mplayerTitle = new PlayerTitle(this);
		mSurface = new PlayerSurface(this);
		mplayerCtrlBar = new PlayerControlBar(this);
	}

	@Override
	public void display() {
		// This stays true while the screen is shown; onClick clears it before replaying.
		isRelate = true;
		// 获取proxy
		mediaProxy = ((RelatedMemProxy) memMediaInfo);

		mSurface.hide();
		mplayerCtrlBar.hide();
		// 显示相关节目
		initRelatedGallery();
		showReplayButton();
	}

	// 初始化相关节目的gallery
	private void initRelatedGallery() {
		titleTextView = (TextView) findViewById(R.id.related_txt);
		titleTextView.setText(R.string.search_recommend_text);
		nodataTextView = (TextView) findViewById(R.id.nodata);

		// The same list backs the adapter and the item-click lookup, so a grid position indexes it
		// directly.
		relatedVodlist = mediaProxy.getRelatedVodList();

		imageAdapter = new RelatedVodAdapter(this, relatedVodlist);
		mediaProxy.setAdapterInstance(imageAdapter);
		// The proxy fills the grid when the related titles arrive; a tap plays one.
		GridView relatedGrid = (GridView) findViewById(R.id.related_grid);
		relatedGrid.setOnItemClickListener(galleryItemClick);
		mediaProxy.setRelatedLayout(relatedGrid, nodataTextView);
	}

	private void showReplayButton() {
		relativeRecommend = (RelativeLayout) findViewById(R.id.movie_replay);
		relativeRecommend.setVisibility(View.VISIBLE);

		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.detail_bg);
		BitmapUtil.toRoundCorner(b, 10);

		Button rebuttonReplay = (Button) findViewById(R.id.btn_replay);
		rebuttonReplay.setOnClickListener(this);
	}

	// 点击重播按钮
	@Override
	public void onClick(View arg0) {
		// The flag is cleared before replay so that the replayed VOD does not run in related mode.
		isRelate = false;
		playerCtrl.replayLastVod();
		finish();
	}

	/**
	 * Both control overrides are empty, so these calls never show or hide player controls on this
	 * screen.
	 */
	@Override
	public void showPlayerCtrl() {

	}

	@Override
	public void hidePlayerCtrl() {

	}

	// 点击gallery后的播放方式
	private AdapterView.OnItemClickListener galleryItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position comes from the grid, which the adapter builds over relatedVodlist.
			playerCtrl.playRecommednVod(relatedVodlist.get(position));

			// Closes 1500 ms after starting the recommended VOD, without holding up the UI thread.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
					// A zero transition removes the exit animation after finish.
					RelatedPlayActivity.this.overridePendingTransition(0, 0);
				}
			}, 1500);
		}

	};

	@Override
	public void endPlay() {
		// 推荐界面不需要播放
	}

	public void release() {
		// 释放图片内存
		mediaProxy.releaseImg();
	}

	@Override
	public void setDefaultVoice() {
		// 推荐界面不需要音量设置
	}

	@Override
	protected void pause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If the screen is locked, isReturn is true and the session check below is skipped.
		KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		boolean isReturn = km.inKeyguardRestrictedInputMode();

		Logger.d(TAG, "MediaPlayer->VodPlayer->onResume->" + isReturn);
		// 不在键盘锁定模式下且Session不可发送超时
		if (!isReturn && !MyApplication.getContext().isCanSendSessionTimeout()) {
			Logger.d(TAG, "MediaPlayer->VodPlayer->onResume->has session time out,do not resume player");
		}
	}

	@Override
	protected void resumePlay() {
	}

}
