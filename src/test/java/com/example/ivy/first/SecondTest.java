/*
 * Drives the Second settings activity through Robolectric, and each call to start builds a new
 * instance. The three checkboxes start from stored or default values and write each change to the
 * "SPcamera" preferences at once, so a later instance shows the changes. The two-row list either
 * opens the store page for the app's own package or shows a rate dialog. That dialog's positive
 * button opens the store without closing the dialog. The last test reads the lines logged under
 * the PageTracker tag to check that each lifecycle step and the page track are reported, in order.
 */
package com.example.ivy.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yep.magnifier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondTest {

    private Second start() {
        return Robolectric.buildActivity(Second.class).setup().get();
    }

    @Test
    public void settingsShowDefaultsSaveEachChangeAndClose() {
        // With no saved preferences, power starts checked, the other two start unchecked, and the
        // action bar is hidden.
        Second second = start();
        CheckBox power = second.findViewById(R.id.cbx1);
        CheckBox autoLight = second.findViewById(R.id.cbx2);
        CheckBox shutter = second.findViewById(R.id.cbx3);
        assertTrue(power.isChecked());
        assertFalse(autoLight.isChecked());
        assertFalse(shutter.isChecked());
        assertFalse(second.getSupportActionBar().isShowing());

        // One click flips each box, and the reads below show each flip is saved at once, before
        // any pause or finish.
        power.performClick();
        autoLight.performClick();
        shutter.performClick();
        SharedPreferences sp = second.getSharedPreferences("SPcamera", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("ispower", true));
        assertTrue(sp.getBoolean("aulight", false));
        assertTrue(sp.getBoolean("isshutter", false));

        // A new instance in the same test shares the preferences, so it shows the flipped states.
        Second again = start();
        assertFalse(((CheckBox) again.findViewById(R.id.cbx1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbx2)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbx3)).isChecked());

        // The close view finishes the activity.
        again.findViewById(R.id.closeset).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void listShowsBothRowsWithTheirIcons() {
        ListView list = start().findViewById(R.id.lv1);
        // getView with a null convertView inflates each row from scratch.
        assertEquals(2, list.getAdapter().getCount());
        String[] words = {"About us", "Five star praise"};
        for (int i = 0; i < words.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(words[i], ((TextView) row.findViewById(R.id.item2tv11)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.item2img1)).getDrawable());
        }
    }

    @Test
    public void aboutUsOpensTheAppsStorePage() {
        Second second = start();
        ListView list = second.findViewById(R.id.lv1);
        // performItemClick with a null view calls the item listener for position 0 directly.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the link's ending is checked, so either the market form or the web form of the
        // store link passes.
        assertTrue(intent.getDataString().endsWith("?id=com.yep.magnifier"));
    }

    @Test
    public void rateDialogOpensTheStoreAndStaysUntilClosed() {
        Second second = start();
        ListView list = second.findViewById(R.id.lv1);
        list.performItemClick(null, 1, 1);
        // The rate dialog is taken as the latest dialog Robolectric saw shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.positivebt).performClick();
        assertTrue(shadowOf(second).getNextStartedActivity().getDataString()
                .endsWith("?id=com.yep.magnifier"));
        // The positive button leaves the dialog open, and only the close image below dismisses it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.negetiveimg).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void everyLifecycleStepIsReportedToThePageTracker() {
        ActivityController<Second> controller = Robolectric.buildActivity(Second.class);
        // The steps are driven by hand and stop at stop, so the log holds exactly these steps,
        // with the page track coming between onCreate and onStart.
        controller.create().start().resume().pause().stop();
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps every line logged under each tag during the current test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PageTracker")) {
            lines.add(item.msg);
        }
        assertEquals(Arrays.asList("onCreate Second", "track full_setting", "onStart Second",
                "onResume Second", "onPause Second", "onStop Second"), lines);
    }
}
