/*
 * Types fifteen digits into a ptnPhoneNumber, expecting the text to stop at twelve characters, +48
 * plus nine digits, then fifteen deletions to leave only the +.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.field;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ptnPhoneNumberTest {
	@Test
	public void numberStopsAtTwelveCharactersAndKeepsItsFirst() throws Exception {
		ptnPhoneNumber number = new ptnPhoneNumber(0, 0, 100, 20);
		for (int i = 0; i < 15; i++)
			number.addChar((char) ('0' + i % 10));
		assertEquals("+48012345678", field(number, "sNumber"));
		for (int i = 0; i < 15; i++)
			number.delChar();
		assertEquals("+", field(number, "sNumber"));
	}
}
