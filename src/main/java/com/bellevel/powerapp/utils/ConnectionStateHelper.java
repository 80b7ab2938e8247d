/*
 * Shows a connection state on views. An ImageView is tinted with a color, and a TextView gets a
 * label string. In the connecting state the icon pulses between the connected and disconnected
 * colors through a ValueAnimator that repeats in reverse without end. That animator is stored in
 * the view's R.id.animation tag, so a later applyState call or the view's detachment can find it
 * and cancel it. The colors are read from resources once, in the constructor.
 */
package com.bellevel.powerapp.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.bellevel.powerapp.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConnectionStateHelper {
	private static final long DEFAULT_ANIMATION_DURATION = 250;
	/**
	 * How far into each pass the icon holds a solid end color. At the default of 0.5 the colors
	 * almost never blend (see getUpdateListener).
	 */
	private static final float DEFAULT_BLEND_THRESHOLD = 0.5f;
	/**
	 * One listener is shared by every view. It keeps no state and finds the animator through the
	 * view's tag.
	 */
	private static final View.OnAttachStateChangeListener ATTACH_STATE_CHANGE_LISTENER = getAttachStateChangeListener();

	private final long animationDuration;
	private final float blendThreshold;

	private int colorConnected;
	private int colorDisconnected;

    /**
     * Allowed states for applyState. Both overloads ignore any other int.
     */
    @IntDef({ConnectionState.DISCONNECTED, ConnectionState.CONNECTING, ConnectionState.DISCONNECTING, ConnectionState.CONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {
        int DISCONNECTED = 0x1;
        int CONNECTING = 0x2;
        int DISCONNECTING = 0x3;
        int CONNECTED = 0x4;
    }

	public ConnectionStateHelper(final Context context) {
		this(context, DEFAULT_ANIMATION_DURATION, DEFAULT_BLEND_THRESHOLD);
	}

	public ConnectionStateHelper(final Context context, final float blendThreshold) {
		this(context, DEFAULT_ANIMATION_DURATION, blendThreshold);
	}

	public ConnectionStateHelper(final Context context, final long animationDuration) {
		this(context, animationDuration, DEFAULT_BLEND_THRESHOLD);
	}

	/**
	 * Both colors are resolved here once, so a later change to resources is not picked up by this
	 * instance.
	 */
	public ConnectionStateHelper(final Context context, final long animationDuration, final float blendThreshold) {
		final Resources res = context.getResources();
		colorConnected = res.getColor(R.color.connected);
		colorDisconnected = res.getColor(R.color.disconnected);
		this.animationDuration = animationDuration;
		this.blendThreshold = blendThreshold;
	}

	public void applyState(@ConnectionState final int newState, final ImageView stateView) {
		// The animator from the tag is cancelled and its listeners dropped before the new state is
		// applied. Without this step, an old connecting animator would keep recoloring an icon
		// that is now connected or disconnected.
		ValueAnimator animator = (ValueAnimator) stateView.getTag(R.id.animation);
		if (animator != null) {
			animator.cancel();
			animator.removeAllUpdateListeners();
			stateView.setTag(R.id.animation, null);
		}

		switch (newState) {
			case ConnectionState.CONNECTING:
				// animator is non-null here only when it came from the tag. So the cancelled
				// animator is reused instead of a new one being built.
				if (animator == null) {
					animator = getConnectionStateAnimator(animationDuration, colorConnected, colorDisconnected);
				}
				// A fresh listener for this view is needed, since the old ones were removed above.
				final ValueAnimator.AnimatorUpdateListener connectingAnimationUpdateListener = getUpdateListener(
					stateView, colorConnected, colorDisconnected, blendThreshold);
				animator.addUpdateListener(connectingAnimationUpdateListener);
				stateView.setTag(R.id.animation, animator);
				// Removing before adding keeps at most one registration of the shared listener per
				// view across repeated CONNECTING calls.
				stateView.removeOnAttachStateChangeListener(ATTACH_STATE_CHANGE_LISTENER);
				stateView.addOnAttachStateChangeListener(ATTACH_STATE_CHANGE_LISTENER);
				animator.start();
				break;
			case ConnectionState.CONNECTED:
				// SRC_IN puts the color on the drawable's visible pixels and keeps its shape and
				// alpha.
				stateView.setColorFilter(colorConnected, PorterDuff.Mode.SRC_IN);
				break;
			case ConnectionState.DISCONNECTING:
			// DISCONNECTING shows the same color as DISCONNECTED. Only the TextView label tells
			// the two apart.
			case ConnectionState.DISCONNECTED:
				stateView.setColorFilter(colorDisconnected, PorterDuff.Mode.SRC_IN);
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the label string for the state. An unknown value leaves the text as it was.
	 */
	public void applyState(@ConnectionState final int newState, final TextView stateTextView) {

		switch (newState) {
			case ConnectionState.CONNECTED:
				stateTextView.setText(stateTextView.getResources().getString(R.string.label_connected));
				break;
			case ConnectionState.CONNECTING:
				stateTextView.setText(stateTextView.getResources().getString(R.string.label_connecting));
				break;
			case ConnectionState.DISCONNECTING:
				stateTextView.setText(stateTextView.getResources().getString(R.string.label_disconnecting));
				break;
			case ConnectionState.DISCONNECTED:
				stateTextView.setText(stateTextView.getResources().getString(R.string.label_disconnected));
				break;
			default:
				break;
		}
	}

	private static View.OnAttachStateChangeListener getAttachStateChangeListener() {
		return new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(final View v) {
			}

			@Override
			public void onViewDetachedFromWindow(final View v) {
				final ValueAnimator animator = (ValueAnimator) v.getTag(R.id.animation);
				if (animator != null) {
					animator.cancel();
					animator.removeAllUpdateListeners();
					v.setTag(R.id.animation, null);
				}
				v.removeOnAttachStateChangeListener(this);
			}
		};
	}

	private static ValueAnimator getConnectionStateAnimator(final long duration,
															final int colorConnected,
															final int colorDisconnected) {
		// Runs an ARGB int linearly from the connected color to the disconnected color over
		// duration ms, then back again, until cancelled.
		final ValueAnimator animator = new ValueAnimator();
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(duration);
		animator.setEvaluator(new ArgbEvaluator());
		animator.setIntValues(colorConnected, colorDisconnected);

		return animator;
	}

	private static ValueAnimator.AnimatorUpdateListener getUpdateListener(final ImageView imageView,
																		  final int colorConnected,
																		  final int colorDisconnected,
																		  final float blendThreshold) {
		return new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator animation) {
				final int color = (Integer) animation.getAnimatedValue();
				final float fraction = animation.getAnimatedFraction();

				// Near each end the tint snaps to the pure end color. Only fractions between
				// blendThreshold and 1 - blendThreshold show the blend. For example, at 0.2: below
				// 0.2 the icon is connected-colored, above 0.8 it is disconnected-colored, and in
				// between it takes the interpolated color. At 0.5 only an exact 0.5 blends.
				if (fraction < blendThreshold) {
					imageView.setColorFilter(colorConnected, PorterDuff.Mode.SRC_IN);
				} else if (fraction > (1F - blendThreshold)) {
					imageView.setColorFilter(colorDisconnected, PorterDuff.Mode.SRC_IN);
				} else {
					imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
				}
			}
		};
	}
}
