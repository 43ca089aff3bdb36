/*
 * The unit rule of the flight screens: metres and m/s become feet and ft/s, m/s becomes km/h, and
 * values show with one decimal and a dot whatever the phone's locale.
 */
package com.sj.baselibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Locale;

import standin.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TransformationUtilsTest {

    @Test
    public void unitsAndOneDecimalDisplay() {
        assertEquals(328.084f, TransformationUtils.toMPH(100), 1e-3f);
        assertEquals(19.8f, TransformationUtils.toKMH(5.5f), 1e-4f);
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.3", TransformationUtils.showFloat(1.25f)); // half up, dot
            assertEquals("-4.9", TransformationUtils.showFloat(-4.92f));
            assertEquals("D 328.1", TransformationUtils.showFloat("D %s", TransformationUtils.toMPH(100)));
        } finally {
            Locale.setDefault(phone);
        }
    }
}
