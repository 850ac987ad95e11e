package com.belmerix.launcher3.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableLinearLayoutTest {

    @Test
    public void toggleCarriesTheStateToCheckableChildren() {
        CheckableLinearLayout row = new CheckableLinearLayout(RuntimeEnvironment.getApplication(), null);
        CheckBox box = new CheckBox(row.getContext());
        row.addView(new TextView(row.getContext()));
        row.addView(box);

        row.toggle();
        assertTrue(row.isChecked());
        assertTrue(box.isChecked());

        row.toggle();
        assertFalse(row.isChecked());
        assertFalse(box.isChecked());
    }
}
