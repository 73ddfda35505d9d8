package com.garnerix.evoleon.common.infoarea;

import com.garnerix.evoleon.common.ToolTipSpot;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.ToolTipTimingHandler;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Is proposed as a description text on the left and an information dedicated user interface on the right.
 */
public class InfoArea extends JPanel implements LayoutManager, Scrollable {
	/** Thickness of the line separating the different lines forming the list */
	public static final int LINE_SEPARATOR_THICKNESS = 1;

	/** How much pixels are the list components inset from the limits band of the component */
	public static final int CONTENT_INSET = 2;
	/** How many pixels around the column separator still start a drag */
	public static final int DRAG_TOLERANCE = 2;
	/** How many indentation pixels each level should shift the sub entries */
	public static final int SUB_ENTRY_OFFSET = 16;

	/** Title of the displayed properties, in bold font */
	protected String title;
	/** Font used to draw the title of the properties */
	protected Font titleFont;
	/** Font metrics related to the title font */
	protected FontMetrics titleFontMetrics;
	/** Y coordinate of the title text */
	protected int titleY;
	/** Total height of the title content, font ascent + internal padding + descent like Borders */
	protected int titleHeight;
	/** Root entry of the list displayed by the InfoArea */
	protected InfoAreaRoot listRoot;
	/** Font used to draw the description of the entries */
	protected Font descriptionTextFont;
	/** Font metrics related to the description text font */
	protected FontMetrics descriptionTextFontMetrics;
	/** Y coordinate at which to draw the description text */
	protected int descriptionTextY;
	/** How much vertical space does the description text font height uses */
	protected int descriptionTextHeight;
	/** Which entry is currently edited inside the InfoArea */
	protected InfoEntry currentlyEdited;
	/** List of entries this component is listening to for mutation */
	protected ArrayList<InfoEntry> mutatingEntryList;
	/** Listener listening to entry's mutation operation */
	protected MutationListener entryMutationListener;

	/** Whether we re-calculate the width of the left column */
	protected boolean useComputedWidth;
	/** Width of the left column, i.e. the one displaying the list entry description. The right part holds the related user interface */
	protected int leftColumnWidth;
	/** Minimal width of the left column during drag operations */
	protected int minimumLeftColumnWidth;
	/** Minimal width of the right column during drag operations */
	protected int minimumRightColumnWidth;
	/** Cursor used in the component when not over the column separator */
	private Cursor defaultCursor;
	/** Are we performing a drag for column length modification ? */
	private boolean dragging;
	/** X coordinate of the mouse position at begining on the drag */
	private int dragInitialX;
	/** Index of the row currently under mouse */
	private int currentlyFlownOverRow;
	/** The parameterized text used in the TooltipSpots */
	private ParameteredText toolTipString;

	private EntryMotionListener entryMotionListener;

	/**
	 * Listener forwarding mouse movements over the entry components to the row detection
	 */
	protected class EntryMotionListener implements MouseListener, MouseMotionListener, ContainerListener {

		public EntryMotionListener() {}

		public void mouseClicked(MouseEvent e) {}

		public void mouseDragged(MouseEvent e) {}

		public void mouseEntered(MouseEvent evt) {
			transmitCoordinates(evt.getComponent(), evt.getX(), evt.getY());
		}

		public void mouseExited(MouseEvent evt) {
			transmitCoordinates(evt.getComponent(), evt.getX(), evt.getY());
		}

		public void mouseMoved(MouseEvent evt) {
			transmitCoordinates(evt.getComponent(), evt.getX(), evt.getY());
		}

		public void mousePressed(MouseEvent e) {}

		public void mouseReleased(MouseEvent e) {}

		/**
		 * Converts a point relative to an entry component into InfoArea coordinates through both
		 * screen positions, so hovering over an entry's user interface still selects its row.
		 */
		private void transmitCoordinates(Component aComp, int aRelX, int aRelY) {
			Point aPosOnScreen = aComp.getLocationOnScreen();
			Point aPosOfFrame = InfoArea.this.getLocationOnScreen();
			updateRowDetection(
					aRelX + aPosOnScreen.x - aPosOfFrame.x,
					aRelY + aPosOnScreen.y - aPosOfFrame.y);
		}

