package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.MoreButton;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.SimpleInfoEntry;
import com.garnerix.evoleon.common.utilities.collection.named.NamedValueListDialogFactory;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.HTMLStringNamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.ToolTipTimingHandler;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.text.TextHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Entry whose value is a NamedValueList, edited only through a dialog opened by the "..." button.
 * The value is shown as an HTML listing, as read-only sub-entries, or as a summary line.
 */
public class NamedValueListInfoEntry extends SimpleInfoEntry {

	/**
	 * Style sheet applied to values of HTML-string type when displayed as
	 * sub-entries.
	 */
	public static String HTML_STYLE = "<style type=\"text/css\">p, "
			+ "li, ul, ol, div, h1, h2, h3, h4 {font-size: 11pt;margin-top:0px;margin-bottom:0px;}</style>";
	
	/**
	 * Describe the different possible modes of displaying for NamedValueInfoEntry.
	 */
	protected static class Mode {
	}

	/**
	 * Do not display values at all. Only values edition button.
	 */
	public final static Mode NO_DISPLAY_MODE = new Mode();

	/**
	 * Display values under forme of sub-entry of entry. This can be readonly and
	 * does not permit to edit value of each field without a dialog.
	 */
	public final static Mode SHOW_AS_SUB_ENTRIES_MODE = new Mode();

	/**
	 * Component displaying the wrapped value.
	 */
	protected JEditorPane editorPane;

	/**
	 * Value wrapped by the component at last validation time. 
	 */
	protected NamedValueList value;
	
	/**
	 * The cache for NamedValueInfoEntries for displaying in ShowAsSubEntries mode.
	 */
	protected Hashtable<NamedValue, InfoEntry> namedValueSubEntryCache;
	
	/**
	 * Value returned by the edition dialog, null if the edition was cancelled.
	 */
	protected NamedValueList editedValue;

	/**
	 * The number of rows that can be displayed in non show-as-sub-entries mode.
	 */
	protected int lineCount;

	/**
	 * Indicates how value should be displayed. If set to false, the value is
	 * displayed as HTML text. If set to true, value is presented in sub
	 * information entries. 
	 */
	protected boolean showAsSubEntries;
	
	/**
	 * Indicates whether the field must show value or not (just the edition 
	 * button).
	 */
	protected boolean noDisplay;
	
	/**
	 * NamedValueTypeprovider used during edition.
	 */
	protected NamedValueTypeProvider dataTypeProvider;
	
	/**
	 * Parent controller
	 */
	private EvoleonProjectController projectController;
	
	/**
	 * Constructor using a display mode.
	 */
	public NamedValueListInfoEntry(EvoleonProjectController projectController, String name, String descriptionText, 
			NamedValueList value, Mode mode, NamedValueTypeProvider dataTypeProvider) {
		// A null mode behaves like SHOW_AS_SUB_ENTRIES_MODE. Any other mode gives the HTML
		// listing, where lineCount -1 falls back to 4 rows.
		this(
				projectController,
				name,
				descriptionText, 
				value, 
				-1,
				(mode == SHOW_AS_SUB_ENTRIES_MODE)||(mode == null),
				(mode == NO_DISPLAY_MODE),
				dataTypeProvider
		);
	}
	
	/**
	 * Constructor using a display mode, without type provider.
	 */
	public NamedValueListInfoEntry(EvoleonProjectController projectController, String name, String descriptionText, 
			NamedValueList value, Mode mode) {
		// Same mode mapping as above, with no type provider.
		this(
				projectController,
				name,
				descriptionText, 
				value, 
				-1,
				(mode == SHOW_AS_SUB_ENTRIES_MODE)||(mode == null),
				(mode == NO_DISPLAY_MODE),
				null
		);
	}

	/**
	 * Create a new NamedValueListInfoEntry with a specified name, an
	 * optional description, an optional value.
	 * 
	 * @param name
	 *            The name of the entry.
	 * 
	 * @param descriptionText
	 *            Descriptive text, can be null.
	 * 
	 * @param value
	 *            The value of the entry. Can be null.
	 * 
	 * @param lineCount
	 *            The number of lines to be visible before scrolling, used to compute the user interface
	 *            preferred height.
	 * 
	 * @param dataTypeProvider
	 *            The type provider used during edition.
	 */
	public NamedValueListInfoEntry(EvoleonProjectController projectController, String name, String descriptionText, 
			NamedValueList value, int lineCount, NamedValueTypeProvider dataTypeProvider) {
		// Always the HTML listing mode.
		this	(
						projectController,
						name,
						descriptionText, 
						value, 
						lineCount,
						false,
						false,
						dataTypeProvider
				);
	}

