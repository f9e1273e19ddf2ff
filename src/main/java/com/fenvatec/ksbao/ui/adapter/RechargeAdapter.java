/*
 * Shows the orders under one AccountInfo, with each child AccountInfo as one recharge row. A row
 * with status "1" is drawn as activated with its start and end dates. Any other status shows the
 * key code plus activate and copy links, wired to ActivationClickListener and
 * CopyKeyCodeClickListener, which share one RechargeTouchListener for press feedback. Order
 * number, amount and the passport string appear on every row.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.AccountInfo;
import com.fenvatec.ksbao.model.CategoryInfo;

/**
 * Adapter of showing recharge values and button.
 */
public final class RechargeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The parent record: getChildren supplies the rows, cast to CategoryInfo for ids and to
	 * AccountInfo for binding.
	 */
	private AccountInfo recharge;

	/**
	 * Shown unchanged on every row.
	 */
	private String passport;
	
	Context context;

	public RechargeAdapter(Context context, AccountInfo recharge,
			String passport) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.recharge = recharge;
		this.passport = passport;
	}

	@Override
	public final int getCount() {
		return this.recharge.getChildren().size();
	}

	@Override
	public final Object getItem(int position) {
		return this.recharge.getChildren().get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the child's hashCode, so two children whose hashes collide share an id.
		return ((CategoryInfo) this.recharge.getChildren().get(position)).hashCode();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RechargeViewHolder holder;
		if (convertView == null) {
			holder = new RechargeViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_recharge_list_item,
					null);
			// Setting the tag before the lookups works because the holder fields are filled in
			// place on the same object.
			convertView.setTag(holder);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ico_item);
			holder.bgView = (ImageView) convertView.findViewById(R.id.img_recharge_bg);
			holder.orderView = (TextView) convertView.findViewById(R.id.txt_order);
			holder.subjectView = (TextView) convertView
					.findViewById(R.id.txt_recharge_subject);
			holder.activateView = (TextView) convertView
					.findViewById(R.id.btn_activate);
			// setFlags replaces all paint flags with the underline flag alone, clearing any others
			// such as anti-aliasing.
			holder.activateView.getPaint().setFlags(
					android.graphics.Paint.UNDERLINE_TEXT_FLAG);

			holder.validityView = (TextView) convertView
					.findViewById(R.id.txt_valitity);

			holder.codeView = (TextView) convertView
					.findViewById(R.id.txt_code);

			holder.amountView = (TextView) convertView.findViewById(R.id.txt_amount);

			holder.passportView = (TextView) convertView
					.findViewById(R.id.txt_passport);

			holder.statusView = (TextView) convertView
					.findViewById(R.id.txt_status);
				
			holder.expiryView = (TextView) convertView
					.findViewById(R.id.txt_status2);

			holder.copyView = (TextView) convertView.findViewById(R.id.btn_copy);
			holder.copyView.getPaint().setFlags(
					android.graphics.Paint.UNDERLINE_TEXT_FLAG);
		} else {
			holder = (RechargeViewHolder) convertView.getTag();
		}
		
		AccountInfo info = (AccountInfo) this.recharge.getChildren().get(position);
		
		// getStatus must not be null, since equals is called on it. Both branches set the
		// visibility of all six toggled views, so a recycled row never keeps the other state's
		// layout.
		if(info.getStatus().equals("1")) {
			holder.iconView.setBackgroundResource(R.drawable.ico_item_valid);
			holder.bgView.setBackgroundResource(R.drawable.bg_item_blue);
			holder.subjectView.setText("已充值科目：" + info.getSubjectName());
			holder.validityView.setVisibility(View.VISIBLE);
			holder.expiryView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.validityView.setText("有  效  期：" + info.getStartDate() + "至" + info.getEndDate());
			holder.activateView.setVisibility(View.GONE);
			holder.copyView.setVisibility(View.GONE);
			holder.codeView.setVisibility(View.GONE);
		}
		else {
			holder.iconView.setBackgroundResource(R.drawable.ico_item_invalid);
			holder.bgView.setBackgroundResource(R.drawable.bg_item_gray);			
			holder.subjectView.setText("充值科目：" + info.getSubjectName());
			holder.activateView.setVisibility(View.VISIBLE);
			holder.copyView.setVisibility(View.VISIBLE);	
			holder.codeView.setVisibility(View.VISIBLE);
			holder.expiryView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			holder.validityView.setVisibility(View.VISIBLE);
			// In this branch the validity line is fixed text, not taken from the record.
			holder.validityView.setText("有  效  期：至2017年04月27日");
			holder.codeView.setText("充  值  码：" + info.getKeyCode());
			// Listeners are rebuilt on each bind, so a recycled row acts on its current record's
			// key code.
			holder.activateView.setOnTouchListener(touchListener);
			holder.activateView.setOnClickListener(new ActivationClickListener(this, info));
			TextView textViewCopy = holder.copyView;
			String keyStr = info.getKeyCode();
			textViewCopy.setOnTouchListener(this.touchListener);
			textViewCopy.setOnClickListener(new  CopyKeyCodeClickListener(this, keyStr));
		}
		holder.orderView.setText("订  单  号：" + info.getOrderNo());
		holder.amountView.setText("金        额：￥" + info.getAmount());
		holder.passportView.setText("通  行  证：" + this.passport);	
		return convertView;
	}
	
	/**
	 * One touch listener serves every row. It is created with the instance, before the constructor
	 * body runs, and only swaps backgrounds.
	 */
	public View.OnTouchListener touchListener = new RechargeTouchListener(this);
	
}
