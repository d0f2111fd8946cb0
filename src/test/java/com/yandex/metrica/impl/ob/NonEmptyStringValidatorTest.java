/*
 * Checks that NonEmptyStringValidator, built with the name "API key", accepts a non-empty string,
 * and rejects both "" and null with the message "API key is empty.".
 */
package com.yandex.metrica.impl.ob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NonEmptyStringValidatorTest {

    @Test
    public void passesANonEmptyStringAndFailsAnEmptyOneOrNull() {
        NonEmptyStringValidator validator = new NonEmptyStringValidator("API key");

        assertTrue(validator.a("00000000-0000-0000-0000-000000000000").a());
        for (String empty : new String[] {"", null}) {
            lp result = validator.a(empty);
            assertFalse(result.a());
            assertEquals("API key is empty.", result.b());
        }
    }
}
