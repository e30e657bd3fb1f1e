/*
 * Builds the card wholly in code: a vertical, centred column on a light grey rounded background,
 * holding three single-line labels made by text().
 */
package com.zalnovan.bid.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovan.bid.utils.Utils;

/**
 * One card of the bid log on the subject detail page: the rank, the bidder's code and the price in
 * yuan, one above the other.
 */
public class BidOrderCard extends LinearLayout {

    public BidOrderCard(Context context, int index, String biderCode, double price) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the 8 dp padding is 16 px, and the 4 dp corner radius is 8 px.
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xfff7f7f7);
        background.setCornerRadius(4 * density);
        setBackground(background);

        // With index 3 the rank label reads "第3名". The price goes through Utils.subZeroAndDot
        // before "元" is appended, and it is drawn in red.
        addView(text(context, "第" + index + "名", 12, 0xff999999));
        addView(text(context, biderCode, 14, 0xff333333));
        addView(text(context, Utils.subZeroAndDot(price) + "元", 14, 0xffff4444));
    }

    private TextView text(Context context, String text, int sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        // Kept to a single line, so a long code or price does not wrap and change the card's
        // height.
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
