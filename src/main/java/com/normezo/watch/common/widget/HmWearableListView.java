/*
 * Adds a header-aware touch guard, scroll redirection and centre highlighting to the wearable
 * list. The list listens to its own scroll events to record the central position.
 * findCenterViewIndex picks the child whose vertical centre lies nearest the list's centre, and
 * the touch guard and both drawing passes work on that child. When hasHeaderView is set, smooth
 * scrolls to position 0 go to position 1 instead.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.normezo.watch.extendsapi.ModelUtil;

public class HmWearableListView extends WearableListView implements WearableListView.OnScrollListener {

    private int lastCenterIndex = 0;
    private boolean canAccept = true;
    private boolean cannotClickOnCenterKey = false;
    private boolean hasHeaderView = false;
    private boolean hasFouced = false;
    private boolean hasFocusedSelector = false;
    private int focusedSelectorLineMargin = 0;
    private Paint paint;

    /**
     * Read once per instance when the field initializer runs; it gates the filled highlight in
     * dispatchDraw.
     */
    private boolean isModeEverestReal = ModelUtil.isRealModelEverest(null);

    public HmWearableListView(Context context) {
        super(context);
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(this);
    }

    /**
     * A view's centre is its top plus its top padding plus half its inner height; a view at top 20
     * with 10 px padding above and below and height 100 has its centre at 20 + 10 + 40 = 70.
     */
    private static int getCenterYPos(View v) {
        return v.getTop() + v.getPaddingTop() + getAdjustedHeight(v) / 2;
    }

    private static int getAdjustedHeight(View v) {
        int height = v.getHeight();
        height -= v.getPaddingBottom();
        height -= v.getPaddingTop();
        return height;
    }

    /**
     * Both centres are taken in the parent's coordinates, since each child centre is offset by the
     * list's top. Ties keep the earlier child. With no children it returns 0, so getChildAt gives
     * null and the callers' catch blocks absorb the failure.
     */
    private int findCenterViewIndex() {
        final int childCount = getChildCount();
        final int listCenter = getCenterYPos(this);
        int closest = Integer.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            int childCenterY = getTop() + getCenterYPos(child);
            int dist = Math.abs(listCenter - (childCenterY));
            if (dist < closest) {
                index = i;
                closest = dist;
            }
        }
        return (index == -1) ? 0 : index;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        if (hasHeaderView) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                downY = e.getY();
            }
            // A positive deltaY means the finger has moved down since ACTION_DOWN; both values
            // persist across events in the fields below.
            deltaY = e.getY() - downY;

            final RecyclerView.LayoutManager layoutManager = getLayoutManager();

            int index = findCenterViewIndex();
            // Any failure here is logged, and the event then falls through to normal dispatch.
            try {
                int checkPos = 1;
                // swallow downward drags while the header is fully visible
                if (layoutManager.getPosition(getChildAt(index)) == checkPos && getChildAt(0).getTop() >= 0 && deltaY > 0) {
                    return true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.i(HmWearableListView.class.getSimpleName(), " findCenterViewIndex:" + index + " --- getChildCount:" + getChildCount());
            }
        }

        return super.dispatchTouchEvent(e);
    }


    float downY = 0;
    float deltaY = 0;


    @Override
    public void onScroll(int i) {

    }

    @Override
    public void onAbsoluteScrollChange(int i) {
    }

    @Override
    public void onCentralPositionChanged(int i) {
        lastCenterIndex = i;
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);

    }


    /**
     * With a header, position 0 is skipped, so scrolling to the start centres the item after the
     * header.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        if(position == 0 && hasHeaderView){
            position = 1;
        }
        super.smoothScrollToPosition(position);
    }

    /**
     * Both passes draw before super.dispatchDraw, so the fill and lines sit beneath the children.
     * The fill spans the display width, while the selector lines use this view's width.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            if (hasFouced && isModeEverestReal) {

                View view = getChildAt(findCenterViewIndex());

                // The paint is created lazily and shared by both passes.
                if(paint == null) {
                    paint = new Paint();
                    paint.setColor(Color.parseColor("#2D313A"));
                    paint.setStyle(Paint.Style.FILL);
                }
                canvas.drawRect(0,view.getTop(),width,view.getBottom(),paint);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if(hasFocusedSelector){
                if(paint == null) {
                    paint = new Paint();

                }
                paint.setColor(Color.parseColor("#00FF34"));
                paint.setStyle(Paint.Style.FILL);
                View view = getChildAt(findCenterViewIndex());
                // Pixel units pass through unchanged, so each line is 3 px thick.
                float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,3,getContext().getResources().getDisplayMetrics());
                canvas.drawRect(focusedSelectorLineMargin,view.getTop(),getWidth() - focusedSelectorLineMargin,view.getTop() + lineWidth,paint);
                // One line runs along the top edge of the centre child and the other starts at its
                // bottom edge; each is inset by focusedSelectorLineMargin on both sides.
                canvas.drawRect(focusedSelectorLineMargin,view.getBottom(),getWidth() - focusedSelectorLineMargin,view.getBottom() + lineWidth,paint);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.dispatchDraw(canvas);
    }

}
