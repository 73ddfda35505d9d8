/*
 * Builds and shows the application's Swing dialogs: warning, information and error messages,
 * yes/no and multi-option questions, text, combo and HTML input, a color chooser, and file or
 * directory choosers. Most of them put a content component and a row of buttons together with
 * buildButtonPanel, wrap the result in an EvoleonDialog owned by the main frame and titled through
 * getFullTitle, then size it with sizeDialog and center it with positionDialog. Each button
 * listener writes its result into a one-element final array captured by the anonymous class and
 * disposes the dialog. Because the dialogs are built with the modal flag set, the method reads
 * that array only after setVisible(true) returns. registerButtonsParameters wires arrow-key
 * navigation, Escape, window closing and the Enter default button. The file and color builders
 * return the chooser with its dialog attached but do not show it.
 */
package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.EvoleonLocalization;
import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLTextModelController;
import com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLTextModeler;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.io.ExtensionDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class EvoleonDialogHelper {

// -------------------------------------------------------------------
//	Données
// -------------------------------------------------------------------

private static Icon directoryIcon = null;
/**
 * Both icons stay null until getDirectoryIcon or getFileIcon first runs. From then on, every
 * EvoleonFileChooser shares the same cached instances.
 */
private static Icon fileIcon = null;

// -------------------------------------------------------------------
//	Constructeur
// -------------------------------------------------------------------

protected EvoleonDialogHelper() {
	// The constructor is protected because the class is used through its static methods, while
	// subclasses stay possible.
	super();
	}

private static Icon getDirectoryIcon() {
	// The GIF is loaded from the classpath through ImageLoader.SystemResource on the first call
	// only; later calls return the cached icon.
	if (directoryIcon == null) directoryIcon = new ImageIcon((new ImageLoader.SystemResource()).load("com/garnerix/evoleon/project/resource/directoryResource.gif").getImage());
	return directoryIcon;
	}

private static Icon getFileIcon() {
	// Same lazy load as getDirectoryIcon, for the icon of ordinary files.
	if (fileIcon == null) fileIcon = new ImageIcon((new ImageLoader.SystemResource()).load("com/garnerix/evoleon/project/resource/fileResource.gif").getImage());
	return fileIcon;
	}

// ------------------------------------------------------------------
// 	Fonctions privées
// ------------------------------------------------------------------
/**
 * retourne le titre complet de la boite de dialog à partir du titre fonctionnel
 */
private static String getFullTitle(String functionnalTitle) {
	// Example: with the detailed name "N" and the title "Ouvrir", the window title becomes "N -
	// Ouvrir". A null title gives "N - null", since StringBuffer.append writes a null String as
	// the text "null".
	return new StringBuffer(getMostDetailedEvoleonName()).append(" - ").append(functionnalTitle).toString();
	}

/**
 * retourne le nom d'Evoleon le plus detaillé possible
 * puisque cette fonction est utilisée pour les titres des dialogs
 */
private static String getMostDetailedEvoleonName() {
	String mostDetailedEvoleonVersion;
	// The registered application is cast to Evoleon, so it must be an Evoleon or null; any other
	// Application subclass would throw ClassCastException here.
	Evoleon evoleonApplication = (Evoleon) Application.getUniqueApplication();
	if (evoleonApplication != null) {
		String variantName = evoleonApplication.getVariantName();
		String commercialVersion = evoleonApplication.getCommercialVersion();
		// Combines the base name, the variant and the commercial version; the two other parts of
		// the full name are passed as null.
		mostDetailedEvoleonVersion = Evoleon.getEvoleonFullName(Evoleon.getEvoleonName(),variantName,null,commercialVersion,null);
		}
	else {
		// pas d'objet Evoleon : on se contente du nom simple
		mostDetailedEvoleonVersion = Evoleon.getEvoleonName();
		}
	return mostDetailedEvoleonVersion;
	}

private static JFrame getEvoleonMainFrame() {
	// Needs a registered application. positionDialog treats a null main window as the whole
	// screen.
	return (JFrame) Application.getUniqueApplication().getMainWindow();
	}

/**
 * Width is always forced to 400. When isLocked is true, the size is fixed at 400x300; otherwise
 * the packed height is kept but capped at 300. validate then lays the children out again at the
 * new size.
 */
private static void sizeDialog(JDialog dialog,boolean isLocked) {
	if (isLocked) {
		dialog.setSize(400,300);
		}
	else {
		// Example: a packed height of 180 stays 180, while 520 becomes 300.
		dialog.setSize(400,Math.min(300,dialog.getHeight()));
		}
	dialog.validate();
	}


private static void positionDialog(JDialog dialog) {
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	Rectangle bounds;
	// Without a main window, the dialog is centered on the full screen instead of over the frame.
	if (getEvoleonMainFrame() == null) {
		bounds = new Rectangle(0,0,(int) screenSize.getWidth(),(int)screenSize.getHeight());
		}
	else {
		bounds = getEvoleonMainFrame().getBounds();
		}

	// determine la position en x
	Rectangle dialogBounds = dialog.getBounds();
	// Example: a frame at x=100 with width 800 and a dialog 400 wide give newX = 100 + 400 - 200 =
	// 300. A frame at x=-300 with width 400 gives -300, which is clamped to 0.
	int newX = (int) (bounds.getX() + (bounds.getWidth() / 2) - (dialogBounds.getWidth() / 2));
	if (newX < 0 ) newX = 0;
	// Example: on a 1920-wide screen, newX 1700 with width 400 becomes 1520. This right-edge check
	// runs after the left one, so a dialog wider than the screen ends with a negative x.
	if (newX + dialogBounds.getWidth() > screenSize.getWidth()) {
		newX = (int) (screenSize.getWidth() - dialogBounds.getWidth());
		}

	// determine la position en y
	int newY = (int) (bounds.getY() + (bounds.getHeight() / 2) - (dialogBounds.getHeight() / 2));
	if (newY < 0 ) newY = 0;
	if (newY + dialogBounds.getHeight() > screenSize.getHeight()) {
		newY = (int) (screenSize.getHeight() - dialogBounds.getHeight());
		}

	// Only the position changes; the width and height computed earlier are kept.
	dialog.setBounds(new Rectangle(newX,newY,(int)dialogBounds.getWidth(),(int)dialogBounds.getHeight()));
	}

/**
 * Prepares a chooser for display: sets its starting directory and selection, replaces its filters
 * with those built from the descriptors, picks a title and wraps the chooser in a modal dialog.
 * The dialog is returned unshown; callers attach it with chooser.setDialog.
 */
private static EvoleonDialog buildAndPositionFileDialog(
	EvoleonFileChooser chooser,
	String title,
	String subtitle,
	String currentDirectory,
	String selectedFile,
	ExtensionDescriptor[] descriptors) {

	// A null directory leaves the chooser's own starting directory unchanged.
	if (currentDirectory != null) chooser.setCurrentDirectory(new File(currentDirectory));
	// A null selectedFile clears any previous selection.
	chooser.setSelectedFile((selectedFile == null ? null : new File(selectedFile)));

	// dans tous les cas (open/save, un seul filtre ou plusieurs)
	// on commence par supprimer tous les filtres
	chooser.setFileFilter(null);

	// Example: descriptors for "xml" and "txt" add one filter per extension, each described with
	// its "(*.xml)" or "(*.txt)" suffix, plus one filter for both under the localized
	// supported-files text. Null or empty descriptors add no filter.
	if ((descriptors != null) && (descriptors.length > 0)) {
		String[] allExtensions = new String[descriptors.length];
		String allDescription = EvoleonLocalization.getUniqueInstance().SUPPORTED_FILES.getDefaultLocaleString();
		ExtensionDescriptor descriptor;

		for (int i=0; i < descriptors.length; i++) {
			descriptor = descriptors[i];
			String extension = descriptor.getPredefinedStandardFileExtension();
			allExtensions[i] = extension;

			chooser.addChoosableFileFilter(new DialogHelper.FileFilter(
				new String[] {extension},	// les prédéfinies
				new String[] {descriptor.getPredefinedStandardFileExtensionDescription()+" (*."+extension+")"}));
			}
		// The combined filter is added only for two or more descriptors; with one, it would
		// duplicate the single filter.
		if (descriptors.length > 1) {
			chooser.addChoosableFileFilter(
				new DialogHelper.FileFilter(allExtensions, // les prédéfinies
						   				      new String[] {allDescription}));
			}
		}

	// si title non null on utilise title, sinon
	// si dialogTitle non null on utilise dialogTitle,
	// en dernier recours le titre fourni par l'UI du chooser
	String dialogTitle = title;
	if (dialogTitle == null) dialogTitle = chooser.getDialogTitle();
	if (dialogTitle == null) {
		dialogTitle = chooser.getUI().getDialogTitle(chooser);
		}

	// The chooser itself is the dialog content, with no button row added here.
	return buildAndPositionDialog(dialogTitle,subtitle,true,chooser);
	}


/**
 * Construit le panneau défilant contenant le texte du message
 */
private static JScrollPane buildMessagePanel(String message,boolean resizable) {
	
	// Starts from the wrapped, read-only area built by buildMessageArea. In resizable mode,
	// wrapping is turned off and the area is enabled and opaque, so long lines scroll horizontally
	// and the text can be selected. Otherwise, word wrapping stays on, the horizontal bar is never
	// shown, and the border is removed so the message reads as plain text.
	final JTextArea text = buildMessageArea(message);
	
	JScrollPane scroller = new JScrollPane();
	
	scroller.setViewportView(text);

	if (resizable) {
		text.setOpaque(true);
		text.setLineWrap(false);
		text.setEnabled(true);
		text.setMargin(new Insets(0,0,0,0));
		scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
	else {
		scroller.setBorder(null);		
		scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
	return scroller;

	}

/**
 * The area is disabled so it takes no focus and does not look editable. The disabled text color is
 * set to black because disabled text is otherwise drawn greyed. Non-opaque lets the dialog
 * background show through.
 */
private static JTextArea buildMessageArea(String message) {
	final JTextArea text = new JTextArea(message);

	text.setFont(UbloGUIDesign.DIALOG_FONT);
	text.setEditable(false);
	text.setLineWrap(true);
	text.setOpaque(false);
	text.setWrapStyleWord(true);
	text.setEnabled(false);
	text.setDisabledTextColor(Color.black);	
	text.setMargin(new Insets(5,5,5,5));
	
	return text;			
	}

// --------------------------------------------------------------
// 	Méthodes publiques
// --------------------------------------------------------------
public static void showWarningDialog(
	String title,
	String subtitle,
	String message)
	{

	// Sizing runs in two passes. The first pack plus sizeDialog fixes the width at 400, so the
	// wrapped text knows its real line count. The scroller is then given that text height, and the
	// second pack and sizeDialog fit the dialog to it, still capped at 300.
	JScrollPane scroller = buildMessagePanel(message,false);

	JButton okButton = new JButton("OK");
	JButton buttons[] = new JButton[]{okButton};

	final JDialog dialog = new EvoleonDialog(
		getEvoleonMainFrame(),
		true,
		getFullTitle(title),
		EvoleonDialogType.WARNING,
		title,
		subtitle,
		buildButtonPanel(scroller,buttons)
		);

	// OK only disposes the dialog. Passing 0 for both indices below makes it the Enter default and
	// also the target of Escape and window closing.
	okButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			}
		});
	registerButtonsParameters(buttons,dialog,0,0);


	dialog.pack();

	dialog.setResizable(false);

	sizeDialog(dialog, false);

	// The preferred height is read only after the width is settled, because wrapped text gets
	// taller as the width narrows. Fixing the preferred size keeps the next pack from going back
	// to the unwrapped layout.
	scroller.setSize(new Dimension(scroller.getSize().width,scroller.getViewport().getView().getPreferredSize().height));
	scroller.setPreferredSize(scroller.getSize());
	dialog.pack();

	sizeDialog(dialog, false);

	positionDialog(dialog);

	dialog.setVisible(true);
	}

