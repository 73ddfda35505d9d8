/*
 * Plain-text editor pane with a painted line-number gutter and hooks for text search. A document
 * listener resets the left margin whenever the text changes, setMargin derives the gutter width
 * from the line count, and paintComponent draws each number at the line start found by
 * getLinePositions. setModelController attaches a TextModelController's key and document
 * listeners. Hiding the pane, or removing it from its ancestors, notifies the registered search
 * interruption listeners.
 */
package com.garnerix.evoleon.modules.modeling.text.modeler;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.Modeler;
import com.garnerix.evoleon.edition.search.SearchDescriptor;
import com.garnerix.evoleon.edition.search.SearchInterruptionListener;
import com.garnerix.evoleon.edition.search.SearchableEditor;
import com.garnerix.evoleon.edition.search.text.TextComponentSearchManager;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.TextHelper;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;

// __________________________________________________________________________
public class TextModeler extends JTextPane implements Modeler, SearchableEditor
{
  // __________________________________________________________________________
  protected static final int TEXT_INSET = 2;
  protected static final int TEXT_MARGIN_INSET = 2;
  protected static final Font FONT = new Font("Courier new", Font.PLAIN, 12);
  private TextModelController controller = null;
  private TextComponentSearchManager searchManager;
  /**
   * Listeners notified by callSearchInterruption; duplicates are allowed, because add does not
   * check for them.
   */
  private ArrayList searchInterruptionListenerList;

  // __________________________________________________________________________
  public TextModeler()
  {
    setFont(FONT);
    setBackground(UbloGUIDesign.TEXT_MODELER_COLOR);
    setContentType("text/plain");
    setText(" ");

    searchInterruptionListenerList = new ArrayList();

    addComponentListener(new ComponentAdapter() {

      // ------------------------------------------------------------------------
      public void componentHidden(ComponentEvent e)
      {
        callSearchInterruption();
      }
    });

    addAncestorListener(new AncestorListener() {

      // ------------------------------------------------------------------------
      public void ancestorAdded(AncestorEvent event)
      {
      }

      // ------------------------------------------------------------------------
      public void ancestorMoved(AncestorEvent event)
      {
      }

      // ------------------------------------------------------------------------
      public void ancestorRemoved(AncestorEvent event)
      {
        callSearchInterruption();
      }
    });

    searchManager = new TextComponentSearchManager(this);

    getDocument().addDocumentListener(new SwingTextChangeListener() {
      // The last text seen; it starts as null, so the first event always recomputes the margin.
      String oldValue = null;

      // ------------------------------------------------------------------------
      public void valueChanged(DocumentEvent event)
      {
        String newValue = getText();

        // The margin is recomputed only when the text really changed; growing from 99 to 100
        // lines, for example, widens the gutter by one digit.
        if ((oldValue != null) && (!oldValue.equals(newValue))
          || ((oldValue == null) && (newValue != null))) {
          oldValue = newValue;

          // The override below ignores its argument, so passing null just triggers the
          // recomputation.
          setMargin(null);
        }
      }
    });
  }

  // --------------------------------------------------------------------------
  public void setMargin(Insets margin)
  {
    // Any requested margin is replaced: top, bottom and right get 2 pixels, and the left gets the
    // gutter width plus 2, so with a 30-pixel gutter the text starts 32 pixels in.
    super.setMargin(new Insets(TEXT_INSET, TEXT_MARGIN_INSET + getMarginWidth(), TEXT_INSET, TEXT_INSET));
  }

  // --------------------------------------------------------------------------
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    int x = getMarginWidth();

    // Le background.
    g.setColor(UbloGUIDesign.TEXT_MARGIN_BACKGROUND_COLOR);
    // The gutter strip spans the margin width and the full height, less 2 pixels at the top and 2
    // at the bottom.
    g.fillRect(0, TEXT_INSET, x, getHeight() - TEXT_INSET * 2);

    // Les numéros.
    g.setColor(UbloGUIDesign.TEXT_MARGIN_FOREGROUND_COLOR);
    g.setFont(getFont());

    int[] positions = getLinePositions();

