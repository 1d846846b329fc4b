/*
 * Runs every click through an animation before the real listener sees it. initClickTask registers
 * an internal listener that ignores clicks while clickFinished is false and otherwise plays a
 * scale pulse. At the pulse's midpoint a halo drawable is added to the root view's overlay. When
 * the halo's animator ends without being cancelled, clickTask calls the listener stored by
 * setOnClickListener and re-arms clickFinished. The halo's bounds come from mapping this button's
 * rectangle into root coordinates and enlarging it.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOverlay;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import java.util.ArrayList;

public class HmHaloButton extends Button {

	/**
	 * Content fraction of the button; setOverlayDrawableBounds compares it with the drawable's 5/7
	 * to decide how far to enlarge the halo rect.
	 */
	private float mContentRatio = 200f / 255f;

	private boolean withHalo = true;

	private View mOverlayParent;

	/**
	 * Gate shared by the click listener, clickTask and onDetachedFromWindow: it is false from a
	 * click until that click's halo finishes, so taps during the animation are dropped.
	 */
	private boolean clickFinished = true;

	/**
	 * Set through the overridden setOnClickListener and called only from clickTask, after the halo
	 * animation.
	 */
	private View.OnClickListener mOnClickListener;

	private Runnable clickTask = new Runnable() {

		@Override
		public void run() {
			if (mOnClickListener != null) {
				mOnClickListener.onClick(HmHaloButton.this);
			}
			clickFinished = true;
		}
	};

	/**
	 * Ease-out quadratic, 2t minus t squared: 0 maps to 0, 0.5 to 0.75 and 1 to 1, so the pulse
	 * moves fast at first and slows near the end.
	 */
	private static final Interpolator QUAD_OUT = new Interpolator() {

		@Override
		public float getInterpolation(float input) {
			float ret = -input * (input - 2);
			return ret;
		}
	};

	private float SCALE_FROM = 1.0f;
	private float SCALE_TO = 0.9f;

	private HmOverlayClickHaloDrawble mAnimateDrawable = new HmOverlayClickHaloDrawble();

	public HmHaloButton(Context context) {
		super(context);
		initClickTask();
	}

	public HmHaloButton(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initClickTask();
	}

	public HmHaloButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClickTask();
	}

	public HmHaloButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClickTask();
	}

	private void cancelOverlayDrawableAnimation() {
		if (mAnimateDrawable != null) {
			mAnimateDrawable.cancelOverlayAnimator();
		}
	}

	/**
	 * Map one point from a descendant coordinate system into the coordinate
	 * system of the given ancestor.
	 *
	 * @param coord
	 *            The point to map into the ancestor view. This argument is
	 *            modified.
	 * @return the accumulated horizontal scale along the chain
	 */
	private static float getDescendantCoordRelativeToParent(View descendant,
			View root, int[] coord, boolean includeRootScroll) {
		// Collects the chain from the descendant up to, but not including, root; if root is not an
		// ancestor, the walk runs until a null parent.
		ArrayList<View> ancestorChain = new ArrayList<View>();

		float[] point = new float[2];
		point[0] = coord[0];
		point[1] = coord[1];

		View v = descendant;
		while (v != root && v != null) {
			ancestorChain.add(v);
			v = (View) v.getParent();
		}

		float currentScale = 1.0f;

		final int count = ancestorChain.size();
		for (int i = 0; i < count; i++) {
			v = ancestorChain.get(i);
			// the descendant's own scroll is ignored unless requested
			if (v != descendant || includeRootScroll) {
				point[0] -= v.getScrollX();
				point[1] -= v.getScrollY();
			}

			v.getMatrix().mapPoints(point);
			point[0] += v.getLeft();
			point[1] += v.getTop();
			currentScale *= v.getScaleX();
		}

		coord[0] = Math.round(point[0]);
		coord[1] = Math.round(point[1]);
		return currentScale;
	}

	/**
	 * Rect to map into the coordinate space of the given ancestor.
	 *
	 * @param descendant
	 *            The descendant to which the passed rect belongs.
	 * @param root
	 *            The root view to make the rect relative to.
	 * @param rect
	 *            The rectangle to be mapped. This argument is modified.
	 * @return the accumulated scale of the descendant
	 */
	private static float getDescendantRectRelativeToParent(View descendant,
			View root, Rect rect) {
		int coordinates[] = { 0, 0 };
		float scale = getDescendantCoordRelativeToParent(descendant, root,
				coordinates, false);
		// Size is the measured size times the accumulated scale, truncated; with scale 1, a 100 by
		// 60 button at root position 10,20 gives the rect 10,20,110,80.
		rect.set(coordinates[0], coordinates[1],
				(int) (coordinates[0] + scale * descendant.getMeasuredWidth()),
				(int) (coordinates[1] + scale * descendant.getMeasuredHeight()));
		return scale;
	}

	private View getVoverlayViewContainer() {
		if (mOverlayParent == null) {
			mOverlayParent = getRootView();
		}
		return mOverlayParent;
	}
	private void initClickTask() {
		if (!isClickable()) {
			setClickable(true);
		}
		clickFinished = true;
		super.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clickFinished) {
					clickFinished = false;
					playClickAnimation(clickTask);
				}
			}
		});
	}

	private void playOverlayDrawableAnimation(final Runnable task) {
		if (mAnimateDrawable == null) {
			return;
		}
		final ViewOverlay viewOverlay = getVoverlayViewContainer().getOverlay();
		final ValueAnimator animator = mAnimateDrawable.getOverlayAnmiator();
		// Cancelling first ends any earlier halo: its listener sees cancel and then end, removes
		// itself and the overlay entry, and skips its task.
		animator.cancel();
		
		// An infinite animator never reaches onAnimationEnd, so its task could never run; that
		// combination is rejected.
		if (task != null && animator.getRepeatCount() == ValueAnimator.INFINITE) {
			throw new IllegalArgumentException(
					"Can not setup the task on the animator end, the animator will be run infinite.");
		}

		if (withHalo) {
			setOverlayDrawableBounds(mAnimateDrawable);
		}

		viewOverlay.add(mAnimateDrawable);
		animator.addListener(new Animator.AnimatorListener() {
			// Cleared by onAnimationCancel, which the animator reports before onAnimationEnd, so a
			// cancelled run removes the halo without running the task.
			boolean notCancel = true;

			@Override
			public void onAnimationStart(Animator animation) {
				notCancel = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animation.removeListener(this);
				viewOverlay.remove(mAnimateDrawable);
				if (task != null && notCancel) {
					task.run();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				notCancel = false;
			}
		});
		animator.start();
	}

	private void setOverlayDrawableBounds(HmOverlayClickHaloDrawble drawable) {
		View root = getVoverlayViewContainer();
		Rect rect = new Rect();
		getDescendantRectRelativeToParent(this, root, rect);

		int targetW = rect.width();
		int targetH = rect.height();
		// Example: 200/255 divided by 5/7 is about 1.098, so targetRatio is about 0.098; a 100 px
		// wide rect gets deltaX = ceil(4.9) = 5 and grows to 110 px.
		float targetRatio = (mContentRatio / drawable.getContentRatio()) - 1;
		int deltaX = (int) Math.ceil(0.5f * targetRatio * targetW);
		int deltaY = (int) Math.ceil(0.5f * targetRatio * targetH);

		rect.left = rect.left - deltaX;
		rect.top = rect.top - deltaY;
		rect.right = rect.right + deltaX;
		rect.bottom = rect.bottom + deltaY;

		drawable.setBounds(rect);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling removes the halo without running clickTask, so clickFinished is reset here to
		// let clicks through after the view is reattached.
		cancelOverlayDrawableAnimation();
		clickFinished = true;
	}

	/**
	 * Shrinks to 0.9 about the centre over 125 ms, then reverses over another 125 ms. The halo and
	 * the callback start at the repeat, so the callback runs after the 330 ms halo ends, not when
	 * the scale ends. Calling this directly leaves clickFinished untouched.
	 */
	public void playClickAnimation(final Runnable callback) {
		clearAnimation();
		ScaleAnimation animation = new ScaleAnimation(SCALE_FROM, SCALE_TO,
				SCALE_FROM, SCALE_TO, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(QUAD_OUT);
		animation.setDuration(125);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				playOverlayDrawableAnimation(callback);
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				
			}
		});
		startAnimation(animation);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is not passed to super, so the internal listener from initClickTask stays
		// in place; with a null listener, clickTask only re-arms clicks.
		mOnClickListener = l;
	}

}
