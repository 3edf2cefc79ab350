/*
 * Shows ExitDialog and UpdateDialog over a started Second activity, clicks their views in a set
 * order and records each clicked view's id through one shared listener. JUnit makes a new instance
 * for each test, so each test starts with an empty list. The recorded ids must match the click
 * order exactly, which shows that every view reports to the one listener.
 */
package com.example.ivy.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.yep.magnifier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final List<Integer> clicked = new ArrayList<>();
    /**
     * Records the ids in click order.
     */
    private final View.OnClickListener listener = view -> clicked.add(view.getId());

    private void clickEach(Dialog dialog, int... ids) {
        // Shown first, so the dialog's onCreate has run before its views are looked up.
        dialog.show();
        assertTrue(dialog.isShowing());
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
    }

    @Test
    public void exitDialogHandsEveryViewToTheOneListener() {
        ExitDialog dialog = ExitDialog.create(Robolectric.setupActivity(Second.class));
        // One listener is set for all three views before the dialog is shown.
        dialog.setButtonListener(listener);
        clickEach(dialog, R.id.negetiveimgexit, R.id.exitexit, R.id.positivebtexit);
        assertEquals(Arrays.asList(R.id.negetiveimgexit, R.id.exitexit, R.id.positivebtexit), clicked);
    }

    @Test
    public void updateDialogHandsBothViewsToTheOneListener() {
        UpdateDialog dialog = UpdateDialog.create(Robolectric.setupActivity(Second.class));
        dialog.setButtonListener(listener);
        clickEach(dialog, R.id.negetiveimg2, R.id.positivebt2);
        assertEquals(Arrays.asList(R.id.negetiveimg2, R.id.positivebt2), clicked);
    }
}
