/*
 * Builds a LayoutTransition whose children slide 240 pixels sideways as they are added or removed,
 * from the right or, when reverted, from the left. Siblings that move to make room animate their
 * bounds, shrinking to nothing and back on an add or spinning once on a removal. Each animator
 * gets an end listener that resets a transform property on the view it ran on. The constructor
 * sets the staggers, installs the animators, then sets a 350 ms duration, so the getDuration calls
 * inside setupCustomAnimations run before that duration is applied.
 */
package com.samsung.smartview.channellist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ChannelLayoutTransition extends LayoutTransition {

	ChannelLayoutTransition(boolean isReverted) {
		// Successive siblings start their change animations 30 ms apart rather than all at once.
		setStagger(CHANGE_APPEARING, 30);
		setStagger(CHANGE_DISAPPEARING, 30);
		setupCustomAnimations(isReverted);
		setDuration(350);
	}

	private void setupCustomAnimations(boolean isReverted) {
		// Change animators must animate these four bound properties; LayoutTransition supplies
		// each child's bounds from before and after the layout change as the real values.
		PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 1);
		PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 1);
		PropertyValuesHolder pvhRight = PropertyValuesHolder
				.ofInt("right", 0, 1);
		PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom",
				0, 1);

		// Scale runs 1 to 0 to 1, so a shifting sibling collapses at the halfway point and grows
		// back at its new place.
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX",
				1f, 0f, 1f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY",
				1f, 0f, 1f);

		// Changing while Adding
		final ObjectAnimator changeIn = ObjectAnimator.ofPropertyValuesHolder(
				this, pvhLeft, pvhTop, pvhRight, pvhBottom, pvhScaleX,
				pvhScaleY).setDuration(getDuration(CHANGE_APPEARING));
		setAnimator(CHANGE_APPEARING, changeIn);
		changeIn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				// LayoutTransition runs each animator on the child it animates, so the target is
				// that View. onAnimationEnd also fires on cancel, and restoring scale 1 keeps an
				// interrupted view from staying shrunk.
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setScaleX(1f);
				view.setScaleY(1f);
			}
		});

		// Changing while Removing
		Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
		// Rotation climbs to 360 over 99.99% of the time and then drops to 0. A full turn looks
		// the same as 0, so the spin reads as continuous while the view still ends unrotated.
		Keyframe kf1 = Keyframe.ofFloat(0.9999f, 360f);
		Keyframe kf2 = Keyframe.ofFloat(1f, 0f);
		PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
				"rotation", kf0, kf1, kf2);

		final ObjectAnimator changeOut = ObjectAnimator.ofPropertyValuesHolder(
				this, pvhLeft, pvhTop, pvhRight, pvhBottom, pvhRotation)
				.setDuration(getDuration(CHANGE_DISAPPEARING));
		setAnimator(CHANGE_DISAPPEARING, changeOut);
		changeOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setRotation(0f);
			}
		});

		// Adding
		final ObjectAnimator animIn = ObjectAnimator.ofFloat(null,
				"translationX", isReverted ? -240f : 240f, 0f).setDuration(
				getDuration(APPEARING));
		setAnimator(APPEARING, animIn);
		animIn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setRotationY(0f);
			}
		});
		// Removing
		final ObjectAnimator animOut = ObjectAnimator.ofFloat(null,
				"translationX", 0f, isReverted ? -240f : 240f).setDuration(
				getDuration(DISAPPEARING));
		setAnimator(DISAPPEARING, animOut);
		animOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setRotationY(0f);
			}
		});
	}
}