		public void componentAdded(ContainerEvent evt) {
			registerIntoComponent(evt.getChild());
		}

		public void componentRemoved(ContainerEvent evt) {
			unregisterFromComponent(evt.getChild());
		}

		/**
		 * Containers are listened to as well, so children added later get hooked too.
		 */
		public void registerIntoComponent(Component aComponent) {
			if (aComponent instanceof Container) {
				Container aCont = (Container)aComponent;
				aCont.addContainerListener(this);
				for (int i=0; i<aCont.getComponentCount(); i++) {
					registerIntoComponent(aCont.getComponent(i));
				}
			}
			aComponent.addMouseListener(this);
			aComponent.addMouseMotionListener(this);
		}

		public void unregisterFromComponent(Component aComponent) {
			if (aComponent instanceof Container) {
				Container aCont = (Container)aComponent;
				aCont.removeContainerListener(this);
				for (int i=0; i<aCont.getComponentCount(); i++) {
					unregisterFromComponent(aCont.getComponent(i));
				}
			}
			aComponent.removeMouseListener(this);
			aComponent.removeMouseMotionListener(this);
		}
	}

	/**
	 * Creates a new infoArea
	 */
	public InfoArea() {
		// set up rendering
		setDoubleBuffered(true);

		loadToolTipString();
		// Title
		title = null;
		titleFont = UbloGUIDesign.INFO_AREA_TITLE_FONT;
		titleFontMetrics = getFontMetrics(titleFont);
		// The baseline sits at ascent plus inset, and the height adds the inset on both sides.
		// Example: ascent 12, descent 4 and inset 2 give Y 14 and height 20.
		titleY = titleFontMetrics.getMaxAscent() + CONTENT_INSET;
		titleHeight = titleFontMetrics.getMaxAscent() + titleFontMetrics.getMaxDescent() + 2 * CONTENT_INSET;

		// Entry list
		listRoot = new InfoAreaRoot(null);

		// Description text
		descriptionTextFont = UbloGUIDesign.INFO_AREA_DESCRIPTION_FONT;
		descriptionTextFontMetrics = getFontMetrics(descriptionTextFont);
		descriptionTextY = descriptionTextFontMetrics.getMaxAscent() + CONTENT_INSET;
		descriptionTextHeight = descriptionTextFontMetrics.getMaxAscent() + descriptionTextFontMetrics.getMaxDescent() + 2 * CONTENT_INSET;

		// Text fields
		currentlyEdited = null;

		// Panning
		useComputedWidth = true;
		// Stays 0 until setRoot computes it.
		leftColumnWidth = 0;
		minimumLeftColumnWidth = 50;
		minimumRightColumnWidth = 100;

		// Layout
		setLayout(this);
		defaultCursor = getCursor();

		// Dragging
		dragging = false;
		dragInitialX = 0;

		// Cross hover detection
		currentlyFlownOverRow = -1;

		mutatingEntryList = new ArrayList<InfoEntry>();
		entryMutationListener = new MutationListener(){
			public void hasMutated(Mutable aMutated, MutationDescriptor aDescriptor) {
				// Any mutation of a listed entry rebuilds the whole area from the current root.
				InfoArea.this.setRoot(InfoArea.this.listRoot);
			}
		};

		registerListeners();
	}

	private void registerListeners() {
		entryMotionListener = new EntryMotionListener();
		// Registering on the area itself makes componentAdded hook every entry interface added
		// later, and makes removeAll unhook them.
		entryMotionListener.registerIntoComponent(this);

		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent evt) {
				updateRowDetection(evt.getX(), evt.getY());
				updateCursor(evt.getX());
			}

