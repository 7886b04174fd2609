/*
 * Reads an Activity's display metrics once, at construction, and keeps width, height, density,
 * density DPI and scaled density for later reads and unit conversions. The values are a snapshot:
 * a later rotation or configuration change shows up only in a new instance. The dip conversions
 * use density, while the sp conversions use scaled density.
 */
package com.huawei.pad.elife.tv.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.huawei.ott.elife.utils.Logger;

public class DisplayUtil {

	private int width;// 屏幕宽度
	private int height; // 屏幕高度
	private float density;// 屏幕密度(0.75 / 1.0 / 1.5 / 2.0)
	private int densityDPI; // 屏幕密度DPI(120 / 160 / 240)

	private float scaledDensity;// 屏幕密度Scaled

	private static final String TAG = "DisplayUtil";

	private Context mContext;

	/**
	 * The context must be an Activity, since its window manager is reached through a cast that
	 * throws ClassCastException for any other Context.
	 */
	public DisplayUtil(Context context) {
		mContext = context;
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		this.width = metric.widthPixels; // 屏幕宽度
		this.height = metric.heightPixels; // 屏幕高度
		this.density = metric.density; // 屏幕密度(0.75 / 1.0 / 1.5/2.0)
		this.densityDPI = metric.densityDpi; // 屏幕密度DPI(120 / 160 / 240)
		this.scaledDensity = metric.scaledDensity;
		Logger.i(TAG, "width: " + this.width);
		Logger.i(TAG, "height: " + this.height);
		Logger.i(TAG, "density: " + this.density);
		Logger.i(TAG, "scaledDensity: " + this.scaledDensity);
		Logger.i(TAG, "densityDPI: " + this.densityDPI);
	}

	public int getScreenWidth() {
		return this.width;
	}

	public int getScreenHeight() {
		return this.height;
	}

	/**
	 * 如果屏幕dip为 : 0.75 / 1.0 / 1.5 / 2.0 对应的screenDensity为0.75 / 1.0 / 1.5 / 2.0
	 */
	public float getScreenDensity() {
		return this.density;
	}

	public int getScreenDensityDPI() {
		return this.densityDPI;
	}

	/**
	 * 获取缩放分辨率
	 */
	public float getScreenScaledDensity() {
		return this.scaledDensity;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before the int cast truncates. For example, 3 dip
	 * at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public int dipTopx(float dipValue) {
		return (int) (dipValue * this.density + 0.5f);

	}

	public int pxTodip(float pxValue) {
		return (int) (pxValue / this.density + 0.5f);

	}

	/**
	 * Rounds the same way as pxTodip but divides by scaled density, which also includes the user's
	 * font scale.
	 */
	public int pxTosp(float pxValue) {
		return (int) (pxValue / this.scaledDensity + 0.5f);
	}

	public int spTopx(float spValue) {
		return (int) (spValue * this.scaledDensity + 0.5f);
	}
}
