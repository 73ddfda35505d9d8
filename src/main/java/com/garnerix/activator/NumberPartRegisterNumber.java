package com.garnerix.activator;

import com.garnerix.utilities.execution.LoadLibraryException;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.multipartnumber.ChecksumComputation;
import com.garnerix.utilities.multipartnumber.IntNumberPart;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;
import com.garnerix.utilities.multipartnumber.NumberPart;
import com.garnerix.utilities.multipartnumber.NumberPartClarifier;
import com.garnerix.utilities.multipartnumber.NumberPartFixedSizeEncoder;
import com.garnerix.utilities.multipartnumber.NumberPartIntDecoder;
import com.garnerix.utilities.multipartnumber.NumberPartObfuscator;
import com.garnerix.utilities.multipartnumber.NumberPartRegisterTransformation;
import com.garnerix.utilities.multipartnumber.StringNumberPart;
import com.garnerix.utilities.platform.PlatformHelper;
import com.garnerix.utilities.platform.WindowsNative;
import com.garnerix.utilities.text.TextHelper;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;

public class NumberPartRegisterNumber extends KeyNumber {
	/**
	 * Prefix of the placeholder identifiers used by the String constructor, which appends each
	 * part's position, so identifiers run UndefinedIdentifier0, UndefinedIdentifier1, and so on.
	 */
	private static final String UNDEFINED_IDENTIFIER = "UndefinedIdentifier";
	/**
	 * Width of the encoded checksum part; encodeChecksum pads to it and computeChecksum seeds a
	 * placeholder of this many zeros.
	 */
	public final static int PART_LENGTH = 4;

	public final static String PLATFORM = "Platform";
	public final static String PROCESSOR_LEVEL = "Processor level";
	public final static String PROCESSOR_REVISION = "Processor revision";
	public final static String HARD_DISK_SIZE = "Disk size";
	public final static String HARD_DISK_VOLUME = "Disk volume";
	public final static String MAC_ADDRESS = "MAC address";
	public final static String UUID = "UUID";
	public final static String PROCESSOR_ID = "Processor id";
	public final static String MOTHERBOARD_ID = "Motherboard id";
	public final static String DISKDRIVE_SN = "Diskdrive sn";
	public final static String BIOS_SN = "Bios sn";
	
	public final static String VOLUME_SN = "Volume sn";
	
	public final static String CHECKSUM = "Checksum";
	
	/**
	 * Fixes the slot order of a freshly built register: the constructor pre-creates one empty slot
	 * per entry in this order, so gathered values land in these positions whatever order they are
	 * collected in.
	 */
	protected static final String[] CHECKSUM_IDENTIFIERS = { HARD_DISK_SIZE,
			PROCESSOR_LEVEL, PROCESSOR_REVISION, PLATFORM, HARD_DISK_VOLUME, MAC_ADDRESS, BIOS_SN, DISKDRIVE_SN, MOTHERBOARD_ID, PROCESSOR_ID, UUID
			};
	public final static int[] OBFUSCATOR_INDICES = { 3, 2, 4, 1, 5 };

	/**
	 * Ordered list of identifier and part pairs; identifiers may repeat, for example one MAC
	 * address entry per adapter.
	 */
	private ArrayList<AbstractMap.SimpleEntry<String, NumberPart>> register = new ArrayList<AbstractMap.SimpleEntry<String, NumberPart>>();

	/**
	 * Reserve one null slot per identifier so addNumberPart fills slots in CHECKSUM_IDENTIFIERS
	 * order; slots never filled are dropped later by removeNullParts.
	 */
	public NumberPartRegisterNumber() throws Exception {
		for (int i = 0; i < CHECKSUM_IDENTIFIERS.length; i++)
			register.add(new AbstractMap.SimpleEntry<String, NumberPart>(
					CHECKSUM_IDENTIFIERS[i], null));

		// A Windows host inside a servlet container takes the Linux path, which avoids the native
		// and wmic calls; any other platform family fails construction.
		if (PlatformHelper.getCurrentPlatformFamily().belongsTo(
				PlatformHelper.WINDOWS)
				&& !PlatformHelper.isRunningInServletContainer())
			createWindowsHardwareRegister();
		else if ((PlatformHelper.getCurrentPlatformFamily().belongsTo(
				PlatformHelper.WINDOWS)
				&& PlatformHelper.isRunningInServletContainer())
				|| PlatformHelper.getCurrentPlatformFamily().belongsTo(
						PlatformHelper.LINUX))
			createLinuxHardwareRegister();
		else
			throw new Exception("Unsupported platform !");
		makeRegisterUserReadable();
		computeChecksum();
		encodeChecksum();
		obfuscate();
		setRegister(this);
	}

