package com.zalneno.smw.template.T1000.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The ID number check that RealNameFragment and FaceRecognitionFragment run before sending. */
public class IDCardTest {

    @Test
    public void aNumberWithItsRightCheckDigitPasses() {
        // weighted sum of 11010519491231002 is 167, 167 mod 11 = 2 -> check character "x"
        assertEquals("YES", IDCard.idCardValidate("11010519491231002x"));
        assertEquals("YES", IDCard.idCardValidate("440524198001010013"));
    }

    @Test
    public void aWrongCheckDigitFails() {
        assertNotEquals("YES", IDCard.idCardValidate("110105194912310021"));
        assertNotEquals("YES", IDCard.idCardValidate("440524198001010014"));
    }

    @Test
    public void lengthDigitsDateAndAreaAreChecked() {
        assertNotEquals("YES", IDCard.idCardValidate("1101051949123100"));      // 16 characters
        assertNotEquals("YES", IDCard.idCardValidate("11010519491231a02x"));    // a letter inside
        assertNotEquals("YES", IDCard.idCardValidate("110105194902301234"));    // 30 February
        assertNotEquals("YES", IDCard.idCardValidate("990105194912310021"));    // no province 99
        assertEquals("YES", IDCard.idCardValidate("110105491231002"));          // old 15-digit form
    }
}
