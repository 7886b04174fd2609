/*
 * Renders VOD search results as detailed list rows: poster, title, star rating, duration, release
 * date, director, actors, parental level, area, price and language. Each getView call binds one
 * Vod and clears or hides most fields the Vod lacks. Level and country names are looked up through
 * SharedPreferenceUtil, and the price prefix comes from ConfigDataUtil. Posters load only when an
 * ImageFetcher was given to the constructor. The play button passes the row's Vod to the
 * PlayListener set through setmPlayListener.
 */
package com.huawei.pad.elife.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.LanguageUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.service.PlayListener;
import com.huawei.uicommon.elife.util.CommonDateUtil;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter 
{
    /** a tag name for log */
    private static final String TAG =  SearchListAdapter.class.getName();
    
    private Context context;  
    
    /**
     * Held by reference and replaced through setList; when it is null, getCount reports no rows
     * and getView binds nothing.
     */
    private ArrayList<Vod> list = null;
    
    private Bitmap mBitmap = null;
    
    /**
     * play listener
     */
    private PlayListener mPlayListener = null;
    
    /**
     * image fetcher; posters are only loaded when it is set.
     */
    ImageFetcher mImageFetcher = null;
    
    /**
     * is c5X provider, default = false
     */
    private boolean isC5xProvider = false;
    
    /**
     * Keeps the list as given and never copies it, so changes made by the caller appear once the
     * list view is refreshed.
     */
    public SearchListAdapter(Context context, ArrayList<Vod> list, ImageFetcher imageFetcher) 
    {
        this.context = context; 
        this.list = list;
        
        mImageFetcher = imageFetcher;
    }
       
    /**
     * @return the list
     */
    public ArrayList<Vod> getList()
    {
        return list;
    }
    
    /**
     * @param mVodArrayList the mVodArrayList to set
     */
    public void setList(ArrayList<Vod> mVodArrayList)
    {
        this.list = mVodArrayList;
    }
    
    /**
     * @return the mPlayListener
     */
    public PlayListener getmPlayListener()
    {
        return mPlayListener;
    }
    
    /**
     * @param mPlayListener the mPlayListener to set
     */
    public void setmPlayListener(PlayListener mPlayListener)
    {
        this.mPlayListener = mPlayListener;
    }
    
    @Override
    public int getCount() 
    { 
        if (list == null)
        {
            return 0;
        }
        else 
        {
            return list.size();
        }
    }
    
    @Override
    public Object getItem(int position) 
    {
        // Returns the boxed position rather than the Vod; the Vod itself is available through
        // getList().
        return position;
    }
      
    @Override
    public long getItemId(int position)
    {   
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {   
        ViewHolder holder;
        if (convertView == null) 
        {
            holder = new ViewHolder();
            // The row is inflated without a parent, and every child view is found once here and
            // cached in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.searchresult_listview_adapter, null);   
            
            holder.vodIcon = (ImageView)convertView.findViewById(R.id.movies_info_poster);
            holder.vodName = (TextView)convertView.findViewById(R.id.movies_info_iv_hd);
            
            holder.vodRating = (RatingBar)convertView.findViewById(R.id.movies_info_ratingbar);
            holder.ratingText = (TextView)convertView.findViewById(R.id.rating_text);
    
            holder.vodPadding = (TextView)convertView.findViewById(R.id.padding);
            holder.vodDuration = (TextView)convertView.findViewById(R.id.minutes);
            holder.vodLevel = (TextView)convertView.findViewById(R.id.level);                    
            holder.vodArea = (TextView)convertView.findViewById(R.id.area);            
            holder.vodPrice = (TextView)convertView.findViewById(R.id.price);
            holder.vodPriceContent = (TextView)convertView.findViewById(R.id.price_content);
            holder.releaseDate = (TextView)convertView.findViewById(R.id.release_date);
            holder.releaseDateContent = (TextView)convertView.findViewById(R.id.release_date_content);
            holder.language = (TextView)convertView.findViewById(R.id.language);
            holder.languageContent = (TextView)convertView.findViewById(R.id.language_content);
            holder.director = (TextView)convertView.findViewById(R.id.director);
            holder.directorContent = (TextView)convertView.findViewById(R.id.director_content);
            holder.stars = (TextView)convertView.findViewById(R.id.stars);
            holder.starsContent = (TextView)convertView.findViewById(R.id.stars_content); 
            
            holder.playButton = (ImageView)convertView.findViewById(R.id.movies_play);
            
            convertView.setTag(holder); 
            
        }
        else 
        {   
            holder = (ViewHolder)convertView.getTag();
        }                     
         
        if (list != null)
        {
            final Vod vod = list.get(position);
            // The poster is set only when a fetcher exists and the Vod has a poster URL; otherwise
            // this bind leaves the icon as it was.
            if (null != vod && null != mImageFetcher)
            {
                if (vod.getmPicture() != null && vod.getmPicture().getStrPoster() != null)
                {
                    UrlImageViewHelper.setUrlDrawable(holder.vodIcon, vod.getmPicture().getStrPoster(), VodCommonUI.getDefaultImage());
                }
            }
            if (vod != null && vod.getmStrName() != null)
            {
                holder.vodName.setText(vod.getmStrName()); 
            }
            else
            {
                holder.vodName.setText("");
            }
            // vod type "1" marks a series
            boolean isSeries = false;
            if (vod != null)
            {
                if (vod.getmStrVodtype() != null)
                {
                    isSeries = vod.getmStrVodtype().equals("1");
                }
            } 
            
            // The duration is read from the first media file's elapse time, and only for items
            // that are not series.
            if (!isSeries && vod != null && vod.getmArrMediafiles() != null 
                && vod.getmArrMediafiles().size() > 0 && vod.getmArrMediafiles().get(0) != null && vod.getmArrMediafiles().get(0).getmStrElapsetime() != null)
            {
                holder.vodDuration.setVisibility(View.VISIBLE);
                holder.vodPadding.setVisibility(View.VISIBLE);
                String totalTime = vod.getmArrMediafiles().get(0).getmStrElapsetime();
                try                    
                {
                    // A converted value of 1 or less takes the singular time_minute label, and
                    // larger values take time_minutes; for example, 1 gives "1" plus the singular
                    // label and 45 gives "45" plus the plural label. A conversion failure is
                    // logged, and the duration text is left as it was.
                    if (DateUtil.converSecondToMunitue(totalTime) <= 1)
                    {
                        holder.vodDuration.setText(DateUtil.converSecondToMunitue(totalTime) + " " + context.getResources().getString(R.string.time_minute));    
                    }
                    else
                    {
                        holder.vodDuration.setText(DateUtil.converSecondToMunitue(totalTime) + " " + context.getResources().getString(R.string.time_minutes));    
                    }                    
                }
                catch (Exception e)
                {
                    Logger.e(TAG, e.toString());
                }
            } 
            else if(!isSeries)
            {
                holder.vodDuration.setVisibility(View.VISIBLE);
                holder.vodPadding.setVisibility(View.VISIBLE);
                holder.vodDuration.setText("");
            }
            else
            {
                holder.vodDuration.setVisibility(View.GONE);
                holder.vodPadding.setVisibility(View.GONE);
            }
                    
            if(vod != null && vod.getmStrProducedate() != null)
            {
                // An empty result from CommonDateUtil.dateFormat leaves the release date blank.
                String a = CommonDateUtil.dateFormat(vod.getmStrProducedate());
                if(!a.equals(""))
                {
                    holder.releaseDateContent.setText("");
                    holder.releaseDateContent.setText(a);
                }
                else
                {
                    holder.releaseDateContent.setText("");
                }
            }
            else
            {
                holder.releaseDateContent.setText("");
            }
            
            if (vod != null && vod.getmCast() != null)
            {
                // Semicolon-separated names are shown separated by commas, so "A;B" becomes "A,
                // B". A value that is blank after trimming clears the field. The same rule applies
                // to actors below.
                if (vod.getmCast().getmStrDirector() != null && !"".equals(vod.getmCast().getmStrDirector().trim()))
                {
                    String dirString = "" + vod.getmCast().getmStrDirector();
                    if (dirString != null)
                    {
                        dirString = dirString.replace(";", ", ");
                    }
                    holder.directorContent.setText(dirString);
                }
                else
                {
                    holder.directorContent.setText("");
                }

                if (vod.getmCast().getmStrActor() != null && !"".equals(vod.getmCast().getmStrActor().trim()))
                {
                    String actString = "" + vod.getmCast().getmStrActor();
                    if (actString != null)
                    {
                        actString = actString.replace(";", ", ");
                    }
                    holder.starsContent.setText(actString); 
                }
                else
                {
                    holder.starsContent.setText("");
                }
            }
            else
            {
                holder.directorContent.setText("");
                holder.starsContent.setText("");
            }
       
            // A new listener is installed on each bind and captures this row's vod; it is passed
            // the Vod with a null play bill. mPlayListener must be set before the user taps.
            holder.playButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mPlayListener.onItemClick(vod, null);
                }
            });
            
            if (vod != null && vod.getmStrAveragescore() != null)
            {
                // The average score may be a whole or decimal number. It is halved for the rating bar, so
                // "7" shows 3.5 stars while the text shows 7.
                float score = Float.parseFloat(vod.getmStrAveragescore());
                holder.vodRating.setRating(score/2.0f);
                // Whole scores are shown without decimals, so 7.0 gives "7" and 7.5 gives "7.5".
                // With no score, the bar shows zero stars and the text shows "0".
                holder.ratingText.setText(score == (int)score ? String.valueOf((int)score) : String.valueOf(score));
            }
            else
            {
                holder.vodRating.setRating(0f);
                holder.ratingText.setText("0");
            }            
            
            // The level is cleared first, so a recycled row shows no old level when the Vod has no
            // rating id.
            holder.vodLevel.setText("");
            if (vod != null && vod.getmStrRatingid() != null)
            {
                String mLevel = SharedPreferenceUtil.getLevelByIdSharedPre(vod.getmStrRatingid());
                holder.vodLevel.setText(mLevel);
            } 
         
            if (vod != null && vod.getmStrCountry() != null)
            {
                try
                {
                    // Converting to Integer and back drops leading zeros, so "086" becomes "86"
                    // before the country lookup. A code that is not numeric throws, and the catch
                    // shows the raw value instead.
                    String countryCode = "" + Integer.valueOf(vod.getmStrCountry());
                    holder.vodArea.setText(SharedPreferenceUtil.getCountroyByTitleSharedPre(countryCode));
                }
                catch (Exception e)
                {
                    Logger.printException(e);
                    holder.vodArea.setText(vod.getmStrCountry());
                }
            }
            else
            {                
                holder.vodArea.setText("");
            }            
            // price 
            if (vod != null && vod.getmStrPrice() != null && !vod.getmStrPrice().equals(""))
            {
                String replaceFh = null;
                String valueString = null;
                try
                {
                    replaceFh = vod.getmStrPrice();
                    // The price is stored in hundredths, so "1250" parses to 12.5 before
                    // getConverPrice formats it, and a value that cannot be parsed falls back to
                    // "0". The configured money string is placed in front with a space.
                    double peise = Double.parseDouble(replaceFh) / 100;
                    valueString = String.valueOf(peise);
                }
                catch (Exception e)
                {
                    Logger.printException(e);
                    valueString = "0";
                }
                valueString = CommonDateUtil.getConverPrice(valueString);
                
                holder.vodPriceContent.setText(ConfigDataUtil.getInstance().getConfig().getMoney() + " " +valueString);
            }
            else
            {
                holder.vodPriceContent.setText("");
            }     
            
            if (vod != null && vod.getmStrLanguage() != null)
            {
                // A space is added after each comma in the converted language text. If changeSLan
                // returns null, the label is set to null.
                String la = LanguageUtil.changeSLan(vod.getmStrLanguage());   
                if (la != null)
                {
                    la = la.replace(",", ", ");
                }
                holder.languageContent.setText(la); 
            }
            else
            {
                holder.languageContent.setText("");
            }
        }
       
        return convertView; 
    }        
    
    /**
     * Caches every child view of a row and is stored as the row's tag so recycled rows reuse them.
     */
    class ViewHolder 
    {            
        private ImageView vodIcon;
        
        private TextView vodName;
     
        private RatingBar vodRating;
        private TextView ratingText;
        
        private TextView vodPadding;        
        private TextView vodDuration;        
        private TextView vodLevel;      
        
        private TextView vodArea;
        
        private TextView vodPrice;
        private TextView vodPriceContent;   
        
        private TextView releaseDate;
        private TextView releaseDateContent;  
        
        private TextView language;
     
        private TextView languageContent; 
                
        private TextView director;
        private TextView directorContent;
        
        private TextView stars;
        private TextView starsContent;
                
        private ImageView playButton;
    }        
}
