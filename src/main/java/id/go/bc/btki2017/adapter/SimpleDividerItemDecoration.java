/*
 * Draws a divider drawable after a RecyclerView's children are drawn, one below each child
 * currently laid out, so the line sits on top of them. Each line spans the list's width inside its
 * left and right padding. It starts at the child's bottom plus its bottom margin and is as tall as
 * the drawable's intrinsic height.
 */
package id.go.bc.btki2017.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import id.go.bc.btki2017.R;

/**
 * Draws the line_divider drawable under each row of a list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Loaded once in the constructor and reused for every row by moving its bounds.
     */
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Loops over only the attached child views, not every adapter item, so off-screen rows get
        // no divider drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose bottom is 120 with a bottomMargin of 4 and a drawable 2 high
            // gives bounds from top 124 to bottom 126.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
