/*
 * Draws a horizontal seek bar inside a RelativeLayout, made of four stacked track images and a
 * text thumb. Its current progress can be bounded by two further values. Touch handling,
 * setProgress and the secondary and top setters all write into the prograss fields. setPrograss3
 * clamps the current value by progressModel, then measureProgress turns every value into pixel
 * widths and margins. onMeasure runs the first measureProgress once the view has a width; the
 * secondary and top setters called before then only store their value. A listener, if set, hears
 * progress changes and the start and end of drags.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.R;

public class ThirdProgressSeekBar extends RelativeLayout {
	private static final String TAG = "ThirdProgressSeekBar";
	/**
	 * Each image sits alone in the matching LinearLayout layout0 to layout3. measureInit sizes
	 * either the image or its container so that it shows a fraction of the track.
	 */
	private ImageView imageView0, imageView1, imageView2, imageView3;
	private LinearLayout layout0, layout1, layout2, layout3;
	private TextView thumbView;
	/**
	 * Set once by onMeasure after the first measureProgress, and never reset.
	 */
	private boolean isInited = false;
	/**
	 * Values for progressModel. setPrograss3 clamps the current progress to [prograss2,
	 * prograss1], [0, prograss1] or [0, max] respectively.
	 */
	public static final int MODEL_PROGRESS_BETWEEN = 0;
	public static final int MODEL_PROGRESS_LESS = 1;
	public static final int MODEL_PROGRESS_NORMAL = 2;
	/**
	 * Height given to every track image and its container. init runs before any setter, so it
	 * always builds the children with this WRAP_CONTENT default.
	 */
	int prograssHeigt = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Background resource ids for imageView0 to imageView3, where -1 leaves that image unset.
	 * setProgressBackgrounds applies them on each measure.
	 */
	int[] resids = new int[] { -1, -1, -1, -1 };
	int thumbRes = -1;
	/**
	 * Copy of the thumb's left margin, written by measureProgress. Its setter only stores the
	 * value and does not move the thumb.
	 */
	private int thumbViewLeftMargin;
	/**
	 * 两头收缩的量
	 */
	private int shrink = 0;
	/**
	 * Thumb width in pixels as last read by measureProgress. Together with width it maps between
	 * pixels and progress.
	 */
	private int thumbWidth = 0;
	private int max = 100;
	/**
	 * prograss1 is the secondary value and upper bound, prograss2 the lower bound in BETWEEN mode,
	 * and prograss3 the current progress.
	 */
	private int prograss1 = 0;
	private int prograss2 = 0;
	private int prograss3 = 0;
	/**
	 * Height of imageView0, recorded by the first measureProgress that finds lastH still at 0.
	 */
	private int lastH = 0;
	private int progressModel = MODEL_PROGRESS_LESS;
	private boolean isOutMove = false;
	/**
	 * Measured width of the whole view, refreshed on every onMeasure.
	 */
	private int width = 0;
	/**
	 * Track length in pixels: width minus shrink on both sides.
	 */
	private int prograssWidth = 0;
	/**
	 * Layout strategies for measureInit. YES resizes the images themselves; NO keeps each image at
	 * full track length and narrows its container instead.
	 */
	public final static int MODEL_CORNER_YES = 0;
	public final static int MODEL_CORNER_NO = 1;
	private int cornerModel = MODEL_CORNER_YES;
	/**
	 * Layer tags passed to measureInit and compared with equals. Any other tag matches neither
	 * corner-YES branch.
	 */
	private final String LAYER_TOP = "TOP", LAYER_PROGRESS = "PROGRESS",
			LAYER_SECONDE_PROGRESS = "SECONDE_PROGRESS";

	/**
	 * Converts touches into progress. A press jumps to the pressed spot, while moves and the
	 * release apply an offset relative to the progress right after the press. Every event is
	 * consumed.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		// Per-gesture state: the press x, the progress after the press, and whether the press was
		// accepted.
		private int lastX = 0;
		private int lastPrograss = 0;
		private boolean isMove = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Logger.d(TAG, "ACTION_DOWN");
				// Marks a gesture in progress, so setProgress ignores outside updates until
				// release or cancel.
				mIsActionMove = true;
				if (seekBarChangeListener != null) {
					// Sent on every press, including BETWEEN-mode presses that are then rejected.
					seekBarChangeListener.onStartTrackingTouch(ThirdProgressSeekBar.this);
				}
				lastX = (int) event.getX();
				// Maps x over the thumb's travel range. With width 420, thumbWidth 20 and max 100,
				// x 210 gives (100 / 400.0) * 200 = 50, the value whose thumb center lies under
				// the finger.
				int dProg3 = (int) ((max / (double) (width - thumbWidth)) * (lastX - (thumbWidth / 2)));
				//如果当前是可播放区域(progressModel == MODEL_PROGRESS_BETWEEN 则必须是点击有效贴边区域
				//否则始终为可播放区域
				Logger.d(TAG, "ACTION_DOWN -> x = " + lastX + ", max = "
						+ max + ",width = " + width + ", thumbWidth = "
						+ thumbWidth);
				//progressModel == MODEL_PROGRESS_BETWEEN时，prograss1由setSecondaryProgress赋值，prograss2由setTopProgress赋值
				if (progressModel == MODEL_PROGRESS_BETWEEN
						&& (dProg3 > prograss1 || dProg3 < prograss2)) {
					// A BETWEEN-mode press outside [prograss2, prograss1] leaves the progress
					// untouched, and later moves are ignored unless isOutMove is set.
					isMove = false;
				} else {
					// setPrograss3 clamps by model, so the listener receives the clamped
					// prograss3, not dProg3.
					setPrograss3(dProg3);
					Logger.d(TAG, "ACTION_DOWN setPrograss3 dProg3 = "
							+ dProg3);
					if (seekBarChangeListener != null) {
						Logger.d(TAG,
								"ACTION_DOWN onProgressChanged prograss3 = "
										+ prograss3);
						seekBarChangeListener.onProgressChanged(
								ThirdProgressSeekBar.this, prograss3, true);
					}
					// Outside BETWEEN mode every press reaches this branch, so isMove is true for
					// all those gestures.
					isMove = true;
				}
				// Baseline for relative dragging, taken after the jump so that moves add to the
				// value under the finger.
				lastPrograss = prograss3;

				break;
			case MotionEvent.ACTION_MOVE:
				Logger.d(TAG, "ACTION_MOVE");
				if (progressModel == MODEL_PROGRESS_BETWEEN
						&& !isOutMove
						&& !isMove) {
					break;
				}
				int x = (int) event.getX();
				int dx = x - lastX;
				// Turns the pixel offset into a progress offset. The long cast keeps dx * max from
				// overflowing int, and the division truncates toward zero: dx 7 with max 100 over
				// 400 px gives 1.
				int dProg2 = (int) ((long) dx * max / (width - thumbWidth));
				// The offset is added to the press-time progress, not the previous move's, so
				// truncation errors do not pile up.
				dProg2 = dProg2 + lastPrograss;
				setPrograss3(dProg2);
				if (seekBarChangeListener != null) {
					seekBarChangeListener.onProgressChanged(
							ThirdProgressSeekBar.this, prograss3, true);
				}
				break;
			case MotionEvent.ACTION_UP:
				Logger.d(TAG, "ACTION_UP");
				mIsActionMove = false;
				boolean isChange = false;
				//如果当前是可播放区域(progressModel == MODEL_PROGRESS_BETWEEN)，则必须是在播放区域内才能拖动，否则始终是可以拖动的
				if (progressModel == MODEL_PROGRESS_BETWEEN
						&& !isOutMove
						&& !isMove) {

				} else {
					// Repeats the move computation with the release x. Only a nonzero total offset
					// sets isChange, so a plain tap, already reported on press, sends no second
					// change.
					x = (int) event.getX();
					dx = x - lastX;
					dProg2 = (int) ((long) dx * max / (width - thumbWidth));
					if(dProg2 != 0){
						isChange = true;
					}else{
						isChange = false;
					}
					dProg2 = dProg2 + lastPrograss;
					setPrograss3(dProg2);
					Logger.d(TAG, "ACTION_UP -> x= " + x + ", dx= " + dx
							+ ", dProg3 = " + dProg2);
				}
				if (seekBarChangeListener != null) {
					if (isChange) {
						Logger.d(TAG,
								"ACTION_UP -> onProgressChanged prograss3 = "
										+ prograss3);
						seekBarChangeListener.onProgressChanged(
								ThirdProgressSeekBar.this, prograss3, true);
					}
					// onStopTrackingTouch goes only to accepted gestures, although
					// onStartTrackingTouch went out for every press.
					if(isMove){
						seekBarChangeListener.onStopTrackingTouch(ThirdProgressSeekBar.this);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				Logger.d(TAG, "ACTION_CANCEL");
				mIsActionMove = false;
				if (seekBarChangeListener != null && isMove) {
					seekBarChangeListener.onStopTrackingTouch(ThirdProgressSeekBar.this);
				}
				break;
			}
			// Returning true keeps delivering the rest of the gesture to this listener.
			return true;
		}
	};

	/**
	 * True between a press and its release or cancel. Public so callers can read it.
	 */
	public boolean mIsActionMove = false;

	/**
	 * Runs on every onMeasure, which is how resources set after construction get applied.
	 * imageView2 receives its background only in BETWEEN mode.
	 */
	private void setProgressBackgrounds() {
		if (resids[0] != -1 && imageView0 != null) {
			imageView0.setBackgroundResource(resids[0]);
		}
		if (resids[1] != -1 && imageView1 != null) {
			imageView1.setBackgroundResource(resids[1]);
		}
		if (resids[2] != -1 && imageView2 != null
				&& progressModel == MODEL_PROGRESS_BETWEEN) {
			imageView2.setBackgroundResource(resids[2]);
		}
		if (resids[3] != -1 && imageView3 != null) {
			imageView3.setBackgroundResource(resids[3]);
		}
		if (thumbRes != -1 && thumbView != null) {
			thumbView.setBackgroundResource(thumbRes);
		}
	}

	/**
	 * Any value other than YES becomes NO. It is called only from init before the layers are
	 * built, because the mode decides their stacking order.
	 */
	private void setCornerModel(int cornerModel) {
		if (cornerModel == MODEL_CORNER_YES) {
			this.cornerModel = MODEL_CORNER_YES;
		} else {
			this.cornerModel = MODEL_CORNER_NO;
		}
	}

	/**
	 * Converts progress into pixels as progress * prograssWidth / max. For corner NO the image
	 * keeps full track width and a container of width shrink + right1 clips it. For corner YES,
	 * LAYER_TOP sizes the image to the current progress and places imageView3 from right1 to the
	 * current progress, while LAYER_SECONDE_PROGRESS sizes the image to right1.
	 */
	private void measureInit(ImageView imageView, LinearLayout layout,
			int progress, String layerP) {
		if (cornerModel == MODEL_CORNER_NO) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			params.leftMargin = shrink;
			params.rightMargin = shrink;
			params.height = prograssHeigt;
			params.width = prograssWidth;
			// Example: prograssWidth 400, max 100 and progress 25 give right1 100; with shrink 10
			// the container becomes 110 px wide.
			int right1 = (int) (progress * (long)params.width / max);
			imageView.setLayoutParams(params);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout
					.getLayoutParams();
			layoutParams.width = shrink + right1;
			layoutParams.height = prograssHeigt;
			layout.setLayoutParams(layoutParams);
		} else {
			try {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				int right1 = (int) (progress * (long)prograssWidth / max);
				if (layerP.equals(LAYER_TOP)) {
				
					// Here progress is prograss2. So imageView2 spans 0 to the current pixel, and
					// imageView3 spans from prograss2's pixel to the current one.
					int right3 = (int) (prograss3 * (long)prograssWidth / max);
					params.leftMargin = shrink;
					params.rightMargin = shrink;
					params.height = prograssHeigt;
					params.width = right3;
					imageView.setLayoutParams(params);

					params = (LinearLayout.LayoutParams) imageView3
							.getLayoutParams();
					params.width = right3 - right1;
					
					// Width is floored at zero when the current progress is at or below the top
					// value.
					if(params.width <= 0){
						params.width = 0;
					}					
					
					params.leftMargin = shrink + right1;
					params.rightMargin = shrink;
					params.height = prograssHeigt;
					imageView3.setLayoutParams(params);
				} else if (layerP.equals(LAYER_SECONDE_PROGRESS)) {
					params.leftMargin = shrink;
					params.rightMargin = shrink;
					params.height = prograssHeigt;
					params.width = right1;
					imageView.setLayoutParams(params);
				}
			} catch (Exception e) {
				// Failures here, such as a layout-params cast, are logged and not rethrown.
				Logger.printException(e);
			}
		}
	}

	/**
	 * Full relayout from the stored state: reads the thumb width, derives shrink and the track
	 * width, then sizes the track, the layers and the thumb. It relies on width having been set by
	 * onMeasure.
	 */
	private void measureProgress() {
		Log.d(TAG, "measureProgress---");
		thumbWidth = thumbView.getWidth();
		if (shrink <= 0) {
			// The default shrink is half the thumb, so the track runs from the thumb's center at 0
			// to its center at max. Width 420 with thumb 20 gives shrink 10 and a 400 px track. A
			// positive shrink from setShrink or an earlier call is kept.
			shrink = thumbWidth / 2;
		}
		prograssWidth = width - (shrink * 2);
		LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) imageView0
				.getLayoutParams();
		params0.leftMargin = shrink;
		params0.rightMargin = shrink;
		params0.height = prograssHeigt;
		params0.width = prograssWidth;
		imageView0.setLayoutParams(params0);
		if (lastH == 0) {
			lastH = imageView0.getHeight();
		}
		measureInit(imageView1, layout1, prograss1, LAYER_SECONDE_PROGRESS);
		measureInit(imageView2, layout2, prograss2, LAYER_TOP);

		// In corner YES the LAYER_TOP call above already sized imageView3, and this tag matches no
		// branch there. So this call only has an effect in corner NO.
		measureInit(imageView3, layout3, prograss3, "");
		RelativeLayout.LayoutParams paramsThumb = (RelativeLayout.LayoutParams) thumbView
				.getLayoutParams();
		// Thumb margin is progress * (width - thumbWidth) / max. Progress 50 gives 200, putting
		// the thumb center at 210, which matches the press mapping.
		paramsThumb.leftMargin = (int) ((prograss3 * (long)(width - thumbWidth)) /  max);
		Log.d(TAG, " paramsThumb.leftMargin = " + paramsThumb.leftMargin);
		thumbView.setLayoutParams(paramsThumb);
		setThumbViewLeftMargin(paramsThumb.leftMargin);
	}

	/**
	 * 为true时，MODEL_PROGRESS_BETWEEN模式下即使按下位置不在可播放区域内也可以拖动
	 * 
	 * @param isOutMove
	 */
	public void setIsOutMove(boolean isOutMove) {
		this.isOutMove = isOutMove;
	}

	public boolean isInited() {
		return isInited;
	}

	/**
	 * Every constructor builds the child views through init right after the superclass call.
	 */
	public ThirdProgressSeekBar(Context context) {
		super(context);
		init(context, null);
	}

	public ThirdProgressSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ThirdProgressSeekBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ImageView getImageView0() {
		return imageView0;
	}

	public void setImageView0(ImageView imageView0) {
		this.imageView0 = imageView0;
	}

	public ImageView getImageView1() {
		return imageView1;
	}

	public void setImageView1(ImageView imageView1) {
		this.imageView1 = imageView1;
	}

	public ImageView getImageView2() {
		return imageView2;
	}

	public void setImageView2(ImageView imageView2) {
		this.imageView2 = imageView2;
	}

	public ImageView getImageView3() {
		return imageView3;
	}

	public void setImageView3(ImageView imageView3) {
		this.imageView3 = imageView3;
	}

	/**
	 * Sizes the thumb from the device dpi: pad uses 46x30 per 160 dpi, phone uses 64x50 per 320
	 * dpi. At 320 dpi that gives 92x60 px for pad and 64x50 px for phone. The new params replace
	 * the thumb's, so its left margin comes back only on the next measureProgress.
	 */
	public void setThumbViewStyle(boolean isPad) {
		//获得设备的dpi值
		int dpi = DeviceUtil.getDPI();
		Logger.d(TAG, "setThumbViewStyle==>dpi==>" + dpi);
		//宽高按dpi换算为px
		if (isPad) {
			thumbView.setLayoutParams(new RelativeLayout.LayoutParams(
					dpi * 46 / 160, dpi * 30 / 160));
			thumbView.setTextSize(15);
		} else {
			thumbView.setLayoutParams(new RelativeLayout.LayoutParams(
					dpi * 64 / 320, dpi * 50 / 320));
			thumbView.setTextSize(10);
		}
		thumbView.setTextColor(getResources().getColor(R.color.black));
		thumbView.setGravity(Gravity.CENTER);
	}

	public TextView getThumbView() {
		return thumbView;
	}

	public void setThumbView(TextView thumbView) {
		this.thumbView = thumbView;
	}

	/**
	 * 获取收缩的量
	 * @return
	 */
	public int getShrink() {
		return shrink;
	}

	/**
	 * 设置收缩的量
	 * @param shrink
	 */
	public void setShrink(int shrink) {
		// Takes effect on the next measureProgress. A value of zero or less falls back to half the
		// thumb width.
		this.shrink = shrink;
	}

	public int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * @param max
	 */
	public void setMax(int max) {
		Logger.d("setMax--->>" + max);
		// Stored progress values are not re-clamped to the new max. max is the divisor in every
		// pixel mapping.
		this.max = max;
	}

	public int getPrograssHeigt() {
		return prograssHeigt;
	}

	public void setPrograssHeigt(int prograssHeigt) {
		this.prograssHeigt = prograssHeigt;
	}

	public int[] getProgressDrawableResources() {
		return resids;
	}

	public void setProgressDrawableResources(int[] resids) {
		// The length must be exactly 4. The array itself is kept, so later changes to its elements
		// show on the next measure.
		if (resids.length != 4) {
			throw new RuntimeException(
					"array ‘int[] resids’ length is not 4 !");
		}
		this.resids = resids;
	}

	public int getThumbResource() {
		return thumbRes;
	}

	public void setThumbResource(int thumbRes) {
		this.thumbRes = thumbRes;
	}

	/**
	 * 获取二级缓存
	 * @return
	 */
	public int getTertiaryProgress() {
		// Returns prograss1, the value written by setSecondaryProgress.
		return prograss1;
	}

	/**
	 * 设置二级缓存
	 * 传入的进度小于0时取0，大于max时取max
	 * @param secondaryProgress
	 */
	public void setSecondaryProgress(int secondaryProgress) {
		Logger.d("setSecondaryProgress-->>" + secondaryProgress);
		if (max < secondaryProgress) {
			prograss1 = max;
		} else {
			if (secondaryProgress <= 0) {
				prograss1 = 0;
			} else {
				prograss1 = secondaryProgress;
			}
		}
		// Before the first layout the value is only stored, and measureProgress draws it later.
		// The current progress is not re-clamped against the new bound.
		int width = getWidth();
		if (width > 0) {
			setP(imageView1, layout1, prograss1, LAYER_SECONDE_PROGRESS);
		}
	}

	/**
	 * 获取一级缓存
	 * @return
	 */
	public int getTopProgress() {
		return prograss2;
	}

	/**
	 * 设置一级缓存，仅在MODEL_PROGRESS_BETWEEN模式下生效
	 * 传入的进度小于0时取0，大于max时取max
	 * @param topProgress
	 */
	public void setTopProgress(int topProgress) {
		Logger.d("setTopProgress-->>" + topProgress);
		// Ignored entirely outside BETWEEN mode, so the model has to be set first.
		if (progressModel == MODEL_PROGRESS_BETWEEN) {
			if (max < topProgress) {
				prograss2 = max;
			} else {
				if (topProgress <= 0) {
					prograss2 = 0;
				} else {
					prograss2 = topProgress;
				}
			}
			int width = getWidth();
			if (width > 0) {
				setP(imageView2, layout2, prograss2, LAYER_TOP);
			}
		}
	}

	/**
	 * 设置进度
	 * @param imageView
	 * @param layout
	 * @param progress
	 * @param layerP
	 */
	private void setP(ImageView imageView, LinearLayout layout, int progress,
			String layerP) {
		measureInit(imageView, layout, progress, layerP);
	}

	public int getProgressModel() {
		return progressModel;
	}

	/**
	 * 设置模型
	 * MODEL_PROGRESS_BETWEEN：当前进度限制在一级缓存和二级缓存之间
	 * MODEL_PROGRESS_LESS：当前进度限制在0和二级缓存之间
	 * MODEL_PROGRESS_NORMAL：当前进度限制在0和max之间
	 * @param progressModel
	 */
	public void setProgressModel(int progressModel) {
		// Any value other than BETWEEN or LESS becomes NORMAL. The change affects later clamping
		// and backgrounds only; the current progress is not re-clamped.
		if (progressModel == MODEL_PROGRESS_BETWEEN) {
			this.progressModel = MODEL_PROGRESS_BETWEEN;
		} else {
			if (progressModel == MODEL_PROGRESS_LESS) {
				this.progressModel = MODEL_PROGRESS_LESS;
			} else {
				this.progressModel = MODEL_PROGRESS_NORMAL;
			}
		}
	}

	public int getProgress() {
		return prograss3;
	}

	/**
	 * 设置当前的进度，拖动过程中不更新
	 * @param progress
	 */
	public void setProgress(int progress) {
		Log.d("wht", "setProgress:" + progress +", mIsActionMove = " + mIsActionMove);
		// During a gesture the value is dropped, not queued. Otherwise the listener hears it with
		// fromUser false.
		if(!mIsActionMove){
			setPrograss3(progress);
			if (seekBarChangeListener != null) {
			seekBarChangeListener.onProgressChanged(
					ThirdProgressSeekBar.this, prograss3, false);
			}
		}
	}

	/**
	 * 同时设置二级缓存和当前进度
	 * @param progress
	 */
	public void setFirstAndSecondProgress(int progress) {
		// Order matters because LESS and BETWEEN clamp the current progress to prograss1. With
		// prograss1 at 30 and argument 60, progress becomes 60; in the reverse order it would stay
		// at 30.
		this.setSecondaryProgress(progress);
		this.setProgress(progress);
	}

	/**
	 * 设置当前进度
	 * @param progress
	 */
	private void setPrograss3(int progress) {
		Logger.d(max + "-setProgress-->>" + progress + ", progressModel = "
				+ progressModel);
		Log.d("wht", "1-setPrograss3:" + progress);
		// The upper bound is checked first, so if prograss2 exceeds prograss1 the result is
		// prograss1. With bounds 20 and 80, input 90 gives 80, input 10 gives 20, and input 50
		// stays 50.
		if (progressModel == MODEL_PROGRESS_BETWEEN) {
			if (prograss1 <= progress) {
				prograss3 = prograss1;
				Logger.d(TAG, "setPrograss3==>1");
			} else {
				if (progress <= prograss2) {
					prograss3 = prograss2;
					Logger.d(TAG, "setPrograss3==>2");
				} else {
					prograss3 = progress;
					Logger.d(TAG, "setPrograss3==>3");
				}
			}
		} else if (progressModel == MODEL_PROGRESS_LESS) {
			// In LESS mode a prograss1 of 0 forces every value to 0.
			if (prograss1 <= progress) {
				prograss3 = prograss1;
				Logger.d(TAG, "setPrograss3==>4");
			} else {
				if (progress <= 0) {
					prograss3 = 0;
					Logger.d(TAG, "setPrograss3==>5");
				} else {
					prograss3 = progress;
					Logger.d(TAG, "setPrograss3==>6");
				}
			}
		} else {
			if (max < progress) {
				prograss3 = max;
				Logger.d(TAG, "setPrograss3==>7");
			} else {
				if (progress <= 0) {
					prograss3 = 0;
					Logger.d(TAG, "setPrograss3==>8");
				} else {
					prograss3 = progress;
					Logger.d(TAG, "setPrograss3==>9");
				}
			}
		}
		int width = getWidth();
		// Moves the thumb at once when the view is laid out. measureProgress below recomputes the
		// same margin, resizes the layers, and also runs before the first measure.
		if (width > 0) {
			RelativeLayout.LayoutParams paramsThumb = (RelativeLayout.LayoutParams) thumbView
					.getLayoutParams();
			paramsThumb.leftMargin = (int) ((prograss3 * (long)(width - thumbWidth)) / max);
			thumbView.setLayoutParams(paramsThumb);
			Log.d(TAG, " paramsThumb.leftMargin = " + paramsThumb.leftMargin);
		}
		measureProgress();
	}

	
	/**
	 * 初始化。
	 * 首先解析AttributeSet，获取cornerModel信息。
	 * 再次挨个对imageView0~imageView3，thumbView进行布局。
	 * 最后对该层注册触摸事件
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// Reads the attribute without a namespace. "NO" in any case selects corner NO;
			// anything else keeps YES.
			String corners = attrs.getAttributeValue(null,
					"cornerModel");
			if (corners != null && corners.equalsIgnoreCase("NO")) {
				setCornerModel(MODEL_CORNER_NO);
			}
		}
		// At this point resids and thumbRes still hold -1 and progressModel is LESS, so the
		// background checks in init set nothing. setProgressBackgrounds applies the resources
		// during measure.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, prograssHeigt);
		// ImageView 0
		imageView0 = new ImageView(context);
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, prograssHeigt);
		layout0 = new LinearLayout(context);
		layout0.setOrientation(LinearLayout.HORIZONTAL);
		layout0.setGravity(Gravity.CENTER_VERTICAL);
		layout0.addView(imageView0, layoutParams0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(layout0, params);
		
		
		// ImageView 1
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, prograssHeigt);
		imageView1 = new ImageView(context);
		if (resids[1] != -1) {
			imageView1.setBackgroundResource(resids[1]);
		}
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, prograssHeigt);
		layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_VERTICAL);
		layout1.addView(imageView1, layoutParams1);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(layout1, params1);

		// Later children draw on top. Corner YES stacks track, secondary, imageView2, imageView3;
		// corner NO puts imageView2 above imageView3. The thumb is added last, so it is always on
		// top.
		if (cornerModel == MODEL_CORNER_YES) {
			// ImageView 2
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, prograssHeigt);
			imageView2 = new ImageView(context);
			if (resids[2] != -1 && progressModel == MODEL_PROGRESS_BETWEEN) {
				imageView2.setBackgroundResource(resids[2]);
			}
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, prograssHeigt);
			layout2 = new LinearLayout(context);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			layout2.setGravity(Gravity.CENTER_VERTICAL);
			layout2.addView(imageView2, layoutParams2);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(layout2, params2);
		}
		// ImageView 3
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, prograssHeigt);
		imageView3 = new ImageView(context);
		if (resids[3] != -1) {
			imageView3.setBackgroundResource(resids[3]);
		}
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, prograssHeigt);
		layout3 = new LinearLayout(context);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout3.setGravity(Gravity.CENTER_VERTICAL);
		layout3.addView(imageView3, layoutParams3);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(layout3, params3);

		if (cornerModel != MODEL_CORNER_YES) {
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, prograssHeigt);
			imageView2 = new ImageView(context);
			if (resids[2] != -1 && progressModel == MODEL_PROGRESS_BETWEEN) {
				imageView2.setBackgroundResource(resids[2]);
			}
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, prograssHeigt);
			layout2 = new LinearLayout(context);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			layout2.setGravity(Gravity.CENTER_VERTICAL);
			layout2.addView(imageView2, layoutParams2);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(layout2, params2);
		}

		RelativeLayout.LayoutParams paramsThumb = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		thumbView = new TextView(context);
		if (thumbRes != -1) {
			thumbView.setBackgroundResource(thumbRes);
		}
		paramsThumb.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(thumbView, paramsThumb);

		setOnTouchListener(touchListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Backgrounds are reapplied before the children are measured.
		setProgressBackgrounds();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		width = getMeasuredWidth();
		// Only the first positive width triggers measureProgress here. Later size changes update
		// width, but the layers are laid out again only when setPrograss3 runs.
		if (width > 0 && !isInited) {
            Log.d("wht", "---初始化完成---");
			measureProgress();
			isInited = true;
		}
	}

	public void setThumb(Drawable drawable) {
		// If thumbRes is set, the next measure puts that resource back over this drawable.
		thumbView.setBackgroundDrawable(drawable);
	}

	private OnThirdProgressSeekBarChangeListener seekBarChangeListener = null;

	public void setOnSeekBarChangeListener(
			OnThirdProgressSeekBarChangeListener seekBarChangeListener) {
		this.seekBarChangeListener = seekBarChangeListener;
	}

	/**
	 * Callback set for the bar. fromUser is true for touch-driven changes and false for
	 * setProgress.
	 */
	public interface OnThirdProgressSeekBarChangeListener {

		void onProgressChanged(ThirdProgressSeekBar seekBar, int progress,
				boolean fromUser);

		void onStartTrackingTouch(ThirdProgressSeekBar seekBar);

		void onStopTrackingTouch(ThirdProgressSeekBar seekBar);
	}

	public int getThumbViewLeftMargin() {
		return thumbViewLeftMargin;
	}

	public void setThumbViewLeftMargin(int thumbViewLeftMargin) {
		this.thumbViewLeftMargin = thumbViewLeftMargin;
	}
}
