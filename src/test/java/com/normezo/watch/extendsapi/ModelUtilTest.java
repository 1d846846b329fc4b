/*
 * Sets the model system property and checks how ModelUtil's two model tests answer, including for
 * a lower-case value.
 */
package com.normezo.watch.extendsapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ModelUtilTest {

    private static String model(String model) {
        ShadowSystemProperties.override("ro.build.normezo.model", model);
        // Returns both answers joined by a space, for example "true false" for a1619.
        return ModelUtil.isRealModelEverest(null) + " " + ModelUtil.isModelHuanghe(null);
    }

    @Test
    public void tellsTheModelsApartIgnoringCase() {
        assertEquals("true false", model("a1619"));
        assertEquals("false true", model("A1602"));
        assertEquals("false false", model("A1600"));
    }
}
