/*
 * Draws a nine-row lyric window from LRCUtil's shared currentLRC array, with slot 2 drawn as the
 * current line. The constructor starts a thread that wakes every 100 ms and, while the player
 * reports playing, passes the playback second to getLRCByTime. From the current line's start and
 * end times it then derives the vertical scroll offsetY and currentPercent, and posts a redraw.
 * onLayout records the view size and line height once. startOne supplies the player the thread
 * polls, and setThreadNull ends the loop.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.android.multiscreen.dlna.sdk.player.AudioPlayerService;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

public class LyricView extends View {

	private static final String TAG = "LyricView";
	private final Paint paint = new Paint();

	private final Rect rect = new Rect();
	private String[] lyrics = null;
	private int height = 0;
	private int width = 0;
	private int currentY = 0;
	private int currentX = 0;
	private int offsetY = 0;
	private int offsetX = 0;
	private int spaceTime = 0;
	private boolean isRunning = false;
	private boolean isRolling = true;
	private long startTime = -1;
	private int currentPercent = 0;
	private int space = 0;
	private int strHeight = 0;

	private boolean isEnd = false;

	private boolean lrcEnd = false;
	private boolean isPlaying;
	private boolean isSeekBegin;
	private int showColoum = 5;
	private boolean isMoveWordByWord = true;
	private AudioPlayerService mp;

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(26);
		paint.setFakeBoldText(false);
		// Holds the same array LRCUtil refills, so new lyrics appear without being assigned again.
		lyrics = LRCUtil.getInstance().getCurrentLRC();
		isRunning = true;
		// The thread starts before a player exists; isPlaying sleeps 500 ms per pass until
		// startOne sets mp.
		new Thread(lyricRefreshThread).start();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (lyrics == null)
			return;

		paint.setAntiAlias(true);
		rect.left = showColoum;
		rect.right = width + 0;
		rect.top = 0;
		rect.bottom = height + 0;
		canvas.clipRect(rect);

		// 保存canvas原始状态
		canvas.save();
		// 画之前的歌词，需要根据之前的歌词均分画每行
		drawNormalLrc(0, canvas, 100);
		// 画之前的歌词
		drawNormalLrc(1, canvas, 255);
		// Slot 2 is where getLRCByPos places the line at pos, so it is the one highlighted.
		drawCurrentLrc(2, canvas, currentPercent);
		// 画之后的歌词
		drawNormalLrc(3, canvas, 255);
		// 画之后的歌词
		drawNormalLrc(4, canvas, 255);
		// 画(需要根据之后的歌词均分画之后的五行歌词)
		drawNormalLrc(5, canvas, 255);
		drawNormalLrc(6, canvas, 255);
		drawNormalLrc(7, canvas, 100);
		// 画之后的歌词后面留白
		drawNormalLrc(8, canvas, 50);

		// 恢复canvas状态
		canvas.restore();
	}

	/**
	 * 画普通歌词
	 * 
	 * @param position
	 * @param canvas
	 * @param transparent
	 */
	private void drawNormalLrc(int position, Canvas canvas, int transparent) {
		if (lyrics == null)
			return;
		if (position < 0 || position >= lyrics.length)
			return;
		if (lyrics[position] == null) {
			// A null slot is replaced with "" in the shared array itself.
			lyrics[position] = "";
		}

		try {
			paint.getTextBounds(lyrics[position], 0, lyrics[position].length(),
					rect);

			int strWidth = rect.right - rect.left;
			if (strWidth > width) {
				strWidth = width;
				currentX = showColoum;
			}else {
				// Narrow lines are centred; wider ones start at showColoum and are clipped.
				currentX = (width - strWidth) / 2;
			}

			// Row y grows by one line pitch per slot and shifts up by offsetY; if strHeight were
			// 20, slot 2 would sit at 60*... rather, (20+20)*3 = 120 before the offset.
			currentY = (space + strHeight) * (position + 1) + offsetY;
			
			paint.setARGB(transparent, 255, 255, 255);
			canvas.drawText(lyrics[position], currentX, currentY, paint);
		} catch (Exception ex) {
			DebugLog.w(TAG, ex);
		}
	}

	/**
	 * 画当前行歌词
	 * 
	 * @param position
	 * @param canvas
	 * @param offPercent
	 */
	private void drawCurrentLrc(int position, Canvas canvas, int offPercent) {
		try {
			if (lyrics == null)
				return;
			if (position < 0 || position >= lyrics.length)
				return;
			if (lyrics[position] == null) {
				lyrics[position] = "";
			}
			paint.getTextBounds(lyrics[position], 0, lyrics[position].length(),
					rect);

			int strWidth = rect.right - rect.left;
			if (strWidth > width) {

				if (isMoveWordByWord) {

					if (isRolling && spaceTime > 0) {
						// The horizontal scroll speed is scaled to the line's duration: strWidth
						// 800 and spaceTime 4000 ms move it 10 px per draw, stopping once the
						// right end meets the view edge.
						int spaceX = strWidth * 50 / spaceTime;
						offsetX -= spaceX;
						if (offsetX + strWidth < width) {
							offsetX = -(strWidth - width);
						}
					} else {
						offsetX = 0;
					}
				}
				strWidth = width;
				currentX = 0;
			} else {
				currentX = (width - strWidth) / 2;

				offsetX = 0;
			}
			currentY = (space + strHeight) * (position + 1) + offsetY;
			if (isMoveWordByWord) {
				rect.left = currentX;
				rect.top = currentY - strHeight - 8;// 文字需要显示的区域的顶部高度
				rect.right = currentX + strWidth + 2;
				rect.bottom = currentY + space;

				// 保存canvas画布状态
				canvas.save();
				// Clips to the current row's band so that shifted text does not spill over the
				// neighbouring rows.
				canvas.clipRect(rect);
				paint.setARGB(255, 154, 203, 0);

				if (isEnd && offPercent >= 100) {
					lrcEnd = true;
					paint.setARGB(255, 154, 203, 0);
				} else {
					lrcEnd = false;
				}
				canvas.drawText(lyrics[position], currentX + offsetX, currentY,
						paint);
				// 恢复canvas画布状态
				canvas.restore();

				canvas.save();
			} else {
				paint.setARGB(255, 255, 208, 0);
				canvas.drawText(lyrics[position], currentX, currentY, paint);
			}

		} catch (Exception ex) {
			DebugLog.w(TAG, ex);
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs only on the first layout; strHeight is measured from the first character of noLrc,
		// and space sets a fixed 20 px gap.
		if (height == 0) {
			// 组件的高和宽
			height = getHeight();
			width = getWidth();
			noLrc = "No Lyric";
			paint.getTextBounds(noLrc, 0, 1, rect);
			strHeight = rect.bottom - rect.top;
			// 行间距
			space = 20;
		}
	}

	/**
	 * 歌词线程
	 */
	private Thread lyricRefreshThread = new Thread() {
		public void run() {

			while (isRunning) {
				SystemClock.sleep(100);
				try {
					if (isPlaying()) {
						int currentTime = mp.getCurrentPosition();
						// 判断Currenttime是否到了下一句。
						LRCUtil.getInstance().getLRCByTime(currentTime / 1000);
						int preTime = LRCUtil.getInstance().getPreTime();
						int nextTime = LRCUtil.getInstance().getTime();
						// 当前歌词的持续时间
						startTime = (preTime >= 0) ? preTime * 1000 : 0;
						nextTime = (nextTime >= 0) ? nextTime * 1000 : mp
								.getDuration();
						spaceTime = (int) (nextTime - startTime);
						// 当前时刻与开始时常的偏移量
						long myOffsetTime = currentTime - startTime;
						// With a line pitch of 40, spaceTime 4000 and an elapsed time of 1000 ms,
						// offsetY becomes -10 and currentPercent 25.
						if (spaceTime > 0 && myOffsetTime > 0) {
							if (isRolling) {
								offsetY = (int) -((space + strHeight)
										* myOffsetTime / spaceTime);
							}
							currentPercent = (int) ((myOffsetTime * 100) / spaceTime);
						}
						postInvalidate();
					}

				} catch (Exception ex) {
					DebugLog.w(TAG, ex);
				}
			}
		}
	};

	private String noLrc = "No Lyrics!!!";

	public void startOne(int mStartTime, int mEndTime, AudioPlayerService mp) {
		// Only the player is kept; the time arguments are not used.
		this.mp = mp;
		postInvalidate();
	}

	/**
	 * 播放暂停
	 * 
	 * @param play
	 */
	public void playPause(boolean play) {
		isPlaying = play;
	}

	public void setIsRolling(boolean isRolling) {
		this.isRolling = isRolling;
		DebugLog.d(TAG, "setIsRolling() isRolling=" + this.isRolling);
	}

	public void setIsSeekBegin(boolean seekBegin) {
		this.isSeekBegin = seekBegin;
	}

	public boolean getSeekBegin() {
		return this.isSeekBegin;
	}

	public void setThreadNull() {
		// The loop ends after its current 100 ms sleep.
		isRunning = false;
	}

	private boolean isPlaying() {
		boolean playing = false;
		if (mp == null) {
			SystemClock.sleep(500);
		} else {
			try {
				playing = mp.isPlaying();
			} catch (Exception ex) {
				DebugLog.w(TAG, "isPlaying ex---------------------");
				// A failing player query backs off for 2 seconds and counts as not playing.
				SystemClock.sleep(2000);
			}
		}
		return playing;
	}

}