	/**
	 * Rebuilds a register from dash-joined text; index 3 is renamed PLATFORM because that is
	 * PLATFORM's slot in CHECKSUM_IDENTIFIERS, and the last part is renamed CHECKSUM because
	 * computeChecksum appends it at the end.
	 */
	public NumberPartRegisterNumber(String registerText) {
		if (!registerText.isEmpty() || !registerText.equals("")) {
			String[] parts = registerText.split("-");
			for (int i = 0; i < parts.length; i++)
				addNumberPart(UNDEFINED_IDENTIFIER + i, new StringNumberPart(parts[i]));
			setIdentifierAtIndex(3, PLATFORM);
			setIdentifierAtIndex(parts.length-1, CHECKSUM);
		}
	}
	
	/**
	 * Copies each identifier and part pair in order; the same NumberPart references are added,
	 * then the text form is published with setRegister.
	 */
	public NumberPartRegisterNumber(NumberPartRegisterNumber register) throws Exception
	{
		for(int i = 0; i< register.getSize(); i++)
			addNumberPart(register.getIdentifierByIndex(i), register.getNumberPartByIndex(i));
		setRegister(this);
	}

	@Override
	public String[] getSpec() {
		String[] spec = { HARD_DISK_SIZE, PROCESSOR_LEVEL,
				PROCESSOR_REVISION, CHECKSUM, PLATFORM, HARD_DISK_VOLUME, MAC_ADDRESS, BIOS_SN, DISKDRIVE_SN, MOTHERBOARD_ID, PROCESSOR_ID, UUID };
		return spec;
	}

	@Override
	public int[] getSpecLengths() {
		// Every spec length is 5; makeRegisterUserReadable subtracts one, so each hardware part is
		// encoded to 4 characters.
		int[] spec = { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
		return spec;
	}

	/**
	 * Fills the last null slot already carrying this identifier; if no such slot exists the pair
	 * is appended. For example a second MAC address finds the first slot occupied and is added at
	 * the end.
	 */
	public void addNumberPart(String identifier, NumberPart part) {
		ArrayList<Integer> indexes = getNumberPartIndexByIdentifier(identifier);
		int emptyIndex = -1;
		if (indexes != null) {
			for (int j = 0; j < indexes.size(); j++)
				if (getNumberPartByIndex(indexes.get(j)) == null)
					emptyIndex = indexes.get(j);
				else
					System.err.println("tmp");
		}
		if (emptyIndex != -1)
			setNumberPartByIndex(emptyIndex, part);
		else
			register.add(new AbstractMap.SimpleEntry<String, NumberPart>(
					identifier, part));
	}

	public ArrayList<NumberPart> getNumberPartsByIdentifier(String identifier) {
		ArrayList<NumberPart> parts = new ArrayList<NumberPart>();
		for (AbstractMap.SimpleEntry<String, NumberPart> entry : register)
			if (entry.getKey().equals(identifier))
				parts.add(entry.getValue());
		// Returns null rather than an empty list when nothing matches, so callers that call get(0)
		// depend on the identifier being present.
		return parts.isEmpty() ? null : parts;
	}

	public ArrayList<Integer> getNumberPartIndexByIdentifier(String identifier) {
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < register.size(); i++)
			if (register.get(i).getKey().equals(identifier))
				indexes.add(i);
		return indexes.isEmpty() ? null : indexes;
	}

	public NumberPart getNumberPartByIndex(int i) {
		return register.get(i).getValue();
	}
	
	public void setIdentifierAtIndex(int index, String identifier)
	{
		// Replaces the entry rather than changing its key, since SimpleEntry keys cannot be
		// changed; the part value is kept.
		register.set(index, new AbstractMap.SimpleEntry<String, NumberPart>(identifier, register.get(index).getValue()));
	}

