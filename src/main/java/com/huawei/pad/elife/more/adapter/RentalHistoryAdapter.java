/*
 * Builds rental history rows from subscription records. Each row shows the name, the price
 * converted with the configured rate and prefixed with the currency label, the subscriber's name
 * looked up in the supplied map, and the formatted order time. The config is read once in the
 * constructor, so values changed later take effect only in a new adapter.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * @function 富用历史Adaptor
 * 
 */
public class RentalHistoryAdapter extends BaseAdapter{

	ArrayList<SubscriptionInfo> list;
	Context context;
	private HashMap<String, String> userName;
	LayoutInflater inflater = null;
	private String money = null;
	/**
	 * The divisor for prices; it stays 1 unless the configured rate parses as an int.
	 */
	private int moneyTransferRating = 1;
	
	public RentalHistoryAdapter(Context ctx,ArrayList<SubscriptionInfo> l,HashMap<String, String> userList) {

		// The list and map are held by reference and read on each bind, so the caller's changes
		// appear after the view is refreshed.
		list=l;
		context=ctx;
		userName = userList;
		inflater=LayoutInflater.from(context);
		
		Config c = ConfigDataUtil.getInstance().getConfig();
		money = c.getMoney();
		try{
			moneyTransferRating = Integer.parseInt(c.getConversionRate());
		}catch(Exception e){
			Logger.printException(e);
		}
	}
	@Override
	public int getCount() {
		// Assumes a non-null list.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Paired with getItem returning null, so row ids carry no meaning here.
		return 0;
	}

	@Override
	public View getView(int location, View view, ViewGroup arg2) {
		Holder hold;
		if (view == null) {
			hold = new Holder();
			// Inflated with a null parent, so the root layout parameters of the item layout are
			// not applied.
			view = inflater.inflate(R.layout.setting_rental_infoitem, null);
			hold.name = (CustomFontTextView) view.findViewById(R.id.info1);
			hold.money = (CustomFontTextView) view.findViewById(R.id.info11);
			hold.user = (CustomFontTextView) view.findViewById(R.id.info2);
			hold.time = (CustomFontTextView) view.findViewById(R.id.info3);
			view.setTag(hold);
		} else {
			hold = (Holder) view.getTag();
		}
		hold.name.setText(list.get(location).getName());
		int price = 0;
		// The text starts as "0.00"; a price like "12.5" fails parseInt, so such a row keeps
		// showing "0.00".
		String priceText = price + ".00";
		try{
			price = Integer.parseInt(list.get(location).getPrice());
			priceText = price + ".00";
			// Division to two decimal places keeps the remainder: 999 with rate 100 shows "9.99". A
			// parse or division failure leaves price at its last value, either 0 or the undivided
			// amount.
			priceText = new BigDecimal(price).divide(new BigDecimal(moneyTransferRating), 2, RoundingMode.HALF_UP).toPlainString();
		}catch(Exception e){
			Logger.printException(e);
		}
		hold.money.setText(money+" "+priceText);
		// A user id missing from the map shows as empty text.
		hold.user.setText(userName.get(list.get(location).getUserIdentityId()));
		hold.time.setText(DateUtil.mDateFormat(list.get(location).getOrderTime()));
		return view;
	}
	@SuppressWarnings("unused")
	private String getDateStr(String dateStr){
		Locale l = new Locale("en");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yy",l);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			Logger.printException(e);
		}
		
		return sdf2.format(date);
	}

	/**
	 * Inner holder stored as the row's tag, caching its four text views.
	 */
	class Holder {
		protected CustomFontTextView name=null;
		protected CustomFontTextView money=null;
		protected CustomFontTextView user=null;
		protected CustomFontTextView time=null;
	}

}
