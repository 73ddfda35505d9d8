package com.garnerix.utilities.multipartnumber;

public class ByteArrayNumberPart extends NumberPart {

	private byte[] value;


	public ByteArrayNumberPart(byte[] value) {
		this.value = value;
	};


	public byte[] getValue() {
		return value;
	};


	/** The bytes in hexadecimal, two upper case digits per byte */
	public String getStringValue() {
		String buffer = "";
		for (int i=0; i < value.length; i++) {
			buffer = buffer + Integer.toString((value[i] & 0xFF) + 256, 16).substring(1).toUpperCase();
		};
		return buffer;
	};
};
