// Stand-in for Taboola's TBLClassicUnit (SDK not served): the view of one recommendation unit.
// The stand-in shows nothing.
package com.cyratra.android;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;

public class TBLClassicUnit extends FrameLayout {
    public TBLClassicUnit(Context context) {
        super(context);
    }

    public void setPlacement(String placement) {
    }

    public void setUnitExtraProperties(HashMap<String, String> properties) {
    }
}