	/**
	 * Create a new NamedValueListInfoEntry with a specified name, an
	 * optional description, a NamedValueList as value and a status for representing value as
	 * sub-entries of not.
	 * 
	 * @param name
	 *            The name of the entry.
	 * 
	 * @param descriptionText
	 *            Descriptive text, can be null.
	 * 
	 * @param value
	 *            The value of the entry. Can be null, an empty list is then used.
	 * 
	 * @param lineCount
	 *            The number of lines to be visible before scrolling, used to compute the user interface
	 *            preferred height. lineCount is used only when show-as-sub-entries is set to 
	 *            false.
	 * 
	 * @param showAsSubEntries
	 *            Indicates how value should be displayed. If set to false, the
	 *            value is displayed as HTML text. If set to true, value is
	 *            presented in sub information entries.
	 * 
	 * @param doNotShowAnything
	 *            Indicates whether displaying area must be absolutely empty. Must
	 *            be false if showAsSubEntries is set to true.
	 */
	protected NamedValueListInfoEntry(EvoleonProjectController projectController, String name, String descriptionText, 
			NamedValueList value, int lineCount, boolean showAsSubEntries, 
			boolean doNotShowAnything, NamedValueTypeProvider dataTypeProvider) {
		super(name, descriptionText);
		this.projectController = projectController;
		// A null value becomes an empty list. Otherwise a clone is kept rather than the caller's
		// list.
		if (value == null) {
			this.value = new NamedValueList();
		}
		else {
			this.value = (NamedValueList)value.clone();
		}
		this.namedValueSubEntryCache = new Hashtable<NamedValue, InfoEntry>();
		this.editedValue = null;
		this.lineCount = lineCount;
		this.showAsSubEntries = showAsSubEntries;
		this.noDisplay = doNotShowAnything;
		this.dataTypeProvider = dataTypeProvider;
	}


	/**
	 * Return the number of sub information entries of this information entry. 
	 * If mode is set to {@link #SHOW_AS_SUB_ENTRIES_MODE}, return the count of
	 * non-virtual NamedValues.
	 * 
	 * @see InfoEntry#getSubEntryCount InfoEntry.getSubEntryCount
	 */
	public int getSubEntryCount() {
		// Virtual named values are not counted as sub-entries.
		if(showAsSubEntries) {
			int count = 0;
			for (int i=0; i<this.value.getNamedValueCount(); i++) {
				if (!this.value.getNamedValueByIndex(i).getIsVirtual()) {
					count++;
				}
			}
			return count;
		}
		else {
			return super.getSubEntryCount();
		}
	}

	
	/**
	 * Return the information entry presenting the value of the NamedValue located
	 * at a given index as a sub entry, when values are shown as sub-entries.
	 * 
	 * @param index
	 *            An index
	 * @return The information entry presenting the Value of the NamedValue located
	 *         at the given index.
	 */
	public InfoEntry getSubEntryByIndex(int index) {
		if (showAsSubEntries) {
			// The index counts only non-virtual named values, as in getSubEntryCount.
			NamedValue namedValue = null;
			for (int i=0; index>=0; i++) {
				namedValue = this.value.getNamedValueByIndex(i);
				if (!namedValue.getIsVirtual()) {
					index--;
				}
			}
			// Sub-entries are built once per NamedValue and reused until the next validation
			// clears the cache.
			InfoEntry entry = this.namedValueSubEntryCache.get(namedValue);
			if (entry == null) {
				String displayValue;
				
				if (namedValue.getType() != null) {
					// HTML-string values are wrapped in html tags with HTML_STYLE so the sub-entry
					// renders them. Values without a type are shown raw.
					if (namedValue.getType() == HTMLStringNamedValueType.getInstance()) {
						displayValue = "<html>" + HTML_STYLE + namedValue.getType().
						getDisplayValueOf(namedValue.getValue()) + "</html>";
					}
					else {
						displayValue = namedValue.getType().
						getDisplayValueOf(namedValue.getValue());
					}
				}
				else {
					displayValue = namedValue.getValue();
				}
				
				// The sub-entry is read-only; its description sends the user to this entry's
				// dialog.
				entry = new DefaultInfoEntry(
								namedValue.getName(), 
								"Vous ne pouvez pas éditer directement cette propriété. " +
								"Veuillez l'éditer à l'aide de l'entrée principale de la propriété \"" + this.descriptionText + "\".", 
								displayValue
						);
				this.namedValueSubEntryCache.put(namedValue, entry);
			}
			return entry;
		}
		else {
			return super.getSubEntryByIndex(index);
		}
	}

