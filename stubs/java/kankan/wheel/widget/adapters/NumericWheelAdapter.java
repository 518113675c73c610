/*
 * Stand-in for the wheel widget library, which is not served here: the numbers min to max.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter {
    private final int mMin;
    private final int mMax;

    public NumericWheelAdapter(Context context, int min, int max) {
        mMin = min;
        mMax = max;
    }

    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    public String getItemText(int index) {
        // Unlike the library, this has no range check: an index outside 0 to count minus one gives
        // a number, not null.
        return String.valueOf(mMin + index);
    }
}