			public void mouseDragged(MouseEvent evt) {
				if (dragging) {
					// The width never drops below minimumLeftColumnWidth, and the anchor moves
					// only by the change actually applied. Example: width 60, anchor 60, mouse at
					// 40 gives width 50 and anchor 50, so moving back right widens from x 50
					// rather than 60.
					int aNewWidth = Math.max(leftColumnWidth + evt.getX() - dragInitialX, minimumLeftColumnWidth);
					dragInitialX += aNewWidth - leftColumnWidth;
					leftColumnWidth = aNewWidth;
					useComputedWidth = false;
					// The parent is validated too, because the preferred width depends on
					// leftColumnWidth and the viewport must re-read it.
					getParent().invalidate();
					getParent().validate();
					revalidate();
					repaint();
				}
			}
		});

		addMouseListener(new MouseAdapter(){
			int toolTipDefaultInitialDelay = 0;
			int toolTipDefaultDismissDelay = 0;
			public void mousePressed(MouseEvent evt) {
				requestFocus();
				int aX = evt.getX();
				// Same test as isOnDragPosition: a width of 80 accepts x from 78 to 82.
				if ((aX >= leftColumnWidth - DRAG_TOLERANCE)&&(aX <= leftColumnWidth + DRAG_TOLERANCE)) {
					dragInitialX = aX;
					dragging = true;
					repaint();
				}
			}

			public void mouseReleased(MouseEvent evt) {
				if (dragging) {
					dragging = false;
					updateCursor(evt.getX());
					// Because dragInitialX followed the last applied width, only movement since
					// the last drag event is added here.
					leftColumnWidth = Math.max(leftColumnWidth + evt.getX() - dragInitialX, minimumLeftColumnWidth);
					useComputedWidth = false;
					getParent().invalidate();
					getParent().validate();
					revalidate();
					repaint();
				}
			}

			public void mouseClicked(MouseEvent evt) {
				int aX = evt.getX();
				// A double click on the separator returns to automatic sizing.
				if ((evt.getClickCount() == 2)&&(isOnDragPosition(aX))) {
					useComputedWidth = true;
					leftColumnWidth = computeLeftColumnWidth();
					getParent().invalidate();
					getParent().validate();
					revalidate();
					repaint();
				}
			}

			public void mouseExited(MouseEvent evt) {
				if (!dragging) {
					setCursor(defaultCursor);
				}
				// The point (-1, -1) is above every row, so no row matches and the tooltip is
				// cleared.
				updateRowDetection(-1, -1);
			}
		});
		addMouseListener(new ToolTipTimingHandler(0, 30000, -1));
	}

	private void loadToolTipString() {
		toolTipString = new ParameteredText(
				"<html><body>"+
				"<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">" +
				"<tr valign=\"top\"><td><b>Nom : </b></td><td width=\"200\">%name%</td></tr>" +
				"<tr valign=\"top\"><td><b>Contenu : </b></td><td width=\"200\">%content%</td></tr>" +
				"<tr valign=\"top\"><td><i><b><font color=\"%color%\">Edition : </font></b></i></td><td width=\"200\"><i><font color=\"%color%\">%edition%</font></i></td></tr>" +
				"</table>" +
				"</body></html>"
				);
		// The color is set once; name, content and edition are set on each hover.
		toolTipString.setParameterValue("color", DisplayHelper.getHTMLColorString(UbloGUIDesign.TOOLTIPSPOT_EDITION_FOREGROUND_COLOR));
	}

	/**
	 * Detects which row is under the given point and updates the tool tip accordingly.
	 * @param x horizontal pixel coordinate of the flying over point relative to component
	 * @param y vertical pixel coordinate of the flying over point relative to component
	 */
	private void updateRowDetection(int x, int y) {
		// Reset first; it stays -1 when the pointer is over no row, which clears the tooltip.
		currentlyFlownOverRow = -1;
		if (listRoot != null) {
			EntryBrowsingContext aContext = new EntryBrowsingContext();
			aContext.currentY = titleHeight;
			detectSubEntryRow(aContext, listRoot, x, y);
		}
		if (currentlyFlownOverRow == -1) {
			setToolTipText(null);
		}
		// Repaint to move the tooltip spot to the new row.
		repaint();
	}

	private void detectSubEntryRow(EntryBrowsingContext context, InfoEntry entry, int x, int y) {
		int aTooltipSpotX = leftColumnWidth - descriptionTextHeight - CONTENT_INSET;
		for (int i=0; i<entry.getSubEntryCount(); i++) {
			InfoEntry aSubEntry = entry.getSubEntryByIndex(i);
			// One pixel for the separator above each row. This walk must keep the same row
			// geometry and preorder row numbering as paintSubEntries and layoutSubEntries, or the
			// hovered row will not match the painted one.
			context.currentY++; // Separator
			int aRowHeight = getLineHeight(aSubEntry);
			if ((y >= context.currentY)&&(y < context.currentY + aRowHeight)&&(currentlyFlownOverRow != context.currentRowIndex)) {
				// We didn't update state yet
				currentlyFlownOverRow = context.currentRowIndex;
				// The tooltip appears only over the tooltip spot, which is the last
				// descriptionTextHeight pixels of the left column on the first text line of the
				// row. Example: column 120, text height 18 and inset 2 give x from 100 to 119.
				if ((x < leftColumnWidth)&&(x >= aTooltipSpotX)&&(y < context.currentY + descriptionTextHeight)) {
					String anEdition = aSubEntry.getEditionInformation();
					String aContent = aSubEntry.getContentInformation();
					toolTipString.setParameterValue("name", aSubEntry.getDescriptionText());
					// The text goes into HTML, hence the escaped angle brackets in the
					// placeholder.
					toolTipString.setParameterValue("edition", anEdition == null ? "&lt;aucune information&gt;" : anEdition);
					toolTipString.setParameterValue("content", aContent == null ? "&lt;aucune information&gt;" : aContent);
					setToolTipText(toolTipString.buildParameteredString());
				} else {
					setToolTipText(null);
				}
			}
			context.currentY += aRowHeight;
			context.currentRowIndex++;
			detectSubEntryRow(context, aSubEntry, x, y);
		}
	}

	private void updateCursor(int x) {
		if (isOnDragPosition(x)) {
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		} else {
			setCursor(defaultCursor);
		}
	}

	private boolean isOnDragPosition(int x) {
		return ((x >= leftColumnWidth - DRAG_TOLERANCE)&&(x <= leftColumnWidth + DRAG_TOLERANCE));
	}

	/**
	 * Sets a new root entry to the Info Area. All sub entries will be sub InfoArea components.
	 * @param infoAreaRoot the new entry to analyze
	 */
	public void setRoot(InfoAreaRoot infoAreaRoot) {
		title = null;
		// The edition is stopped, which validates the entry, before its user interface is removed.
		stopCurrentEdition();
		removeAll();
		// Listeners are removed from the previous entries before addEntryInterface registers the
		// new ones, so each entry holds this listener once.
		for (int i=0; i<mutatingEntryList.size(); i++) {
			mutatingEntryList.get(i).removeMutationListener(entryMutationListener);
		}
		mutatingEntryList.clear();
		if (listRoot != null) {
			listRoot.setInfoArea(null);
		}
		// A null root is replaced by an empty one, so listRoot is never null afterwards.
		listRoot = infoAreaRoot != null ? infoAreaRoot : new InfoAreaRoot(null);
		title = listRoot.getDescriptionText();
		listRoot.setInfoArea(this);
		addEntryInterface(listRoot);
		// A width set by dragging is kept across root changes; only automatic sizing recomputes
		// it.
		if (useComputedWidth) {
			leftColumnWidth = computeLeftColumnWidth();
		}
		revalidate();
		repaint();
	}

	private void addEntryInterface(InfoEntry entry) {
		if (! entry.isRoot()) {
			// Entries are added in preorder, so components follow row order. The root has no user
			// interface and is skipped.
			mutatingEntryList.add(entry);
			entry.addMutationListener(entryMutationListener);
			add(entry.getUserInterface());
		}
		for (int i=0; i<entry.getSubEntryCount(); i++) {
			addEntryInterface(entry.getSubEntryByIndex(i));
		}
	}

	private int computeLeftColumnWidth() {
		int aWidth = 0;
		if (listRoot != null) {
			aWidth = computeSubEntriesLeftColumnWidth(0, listRoot);
		}
		// Adds the inset on both sides, so 86 becomes 90.
		aWidth += 2*CONTENT_INSET;
		return aWidth;
	}

	private int computeSubEntriesLeftColumnWidth(int indentation, InfoEntry entry) {
		int aWidth = 0;
		for (int i=0; i<entry.getSubEntryCount(); i++) {
			InfoEntry aSubEntry = entry.getSubEntryByIndex(i);
			// The widest description with its " :" suffix plus indentation, SUB_ENTRY_OFFSET per
			// level. Example: 70 pixels at depth 1 gives 86.
			aWidth = Math.max(aWidth,
					Math.max(descriptionTextFontMetrics.stringWidth(aSubEntry.getDescriptionText() + " :") + indentation,
					         computeSubEntriesLeftColumnWidth(indentation + SUB_ENTRY_OFFSET, aSubEntry))
							 );
		}
		return aWidth;
	}

	private void stopCurrentEdition() {
		stopEdition(currentlyEdited);
	}

	private void stopPreviousEditionIfNeeded(InfoEntry entry) {
		if ((currentlyEdited != null)&&(currentlyEdited != entry)) {
			stopEditionInternal(currentlyEdited);
		}
	}

	void stopEdition(InfoEntry entry) {
		// Only the entry being edited can be stopped; any other entry is ignored.
		if ((entry != null)&&(entry == currentlyEdited)) {
			new SwingInvoker(2) {
				public void doAction() {
					requestFocus();
				}
			};
			stopEditionInternal(entry);
			repaint();
		}
	}

	void stopEditionInternal(InfoEntry entry) {
		if ((entry != null)&&(currentlyEdited == entry)) {
			// Cleared before treatValidate and deactivateEdition, so a stop reached again from
			// inside them finds no edition in progress.
			currentlyEdited = null;
			entry.treatValidate();
			entry.deactivateEdition();
		}
	}

	void startEdition(InfoEntry entry) {
		// Starting a different entry first validates and stops the current one. Passing null stops
		// it and leaves no entry edited.
		stopPreviousEditionIfNeeded(entry);
		currentlyEdited = entry;
		if (currentlyEdited != null) {
			currentlyEdited.activateEdition();
		}
		repaint();
	}

	/**
	 * Has an impact only if there is a root entry containing entries.
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		if ((listRoot != null)&&(listRoot.getSubEntryCount() != 0)) {
			int aPreferredRightWidth = minimumRightColumnWidth;
			int aPreferredHeight = titleHeight;
			aPreferredHeight += getSubEntryHeight(listRoot);
			// Width is capped at 600. Height is the title plus every row and its separator.
			return new Dimension(Math.min(600, aPreferredRightWidth + leftColumnWidth), aPreferredHeight);
		}
		// Fixed size when there are no entries.
		return new Dimension(250, 300);
	}

	private int getSubEntryHeight(InfoEntry anEntry) {
		int aHeight = 0;
		for (int i=0; i<anEntry.getSubEntryCount(); i++) {
			aHeight += getLineHeight(anEntry.getSubEntryByIndex(i));
			aHeight += LINE_SEPARATOR_THICKNESS;
			aHeight += getSubEntryHeight(anEntry.getSubEntryByIndex(i));
		}
		return aHeight;
	}

	/**
	 * The following are helper classes used during browsing the InfoArea
	 */

	protected class EntryBrowsingContext {
		/** Current row Y position */
		public int currentY;
		/** Current row index, describing the row number since first row */
		public int currentRowIndex;

		public EntryBrowsingContext() {
			currentY = 0;
			currentRowIndex = 0;
		}
	}

	/** @see javax.swing.JComponent#paintComponent(java.awt.Graphics) */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g;
		g.setColor(UbloGUIDesign.PROPERTIES_TITLE_BACKGROUND_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(UbloGUIDesign.PROPERTIES_TITLE_COLOR);
		g.setFont(titleFont);

		String aText = title != null ? title : "Aucune information";
		g.drawString(aText, DisplayHelper.getStandardCenteredStringLeftPosition((Graphics2D) g, aText, getWidth() - 2*CONTENT_INSET) + CONTENT_INSET, titleY);

		EntryBrowsingContext aContext = new EntryBrowsingContext();
		aContext.currentY = titleHeight;
		if (listRoot != null) {
			g.setColor(UbloGUIDesign.PROPERTIES_LEFTCOLUMN_BACKGROUND_COLOR);
			g.fillRect(0, aContext.currentY, leftColumnWidth, getHeight() - aContext.currentY);

			g.setColor(UbloGUIDesign.PROPERTIES_RIGHTCOLUMN_BACKGROUND_COLOR);
			g.fillRect(leftColumnWidth, aContext.currentY, getWidth() - leftColumnWidth, getHeight() - aContext.currentY);

			paintSubEntries(g2D, aContext, 0, listRoot);
			// Closing separator below the last row.
			g.setColor(UbloGUIDesign.PROPERTIES_ROWLASTSEPARATORLINE_COLOR);
			g.fillRect(0, aContext.currentY, getWidth(), LINE_SEPARATOR_THICKNESS);
		}
		if (dragging) {
			g.setColor(UbloGUIDesign.PROPERTIES_COLUMNSEPARATORLINE_DRAGGING_COLOR);
			g.drawLine(leftColumnWidth, titleHeight, leftColumnWidth, getHeight());
		}
	}

	protected void paintSubEntries(Graphics2D g, EntryBrowsingContext context, int indentation, InfoEntry entry) {
		int aTooltipSpotX = leftColumnWidth - descriptionTextHeight - CONTENT_INSET;
		int lastDepthY = context.currentY;
		for (int i=0; i<entry.getSubEntryCount(); i++) {
			InfoEntry aSubEntry = entry.getSubEntryByIndex(i);
			g.setFont(descriptionTextFont);
			int aRowHeight = getLineHeight(aSubEntry);
			if (LINE_SEPARATOR_THICKNESS > 0) {
				g.setColor(UbloGUIDesign.PROPERTIES_ROWSEPARATORLINE_COLOR);
				// Separators start at the indentation, so nested rows show indented lines.
				g.fillRect(indentation, context.currentY, getWidth() - indentation, LINE_SEPARATOR_THICKNESS);
			}
			context.currentY += LINE_SEPARATOR_THICKNESS;

			Shape aCutout = g.getClip();
			// Clipped to the left column minus insets, so a long description cannot spill into the
			// entry interface. The previous clip is restored right after.
			g.clipRect(CONTENT_INSET, context.currentY, leftColumnWidth - 2*CONTENT_INSET, aRowHeight);
			g.setColor(UbloGUIDesign.PROPERTIES_LEFTCOLUMN_FOREGROUND_COLOR);
			g.drawString(aSubEntry.getDescriptionText() + " :", indentation + CONTENT_INSET, context.currentY + descriptionTextY);
			if (context.currentRowIndex == currentlyFlownOverRow) {
				ToolTipSpot.drawToolTipSpot(g, aTooltipSpotX, context.currentY, descriptionTextHeight);
			}

			g.setClip(aCutout);

			// Draw sub hierarchy
			if (indentation != 0) {
				g.setColor(UbloGUIDesign.PROPERTIES_OTHER_CONNECTION_LINE_COLOR);
				// lastDepthY is the bottom of the parent row and stays fixed for all siblings.
				// Each vertical connector runs from there to the middle of this row's text, then
				// turns right. With offset 16 at depth 16, the vertical sits at x 8 and the
				// horizontal ends at x 14.
				int aDiff = context.currentY + LINE_SEPARATOR_THICKNESS + descriptionTextY/2 - lastDepthY;
				g.drawLine(indentation - SUB_ENTRY_OFFSET/2, lastDepthY, indentation - SUB_ENTRY_OFFSET/2, lastDepthY + aDiff);
				g.drawLine(indentation - SUB_ENTRY_OFFSET/2, lastDepthY + aDiff, indentation - CONTENT_INSET, lastDepthY + aDiff);
			}
			context.currentY += aRowHeight;
			context.currentRowIndex++;
			paintSubEntries(g, context, indentation + SUB_ENTRY_OFFSET, aSubEntry);
		}
	}

	/**
	 * Returns whatever minimal line height is, if the entry doesn't feature an interface or if its
	 * description text height is greater than its interface height. Otherwise the interface height is returned.
	 * @param aSubEntry the entry displayed on the line
	 * @return the height to use when displaying this line
	 */
	private int getLineHeight(InfoEntry aSubEntry) {
		// A row is never shorter than one description line.
		return Math.max(descriptionTextHeight, aSubEntry.getPreferredHeight());
	}

	/** @see java.awt.LayoutManager#layoutContainer(java.awt.Container) */
	public void layoutContainer(Container c) {
		int aCurrentY = titleHeight;
		if (listRoot != null) {
			layoutSubEntries(aCurrentY, listRoot);
		}
	}

	private int layoutSubEntries(int currentY, InfoEntry entry) {
		int aCurrentY = currentY;
		for (int i=0; i<entry.getSubEntryCount(); i++) {
			InfoEntry aSubEntry = entry.getSubEntryByIndex(i);
			int aRowHeight = getLineHeight(aSubEntry);
			aCurrentY += LINE_SEPARATOR_THICKNESS;
			// Entry interfaces fill the right column inside CONTENT_INSET on both sides.
			aSubEntry.getUserInterface().setBounds(leftColumnWidth + CONTENT_INSET, aCurrentY, getWidth() - leftColumnWidth - 2*CONTENT_INSET, aRowHeight);
			aCurrentY = layoutSubEntries(aCurrentY + aRowHeight, aSubEntry);
		}
		return aCurrentY;
	}

	/** @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component) */
	public void addLayoutComponent(String name, Component comp) {}

	/** @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container) */
	public Dimension minimumLayoutSize(Container c) {
		return new Dimension(20, descriptionTextHeight);
	}

	/** @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container) */
	public Dimension preferredLayoutSize(Container c) {
		return new Dimension(50, descriptionTextHeight);
	}

	/** @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component) */
	public void removeLayoutComponent(Component comp) {}

	/** @see javax.swing.Scrollable#getPreferredScrollableViewportSize() */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	/** @see javax.swing.Scrollable#getScrollableBlockIncrement(java.awt.Rectangle, int, int) */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		int aCurrent;
		if (orientation == SwingConstants.HORIZONTAL) {
			aCurrent = visibleRect.width;
		} else {
			aCurrent = visibleRect.height;
		}
		// One unit less than the visible extent, so a strip of the previous view stays visible.
		// Example: 300 high gives a unit of 30 and a block of 270.
		return aCurrent - getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	/** @see javax.swing.Scrollable#getScrollableTracksViewportHeight() */
	public boolean getScrollableTracksViewportHeight() {
		if (getParent() instanceof JViewport) {
			// Stretch to the viewport when it is larger than the preferred size; otherwise scroll.
			return ((JViewport) getParent()).getHeight() > getPreferredScrollableViewportSize().height;
		}
		return false;
	}

	/** @see javax.swing.Scrollable#getScrollableTracksViewportWidth() */
	public boolean getScrollableTracksViewportWidth() {
		if (getParent() instanceof JViewport) {
			return ((JViewport)getParent()).getWidth() > getPreferredScrollableViewportSize().width;
		}
		return false;
	}

	/** @see javax.swing.Scrollable#getScrollableUnitIncrement(java.awt.Rectangle, int, int) */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		if (orientation == SwingConstants.HORIZONTAL) {
			return visibleRect.width / 10;
		} else {
			return visibleRect.height / 10;
		}
	}
}
