/*
 * A Swing component that lays icons out in a grid of equal cells, left to right and then top to
 * bottom, each cell holding a 48-pixel image square above a caption area two text lines high.
 * setIconTextFont derives the cell size from the caption font, and painting and mouse hit-testing
 * both use that same geometry. Mouse movement updates the hovered icon and the tooltip; a release
 * selects the hovered icon or clears the selection, firing deselect and then select events, and a
 * multi-click also fires activation. The selected icon is painted after all others.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.display.alignment.CenterAligner;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Small icon tray component.<br>
 */
public class IconTray extends JComponent {
	
	/**
	 * Side of the square that holds each image; images are clipped to it.
	 */
	protected static final int ICON_SIZE = 48;
	
	/**
	 * Gap between the image square and its caption; multiplied by ICON_TEXT_ROW_COUNT it is also
	 * the 10-pixel gap between grid rows.
	 */
	protected static final int ICON_TEXT_SPACING = 5;
	
	protected static final int ICON_TEXT_ROW_COUNT = 2;
	
	/**
	 * Caption width; the cell width is this plus two margins, 76 pixels.
	 */
	protected static final int ICON_TEXT_WIDTH = 70;
	
	protected static final int ICON_MARGIN = 3;
	
	protected static final Font ICON_TEXT_DEFAULT_FONT = new Font("Tahoma", Font.PLAIN, 11);
	
	
	private ArrayList listenerList = new ArrayList();
	
	private ArrayList trayIconList = new ArrayList();
	
	/**
	 * Icon under the pointer at the last mouse event, or null; set by treatMouseMoved and read by
	 * treatMouseReleased.
	 */
	private TrayIconProvider detected = null;
	
	
	private TrayIconProvider selected = null;
	
	private Font iconTextFont;
	
	private FontMetrics iconTextFontMetrics;
	
	private int iconWidth;
	
	private int iconHeight;
	
	/**
	 * Height of a two-line caption in the current font, measured in setIconTextFont.
	 */
	private int nonSelectedIconTextHeight;
	
	private Color textColor;
	
	private Color selectedTextColor;
	
	private Color selectedBackgroundColor;
	
	
	/**
	 * The font is set first because it fixes iconWidth and iconHeight; with iconWidth still zero
	 * the integer division in treatMouseMoved would throw.
	 */
	public IconTray() {
		super();
		
		setIconTextFont(ICON_TEXT_DEFAULT_FONT);
		setTextColor(Color.BLACK);
		setSelectedTextColor(Color.WHITE);
		setSelectedBackgroundColor(Color.BLUE.darker());
		
		registerListeners();
	}
	
	
	private void registerListeners() {
		// Dragging is hit-tested like moving, so the hovered icon stays current while a button is
		// held.
		addMouseMotionListener(new MouseMotionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
			 */
			public void mouseDragged(MouseEvent e) {
				treatMouseMoved(e);
			}

			/* (non-Javadoc)
			 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
			 */
			public void mouseMoved(MouseEvent e) {
				treatMouseMoved(e);
			}
		});
		
