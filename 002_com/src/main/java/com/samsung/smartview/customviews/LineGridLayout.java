package com.samsung.smartview.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.smartview.tz.R;

/**
 * description of {@linkplain LineGridLayout} This grid occupies in one line all screen size.
 */
public class LineGridLayout extends RelativeLayout {

    private final static String CENTERED = "centered";
    private final static String BOUND = "bound";
    private String mMethod;
    private int mItemsCount = 0;

    /**
     * Constructor method,initialize field [bound;centered]+item Count.The layout attribute should contain
     * appropriate paramenters.
     * 
     * @param lineGridLayoutParams - attributes of the lineGridLayout styleable
     */
    public LineGridLayout(Context context,
            AttributeSet lineGridLayoutParams) {
        super(context,
                lineGridLayoutParams);
        TypedArray array = context.obtainStyledAttributes(
                lineGridLayoutParams,
                R.styleable.lineGridLayout);

        // Index 0 of the styleable is the layout method. When it is missing or empty it falls back
        // to bound. Any value other than centered or bound makes drawLayout change nothing.
        mMethod = array.getString(0);
        if (mMethod == null || mMethod.isEmpty()) {
            mMethod = BOUND;
        }
        // An item count of 0 means the spacing is based on the children actually present.
        mItemsCount = array.getInt(
                1,
                0);
        array.recycle();
    }

    /**
     * Override measure.After item grid childs are being measured - line grid layout will be defined layout children
     * location, measureing and positioning in order to align childs layout on screen in a single line.
     * 
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(
                widthMeasureSpec,
                heightMeasureSpec);
        // This runs after the parent measure because the gaps are computed from the children's
        // measured widths.
        drawLayout();
    }

    /**
     * Align the childs of grid on line layout by defined method.
     */
    private void drawLayout() {

        int childCount = getChildCount();
        int layoutSpace = getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int childCountWidth = 0;

        // Centered leaves equal gaps at both edges and between children, which gives count + 1
        // gaps. For example, 1000 px of space and 3 children of 200 px leave 400 px free, so each
        // gap is 100 px and the left margins are 100, 400 and 700.
        if (mMethod.equalsIgnoreCase(CENTERED)) {
            // When a nonzero item count differs from the child count, every slot is taken to be as
            // wide as the first child.
            if (childCount != mItemsCount && mItemsCount != 0 && childCount > 0) {
                childCountWidth = getChildAt(0).getMeasuredWidth() * mItemsCount;
            } else {
                for (int count = 0; count < childCount; count++) {
                    childCountWidth += getChildAt(count).getMeasuredWidth();
                }
            }

            int freeSpace = layoutSpace - childCountWidth;
            int centralSpace;
            if (childCount != mItemsCount && mItemsCount != 0) {
                centralSpace = freeSpace / (mItemsCount + 1);
            } else {
                centralSpace = freeSpace / (childCount + 1);
            }
            int moveTo = 0;

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                // The left margin of each child is i + 1 gaps plus the widths of the children
                // before it.
                int coordinate = (i + 1) * centralSpace + moveTo;
                params.setMargins(coordinate,
                        0,
                        0,
                        0);
                moveTo += child.getMeasuredWidth();
            }
        } else if (mMethod.equalsIgnoreCase(BOUND)) {

            // With one child or none, or a single item slot, there is nothing to spread out, and
            // this return also keeps the count - 1 divisions from dividing by zero.
            if (childCount <= 1 || mItemsCount == 1) {
                return;
            }

            // Bound places the first and last children at the edges, which gives count - 1 gaps.
            // For example, 1000 px and 3 children of 200 px give gaps of 200 px and margins of 0,
            // 400 and 800.
            if (childCount != mItemsCount && mItemsCount == 0) {
                for (int count = 0; count < childCount; count++) {
                    childCountWidth += getChildAt(count).getMeasuredWidth();
                }
            } else {
                // Whenever an item count is set, even one equal to the child count, every slot is
                // taken to be as wide as the first child.
                childCountWidth = getChildAt(0).getMeasuredWidth() * mItemsCount;
            }

            int freeSpace = layoutSpace - childCountWidth;
            int centralSpace;
            if (childCount != mItemsCount && mItemsCount == 0) {
                centralSpace = freeSpace / (childCount - 1);
            } else {
                centralSpace = freeSpace / (mItemsCount - 1);
            }
            int moveTo = 0;

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                int coordinate = i * centralSpace + moveTo;
                params.setMargins(coordinate,
                        0,
                        0,
                        0);
                if (childCount != mItemsCount && mItemsCount == 0) {
                    moveTo += child.getMeasuredWidth();
                } else {
                    // The offset advances by the same first-child width that was used to size the
                    // gaps.
                    moveTo += getChildAt(0).getMeasuredWidth();
                }

            }
        }
    }

}
