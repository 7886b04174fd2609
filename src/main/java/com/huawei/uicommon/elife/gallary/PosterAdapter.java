/*
 * Feeds Vod posters to a Gallery as an endless strip: the adapter reports a practically unlimited
 * count and maps every position back onto the poster list by modulo. getView builds an ImageView
 * sized from the screen width, shows a language-specific placeholder, and asks ImageLoader for the
 * ad image or, when that is empty, the poster. imageLoadError swaps in the placeholder when a load
 * fails. Built views are kept in imageViews by wrapped index and reused once the list has more
 * than MIN_VISIBLE entries. mSize, which getView uses for wrapping, is set by getItem and
 * updateList.
 */
package com.huawei.uicommon.elife.gallary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.uicommon.elife.R;
import com.huawei.uicommon.elife.util.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PosterAdapter<T> extends BaseAdapter {
    
    private final static String LOG_TAG = "PosterAdapter";
    
    private static final int MIN_VISIBLE = 5;
    private final static boolean SHOW_REFLECTION = false;
    
    public Context mConext;
    private ArrayList<Vod> posterList;
    /**
     * Poster count last seen by getItem or updateList. It stays 0 until one of them runs, and
     * until then getView uses the raw position as its index.
     */
    private int mSize;
    private int gallerysize;
    private HashMap<Integer, ImageView> imageViews = new HashMap();
    private LayoutInflater mInflater = null;

    private int windWidth;
    private int itemWidth;
    private int itemHeight;
    ImageFetcher mImageFetcher;
    
    private DisplayImageOptions options;
    
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    
    public PosterAdapter(Context context, ArrayList<Vod> posterS, ImageFetcher imageFether) {
        mConext = context;
        gallerysize = posterS.size();
        posterList = posterS;        
        mInflater = LayoutInflater.from(mConext);
        mImageFetcher = imageFether;
        
        WindowManager wmManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(dm);
        windWidth = dm.widthPixels;
        
        // Both sizes scale with the screen width, with integer division dropping fractions. At 800
        // px wide, 800*108000/614400 gives 140 and 800*80/800 gives 80; at 1280 px they are 225
        // and 128.
        itemWidth = windWidth * 108 * 1000 / 614400; //gallery width
        itemHeight = windWidth * 80 / 800;  //gallery height
        
    }
	
    @Override
    public int getCount() {
    	// Integer.MAX_VALUE lets the Gallery scroll on indefinitely; getItem and getView fold each
    	// position back into the list with a modulo.
    	return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
    	if( posterList != null && posterList.size() > 0 ) {
    		// getView depends on this side effect: updating mSize here keeps the wrap in getView
    		// in step with the current list size.
    		mSize = posterList.size();
    		// With 4 posters, position 9 returns the poster at 9 % 4 = 1.
    		return posterList.get(position % posterList.size());
    	} else {
            return null;
    	}
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	int index = position;
    	if(mSize > 0) {
    		index = position % mSize;
    	}

    	ImageView imageView;
        // A view is reused only when there are more than 5 posters and a view already exists for
        // this index. Otherwise, which is always the case for lists of 5 or fewer, a new view is
        // created and its image requested again. convertView is not used.
        if (mSize > MIN_VISIBLE && imageViews.get(index) != null) {
            imageView = imageViews.get(index);
        } else {       	
            imageView = new ImageView(mConext);
            if(MyApplication.getContext().isArLanguage()){
           	 imageView.setImageResource(R.drawable.home_poster_bg_big_ar);
            	// The options are rebuilt for each new view so that the stub, empty-URI and
            	// failure images match the current Arabic or default language.
            	options = new DisplayImageOptions.Builder()
									             .imageScaleType(ImageScaleType.NONE)
									             .showStubImage(R.drawable.home_poster_bg_big_ar)
									             .showImageForEmptyUri(R.drawable.home_poster_bg_big_ar)
									             .showImageOnFail(R.drawable.home_poster_bg_big_ar)
									             .cacheInMemory()
									             .cacheOnDisc()
									             .bitmapConfig(Bitmap.Config.ARGB_8888)
									             .build();
            }else{
           	 imageView.setImageResource(R.drawable.home_poster_bg_big);
           	 options = new DisplayImageOptions.Builder()
							             .imageScaleType(ImageScaleType.NONE)
							             .showStubImage(R.drawable.home_poster_bg_big)
							             .showImageForEmptyUri(R.drawable.home_poster_bg_big)
							             .showImageOnFail(R.drawable.home_poster_bg_big)
							             .cacheInMemory()
							             .cacheOnDisc()
							             .bitmapConfig(Bitmap.Config.ARGB_8888)
							             .build();
            }
            
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
                       
            // The view is stored before loading starts, so a later call for the same index can
            // return it while ImageLoader is still filling it.
            imageViews.put(index, imageView);             
            
            // getItem is passed the unwrapped position and applies its own modulo. It returns null
            // for an empty list, which skips loading and leaves the placeholder showing.
            Vod mVod=(Vod) getItem(position);
            if(null != mVod && null != mVod.getmPicture()){
	            // The ad image URL takes priority; the poster URL is used only when getStrAd is
	            // empty or null.
	            if (!TextUtils.isEmpty(mVod.getmPicture().getStrAd())) {	            	
	            	ImageLoader.getInstance().displayImage(mVod.getmPicture().getStrAd(),imageView , options,new ImageLoadingListener() {
	          		 	@Override
	          		 	public void onLoadingStarted(String arg0, View arg1) {
	          		 	}
	          		 	@Override
	          		 	public void onLoadingFailed(String arg0, View view, FailReason fail) {
	          		 		Logger.d(LOG_TAG, "---onLoadingFailed---");
	          		 		imageLoadError(view);
	          		 	}
	          		 	@Override
	          		 	public void onLoadingComplete(String arg0, View view, Bitmap bitmap) {
	          		 		Logger.d(LOG_TAG, "---onLoadingComplete---");
	          		 		ImageView temp = (ImageView)view;
                      temp.setImageBitmap(bitmap);
	          		 	}
	          		 	
	          		 	@Override
	          		 	public void onLoadingCancelled(String arg0, View arg1) {
	          		 		Logger.d(LOG_TAG, "---onLoadingCancelled---");
	          		 	}
                        });
	            }else{
		            ImageLoader.getInstance().displayImage(mVod.getmPicture().getStrPoster(),imageView , options,new ImageLoadingListener() {	    
		            	 @Override
		            	 public void onLoadingStarted(String arg0, View arg1) {
		            	 }  
		            	 @Override
		            	 public void onLoadingFailed(String arg0, View view, FailReason fail) {
             		 		Logger.d(LOG_TAG, "---onLoadingFailed--->>");
	          		 		imageLoadError(view);
		            	 }		           		
		            	 @Override
		            	 public void onLoadingComplete(String arg0, View view, Bitmap bitmap) {
	          		 		Logger.d(LOG_TAG, "---onLoadingComplete--->>");
		            		 ImageView temp = (ImageView)view;
		            		 temp.setImageBitmap(bitmap);
		            	 }
		            	 @Override
		            	 public void onLoadingCancelled(String arg0, View arg1) {
	          		 		Logger.d(LOG_TAG, "---onLoadingCancelled--->>");
		            	 }
		          	});
	            }
          	}
           
        }
        
        // The tag holds the unwrapped Gallery position, not the list index.
        imageView.setTag(R.id.tag_second, position);
        

        return imageView;
    }
    
    static class ViewHolder {
        ImageView imageView;
    }

	/***
	 * Get the size of List<Vod>
	 */
	public int getObjectsSize() {
		// Returns the real poster count, as opposed to the unlimited value from getCount.
		return posterList.size();
	}

	public void updateList(List<T> items) {
		// Clears the held list in place unless it is the list being passed. The constructor keeps
		// the caller's list, so that list is emptied too when a different list is passed.
		imageViews.clear();
		if (items != posterList) {
			posterList.clear();
		}
		// A null argument leaves the held list empty without calling notifyDataSetChanged.
		if (items == null) {
			
			posterList.clear();
			
		} else {

			// items must be an ArrayList holding Vod objects, since it is cast to one; the adapter
			// then holds the caller's list itself.
			posterList = (ArrayList<Vod>) items;
			mSize = posterList.size();
			notifyDataSetChanged();
		}
		
	}
	
	private void imageLoadError(View view) {
		Bitmap bmp;
		Resources res = mConext.getResources();
	      // Decodes the same placeholder drawable used as the stub for the current language and
	      // passes it through BitmapUtil.createReflectedImages before showing it in the failed
	      // view.
	      if(MyApplication.getContext().isArLanguage()){
	      	 bmp = BitmapFactory.decodeResource(res, R.drawable.home_poster_bg_big_ar);
	      }else{
	      	 bmp = BitmapFactory.decodeResource(res, R.drawable.home_poster_bg_big);
	      }
	      
	       bmp = BitmapUtil.createReflectedImages(mConext, bmp);
	       ImageView temp = (ImageView) view;
	       temp.setImageBitmap(bmp);
	}



}
