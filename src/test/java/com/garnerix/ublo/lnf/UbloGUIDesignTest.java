/*
 * Tests the Ublo design helpers: installing the look and feel, building the HTML tooltip table,
 * filling the colour placeholders of the help page templates, and sizing a button under
 * UbloButtonUI. The look and feel test works on global UIManager state, so the second install is
 * checked against values taken after the first.
 */
package com.garnerix.ublo.lnf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.UIManager;

import org.junit.Test;

public class UbloGUIDesignTest
{
    @Test
    public void createLookAndFeelInstallsTheUbloLookAndFeelOnce() throws Exception
    {
        // After installing, the UIManager's look and feel is the single instance returned by
        // getUniqueUbloLookAndFeel, and the radio button icon is Ublo's own.
        UbloGUIDesign.createLookAndFeel();
        assertSame(UbloLookAndFeel.getUniqueUbloLookAndFeel(), UIManager.getLookAndFeel());
        assertTrue(UIManager.getIcon("RadioButton.icon") instanceof UbloRadioButtonIcon);
        // The ButtonUI default is taken here so that the second call can be shown to leave it
        // unchanged.
        Object buttonUI = UIManager.get("ButtonUI");

        // A second call leaves the installed look and feel and its defaults alone.
        UbloGUIDesign.createLookAndFeel();
        assertSame(UbloLookAndFeel.getUniqueUbloLookAndFeel(), UIManager.getLookAndFeel());
        assertEquals(buttonUI, UIManager.get("ButtonUI"));
    }

    @Test
    public void tooltipTableHasALightBlueTitleRowThenOneRowPerEntry()
    {
        // A title and two entries are given; each entry must come out as a row with a bold,
        // top-aligned key cell followed by its value cell.
        String table = UbloGUIDesign.buildHTMLTooltipTable("Ressource",
            new String[][] { { "Nom", "a.txt" }, { "Type", "Texte" } });

        assertTrue(table, table.startsWith("<html>"));
        assertTrue(table, table.contains("bgcolor=\"" + DisplayHelper.getHTMLColorString(UbloGUIDesign.LIGHT_BLUE)
            + "\" nowrap><b>Ressource</b>"));
        assertTrue(table, table.contains("<tr><td valign=\"top\"><b>Nom</b></td><td>a.txt</td></tr>"
            + "<tr><td valign=\"top\"><b>Type</b></td><td>Texte</td></tr>"));
        // No "%" sign may be left in the output, so every placeholder of the table must have been
        // replaced.
        assertTrue(table, !table.contains("%"));
    }

    /**
     * Every colour placeholder of the welcome and project start pages must be filled by
     * applyColorsToHTML; the other placeholders are filled by the help factories.
     */
    @Test
    public void applyColorsToHTMLFillsEveryColourOfTheHelpPages() throws Exception
    {
        // These names are filled outside applyColorsToHTML; the empty name is listed because the
        // pattern below also matches "%%" with an empty group.
        Set<String> filledByFactories = new HashSet<String>(Arrays.asList(
            "Version", "helpLink", "tutorialLink", "examplesLink", "nextTipLink", "tip", "logo", ""));

        for (String page : new String[] { "Support/dynamicHelp/welcome_fr.html", "Support/dynamicHelp/projectStart_fr.html" })
        {
            String template = new String(FileHelper.readBytesFromURL(FileHelper.getResource(page)), "UTF-8");
            ParameteredText text = new ParameteredText(template, true);
            UbloGUIDesign.applyColorsToHTML(text);

            // The pattern runs over the raw template, so each %name% occurrence is checked against
            // the filled text, not only the first one.
            Matcher matcher = Pattern.compile("%([A-Za-z]*)%").matcher(template);
            int colourCount = 0;
            while (matcher.find())
            {
                String name = matcher.group(1);
                if (filledByFactories.contains(name)) continue;
                colourCount++;
                assertNotNull(page + " : %" + name + "%", text.getParameterValue(name));
            }
            // Requiring at least one colour placeholder keeps a page without any from passing with
            // no check made.
            assertTrue(page, colourCount > 0);
        }
    }

    @Test
    public void buttonPreferredSizeFollowsATextChange()
    {
        JButton button = new JButton("Arrêter");
        button.setUI(new UbloButtonUI());
        // The width is measured before the text change; a longer text must give a wider preferred
        // size, showing the size is not kept from the first text.
        int width = button.getPreferredSize().width;

        button.setText("Arrêter le lancement");
        assertTrue(button.getPreferredSize().width > width);
    }
}
