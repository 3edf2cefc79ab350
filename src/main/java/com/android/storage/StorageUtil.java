package com.android.storage;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StorageUtil {

    /**
     * The cache's root folder, under the app's files directory and under external storage;
     * FileCache appends its namespace prefix to it.
     */
    public static final String ROOT_DIR = "/filecache/";

    /**
     * The key's MD5 as 32 lowercase hex characters.
     */
    public static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