public static void showInformationDialog(
	String title,
	String subtitle,
	String message)
	{

	// Same two-pass sizing as showWarningDialog, with the INFORMATION type; here the OK listener
	// is attached after the first pack.
	JScrollPane scroller = buildMessagePanel(message,false);

	JButton okButton = new JButton("OK");
	JButton buttons[] = new JButton[]{okButton};

	final JDialog dialog = new EvoleonDialog(
		getEvoleonMainFrame(),
		true,
		getFullTitle(title),
		EvoleonDialogType.INFORMATION,
		title,
		subtitle,
		buildButtonPanel(scroller,buttons)
		);

	dialog.pack();

	dialog.setResizable(false);

	okButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			}
		});
	registerButtonsParameters(buttons,dialog,0,0);

	sizeDialog(dialog, false);

	scroller.setSize(new Dimension(scroller.getSize().width,scroller.getViewport().getView().getPreferredSize().height));
	scroller.setPreferredSize(scroller.getSize());
	dialog.pack();

	sizeDialog(dialog, false);

	positionDialog(dialog);

	dialog.setVisible(true);
	}

// Dialogs d'informations avancees (panneau fourni)
public static void showInformationDialog(
	String title,
	String subtitle,
	JPanel messagePanel)
	{
	// Uses "OK" as the button label.
	showInformationDialog(title, subtitle, messagePanel,"OK");
	}

