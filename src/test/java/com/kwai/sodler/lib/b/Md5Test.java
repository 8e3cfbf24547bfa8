/*
 * Checks b.a against one fixed input and its expected 32-digit lowercase hex string.
 */
package com.kwai.sodler.lib.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5Test {
    @Test
    public void givesPaddedLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", b.a("abc"));
    }
}
