/*
 * Draws a solid line between the items of a RecyclerView laid out in one direction. getItemOffsets
 * leaves a gap of dividerHeight pixels after each item, below it when orientation is
 * LinearLayoutManager.VERTICAL and to its right for any other value. onDraw paints a rectangle
 * into that same gap with the shared paint. left and right inset the line from the list's edges;
 * in the horizontal case they inset it from the top and bottom instead.
 */
package com.belsario.archives.business.archives.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

	private final int orientation;
	private final int left;
	private final int right;
	/**
	 * Thickness in pixels of both the reserved gap and the painted line.
	 */
	private int dividerHeight = 1;
	private final Paint paint = new Paint();

	public DividerDecoration(int orientation, int left, int right) {
		this.orientation = orientation;
		this.left = left;
		this.right = right;
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	public void setDividerColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, dividerHeight);
		} else {
			outRect.set(0, 0, dividerHeight, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (orientation == LinearLayoutManager.VERTICAL) {
				// With dividerHeight 1 and a child bottom at 120, the rectangle spans y 120 to 121
				// and x from left to the list width less right.
				c.drawRect(left, child.getBottom(), parent.getWidth() - right,
						child.getBottom() + dividerHeight, paint);
			} else {
				c.drawRect(child.getRight(), left, child.getRight() + dividerHeight,
						parent.getHeight() - right, paint);
			}
		}
	}
}