public static void showInformationDialog(
	String title,
	String subtitle,
	JPanel messagePanel,
	String okAction)
	{
	
	// okAction is only the label of the single button. The panel keeps its own preferred size:
	// buildAndPositionDialog already packs and centers the dialog, so no extra sizing runs here.
	JButton okButton = new JButton(okAction);
	JButton buttons[] = new JButton[]{okButton};

	final JDialog dialog = buildAndPositionDialog(
		title,
		subtitle,
		messagePanel,
		buttons);

	okButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			}
		});
	registerButtonsParameters(buttons,dialog,0,0);

	dialog.setVisible(true);
	}

public static void showErrorDialog(
	String title,
	String subtitle,
	String message)
	{
	// Delegates with a non-resizable layout, where the height is fitted to the message.
	showErrorDialog(title, subtitle, message, false);	
	}


public static void showErrorDialog(
	String title,
	String subtitle,
	String message,
	boolean resizable)
	{

	// With resizable true, sizeDialog locks the dialog at 400x300 and the scroll pane shows
	// scrollbars as needed, so long text scrolls. With false, the height is fitted to the text as
	// in showWarningDialog.
	JScrollPane scroller = buildMessagePanel(message,resizable);

	JButton okButton = new JButton("OK");
	
	JButton buttons[] = new JButton[]{okButton};

	final JDialog dialog = new EvoleonDialog(
		getEvoleonMainFrame(),
		true,
		getFullTitle(title),
		EvoleonDialogType.ERROR,
		title,
		subtitle,
		buildButtonPanel(scroller,buttons)
		);

	okButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			}
		});
	registerButtonsParameters(buttons,dialog,0,0);

	dialog.pack();

	dialog.setResizable(resizable);

	sizeDialog(dialog, resizable);

	if (! resizable) {
		scroller.setSize(new Dimension(scroller.getSize().width,scroller.getViewport().getView().getPreferredSize().height));
		scroller.setPreferredSize(scroller.getSize());
		
		dialog.pack();

		sizeDialog(dialog, resizable);
		}

	positionDialog(dialog);
	// Only the error dialog plays the system beep, just before it is shown.
	java.awt.Toolkit.getDefaultToolkit().beep();

	dialog.setVisible(true);
	}

public static int showConfirmDialog(
	String title,
	String subtitle,
	String message)
{
// Returns 0 when "Oui" is clicked and 1 for "Non". Enter activates "Oui"; Escape and closing the
// window click "Non", so they also return 1.
JScrollPane scroller = buildMessagePanel(message,false);

JButton oui = new JButton("Oui");
JButton non = new JButton("Non");
JButton buttons[] = new JButton[]{oui,non};

final JDialog dialog = new EvoleonDialog(
	getEvoleonMainFrame(),
	true,
	getFullTitle(title),
	EvoleonDialogType.QUESTION,
	title,
	subtitle,
	buildButtonPanel(scroller,buttons)
	);

dialog.doLayout();
dialog.pack();

dialog.setResizable(false);

sizeDialog(dialog, false);

// A one-element array is used because anonymous listeners can only capture final locals. The
// listeners write the index into it, and it is read after the modal dialog closes.
final int returnValue[] = new int[1];

oui.addActionListener(new AbstractAction() {
	public void actionPerformed(ActionEvent e) {
		returnValue[0] = 0;
		dialog.dispose();
		}
	});

non.addActionListener(new AbstractAction() {
	public void actionPerformed(ActionEvent e) {
		returnValue[0] = 1;
		dialog.dispose();
		}
	});

registerButtonsParameters(buttons,dialog,0,1);

scroller.setSize(new Dimension(scroller.getSize().width,scroller.getViewport().getView().getPreferredSize().height));
scroller.setPreferredSize(scroller.getSize());

dialog.pack();

sizeDialog(dialog, false);

positionDialog(dialog);

dialog.setVisible(true);

return returnValue[0];
}

public static int showConfirmOrCancelDialog(
	String title,
	String subtitle,
	String message)
{
// Result: 0 for "Oui", 1 for "Non", 2 for "Annuler". Enter activates "Oui"; Escape or closing the
// window clicks "Annuler" and returns 2.
return showMultiOptionsQuestionDialog(
	title,
	subtitle,
	message,
	new String[] { "Oui", "Non", "Annuler" },
	0,
	2
	);
}

/**
 * Fixes the dialog type to QUESTION and passes everything else through unchanged.
 */
public static int showMultiOptionsQuestionDialog(
	String title,
	String subtitle,
	String message,
	String[] optionLabels,
	int defaultOption,
	int escapeOption)
{
	return showMultiOptionsDialog(
		EvoleonDialogType.QUESTION,
		title,
		subtitle,
		message,
		optionLabels,
		defaultOption,
		escapeOption
		);
	}

