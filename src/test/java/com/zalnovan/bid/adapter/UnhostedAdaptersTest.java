/*
 * Exercises adapters without any RecyclerView, ListView or ViewPager around them. Each test builds
 * its data, then creates and binds a view through the adapter's own methods against an unattached
 * FrameLayout. It then checks the texts and styles, and the screens that clicks open. Started
 * screens are read from the intent that next returns for the expected activity class.
 */
package com.zalnovan.bid.adapter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.AppSubjectDetail;
import com.zalnovan.bid.bean.BannerBean;
import com.zalnovan.bid.bean.CityInfo;
import com.zalnovan.bid.bean.Commission;
import com.zalnovan.bid.bean.CommissionMonth;
import com.zalnovan.bid.bean.Order;
import com.zalnovan.bid.bean.ProductBean;
import com.zalnovan.bid.ui.bid.JoinInActivity;
import com.zalnovan.bid.ui.bid.ProductsListActivity;
import com.zalnovan.bid.ui.common.WebViewActivity;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalnovan.bid.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnhostedAdaptersTest {

    /**
     * Field initialisers run for each test's fresh instance, so every test gets its own activity
     * and an empty parent. The parent only serves as the inflation parent and page container, and
     * is never added to the activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final ViewGroup parent = new FrameLayout(activity);

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void adPagesOpenTheirLinks() {
        BannerBean web = new BannerBean();
        // An upper-case scheme still routes to the web screen, with url and title passed
        // unchanged.
        web.LinkUrl = "HTTP://127.0.0.1/news/1";
        web.Title = "公告";
        BannerBean local = new BannerBean();
        // An app-scheme link goes to the main screen instead of a web page.
        local.LinkUrl = "sbapp://throw";
        AdViewPagerAdapter adapter = new AdViewPagerAdapter(activity, new ArrayList<>(Arrays.asList(web, local)));
        View page = (View) adapter.instantiateItem(parent, 0);
        // instantiateItem adds the page to the container itself.
        assertSame(page, parent.getChildAt(0));
        page.findViewById(R.id.item_ad_iv).performClick();
        Intent intent = next(WebViewActivity.class);
        assertEquals("HTTP://127.0.0.1/news/1", intent.getStringExtra("url"));
        assertEquals("公告", intent.getStringExtra("title"));

        ((View) adapter.instantiateItem(parent, 1)).findViewById(R.id.item_ad_iv).performClick();
        // The app link selects tab 2 of the main screen.
        assertEquals(2, next(MainActivity.class).getIntExtra("tab_position", 0));
        adapter.destroyItem(parent, 0, page);
        // Two pages were added, so destroying the first leaves only the second.
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void bidDetailRowShowsTheSubjectAndOpensItsPages() {
        // Prices are in fen. Each log entry is 10000 fen (100 yuan) below the one before it.
        String log = "{\"biderCode\":\"A0%d\",\"price\":%d}";
        AppSubjectDetail detail = JsonParser.parseObject("{\"subjectName\":\"废钢一批\",\"subjectStatus\":\"ONGOING\","
                + "\"countDownTime\":3725,\"currentPrice\":1234550,\"startPrice\":1000000,\"bondAmount\":500000,"
                + "\"addCutAmount\":10000,\"addCutAmountType\":\"ADD\",\"leftLabel\":\"距结束\","
                + "\"dealButtonTypeShow\":\"去出价\",\"bidMgtSubjectPlace\":\"OFFER_PRICE_PLACE\",\"orderNum\":2,"
                + "\"bidPriceType\":\"UNIT\",\"bidSceneId\":7,"
                + "\"priceLog\":[" + String.format(log, 1, 1234550) + "," + String.format(log, 2, 1224550) + ","
                + String.format(log, 3, 1214550) + "," + String.format(log, 4, 1204550) + "],"
                + "\"productList\":[{\"productName\":\"钢材\",\"productTotal\":3}]}", AppSubjectDetail.class);
        // The subject id comes from the constructor, not from the JSON, which is why the join
        // intent carries 1001.
        View row = bind(new BidDetailAdapter(activity, 1001L, detail), 0);
        // 3725 seconds is 1 h, 2 min and 5 s. currentPrice 1234550 fen shows as ¥12345.5 with the
        // trailing zero dropped. The start price of 1000000 fen shows as 10000 yuan. The 10000 fen
        // step shows as 100 yuan, labelled as a raise because addCutAmountType is ADD.
        assertEquals("01:02:05", text(row, R.id.remain_time_tv));
        assertEquals("¥12345.5", text(row, R.id.cur_price_tv));
        assertEquals("起拍价：10000元", text(row, R.id.init_prise_tv));
        assertEquals("加价幅度:100元", text(row, R.id.ladder_unit_tv));
        // The count covers all four log entries, while only three cards are laid out.
        assertEquals("出价记录(4)", text(row, R.id.auction_log_tv));
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.log_card_layout)).getChildCount());

        row.findViewById(R.id.option_btn).performClick();
        Intent join = next(JoinInActivity.class);
        assertEquals(1001L, join.getLongExtra("subjectId", 0));
        // bidSceneId is taken from the JSON. subjectType 2 is the value the adapter passes for
        // this subject.
        assertEquals(7L, join.getLongExtra("bidSceneId", 0));
        assertEquals(2, join.getIntExtra("subjectType", 0));
        row.findViewById(R.id.check_product_list_layout).performClick();
        // The products screen receives the whole product list, here a single entry.
        assertEquals(1, ((List<?>) next(ProductsListActivity.class).getSerializableExtra("productList")).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cityRowsHighlightTypeZeroOnly() {
        ArrayList<CityInfo> cities = JsonParser.parseArray("[{\"cityName\":\"上海\",\"type\":0},{\"cityName\":\"杭州\",\"type\":1}]", CityInfo.class);
        CityAdapter adapter = new CityAdapter(activity, cities);
        // With no view to recycle, getView inflates a new row.
        View row = adapter.getView(0, null, parent);
        TextView first = row.findViewById(R.id.name);
        assertEquals("上海", first.getText().toString());
        // Type 0 gets the light blue background and a fake-bold paint.
        assertEquals(Color.parseColor("#EAF1FC"), ((ColorDrawable) first.getBackground()).getColor());
        assertTrue(first.getPaint().isFakeBoldText());
        // The same view recycled for a plain row.
        TextView second = adapter.getView(1, row, parent).findViewById(R.id.name);
        // The passed row is reused, so the adapter has to reset both background and boldness for a
        // type-1 row, or the highlight would carry over.
        assertSame(first, second);
        assertEquals("杭州", second.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) second.getBackground()).getColor());
        assertFalse(second.getPaint().isFakeBoldText());
    }

    @Test
    public void commissionRowShowsTheMonthTotalAndReportsClicks() {
        Commission may = new Commission();
        may.Year = 2023;
        may.Month = 5;
        // Year and Month form the label. The amount keeps its one decimal, followed by the yuan
        // sign.
        may.Amount = 1200.5;
        CommissionAdapter adapter = new CommissionAdapter(Arrays.asList(may));
        List<Commission> clicked = new ArrayList<>();
        // Collects each reported item, so the test can check identity.
        adapter.setOnItemClickListener(clicked::add);
        View row = bind(adapter, 0);
        assertEquals("2023年5月总佣金", text(row, R.id.tv_commission_month));
        assertEquals("1200.5元", text(row, R.id.tv_commission_amount));
        // A click on the row's layout reports the bound object itself.
        row.findViewById(R.id.layout_item_commission).performClick();
        assertSame(may, clicked.get(0));
    }

    @Test
    public void commissionMonthRowsFollowTheirListType() {
        CommissionMonth toss = new CommissionMonth();
        // ListType 1 selects the loan-rebate layout, and ListType 2 the invite layout.
        toss.ListType = 1;
        toss.StatusChangeTime = "2023-05-06 10:20:30";
        toss.PhoneNumber = "13800000000";
        toss.LoanAmount = 12.5;
        toss.RebateRate = 1.0f;
        toss.OrgName = "招商银行";
        toss.ProductName = "闪电贷";
        toss.RebateAmount = 250;
        CommissionMonth invite = new CommissionMonth();
        invite.ListType = 2;
        invite.StatusChangeTime = "2023-05-08 09:00:00";
        invite.InvitedTime = "2023-04-01 12:00:00";
        invite.InvtitedAmount = 50;
        CommissionMonthAdapter adapter = new CommissionMonthAdapter(Arrays.asList(toss, invite));

        View row = bind(adapter, 0);
        // Dates are cut to the day and written with slashes. LoanAmount 12.5 is shown in units of
        // ten thousand. A rate of 1.0 prints as a whole percent, and organisation and product are
        // joined with a dash.
        assertEquals("结算时间: 2023/05/06", text(row, R.id.tv_commission_month_invite_date));
        assertEquals("13800000000 | 放款12.5万", text(row, R.id.tv_commission_month_phone));
        assertEquals("放款机构-产品 | 返佣: 招商银行-闪电贷 | 1%", text(row, R.id.tv_commission_month_product));
        // RebateAmount 250 prints with a plus sign.
        assertEquals("+250", text(row, R.id.tv_commission_month_amount));

        // In the invite layout the settlement date lands in the loan-date view, while the loan
        // layout put it in the invite-date view.
        row = bind(adapter, 1);
        assertEquals("结算时间: 2023/05/08", text(row, R.id.tv_commission_month_loan_date));
        assertEquals("邀请时间: 2023/04/01", text(row, R.id.tv_commission_month_invite_date));
        assertEquals("+50", text(row, R.id.tv_commission_month_invite_amount));
    }

    @Test
    public void followOrderRowsShowTheOrderAndCallItsPhone() {
        Order order = new Order();
        order.setName("李四");
        order.setStatusType(2);
        order.setStatus(10);
        order.setPhoneNumber("13800000000");
        order.setLoanAmount(20);
        order.setOrderAmount(30);
        order.setRebateRate(1.5);
        order.setStatusChangeTime("2023-05-06 10:20:30");
        // Status 5, one order and a closed-order count of 7.
        FollowOrderListAdapter adapter = new FollowOrderListAdapter(activity, 5, Arrays.asList(order), 7);
        // One header row, plus one row for each order.
        assertEquals(2, adapter.getItemCount());
        FollowOrderListAdapter.ViewHolder header = adapter.createViewHolder(parent, FollowOrderListAdapter.TYPE_HEADER);
        adapter.bindViewHolder(header, 0);
        assertEquals("当前已闭单数：7个", text(header.itemView, R.id.order_count));
        // The same header rebound for a status without a count text, then for no orders.
        adapter.setDatas(2, Arrays.asList(order), 7);
        adapter.bindViewHolder(header, 0);
        assertEquals("", text(header.itemView, R.id.order_count));
        adapter.setDatas(5, Arrays.asList(order), 0);
        adapter.bindViewHolder(header, 0);
        assertEquals(View.GONE, header.itemView.findViewById(R.id.order_count).getVisibility());

        View row = bind(adapter, 1);
        assertEquals("李四", text(row, R.id.name));
        // Status 10 shows the paid-out label. LoanAmount 20 shows with the ten-thousand unit, the
        // rate with a percent sign, and the time cut to minutes.
        assertEquals("已放款", text(row, R.id.status));
        assertEquals("20万", text(row, R.id.amount));
        assertEquals("1.5%", text(row, R.id.percentage));
        assertEquals("2023-05-06 10:20", text(row, R.id.time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.product_info_layout).getVisibility());

        // The call permission is granted before the click. The call intent is read only after the
        // confirm dialog's OK.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.call_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okno_ok_btn).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled URI is tel: followed by the order's phone number.
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void homeProductRowsAndThePlaceholderRow() {
        ProductBean product = new ProductBean();
        product.ShortOrgName = "招行";
        product.PrdName = "闪电贷";
        product.IsMarketProduct = true;
        product.PrtPassLeast = 3;
        ProductBean placeholder = new ProductBean();
        placeholder.isPlaceHolder = true;
        // A bean with isPlaceHolder set gets the placeholder layout.
        HomeProductAdapter adapter = new HomeProductAdapter(activity, Arrays.asList(product, placeholder));
        List<ProductBean> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((v, bean) -> clicked.add(bean));

        View row = bind(adapter, 0);
        assertEquals("招行-闪电贷", text(row, R.id.product_name));
        // The short organisation name and the product name are joined by a dash. PrtPassLeast 3
        // gives the day count.
        assertEquals("3天 放款", text(row, R.id.product_loan_days));
        assertEquals(View.VISIBLE, row.findViewById(R.id.product_label_shop).getVisibility());
        RelativeLayout.LayoutParams days = (RelativeLayout.LayoutParams) row.findViewById(R.id.product_loan_days).getLayoutParams();
        // A market product shows the shop label and pins the loan-days view to the parent's right
        // edge. RelativeLayout.TRUE is the value getRules holds for a rule that is set.
        assertEquals(RelativeLayout.TRUE, days.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        row.performClick();
        // The listener receives the bound bean.
        assertSame(product, clicked.get(0));

        row = bind(adapter, 1);
        // The placeholder row shows dashes for its figures, and its button opens tab 2 of the main
        // screen.
        assertEquals("--人贷款成功 平台累计放款--亿", text(row, R.id.home_loan_desc));
        row.findViewById(R.id.home_toss_order_btn).performClick();
        assertEquals(2, next(MainActivity.class).getIntExtra("tab_position", 0));
    }
}
