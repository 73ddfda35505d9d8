/*
 * Persists a usage token's machine ID and token number as an XML file named usage.token inside a
 * given directory. It implements the string load and save steps that UsageTokenStorage leaves
 * abstract. The root element holds two child elements whose "value" entries carry the two strings.
 * Reading finds those children by tag, and writing rebuilds the whole document. buildPath resolves
 * the file location again on each call.
 */
package com.garnerix.activator.client.SLS;

import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.DefaultXMLObject;
import com.garnerix.utilities.xml.XMLFile;

import java.io.File;
import java.io.IOException;

public class UsageTokenFile extends UsageTokenStorage
{

	/**
	 * Name of the token file, resolved against parentDirectoryPath by buildPath.
	 */
	static String FILE_NAME = "usage.token";

	private static final String USAGE_TOKEN_TAG = "UsageToken";

	private static final String MACHINE_ID_TAG = "MachineID";

	private static final String TOKEN_TAG = "Token";

	private String parentDirectoryPath;

	public UsageTokenFile(String parentDirectoryPath)
	{
		this.parentDirectoryPath = parentDirectoryPath;
	}

	/**
	 * Returns {machine ID, token}; a missing file yields two empty strings rather than an error.
	 */
	protected String[] loadStrings() throws Exception
	{
		String[] results = new String[] { "", "" };

		File file = new File(this.buildPath());

		if (file.exists())
		{
			XMLFile xmlFile = this.createFile();

			DefaultXMLObject xmlObject = (DefaultXMLObject) xmlFile.readObject();

			// Exactly two children are required; more or fewer throw instead of being partly read.
			if (xmlObject.getSubObjectCount() != 2)
			{
				throw new IndexOutOfBoundsException("A token file shoud own 2 nodes.");
			}

			// Children are matched by tag, so their order does not matter. A child with any other
			// tag leaves its slot empty. If both children share one known tag, the second
			// overwrites the first.
			for (int i = 0; i < 2; i++)
			{
				DefaultXMLObject subObject = (DefaultXMLObject) xmlObject.getSubObjectByIndex(i);

				if (subObject.getTag().equals(MACHINE_ID_TAG))
				{
					results[0] = subObject.getValueByName("value");
				}
				else if (subObject.getTag().equals(TOKEN_TAG))
				{
					results[1] = subObject.getValueByName("value");
				}
			}
		}

		return (results);
	}

	protected void saveStrings(String machineIDNumber, String usageTokenNumber) throws Exception
	{
		XMLFile file = this.createFile();
		File xmlFile = new File(file.getPath());

		// Creates missing parent directories and an empty file first, so the canWrite check below
		// tests a file that exists.
		xmlFile.getParentFile().mkdirs();

		if (!xmlFile.exists())
		{
			xmlFile.createNewFile();
		}

		// When the file cannot be written, an IOException with a French message about missing
		// permissions is thrown and nothing is written.
		if (xmlFile.canWrite())
		{
			DefaultXMLObject usageTokenObject = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
			usageTokenObject.setTag(USAGE_TOKEN_TAG);

			DefaultXMLObject machineIDObject = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
			machineIDObject.setTag(MACHINE_ID_TAG);
			machineIDObject.setValueForName("value", machineIDNumber);

			usageTokenObject.addSubObject(machineIDObject);

			DefaultXMLObject tokenObject = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
			tokenObject.setTag(TOKEN_TAG);
			tokenObject.setValueForName("value", usageTokenNumber);

			usageTokenObject.addSubObject(tokenObject);

			file.writeObject(usageTokenObject);
		}
		else
		{
			throw new IOException(
					"Une erreur s'est produite lors de la tentative d'écriture des informations du" +
                            " jeton d'utilisation. (fichier : " +
                            file.getPath() +
                            ")\n\n" +
                            "Vous ne disposez peut être pas des autorisations nécessaires." +
                            "Vous vous trouvez certainement sous un compte ne permettant " +
                            "pas d'écrire dans le répertoire utilisateur.\n" +
                            "Veuillez contacter votre administrateur.");
		}
	}

	public String buildPath()
	{
        try
        {
            return (FileHelper.getAbsolutePathForRelativePath(this.parentDirectoryPath, FILE_NAME));
        }
        catch (IOException exception)
        {
            // ThrowableHelper is asked to rethrow the IOException unchecked, which keeps
            // IOException out of this method's signature; null is returned only if that call comes
            // back.
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return (null);
        }
	}

	/**
	 * Each call builds a new XMLFile on the current path with a default format converter; both
	 * reading and writing use it.
	 */
	private XMLFile createFile()
	{
		XMLFile file = new XMLFile(this.buildPath());

		DefaultXMLFormatConverter converter = new DefaultXMLFormatConverter();

		file.setFormatConverter(converter);

		return (file);
	}
}
