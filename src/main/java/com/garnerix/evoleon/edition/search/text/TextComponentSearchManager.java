package com.garnerix.evoleon.edition.search.text;

import com.garnerix.evoleon.edition.search.SearchDescriptor;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.display.TextComponentIndicesHighlighter;
import com.garnerix.utilities.text.AccentInsensitiveTextBuilder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * This class defines a text component seach manager
 * that can managed and highlight indices from a simple
 * searched text.
 *
 * <br/>
 * @see TextComponentIndicesHighlighter
 */
public class TextComponentSearchManager
{
    private JTextComponent textComponent = null;
    private TextComponentIndicesHighlighter highlighter = null;

    private TextSearchDescriptor currentSearch = null;
    private ArrayList highlightedIndices = null;

    /**
     * Wraps the component's existing highlighter with the indices highlighter and installs it. It
     * also re-runs the current search on every document change, so the highlights follow edits.
     */
    public TextComponentSearchManager(JTextComponent textComponent)
    {
        this.textComponent = textComponent;
        this.highlighter = new TextComponentIndicesHighlighter(
            this.textComponent.getHighlighter(),
            UbloGUIDesign.TEXTRESEARCH_HIGLIGHT_COLOR,
            this.textComponent);
        this.textComponent.setHighlighter(this.highlighter);
        this.textComponent.getDocument().addDocumentListener(
            new SwingTextChangeListener()
            {
                // Starts as null, so the first change always triggers a rebuild; after that, a
                // rebuild happens only when the text really differs.
                String oldValue = null;
                public void valueChanged(DocumentEvent e)
                {
                    String newValue = getDocumentText();
                    if ((oldValue != null && !oldValue.equals(newValue)) ||
                        (oldValue == null && newValue != null))
                    {
                        oldValue = newValue;
                        buildHighlightedIndicesList();
                    }
                }
            });

        this.currentSearch = null;
        this.highlightedIndices = new ArrayList();
    }

    /**
     * Performs the search described by the given descriptor,
     * specifically a manager expect a {@link TextSearchDescriptor}
     * to work.
     */
    public void doSearch(SearchDescriptor searchDescriptor)
    {
        // Descriptors of any other type are ignored, and the highlights and selection stay as they
        // were.
        if (searchDescriptor != null && searchDescriptor instanceof TextSearchDescriptor)
        {
            currentSearch = (TextSearchDescriptor)searchDescriptor;
            buildHighlightedIndicesList();
            // Focus moves to the text component before selecting, because a Swing caret normally
            // shows its selection only while its component has focus.
            textComponent.requestFocus();
            selectSearchFirstRelevantOccurence();
        }
    }

    /**
     * This method is called when a search is done to update highlightings
     * in the text component
     */
    protected void buildHighlightedIndicesList()
    {
        // The old indices are always cleared first, so a null or empty search string leaves the
        // list empty.
        clearHighlightedIndicesList();
        if (currentSearch == null || currentSearch.getSearchedString().equals(""))
        {
            highlighter.setIndices(new int[0][0]);
            textComponent.repaint();
            return;
        }
        String textToAnalyze = getDocumentText();
        Pattern pattern = null;
        // When case-sensitive, the string is quoted, so characters such as "." or "(" match
        // themselves. Otherwise the pattern comes from AccentInsensitiveTextBuilder and is compiled
        // with CASE_INSENSITIVE.
        if (currentSearch.getCaseSensitive())
            pattern = Pattern.compile(Pattern.quote(currentSearch.getSearchedString()), Pattern.DOTALL);
        else
            pattern = Pattern.compile(
                new AccentInsensitiveTextBuilder(currentSearch.getSearchedString()).buildRegularExpression(null),
                Pattern.DOTALL |
                Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(textToAnalyze);

        int index = 0;
        int startIndexCurrentFind = 0;

        // Each search resumes at the previous match's end, so matches never overlap: "aa" in
        // "aaaa" yields [0,2] and [2,4].
        while (startIndexCurrentFind <= textToAnalyze.length() && matcher.find(startIndexCurrentFind))
        {
            index = matcher.start();
            startIndexCurrentFind = matcher.end();
            // Each entry is {start, end} with an exclusive end. Entries are added left to right,
            // so starts are in ascending order.
            highlightedIndices.add(new int[] { index, startIndexCurrentFind });
            if (startIndexCurrentFind == index)
                startIndexCurrentFind++;
        }

        highlighter.setIndices((int[][])highlightedIndices.toArray(new int[0][0]));
        textComponent.repaint();
    }

    /**
     * This method select the next relevant occurence that
     * can be selected from the cursor position.
     * <br/>
     * If no occurence are found after the cursor it selects
     * the first one to the front of the text.
     */
    protected void selectSearchFirstRelevantOccurence()
    {
        // Selects the first match starting at or after the caret. With matches starting at 3 and
        // 10, a caret at 5 selects the one at 10, and a caret at 12 wraps round to the one at 3.
        int dot = textComponent.getCaret().getDot();
        for (int i = 0 ; i < highlightedIndices.size() ; i++)
        {
            if (((int[])highlightedIndices.get(i))[0] >= dot)
            {
                textComponent.setSelectionStart(((int[])highlightedIndices.get(i))[0]);
                textComponent.setSelectionEnd(((int[])highlightedIndices.get(i))[1]);
                return;
            }
        }
        //if no occurence found after cursor position
        if (highlightedIndices.size() > 0)
        {
            textComponent.setSelectionStart(((int[])highlightedIndices.get(0))[0]);
            textComponent.setSelectionEnd(((int[])highlightedIndices.get(0))[1]);
        }
    }

    /**
     * Clears the list of currently highlighted words.
     */
    protected void clearHighlightedIndicesList()
    {
        highlightedIndices.clear();
    }

    /**
     * Rebuild the document current string value.
     */
    protected String getDocumentText()
    {
        String val = null;
        try
        {
            Document doc = textComponent.getDocument();
            // Reads the whole document, from offset 0 through its full length.
            val = doc.getText(0, doc.getLength());
        }
        catch (BadLocationException ble)
        {
            val = null;
        }
        return val;
    }

}
