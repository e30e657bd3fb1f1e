/*
 * Inflates the tab layout, then in onViewCreated sets the bar label, hides the back button and
 * builds five state pages with their titles. It hands both lists to one pager adapter. The two
 * lists are parallel: the title at index i labels the fragment at index i, so they must be added
 * in the same order and kept the same length.
 */
package com.zalnovan.bid.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.ApplyViewPagerAdapter;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.ui.bid.AuditingBidFragment;
import com.zalnovan.bid.ui.bid.BidEndFragment;
import com.zalnovan.bid.ui.bid.BidOverFragment;
import com.zalnovan.bid.ui.bid.BiddingFragment;
import com.zalnovan.bid.ui.bid.UnstartBidFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab "我的标的": the user's subjects in five pages, one per state, with a title strip on
 * top of the pager.
 */
public class BidFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the view unattached, because the fragment manager adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bid_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView actionBarLabel = view.findViewById(R.id.include_actionbar_label);
        actionBarLabel.setText("我的标的");
        // 隐藏返回按钮
        view.findViewById(R.id.include_actionbar_back).setVisibility(View.GONE);

        // A new state page needs one fragment and one title, added at the same place in both
        // lists.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(new UnstartBidFragment());
        titles.add("公示中");
        fragments.add(new AuditingBidFragment());
        titles.add("审核中");
        fragments.add(new BiddingFragment());
        titles.add("竞价中");
        fragments.add(new BidOverFragment());
        titles.add("已中标");
        fragments.add(new BidEndFragment());
        titles.add("已结束");

        ViewPager pager = view.findViewById(R.id.bid_tab_pager);
        // getChildFragmentManager makes this fragment the owner of the five pages, so they follow
        // its lifecycle. With no setCurrentItem, the pager opens on index 0, 公示中.
        pager.setAdapter(new ApplyViewPagerAdapter(getChildFragmentManager(), fragments, titles));
    }
}
