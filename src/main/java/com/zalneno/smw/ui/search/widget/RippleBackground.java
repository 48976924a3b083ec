package com.zalneno.smw.ui.search.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that shows widening, fading circles behind its children while the voice search listens.
 */
public class RippleBackground extends RelativeLayout {

	private static final int RIPPLE_COUNT = 3;
	private static final int DURATION = 3000;

	private final List<View> rippleViews = new ArrayList<View>();
	private AnimatorSet animatorSet;
	private boolean animationRunning = false;

	public RippleBackground(Context context) {
		this(context, null);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		int size = (int) (64 * density);
		List<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			View ripple = new View(context);
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(Color.argb(80, 0x33, 0x99, 0xFF));
			ripple.setBackground(circle);
			ripple.setVisibility(INVISIBLE);
			LayoutParams lp = new LayoutParams(size, size);
			lp.addRule(CENTER_IN_PARENT, TRUE);
			addView(ripple, 0, lp);
			rippleViews.add(ripple);
			long delay = (long) i * DURATION / RIPPLE_COUNT;
			animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1.0f, 4.0f), delay));
			animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1.0f, 4.0f), delay));
			animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1.0f, 0f), delay));
		}
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
	}

	private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setStartDelay(delay);
		animator.setDuration(DURATION);
		return animator;
	}

	public void startRippleAnimation() {
		if (!animationRunning) {
			for (View ripple : rippleViews) {
				ripple.setVisibility(VISIBLE);
			}
			animatorSet.start();
			animationRunning = true;
		}
	}

	public void stopRippleAnimation() {
		if (animationRunning) {
			animatorSet.end();
			for (View ripple : rippleViews) {
				ripple.setVisibility(INVISIBLE);
			}
			animationRunning = false;
		}
	}

	public boolean isRippleAnimationRunning() {
		return animationRunning;
	}
}