public static int showMultiOptionsDialog(
	EvoleonDialogType dialogType,
	String title,
	String subtitle,
	String message,
	String[] optionLabels,
	int defaultOption,
	int escapeOption)
{

	// The text area goes into the dialog directly, with no scroll pane, so the whole message must
	// fit in the window.
	JTextArea text = buildMessageArea(message);

	// Button i gets label i, and a click returns i. optionLabels must not be null.
	JButton buttons[] = new JButton[optionLabels.length];
	for (int i=0; i<optionLabels.length; i++) {
		buttons[i] = new JButton(optionLabels[i]);
		}
	JPanel messagePanel = buildButtonPanel(text,buttons);

	final JDialog dialog = new EvoleonDialog(
		getEvoleonMainFrame(),
		true,
		getFullTitle(title),
		dialogType,
		title,
		subtitle,
		messagePanel
		);
	dialog.setResizable(false);


	// Stays 0 if the dialog closes without any button being clicked. With escapeOption outside the
	// button range, no close handler is registered, so closing the window returns 0, the same
	// result as the first option.
	final int returnValues[] = new int[1];
	for (int i=0; i<buttons.length; i++) {
		final int buttonOrdinal = i;
		buttons[i].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				returnValues[0] = buttonOrdinal;
				dialog.dispose();
				}
			});
		}

	registerButtonsParameters(buttons,dialog,defaultOption,escapeOption);
	dialog.pack();

	sizeDialog(dialog, false);

	// Setting the width and a very large height makes the wrapped area compute its preferred
	// height for that width. Pinning the preferred and minimum sizes to it keeps the next pack
	// from returning to the single-line layout. No sizeDialog follows, so a long message can make
	// the dialog taller than 300.
	text.setSize(new Dimension(text.getSize().width,Short.MAX_VALUE));
	Dimension correctSize = new Dimension(text.getSize().width,text.getPreferredSize().height);

	text.setPreferredSize(correctSize);
	text.setMinimumSize(correctSize);

	dialog.pack();

	positionDialog(dialog);

	dialog.setVisible(true);
	return returnValues[0];
}

public static int showMultiOptionsDialog(
	EvoleonDialogType dialogType,
	String title,
	String subtitle,
	JComponent component,
	String[] optionLabels,
	int defaultOption,
	int escapeOption)
 {

	// Unlike the message overload, the caller's component keeps its own preferred size; the only
	// sizing is sizeDialog's 400 width and 300 height cap.
	JButton buttons[] = new JButton[optionLabels.length];
	for (int i=0; i<optionLabels.length; i++) {
		buttons[i] = new JButton(optionLabels[i]);
		}
	JPanel messagePanel = buildButtonPanel(component,buttons);

	final JDialog dialog = new EvoleonDialog(
		getEvoleonMainFrame(),
		true,
		getFullTitle(title),
		dialogType,
		title,
		subtitle,
		messagePanel
		);

	dialog.pack();

	dialog.setResizable(false);

	final int returnValues[] = new int[1];
	for (int i=0; i<buttons.length; i++) {
		final int buttonOrdinal = i;
		buttons[i].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				returnValues[0] = buttonOrdinal;
				dialog.dispose();
				}
			});
		}
	sizeDialog(dialog, false);

	positionDialog(dialog);

	// Keys are registered after positioning, just before the dialog is shown; the result is the
	// clicked index as in the other overload.
	registerButtonsParameters(buttons,dialog,defaultOption,escapeOption);

	dialog.setVisible(true);
	return returnValues[0];
 }

// -------------------------------------------------------------------------
// Saisie d'un texte
// -------------------------------------------------------------------------
/**
 * @param title null, ou titre de la boite de dialog
 * @param subtitle null, ou sous-titre de la boite de dialog
 * @param label Libellé à afficher devant la zone de saisie
 * @param initialText texte initial à proposer dans la zone de saisie
 * @return null si l'utilisateur a cliqué sur "cancel", sinon le texte saisi par l'utilisateur
 */
public static String showInputTextDialog(
	String title,
	String subtitle,
	String label,
	String initialText)
{
	// Delegates with mandatoryInput set to true, so OK on an empty field is refused.
	return showInputTextDialog(title,subtitle,label,initialText,true);
}

public static String showInputTextDialog(
	String title,
	String subtitle,
	String label,
	String initialText,
	boolean mandatoryInput)
{
	// Returns the typed text, or null after Annuler, Escape or closing the window. With
	// mandatoryInput, OK on an empty field opens a nested error dialog and leaves this one open;
	// text made only of spaces is accepted, since it is compared with "" exactly.
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout(5,5));
	panel.add(new JLabel(label),BorderLayout.WEST);
	final JTextField textField = new JTextField(initialText);
	textField.setSelectionStart(0);
	textField.setSelectionEnd(textField.getDocument().getLength());
	panel.add(textField,BorderLayout.CENTER);
	panel.doLayout();
	// The width is fixed at 500 and the height comes from the label and field. Setting the
	// minimum, maximum and preferred sizes to the same value keeps the layout from stretching the
	// row.
	final Dimension preferredSize = new Dimension(500,panel.getPreferredSize().height);
	panel.setMaximumSize(preferredSize);
	panel.setMinimumSize(preferredSize);
	panel.setPreferredSize(preferredSize);
	final String[] toReturn = new String[1];
	toReturn[0] = null;
	
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Annuler");
	JButton buttons[] = new JButton[]{okButton,cancelButton};

	final EvoleonDialog dialog = buildAndPositionDialog(
			title,
			subtitle,
			true,
			panel,
			buttons);

	dialog.pack();

	dialog.setResizable(false);

	okButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			// Empêche la validation d'une saisie vide quand la saisie est obligatoire.
			if (textField.getText().equals("") && mandatoryInput) {
				toReturn[0] = null;
				EvoleonDialogHelper.showErrorDialog(
					"Saisie incorrecte",
					"La saisie est obligatoire",
					"Dans le cas d'une validation la saisie est obligatoire. Pour annuler l'opération, cliquez sur le bouton Annuler.");
			}
			else {
				toReturn[0] = textField.getText();
				dialog.dispose();
			}
		}
		});
	cancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			}
		});
	registerButtonsParameters(buttons,dialog,0,1);
	// Selecting the whole initial text lets the first keystroke replace it.
	textField.selectAll();

	textField.requestFocus();
	dialog.setVisible(true);
	return toReturn[0];
}

