package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wearable support library's WearableListView, which no registry here serves: a
 * vertical RecyclerView list that reports its scrolling to its OnScrollListeners (each step, the
 * offset from the top, the scroll state, and the adapter position of the row nearest the list's
 * centre whenever that changes).
 */
public class WearableListView extends RecyclerView {

    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    private final List<OnScrollListener> mListeners = new ArrayList<OnScrollListener>();
    private int mAbsoluteScroll;
    private int mCentralPosition = -1;

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The wearable library's list snaps the nearest row to the centre once scrolling stops.
        // This stub uses a plain LinearLayoutManager and leaves rows wherever the scroll ends, so
        // the central position is only reported, never settled.
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                for (OnScrollListener l : mListeners) {
                    l.onScrollStateChanged(state);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                mAbsoluteScroll += dy;
                for (OnScrollListener l : mListeners) {
                    l.onScroll(dy);
                    l.onAbsoluteScrollChange(mAbsoluteScroll);
                }
                updateCentralPosition();
            }
        });
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCentralPosition();
    }

    private void updateCentralPosition() {
        int center = getHeight() / 2;
        int closest = Integer.MAX_VALUE;
        int position = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (distance < closest) {
                closest = distance;
                position = getChildAdapterPosition(child);
            }
        }
        if (position != -1 && position != mCentralPosition) {
            mCentralPosition = position;
            for (OnScrollListener l : mListeners) {
                l.onCentralPositionChanged(position);
            }
        }
    }
}
