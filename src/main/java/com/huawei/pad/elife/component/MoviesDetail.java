/*
 * Plain holder pairing a movie name with a Bitmap image through getters and setters, with no
 * checks.
 */
package com.huawei.pad.elife.component;

import android.graphics.Bitmap;

public class MoviesDetail {
	private Bitmap oBitmap;
	private String moviesName;

	public Bitmap getoBitmap() {
		return oBitmap;
	}

	public void setoBitmap(Bitmap oBitmap) {
		this.oBitmap = oBitmap;
	}

	public String getMoviesName() {
		return moviesName;
	}

	public void setMoviesName(String moviesName) {
		this.moviesName = moviesName;
	}

}
