/*
 * Inflates a placeholder layout per instance and lets callers set its text and image, attach and
 * stop its SwipeRefreshLayout, tint its background, and insert it into or remove it from a parent
 * container. The context and the default layout id are static, so init must run before the
 * no-argument factory. The one-argument factory still needs the context from init or from an
 * earlier two-argument call. The lookup setters catch and print any failure instead of throwing.
 */
package com.zalnovan.bid.widget.empty;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovan.bid.R;

/**
 * @Title: 缺省页控制器
 * @Description:   此类通过系统的LayoutInflater加载xml布局文件，进行控件的findViewById
 *                 加载的layout内有可显示刷新状态的SwipeRefreshLayout,和一个提示消息的TextView
 * */
public class EmptyViewLayoutManager {
    /**
     * Inflated with a null root, so it has no layout params until setEmpty assigns them.
     */
    View empty;
    /**
     * Shared by all instances; the last init or two-argument factory call decides which context
     * later inflations use.
     */
    private static Context mContext;
    private static int layoutRes;

    public static void init(Context context, int layoutRes) {
        EmptyViewLayoutManager.mContext = context;
        EmptyViewLayoutManager.layoutRes = layoutRes;
    }

    /**
     * Inflates the layout given to init, so mContext and layoutRes must already be set.
     */
    private EmptyViewLayoutManager() {
        if (empty == null)
            empty = LayoutInflater.from(mContext).inflate(layoutRes, null);
    }

    /**
     * Takes the layout from the argument but the context from the static field.
     */
    private EmptyViewLayoutManager(int layoutRes) {
        if (empty == null)
            empty = LayoutInflater.from(mContext).inflate(layoutRes, null);
    }

    /**
     * Also replaces the shared context for every later instance.
     */
    private EmptyViewLayoutManager(Context context, int layoutRes) {
        EmptyViewLayoutManager.mContext = context;
        if (empty == null)
            empty = LayoutInflater.from(mContext).inflate(layoutRes, null);
    }

    public EmptyViewLayoutManager setLayoutRes(int layoutRes) {
        // Replaces the view outright; a previous copy already in a parent stays there, and
        // removeEmpty no longer matches it.
        empty = LayoutInflater.from(mContext).inflate(layoutRes, null);
        return this;
    }


    /**
     * 实例化一个缺省页控制器
     *
     * @return 控制器
     */
    public static EmptyViewLayoutManager newInstance() {
        return new EmptyViewLayoutManager();
    }

    // 使用自定义的layout
    public static EmptyViewLayoutManager newInstance(int layoutRes) {
        return new EmptyViewLayoutManager(layoutRes);
    }

    public static EmptyViewLayoutManager newInstance(Context context, int layoutRes) {
        return new EmptyViewLayoutManager(context, layoutRes);
    }

    /**
     * 设置下拉刷新监听
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        try {
            if (empty != null) {
                // The layout must contain a SwipeRefreshLayout with id mSrl; if it is absent, the
                // null result throws and the catch only prints it.
                SwipeRefreshLayout mSrl = empty.findViewById(R.id.mSrl);
                // Enabling first lets pulls reach the listener even if the layout was inflated
                // disabled.
                mSrl.setEnabled(true);
                mSrl.setOnRefreshListener(refreshListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置停止刷新
     */
    public void setRefreshStop() {
        try {
            if (empty != null) {
                SwipeRefreshLayout mSrl = empty.findViewById(R.id.mSrl);
                // Hides the spinner only; the listener stays attached for the next pull.
                mSrl.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置显示的内容(默认是TextView)
     *
     * @param id 文本控件的id（xml中）
     * @param message 显示的文字
     */
    public void setTipMsg(int id, String message) {
        if (empty != null) {
            try {
                // id must name a TextView in the inflated layout; a missing id or another view
                // type ends in the catch with the text unchanged.
                TextView tips = empty.findViewById(id);
                tips.setText(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置显示的图片(默认是imageView)
     *
     * @param id 图片的id（xml中）
     * @param res 资源
     */
    public void setTipImage(int id, int res) {
        if (empty != null) {
            try {
                // Same rule as setTipMsg, with res as a drawable resource id.
                ImageView imageView = empty.findViewById(id);
                imageView.setImageResource(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置显示的背景颜色
     *
     * @param color 背景颜色值
     */
    public void setBackGround(int color) {
        if (empty != null) {
            // color is an ARGB int, not a resource id, and this setter has no catch.
            empty.setBackgroundColor(color);
        }
    }

    /**
     * 将提示页面加载到那一个app的viewgroup下
     *
     * @param viewGroup 父容器
     */
    public void setEmpty(ViewGroup viewGroup) {
        // Attaches only while the view has no parent, so repeated calls do nothing; ViewGroup
        // types other than these three are skipped.
        if (viewGroup != null && empty.getParent() == null) {
            // Each branch builds params of the parent's own type, matching it in both dimensions.
            if (viewGroup instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                empty.setLayoutParams(lp);
                // Index 0 places the placeholder before existing children, so in a FrameLayout it
                // draws beneath them.
                viewGroup.addView(empty, 0);
            } else if (viewGroup instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                empty.setLayoutParams(lp);
                viewGroup.addView(empty, 0);
            } else if (viewGroup instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                empty.setLayoutParams(lp);
                viewGroup.addView(empty, 0);
            }
        }
    }

    /**
     * 移除缺省页
     *
     * @param viewGroup 父容器
     */
    public void removeEmpty(ViewGroup viewGroup) {
        // Removes only from the container it is attached to; any other parent leaves it in place.
        if (viewGroup != null && empty != null && empty.getParent() == viewGroup) {
            viewGroup.removeView(empty);
        }
    }
}
