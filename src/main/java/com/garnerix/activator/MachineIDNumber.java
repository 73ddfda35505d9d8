package com.garnerix.activator;

import com.garnerix.utilities.multipartnumber.ChecksumComputation;
import com.garnerix.utilities.multipartnumber.GlobalIdentityTransform;
import com.garnerix.utilities.multipartnumber.IntNumberPart;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;
import com.garnerix.utilities.multipartnumber.MultiPartNumberTransformation;
import com.garnerix.utilities.multipartnumber.NumberPart;
import com.garnerix.utilities.multipartnumber.NumberPartClarifier;
import com.garnerix.utilities.multipartnumber.NumberPartFixedSizeEncoder;
import com.garnerix.utilities.multipartnumber.NumberPartIntDecoder;
import com.garnerix.utilities.multipartnumber.NumberPartObfuscator;
import com.garnerix.utilities.platform.PlatformHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Number containing all informations related to the computer used by the user
 */
public class MachineIDNumber extends KeyNumber {

    /**
     * Holds one entry per part position, seven in all, covering the six register parts plus the
     * checksum at index 3.
     */
    public static final int[] OBFUSCATOR_INDICES = {3,2,4,1,3,5,2};
    
    /**
     * Number of register parts taken into the identifier; with the checksum added, the number has
     * seven parts.
     */
    protected static final int MACHINEID_PART_COUNT = 6;
    
    /**
     * Null until buildMachineId or setSpec assigns it, so getSpec falls back to seven generated
     * names with Checksum at index 3 and Platform at index 4.
     */
    private String[] spec = null;

    private NumberPartRegisterNumber registerNumber;

    /**
     * Each step feeds its result to the next, and getClarifiedMachineID reverses them in the
     * opposite order, so the order must not change. buildMachineId also calls clarify on the given
     * register.
     */
    public MachineIDNumber (NumberPartRegisterNumber register)
            throws Exception {
        super();
        
        MultiPartNumber nonObfuscated = buildMachineId(register);
        MultiPartNumber checksumComputed = computeChecksum(nonObfuscated);
        MultiPartNumber checksumEncoded = encodeChecksum(checksumComputed);
        MultiPartNumber obfuscated = obfuscate(checksumEncoded);

        setMachineID(obfuscated);
    }

    /**
     * Parsing uses getSpec, which here returns the default seven names because spec is still null
     * while the superclass constructor runs.
     */
    public MachineIDNumber(String num_str) throws MultiPartNumberFormatException {
        super(num_str);
    }
    
    public MachineIDNumber(MultiPartNumber mnum) {
        setMachineID(mnum);
    }
    
    public void setMachineID(MultiPartNumber machId) {
        super.setNumber(machId);
    }

    public MultiPartNumber getMachineID() {
        return getNumber();
    }

    public NumberPartRegisterNumber getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(NumberPartRegisterNumber registerNumber) {
        this.registerNumber = registerNumber;
    }
    
    public void setSpec(String[] spec) {
        this.spec = spec;
    }
    
    @Override
    public String[] getSpec() {
        if(spec != null)
            return spec;
        String[] spec = new String[7];
        for (int i = 0; i < 7; i++) {
            spec[i] = "INITIAL_SPEC_PART_" + i;
        }
        spec[3] = "Checksum";
        spec[4] = "Platform";
        return spec;
    }

    @Override
    public int[] getSpecLengths() {
        // Every part, checksum included, must be exactly five characters long for hasValidLength.
        return new int[]{5,5,5,5,5,5,5};
    }
    
    public MultiPartNumber getClarifiedMachineID() throws Exception {
        if (getMachineID() == null) {
            return null;
        }
        MultiPartNumber clarified = clarify(getMachineID());
        MultiPartNumber decoded = decodeChecksum(clarified);

        return decoded;
    }
    
