package com.valbelix.scanner.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valbelix.datamodellib.model.SmartDevice;

import org.junit.Test;

/** J8: what association stores of a device: its type from its name, and the models it supports. */
public class SmartDeviceRulesTest {

    @Test
    public void wifiFanIsNotTakenForAPlainFan() {
        assertEquals("WIFIFAN", SmartDeviceType.getDeviceTypeByName("WifiFan 1"));
        assertEquals("FAN", SmartDeviceType.getDeviceTypeByName("Fan 1"));
    }

    @Test
    public void modelNumbersAboveThirtyOneAreReadFromTheirOwnBits() {
        SmartDevice device = new SmartDevice();
        // As association stores the 64-bit model word: models 1 and 40.
        device.setModelLow((1L << 40) | (1L << 1));
        assertTrue(device.isModelSupported(1, 40));
        assertFalse(device.isModelSupported(33));
        device.setModelLow(1L << 31);
        assertFalse(device.isModelSupported(40));
    }
}
