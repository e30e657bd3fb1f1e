package com.zalnovan.bid.ui.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallanix.xrecyclerview.XRecyclerView;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.bid.BidDetailActivity;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.ui.login.LoginActivity;
import com.zalnovan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9 from the login: the bid tab's five lists of the signed-in account's subjects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BidFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachListShowsTheAccountsSubjectsAndARowOpensTheDetail() {
        MainActivity home = loginAndOpenHome("19999999999");
        ViewPager pager = home.findViewById(R.id.bid_tab_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("公示中", "审核中", "竞价中", "已中标", "已结束"), titles);

        List<List<String>> publicity = showPage(home, 0, 3);
        assertEquals(Arrays.asList("冶金焦2000吨公开竞价", "审批进度", "标的总价", "120000元"), publicity.get(0).subList(0, 4));
        assertTrue(publicity.get(0).contains("资质/保证金审核中"));
        assertEquals(Arrays.asList("钢材采购报价（螺纹钢/线材）", "报名", "标的总价", "118000元"), publicity.get(1).subList(0, 4));
        assertEquals("动力煤3000吨公开竞价", publicity.get(2).get(0));
        openFirstRow(home, 1003L);

        List<List<String>> auditing = showPage(home, 1, 1);
        assertEquals(Arrays.asList("冶金焦2000吨公开竞价", "查看详情", "标的总价", "120000元"), auditing.get(0).subList(0, 4));
        assertTrue(auditing.get(0).containsAll(Arrays.asList("2人报名", "资质/保证金审核中")));
        openFirstRow(home, 1003L);

        List<List<String>> ongoing = showPage(home, 2, 3);
        assertEquals("铝锭铝棒采购报价（分品类）", ongoing.get(0).get(0));
        assertEquals("废钢回收报价（按吨单价）", ongoing.get(1).get(0));
        assertEquals("无烟煤1500吨公开竞价", ongoing.get(2).get(0));
        assertTrue(ongoing.get(2).containsAll(Arrays.asList("去竞价", "80600元", "第1场竞价-进行中", "3人参与", "您的出价已被超越")));
        openFirstRow(home, 1006L);

        List<List<String>> won = showPage(home, 3, 1);
        assertTrue(won.get(0).containsAll(Arrays.asList("洗精煤1000吨公开竞价", "已中标", "50500元", "第1场竞价-已结束", "保证金已缴纳")));
        openFirstRow(home, 1007L);

        List<List<String>> ended = showPage(home, 4, 3);
        assertEquals("洗精煤1000吨公开竞价", ended.get(0).get(0));
        assertTrue(ended.get(1).containsAll(Arrays.asList("废旧轮胎回收报价（按吨单价）", "未中标", "1520元", "保证金已退还")));
        assertTrue(ended.get(2).containsAll(Arrays.asList("石油焦800吨公开竞价", "流拍")));
        openFirstRow(home, 1007L);
    }

    private static MainActivity loginAndOpenHome(String phone) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("password");
        login.findViewById(R.id.loginBtn).performClick();
        Backend.idleUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Shows the pager's page, waits for its list and gives the texts of each row. */
    private static List<List<String>> showPage(MainActivity home, int page, int rows) {
        ViewPager pager = home.findViewById(R.id.bid_tab_pager);
        pager.setCurrentItem(page, false);
        final XRecyclerView list = currentPage(home).getView().findViewById(R.id.my_apply_rv);
        Backend.idleUntil(() -> rowViews(list).size() == rows);
        List<List<String>> texts = new ArrayList<>();
        for (View row : rowViews(list)) {
            texts.add(texts(row, new ArrayList<>()));
        }
        return texts;
    }

    private static Fragment currentPage(MainActivity home) {
        ViewPager pager = home.findViewById(R.id.bid_tab_pager);
        return (Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
    }

    private static void openFirstRow(MainActivity home, long subjectId) {
        XRecyclerView list = currentPage(home).getView().findViewById(R.id.my_apply_rv);
        rowViews(list).get(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BidDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(subjectId, next.getLongExtra("id", -1));
    }

    private static List<View> rowViews(XRecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!list.isRefreshHeader(list.getChildAt(i))) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
