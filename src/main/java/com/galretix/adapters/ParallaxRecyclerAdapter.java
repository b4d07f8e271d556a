package com.galretix.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * RecyclerView adapter whose position 0 is a header that scrolls at half the list's speed. Rows
 * after it come from the caller's RecyclerAdapterMethods, which receive the data index (adapter
 * position - 1).
 */
public class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final float SCROLL_MULTIPLIER = 0.5f;
	private static final int VIEW_TYPE_HEADER = 2;
	private static final int VIEW_TYPE_NORMAL = 1;

	private List<T> data;
	private RecyclerAdapterMethods recyclerAdapterMethods;
	private CustomRelativeWrapper header;
	private boolean shouldClipView = true;

	public static interface RecyclerAdapterMethods {
		void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i);

		RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i);

		int getItemCount();
	}

	public ParallaxRecyclerAdapter(List<T> data) {
		this.data = data;
	}

	public void implementRecyclerAdapterMethods(RecyclerAdapterMethods methods) {
		this.recyclerAdapterMethods = methods;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * With true the header draws only inside its own slot while it slides; set it before
	 * setParallaxHeader.
	 */
	public void setShouldClipView(boolean shouldClipView) {
		this.shouldClipView = shouldClipView;
	}

	public void setParallaxHeader(View header, final RecyclerView view) {
		this.header = new CustomRelativeWrapper(header.getContext(), shouldClipView);
		this.header.setLayoutParams(new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.header.addView(header, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only while the header is on screen: its top is minus the distance scrolled.
				if (ParallaxRecyclerAdapter.this.header.getParent() == recyclerView) {
					translateHeader(-ParallaxRecyclerAdapter.this.header.getTop());
				}
			}
		});
	}

	private void translateHeader(float of) {
		float ofCalculated = of * SCROLL_MULTIPLIER;
		header.setTranslationY(ofCalculated);
		header.setClipY(Math.round(ofCalculated));
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return VIEW_TYPE_HEADER;
		return VIEW_TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		if (i == VIEW_TYPE_HEADER)
			return new ViewHolder(header);
		return recyclerAdapterMethods.onCreateViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		if (i != 0)
			recyclerAdapterMethods.onBindViewHolder(viewHolder, i - 1);
	}

	@Override
	public int getItemCount() {
		return recyclerAdapterMethods.getItemCount() + 1;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Holds the header. While the header slides down by offset, clipping cuts off the part that
	 * would reach past the bottom of its slot.
	 */
	static class CustomRelativeWrapper extends RelativeLayout {
		private int offset;
		private boolean shouldClip;

		public CustomRelativeWrapper(Context context, boolean shouldClip) {
			super(context);
			this.shouldClip = shouldClip;
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			if (shouldClip) {
				canvas.clipRect(0, 0, getWidth(), getHeight() - offset);
			}
			super.dispatchDraw(canvas);
		}

		public void setClipY(int offset) {
			this.offset = offset;
			invalidate();
		}
	}
}
