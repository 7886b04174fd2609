/*
 * Plays TV like its parent, but every play call schedules a Timer that closes the activity 30
 * seconds later.
 */
package com.huawei.pad.elife.player.activity;

import java.util.Timer;
import java.util.TimerTask;

public class PreviewPlayerActivity extends TvPlayerActivity {
	private final int PREVIEW_TIME = 30 * 1000;
	
	@Override
	void play() {
		super.play();
		stopPreview();
	}

	private void stopPreview(){
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				finish();
			}
		}, PREVIEW_TIME);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
	
}
