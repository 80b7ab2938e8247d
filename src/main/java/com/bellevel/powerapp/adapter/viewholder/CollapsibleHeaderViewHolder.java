/*
 * Base view holder for section headers that expand and collapse, using the activated state as the
 * expanded flag and rotating an indicator icon between 0 and -180 degrees. The constructor loads
 * the rotation animator and adjusts the wrapped view's padding. bindView sets the indicator
 * rotation from the current state, installs a click handler when the row is clickable, then calls
 * the subclass's single-argument bindView. unbindView resets the holder to collapsed.
 */
package com.bellevel.powerapp.adapter.viewholder;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.adapter.OnItemClickListener;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;

public abstract class CollapsibleHeaderViewHolder<T> extends ViewHolder<T> {

	private static final float ROTATION_EXPANDED = -180f;
	private static final float ROTATION_COLLAPSED = 0f;

	private ImageView indicator;
	private ObjectAnimator indicatorAnimator;

	public CollapsibleHeaderViewHolder(final View itemView) {
		// No selection tracker is passed, because expansion is tracked through the activated state
		// instead.
		super(null, itemView);
		indicator = (ImageView) itemView.findViewById(R.id.collapsible_header_icon);
		indicatorAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(itemView.getContext(),
				R.animator.collapsible_header_indicator);
		indicatorAnimator.setTarget(indicator);
		// These values replace the ones from the animator resource, so start rotates toward
		// expanded and reverse rotates back toward collapsed.
		indicatorAnimator.setFloatValues(ROTATION_COLLAPSED, ROTATION_EXPANDED);

		// Only the wrapped view's right padding is replaced, with the stub padding dimension; the
		// other sides keep their current values.
		int referencePadding = itemView.getResources().getDimensionPixelOffset(R.dimen.collapsible_header_view_stub_padding);
		View wrappedView = itemView.findViewById(R.id.collapsible_header_wrapped_view);
		wrappedView.setPadding(wrappedView.getPaddingLeft(), wrappedView.getPaddingTop(), referencePadding,
				wrappedView.getPaddingBottom());
	}

	@Override
	public void bindView(final T item, final OnItemClickListener<T> onItemClickListener) {
		// Setting the rotation directly, without animating, keeps a rebound holder's indicator in
		// line with its state.
		indicator.setRotation(isActivated() ? ROTATION_EXPANDED : ROTATION_COLLAPSED);

		if (isClickable()) {
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int position = getAdapterPosition();
					// Clicks without a valid adapter position are ignored entirely, so neither the
					// state nor the indicator changes.
					if (position != AdapterView.INVALID_POSITION) {
						// Cancelling stops any rotation still running before the new direction
						// starts.
						indicatorAnimator.cancel();
						if (isActivated()) {
							indicatorAnimator.reverse();
						} else {
							indicatorAnimator.start();
						}

						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(item, position);
						}

						// The flag flips last, so both the animation direction and the listener
						// call see the state as it was before the click.
						setActivated(!isActivated());
					}
				}
			});
		}

		bindView(item);
	}

	@Override
	public void unbindView() {
		super.unbindView();
		setActivated(false);
	}
}
