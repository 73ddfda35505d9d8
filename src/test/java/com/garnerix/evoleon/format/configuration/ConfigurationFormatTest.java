/*
 * Checks the configuration XML format by turning XML text into Configuration objects through an
 * XMLString, and by writing objects back to text. The shipped resource files are parsed and read
 * through the interpretors that the program uses for them. Nested preferences with characters that
 * need escaping are written and then parsed again. Bodies that break the DTD are put behind the
 * format's own DOCTYPE and must make parsing throw.
 */
package com.garnerix.evoleon.format.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.xml.XMLString;

import org.junit.Test;

/**
 * Configuration XML: the shipped files, nested preferences written and read back, and the
 * validation against Configuration-3.0.dtd.
 */
public class ConfigurationFormatTest
{
    /**
     * Wraps the text in an XMLString and parses it; any parse or validation failure comes out as
     * an exception to the caller.
     */
    private static Configuration read(String xml) throws Exception
    {
        XMLString string = new XMLString();
        string.setString(xml);
        return (Configuration)new ConfigurationFormat().convertStreamIntoObject(string);
    }

    /**
     * Builds the XML declaration and a DOCTYPE from the format's public and system identifiers, so
     * each body is validated against the format's DTD.
     */
    private static String header()
    {
        return "<?xml version='1.0' encoding='utf-8'?>\n"
            + "<!DOCTYPE Configuration PUBLIC \"" + ConfigurationFormat.PUBLIC_IDENTIFIER + "\" \"" + ConfigurationFormat.SYSTEM_IDENTIFIER + "\">\n";
    }

    @Test
    public void shippedConfigurationFilesAreValidAndNameThePaths() throws Exception
    {
        // The shipped resource is decoded as UTF-8 and must name a non-empty path for each of the
        // four locations.
        EvoleonConfigurationInterpretor evoleon = new EvoleonConfigurationInterpretor(read(new String(FileHelper.readBytesFromURL(FileHelper.getResource("configuration/evoleon.cfg")), "UTF-8")));
        assertTrue(evoleon.getRootPath().length() > 0);
        assertTrue(evoleon.getProgramDataPath().length() > 0);
        assertTrue(evoleon.getExamplesPath().length() > 0);
        assertTrue(evoleon.getDefaultTemplatesPath().length() > 0);
        // The shipped file declares no module configurations.
        assertEquals(0, evoleon.getModuleConfigurationList().length);

        UserConfigurationInterpretor user = new UserConfigurationInterpretor(read(new String(FileHelper.readBytesFromURL(FileHelper.getResource("configuration/userdefault.cfg")), "UTF-8")));
        // Defaults given by the shipped user file: an auto-save delay of 5 and reopening of the
        // last projects turned on.
        assertEquals(5, user.getAutoSaveDelay());
        assertTrue(user.getOpenLastProjects());
    }

    @Test
    public void nestedPreferencesAreWrittenAndReadBack() throws Exception
    {
        Configuration configuration = new Configuration();
        // The ">" separators in the global name give three nested levels, and the value holds an
        // accented letter, an ampersand and double quotes that the writer must escape.
        configuration.setPreferenceValue("templates paths>template path>path", "/modèles & \"exemples\"");
        configuration.setPreferenceValue("auto save delay", "7");

        XMLString string = new XMLString();
        new ConfigurationFormat().convertObjectIntoStream(configuration, string);
        Configuration readBack = read(string.getString());

        // The value is looked up by the same global name, so the nesting and the escaping must
        // both survive the round trip.
        assertEquals("/modèles & \"exemples\"", readBack.getPreferenceByGlobalName("templates paths>template path>path").getValue());
        assertEquals("7", readBack.getPreferenceByGlobalName("auto save delay").getValue());
    }

    @Test
    public void documentsOutsideTheDtdAreRefused() throws Exception
    {
        // Each of the three bodies is expected to be refused when it is parsed.
        String[] invalidBodies = {
            "<Configuration><Option name=\"a\" value=\"b\"/></Configuration>",
            "<Configuration><Preference value=\"b\"/></Configuration>",
            "<Configuration name=\"a\"/>"};
        for (String body : invalidBodies)
        {
            // fail throws an AssertionError, which is an Error and not an Exception, so the empty
            // catch below only absorbs the parse failure and never a body that was accepted.
            try
            {
                read(header() + body);
                fail(body);
            }
            catch (Exception e)
            {
            }
        }
    }
}
