/*
 * Checks CameraSizeChooser's two choosers against one list of four sizes. Camera.Size is an inner
 * class, so the sizes are built on a shadow Camera. For a maximum of 1000, both choosers return
 * 1280x960. For 1920, where no size is wider, both return the widest. For an empty list, both
 * return null.
 */
package com.example.ivy.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraSizeChooserTest {

    /**
     * Shadow.newInstanceOf builds a Camera without opening any device, and it is used only to
     * create Size objects.
     */
    private final Camera camera = Shadow.newInstanceOf(Camera.class);
    private final CameraSizeChooser chooser = CameraSizeChooser.getInstance();

    private List<Camera.Size> sizes() {
        // Each call returns a new mutable list, because chooseSize reorders the list it is given.
        return new ArrayList<>(Arrays.asList(camera.new Size(1920, 1080), camera.new Size(640, 480),
                camera.new Size(1280, 720), camera.new Size(1280, 960)));
    }

    @Test
    public void chooseSizeTakesTheNarrowestCloseRatioWiderThanMaxElseTheWidest() {
        List<Camera.Size> choices = sizes();
        assertEquals(camera.new Size(1280, 960), chooser.chooseSize(choices, 1000));
        // After the call, the caller's list starts with the 640-wide size, so chooseSize reorders
        // its input in place.
        assertEquals(640, choices.get(0).width);
        // No size is wider than 1920, so the widest, 1920x1080, comes back.
        assertEquals(camera.new Size(1920, 1080), chooser.chooseSize(sizes(), 1920));
        assertNull(chooser.chooseSize(new ArrayList<Camera.Size>(), 0));
    }

    @Test
    public void chooseSizeForPreviewFollowsTheSameRule() {
        assertEquals(camera.new Size(1280, 960), chooser.chooseSizeForPreview(sizes(), 1000));
        assertEquals(camera.new Size(1920, 1080), chooser.chooseSizeForPreview(sizes(), 1920));
        assertNull(chooser.chooseSizeForPreview(new ArrayList<Camera.Size>(), 0));
    }
}
