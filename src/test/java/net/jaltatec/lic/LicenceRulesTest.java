/*
 * Plain JUnit checks of the AESHelper round trip under App_Settings.seedValue, and of the date
 * conversion and expiry test that GlobleClass.isdatebetween applies.
 */
package net.jaltatec.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.jaltatec.utill.DateUtill;
import net.jaltatec.utill.GlobleClass;

/** The licence file's cipher and the dates its check rests on. */
public class LicenceRulesTest {

	@Test
	public void licenceFieldsDecryptOnlyWithTheirSeed() throws Exception {
		String sealed = AESHelper.encrypt(App_Settings.seedValue, "15#9");
		assertNotEquals("15#9", sealed);
		assertEquals("15#9", AESHelper.decrypt(App_Settings.seedValue, sealed));
		// A different seed must either throw, which the catch accepts, or give text other than the
		// original.
		try {
			assertNotEquals("15#9", AESHelper.decrypt("other seed", sealed));
		} catch (Exception refused) {
			// a wrong key mostly fails the padding check
		}
	}

	@Test
	public void serverDatesAreStoredAndExpiryIsChecked() {
		String stored = DateUtill.PaternLicDateTime("2030-01-02T03:04:05");
		assertEquals("2030-01-02 03:04:05", stored);
		assertTrue(GlobleClass.isdatebetween(stored));
		// An earlier timestamp and an unparsable string both give false rather than throwing.
		assertFalse(GlobleClass.isdatebetween("2020-01-02 03:04:05"));
		assertFalse(GlobleClass.isdatebetween("not a date"));
		assertEquals("", DateUtill.PaternDateTime(""));
	}
}
