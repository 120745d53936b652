/*
 * Checks that Str.generateCode returns exactly the requested length, using only letters and
 * digits.
 */
package co.galrovex.api.core.service.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StrTest {

    @Test
    void generatesCodeOfLengthFromLettersAndDigits() {
        assertTrue(Str.generateCode(500).matches("[A-Za-z0-9]{500}"));
    }
}