// Saisie combo
public interface InputComboValidator {
	/**
	 * Called with the chosen or typed value when OK is activated. Returning false keeps the dialog
	 * open and leaves the result unset.
	 */
	boolean validate(String value);
	}

public static String showInputComboDialog(
	String title,
	String subtitle,
	String label,
	String initialText,
	String[] values,
	final InputComboValidator validator)
 {
	// Returns the value accepted by validator, or null on Annuler, Escape or window close.
	// validator is called without a null check, so it must be provided.
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout(5,5));
	panel.add(new JLabel(label),BorderLayout.WEST);
	
	// The values array feeds the combo list; the field is made editable so a value outside the
	// list can be typed.
	final JComboBox comboField = new JComboBox(new DefaultComboBoxModel(values));
	
	comboField.setSelectedItem(initialText);
	comboField.setEditable(true);
	JPanel comboFieldPanel = new JPanel(new BorderLayout());
	// The wrapper panel takes the editor's background and an orange line border, so the frame
	// around the editable combo matches its field.
	comboFieldPanel.setBackground(comboField.getEditor().getEditorComponent().getBackground());
	comboFieldPanel.setBorder(new LineBorder(EvoleonGUIDesign.ORANGE));
	
	comboFieldPanel.add(comboField);	


	panel.add(comboFieldPanel,BorderLayout.CENTER);
	panel.doLayout();
	final Dimension preferredSize = new Dimension(400,panel.getPreferredSize().height);
	panel.setMaximumSize(preferredSize);
	panel.setMinimumSize(preferredSize);
	panel.setPreferredSize(preferredSize);
	final String[] toReturn = new String[1];
	toReturn[0] = null;
	
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Annuler");
	JButton buttons[] = new JButton[]{okButton,cancelButton};

	final EvoleonDialog dialog = buildAndPositionDialog(
			title,
			subtitle,
			true,
			panel,
			buttons);

	dialog.pack();

	dialog.setResizable(false);

	AbstractAction okAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			String selectedStr = null;
			// The selected item is used first; the editor's current item is the fallback when
			// nothing is selected.
			if (comboField.getSelectedItem() !=null) {
				selectedStr = comboField.getSelectedItem().toString();				
				}
			else {
				selectedStr = comboField.getEditor().getItem().toString();				
				}
			// When validation fails, nothing is stored and the dialog stays open for another try.
			if (validator.validate(selectedStr)) {
				toReturn[0] = selectedStr;
				dialog.dispose();
				}
			}
		};	
	okButton.addActionListener(okAction);
	
	
	cancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			}
		});
	final String OK_ACTION = "OKAction";
	// This extra window-wide key binding also runs okAction, which includes the validation,
	// without a click on the button.
	okButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(2, 0), OK_ACTION);	
	okButton.getActionMap().put(OK_ACTION,okAction);
	
	registerButtonsParameters(buttons,dialog,0,1);
	
	// The editor is reset to initialText and fully selected, so typing replaces it.
	comboField.getEditor().setItem(initialText);
	comboField.getEditor().selectAll();

	// The focus request goes through SwingInvoker instead of a direct call, since the editor can
	// take focus only once the dialog is displayed, and setVisible(true) below does not return
	// until the dialog closes.
	new SwingInvoker(10) {
		public void doAction() {
			comboField.getEditor().getEditorComponent().requestFocus();
			}
		};
	dialog.setVisible(true);
	
	return toReturn[0];
 }






public static String showMultiLineInputTextDialog(
	String title,
	String subtitle,
	String label,
	String text)
{
	// Delegates with mandatoryInput set to true.
	return showMultiLineInputTextDialog(
		title,
		subtitle,
		label,
		text,
		true);
}

public static String showMultiLineInputTextDialog(
	String title,
	String subtitle,
	String label,
	String initialText,
	boolean mandatoryInput)
{
	// Shows a fixed 500x250 panel with the label above a word-wrapped area, with Ctrl+Z and Ctrl+Y
	// for undo and redo. Returns the text, or null after Annuler, Escape or window close; with
	// mandatoryInput, an empty text is refused as in showInputTextDialog.
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	panel.add(new JLabel(label),BorderLayout.NORTH);
	final JTextArea textArea = new JTextArea(initialText);
	JScrollPane pane = new JScrollPane(textArea);
	pane.setBorder(null);
	textArea.setLineWrap(true);
	
	textArea.setBorder(
		new LineBorder(
			UbloGUIDesign.EVOLEONDIALOGHELPER_TEXTAREA_BORDER_COLOR,
			1));
	
	textArea.setWrapStyleWord(true);
	textArea.setSelectionStart(0);
	textArea.setSelectionEnd(textArea.getDocument().getLength());
	panel.add(pane,BorderLayout.CENTER);
	panel.doLayout();
	final Dimension preferredSize = new Dimension(500,250);
	panel.setMaximumSize(preferredSize);
	panel.setMinimumSize(preferredSize);
	panel.setPreferredSize(preferredSize);


	// The manager records only edits made after this listener is added, so the initial text passed
	// to the constructor cannot be undone.
	final UndoManager undoManager = new UndoManager();
	textArea.getDocument().addUndoableEditListener(new UndoableEditListener() {
		public void undoableEditHappened(UndoableEditEvent e) {
			undoManager.addEdit(e.getEdit());
			}
	});

	AbstractAction undoAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			try {
				// Checking canUndo and catching the exception means Ctrl+Z with nothing left to
				// undo does nothing; Ctrl+Y behaves the same for redo.
				if (undoManager.canUndo()) undoManager.undo();
				}
			catch (CannotUndoException cnue) {
				}
			}
		};
	AbstractAction redoAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			try {
				if (undoManager.canRedo()) undoManager.redo();
				}
			catch (CannotRedoException cnue) {
				}
			}
		};
	// These bindings use the area's own input map, so they work only while the area has focus.
	textArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK),undoAction);
	textArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK),redoAction);
	// les actions servent elles-memes de cle dans l'ActionMap
	textArea.getActionMap().put(undoAction,undoAction);
	textArea.getActionMap().put(redoAction,redoAction);

	final String[] toReturn = new String[1];
	toReturn[0] = null;
	
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Annuler");
	JButton buttons[] = new JButton[]{okButton,cancelButton};

	final EvoleonDialog dialog = buildAndPositionDialog(
			title,
			subtitle,
			true,
			panel,
			buttons);

	dialog.pack();

	okButton.addActionListener(new AbstractAction() {
	 public void actionPerformed(ActionEvent e) {
		
		// Empêche la validation d'une saisie vide quand la saisie est obligatoire.
		if (textArea.getText().equals("") && mandatoryInput) {
			toReturn[0] = null;
			EvoleonDialogHelper.showErrorDialog(
				"Saisie incorrecte",
				"La saisie est obligatoire",
				"Dans le cas d'une validation la saisie est obligatoire. Pour annuler l'opération, cliquez sur le bouton Annuler.");
		}
		else {
			toReturn[0] = textArea.getText();
			dialog.dispose();
		}
	 }
	});
	cancelButton.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
		 dialog.dispose();
	 }
	});
	registerButtonsParameters(buttons,dialog,0,1);

	textArea.requestFocus();
	dialog.setVisible(true);
	return toReturn[0];
}

