/*
 * Shows a product list handed over by the caller in the "productList" extra, with no network
 * request; init reads the extra, sets the title and binds a ProductListAdapter to a vertical list
 * with dividers.
 */
package com.zalnovan.bid.ui.bid;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.ProductListAdapter;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.SubjectProductDTO;
import com.zalnovan.bid.widget.DividerItemDecoration;
import com.rallanix.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 标的物列表
 */

public class ProductsListActivity extends BaseActivity {


    private XRecyclerView my_rv;

    private List<SubjectProductDTO> productList;
    private ProductListAdapter productListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_productlist);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_bg),0);
        StatusBarUtil.setLightMode(this);
        init();
    }

    private void init() {
        // The extra is cast unchecked to a list of SubjectProductDTO, so the caller has to put a
        // serializable list of that type under "productList"; an absent extra yields null.
        productList = (List<SubjectProductDTO>) getIntent().getSerializableExtra("productList");
        TextView tv_title = findViewById(R.id.include_actionbar_label);
        tv_title.setText("标的物列表");
        my_rv = findViewById(R.id.my_rv);
        productListAdapter = new ProductListAdapter(this, productList);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.drawable.shape_listview_line);
        my_rv.addItemDecoration(dividerItemDecoration);
        my_rv.setLayoutManager(manager);
        my_rv.setAdapter(productListAdapter);
        // The list is fixed at launch, so paging and pull-to-refresh are off.
        my_rv.setLoadingMoreEnabled(false);
        my_rv.setPullRefreshEnabled(false);
    }
}
