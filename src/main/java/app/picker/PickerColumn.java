/* One column of a picker: its bounds and current value. */
package app.picker;

public class PickerColumn {
    public int min;
    public int max;
    public int current;
}