	public void setNumberPartByIndex(int i, NumberPart part) {
		register.get(i).setValue(part);
	}

	/**
	 * Only advances when nothing was removed, because removal shifts the next entry into index i.
	 */
	private void removeNullParts() {
		int i = 0;
		while (i < getSize())
			if (getNumberPartByIndex(i) == null)
				removePartByIndex(i);
			else
				i++;
	}

	private void removePartByIndex(int i) {
		register.remove(i);
	}

	public int getSize() {
		return register.size();
	}

	private String[] getIdentifiers() {
		String[] identifiers = new String[getSize()];
		for (int i = 0; i < getSize(); i++)
			identifiers[i] = register.get(i).getKey();
		return identifiers;
	}

	private String getIdentifierByIndex(int i) {
		return register.get(i).getKey();
	}

	private int getIndexForIdentifier(String identifier) {
		String[] identifiers = getIdentifiers();
		for (int i = 0; i < identifiers.length; i++)
			if (identifiers[i].equals(identifier))
				return i;
		return -1;
	}

	private ArrayList<NumberPart> getPartsAsList() {
		ArrayList<NumberPart> list = new ArrayList<NumberPart>();
		for (int i = 0; i < getSize(); i++)
			list.add(getNumberPartByIndex(i));
		return list;
	}

	private void setPartsFromList(ArrayList<NumberPart> list) {
		for (int i = 0; i < getSize(); i++)
			setNumberPartByIndex(i, list.get(i));
	}

	/**
	 * Joins the current parts with dashes and hands them, with their identifiers, to setNumber as
	 * a MultiPartNumber; the argument itself is not read.
	 */
	public void setRegister(NumberPartRegisterNumber register)
			throws MultiPartNumberFormatException {
		setNumber(new MultiPartNumber(toString(), getIdentifiers()));
	}

	private void createWindowsHardwareRegister() throws IOException,
			LoadLibraryException {
		String rootDir = FileHelper.getTempDirectory();
		// Keeps the drive prefix of the temp directory, so C:\Users\x\Temp becomes C:\; with no
		// colon, indexOf gives -1 and the root is just a backslash.
		rootDir = rootDir.substring(0, rootDir.indexOf(":") + 1) + "\\";

		addNumberPart(PLATFORM, new IntNumberPart(
				PlatformHelper.WINDOWS.getId()));

		String proc = WindowsNative.getProcessorLevel();
		if (proc != null && !proc.equals(""))
			addNumberPart(PROCESSOR_LEVEL, new StringNumberPart(proc));
		proc = WindowsNative.getProcessorRevision();
		if (proc != null && !proc.equals(""))
			addNumberPart(PROCESSOR_REVISION, new StringNumberPart(proc));
		// Disk size is stored as its float text, for example a value printed like 4.9E11.
		String disk = Float.toString(WindowsNative.getTotalDiskSpace(rootDir));
		if (disk != null && !disk.equals(""))
			addNumberPart(HARD_DISK_SIZE, new StringNumberPart(disk));
		disk = WindowsNative.getVolumeSerialNumber(rootDir);
		if (disk != null && !disk.equals(""))
			addNumberPart(HARD_DISK_VOLUME, new StringNumberPart(disk));

		// Each MAC address becomes its own MAC_ADDRESS part; the first fills the reserved slot and
		// the rest are appended after the reserved slots.
		ArrayList<String> macs = MacAdressSearcher.listMACAdress();
		if (macs != null && !macs.isEmpty())
			for (String mac : MacAdressSearcher.listMACAdress())
				addNumberPart(MAC_ADDRESS, new StringNumberPart(mac));
		proc = SerialNumberSearcher.getBiosSN();
		if (proc != null && !proc.equals(""))
			addNumberPart(BIOS_SN, new StringNumberPart(proc));
		proc = SerialNumberSearcher.getDiskdriveSN();
		if (proc != null && !proc.equals(""))
			addNumberPart(DISKDRIVE_SN, new StringNumberPart(proc));
		proc = SerialNumberSearcher.getMachineUUID();
		if (proc != null && !proc.equals(""))
			addNumberPart(UUID, new StringNumberPart(proc));
		proc = SerialNumberSearcher.getMotherboardSN();
		if (proc != null && !proc.equals(""))
			addNumberPart(MOTHERBOARD_ID, new StringNumberPart(proc));
		proc = SerialNumberSearcher.getProcessorID();
		if (proc != null && !proc.equals(""))
			addNumberPart(PROCESSOR_ID, new StringNumberPart(proc));
		
		// Drops reserved slots whose value was null or empty and so never filled, so the register
		// length varies with the hardware found.
		removeNullParts();
	}