// Saisie multi-lignes formatée HTML.
public static String showMultiLineInputHTMLTextDialog(
		String title,
		String subtitle,
		String label,
		String initialText,
		boolean mandatoryInput)
{
	// Works like showMultiLineInputTextDialog, but edits HTML through HTMLTextModeler, with the
	// controller's palette above the editor. OK returns getInnerBodyHTML(); Annuler, Escape and
	// closing return null.
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	
	HTMLTextModeler modeler = new HTMLTextModeler();
	modeler.setBorder(
		new LineBorder(
			UbloGUIDesign.EVOLEONDIALOGHELPER_TEXTAREA_BORDER_COLOR,
			1));
	// The controller is built on the modeler and then set back on it, so each refers to the other.
	final HTMLTextModelController controller = new HTMLTextModelController(
		modeler
		);
	modeler.setModelController(controller);	
	modeler.initializeText(initialText);
	controller.askForModelerFocus();
	
	panel.add(controller.getPalette(),BorderLayout.NORTH);
	
	JScrollPane pane = new JScrollPane(controller.getModeler());
	pane.setBorder(null);

	panel.add(pane,BorderLayout.CENTER);
	panel.doLayout();
	final Dimension preferredSize = new Dimension(500,250);
	panel.setMaximumSize(preferredSize);
	panel.setMinimumSize(preferredSize);
	panel.setPreferredSize(preferredSize);

	final String[] toReturn = new String[1];
	toReturn[0] = null;
	
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Annuler");
	JButton buttons[] = new JButton[]{okButton,cancelButton};

	final EvoleonDialog dialog = buildAndPositionDialog(
			title,
			subtitle,
			true,
			panel,
			buttons);

	dialog.pack();

	okButton.addActionListener(new AbstractAction() {
	 public void actionPerformed(ActionEvent e) {
		
		// Empêche la validation d'une saisie vide quand la saisie est obligatoire.
		if (controller.getModeler().getInnerBodyHTML().equals("") && mandatoryInput) {
			toReturn[0] = null;
			EvoleonDialogHelper.showErrorDialog(
				"Saisie incorrecte",
				"La saisie est obligatoire",
				"Dans le cas d'une validation la saisie est obligatoire. Pour annuler l'opération, cliquez sur le bouton Annuler.");
		}
		else {
			toReturn[0] = controller.getModeler().getInnerBodyHTML();
			dialog.dispose();
		}
	 }
	});
	cancelButton.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
		 dialog.dispose();
	 }
	});
	registerButtonsParameters(buttons,dialog,0,1);

	// A focus request is queued again through SwingInvoker because the earlier one ran before the
	// modeler was displayed.
	new SwingInvoker(1) {
		public void doAction() {
			controller.askForModelerFocus();
		}
	};
	dialog.setVisible(true);
	return toReturn[0];
}


//###########################		     ##################################
//########################### build dialog ##################################
//###########################             ##################################
public static EvoleonDialog buildAndPositionDialog(
	String title,
	String subtitle,
	boolean modal,
	JComponent component)
 {

	// Every buildAndPositionDialog overload ends here or in the cancellable variant below. The
	// dialog type is always INFORMATION; the dialog is packed and centered but not shown, so the
	// caller must call setVisible.
	EvoleonDialog dialog = new EvoleonDialog(
		getEvoleonMainFrame(),
		modal,
		getFullTitle(title),
		EvoleonDialogType.INFORMATION,
		title,
		subtitle,
		component
		);
	dialog.doLayout();

	dialog.pack();

	positionDialog(dialog);

	return dialog;
 }

public static EvoleonDialog buildAndPositionDialog(
	String title,
	String subtitle,
	boolean modal,
	JComponent component,
	boolean cancellable)
 {

	// Same as the overload above, except that cancellable is also passed to EvoleonDialog.
	EvoleonDialog dialog = new EvoleonDialog(
		getEvoleonMainFrame(),
		modal,
		getFullTitle(title),
		EvoleonDialogType.INFORMATION,
		title,
		subtitle,
		component,
		cancellable
		);
	dialog.doLayout();

	dialog.pack();

	positionDialog(dialog);

	return dialog;
 }

public static EvoleonDialog buildAndPositionDialog(
	String title,
	String subtitle,
	JComponent component) {

	// Short form that sets modal to true.
	return buildAndPositionDialog(
		title,
		subtitle,
		true,
		component);
	}

public static EvoleonDialog buildAndPositionDialog(
	String title,
	String subtitle,
	boolean modal,
	JComponent component,
	JButton[] buttons) {

	// Adds the button row below the component before building the dialog.
	return buildAndPositionDialog(
		title,
		subtitle,
		modal,
		buildButtonPanel(component,buttons));
	}