	/**
	 * Add an sub information entrie as a sub entrie of this information entrie.
	 * This method throw an <code>{@link UnsupportedOperationException}</code> when 
	 * values are shown as sub-entries. In this mode, sub entries are used to
	 * wrap the value sub-parts. Thus entries cannot be modified.
	 * 
	 * @param entrie
	 *            An information entrie.
	 * 
	 * @throws UnsupportedOperationException when values are shown as sub-entries.
	 */
	public void addSubEntry(InfoEntry entrie) {
		if (!showAsSubEntries) {
			super.addSubEntry(entrie);
		}
		else {
			// In this mode sub-entries mirror the list content, so extra ones cannot be added.
			throw new UnsupportedOperationException("Not supported in " +
					"show-as-sub-entry mode");
		}
	}

	/**
	 * Return a copy of the wrapped <code>{@link NamedValueList}</code>. 
	 * 
	 * @return The wrapped value.
	 */
	public NamedValueList getValue() {
		// Returns a clone so callers cannot alter the stored list through it.
		return (NamedValueList)value.clone();
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#getEditionInformation
	 */
	public String getEditionInformation() {
		return "Pour éditer, cliquer sur le bouton \"...\" qui ouvrira une boîte de dialogue. ";
	}

	/**
	 * Property. The value to display but not necessarily just the value.
	 * If values are shown as sub-entries or not displayed, returns a summary
	 * made of the number of properties or rows. Else returns the HTML listing
	 * of the non-virtual values.
	 */
	private String getValueToDisplay() {
		StringBuffer buffer;
		// HTML mode: one line per non-virtual value, with line breaks turned into <br>. Name "a"
		// with value "x\ny" gives "<b>a :</b> x<br>y<br>".
		if ((!showAsSubEntries)&&(!noDisplay)) {
			buffer = new StringBuffer("<div style=\"font-family : tahoma, arial, helvetica, sans-serif; font-size : 11pt;\">");
			
			for (int i=0; i<value.getNamedValueCount(); i++) {
				NamedValue namedValue = value.getNamedValueByIndex(i);
				if (!namedValue.getIsVirtual()) {
					StringBuffer stringBuffer =  new StringBuffer(namedValue.getValue());
					TextHelper.replaceAll(stringBuffer, "\n", "<br>");
					buffer.append("<b>").
					append(namedValue.getName()).
					append(" :</b> ").
					append(stringBuffer.toString()).
					append("<br>");
				}
			}
			buffer.append("</div>");
		}
		else {
			buffer = new StringBuffer("<div style=\"font-family : tahoma, arial, helvetica, sans-serif; font-size : 11pt;\">");
			
			// Summary for the other modes: non-virtual property count, or row count for a multiple
			// list. The "s" is added only above 1, so 0 and 1 stay singular, e.g. "3 propriétés".
			if (!value.getIsMultiple()) {
				int size = value.getNonVirtualNamedValueCount();
				buffer.append(size).append(" propriété");
				if (size > 1) {
					buffer.append("s");
				}
			}
			else {
				int rowCount = value.getNamedValueRowCount();
				buffer.append(rowCount).append(" ligne");
				if (rowCount > 1) {
					buffer.append("s");
				}
			}
			
			buffer.append(" <i> - Cliquer pour éditer >>>");
			buffer.append("</i></div>");
		}

		return buffer.toString();
	}
	
	/**
	 * Implementation, see description in super class. Opens the edition dialog.
	 * 
	 * @see SimpleInfoEntry#activateEditionImplementation
	 */
	protected void activateEditionImplementation() {
		// The dialog works on the stored list. Its result is kept apart in editedValue until
		// validation.
		WaitCursorManager waitCursorManager = new WaitCursorManager();
		waitCursorManager.notifyOfTaskStart();
		
		NamedValueListDialogFactory dialogFactory = new NamedValueListDialogFactory(
					projectController, 
					this.getUserInterface(), 
					this.value, 
					"Edition du champ \"" + this.getDescriptionText() + "\"",
					this.dataTypeProvider
				);
		
		// Any answer other than YES counts as a cancel, and the null result makes validation a
		// no-op.
		if (dialogFactory.showDialog() == JOptionPane.YES_OPTION) {
			this.editedValue = dialogFactory.getNamedValueList();
		}
		else {
			this.editedValue = null;
		}
		
		waitCursorManager.notifyOfTaskEnd();

		this.requestEditionDeactivation();
	}

	/**
	 * Implementation, see description in super class. Nothing to do.
	 * 
	 * @see SimpleInfoEntry#deactivateEditionImplementation
	 */
	protected void deactivateEditionImplementation() {
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#treatValidateImplementation
	 */
	protected void treatValidateImplementation() {
		// The value is assigned before the text refresh, because getValueToDisplay reads it. The
		// cache is cleared so sub-entries are rebuilt from the new list.
		if (checkNewValueValidity(this.editedValue)) {
			this.value = this.editedValue;
			this.namedValueSubEntryCache.clear();
			this.editorPane.setText(this.getValueToDisplay());
			this.fireMutationOccuredSafely();
		}
	}


	/**
	 * Determines whether proposed value is valid.
	 */
	protected boolean checkNewValueValidity(NamedValueList proposedValue) {
		// Relies on NamedValueList.equals: a dialog result equal to the current list fires no
		// mutation.
		return (proposedValue != null) && (!proposedValue.equals(this.value));
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#getPreferredHeight
	 */
	public int getPreferredHeight() {

		this.ensureOfUserInterfaceCreation();

		// With lineCount -1 and a font height of 14, the height is 14 * 5 + 2 = 72. The summary
		// modes take one row: 14 + 2 = 16.
		if ((!showAsSubEntries)&&(!noDisplay)) {
			// a multiple-line component must have an height of at least 4 rows
			int usedRowCount = Math.max(4, this.lineCount);

			// one more row of space plus the border size
			return DisplayHelper.getMaximumFontHeight(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT) * (usedRowCount+1) + 2;
		}
		else {
			return DisplayHelper.getMaximumFontHeight(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT) + 2;
		}
	}

	/**
	 * Treat cancel edition.
	 */
	protected void treatCancel() {
		this.editorPane.setText(this.getValueToDisplay());
		this.requestEditionDeactivation();
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#createUserInterface
	 */
	protected JComponent createUserInterface() {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		this.editorPane = new JEditorPane("text/html", "");
		this.editorPane.addMouseListener(new ToolTipTimingHandler(0, 30000, -1));
		this.editorPane.setToolTipText("Cliquer sur le bouton \"...\" pour éditer");
		this.editorPane.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
		this.editorPane.setBorder(null);
		this.editorPane.setEditable(false);
		this.editorPane.setOpaque(false);
		this.editorPane.setText(this.getValueToDisplay());

		final JButton button = new MoreButton();

		panel.setLayout(new GridBagLayout());

		// In HTML mode both scroll bars stay visible so the button can sit in the lower trailing
		// corner.
		if ((!showAsSubEntries)&&(!noDisplay)) {
			JScrollPane scrollPane = new JScrollPane();

			scrollPane.setBorder(null);
			scrollPane.setOpaque(false);
			scrollPane.getViewport().setOpaque(false);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			scrollPane.setViewportView(this.editorPane);

			scrollPane.setCorner(JScrollPane.LOWER_TRAILING_CORNER, button);
			panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		else {
			// Disabled, with the disabled text colour set to the normal foreground, so the summary
			// does not look greyed out.
			this.editorPane.setEnabled(false);
			this.editorPane.setDisabledTextColor(this.editorPane.getForeground());

			panel.add(this.editorPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			panel.add(button, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
					GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		}

		// The button is the only way to start edition of this entry.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NamedValueListInfoEntry.this.requestEditionActivation();
			}
		});

		return panel;
	}
}
