package com.wellebex.medutilities;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts a size in a unit to pixels of this screen.
 */
public enum PixValue {
    dip(TypedValue.COMPLEX_UNIT_DIP);

    private final int mUnit;

    PixValue(int unit) {
        mUnit = unit;
    }

    public float valueOf(float value) {
        // Uses the system display metrics, not those of an app context. At density 2.0, 16 dip
        // gives 32 px.
        return TypedValue.applyDimension(mUnit, value, Resources.getSystem().getDisplayMetrics());
    }
}
