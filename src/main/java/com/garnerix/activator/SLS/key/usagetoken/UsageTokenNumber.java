/*
 * Describes the layout of a usage token number: four named parts in the order Key, expiration
 * date, expiration time, Checksum, with the checksum computed over the first three. clarifyDate
 * turns the two expiry parts back into integers by running NumberPartClarifier and then
 * NumberPartIntDecoder on each part. getExpirationDate builds on it to produce a Date, and isValid
 * adds a checksum comparison on top of the base KeyNumber check.
 */
package com.garnerix.activator.SLS.key.usagetoken;

import com.garnerix.activator.KeyNumber;
import com.garnerix.activator.key.SHA1RSAKeyGenerator;
import com.garnerix.utilities.multipartnumber.ChecksumComputation;
import com.garnerix.utilities.multipartnumber.GlobalIdentityTransform;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;
import com.garnerix.utilities.multipartnumber.MultiPartNumberTransformation;
import com.garnerix.utilities.multipartnumber.NumberPartClarifier;
import com.garnerix.utilities.multipartnumber.NumberPartIntDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UsageTokenNumber extends KeyNumber {
	 
	public static final String KEY = "Key";
	public static final String EXPIRATION_DATE = "Expiration date";
	public static final String EXPIRATION_TIME = "Expiration time";
	
	public static MultiPartNumber clarifyDate(MultiPartNumber pUsageTokenNumber) throws Exception {
		MultiPartNumberTransformation clarifyTransform = GlobalIdentityTransform.createTransformation();
		clarifyTransform.addNumberPartTransformer(new NumberPartClarifier(EXPIRATION_DATE,3));
		clarifyTransform.addNumberPartTransformer(new NumberPartClarifier(EXPIRATION_TIME,2));
		MultiPartNumber clarifiedNumber = clarifyTransform.transform(pUsageTokenNumber);
		
		MultiPartNumberTransformation decodeTransform = GlobalIdentityTransform.createTransformation();
		decodeTransform.addNumberPartTransformer(new NumberPartIntDecoder(EXPIRATION_DATE));
		decodeTransform.addNumberPartTransformer(new NumberPartIntDecoder(EXPIRATION_TIME));
		return decodeTransform.transform(clarifiedNumber);
	}
	
	public static final String CHECKSUM = "Checksum";
	
	public static final String[] IDENTIFIERS = { 
		KEY, EXPIRATION_DATE,EXPIRATION_TIME,CHECKSUM
	};

	public static final String[] CHECKSUM_IDENTIFIERS = { 
		KEY, EXPIRATION_DATE,EXPIRATION_TIME
	};
	
	public UsageTokenNumber(String pUsageTokenNumber) throws MultiPartNumberFormatException {
		super(pUsageTokenNumber);
	}
	
	public UsageTokenNumber(){ 
		super();
	}
	
	public void setUsageTokenNumber(String pUsageTokenNumber) throws MultiPartNumberFormatException {
		setNumberString(pUsageTokenNumber);
	}
	
	public void setUsageTokenNumber(MultiPartNumber pUsageTokenNumber) {
		setNumber(pUsageTokenNumber);
	}
	
	public MultiPartNumber getUsageTokenNumber() {
		return getNumber();
	}

	public Date getExpirationDate() {
		try {
			MultiPartNumber usageTokenNumber = UsageTokenNumber.clarifyDate(getNumber());
			// The two decoded values are joined as strings and parsed with yyyyMMddHHmmss. Any
			// failure in clarifying, a missing part or a parse error returns null instead of
			// throwing.
			String tokenValue = usageTokenNumber.getNumberPart(EXPIRATION_DATE).getStringValue() + usageTokenNumber.getNumberPart(EXPIRATION_TIME).getStringValue();
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(tokenValue);
		} catch (Exception e) {}
		return null;
	}

	@Override
	public String[] getSpec() {
		return IDENTIFIERS;
	}

	@Override
	public int[] getSpecLengths() {
		// One length for each entry of IDENTIFIERS, in the same order: 9 for the expiration date,
		// 7 for the expiration time and -1 for Key and Checksum.
		return new int [] { -1, 9, 7, -1};
	}

	@Override
	public boolean isValid() {
		if (!super.isValid()) return false;
		try {
			MultiPartNumber token = getUsageTokenNumber();
			// The stored checksum is read after clarifyKeyChecksum, then a fresh one is computed
			// over CHECKSUM_IDENTIFIERS. The token is valid only if the two strings are equal, and
			// any exception makes it invalid.
			String storedChecksum = SHA1RSAKeyGenerator.clarifyKeyChecksum(token,CHECKSUM).getNumberPart(CHECKSUM).getStringValue();
			String computedChecksum = ChecksumComputation.createTransformation(CHECKSUM_IDENTIFIERS,CHECKSUM).transform(token).getNumberPart(CHECKSUM).getStringValue();
			return storedChecksum.equals(computedChecksum);
		} catch (Exception e) {}
		return false;
	}
}
