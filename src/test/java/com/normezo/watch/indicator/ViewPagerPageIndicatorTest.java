/*
 * Renders a ViewPagerPageIndicator with real native graphics and reads the colour under each dot
 * it placed. dots() builds a pager of bare pages next to the indicator, selects a page, shows the
 * indicator and lets the main looper run. It then draws into a bitmap and names each dot's pixel
 * as focused, normal or its hex value. The tests check which dot is lit, a pager with a single
 * page, and attaching again after two detaches.
 */
package com.normezo.watch.indicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerPageIndicatorTest {
    /**
     * Opaque grey for the other pages and opaque white for the current one; pixels are compared
     * exactly.
     */
    private static final int NORMAL = 0xFF7A7A7A, FOCUSED = 0xFFFFFFFF;

    /**
     * The colours of the dots drawn for a pager of the given pages, on the given page; detached
     * twice and attached again first when reattached.
     */
    private static String dots(final int pages, int current, boolean reattached) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout screen = new FrameLayout(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return pages;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Each page is a plain empty View added to the pager, so only the indicator draws
            // anything.
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        ViewPagerPageIndicator indicator = new ViewPagerPageIndicator(activity);
        screen.addView(pager);
        screen.addView(indicator);
        activity.setContentView(screen, new ViewGroup.LayoutParams(320, 320));
        indicator.setViewPager(pager);
        if (reattached) {
            // Detaching twice in a row must not break the attach that follows.
            indicator.setViewPager(null);
            indicator.setViewPager(null);
            indicator.setViewPager(pager);
        }
        pager.setCurrentItem(current, false);
        indicator.showIndicator(true);
        // Two seconds of looper time let posted work and any show animation finish before the
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        StringBuilder colours = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            // Dot centres come from the indicator's own coordinate arrays, rounded to the nearest
            // pixel.
            int c = bitmap.getPixel(Math.round(indicator.mCircle_X[i]), Math.round(indicator.mCirlce_Y[i]));
            colours.append(c == FOCUSED ? "focused " : c == NORMAL ? "normal " : Integer.toHexString(c) + " ");
        }
        return colours.toString().trim();
    }

    @Test
    public void theDotOfTheCurrentPageIsFocused() {
        assertEquals("normal normal focused", dots(3, 2, false));
    }

    @Test
    public void aSinglePageShowsItsDot() {
        assertEquals("focused", dots(1, 0, false));
    }

    @Test
    public void aPagerDetachedTwiceCanBeAttachedAgain() {
        assertEquals("normal focused", dots(2, 1, true));
    }
}
