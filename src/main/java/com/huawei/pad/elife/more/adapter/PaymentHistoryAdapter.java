/*
 * Shows a payment history list with one row per Payment, giving its date and amount. The amount is
 * parsed as a double, formatted by StringUtil.MoneyFormat and prefixed with the currency string
 * from the app config.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Payment;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.StringUtil;
import com.huawei.pad.elife.R;

import java.util.List;

/**
 * 消费历史Adapter
 * 
 */
public class PaymentHistoryAdapter extends BaseAdapter {

	// 上下文
	private Context mContext;

	// 消费历史列表
	private List<Payment> paymentList;

	// 构造函数
	public PaymentHistoryAdapter(Context context, List<Payment> paymentList) {
		this.mContext = context;
		this.paymentList = paymentList;
	}

	@Override
	public int getCount() {
		// Unlike the channel adapters, there is no null check here, so the list passed in must be
		// non-null.
		return paymentList.size();
	}

	@Override
	public Object getItem(int index) {
		return paymentList.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 缓存单元布局元素
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.payment_history_item, null);
			holder.paymentDate = (TextView) convertView
					.findViewById(R.id.payment_date);
			holder.paymentAmountOfAjustment = (TextView) convertView
					.findViewById(R.id.payment_amount_ajustment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Payment mPayment = paymentList.get(position);
		// 消费日期
		holder.paymentDate.setText(mPayment.getPaymentDate());

		// 消费金额
		if (mPayment.getPaymentAmount() != null) {
			// An amount such as "12.5" parses to 12.5 before formatting; a non-numeric string
			// throws NumberFormatException out of getView.
			holder.paymentAmountOfAjustment.setText(ConfigDataUtil
					.getInstance().getConfig().getMoney()
					+ " "
					+ StringUtil.MoneyFormat(Double.parseDouble(mPayment.getPaymentAmount())));
		} else {
			// Cleared explicitly because a recycled row may still show the previous row's amount.
			holder.paymentAmountOfAjustment.setText(null);
		}

		return convertView;
	}

	static final class ViewHolder {
		public TextView paymentDate;
		public TextView paymentAmountOfAjustment;
	}

}