		addMouseListener(new MouseAdapter() {
			
			/* (non-Javadoc)
			 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
			 */
			public void mouseReleased(MouseEvent e) {
				treatMouseReleased(e);
			}
			
		});
	}


	private void treatMouseMoved(final MouseEvent e) {
		// Example: width 200 and cell width 76 give 2 whole columns; x = 160 gives column 2, which
		// is rejected below as the partial column on the right.
		int columnCount = (int)Math.floor(getWidth()/(double)iconWidth);
		int currentColumn = e.getX()/iconWidth;
		int rowPitch = iconHeight + (ICON_TEXT_SPACING*ICON_TEXT_ROW_COUNT);
		int currentRow = e.getY()/rowPitch;
		
		// Pointer position inside its own cell, tested against the cell-relative rectangles below.
		int x = e.getX() % iconWidth;
		int y = e.getY() % rowPitch;
		
		Point p = new Point(x, y);
		
		// Image square centred in the cell: (76 - 48) / 2 = 14 from the left, 3 from the top.
		Rectangle iconRectangle = new Rectangle((iconWidth - ICON_SIZE)/2, ICON_MARGIN, ICON_SIZE, ICON_SIZE);
		Rectangle iconTextRectangle = new Rectangle(ICON_MARGIN, iconHeight - ICON_MARGIN - nonSelectedIconTextHeight, iconWidth - 2*ICON_MARGIN, nonSelectedIconTextHeight);
		
		if (currentColumn >= columnCount) {
			detected = null;
		} else if ((currentColumn + (currentRow*columnCount)) >= getIconCount()) {
			detected = null;
		} else if ((iconRectangle.contains(p)) || (iconTextRectangle.contains(p))) {
			detected = getIconByIndex(currentColumn + (currentRow*columnCount));
		} else {
			detected = null;
		}
		
		if (detected != null) {
			setToolTipText(detected.getTooltipText());
		} else {
			setToolTipText(null);
		}
	}
	
	private void treatMouseReleased(final MouseEvent e) {
		// Hit-testing is repeated at the release point rather than trusting the last move event.
		treatMouseMoved(e);
		// Releasing over empty space clears the selection.
		setSelectedIcon(detected);
		// On a multi-click, listeners are notified before the icon's own activated method runs.
		if ((e.getClickCount() > 1) && (selected != null)) {
			triggerIconActivated(selected);
			selected.activated();
		}
	}

	
	public void addTrayListener(IconTrayListener listener) {
		listenerList.add(listener);
	}
	
	public void removeTrayListener(IconTrayListener listener) {
		listenerList.remove(listener);
	}


	/**
	 * The trigger methods call the listeners in registration order.
	 */
	protected void triggerIconSelected(TrayIconProvider iconProvider) {
		for (int i=0; i<listenerList.size(); i++) {
			((IconTrayListener)listenerList.get(i)).iconSelected(iconProvider);
			
		}
		
	}


	protected void triggerIconDeselected(TrayIconProvider iconProvider) {
		for (int i=0; i<listenerList.size(); i++) {
			((IconTrayListener)listenerList.get(i)).iconDeselected(iconProvider);
			
		}
	}


	protected void triggerIconActivated(TrayIconProvider iconProvider) {
		for (int i=0; i<listenerList.size(); i++) {
			((IconTrayListener)listenerList.get(i)).iconActivated(iconProvider);
			
		}
	}
	
	
	/**
	 * Adding or removing icons neither repaints nor revalidates; callers refresh the display.
	 */
	public void addIcon(TrayIconProvider iconProvider) {
		trayIconList.add(iconProvider);
	}
	
	public int getIconCount() {
		return trayIconList.size();
	}
	
	public TrayIconProvider getIconByIndex(int index) {
		return (TrayIconProvider)trayIconList.get(index);
	}
	
	public void removeIcon(TrayIconProvider iconProvider) {
		trayIconList.remove(iconProvider);
	}
	
	public void removeAllIcons() {
		trayIconList.clear();
	}


	/**
	 * @return Returns the selected.
	 */
	public TrayIconProvider getSelectedIcon() {
		return selected;
	}


	/**
	 * @param selectedIconProvider The selected to set.
	 */
	public void setSelectedIcon(TrayIconProvider selectedIconProvider) {
		// Setting the current icon again fires nothing, so events and repaint happen only on a
		// real change.
		if (selected != selectedIconProvider) {
			if (selected != null) {
				triggerIconDeselected(selected);
			}
			
			selected = selectedIconProvider;
			
			if (selected != null) {
				triggerIconSelected(selected);
			}
			
			
			repaint();
		}
	}


	public Dimension getPreferredSize() {
		// Width is at least one cell. Example: 7 icons at 3 per row give 3 rows, so the height is
		// 3 * iconHeight plus the spacing between rows.
		int preferredWidth = Math.max(getWidth(), iconWidth);
		// Width is at least one cell, so the divisor is at least 1. An empty tray gives 0 rows and
		// height 0.
		double iconByColumnCount = Math.floor(preferredWidth/(double)iconWidth);
		double rowCount = Math.ceil(getIconCount()/iconByColumnCount);
		
		int rows = (int)rowCount;
		return new Dimension(preferredWidth, rows*iconHeight + Math.max(0, rows - 1)*(ICON_TEXT_SPACING*ICON_TEXT_ROW_COUNT));
	}
	
	
	public void paintComponent(Graphics g) {
		try {
			super.paintComponent(g);
			
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			// at least one column, otherwise the loop below never advances
			int columnNumber = Math.max(1, (int)Math.floor(getWidth()/(double)iconWidth));
			
			int index = 0;
			
			int row = 0;
			
			int selectedRow = -1;
			int selectedColumn = -1;

			// With no icons, the do-while body runs once without drawing anything.
			do {
				int column = 0;
				for (; (column<columnNumber) && (index < getIconCount()); column++, index++) {
					TrayIconProvider icon = getIconByIndex(index);
					
					// The selected icon is skipped here and only its cell is recorded, so that it
					// is drawn last, on top of the others.
					if (icon == selected) {
						selectedRow = row;
						selectedColumn = column;
					} else {
						// Each row's top is row * (iconHeight + 10).
						drawIcon(g, icon, column*iconWidth, row*iconHeight + (row*(ICON_TEXT_SPACING*ICON_TEXT_ROW_COUNT)));
					}
				}

				
				row++;
			} while (index < getIconCount());
			
			if (selected != null) {
				drawIcon(g, selected, selectedColumn*iconWidth, selectedRow*iconHeight + (selectedRow*(ICON_TEXT_SPACING*ICON_TEXT_ROW_COUNT)));
			}
		} catch (Exception e) {
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}


	/**
	 * x and y are the top-left corner of the cell.
	 */
	private void drawIcon(Graphics g, TrayIconProvider icon, int x, int y) {
		CenterAligner iconTextAligner;
		Rectangle iconRectangle;
		Shape oldClip;
		
		g.setFont(iconTextFont);
		
		g.setColor(Color.BLACK);
		
		// The clip keeps oversized images inside the image square; the old clip is restored once
		// the image and its tint are done.
		oldClip = g.getClip();
		iconRectangle = new Rectangle(x + (iconWidth - ICON_SIZE)/2, y + ICON_MARGIN, ICON_SIZE, ICON_SIZE);
		g.clipRect(iconRectangle.x, iconRectangle.y, iconRectangle.width, iconRectangle.height);
		// The image is centred in the square. Example: a 32x32 image lands at x + 22 and y + 8 + 3
		// = y + 11.
		g.drawImage(icon.getIcon().getImage(),
				x + (iconWidth - icon.getIcon().getWidth())/2,
				y + (ICON_SIZE - icon.getIcon().getHeight())/2 + ICON_MARGIN,
				this);
			
		if (icon == selected) {
			// The selected image gets a translucent tint of the selection colour with alpha 120.
			g.setColor(new Color(selectedBackgroundColor.getRed(), selectedBackgroundColor.getGreen(), selectedBackgroundColor.getBlue(), 120));
			g.fillRect(iconRectangle.x, iconRectangle.y, iconRectangle.width, iconRectangle.height);
		}
		
		g.setClip(oldClip);
		
		// The caption starts below the image, at y + 3 + 5 + 48 = y + 56, and is ICON_TEXT_WIDTH
		// wide.
		iconTextAligner = new CenterAligner(icon.getText(), x + ICON_MARGIN, y + ICON_MARGIN + ICON_TEXT_SPACING + ICON_SIZE, ICON_TEXT_WIDTH, 50, 0);			
		
		if (icon == selected) {
			// For the selected icon, the box height is reset to the aligner's preferred height for
			// the whole text, so the filled background covers every line.
			iconTextAligner.setHeight(iconTextAligner.getPreferredHeight(iconTextFontMetrics));
			g.setColor(selectedBackgroundColor);
			g.fillRect(iconTextAligner.getX(), iconTextAligner.getY(), iconTextAligner.getWidth(), iconTextAligner.getHeight());
			g.setColor(selectedTextColor);
		} else {
			g.setColor(textColor);
		}
		
		iconTextAligner.renderString(g);
	}


	/**
	 * @param iconTextFont The iconTextFont to set.
	 */
	public void setIconTextFont(Font iconTextFont) {
		// A null font is ignored, and the previous font and sizes are kept.
		if (iconTextFont != null) {
			this.iconTextFont = iconTextFont;
			this.iconTextFontMetrics = DisplayHelper.getFontMetrics(this.iconTextFont);
			
			iconWidth = ICON_TEXT_WIDTH + (2*ICON_MARGIN);
			
			// A two-line sample is measured, so every cell reserves two caption lines whatever its
			// text.
			CenterAligner iconTextNonSelectedAligner = new CenterAligner("A" + '\n' + "A" + '\n', 0, 0, ICON_TEXT_WIDTH, 100, 0);
			nonSelectedIconTextHeight = iconTextNonSelectedAligner.getPreferredHeight(iconTextFontMetrics);
			
			// Example: a caption height of 28 gives 48 + 28 + 6 + 5 = 87.
			iconHeight = ICON_SIZE + nonSelectedIconTextHeight + (2*ICON_MARGIN) + ICON_TEXT_SPACING;
		}
	}


	/**
	 * @param textColor The textColor to set.
	 */
	public void setTextColor(Color textColor) {
		this.textColor = textColor;
	}


	/**
	 * @param selectedTextColor The selectedTextColor to set.
	 */
	public void setSelectedTextColor(Color selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}


	/**
	 * @param selectedBackgroundColor The selectedBackgroundColor to set.
	 */
	public void setSelectedBackgroundColor(Color selectedBackgroundColor) {
		this.selectedBackgroundColor = selectedBackgroundColor;
	}

}