    for (int i = 0; i < positions.length; i++) {
      String string = Integer.toString(i + 1);
      try {
        // Numbers are right-aligned 2 pixels inside the gutter: with x = 30 and a label 14 pixels
        // wide, drawing starts at 14, on the baseline of the line's first character.
        g.drawString(string, x - TEXT_MARGIN_INSET - DisplayHelper.getStringWidth(getFont(), string),
          modelToView(positions[i]).y + DisplayHelper.getFontBaseLine(getFont()));
      } catch (BadLocationException e) {
      }
    }
  }

  // __________________________________________________________________________
  public Component getMainEditorComponent()
  {
    return this;
  }

  // __________________________________________________________________________
  public Component getColumnHeaderComponent()
  {
    return null;
  }

  // __________________________________________________________________________
  public Component getRowHeaderComponent()
  {
    return null;
  }

  // __________________________________________________________________________
  public Component getCornerComponent()
  {
    return null;
  }

  // --------------------------------------------------------------------------
  public int[] getLinePositions()
  {
    String text = "";
    try {
      text = getDocument().getText(0, getDocument().getLength());
    } catch (BadLocationException e) {
      ThrowableHelper.rethrowAsRuntimeException(e);
    }

    // Read as a java.util.regex pattern, multiline ^ matches at the start of the input and after
    // each line terminator, but not after a terminator at the very end. The appended space gives a
    // trailing empty line its own start: "a\nb\n" becomes "a\nb\n " with starts at 0, 2 and 4, and
    // empty text still yields the single start 0.
    return TextHelper.getPatternOccurrencePositions(text + " ", "(?m)^");
  }

  // --------------------------------------------------------------------------
  public int getLineCount()
  {
    String text = "";
    try {
      text = getDocument().getText(0, getDocument().getLength());
    } catch (BadLocationException e) {
      ThrowableHelper.rethrowAsRuntimeException(e);
    }

    // Counts the same line starts as getLinePositions, so the gutter width and the drawn numbers
    // agree.
    return TextHelper.getPatternOccurrenceCount(text + " ", "(?m)^");
  }

  // --------------------------------------------------------------------------
  private int getMarginWidth()
  {
    if (getDocument() != null) {
      // The width of the highest line number plus 4 pixels; for 250 lines, that is the width of
      // "250" plus 4.
      return DisplayHelper.getStringWidth(getFont(), TextHelper.convertToString(getLineCount())) + (TEXT_INSET * 2);

    } else {
      // Covers calls made before a document exists, which get a gutter of only the 4 pixels of
      // padding.
      return TEXT_INSET * 2;
    }
  }

  // __________________________________________________________________________
  public void setModelController(ModelController modelController)
  {
    // Switching controllers moves the listeners: the old controller unregisters both before the
    // new one registers, so only one controller holds them at a time. A controller that is not a
    // TextModelController leaves the field null.
    if (controller != modelController) {
      if (controller != null) {
        controller.unregisterAsTextListener();
        controller.unregisterAsKeyListener();
        controller = null;
      }

      if (modelController != null) {
        if (modelController instanceof TextModelController) {
          controller = (TextModelController) modelController;
          controller.registerAsTextListener();
          controller.registerAsKeyListener();

        }

      }
    }
  }

  // __________________________________________________________________________
  public void doSearch(SearchDescriptor searchDescriptor)
  {
    searchManager.doSearch(searchDescriptor);
  }

  // --------------------------------------------------------------------------
  public void addSearchInterruptionListener(SearchInterruptionListener listener)
  {
    searchInterruptionListenerList.add(listener);
  }

  // --------------------------------------------------------------------------
  public void removeSearchInterruptionListener(SearchInterruptionListener listener)
  {
    searchInterruptionListenerList.remove(listener);
  }

  // --------------------------------------------------------------------------
  protected void callSearchInterruption()
  {
    // Attention: le for normal peut poser probleme comme la liste peut etre
    // altere, on le fait taque de coucou (de la fin vers le debut).
    int count = searchInterruptionListenerList.size() - 1;
    SearchInterruptionListener searchInterruptionListener;

    for (int i = count; i >= 0; i--) {
      searchInterruptionListener = (SearchInterruptionListener) searchInterruptionListenerList.get(i);
      searchInterruptionListener.doSearchInterruption();
    }
  }
}
