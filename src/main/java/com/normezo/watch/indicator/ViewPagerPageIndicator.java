/*
 * Draws one dot per ViewPager page along an arc of a circle that fits inside the view, and colours
 * the selected page's dot. setViewPager registers the view as page-change listener and as the
 * adapter's data-set observer. A page-count change sets mDirty and requests layout; onLayout then
 * derives the arc's start and step angles, and onDraw turns them into cached dot positions. While
 * the user drags, the focused dot is drawn separately at an angle taken from the scroll offset.
 * showIndicator gates all drawing and runs a value animator that fades the dots in and slides them
 * up one after another.
 */
package com.normezo.watch.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.wearable.view.SimpleAnimatorListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.normezo.watch.ui.R;
import com.normezo.watch.utils.Gloable;

import java.util.Map;

public class ViewPagerPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Per-page bitmaps keyed by page index; a page with an entry is drawn as that bitmap, centred
     * on its dot position, instead of a circle.
     */
    private Map<Integer, Bitmap> specialIndicatorMap;

    private Paint mPaint;
    private int mNumPages;
    private int mSelectedPage;
    private float mIndicatorRadius;
    private float mIndicatorRadiusFocused;
    private float mIndicatorCenterDistance;//in x coord

    /**
     * the page current focused indicator color.
     */
    private int mColorFocused;
    private int mColorNormal;

    //========================
    public static final  boolean DEBUG=Gloable.DEBUG;

    /**
     * The index times 90 degrees is added to every dot angle, turning the arc by quarter turns;
     * LET (index 3) also flips the sign of the y offset in circleY.
     */
    public enum Orientation{
        LET(3),
        TOP(0),
        RIGHT(1),
        BOTTOM(2);

        private int mIndex;
        Orientation(int offset){
            this.mIndex  = offset;
        }
        private int getIndex(){
            return mIndex;
        }
    }

    /**
     * Set in onLayout. Example: distance 10, 5 pages, radius 100 gives AllArc 40, mArc_Angle
     * 360*40/2/100/π ≈ 22.9°, mStartAngle ≈ 78.5° and mEvery_ArcAngle ≈ 5.73°.
     */
    public float mAllArc;        //AllArc = indicator_center_distance * (numPage - 1)
    public float mArc_Angle;     //AllArc * 360 / 2 / Radius / Pi
    public float mStartAngle;    // angle of first indicator
    public float mEvery_ArcAngle;  //the arc angle between two indicator   (numPage > 1)

    /**
     * Centre and usable radius of the dot circle, computed in onLayout and read by every position
     * calculation.
     */
    float mCenterX;
    float mCenterY;
    float mCircle_Radius;


    //array among the indicators
    float[] mCircle_X;
    /**
     * Cached rest positions of each dot, rebuilt in onDraw; the animation branch shifts an entry
     * temporarily and puts it back.
     */
    float[] mCirlce_Y;

    //Orientation where the indicators are.
    private Orientation mCurrentOrientation = Orientation.TOP;
    private Orientation mLastOrientation = mCurrentOrientation;

    /**
     * Fraction of the way to the next page, 0 to 1, from onPageScrolled; it is added to the dot
     * index so the moving dot sits between rest positions.
     */
    public float mSetoff=0.0f;  //offset when scroll oncepage

    private boolean mDirty = true;

    //===============================
    private DataSetObserver mDataSetObserver;
    /**
     * Set when a drag starts. While true, the loop in onDraw draws the selected dot in the normal
     * colour, and a focused dot is drawn afterwards at the scrolled position.
     */
    private boolean isScroll;

    public ViewPagerPageIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAnimation();
    }

    /**
     * The angle in degrees is orientation*90 + start + (i + setoff)*step, and the offset is (r -
     * radius)*cos of it, so dot centres lie on a circle shrunk by the dot radius. For TOP with
     * start 78.5°, dot 0 has a positive cosine and lands left of centre; higher indices move
     * right. start is 90 or more only when the arc has no width (one page or none), so the cosine
     * is about zero there.
     */
    public static float circleX(float r, int i, float radius, float start, float centerX, float every_ArcAngle,
                                Orientation orientation,float setoff) {
        float x = (r - radius) * (float) Math.cos(
                  (orientation.getIndex() * 90.f + start + i * every_ArcAngle+setoff* every_ArcAngle)* Math.PI/180.f);
        if (start >= 90) {
            if (orientation != Orientation.BOTTOM) {
                x += centerX;
            } else {
                x = centerX - x;
            }
        } else {
            if (orientation == Orientation.BOTTOM) {
                x += centerX;
            } else {
                x = centerX - x;
            }
        }
        return x;
    }

    /**
     * Screen y grows downward, so subtracting the sine term puts positive angles above the centre.
     * For TOP at 78.5°, sin ≈ 0.98, which places the dot near the top edge.
     */
    public static float circleY(float r, int i, float radius, float start, float centerY,
                                float every_ArcAngle, Orientation orientation,float setoff) {
        float num_Ang=orientation.getIndex() * 90.f + start + i * every_ArcAngle+setoff* every_ArcAngle;
        if(DEBUG){
            Log.i("scroll","  num_Ang"+num_Ang);
            Log.i("scroll","  setoff*every_ArcAngle"+setoff* every_ArcAngle);
        }

        float y = (r - radius) * (float) Math.sin(num_Ang*Math.PI /180.f);
        if (orientation == Orientation.LET) {
            y = centerY + y;
        } else{
            y = centerY - y;
        }
        return y;
    }

    /**
     * Returns null when no map is set or the page has no entry; callers then draw a plain circle.
     */
    private Bitmap getSpecialIcon(int i) {
        if (specialIndicatorMap == null) {
            return null;
        }
        Bitmap bm = specialIndicatorMap.get(i);
        if (bm == null) {
            return null;
        }
        return bm;
    }

    /**
     * Colours and sizes come from resources once; the paint colour is reset for each dot in
     * onDraw.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mColorFocused = getResources().getColor(R.color.cw_page_indicator_focused);
        mColorNormal = getResources().getColor(R.color.cw_page_indicator);
        mPaint.setColor(mColorNormal);

        mIndicatorRadius = getResources().getDimension(R.dimen.indicator_radius);
        mIndicatorRadiusFocused = getResources().getDimension(R.dimen.indicator_radius_focused);
        mIndicatorCenterDistance = getResources().getDimension(R.dimen.indicator_center_distance);

    }


    /**
     * The animator counts from 0 to mAniationYOffset + pages*mDelta: up to 10 px of upward slide,
     * with each dot starting 5 steps after the previous one.
     */
    private ValueAnimator mIndicatorAnimator;
    private int mAniationYOffset = 10;
    private int mDelta = 5;
    private boolean isShow = false;

    /**
     * Each frame only invalidates dirtyRect; onDraw reads the animated value itself, so the
     * drawing depends on the animator's current state.
     */
    private void initAnimation() {
        mIndicatorAnimator = new ValueAnimator();
        mIndicatorAnimator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationComplete(Animator animation) {
                super.onAnimationComplete(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);
            }
        });
        mIndicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate(dirtyRect);
            }

        });
    }


    /**
     * requestLayout is needed because the arc and step angles in onLayout depend on the page
     * count; mDirty makes onDraw rebuild the position arrays afterwards.
     */
    private void setPageCount(int numpages){
        mDirty = true;
        mNumPages = numpages;
        if(DEBUG){
            Log.d("scroll","setPageCount page numbers :"+numpages);
        }
        requestLayout();
        invalidate(dirtyRect);
    }

    /**
     * i is the dot count and becomes the array length; setoff is 0, so these are rest positions.
     */
    public float[] arrayX(float r, int i, float radius,float start,float every_ArcAngle){
        float[] circleX=new float[i];
        for(int s=0;s<circleX.length;s++){
            circleX[s]=circleX(r, s, radius, start, mCenterX, every_ArcAngle,
                    mCurrentOrientation,0);
        }
        return circleX;
    }


    public float[] arrayY(float r, int i, float radius,float start,float every_ArcAngle){
        float[] circleY=new float[i];
        for(int s=0;s<circleY.length;s++){
            circleY[s]=circleY(r, s, radius, start, mCenterY, every_ArcAngle,
                    mCurrentOrientation,0);

            if(DEBUG){
            Log.i("scroll","  circle_Y[i]            :"+circleY[s]);
        }
        }
        return circleY;
    }


    /**
     * Called by PagerObserver on both adapter callbacks; it re-reads the count and does nothing
     * when no adapter is attached.
     */
    protected void dataSetChanged() {
        if(mPagerAdapter != null){
            int num = mPagerAdapter.getCount();
            setPageCount(num);
        }
    }

    /**
     * indcator position invalidate
     */
    private final Rect dirtyRect = new Rect();
    @Override
    protected void onDraw(Canvas canvas) {
        // Returning before any drawing keeps a hidden indicator blank, even while the animator is
        // running.
        if(!isShow){
            return;
        }
        super.onDraw(canvas);
        // The positions are rebuilt only when the orientation changed, no arrays exist yet, or
        // layout or the page count marked them dirty.
        if ((mCurrentOrientation != mLastOrientation) || (mCircle_X == null) || (mCirlce_Y == null) || mDirty) {
            mDirty = false;
            mLastOrientation = mCurrentOrientation;

            mCircle_X = arrayX(mCircle_Radius,mNumPages, mIndicatorRadius, mStartAngle, mEvery_ArcAngle);
            mCirlce_Y = arrayY(mCircle_Radius,mNumPages, mIndicatorRadius, mStartAngle, mEvery_ArcAngle);
        }


        for (int i = 0; i < mNumPages; ++i) {
            if (i == mSelectedPage&&!isScroll) {
                mPaint.setColor(mColorFocused);
            } else {
                mPaint.setColor(mColorNormal);
            }
            float r = mIndicatorRadius;


            // range = 10 + pages*5, c = 255/range, s = 255%range, so c*range + s = 255. With 5
            // pages: range 35, c 7, s 10. The focused alpha goes from 10 to 255, and the other
            // dots peak at 7*35/3 + 10 = 91.
            if (mIndicatorAnimator.isRunning()) {
                int range = mAniationYOffset + mNumPages * mDelta;
                int c = 255 / range;
                int s = 255 % range;

                int value = (Integer) mIndicatorAnimator.getAnimatedValue();
                if (i == mSelectedPage&&!isScroll) {
                    mPaint.setColor(mColorFocused);
                    int alpha=c * value + s;
                    mPaint.setAlpha(alpha);
                    if(DEBUG){
                        Log.i("scroll","alpha  is "+alpha);
                    }
                } else {
                    mPaint.setColor(mColorNormal);
                    mPaint.setAlpha((c * value) / 3 + s);
                }

                // Dot i stays hidden until the value passes 5*i, which staggers the dots. For
                // example, i = 2 at value 12 gives 12 - 10 = 2, a shift of 10 - 2 = 8 px down, and
                // the shift reaches 0 at value 20.
                if ((value - mDelta * i) > 0) {
                    float tmp = mCirlce_Y[i];
                    // shift the indicator down while it animates in, then restore its position
                    mCirlce_Y[i] += Math.max(0, mAniationYOffset - (value - mDelta * i));
                    if (getSpecialIcon(i) != null) {
                        canvas.drawBitmap(getSpecialIcon(i), mCircle_X[i] - getSpecialIcon(i).getWidth() / 2,
                                mCirlce_Y[i] - getSpecialIcon(i).getHeight() / 2,mPaint);
                    } else {
                        canvas.drawCircle(mCircle_X[i], mCirlce_Y[i], r, mPaint);
                    }
                    mCirlce_Y[i] = tmp;
                }
            } else {
                // When no animation is running, every dot is drawn at its cached rest position
                // with full-colour alpha.
                if (getSpecialIcon(i) != null) {
                    canvas.drawBitmap(getSpecialIcon(i), mCircle_X[i] - getSpecialIcon(i).getWidth() / 2,
                            mCirlce_Y[i] - getSpecialIcon(i).getHeight() / 2,mPaint);
                } else {
                    canvas.drawCircle(mCircle_X[i], mCirlce_Y[i], r, mPaint);
                }
                if(DEBUG){
                    Log.i("scroll"," mCircle_X[i]            :"+mCircle_X[i]+"     mCirlce_Y[i]  :"+mCirlce_Y[i]);
                }
            }
        }


        // The focused dot follows the finger. For example, page 1 with offset 0.5 is drawn at
        // angle start + 1.5*step, halfway between dots 1 and 2.
        if(isScroll){
            mPaint.setColor(mColorFocused);
            float scrollX=circleX(mCircle_Radius,mSelectedPage,mIndicatorRadius,mStartAngle,mCenterX,mEvery_ArcAngle,mCurrentOrientation,mSetoff);
            float scrollY=circleY(mCircle_Radius,mSelectedPage,mIndicatorRadius,mStartAngle,mCenterY,mEvery_ArcAngle,mCurrentOrientation,mSetoff);

            if(DEBUG){
                Log.i("scroll"," scrollY             :"+scrollY);
            }
            if(getSpecialIcon(mSelectedPage) != null){
                canvas.drawBitmap(getSpecialIcon(mSelectedPage), scrollX - getSpecialIcon(mSelectedPage).getWidth() / 2,
                        scrollY - getSpecialIcon(mSelectedPage).getHeight() / 2,mPaint);
            }else{
                canvas.drawCircle(scrollX, scrollY, mIndicatorRadius, mPaint);
            }

        }

    }

        /**
         * a and b are half the padded width and height, and the smaller one is the radius. The
         * centre uses the full size without padding. A one-page arc has zero width, so mStartAngle
         * is 90.
         */
        @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
            //indcator size setting
        float a = (right - left - getPaddingLeft() - getPaddingRight()) / 2;
        float b = (bottom - top - getPaddingBottom() - getPaddingTop()) / 2;
        mCenterX = (right - left) / 2;
        mCenterY = (bottom - top) / 2;
        mCircle_Radius = Math.min(a, b);

        mAllArc = mIndicatorCenterDistance * (mNumPages - 1);
        mArc_Angle = 360.f * mAllArc / 2 / mCircle_Radius / (float) Math.PI;
        mStartAngle = 90.f - mArc_Angle / 2;

        // With one page there is no step between dots (0/0 would make the dot's place NaN).
        mEvery_ArcAngle = mNumPages > 1 ? (mArc_Angle/(float)(mNumPages-1)) : 0;



        if(DEBUG){
            Log.d("scroll","onLayout  mNumPages :"+mNumPages+
                    "   mStartAngle :"+mStartAngle+"    mEvery_ArcAngle :"+mEvery_ArcAngle);
        }
        /**
         * every page indicators change,so there is need update the arrary
         */
        mDirty=true;
        // Coordinates come from onLayout's left and top, and the height is a fixed 18 px.
        dirtyRect.set(left,top,right,top+18);

    }




    /**
     * Only the start of a drag is handled; the other scroll states leave isScroll as it is.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            isScroll = true;
            if(DEBUG){
                Log.d("scroll","isScroll :"+isScroll);
            }
        }
    }

    /**
     * position is the page at the left of the scroll and positionOffset runs from 0 to 1, so
     * together they give the dragged dot's angle in onDraw.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.mSetoff=positionOffset;
        mSelectedPage = position;
        invalidate(dirtyRect);
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedPage = position;
        invalidate(dirtyRect);
    }


    /**
     * A null argument unregisters the observer and sets the count to 0. A different pager is
     * listened to and its adapter observed, and the pager must already have an adapter or this
     * throws. Passing the current pager again does nothing.
     */
    public void setViewPager(ViewPager view){
        if(view == null){
            mViewPager = null;
            if(mPagerAdapter != null)
                mPagerAdapter.unregisterDataSetObserver(mDataSetObserver);
            mPagerAdapter = null;

            setPageCount(0);
        }else if(view != mViewPager){
            mViewPager = null;
            mViewPager = view;
            mViewPager.addOnPageChangeListener(this);

            if(mPagerAdapter != null)
                mPagerAdapter.unregisterDataSetObserver(mDataSetObserver);


            // Created on first use and reused, so the same observer can be unregistered from the
            // old adapter.
            if (mDataSetObserver == null)
                mDataSetObserver = new PagerObserver();

            mPagerAdapter = mViewPager.getAdapter();
            if(mPagerAdapter == null)
                throw new RuntimeException("should call ViewPager.setAdpater before setViewPager");

            mPagerAdapter.registerDataSetObserver(mDataSetObserver);
            setPageCount(mPagerAdapter.getCount());
            mSelectedPage = mViewPager.getCurrentItem();
        }
    }

    /**
     * Repeated calls with the same value are ignored. With zero pages the flag still changes, but
     * nothing animates or redraws. Showing restarts the fade-in over pages*300 ms; hiding only
     * invalidates, so onDraw draws nothing.
     */
    public void showIndicator(boolean shown){
        if(this.isShow == shown) return;

        this.isShow = shown;
        if(mNumPages == 0) return;
        if(shown){
            if(DEBUG){
                Log.i("scroll","mNumPages :"+mNumPages);
            }
            mIndicatorAnimator.cancel();
            mIndicatorAnimator.setIntValues(0, mAniationYOffset + mNumPages * mDelta);
            mIndicatorAnimator.setDuration(mNumPages * 300);
            mIndicatorAnimator.setInterpolator(new DecelerateInterpolator(2.5f));
            mIndicatorAnimator.start();
        }
        invalidate(dirtyRect);
    }

    /**
     * Both change and invalidation re-read the adapter count through dataSetChanged.
     */
    private class PagerObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }
}
