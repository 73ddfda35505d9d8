package com.garnerix.activator.SLS.key;

import com.garnerix.activator.SLS.key.usagetoken.UsageTokenNumber;
import com.garnerix.activator.key.SHA1RSAKeyGenerator;
import com.garnerix.activator.key.SHA1RSAKeyGenerator2;
import com.garnerix.utilities.multipartnumber.GlobalIdentityTransform;
import com.garnerix.utilities.multipartnumber.IntNumberPart;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberTransformation;
import com.garnerix.utilities.multipartnumber.NumberPartFixedSizeEncoder;
import com.garnerix.utilities.multipartnumber.NumberPartObfuscator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SHA1RSAUsageTokenGenerator2 extends SHA1RSAKeyGenerator2 {

	public SHA1RSAUsageTokenGenerator2(String pKeyStorePath, String pKeyAlias) {
		// The first string is a French notice that the usage token has expired. The part list and
		// the checksum part list come from UsageTokenNumber, and the fixed digit string equals the
		// two null-date fallback strings below joined together.
		super(pKeyStorePath, pKeyAlias, "Votre jeton d'utilisation a expir\u00e9.\n\nVeuillez vous reconnecter au serveur de licences pour obtenir un nouveau jeton d'utilisation.",
				UsageTokenNumber.KEY,UsageTokenNumber.CHECKSUM, UsageTokenNumber.CHECKSUM_IDENTIFIERS,"15248539256161","yyyyMMddHHmmss",new TokenDateManager());
	}
			
	public static class TokenDateManager extends SHA1RSAKeyGenerator.DateManager { 

		@Override
		protected MultiPartNumber createKeyWithDate(Date date) throws Exception {
			String expirationDate;
			String expirationTime;
			if (date!=null) {
				expirationDate = new SimpleDateFormat("yyyyMMdd").format(date);
				expirationTime = new SimpleDateFormat("HHmmss").format(date); 
			}
			else {
				// With no date these two strings are used; joined, they give the same 14 digits
				// passed to the superclass constructor, so a null date yields that fixed value.
				expirationDate = "15248539";
				expirationTime = "256161";
			}
			// Construction du token d'utilisation 
	    	MultiPartNumber tokenUsageNumber = new MultiPartNumber(UsageTokenNumber.IDENTIFIERS);
	    	// parseInt drops leading zeros, so a time of 09:30:00 ("093000") becomes 93000; the
	    	// encoders below are given widths 8 and 6 for the two parts.
	    	tokenUsageNumber.setNumberPart(UsageTokenNumber.EXPIRATION_DATE,new IntNumberPart(Integer.parseInt(expirationDate)));
	    	tokenUsageNumber.setNumberPart(UsageTokenNumber.EXPIRATION_TIME,new IntNumberPart(Integer.parseInt(expirationTime)));
	    	
	    	MultiPartNumberTransformation transform = GlobalIdentityTransform.createTransformation();
	    	transform.addNumberPartTransformer(new NumberPartFixedSizeEncoder(UsageTokenNumber.EXPIRATION_DATE,8));
			transform.addNumberPartTransformer(new NumberPartFixedSizeEncoder(UsageTokenNumber.EXPIRATION_TIME,6));
			MultiPartNumber resNumber = transform.transform(tokenUsageNumber);
			
			return resNumber;
		}
		
		@Override
		protected MultiPartNumber obfuscateDate(MultiPartNumber pNumber) throws Exception {

			MultiPartNumberTransformation obfuscator = GlobalIdentityTransform.createTransformation();
			obfuscator.addNumberPartTransformer(new NumberPartObfuscator(UsageTokenNumber.EXPIRATION_DATE,3));
			obfuscator.addNumberPartTransformer(new NumberPartObfuscator(UsageTokenNumber.EXPIRATION_TIME,2));
			
			return obfuscator.transform(pNumber);
			
		}
		
		@Override
		protected MultiPartNumber clarifyDate(MultiPartNumber pNumber) throws Exception {
			return UsageTokenNumber.clarifyDate(pNumber);
		}
		
		@Override
		protected String extractExpirationDate(MultiPartNumber pNumber) {
			// Integer.toString adds no padding, so date 20240115 with time 93000 gives
			// "2024011593000", 13 characters against the 14 of the yyyyMMddHHmmss pattern.
			String date = new Integer(((IntNumberPart)pNumber.getNumberPart(UsageTokenNumber.EXPIRATION_DATE)).getValue()).toString(); 
			String time = new Integer(((IntNumberPart)pNumber.getNumberPart(UsageTokenNumber.EXPIRATION_TIME)).getValue()).toString();
			return date+time;
		}
		
	};

	};
