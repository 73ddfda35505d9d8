package com.garnerix.utilities.multipartnumber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MultiPartNumberTest {

	private static final String[] IDS = { "A", "B" };

	@Test
	public void hexEncodingRoundTrip() throws Exception {
		byte[] bytes = { 0, -128, 127, 5, -1 };
		MultiPartNumber number = new MultiPartNumber(IDS);
		number.setNumberPart("A", new ByteArrayNumberPart(bytes));
		number.setNumberPart("B", new StringNumberPart("KEEP"));

		MultiPartNumber encoded = NumberPartHexEncoder.createTransformation("A").transform(number);
		assertEquals("7FFFFE847E", encoded.getNumberPart("A").getStringValue());
		assertEquals("KEEP", encoded.getNumberPart("B").getStringValue());

		MultiPartNumber decoded = NumberPartHexDecoder.createTransformation("A").transform(
				new MultiPartNumber(encoded.toString(), IDS));
		assertArrayEquals(bytes, ((ByteArrayNumberPart) decoded.getNumberPart("A")).getValue());
	}

	@Test
	public void fixedSizeIntEncodingRoundTrip() throws Exception {
		MultiPartNumber number = new MultiPartNumber(IDS);
		number.setNumberPart("A", new IntNumberPart(12345678));
		MultiPartNumberTransformation encoder = new MultiPartNumberTransformation();
		encoder.addNumberPartTransformer(new NumberPartFixedSizeEncoder("A", 6));
		String encoded = encoder.transform(number).getNumberPart("A").getStringValue();
		assertEquals(6, encoded.length());
		for (char c : encoded.toCharArray()) {
			assertTrue(encoded, NumberPart.indexOfUserChar(c) >= 0);
		}

		MultiPartNumber text = new MultiPartNumber(IDS);
		text.setNumberPart("A", new StringNumberPart(encoded));
		MultiPartNumberTransformation decoder = new MultiPartNumberTransformation();
		decoder.addNumberPartTransformer(new NumberPartIntDecoder("A"));
		assertEquals(12345678, ((IntNumberPart) decoder.transform(text).getNumberPart("A")).getValue());
	}

	@Test
	public void obfuscationIsUndoneByClarifier() throws Exception {
		String clear = new String(NumberPart.userReadableChars);
		MultiPartNumberTransformation obfuscator = new MultiPartNumberTransformation();
		obfuscator.addNumberPartTransformer(new NumberPartObfuscator("A", 3));
		MultiPartNumberTransformation clarifier = new MultiPartNumberTransformation();
		clarifier.addNumberPartTransformer(new NumberPartClarifier("A", 3));
		// the key character is random: enough draws to meet most keys
		for (int i = 0; i < 64; i++) {
			MultiPartNumber number = new MultiPartNumber(IDS);
			number.setNumberPart("A", new StringNumberPart(clear));
			MultiPartNumber hidden = obfuscator.transform(number);
			assertEquals(clear.length() + 1, hidden.getNumberPart("A").getStringValue().length());
			assertEquals(clear, clarifier.transform(hidden).getNumberPart("A").getStringValue());
		}
	}

	@Test
	public void optionalPartMayBeMissing() throws Exception {
		MultiPartNumber number = new MultiPartNumber("12-34", new String[] { "P", "A", "B" }, "P");
		assertNull(number.getNumberPart("P"));
		assertEquals("34", number.getNumberPart("B").getStringValue());
		assertEquals("12-34", number.toString());
	}

}
