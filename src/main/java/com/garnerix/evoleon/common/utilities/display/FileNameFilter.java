/*
 * Restricts what can be typed into a text field so that it stays a usable file name. Each
 * insertion or replacement is first applied to a copy of the field's text, and the edit reaches
 * the document only if that text has no illegal character outside %...% segments. Rejected edits
 * are dropped silently. In tool-tip mode the check also opens a small owned window under the field
 * explaining the rule, which closes on a click over the owner, on Enter or Escape, or when the
 * owner closes.
 */
package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.RootPaneContainer;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * 
 * Filtre qui emp&ecirc;che l'utilisateur de saisir des caract&egrave;res
 * ill&eacute;gaux pour un nom. <br/>
 * Le texte situ&eacute; apr&egrave;s un caract&egrave;re &quot;%&quot;
 * (variables &quot;&#37;variable&#37;&quot;) n'est pas contr&ocirc;l&eacute;.
 * 
 */
public class FileNameFilter extends DocumentFilter {

    /**
     * Characters refused anywhere outside a %...% segment; the array holds no duplicates, so a
     * character matches at most one entry.
     */
    private static final char[] ILLEGAL_CHARACTERS = {'/', '\n', '\r', '\t',
            '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '"', ':' };

    /**
     * When true, every illegal character found by isIllegalFileNameChar also pops up the
     * explanatory window.
     */
    private boolean toolTipMode = false;

    /**
     * Tip currently shown, if any; activateTip closes it before replacing it, so one is open at a
     * time.
     */
    private InvalidFileNameTip tip;

    /**
     * Field whose current text is the base for the candidate string, so the filter must sit on
     * this field's document for the offsets to line up.
     */
    private JTextField attachedComponent;

    private Pattern pattern;

    public FileNameFilter(boolean toolTipMode, JTextField attachedComponent) {
        this.toolTipMode = toolTipMode;
        this.attachedComponent = attachedComponent;
        // Three alternatives tried in order at each position: group 1 is a closed %...% variable,
        // group 2 is a % with no closing % up to the end, and group 3 is a run without %. Only
        // group 3 is checked, so in ab%c?d the part %c?d passes as an open variable.
        pattern = Pattern.compile("(%.*?%)|(%[^%]*)|([^%]*)");
    }

    /**
     * 
     * Constructeur
     */
    public FileNameFilter() {

    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string,
            AttributeSet attr) throws BadLocationException {
        // Builds the text as it would be after the insertion; e.g. text ab, offset 1 and string ?
        // give a?b, which is rejected, so the document keeps ab.
        StringBuilder sb = new StringBuilder(attachedComponent.getText());
        sb.insert(offset, string);
        if (isStringValid(sb.toString())) {
            fb.insertString(offset, string, attr);
        }
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text,
            AttributeSet attrs) throws BadLocationException {
        // Same check for replace, which covers typing over a selection and pasting: the range
        // offset to offset+length is swapped for text before validating.
        StringBuilder sb = new StringBuilder(attachedComponent.getText());
        sb.replace(offset, offset + length, text);
        if (isStringValid(sb.toString())) {
            fb.replace(offset, length, text, attrs);
        }
    }

    private boolean isStringValid(String string) {
        Matcher matcher = pattern.matcher(string);
        int start = 0;
        // find(start) restarts the search at the previous match end. The length test ends the loop
        // at the end of the string, where group 3 matches the empty string and would otherwise
        // repeat forever. Trace for ab%x%cd: ab is checked as group 3, %x% matches group 1, cd is
        // checked as group 3, then start 7 stops the loop. An empty string returns true at once.
        while (matcher.find(start) && start < string.length()) {
            // only text outside of %...% sequences is checked
            String group = matcher.group(3);
            // group is null when the segment starts with %, i.e. the match came from group 1 or 2.
            if (group != null && containsIllegalChar(group)) {
                return false;
            }
            start = matcher.end();
        }
        return true;
    }

    private boolean containsIllegalChar(String string) {
        for (int i = 0; i < string.length(); i++) {
            if (isIllegalFileNameChar(string.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private String fixText(String string) {
        for (int i = 0; i < string.length(); i++) {
            if (isIllegalFileNameChar(string.charAt(i))) {
                return "";
            }
        }
        return string;
    }

    public boolean isIllegalFileNameChar(char c) {
        boolean illegalCharFound = false;
        // The scan has no break, but with distinct entries at most one matches.
        // containsIllegalChar stops at the first hit, so a rejected edit opens one tip.
        for (int i = 0; i < ILLEGAL_CHARACTERS.length; i++) {
            if (c == ILLEGAL_CHARACTERS[i]) {
                illegalCharFound = true;
                if (toolTipMode) {
                    activateTip();
                }
            }
        }
        return illegalCharFound;
    }

    /**
     * 
     * This method returns the location of the tool tip, relative to the
     * attached component: just below its bottom left corner.
     * 
     * @param event
     *            The mouse event that triggered this tracker (unused)
     * @return The position of the tool tip
     */
    public Point getToolTipLocation(MouseEvent event) {
        return new Point(0, attachedComponent.getHeight());
    }

    private synchronized void activateTip() {
        // Closing the previous tip first removes its glass-pane and owner listeners before the new
        // tip registers its own.
        if (tip != null) {
            tip.closeTip();
        }
        tip = new InvalidFileNameTip(attachedComponent);
        if (tip != null) {
            tip.setTipText(
                    "Un nom de document ne peut contenir aucun des caractères suivants : « \\ / : * ? \" < > | ». L'action que vous tentez d'effectuer introduirait un de ces caractère.");
            Point toolTipLocation = getToolTipLocation(null);
            Point openTipLocation = attachedComponent.getLocationOnScreen();
            openTipLocation.translate(toolTipLocation.x, toolTipLocation.y);

            // Adapts location, in case too close to screen edge
            Dimension tipSize = tip.getSize();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Shifts left by the amount the tip would overflow the screen, then clamps at 0; e.g.
            // a field at x 1700 with a 400-wide tip on a 1920 screen overflows by 180, giving x
            // 1520.
            openTipLocation.x = Math
                    .max(0, openTipLocation.x - Math.max(0,
                            openTipLocation.x + tipSize.width - screenSize.width));
            // Same correction vertically, using the 80-pixel height fixed in the tip's
            // constructor.
            openTipLocation.y = Math
                    .max(0, openTipLocation.y - Math.max(0, openTipLocation.y
                            + tipSize.height - screenSize.height));
            tip.setLocation(openTipLocation);
            tip.setVisible(true);
            tip.requestFocus();
        }
    }

    /**
     * Undecorated window owned by the field's window. It is closed by a click on that window, by
     * Enter or Escape, or by closing the owner.
     */
    private class InvalidFileNameTip extends JWindow {

        private JTextPane pane;

        /**
         * Owner window; its glass pane and its window events are what close the tip.
         */
        private Window parent;

        private MouseListener clickAndQuitListener;

        private KeyListener enterAndQuitListener;

        private WindowAdapter ownerCloseListener;

        /**
         * 
         * 
         * <b> Constructeur<br/>
         * </b> 
         *
         * @param comp le composant auquel est attaché le tooltip
         */
        public InvalidFileNameTip(JComponent comp) {
            super(ComponentHelper.getFirstParentWindow(comp));
            this.parent = ComponentHelper.getFirstParentWindow(comp);
            // Panel creation
            JPanel panel = new JPanel();
            getContentPane().add(panel);
            // Borrows the look and feel's tool-tip border and colours so the window looks like an
            // ordinary tool tip.
            LookAndFeel.installBorder(panel, "ToolTip.border");
            LookAndFeel.installColors(panel, "ToolTip.background",
                    "ToolTip.foreground");
            // Icon creation
            ImageHolder holder = new ImageLoader.SystemResource().load(
                    "com/garnerix/evoleon/common/lnf/icons/Inform_16px.gif");
            JLabel iconLabel = new JLabel(new ImageIcon(holder.getImage()));
            iconLabel.setBorder(new EmptyBorder(3, 3, 3, 3));

            // Text area creation
            pane = new JTextPane();
            pane.setOpaque(true);
            // The pane takes the panel's tool-tip background so the HTML text blends in.
            pane.setBackground(panel.getBackground());
            pane.setContentType("text/html");
            pane.setEditable(false);

            panel.setLayout(new BorderLayout());
            panel.add(iconLabel, BorderLayout.WEST);
            panel.add(pane, BorderLayout.CENTER);
            // Fixed size; activateTip reads it back through getSize to keep the window on screen.
            this.setSize(new Dimension(400, 80));
            this.validate();

            registerListeners();
            // The key listener sits on the content pane, which windowOpened focuses, so Enter or
            // Escape reach it.
            getContentPane().addKeyListener(enterAndQuitListener);
        }

        private void registerListeners() {
            this.clickAndQuitListener = new MouseAdapter() {
                /**
                 * {@inheritDoc}
                 * 
                 */
                @Override
                public void mousePressed(MouseEvent event) {
                    closeTip();
                }
            };

            this.enterAndQuitListener = new KeyAdapter() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void keyReleased(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.VK_ENTER
                            || event.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        closeTip();
                    }
                }
            };

            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    // Showing the owner's glass pane with the click listener makes a press
                    // anywhere over the owner's content close the tip; while shown, the glass pane
                    // also receives those mouse events.
                    if (parent instanceof RootPaneContainer) {
                        RootPaneContainer container = (RootPaneContainer) parent;
                        Component glass = container.getGlassPane();
                        glass.setVisible(true);
                        glass.addMouseListener(clickAndQuitListener);
                    }
                    getContentPane().requestFocus();
                }
            });

            this.ownerCloseListener = new WindowAdapter() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void windowClosed(WindowEvent event) {
                    closeTip();
                }
            };
            // Closing the owner also closes the tip; closeTip removes this listener again.
            this.parent.addWindowListener(ownerCloseListener);

        }

        /**
         * This method sets the tool tip text displayed in the HTML text pane.
         *
         * @param toolTipText
         *            The text to display within the tool tip window
         */
        public void setTipText(final String toolTipText) {
            pane.setText(toolTipText);
            /*
             * code qui permet de forcer le scroll en haut de la pane
             */
            new SwingInvoker(1) {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void doAction() {
                    // Deferred scroll back to the top of the HTML pane once the text has been set.
                    pane.scrollRectToVisible(new Rectangle(0, 0));
                }
            };
        }

        /**
         * método para fechar a tooltip
         */
        private void closeTip() {
            // Undoes what windowOpened and registerListeners added, hiding the glass pane again so
            // the owner gets its mouse input back.
            if (parent instanceof RootPaneContainer) {
                RootPaneContainer container = (RootPaneContainer) parent;
                Component glass = container.getGlassPane();
                glass.setVisible(false);
                glass.removeMouseListener(clickAndQuitListener);
            }
            parent.removeWindowListener(ownerCloseListener);
            this.dispose();
        }
    }
}
