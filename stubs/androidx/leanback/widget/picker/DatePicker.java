/* Stand-in for leanback's date picker: only the members this project calls. */
package androidx.leanback.widget.picker;

import androidx.leanback.widget.VerticalGridView;

import app.picker.PickerColumn;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePicker {
    /** The Calendar fields of the day, month and year columns. */
    public static final int[] H = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
    /** Column indices of day, month and year; negative when absent. */
    public int z;
    public int y;
    public int A;
    /** The columns and their grids, by index. */
    public ArrayList<PickerColumn> h = new ArrayList<>();
    public ArrayList<VerticalGridView> g = new ArrayList<>();
    /** The min, max and current dates. */
    public Calendar D;
    public Calendar E;
    public Calendar F;

    /** Sets the column at index again and selects its current value in its grid. */
    public void a(int index, PickerColumn column) {
        h.set(index, column);
        VerticalGridView grid = g.get(index);
        if (grid != null) {
            grid.setSelectedPosition(column.current - column.min);
        }
    }
}