	private void createLinuxHardwareRegister() throws LoadLibraryException,
			IOException {
		String rootDir = FileHelper.getTempDirectory();
		File file = new File(rootDir);
		// Climbs to the file system root, for example /tmp becomes /, whose total space is used as
		// the disk size.
		while (file.getParentFile() != null)
			file = file.getParentFile();

		addNumberPart(PLATFORM, new IntNumberPart(
				PlatformHelper.LINUX.getId()));

		// Values not gathered on this path are filled with four zeros so every reserved slot stays
		// present and the layout matches between runs.
		String zeros = TextHelper.repeatPattern('0', 4);
		addNumberPart(PROCESSOR_LEVEL, new StringNumberPart(zeros));
		addNumberPart(PROCESSOR_REVISION, new StringNumberPart(zeros));

		String disk = String.valueOf(file.getTotalSpace());
		if (disk == null || disk.equals("")) {
			disk = TextHelper.repeatPattern('0', 4);
		}
		addNumberPart(HARD_DISK_SIZE, new StringNumberPart(disk));

		disk = TextHelper.repeatPattern('0', 4);
		addNumberPart(HARD_DISK_VOLUME, new StringNumberPart(disk));

		ArrayList<String> macs = MacAdressSearcher.listMACAdress();
		if (macs != null && !macs.isEmpty())
			for (String mac : MacAdressSearcher.listMACAdress())
				addNumberPart(MAC_ADDRESS, new StringNumberPart(mac));

		disk = TextHelper.repeatPattern('0', 4);
		addNumberPart(BIOS_SN, new StringNumberPart(disk));
		addNumberPart(DISKDRIVE_SN, new StringNumberPart(disk));
		addNumberPart(UUID, new StringNumberPart(disk));
		addNumberPart(MOTHERBOARD_ID, new StringNumberPart(disk));
		addNumberPart(PROCESSOR_ID, new StringNumberPart(disk));
		
		removeNullParts();
	}

	private void makeRegisterUserReadable() throws Exception {
		NumberPartRegisterTransformation trans = new NumberPartRegisterTransformation();
		// Each part is padded to its spec length minus one, looked up through the spec position of
		// its identifier, so identifiers must appear in getSpec.
		for (int i = 0; i < getSize(); i++)
			trans.addNumberPartTransformer(new NumberPartFixedSizeEncoder(
					getIdentifierByIndex(i),
					getSpecLengths()[getIndexOfSpecIdentifier(getIdentifierByIndex(i))] - 1));
		setPartsFromList(trans.transform(getPartsAsList()));
	}

	private void computeChecksum() throws Exception {
		NumberPartRegisterTransformation trans = new NumberPartRegisterTransformation();
		// Adds a zero placeholder only when no checksum part exists; it is appended after all
		// hardware parts, which is why it ends up last.
		if (getNumberPartsByIdentifier(CHECKSUM) == null)
			addNumberPart(CHECKSUM, new StringNumberPart(
					TextHelper.repeatPattern("0", PART_LENGTH)));
		trans.addNumberPartTransformer(new ChecksumComputation(
				getIdentifiers(), CHECKSUM));
		// Only the checksum slot is rewritten; ChecksumComputation receives the whole identifier
		// list so it can read the other parts.
		setPartsFromList(trans.transform(getPartsAsList(),
				getIndexForIdentifier(CHECKSUM)));
	}

