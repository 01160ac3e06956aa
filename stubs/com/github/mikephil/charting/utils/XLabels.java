// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): x-axis label settings, not drawn.
package com.github.mikephil.charting.utils;

public class XLabels extends LabelBase {
    public enum XLabelPosition { BOTTOM }

    public void setPosition(XLabelPosition position) {
    }

    public void setCenterXLabelText(boolean center) {
    }

    public void setAvoidFirstLastClipping(boolean avoid) {
    }

    public void setAdjustXLabels(boolean adjust) {
    }
}
