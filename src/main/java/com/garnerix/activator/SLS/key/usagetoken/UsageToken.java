/*
 * Holds a usage token as three named entries in the Key base class: a machine ID, a register
 * number and the token number, each kept both as a parsed object and as a string. Every setter
 * comes in a String form and an object form, and the String forms build the object themselves.
 * isValid runs the base check and then asks keyGenerator to verify the token number against the
 * clarified machine ID.
 */
package com.garnerix.activator.SLS.key.usagetoken;

import com.garnerix.activator.Key;
import com.garnerix.activator.MachineIDNumber;
import com.garnerix.activator.MachineIDNumberFormatFinder;
import com.garnerix.activator.NumberPartRegisterNumber;
import com.garnerix.activator.key.KeyGenerator;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;

public class UsageToken extends Key {

	private static final String MACHINE_ID_NUMBER = "machineIDNumber";
	private static final String REGISTER_NUMBER = "registerNumber";
	private static final String USAGE_TOKEN_NUMBER = "usageTokenNumber";

	public UsageToken() {
		// The three ids are registered first, and the full constructor calls this() so that its
		// setters find them.
		addId(MACHINE_ID_NUMBER);
		addId(REGISTER_NUMBER);
		addId(USAGE_TOKEN_NUMBER);
	};
	
	
	public UsageToken(MachineIDNumber pMachineIDNumber,UsageTokenNumber pUsageTokenNumber,NumberPartRegisterNumber pRegisterNumber) { 
		this();
		setMachineIDNumber(pMachineIDNumber);
		setRegisterNumber(pRegisterNumber);
		setUsageTokenNumber(pUsageTokenNumber);
	};
	
	/*
	 * Machine ID accessors
	 */
	
	public MachineIDNumber getMachineIDNumber() {
		return (MachineIDNumber) getKeyNumberForId(MACHINE_ID_NUMBER);
	}

	public String getMachineIDNumberAsString() {
		return getKeyStringForId(MACHINE_ID_NUMBER);
	}

	public void setMachineIDNumber(String pMachineIDNumber) {
		MachineIDNumber number = MachineIDNumberFormatFinder.createMachineIdNumber(pMachineIDNumber);
		// A null input is recorded as "", while the object from MachineIDNumberFormatFinder is
		// stored as returned.
		setKeyValueForId(number,pMachineIDNumber!=null?pMachineIDNumber:"",MACHINE_ID_NUMBER);
	}
	
	public void setMachineIDNumber(MachineIDNumber pMachineIDNumber) {
		setKeyValueForId(pMachineIDNumber, pMachineIDNumber!=null?pMachineIDNumber.getNumber().toString():"", MACHINE_ID_NUMBER);
	}


	/*
	 * Key accessors
	 */
	
	public UsageTokenNumber getUsageTokenNumber() {
		return (UsageTokenNumber) getKeyNumberForId(USAGE_TOKEN_NUMBER);
	}

	public String getUsageTokenNumberAsString() {
		return getKeyStringForId(USAGE_TOKEN_NUMBER);
	}

	public void setUsageTokenNumber(String pUsageTokenNumber) {
		UsageTokenNumber key = null;
		try {
			// A string that fails to parse leaves key null, but the raw string is still stored, so
			// getUsageTokenNumberAsString returns the input while getUsageTokenNumber returns
			// null.
			key = new UsageTokenNumber(pUsageTokenNumber);
		} catch (MultiPartNumberFormatException e) {}
		setKeyValueForId(key, pUsageTokenNumber,USAGE_TOKEN_NUMBER);
	}
	
	public void setUsageTokenNumber(UsageTokenNumber pUsageTokenNumber) {
		setKeyValueForId(pUsageTokenNumber, pUsageTokenNumber!=null?pUsageTokenNumber.getNumber().toString():"", USAGE_TOKEN_NUMBER);
	}
	
	
	/*
	 * Registration number accessors
	 */
	
	public NumberPartRegisterNumber getRegisterNumber() {
		return (NumberPartRegisterNumber) getKeyNumberForId(REGISTER_NUMBER);
	}

	public String getRegisterNumberAsString() {
		return getKeyStringForId(REGISTER_NUMBER);
	}

	public void setRegisterNumber(String pRegisterNumber) {
		setKeyValueForId(new NumberPartRegisterNumber(pRegisterNumber), pRegisterNumber!=null?pRegisterNumber:"",REGISTER_NUMBER);
	}
	
	public void setRegisterNumber(NumberPartRegisterNumber pRegisterNumber) {
		// The string here comes from toString(), whereas the other object setters use
		// getNumber().toString().
		setKeyValueForId(pRegisterNumber, pRegisterNumber!=null?pRegisterNumber.toString():"", REGISTER_NUMBER);
	}
	
	private KeyGenerator keyGenerator;
	
	@Override
	public boolean isValid() {
		if (!super.isValid()) return false;
		try {
			// Any exception, such as a missing part or a failed check, is swallowed and the token
			// is reported invalid.
			return keyGenerator.checkKeyValidity(getMachineIDNumber().getClarifiedMachineID().toString(),getUsageTokenNumber().getNumber());
		} catch (Exception e) {}
		return false;
	}
	
};
