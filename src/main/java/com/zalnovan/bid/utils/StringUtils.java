package com.zalnovan.bid.utils;

import android.text.TextUtils;
import android.view.View;

import com.zalnovan.bid.bean.Order;

import java.util.Locale;

/**
 * Text for the bid and order lists.
 *
 * In the order helpers statusType 1 is a customer (statuses of Order.customerStatusMap) and any
 * other value an order (statuses of Order.orderStatusMap), as FollowOrderListAdapter reads them.
 */
public class StringUtils {

    private static final int STATUS_TYPE_CUSTOMER = 1;

    /**
     * Remaining seconds as "HH:mm:ss", with the days in front once a day or more is left, e.g.
     * 3725 gives "01:02:05" and 90061 gives "1天01:01:01". Nothing left gives "00:00:00"; null
     * gives "".
     */
    public static String formatLongToTimeStr(Long seconds) {
        if (seconds == null) {
            return "";
        }
        // Negative input counts as nothing left and shows 00:00:00.
        long left = Math.max(seconds, 0L);
        // 86400 seconds make a day. Hours take only what is left after whole days, e.g. 90061 is 1
        // day and 3661 seconds.
        long days = left / 86400;
        long hours = left % 86400 / 3600;
        long minutes = left % 3600 / 60;
        long secs = left % 60;
        // Locale.US keeps ASCII digits whatever the device language.
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        // Days are not padded, e.g. 864000 gives "10天00:00:00".
        return days > 0 ? days + "天" + time : time;
    }

    /**
     * Text of the action button in the lists of subjects not started yet.
     */
    public static CharSequence getAllUnstartBidOptionName(String optionName) {
        return optionName;
    }

    /**
     * A customer shows the amount it asks for; an order that has been lent (已放款, 待结算, 已结算)
     * shows the loan, any other order the amount applied for.
     */
    public static CharSequence getAmountLabel(int statusType, int status) {
        // Customers are checked first, because their status numbers mean other things than order
        // statuses.
        if (statusType == STATUS_TYPE_CUSTOMER) {
            return "需求金额：";
        }
        return isLent(status) ? "放款金额：" : "申请金额：";
    }

    /**
     * The amount named by getAmountLabel, in 万 (ten thousand yuan), e.g. 12.5 gives "12.5万".
     */
    public static CharSequence getAmount(int demandAmount, double orderAmount, double loanAmount, int statusType, int status) {
        // For a customer, only the int demandAmount is used and both doubles are ignored.
        if (statusType == STATUS_TYPE_CUSTOMER) {
            return Utils.subZeroAndDot(demandAmount) + "万";
        }
        return Utils.subZeroAndDot(isLent(status) ? loanAmount : orderAmount) + "万";
    }

    /**
     * "机构-产品"; only the one that is set when the other is empty.
     */
    public static CharSequence getOrgAndProName(String orgName, String productName) {
        if (TextUtils.isEmpty(orgName)) {
            // A null product on its own gives "", never null.
            return productName == null ? "" : productName;
        }
        if (TextUtils.isEmpty(productName)) {
            return orgName;
        }
        return orgName + "-" + productName;
    }

    /**
     * Label of the rebate rate: settled orders show the rebate paid, other orders the expected one.
     * A customer has no product, so no rebate.
     */
    public static CharSequence getPercentageLabel(int statusType, int status) {
        if (statusType == STATUS_TYPE_CUSTOMER) {
            return "";
        }
        // 15 is 已结算, the last of isLent's statuses.
        return status == 15 ? "返佣比例：" : "预计返佣：";
    }

    /**
     * The rate with a percent sign and without trailing zeros, e.g. 1.50 gives "1.5%" and 2.0
     * gives "2%".
     */
    public static CharSequence getRebateRateStr(double rebateRate) {
        return Utils.subZeroAndDot(rebateRate) + "%";
    }

    /**
     * Label of the status change time, from Order's time stamp maps; "" for an unknown status.
     */
    public static CharSequence getTimeLabel(int statusType, int status) {
        // Both maps are keyed by status number, but the same number means different statuses in
        // each.
        String label = statusType == STATUS_TYPE_CUSTOMER
                ? Order.customerStatusTimeStampMap.get(status)
                : Order.orderStatusTimeStampMap.get(status);
        return label == null ? "" : label;
    }

    /**
     * View.VISIBLE (0) when there is a number and the customer or order is still open, otherwise
     * View.GONE (8): not for an expired customer (同意失效), nor for an order still waiting, not
     * taken or closed (待接单, 过期失效, 拒绝接单, 171 and up).
     */
    public static int showCallIcon(String phoneNumber, int statusType, int status) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return View.GONE;
        }
        if (statusType == STATUS_TYPE_CUSTOMER) {
            // 5 is the expired customer status (同意失效). Every other customer status with a number
            // shows the icon.
            return status == 5 ? View.GONE : View.VISIBLE;
        }
        // Orders outside 4 to 15 hide the icon, including 171 and up.
        return isOpenOrder(status) ? View.VISIBLE : View.GONE;
    }

    /**
     * The follow-up comment shows for customers being followed up (有需求, 有意向, 已来访).
     */
    public static int showComment(int statusType, int status) {
        if (statusType == STATUS_TYPE_CUSTOMER && status >= 1 && status <= 3) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Institution, product and rebate show for orders; a customer has no product yet.
     */
    public static int showProductInfo(int statusType, int status) {
        // status is not read; only the type decides.
        return statusType == STATUS_TYPE_CUSTOMER ? View.GONE : View.VISIBLE;
    }

    /**
     * 已放款, 待结算, 已结算.
     */
    private static boolean isLent(int status) {
        return status == 10 || status == 14 || status == 15;
    }

    /**
     * Taken and not closed: 已接单 to 已结算.
     */
    private static boolean isOpenOrder(int status) {
        // Both bounds are inclusive: 4 and 15 count as open.
        return status >= 4 && status <= 15;
    }
}
