/*
 * Exercises FileCache through the object getInstance returns, with Robolectric's app files
 * directory as internal storage and a simulated external storage. Every test runs init first, and
 * init runs only once external storage reads as mounted. The tests check the typed getters, raw
 * and decoded reads, file paths and deletion by what the files hold afterwards. Internal files sit
 * flat under the root folder, named by the key's hash. Files for which the last flag is true lie
 * under external storage, in a subfolder named by the hash's first two characters.
 */
package com.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    /** MD5 of "key". */
    private static final String KEY_MD5 = "3c6e0b8a9c15224a8228b9a98ca1531d";

    private final Application app = RuntimeEnvironment.getApplication();
    private final FileCache cache = FileCache.getInstance();

    @Before
    public void init() {
        // Set first, so external storage reads as mounted when init runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cache.init(app);
    }

    @Test
    public void missingSettingsAreWrittenWithTheirDefaultAndStoredOnesReadBack() {
        // A missing key returns the given default, and as the raw reads below show, the default is
        // also stored as its text.
        assertEquals(7, cache.getInt("int", 7));
        assertEquals(8L, cache.getLong("long", 8L));
        assertTrue(cache.getBoolean("boolean", true));
        assertEquals("text", cache.getString("string", "text"));
        // With both flags false, readRaw reads the plain internal file, so the default 7 was
        // written as the text "7".
        assertEquals("7", cache.readRaw("int", false, false));
        assertEquals("true", cache.readRaw("boolean", false, false));

        // Values of each type are stored and then read back through the matching typed getter.
        cache.put("int", 9);
        cache.put("long", 10L);
        cache.put("boolean", false);
        cache.put("string", "other");
        assertEquals(9, cache.getInt("int", 7));
        assertEquals(10L, cache.getLong("long", 8L));
        assertFalse(cache.getBoolean("boolean", true));
        assertEquals("other", cache.getString("string", "text"));
    }

    @Test
    public void unparsableContentGivesTheDefaultAndStays() {
        // Storing the string "x" under an int key makes getInt fail to parse it, so it returns the
        // default 7 and leaves the file as it was, still holding "x".
        cache.put("int", "x");
        assertEquals(7, cache.getInt("int", 7));
        assertEquals("x", cache.readRaw("int", false, false));
    }

    @Test
    public void nullAndRemoveDelete() {
        cache.put("a", 1);
        cache.put("b", 2);
        // Putting null deletes the key just as remove does.
        cache.put("a", null);
        cache.remove("b");
        assertFalse(cache.containsKey("a"));
        assertFalse(cache.containsKey("b"));
    }

    @Test
    public void internalFilesAreNamedByTheKeysMd5() {
        // The internal path is the files directory, then the root folder, then the 32-character
        // hash, with no subfolder.
        assertEquals(app.getFilesDir() + StorageUtil.ROOT_DIR + KEY_MD5, cache.getFilePath("key", false));
        assertTrue(cache.writeBytes("key", "bytes".getBytes(), false));
        // The first name listed in the root folder is the hash itself.
        assertEquals(KEY_MD5, new File(app.getFilesDir() + StorageUtil.ROOT_DIR).list()[0]);
        assertEquals("bytes", cache.readRaw("key", false, false));
        assertTrue(cache.exists("key", false));
        assertTrue(cache.containsKey("key"));
        // The same key is absent from external storage, because the two locations are kept apart.
        assertFalse(cache.exists("key", true));

        assertTrue(cache.delete("key", false));
        assertFalse(cache.exists("key", false));
    }

    @Test
    public void wipedFilesLieUnderTheHashsFirstTwoCharacters() {
        // The external path uses the hash's first two characters as a folder and the remaining 30
        // characters as the file name.
        String path = Environment.getExternalStorageDirectory() + StorageUtil.ROOT_DIR
                + KEY_MD5.substring(0, 2) + "/" + KEY_MD5.substring(2);
        assertEquals(path, cache.getFilePath("key", true));
        assertTrue(cache.writeBytes("key", "wiped".getBytes(), true));
        assertTrue(new File(path).isFile());
        // readRaw's third argument selects the external location.
        assertEquals("wiped", cache.readRaw("key", false, true));
        assertTrue(cache.exists("key", true));
        // containsKey looks only at the internal location, so it does not see the external file.
        assertFalse(cache.containsKey("key"));

        assertTrue(cache.delete("key", true));
        assertFalse(cache.exists("key", true));
    }

    @Test
    public void encodedFilesAreDecoded() throws Exception {
        // The encoded stream is one byte 3, then the ints 3 and 6, then six payload bytes "DEFG
        // ", and the test expects it to decode to "ABCG".
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(3);
        out.writeInt(3);
        out.writeInt(6);
        out.writeBytes("DEFG  ");
        cache.writeBytes("encoded", bytes.toByteArray(), false);
        assertEquals("ABCG", cache.readDecoded("encoded", false, false));

        // A stream cut short after three bytes gives null instead of an exception.
        assertNull(FileCache.decodeStreamOrNull(new ByteArrayInputStream(new byte[] {3, 0, 0})));
    }

    @Test
    public void assetsAndLinesAreRead() {
        // With the second argument true, the key is read as an asset name.
        assertEquals("asset text", cache.readRaw("sample.txt", true, false));
        // readLines joins the lines without their line breaks, so "a\nb\n" gives "ab".
        assertEquals("ab", FileCache.readLines(new ByteArrayInputStream("a\nb\n".getBytes())));
    }
}