public static EvoleonDialog buildAndPositionDialog(
	String title,
	String subtitle,
	boolean modal,
	JComponent component,
	JButton[] buttons,
	boolean cancellable) {

	return buildAndPositionDialog(
		title,
		subtitle,
		modal,
		buildButtonPanel(component,buttons),
		cancellable);
	}

public static EvoleonDialog buildAndPositionDialog(
	String title,
	String subtitle,
	JComponent component,
	JButton[] buttons) {

	// Short form that sets modal to true.
	return buildAndPositionDialog(
		title,
		subtitle,
		true,
		component,
		buttons);
	}

public static EvoleonDialog buildAndPositionDialog(
	String title,
	String subtitle,
	JComponent component,
	JButton[] buttons,
	boolean cancellable) {

	// Short form that sets modal to true and keeps the cancellable flag.
	return buildAndPositionDialog(
		title,
		subtitle,
		true,
		component,
		buttons,
		cancellable);
	}

protected static JPanel buildButtonPanel(
	JComponent component,
	JButton[] buttons)
 {

	// Buttons are centered in array order. That order is also the index used by
	// registerButtonsParameters and by the multi-option return values; the component takes the
	// CENTER area with the buttons to the SOUTH.
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	for (int i=0; i<buttons.length;i++) {
		buttonPanel.add(buttons[i]);
		}

	JPanel messagePanel = new JPanel();
	messagePanel.setLayout(new BorderLayout(5,5));
	messagePanel.add(component,BorderLayout.CENTER);
	messagePanel.add(buttonPanel, BorderLayout.SOUTH);
	return messagePanel;
 }

public static void registerButtonsParameters(
	final JButton[] buttons,
	final JDialog dialog,
	final int defaultButton,
	final int escapeButton)
{
	// Left and Right move focus to the nearest enabled neighbour and make it the default button.
	// Escape and window closing click escapeButton, and defaultButton becomes the Enter target. An
	// index outside 0..length-1, such as -1, skips that part.
	if (buttons == null) return;
	final String LEFT_ACTION = "LEFT";
	final String RIGHT_ACTION = "RIGHT";

	AbstractAction leftAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			// Example: with three buttons, focus on index 2 and index 1 disabled, Left moves to
			// index 0. If no enabled button lies to the left, nothing changes.
			for (int i=1; i<buttons.length; i++) {
				if (buttons[i].isFocusOwner()) {
					for (int j=i-1; j>=0; j--) {
						if (buttons[j].isEnabled()) {
							buttons[j].requestFocusInWindow();
							dialog.getRootPane().setDefaultButton(buttons[j]);
							break;
							}
						}
					break;
					}
			}
		}
	};
		
	
	AbstractAction rightAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			// Mirror of leftAction: scans right from the focused button to the first enabled one.
			for (int i=0;i<buttons.length-1;i++) {
				if (buttons[i].isFocusOwner()) {
					for (int j=i+1; j<buttons.length; j++) {
						if (buttons[j].isEnabled()) {
							buttons[j].requestFocusInWindow();
							dialog.getRootPane().setDefaultButton(buttons[j]);
							break;
							}
						}
					break;
					}
				}
			}
		};


	for (int i=0; i<buttons.length; i++) {
		final int buttonOrdinal = i;
		if (i > 0) {
			// The first button gets no Left binding and the last no Right binding, so the arrows
			// do not wrap around.
			buttons[i].getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), LEFT_ACTION);
			buttons[i].getActionMap().put(LEFT_ACTION,leftAction);
			}
		if (i < buttons.length - 1) {
			buttons[i].getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), RIGHT_ACTION);
			buttons[i].getActionMap().put(RIGHT_ACTION,rightAction);
			}
		}

	if (escapeButton >= 0 && escapeButton < buttons.length) {
		AbstractAction cancelAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				buttons[escapeButton].doClick();
				}
			};
		final String CANCEL_ON_KEY_ACTION = "CANCEL_ON_KEY";
		// A WHEN_IN_FOCUSED_WINDOW binding makes Escape work whichever component in the dialog has
		// focus.
		buttons[escapeButton].getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_ON_KEY_ACTION);
		buttons[escapeButton].getActionMap().put(CANCEL_ON_KEY_ACTION,cancelAction);

		// Closing from the title bar clicks the same button as Escape, so its own listener decides
		// the result and disposes the dialog.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				buttons[escapeButton].doClick();
				}
			});
		}

	if (defaultButton >= 0 && defaultButton < buttons.length) {
		// Makes Enter anywhere in the dialog activate this button.
		dialog.getRootPane().setDefaultButton(buttons[defaultButton]);
		buttons[defaultButton].requestFocusInWindow();
		}
}

/**
 * @param title Shoudln't be null
 * @param dialogTitle null or dialog title else set window title
 */
public static DialogHelper.ColorChooser buildAndPositionColorChooserDialog(String title, String dialogTitle, Color defaultColor) {
	// dialogTitle is passed through getFullTitle for the chooser, and is also the dialog's
	// functional title, while title becomes the dialog's subtitle. OK disposes the dialog and
	// notifies the chooser; Cancel restores defaultColor; the default listener sets the color to
	// null.
	String osDialogTitle = getFullTitle(dialogTitle);
	final DialogHelper.ColorChooser chooser = new DialogHelper.ColorChooser(osDialogTitle,defaultColor);
	EvoleonColorChooserPanel panel = new EvoleonColorChooserPanel(chooser);
	final EvoleonDialog dialog = buildAndPositionDialog(dialogTitle,title,true,panel);
	panel.addOkListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			}
		});
	panel.addOkListener(chooser);
	panel.addCancelListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			chooser.setColor(defaultColor);
			dialog.dispose();
			}
		});

	panel.addDefaultListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			chooser.setColor(null);
			dialog.dispose();
			}
		});
	// Index 0 of getButtons becomes the Enter target and index 1 the Escape and close target.
	registerButtonsParameters(panel.getButtons(),dialog,0,1);
	
	// The dialog is attached but not shown; the caller displays it through the returned chooser.
	chooser.setDialog(dialog);
	return chooser;
	}

/**
 * Chooser with a themed opaque background whose existence and replace prompts use this class's
 * error and confirm dialogs, and which draws its own icons for ordinary files and folders.
 */
