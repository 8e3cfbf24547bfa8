/*
 * Hashes a string's bytes, in the platform default charset, with MD5 and returns the digest as
 * lowercase hex, or the decimal hashCode if MD5 is unavailable.
 */
package com.kwai.sodler.lib.b;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class b {

    public static String a(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(value.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : messageDigest) {
                String h = Integer.toHexString(0xFF & digestByte);
                // Pads single-digit bytes, e.g. 0x0A gives "a" then "0a", so the hex result is
                // always 32 characters.
                if (h.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(value.hashCode());
        }
    }
}
