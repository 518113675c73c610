/*
 * Stand-in for the wheel widget library, which is not served here: a small working wheel.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