public static class EvoleonFileChooser extends DialogHelper.FileChooser {
	public EvoleonFileChooser() {
		super();
		setBackground(UbloGUIDesign.EVOLEONEXPLORER_BACKGROUND_COLOR);
		setOpaque(true);
		}
	public void showOpenModeMessageFileMustExist() {
		EvoleonDialogHelper.showErrorDialog("Alerte","Le fichier choisi n'existe pas.","Le fichier que vous avez choisi n'existe pas sur le disque. Vous devez obligatoirement choisir un fichier existant.");
		}
	public int showSaveModeMessageConfirmReplaceFile() {
		// Returns 0 when the user answers "Oui" to replace the file and 1 for "Non", as in
		// showConfirmDialog.
		return EvoleonDialogHelper.showConfirmDialog("Confirmation","Le fichier existe.","Ce fichier existe déjà\u00a0, êtes-vous sûr de vouloir le remplacer ?");
		}
	public Icon getIcon(File file) {
		FileSystemView fileSystemView = getFileSystemView();
		// Floppies, drives and computer nodes keep the inherited icon; other directories get the
		// directory icon, and everything else gets the file icon.
		if (fileSystemView.isFloppyDrive(file) || fileSystemView.isDrive(file) || fileSystemView.isComputerNode(file)) {
			return super.getIcon(file);
			}
		else if (file.isDirectory()) {
			return EvoleonDialogHelper.getDirectoryIcon();
			}
		else {
			return EvoleonDialogHelper.getFileIcon();
			}
		}
	}

public static class ReadOnlyEvoleonFileChooser extends EvoleonFileChooser {

	/**
	 * One listener is shared by the chooser and every nested container, so every component added
	 * at any depth passes through treatAddComponent.
	 */
	protected ContainerListener modifyListener;

	protected void setup(FileSystemView view) {
		modifyListener = new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) {
				treatAddComponent(e.getChild());
				}
			};
		// The listener is added before super.setup builds the UI, so the components created there
		// are seen as they are added.
		addContainerListener(modifyListener);
		super.setup(view);
		}

	protected void treatAddComponent(Component c) {
		if (c instanceof JButton) {
			// The new-folder button is recognized by identity with the look-and-feel's new-folder
			// icon and removed from its parent. Text fields, such as the file name field, are made
			// non-editable.
			if (((JButton)c).getIcon() == UIManager.getIcon("FileChooser.newFolderIcon")) {
				c.getParent().remove(c);
				}
			}
		if (c instanceof JTextField) ((JTextField)c).setEditable(false);
		if (c instanceof Container) {
			((Container)c).addContainerListener(modifyListener);
			for (int i=0; i<((Container)c).getComponentCount(); i++) {
				treatAddComponent(((Container)c).getComponent(i));
				}
			}
		}
	}

public static EvoleonFileChooser buildAndPositionOpenDirectoryDialog(String title, String subtitle, String currentDirectory) {
	return buildAndPositionOpenDirectoryDialog(title,subtitle,currentDirectory,false);
	}
public static EvoleonFileChooser buildAndPositionOpenDirectoryDialog(String title, String subtitle, String currentDirectory,boolean readOnly) {
	EvoleonFileChooser chooser = null;
	// readOnly selects ReadOnlyEvoleonFileChooser. The chooser shows directories only, in open
	// mode, with no filters and no preselected file; it is returned with its dialog attached but
	// not shown.
	if (readOnly) chooser = new ReadOnlyEvoleonFileChooser();
	else chooser = new EvoleonFileChooser();

	chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	chooser.setDialogType(JFileChooser.OPEN_DIALOG);

	EvoleonDialog dialog = buildAndPositionFileDialog(chooser,title,subtitle,currentDirectory,null,null);
	chooser.setDialog(dialog);

	return chooser;
	}

public static EvoleonFileChooser buildAndPositionOpenFileDialog(String title, String subtitle, String currentDirectory,ExtensionDescriptor[] descriptors) {

	// Plain open chooser for files only, with the descriptor filters; there is no read-only
	// variant.
	EvoleonFileChooser chooser = new EvoleonFileChooser();

	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	chooser.setDialogType(JFileChooser.OPEN_DIALOG);

	EvoleonDialog dialog = buildAndPositionFileDialog(chooser,title,subtitle,currentDirectory,null,descriptors);
	chooser.setDialog(dialog);

	return chooser;
	}

public static EvoleonFileChooser buildAndPositionOpenFileOrDirectoryDialog(String title, String subtitle, String currentDirectory,ExtensionDescriptor[] descriptors) {
	return buildAndPositionOpenFileOrDirectoryDialog(title,subtitle,currentDirectory,descriptors,false);
	}
public static EvoleonFileChooser buildAndPositionOpenFileOrDirectoryDialog(String title, String subtitle, String currentDirectory,ExtensionDescriptor[] descriptors,boolean readOnly) {

	EvoleonFileChooser chooser = null;
	// Same as the directory chooser, but files and directories are both selectable and the
	// descriptor filters apply.
	if (readOnly) chooser = new ReadOnlyEvoleonFileChooser();
	else chooser = new EvoleonFileChooser();

	chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	chooser.setDialogType(JFileChooser.OPEN_DIALOG);

	EvoleonDialog dialog = buildAndPositionFileDialog(chooser,title,subtitle,currentDirectory,null,descriptors);
	chooser.setDialog(dialog);

	return chooser;
	}

public static EvoleonFileChooser buildAndPositionSaveFileDialog(
	String title,
	String subtitle,
	String currentDirectory,
	String selectedFile,
	ExtensionDescriptor[] descriptors)
 {

	// Save mode with an optional preselected file name and the descriptor filters; the returned
	// chooser carries its dialog but is not shown.
	EvoleonFileChooser chooser = new EvoleonFileChooser();
	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	chooser.setDialogType(JFileChooser.SAVE_DIALOG);

	EvoleonDialog dialog = buildAndPositionFileDialog(
		chooser,
		title,
		subtitle,
		currentDirectory,
		selectedFile,
		descriptors);
	chooser.setDialog(dialog);

	return chooser;
	}

}
