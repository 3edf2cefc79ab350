/*
 * Stores small values and byte blobs as files whose names come from StorageUtil.hashKey applied to
 * the key. Files sit under a root directory in app-private storage or, for the wipe variant, in
 * external storage when it is mounted. init must run before any read or write, since it supplies
 * the context and both base directories. The typed getters read a file's whole text and parse it,
 * writing the default back when the file is absent, and put stores the string form of any non-null
 * value. A separate reader strips a small header and key-shifts the payload of encoded files or
 * assets.
 */
package com.android.storage;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class FileCache {
    
    private final String namespace;
    
    final private String pathPrefix;
    
    private String internalPath;
    
    private String externalPath;
    
    private Context context;

    private ConcurrentHashMap<String, Boolean> booleanValues = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, Integer> intValues = new ConcurrentHashMap<>();

    /**
     * Shared instance with an empty namespace, so its files sit directly under the root directory
     * with no subfolder.
     */
    private static final FileCache defaultCache = new FileCache("");
    
    private static final HashMap<String, FileCache> caches = new HashMap<>(); 
    
    private static final MemoryCache memoryCache = new MemoryCache(5);
    
    public static FileCache getInstance() {
        return defaultCache;
    }
    
    /**
     * A non-empty namespace becomes a subfolder ending in a slash: for example "img" gives the
     * prefix "img/", which is appended to both base paths.
     */
    private FileCache(String space) {
        this.namespace = space;
        if(space.length() > 0) {
            pathPrefix = space + "/";
        }
        else {
            pathPrefix = "";
        }
    }
    
    public void init(Context context) {
        this.context = context;

        // 内部存储路径
        internalPath = context.getFilesDir() + StorageUtil.ROOT_DIR + pathPrefix;
        ensureDir(internalPath);

        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, wipe paths fall back to the internal base, so
        // callers never need to check the media state themselves.
        if(state.equals(Environment.MEDIA_MOUNTED)){
            // 外部存储路径
            externalPath = Environment.getExternalStorageDirectory() + StorageUtil.ROOT_DIR + pathPrefix;
            ensureDir(externalPath);
        } else {
            externalPath = internalPath;
        }
        Logger.debug("Cache#make valid: i: " + internalPath + " e: " + externalPath);
    }

    /**
     * Guarantees a directory at path: it is created when absent, and if a non-directory already
     * sits there it is deleted and recreated as a directory.
     */
    private void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!dir.isDirectory()) {
            dir.delete();
            dir.mkdirs();
        }
    }
    
    /**
     * 获取文件路径
     */
    public String getFilePath(String key, boolean isWipe) {
        // The file name comes from the hash of the key, not from the key text itself.
        String md5 = StorageUtil.hashKey(key);
        // Wipe files are spread into subfolders named by the first two hash characters, so a hash
        // "ab12..." becomes externalPath + "ab/12...". Internal files use the whole hash as a flat
        // name. The substring calls need a hash of at least two characters.
        if(isWipe) {
            return externalPath + md5.substring(0, 2) + "/" + md5.substring(2);
        }
        else {
            return internalPath + md5;
        }
    }
    
    public boolean writeBytes(String key, byte[] bytes, boolean isWipe) {
        // openOutputStream creates the parent folder on demand, because wipe files live in
        // two-character subfolders that may not exist yet.
        try (FileOutputStream fos = openOutputStream(getFilePath(key, isWipe))) {
            fos.write(bytes);
            // sync pushes the bytes to the storage device before true is returned, so success
            // means the write is durable and not merely buffered.
            fos.getFD().sync();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    private FileOutputStream openOutputStream(String path) throws Exception {
        File dest = new File(path);
        File dir = dest.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new FileOutputStream(dest);
    }
    
    public boolean exists(String key, boolean isWipe) {
        File file = new File(getFilePath(key, isWipe));
        return file.exists();
    }
    
    /**
     * Checks only the internal flat location, so a wipe copy of the same key does not count.
     */
    public boolean containsKey(String key) {
        return exists(key, false);
    }   
    
    /**
     * path is an asset name when isAssets is true and otherwise a cache key that gets hashed. If
     * either open helper returns null, decodeStream throws, and the catch turns that into null.
     */
    public String readDecoded(String path, boolean isAssets, boolean isWipe) {
        try (InputStream is = isAssets ? openAsset(path) : openInputStream(path, isWipe)) {
            return decodeStream(is);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reads a header of one key byte, a big-endian int count of bytes to shift and a big-endian
     * int payload size, then the payload. Each of the first count bytes has the key subtracted
     * when it passes the range check. For key 3, count 2 and payload {100,101,102}, the bytes
     * become {97,98,102}. The text uses the default charset and is trimmed.
     */
    private static String decodeStream(InputStream is) throws Exception{
        DataInputStream dis = new DataInputStream(is);
        byte key = dis.readByte();
        int length = dis.readInt();
        int size = dis.readInt();
        byte[] buffer = new byte[size];
        dis.read(buffer);
        for(int i=0, len=buffer.length; i < len; i++) { 
            int val = buffer[i];
            // count is decremented on every byte, so once it reaches zero the remaining bytes pass
            // through unchanged.
            if(length -- > 0) {
                if(val + key <= 255 || val < 128){
                    val -= key;
                }
            }
            buffer[i] = (byte) val;
        }
        dis.close();
        return new String(buffer).trim();    
    }
    
    public static String decodeStreamOrNull(InputStream is) {
        try {
            return decodeStream(is);
        }
        catch (Exception|Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * path is a cache key here, not a file path, because it is hashed through getFilePath. Returns
     * null instead of throwing when the file cannot be opened.
     */
    public FileInputStream openInputStream(String path, boolean isWipe) {
        try {
            return new FileInputStream(getFilePath(path, isWipe));
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Depends on init having set the context, and returns null when the asset is missing.
     */
    public InputStream openAsset(String path) {
        try {
            return context.getAssets().open(path);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * The buffer is sized by available() and filled with a single read. A null stream throws
     * inside the try, so the result is null.
     */
    public String readRaw(String key, boolean isAssets, boolean isWipe) {
        try {
            InputStream is = isAssets ? openAsset(key) : openInputStream(key, isWipe);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }    
    
    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". The given stream is closed when
     * reading ends.
     */
    public static String readLines(InputStream is) {
        
        try {  
            BufferedReader input =new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while((line = input.readLine() ) != null) {
                builder.append(line);
              } 
            input.close();
            
            return builder.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public boolean delete(String key, boolean isWipe) {
        File file = new File(getFilePath(key, isWipe));
        return file.delete();
    }
    
    /**
     * A missing key gets the default written to disk, so the next call reads it back. Unparsable
     * contents fall into the catch and return the default without overwriting the file.
     */
    public int getInt(String key, int defaultValue) {
        try {
            if(containsKey(key)) {
                return Integer.parseInt(readRaw(key, false, false));
            }
            else {
                put(key, defaultValue);
                return defaultValue;
            }
        }
        catch (Exception e) {
            return defaultValue;
        }
    }
    
    public long getLong(String key, long defaultValue) {
        try {
            if(containsKey(key)) {
                return Long.parseLong(readRaw(key, false, false));
            }
            else {
                put(key, defaultValue);
                return defaultValue;
            }
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Boolean.parseBoolean never throws: any text other than a case-insensitive "true" reads as
     * false, not as the default.
     */
    public boolean getBoolean(String key, boolean defaultValue){
        try {
            if(containsKey(key)) {
                return Boolean.parseBoolean(readRaw(key, false, false));
            }
            else {
                put(key, defaultValue);
                return defaultValue;
            }
        }
        catch (Exception e) {
            return defaultValue;
        }
    }   
    
    /**
     * A null default is never stored, because put treats null as a removal, so the key stays
     * absent.
     */
    public String getString(String key, String defaultValue) {
        try {
            if(containsKey(key)) {
                String value = readRaw(key, false, false); 
                return value == null ? defaultValue : value;
            }
            else {
                put(key, defaultValue);
                return defaultValue;
            }
        }
        catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * A null value deletes the key's file instead of writing, which the getters then treat as an
     * absent key.
     */
    public void put(String key, Object value) { 
        if(value == null) {
            remove(key);
        }
        else {
            // Only the internal flat location is written, matching what containsKey and the typed
            // getters read.
            writeBytes(key, String.valueOf(value).getBytes(), false);
        }
    }
    
    public void remove(String key) {
        try {
            delete(key, false);
        }
        catch (Exception e) {
        }
    }
    
}
