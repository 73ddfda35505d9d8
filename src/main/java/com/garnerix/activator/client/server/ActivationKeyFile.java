package com.garnerix.activator.client.server;

import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.DefaultXMLObject;
import com.garnerix.utilities.xml.XMLFile;

import java.io.File;
import java.io.IOException;

/**
 * Storage of the activation key using an XML file.<br/>
 * This file is read and written using an {@link XMLFile} whose {@link #ACTIVATION_KEY_TAG} root node owns a
 * {@link #SERIAL_TAG} node storing the serial number, a {@link #MACHINE_ID_TAG} node storing the machine id, an
 * {@link #ACTIVATION_TAG} node storing the activation key and a {@link #REGISTER_TAG} node storing the register
 * number.<br/>
 * The {@link #FILE_NAME file name} is used within a given directory.
 */
public class ActivationKeyFile extends ActivationKeyStorage {
	
	/** The file name under which the activation key information is stored. */
	public static final String FILE_NAME = "activation.key"; //$NON-NLS-1$
	
	// serialization attributes
	private static final String ACTIVATION_KEY_TAG = "ActivationKey"; //$NON-NLS-1$
	private static final String SERIAL_TAG = "Serial"; //$NON-NLS-1$
	private static final String MACHINE_ID_TAG = "MachineID"; //$NON-NLS-1$
	private static final String ACTIVATION_TAG = "Activation"; //$NON-NLS-1$
	private static final String REGISTER_TAG = "Register"; //$NON-NLS-1$
	/**
	 * Number of child nodes that saveStrings writes and loadStrings requires. It is also the
	 * length of the array loadStrings returns.
	 */
	private static final int NODE_NUMBER = 4;
	
	private String parentDirectoryPath;
	
	/**
	 * The directory is only stored here. buildPath resolves it again on every read and write.
	 */
	public ActivationKeyFile(String parentDirectoryPath) {
		super();
		this.parentDirectoryPath = parentDirectoryPath;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * com.garnerix.activator.client.server.ActivationKeyStorage#loadStrings()
	 */
	@Override
	protected String[] loadStrings() throws Exception {
		
		// Slots are in the order serial, machine id, activation, register.
		// ActivationKeyStorage.loadKey reads them by these indexes.
		String[] strings = new String[NODE_NUMBER];
		
		// file do not exist : return an empty array
		if (new File(buildPath()).exists() == false) {
			// A missing file is not an error. The caller gets four null entries.
			return strings;
		} else {
			// read the file
			XMLFile file = createFile();
			DefaultXMLObject object = (DefaultXMLObject) file.readObject();
			// Any other child count rejects the whole file, so a file with extra or missing nodes
			// never yields a partly filled key.
			if (object.getSubObjectCount() != NODE_NUMBER) {
				throw new IndexOutOfBoundsException("An activation file shoud own " + NODE_NUMBER + " nodes."); //$NON-NLS-1$
			}
			
			// Nodes are matched by tag, not by position, so their order in the file does not
			// matter. An unknown tag leaves its slot null, and a repeated tag keeps its last
			// value.
			for (int i = 0; i < NODE_NUMBER; i++) {
				DefaultXMLObject subObject = (DefaultXMLObject) object.getSubObjectByIndex(i);
				if (subObject.getTag().equals(SERIAL_TAG)) {
					strings[0] = subObject.getValueByName("value"); //$NON-NLS-1$
				} else if (subObject.getTag().equals(MACHINE_ID_TAG)) {
					strings[1] = subObject.getValueByName("value"); //$NON-NLS-1$
				} else if (subObject.getTag().equals(ACTIVATION_TAG)) {
					strings[2] = subObject.getValueByName("value"); //$NON-NLS-1$
				} else if (subObject.getTag().equals(REGISTER_TAG)) {
					strings[3] = subObject.getValueByName("value"); //$NON-NLS-1$
				}
			}
		}
		
		return strings;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * com.garnerix.activator.client.server.ActivationKeyStorage#saveStrings(java.lang.String,java.lang.String,java.lang
	 * .String, java.lang.String)
	 */
	@Override
	protected void saveStrings(String serialString, String machineIDString, String activationString, String registerString)
			throws Exception {
		
		// build the file instance and create it if needed
		XMLFile file = createFile();
		File f = new File(file.getPath());
		// Parent directories are created first so that createNewFile does not fail on the first
		// save into a new directory.
		f.getParentFile().mkdirs();
		if (f.exists() == false) {
			f.createNewFile();
		}
		
		// Checked before the document is built, so an unwritable file is reported to the user as
		// an IOException and nothing is written.
		if (f.canWrite() == false) {
			String message = "" //$NON-NLS-1$
					+ "Une erreur s'est produite lors de la tentative d'écriture des informations d'activation. (fichier : " //$NON-NLS-1$
					+ file.getPath() + ")\n\n" //$NON-NLS-1$
					+ "Vous ne disposez peut être pas " //$NON-NLS-1$
					+ "des autorisations nécessaires." //$NON-NLS-1$
					+ "Vous vous trouvez certainement sous un compte limité.\n" //$NON-NLS-1$
					+ "Seule l'activation par jeton est disponible."; //$NON-NLS-1$
			throw new IOException(message);
		}
		
		// append the activation node to an empty document
		DefaultXMLObject root = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
		root.setTag(ACTIVATION_KEY_TAG);
		
		// add the serial number
		DefaultXMLObject serialObject = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
		serialObject.setTag(SERIAL_TAG);
		serialObject.setValueForName("value", serialString); //$NON-NLS-1$
		root.addSubObject(serialObject);
		
		// add the machineID
		DefaultXMLObject machineIDObject = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
		machineIDObject.setTag(MACHINE_ID_TAG);
		machineIDObject.setValueForName("value", machineIDString); //$NON-NLS-1$
		root.addSubObject(machineIDObject);
		
		// add the activation key
		DefaultXMLObject activationObject = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
		activationObject.setTag(ACTIVATION_TAG);
		activationObject.setValueForName("value", activationString); //$NON-NLS-1$
		root.addSubObject(activationObject);
		
		// add the register key
		DefaultXMLObject registerObject = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
		registerObject.setTag(REGISTER_TAG);
		registerObject.setValueForName("value", registerString); //$NON-NLS-1$
		root.addSubObject(registerObject);
		// writes the activation file
		file.writeObject(root);
	}
	
	/**
	 * Resolves FILE_NAME against the parent directory. An IOException is rethrown unchecked, so
	 * callers need no checked handling.
	 */
	public String buildPath() {
		String path = null;
		
		// build the absolute file path
		try {
			path = FileHelper.getAbsolutePathForRelativePath(parentDirectoryPath, FILE_NAME);
		} catch (IOException e) {
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
		return path;
	}
	
	/**
	 * Each call returns a new XMLFile for the current path with the default converter. Reading and
	 * writing both go through it.
	 */
	private XMLFile createFile() {
		XMLFile file = new XMLFile(buildPath());
		file.setFormatConverter(new DefaultXMLFormatConverter());
		
		return file;
	}
	
}
