/*
 * Pages through a list of VAS entries taken from the launching intent's "vas" extra, showing each
 * entry's poster image, name and introduction one at a time. onCreate checks the list and finishes
 * with a toast when it is null or empty. Otherwise initView binds the views and shows position 0.
 * Prev and Next clicks step mCurrentPos, clamped to the list bounds, and showVas redraws the page
 * and decides which of Prev, Next and Done are visible. Done closes the activity.
 */
package com.huawei.pad.elife.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.facade.entity.content.VAS;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.main.BaseActivity;

import java.util.ArrayList;

public class FaqActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivFaqImage;
	private TextView tvFaqText, tvFaqTitle;
	private Button bPrev, bNext, bDone;
	private ArrayList<VAS> mVasList;
	private int mCurrentPos;
	private VAS mCurrentVas;
	private ImageFetcher mImageFetcher;

	@Override
	public boolean isInitImageCache() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_activity);

		// The extra is cast to ArrayList without checking the element type, which is why the
		// method suppresses unchecked warnings; a non-VAS element would fail only when showVas
		// reads it.
		mVasList = (ArrayList<VAS>) getIntent().getSerializableExtra("vas");
		if (mVasList != null && mVasList.size() > 0) {
			mCurrentPos = 0;
		} else {
			Toast.makeText(this,
					"Failed to fetch details from server", Toast.LENGTH_LONG)
					.show();
			// The return keeps initView from running, since showVas would call get(0) on a missing
			// or empty list.
			finish();
			return;
		}

		initView();
	}

	private void initView() {
		mImageFetcher = getmImageFetcher();
		mImageFetcher.setLoadingImage(R.color.black);

		ivFaqImage = (ImageView) findViewById(R.id.ivFaqImage);

		tvFaqText = (TextView) findViewById(R.id.tvFaqText);
		tvFaqTitle = (TextView) findViewById(R.id.tvFaqTitle);
		bNext = (Button) findViewById(R.id.bNext);
		bPrev = (Button) findViewById(R.id.bPrev);
		bDone = (Button) findViewById(R.id.bDone);

		bNext.setOnClickListener(this);
		bPrev.setOnClickListener(this);
		bDone.setOnClickListener(this);

		showVas(mVasList, mCurrentPos);
		// This overrides the buttons showVas just set: for one item, position 0 is also the last
		// index, so showVas shows Prev and Done, and this branch hides Prev so only Done remains.
		if (mVasList.size() == 1) {
			bNext.setVisibility(View.GONE);
			bPrev.setVisibility(View.GONE);
			bDone.setVisibility(View.VISIBLE);
		} else if (mVasList.size() > 1) {
			bNext.setVisibility(View.VISIBLE);
			bPrev.setVisibility(View.GONE);
			bDone.setVisibility(View.GONE);
		}
	}

	private void moveNext() {
		mCurrentPos++;
		// Clamp at the last index: with 3 items at position 2, the increment gives 3, which is
		// reset to 2 and the same page is redrawn.
		if (mCurrentPos >= mVasList.size() - 1) {
			mCurrentPos = mVasList.size() - 1;
		}

		showVas(mVasList, mCurrentPos);
	}

	private void movePrev() {
		mCurrentPos--;
		// Clamp at the first index, so Prev on page 0 redraws page 0.
		if (mCurrentPos <= 0) {
			mCurrentPos = 0;
		}

		showVas(mVasList, mCurrentPos);
	}

	private void done() {
		finish();
	}

	private void showVas(ArrayList<VAS> vasList, int pos) {
		VAS vasObj = vasList.get(pos);
		// A null entry skips the whole update, leaving the previous page and its buttons on
		// screen.
		if (null != vasObj) {
			String posterUrl = null;
			Picture poster = vasObj.getPicture();
			if (null != poster){
				posterUrl = poster.getStrPoster();
			}
			
			if (posterUrl != null) {
				mImageFetcher.loadImage(posterUrl, ivFaqImage);
			} else {
				ivFaqImage.setImageDrawable(null);
			}

			if (vasObj.getStrIntroduce() != null) {
				tvFaqText.setText(vasObj.getStrIntroduce());
			} else {
				tvFaqText.setText("");
			}

			if (vasObj.getStrName() != null) {
				tvFaqTitle.setText(vasObj.getStrName());
			} else {
				tvFaqTitle.setText("");
			}

			// Button states by position, e.g. for 3 items: position 0 shows only Next, position 1
			// shows Prev and Next, and position 2 shows Prev and Done.
			if (pos == vasList.size() - 1) {
				bNext.setVisibility(View.GONE);
				bDone.setVisibility(View.VISIBLE);
				bPrev.setVisibility(View.VISIBLE);
			} else if (pos > 0 && pos < vasList.size() - 1) {
				bNext.setVisibility(View.VISIBLE);
				bDone.setVisibility(View.GONE);
				bPrev.setVisibility(View.VISIBLE);
			} else {
				bNext.setVisibility(View.VISIBLE);
				bDone.setVisibility(View.GONE);
				bPrev.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bPrev:
			movePrev();
			break;
		case R.id.bNext:
			moveNext();
			break;
		case R.id.bDone:
			done();
			break;
		default:
			break;
		}
	}
}
