package com.samsung.tigger;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sec.smartview.tz.R;

/**
 * The internet service source list (layout internet_tv, id source_holder). Rows whose drag mark
 * (movableMark, tagged key_identifier and key_mode "reorderSource") is shown can be dragged to
 * another place: the listeners move the items while dragging and send the reorder on drop. It
 * also remembers the single-selected row and the combo box dialog opened from a row.
 */
public class ReorderSourceListView extends ListView {

    public interface DragListener {
        void onStartDrag();

        /**
         * The dragged row moved from one position to another.
         */
        void onDrag(int from, int to);

        void onStopDrag();
    }

    public interface DropListener {
        /**
         * @param from identifier of the dragged item
         * @param to identifier of the item whose place it took
         */
        void onDrop(String from, String to);
    }

    public interface TouchViewListener {
        /**
         * A drag starts on the row at this position.
         */
        void onTouchView(int which);
    }

    public interface RemoveDialogListener {
        void onRemoveDialog();
    }

    private DragListener mDragListener;
    private DropListener mDropListener;
    private TouchViewListener mTouchViewListener;
    private RemoveDialogListener mRemoveDialogListener;

    private boolean mHasSelectedItem;
    private String mIdentifierOfSelectedItem;

    /**
     * Current position of the dragged row; INVALID_POSITION when no drag runs.
     */
    private int mDragPos = INVALID_POSITION;
    private String mDragIdentifier;
    /**
     * Identifiers of the visible rows by position, taken when the drag starts.
     */
    private final SparseArray<String> mStartIdentifiers = new SparseArray<String>();

    public ReorderSourceListView(Context context) {
        super(context);
    }

    public ReorderSourceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        mDropListener = dropListener;
    }

    public void setTouchViewListener(TouchViewListener touchViewListener) {
        mTouchViewListener = touchViewListener;
    }

    public void setRemoveDialogListener(RemoveDialogListener removeDialogListener) {
        mRemoveDialogListener = removeDialogListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && startDragging((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPos == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != mDragPos) {
                    if (mDragListener != null) {
                        mDragListener.onDrag(mDragPos, to);
                    }
                    mDragPos = to;
                }
                break;
            case MotionEvent.ACTION_UP:
                String from = mDragIdentifier;
                String target = mStartIdentifiers.get(mDragPos);
                stopDragging();
                if (mDropListener != null) {
                    mDropListener.onDrop(from, target);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag when (x, y) lies on a shown drag mark of a reorderable row.
     */
    private boolean startDragging(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        View mark = getChildAt(position - getFirstVisiblePosition()).findViewById(R.id.movableMark);
        if (mark == null || mark.getVisibility() != View.VISIBLE
                || !"reorderSource".equalsIgnoreCase((String) mark.getTag(R.id.key_mode))) {
            return false;
        }
        Rect markRect = new Rect(0, 0, mark.getWidth(), mark.getHeight());
        offsetDescendantRectToMyCoords(mark, markRect);
        if (!markRect.contains(x, y)) {
            return false;
        }
        mStartIdentifiers.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View rowMark = getChildAt(i).findViewById(R.id.movableMark);
            if (rowMark != null) {
                mStartIdentifiers.put(getFirstVisiblePosition() + i, (String) rowMark.getTag(R.id.key_identifier));
            }
        }
        mDragIdentifier = (String) mark.getTag(R.id.key_identifier);
        mDragPos = position;
        if (mTouchViewListener != null) {
            mTouchViewListener.onTouchView(position);
        }
        if (mDragListener != null) {
            mDragListener.onStartDrag();
        }
        return true;
    }

    /**
     * Ends a running drag (the drag listener hears onStopDrag); does nothing otherwise.
     */
    public void stopDragging() {
        if (mDragPos != INVALID_POSITION) {
            mDragPos = INVALID_POSITION;
            if (mDragListener != null) {
                mDragListener.onStopDrag();
            }
        }
    }

    /**
     * Closes the dialog that a row opened, through its listener.
     */
    public void removeDialog() {
        if (mRemoveDialogListener != null) {
            mRemoveDialogListener.onRemoveDialog();
        }
    }

    public void setSelectedItem(boolean hasSelectedItem) {
        mHasSelectedItem = hasSelectedItem;
    }

    public boolean hasSelectedItem() {
        return mHasSelectedItem;
    }

    public void setIdentifierOfSelectedItem(String identifier) {
        mIdentifierOfSelectedItem = identifier;
    }

    public String getIdentifierOfSelectedItem() {
        return mIdentifierOfSelectedItem;
    }

    /**
     * The check box of the shown row whose item has this identifier, or null when that row is
     * not on screen.
     */
    public View getVisibleSelectedItem(String identifier) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (identifier != null && identifier.equals(row.getTag(R.id.key_identifier))) {
                return row.findViewById(R.id.checkLayout);
            }
        }
        return null;
    }
}
