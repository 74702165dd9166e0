// Stand-in for SpringView (com.liaoinstan.springview.widget, not served): a FrameLayout around one
// scrolling child; pulling the child down from its top past the header's height and letting go
// calls onRefresh, and onFinishFreshAndLoad closes the header again. Paging is left to the list.
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        /**
         * This stub never calls onLoadmore, unlike SpringView, which calls it when the footer is
         * pulled up.
         */
        void onLoadmore();
    }

    /** Which edge may be pulled: the top one (the only edge this app gives), or none while unset. */
    public enum Give {TOP}

    /** FOLLOW moves the content down with the header; unset, the header slides over it. */
    public enum Type {FOLLOW}

    private OnFreshListener listener;
    private Give give;
    private Type type;
    private View header;
    private boolean enable = true, refreshing;
    private float downY, offset;
    private final int slop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setHeader(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        // Added last so it draws over the content when they overlap.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void onFinishFreshAndLoad() {
        refreshing = false;
        animateTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private boolean canPull() {
        View content = content();
        return enable && !refreshing && listener != null && header != null && content != null
                && give == Give.TOP && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > slop && canPull()) {
            downY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                refreshing = offset > 0 && offset >= header.getHeight();
                animateTo(refreshing ? header.getHeight() : 0);
                if (refreshing) listener.onRefresh();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    private void moveTo(float y) {
        offset = y;
        if (header == null) return;
        header.setTranslationY(y - header.getHeight());
        View content = content();
        if (content != null) content.setTranslationY(type == Type.FOLLOW ? y : 0);
    }

    private void animateTo(float y) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, y).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
