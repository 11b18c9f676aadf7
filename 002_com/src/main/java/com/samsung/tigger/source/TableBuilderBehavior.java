/*
 * Builds and binds one row of a table widget held in a SourceItem, picking the row by the index
 * given at construction. buildWidgetView lays the row out as a horizontal LinearLayout in which
 * black separator lines alternate with column cells. When the item has a selection mode and the
 * row is not a head row, the first cell is wrapped together with a CheckBox. fillWidgetView finds
 * the cells again by child position, so it needs a view made by buildWidgetView for a row of the
 * same shape. Check box taps update the item's row flags and send select or unselect actions
 * through the IAppCoreManager.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.entities.SourceItem;
import com.samsung.tigger.entities.SourceItem.Column;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.List;

public class TableBuilderBehavior implements WidgetBuilderBehavior {

    private static final String      LOG_TAG          = "TableBuilderBehavior";
    /**
     * Action prefixes with the data row index appended, as in select?rowid=2; setRowChecked stores
     * the one to send on the next tap under key_select.
     */
    private static final String      SELECTED         = "select?rowid=";
    private static final String      UNSELECTED       = "unselect?rowid=";
    /**
     * Width share of each separator in the weight formulas; setTableLine sets it to 0 on every
     * call, so the separator terms there add nothing.
     */
    private float                    lineWeight;
    /**
     * Running total of the weights given to the columns before the last one, which takes whatever
     * is left.
     */
    private float                    usedWeightSum;
    /**
     * Separator width passed to setTableLine, in pixels as LinearLayout.LayoutParams takes them.
     */
    private int                      lineDepth;
    private Context                  _context;
    /**
     * Rows of the item's table, each a list of columns; row 0 also supplies column sizes for rows
     * that give none.
     */
    private ArrayList<ArrayList<SourceItem.Column>> _table;
    /**
     * The selected row in "single" mode, read from the row flags on each tap; -1 means none.
     */
    private int                      _lastSelectedItem = -1;
    /**
     * Index of the rendered row in _table, counting a head row at index 0.
     */
    private int                      _position         = -1;

    /**
     * One instance renders one table row; pos is unboxed, so it must not be null.
     */
    public TableBuilderBehavior(Integer pos) {
        this._position = pos;
    }

    @Override
    public View buildWidgetView(final SourceItem sourceItem, final Context context) {

        int widthOfCheckBox;
        widthOfCheckBox = ResUtil.getDimension(R.dimen.dimen_55dp_w,R.dimen.dimen_28dp_w);
        lineDepth = 2;
        _context = context;
        final float weightSum = 1.0f;
        // -1 is MATCH_PARENT where it is used as a width or height, and 0 is View.VISIBLE.
        final int vertical = -1;
        final int white = -1;
        final int black = -16777216;
        final int visible = 0;
        // Reset because the field still holds the total from the previous build.
        usedWeightSum = 0;
        boolean buildCheckBox = false;
        _table = sourceItem.get_table();

        final LinearLayout tableRow = new LinearLayout(context);
        tableRow.setClickable(false);
        tableRow.setLayoutParams(new AbsListView.LayoutParams(vertical, AbsListView.LayoutParams.WRAP_CONTENT));
        tableRow.setMinimumHeight(ResUtil.getDimension(R.dimen.dimen_75dp_h, R.dimen.dimen_38dp_h));
        tableRow.setWeightSum(weightSum);
        tableRow.setOrientation(LinearLayout.HORIZONTAL);
        tableRow.setBackgroundColor(white);

        // The row starts with a separator, so column i ends up at child index i * 2 + 1;
        // fillWidgetView relies on that layout.
        tableRow.addView(setTableLine(context, lineDepth, vertical, black, visible));

        final ArrayList<Column> rowArrayList = this._table.get(_position);
        final int sizeRow = rowArrayList.size();
        // One separator per column plus the leading one; with lineWeight at 0 the count does not
        // change the weights.
        int numberOfStrips = sizeRow + 1;
        if (sourceItem.get_table_select() != null) {
            buildCheckBox = true;
        }
        for (final Column elementOfRow : rowArrayList) {
            final int index = rowArrayList.indexOf(elementOfRow);

            final TextView textView = new TextView(context);
            textView.setClickable(true);

            LinearLayout.LayoutParams params = calculateWeightForColumn(elementOfRow, rowArrayList, weightSum, numberOfStrips, sizeRow, index);

            // When the first cell goes into a check box holder, the weight params belong to the
            // holder instead, and addCheckBoxInRow gives the text view its own params.
            if (!buildCheckBox || elementOfRow.isHead()) {
                textView.setLayoutParams(params);
            }
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(ResUtil.getDimension(R.dimen.dimen_10dp_w, R.dimen.dimen_5dp_w), 0, 0, 0);

            textView.setTextSize(ResUtil.getInteger(R.integer.table_builder_behavior_textView_textSize));
            textView.setTextColor(black);

            // Link styling needs the first two columns and this one to carry a URL; reading column
            // 1 means the row must have at least two columns.
            if (rowArrayList.get(0).getColumnUrl() != null && rowArrayList.get(1).getColumnUrl() != null && elementOfRow.getColumnUrl() != null) {
                textView.setBackgroundResource(R.drawable.btn_color_switch_in_table);
                textView.setTextColor(ResUtil.getColorStateList(R.color.tigger_black_color_switch_to_white));
            }

            // Applied after the link styling, so a head cell always shows the head look.
            if (elementOfRow.isHead()) {
                textView.setBackgroundResource(R.drawable.btn_head_color_switch_in_table);
                textView.setTextColor(white);
            }

            // Only the first column of a non-head row in a selection table takes the check box
            // path; every other cell is followed by its own separator.
            if (sourceItem.get_table_select() == null || rowArrayList.get(0).isHead() || index != 0) {
                tableRow.addView(textView);
                tableRow.addView(setTableLine(context, lineDepth, vertical, black, visible));
            } else {
                addCheckBoxInRow(tableRow, textView, params, visible, widthOfCheckBox);
            }
            // Cleared after the first column, so later columns always get their own weight params.
            buildCheckBox = false;
        }
        return tableRow;
    }

    @Override
    public View fillWidgetView(final SourceItem sourceItem, final View convertView, final ListView parent, final Context context,
                               final IImageFromWeb imageFromWeb, final IAppCoreManager appCoreManager, final IAppCoreEventProvider appCoreEventProvider) {

        int position;
        _table = sourceItem.get_table();
        _context = context;
        final ArrayList<Column> rowArrayList = this._table.get(_position);
        // Every row but a head row gets checkbox wiring.
        if (sourceItem.get_table_select() != null && !rowArrayList.get(0).isHead()) {
            CheckBox ch;
            // In a check box row, child 1 is the holder and its child 0 is the CheckBox, as
            // addCheckBoxInRow places them.
            View o = ((LinearLayout) ((LinearLayout) convertView).getChildAt(1)).getChildAt(0);
            if(o instanceof CheckBox) {
                ch = (CheckBox) o;
                // A head row at table index 0 shifts data rows by one, so the box's position is
                // the data row index: table row 3 becomes position 2.
                if (_table.get(0).get(0).isHead()) {
                    position = _position - 1;
                } else {
                    position = _position;
                }
                // The current flag is read by table row index, before the head offset is applied.
                final Boolean aBoolean = sourceItem.get_row_selected().get(_position);
                // The flags hold one entry per table row, a head row's too; the listener counts
                // data rows.
                final List<Boolean> rowSelected = sourceItem.get_row_selected().subList(_position - position, sourceItem.get_row_selected().size());

                // Sets the box and both tags from the flag, so the key_select tag always holds the
                // action for the next tap.
                setRowChecked(aBoolean, ch, position);
                final String select = sourceItem.get_table_select();

                // Android toggles the CheckBox before this runs; the box is then set again from
                // the flags.
                ch.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // temp1 is the stored action; tempDown and tempUp are the two actions this
                        // box could hold, used in multi mode to tell which one it was.
                        String temp1 = (String) v.getTag(R.id.key_select);


                        String tempDown = SELECTED + v.getTag(R.id.key_identifier);
                        String tempUp = UNSELECTED + v.getTag(R.id.key_identifier);
                        if (select.equalsIgnoreCase("single")) { // one selected
                            // item
                            _lastSelectedItem = rowSelected.indexOf(true);
                            if (_lastSelectedItem == -1) {
                                // first press on button
                                // if list doesn't have selected item
                                _lastSelectedItem = (Integer) v.getTag(R.id.key_identifier);
                                // Example: with no flag set and row 2 tapped, flag 2 becomes true,
                                // the box is ticked with tag unselect?rowid=2, and select?rowid=2
                                // is sent.
                                rowSelected.set(_lastSelectedItem, true);
                                setRowChecked(rowSelected.get(_lastSelectedItem), (CheckBox) v, _lastSelectedItem);
                                appCoreManager.sendAction(SELECTED + _lastSelectedItem);

                            } else {
                                // The old choice is cleared and its unselect action sent before
                                // any new select.
                                rowSelected.set(_lastSelectedItem, false);
                                appCoreManager.sendAction(UNSELECTED + _lastSelectedItem);

                                /**
                                 * Check all elements in tableview and uncheck the previously selected element.
                                 */
                                ListView table = (ListView) v.getParent().getParent().getParent();
                                // The walk climbs from the box through its holder and row to the
                                // ListView, so rows must be direct children of the list; rows not
                                // on screen pick up the cleared flag when they are bound again.
                                int mChildCount = table.getChildCount();
                                for (int i = 0; i < mChildCount; i++) {
                                    // Rows of other widgets and head rows hold no tick holder.
                                    View child = table.getChildAt(i);
                                    if (child instanceof LinearLayout && ((LinearLayout) child).getChildAt(1) instanceof LinearLayout) {
                                        View childOfChild = ((LinearLayout) ((LinearLayout) child).getChildAt(1)).getChildAt(0);
                                        if (childOfChild instanceof CheckBox) {
                                            // Matching by identifier also unticks the tapped box
                                            // itself when it was the old choice.
                                            if ((Integer) ((CheckBox) childOfChild).getTag(R.id.key_identifier) == _lastSelectedItem) {
                                                setRowChecked(rowSelected.get(_lastSelectedItem), (CheckBox) childOfChild, _lastSelectedItem);
                                            }
                                        }
                                    }
                                }

                                // Example: row 1 ticked and row 3 tapped sends unselect?rowid=1
                                // then select?rowid=3; tapping row 1 instead leaves nothing
                                // selected.
                                if (_lastSelectedItem != (Integer) v.getTag(R.id.key_identifier)) {
                                    // press on a different checkbox
                                    _lastSelectedItem = (Integer) v.getTag(R.id.key_identifier);

                                    rowSelected.set(_lastSelectedItem, true);
                                    setRowChecked(rowSelected.get(_lastSelectedItem), (CheckBox) v, _lastSelectedItem);
                                    appCoreManager.sendAction(SELECTED + _lastSelectedItem);

                                } else {
                                    // press on the selected item clears the selection
                                    _lastSelectedItem = -1;
                                }

                            }
                        } else if (select.equalsIgnoreCase("multi")) {
                            // The stored action is sent as is, then the flag follows it:
                            // select?rowid=3 sets flag 3, unselect?rowid=3 clears it, and
                            // setRowChecked stores the opposite action.
                            appCoreManager.sendAction(temp1);
                            int itemIndex = (int) v.getTag(R.id.key_identifier);
                            if (temp1.equalsIgnoreCase(tempDown)) {
                                rowSelected.set(itemIndex, true);
                            }
                            if (temp1.equalsIgnoreCase(tempUp)) {
                                rowSelected.set(itemIndex, false);
                            }
                            setRowChecked(rowSelected.get(itemIndex), (CheckBox) v, itemIndex);

                        }
                    }
                });

            }
        }
        // Cells sit at odd child indexes because separators fill the even ones.
        for (int i = 0; i < rowArrayList.size(); i++) {
            final Column elementOfRow = rowArrayList.get(i);
            TextView textView = null;
            // Without a check box, or in a head row, every cell is a plain TextView; otherwise
            // column 0 is the holder, whose text view is child 1.
            if (sourceItem.get_table_select() == null || rowArrayList.get(0).isHead()) {
                textView = (TextView) ((LinearLayout) convertView).getChildAt(i * 2 + 1);
            } else {
                if (((LinearLayout) convertView).getChildAt(i * 2 + 1) instanceof TextView) {
                    textView = (TextView) ((LinearLayout) convertView).getChildAt(i * 2 + 1);
                } if (((LinearLayout) convertView).getChildAt(i * 2 + 1) instanceof LinearLayout) {
                    textView = (TextView) (((LinearLayout) ((LinearLayout) convertView).getChildAt(i * 2 + 1)).getChildAt(1));
                }
            }

            // A child index past the end yields null, so a convertView with fewer cells than this
            // row logs and skips the missing columns.
            if (textView == null) {
                Logger.e(LOG_TAG, "NullPointerEx: textView == null;");
                continue;
            }

            if (elementOfRow == null) {
                Logger.e(LOG_TAG, "NullPointerEx: elementOfRow == null;");
                continue;
            }

            textView.setText(elementOfRow.getColumnTitle());
            // The colour, background, tag and listeners are reset because the view is reused.
            // Link and header styling below override them.
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(0);
            textView.setTag(null);
            textView.setOnClickListener(null);
            textView.setOnTouchListener(null);
            // Per-cell links: when the first two columns carry URLs, each cell with its own URL
            // sends that URL on click.
            if (rowArrayList.get(0).getColumnUrl() != null && rowArrayList.get(1).getColumnUrl() != null && elementOfRow.getColumnUrl() != null) {
                textView.setTag(elementOfRow.getColumnUrl());

                textView.setBackgroundResource(R.drawable.btn_color_switch_in_table);
                textView.setTextColor(ResUtil.getColorStateList(R.color.tigger_black_color_switch_to_white));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appCoreManager.sendAction((String) v.getTag());
                    }
                });
            }
            // Whole-row link: when only the first column carries a URL, every cell sends that URL
            // and highlights the whole row while pressed.
            if (rowArrayList.get(0).getColumnUrl() != null && rowArrayList.get(1).getColumnUrl() == null) {

                textView.setTag(rowArrayList.get(0).getColumnUrl());

                textView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            setPressedColor(ResUtil.getColor(R.color.COLOR_237199), v, Color.WHITE);
                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            setPressedColor(Color.WHITE, v, Color.BLACK);
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            appCoreManager.sendAction((String) v.getTag());

                            setPressedColor(Color.WHITE, v, Color.BLACK);
                        }
                        // Returning true keeps the rest of the gesture coming, which the ACTION_UP
                        // branch needs.
                        return true;
                    }
                });
            }

            // Applied last so it overrides both the resets and the link styling.
            if (elementOfRow.isHead()) {
                textView.setBackgroundResource(R.drawable.btn_head_color_switch_in_table);
                textView.setTextColor(Color.WHITE);
            }
        }
        return convertView;
    }

    /**
     * Gives each column a width-only weight out of the row's weightSum of 1; sizes other than 1
     * count as percentages. Example, a non-head row sized 30, 1, 1: column 0 takes 0.3 from its
     * own size, column 1 copies column 0's 0.3, and the last column takes 1 - 0.6 = 0.4.
     */
    private LinearLayout.LayoutParams calculateWeightForColumn(Column elementOfRow, ArrayList<Column> rowArrayList, float weightSum, int numberOfStrips, int sizeRow, int index) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        /**
         * The column weight comes from its own size percentage, from the size of the
         * first column or the header column, or from an even share of the row;
         * the last column takes the remaining weight.
         */
        if (elementOfRow.get_size() != 1 && index == 0 && elementOfRow.isHead()) {
            params.weight = ((weightSum - numberOfStrips * lineWeight) * elementOfRow.get_size()) / 100;
            usedWeightSum += params.weight;

        } else if (elementOfRow.get_size() == 1 && index == 0 && elementOfRow.isHead()) {

            // A head first column of size 1 gets an even share: 0.25 with four columns.
            params.weight = (weightSum - numberOfStrips * lineWeight) / rowArrayList.size();
            usedWeightSum += params.weight;

        } else if (elementOfRow.get_size() != 1) {
            params.weight = ((weightSum - numberOfStrips * lineWeight) * elementOfRow.get_size()) / 100;

            usedWeightSum += params.weight;

        } else if (sizeRow != index + 1 && rowArrayList.get(0).get_size() != 1) {
            params.weight = ((weightSum - numberOfStrips * lineWeight) * rowArrayList.get(0).get_size()) / 100;
            usedWeightSum += params.weight;

        } else if (sizeRow == index + 1) {
            // Not added to usedWeightSum; for a one-column row this is the whole 1.0.
            params.weight = weightSum - usedWeightSum - numberOfStrips * lineWeight;
        } else {
            // A column of size 1 that is not last falls back to row 0's column at the same index,
            // then to row 0's first column, then to an even share; row 0 must have that index.
            if (_table.get(0).get(index).get_size() != 1) {
                params.weight = ((weightSum - numberOfStrips * lineWeight) * _table.get(0).get(index).get_size()) / 100;
                usedWeightSum += params.weight;

            } else {
                if (_table.get(0).get(0).get_size() != 1) {

                    params.weight = ((weightSum - numberOfStrips * lineWeight) * _table.get(0).get(0).get_size()) / 100;
                    usedWeightSum += params.weight;

                } else {
                    params.weight = (weightSum - numberOfStrips * lineWeight) / rowArrayList.size();
                    usedWeightSum += params.weight;
                }
            }
        }
        return params;
    }

    /**
     * Wraps the first cell in a holder that takes the column's weight: child 0 is a fixed-width
     * CheckBox with weight 0, child 1 the text filling the rest. The separator after it keeps the
     * odd-index layout.
     */
    private void addCheckBoxInRow(final LinearLayout tableRow, final TextView textView, LinearLayout.LayoutParams params, int visibility, int widthOfCheckBox) {

        LinearLayout firstRowElementHolder = new LinearLayout(_context);
        firstRowElementHolder.setOrientation(LinearLayout.HORIZONTAL);
        firstRowElementHolder.setLayoutParams(params);
        CheckBox check = new CheckBox(_context);
        check.setClickable(true);
        check.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams weight0 = new LinearLayout.LayoutParams(widthOfCheckBox, LinearLayout.LayoutParams.MATCH_PARENT);
        check.setLayoutParams(weight0);
        firstRowElementHolder.addView(check);
        firstRowElementHolder.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tableRow.addView(firstRowElementHolder);
        ((LinearLayout.LayoutParams) check.getLayoutParams()).weight = 0;
        check.setVisibility(visibility);
        tableRow.addView(setTableLine(_context, lineDepth, LinearLayout.LayoutParams.MATCH_PARENT, Color.BLACK, View.VISIBLE));

    }

    /**
     * Colours the whole row. From a cell inside the check box holder it climbs one more level to
     * the row; a cell placed directly in the row stays there unless its grandparent is a
     * LinearLayout. Direct TextViews and each holder's text view get textColor.
     */
    private void setPressedColor(int bgColor, View v, int textColor) {
        ViewParent viewParent = v.getParent();
        if (viewParent.getParent() != null && viewParent.getParent() instanceof LinearLayout) {
            viewParent = viewParent.getParent();
        }
        ((LinearLayout) viewParent).setBackgroundColor(bgColor);
        int size = ((LinearLayout) viewParent).getChildCount();
        View o;
        for (int i = 0; i < size; i++) {
            o =((LinearLayout) viewParent).getChildAt(i);
            if(o instanceof TextView) {
                ((TextView) o).setTextColor(textColor);
            }
            if(o instanceof LinearLayout){
                ((TextView)((LinearLayout) o).getChildAt(1)).setTextColor(textColor);
            }
        }
    }

    /**
     * Makes a separator with weight 0, so it takes no share of the row's weight, and sets
     * lineWeight to 0 for the weight formulas.
     */
    private View setTableLine(final Context context, int horizontalSize, int verticalSize, final int black, final int visible) {
        final ImageView line = new ImageView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(horizontalSize, verticalSize));
        ((LinearLayout.LayoutParams) line.getLayoutParams()).weight = 0;
        this.lineWeight = 0;
        line.setBackgroundColor(black);
        line.setVisibility(visible);
        return line;
    }

    /**
     * Tags the box with its data row index and the next action: a ticked row 2 gets
     * unselect?rowid=2, an unticked one select?rowid=2.
     */
    private void setRowChecked(Boolean aBoolean, CheckBox check, int position) {
        if (aBoolean) {
            check.setChecked(true);
            check.setTag(R.id.key_identifier, position);
            check.setTag(R.id.key_select, UNSELECTED + position);
        } else {
            check.setChecked(false);
            check.setTag(R.id.key_identifier, position);
            check.setTag(R.id.key_select, SELECTED + position);
        }
    }
}