    /**
     * Accepts the number only if all parts have five characters and the clarified Platform part
     * equals the Windows platform id encoded to 5-1=4 characters. The clarified Checksum must also
     * equal one recomputed over the other parts. Any exception, such as a missing part, counts as
     * invalid.
     */
    public boolean checkFormat() {
        if (getMachineID() == null)
            return false;
        
        if(!hasValidLength())
            return false;
        
        try {
            MultiPartNumber clarified = getClarifiedMachineID();

            //Computes the checksum
            MultiPartNumber computedChecksum = computeChecksum(clarified);
            //Creates a new multipartnumber to compare platforms
            MultiPartNumber comparePlat = new MultiPartNumber(new String[]{"Platform"});
            comparePlat.setNumberPart("Platform", new IntNumberPart(PlatformHelper.WINDOWS.getId()));
            MultiPartNumberTransformation mpnTransfo = new MultiPartNumberTransformation();
            mpnTransfo.addNumberPartTransformer(new NumberPartFixedSizeEncoder("Platform", getSpecLengths()[getIndexOfSpecIdentifier("Platform")]-1));
            //Encodes with good length
            MultiPartNumber comparePlatTransformed = mpnTransfo.transform(comparePlat);
            
            //Verify platform and checksum number
            if(clarified.getNumberPart("Platform").getStringValue().equals(comparePlatTransformed.toString()) &&
                    clarified.getNumberPart("Checksum").getStringValue().equals(computedChecksum.getNumberPart("Checksum").getStringValue()))
                return true;
            
        } catch (Exception ex) {
            //If a part is missing, an exception is thrown and the number is not valid
            return false;
        }
        return false;
    }
    
    @Override
    public boolean isValid() {
        return checkFormat();
    }
    
    /**
     * Clarifies a register built from the argument, then requires every non-checksum part of the
     * clarified ID to equal, as a string, one of the register parts at indices 0 to size-2. A null
     * machine ID or any exception gives false.
     */
    public boolean isValid(NumberPartRegisterNumber register) {
		try {
            MultiPartNumber clarified = getClarifiedMachineID();
            NumberPartRegisterNumber tempRegister = new NumberPartRegisterNumber(register);
			tempRegister.clarify();

            String[] notCheckedIdentifiers = this.getIdentifiersWithoutChecksum(clarified.getIdentifiers());
            for (int i = 0; i < notCheckedIdentifiers.length; i++) {
                String currentVal = clarified.getNumberPart(notCheckedIdentifiers[i]).getStringValue();
                boolean is = false;
                for (int j = 0; !is && j < tempRegister.getSize() - 1; j++) {
                    if(tempRegister.getNumberPartByIndex(j).getStringValue().equals(currentVal))
                        is = true;
                }
                if(!is)
                    return false;
            }
        } catch (Exception ex) {
            return false;
        }
		return true;
    }
    
    /**
     * Without a Checksum identifier, one is inserted at index 3 of the input's identifiers and the
     * checksum covers the original ones. Otherwise the checksum covers every identifier except
     * Checksum. The input's identifier list may be replaced.
     */
    private MultiPartNumber computeChecksum (MultiPartNumber nonObfuscated) throws Exception {
        //Check if the checksum is already in the list of identifiers
        String[] checkedIdentifiers = nonObfuscated.getIdentifiers();
        if(!Arrays.asList(nonObfuscated.getIdentifiers()).contains("Checksum")) {
            //If not, creates a new list of identifiers including it
            nonObfuscated.setIdentifiers(getIdentifiersWithChecksum(nonObfuscated.getIdentifiers()));
        } else {
            //If is, use the identifier without the checksum
            checkedIdentifiers = getIdentifiersWithoutChecksum(nonObfuscated.getIdentifiers());
        }

        //Create the checksum transformation on the given identifiers
        MultiPartNumberTransformation checksumTrans = ChecksumComputation.createTransformation(checkedIdentifiers, "Checksum");
        //Computes the new value of the checksum and set it at its part
        MultiPartNumber computedMachineId = checksumTrans.transform(nonObfuscated);
        return computedMachineId;
    }

    /**
     * Only Checksum gets an encoder, with a fixed width of four characters; checkFormat encodes
     * Platform to the same width for its comparison.
     */
    private MultiPartNumber encodeChecksum(MultiPartNumber checksumComputed) throws Exception {
        MultiPartNumberTransformation encoderTransfo = GlobalIdentityTransform.createTransformation();
        encoderTransfo.addNumberPartTransformer(new NumberPartFixedSizeEncoder("Checksum", 4));

        MultiPartNumber encodedChecksumMachineId = encoderTransfo.transform(checksumComputed);
        return encodedChecksumMachineId;
    }