	/**
	 * Pads the computed checksum to PART_LENGTH; decodeChecksum reverses this after clarify().
	 */
	private void encodeChecksum() throws Exception {
		NumberPartRegisterTransformation trans = new NumberPartRegisterTransformation();
		trans.addNumberPartTransformer(new NumberPartFixedSizeEncoder(CHECKSUM,
				PART_LENGTH));
		setPartsFromList(trans.transform(getPartsAsList(),
				getNumberPartIndexByIdentifier(CHECKSUM).get(0)));
	}

	private void decodeChecksum() throws Exception {
		NumberPartRegisterTransformation trans = new NumberPartRegisterTransformation();
		trans.addNumberPartTransformer(new NumberPartIntDecoder(CHECKSUM));
		setPartsFromList(trans.transform(getPartsAsList(),
				getNumberPartIndexByIdentifier(CHECKSUM).get(0)));
	}

	private void obfuscate() throws Exception {
		NumberPartRegisterTransformation trans = new NumberPartRegisterTransformation();
		int index = 0;
		int n = 0;
		// The shift sequence for parts 0, 1, 2 and so on is 3, 2, 4, 1, 5, 3, 3, 2, 4, ...: after
		// the fifth value the index resets to 0 without advancing, so 3 appears twice in a row.
		for (int i = 0; i < getSize(); i++) {
			if (index < OBFUSCATOR_INDICES.length) {
				n = OBFUSCATOR_INDICES[index];
				index++;
			}
			else {
				index = 0;
				n = OBFUSCATOR_INDICES[index];
			}
			
			trans.addNumberPartTransformer(new NumberPartObfuscator(
					getIdentifierByIndex(i), n));
		}
		setPartsFromList(trans.transform(getPartsAsList()));
	}

	public void clarify() throws Exception {
		NumberPartRegisterTransformation trans = new NumberPartRegisterTransformation();
		int index = 0;
		int n = 0;
		for (int i = 0; i < getSize(); i++) {
			if (index < OBFUSCATOR_INDICES.length) {
				n = OBFUSCATOR_INDICES[index];
				index++;
			}
			else {
				index = 0;
				n = OBFUSCATOR_INDICES[index];
			}
			
			trans.addNumberPartTransformer(new NumberPartClarifier(
					getIdentifierByIndex(i), n));
		}
		setPartsFromList(trans.transform(getPartsAsList()));
		decodeChecksum();
	}

	@Override
	public boolean isValid() {
		// Registers with fewer than six parts are rejected before any decoding.
		if (register == null || register.isEmpty())
			return false;
		/* taille minimum */
		if (register.size() < 6)
			return false;
		
		try {
			// Works on a copy so clarify() does not rewrite this register's parts.
			NumberPartRegisterNumber reg1 = new NumberPartRegisterNumber(this);
			reg1.clarify();
			// Builds a register of the current machine; any failure, such as an unsupported
			// platform or a missing part, falls through to the catch and yields false.
			NumberPartRegisterNumber reg2 = new NumberPartRegisterNumber();
			reg2.clarify();
			// The platform parts must match before anything else is compared.
			if (!reg1.getNumberPartsByIdentifier(PLATFORM).get(0).getStringValue().equals(reg2.getNumberPartsByIdentifier(PLATFORM).get(0).getStringValue()))
				return false;
			String checksum = reg2.getNumberPartsByIdentifier(CHECKSUM).get(0).getStringValue();
			if (reg1.getNumberPartsByIdentifier(CHECKSUM).get(0).getStringValue().equals(checksum))
				return true;
			else
			{
				// With differing checksums, each part of the current machine must equal some part
				// of the stored register; position is ignored, so reordered or extra stored parts
				// are tolerated.
				for (int i = 0; i < reg2.getSize(); i++)
				{
					checksum = reg2.getNumberPartByIndex(i).getStringValue();
					boolean found = false;
					for (int j = 0; !found && j < reg1.getSize(); j++)
						if (reg1.getNumberPartByIndex(j).getStringValue().equals(checksum))
							found = true;
					if (!found)
						return false;
				}
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < getSize(); i++) {
			stringBuilder.append(register.get(i).getValue().getStringValue());
			stringBuilder.append("-");
		}
		// Drops the trailing dash, so parts A, B and C give A-B-C.
		return stringBuilder.toString().substring(0,
				stringBuilder.toString().length() - 1);
	}
}
