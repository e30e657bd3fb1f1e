/*
 * Shows a fixed vertical list of price-log entries handed in by the launching Intent, and links
 * the header's right-hand label to the user's own records. onCreate reads the log, type, round
 * number and the subject and scene ids from the extras, then calls init. init uses type to pick
 * the header, column title and click target. The list is bound once, with refresh and load more
 * turned off, so it never reloads while open.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.BidHistoryAdapter;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.AppSubjectOfferOrBidLogDTO;
import com.zalnovan.bid.widget.DividerItemDecoration;
import com.rallanix.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 出价列表
 */

public class BidListActivity extends BaseActivity {

	private XRecyclerView my_rv;
	private List<AppSubjectOfferOrBidLogDTO> priceLog;
	private BidHistoryAdapter bidHistoryAdapter;
	/**
	 * Defaults to 0 when the extra is absent; it is read only in the non-BID_PRICE_PLACE branch.
	 */
	private int orderNum;
	private String type;
	private TextView  amount_tv;
	/**
	 * Both ids default to -1 when their extra is missing and are forwarded unchanged to the
	 * follow-up screens.
	 */
	private Long subjectId;
	private Long bidSceneId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid_list);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
		StatusBarUtil.setLightMode(this);
		//获取数据
		Intent intent = getIntent();
		// Null when the launcher supplied no "log" extra.
		priceLog = (List<AppSubjectOfferOrBidLogDTO>) intent.getSerializableExtra("log");
		type = intent.getStringExtra("type");
		orderNum = intent.getIntExtra("orderNum",0);
		subjectId = intent.getLongExtra("subjectId",-1);
		bidSceneId = intent.getLongExtra("bidSceneId",-1);
		// init runs last because it builds the adapter from priceLog and reads type to choose
		// labels.
		init();
	}

	private void init() {
		TextView include_actionbar_label = findViewById(R.id.include_actionbar_label);
		TextView include_actionbar_right_label = findViewById(R.id.include_actionbar_right_label);
		// Shown for both types; each branch below gives it its own text and click target.
		include_actionbar_right_label.setVisibility(View.VISIBLE);


		amount_tv = findViewById(R.id.amount_tv);
		// The constant is the receiver, so a null type (no extra) falls to the else branch instead
		// of throwing.
		if("BID_PRICE_PLACE".equals(type)){
			include_actionbar_label.setText("竞价记录");
			include_actionbar_right_label.setText("我的竞价");
			include_actionbar_right_label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BidListActivity.this, MyBidListActivity.class);
					intent.putExtra("from",1);
					// This launch forwards type; the else branch's MyBidListActivity launch sends
					// no type extra.
					intent.putExtra("type",type);
					intent.putExtra("subjectId",subjectId);
					intent.putExtra("bidSceneId",bidSceneId);
					startActivity(intent);
				}
			});
			amount_tv.setText("竞价金额");
		}else{
			include_actionbar_label.setText("出价记录");
			include_actionbar_right_label.setText("我的出价");
			include_actionbar_right_label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Only the first round (orderNum 1) opens the first-offer log; every other
					// value, including 0, opens the list of my offers.
					if (orderNum == 1){
						Intent intent = new Intent(BidListActivity.this, MyFirstBidLogActivity.class);
						// The round number travels under the subjectType key, so the value sent
						// here is always 1.
						intent.putExtra("subjectType",orderNum);
						intent.putExtra("subjectId",subjectId);
						intent.putExtra("bidSceneId",bidSceneId);
						startActivity(intent);
					}else {
						Intent intent = new Intent(BidListActivity.this, MyBidListActivity.class);
						intent.putExtra("from",1);
						intent.putExtra("subjectId",subjectId);
						intent.putExtra("bidSceneId",bidSceneId);
						startActivity(intent);
					}
				}
			});
			amount_tv.setText("出价金额");
		}

		// The back control is made visible for both types.
		findViewById(R.id.include_actionbar_back).setVisibility(View.VISIBLE);

		my_rv = findViewById(R.id.my_rv);

		// The adapter is built once from the launch-time list; nothing in this class changes that
		// list afterwards.
		bidHistoryAdapter = new BidHistoryAdapter(this, priceLog);

		//绑定历史
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		DividerItemDecoration decor = new DividerItemDecoration(
				this, LinearLayoutManager.VERTICAL);
		decor.setDivider(R.drawable.shape_listview_line);
		my_rv.addItemDecoration(decor);
		my_rv.setLayoutManager(linearLayoutManager);
		my_rv.setAdapter(bidHistoryAdapter);
		// With load more and pull refresh both off, the screen shows only the entries passed in at
		// launch.
		my_rv.setLoadingMoreEnabled(false);
		my_rv.setPullRefreshEnabled(false);
	}
}