    /**
     * Decodes the encoded Checksum back into an int part, so checkFormat can compare it with a
     * freshly computed one.
     */
    private MultiPartNumber decodeChecksum(MultiPartNumber machineIDMPN) throws Exception {
        MultiPartNumberTransformation decodingTransfo = GlobalIdentityTransform.createTransformation();
        decodingTransfo.addNumberPartTransformer(new NumberPartIntDecoder("Checksum"));

        MultiPartNumber decodedMachineId = decodingTransfo.transform(machineIDMPN);
        return decodedMachineId;
    }

    private MultiPartNumber obfuscate (MultiPartNumber machineId) throws Exception {
        MultiPartNumberTransformation obfuscator = new MultiPartNumberTransformation();
        for (int i = 0; i < machineId.getIdentifiers().length; i++) {
            obfuscator.addNumberPartTransformer(new NumberPartObfuscator(machineId.getIdentifiers()[i], OBFUSCATOR_INDICES[i]));
        }
        //Obfuscates every part of the machine id
        MultiPartNumber obfuscated = obfuscator.transform(machineId);
        return obfuscated;
    }

    /**
     * Walks getSpec rather than the number's own identifiers, so a number parsed from a string
     * pairs the default names with the indices.
     */
    private MultiPartNumber clarify (MultiPartNumber machineId) throws Exception {
        MultiPartNumberTransformation clarifier = new MultiPartNumberTransformation();
        for (int i = 0; i < getSpec().length; i++) {
            clarifier.addNumberPartTransformer(new NumberPartClarifier(this.getSpec()[i], OBFUSCATOR_INDICES[i]));
        }

        MultiPartNumber clarified = clarifier.transform(machineId);
        return clarified;
    }

    /**
     * Requires at least six register parts, clarifies the register, then scans
     * CHECKSUM_IDENTIFIERS in order and takes the first part found under each one, stopping at
     * six. The found identifiers become the number's identifiers. The same list with Checksum
     * inserted becomes the spec that clarify uses later.
     */
    private MultiPartNumber buildMachineId(NumberPartRegisterNumber register) throws Exception {
        if(register.getSize() < MachineIDNumber.MACHINEID_PART_COUNT)
            throw new Exception("The machineId can't be build because the given register doesn't contain enough NumberParts.");

        String[] nparts = new String[MachineIDNumber.MACHINEID_PART_COUNT];
            
        MultiPartNumber machineId = new MultiPartNumber(register.getSpec());

        register.clarify();
        for (int j=0, i=0; j < MachineIDNumber.MACHINEID_PART_COUNT && i < NumberPartRegisterNumber.CHECKSUM_IDENTIFIERS.length; i++) {
            String actualIdentifier = NumberPartRegisterNumber.CHECKSUM_IDENTIFIERS[i];
            ArrayList<NumberPart> tmpAl = register.getNumberPartsByIdentifier(actualIdentifier);
            if (tmpAl != null && !(tmpAl.isEmpty())) {
                machineId.setNumberPart(actualIdentifier, (NumberPart) tmpAl.get(0));
                nparts[j] = actualIdentifier;
                j++;
            }
        }

        if(nparts.length < MachineIDNumber.MACHINEID_PART_COUNT)
            throw new Exception("The machineId can't be build because the given register doesn't contain enough NumberParts with different identifier.");

        machineId.setIdentifiers(nparts);
        setSpec(getIdentifiersWithChecksum(nparts));
        return machineId;
    }
    
    /**
     * Copies the identifiers and inserts Checksum at index 3, e.g. A,B,C,D,E,F becomes
     * A,B,C,Checksum,D,E,F; needs at least three identifiers.
     */
    private String[] getIdentifiersWithChecksum(String[] identifiers) {
        ArrayList<String> checksumIdentifiers = new ArrayList<String>(identifiers.length+1);
        for (int i = 0; i < identifiers.length; i++) {
            checksumIdentifiers.add(identifiers[i]);
        }
        checksumIdentifiers.add(3, "Checksum");
        identifiers = checksumIdentifiers.toArray(new String[0]);
        return identifiers;
    }
    
    /**
     * Expects exactly one Checksum entry, since the result is one element shorter than the input.
     */
    private String[] getIdentifiersWithoutChecksum(String[] identifiers) {
        String[] result = new String[identifiers.length-1];
        int count = 0;
        for (int i = 0; i < identifiers.length; i++) {
            if(!identifiers[i].equals("Checksum")) {
                result[count] = identifiers[i];
                count++;
            }
        }
        return result;
    }
}
