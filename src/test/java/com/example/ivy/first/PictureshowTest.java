/*
 * Checks that Pictureshow shows the image whose path is saved under "lastPicture" in the
 * "SPcamera" preferences. A 7 by 5 PNG is written into the app's files directory, and the shown
 * bitmap's size is compared with it. A path to a missing file and a null path each leave the
 * ImageView with no drawable.
 */
package com.example.ivy.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.yep.magnifier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PictureshowTest {

    private ImageView showPicture(String path) {
        // commit writes before it returns, so the path is stored before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SPcamera", Context.MODE_PRIVATE)
                .edit().putString("lastPicture", path).commit();
        return Robolectric.buildActivity(Pictureshow.class).setup().get().findViewById(R.id.picshow);
    }

    @Test
    public void showsTheLastPictureAndNothingForAMissingFileOrPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "last.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The drawable is taken as a BitmapDrawable so the decoded size can be compared.
        Bitmap shown = ((BitmapDrawable) showPicture(file.getPath()).getDrawable()).getBitmap();
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());

        // Appending ".gone" names a file that was never written.
        assertNull(showPicture(file.getPath() + ".gone").getDrawable());
        assertNull(showPicture(null).getDrawable());
    }
}
