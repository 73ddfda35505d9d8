package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalElementaryModelerItem;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.MovableHandler;
import com.garnerix.evoleon.modules.modeling.modeler.tool.NavigableModelItemInterface;
import com.garnerix.evoleon.modules.modeling.userstory.UserStoryModelingGUIFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.DraggableTreeView;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;

/**
 * Represents an item that is displayed in the reference area of the user story. 
 */
public abstract class BusinessReferenceItem extends GraphicalElementaryModelerItem
	implements CommandFactoryProvider, NavigableModelItemInterface, MovableHandler {
	
	// Vertical spacing between lines if there are many lines.
	private static final int NEW_LINE_SPACING =
			UserStoryModelingGUIFactory.REFERENCE_FONT_METRICS.getMaxAscent()
			+ UserStoryModelingGUIFactory.REFERENCE_FONT_METRICS.getMaxDescent();

	// Maximum width of a text line before wrapping.
	private static final int LINE_WIDTH_MAX = 271;
	
	private UserStoryItem userStoryItem;

	/* A line number cache that is recomputed each time getPreferredSize() method is called. */
	private int linesNumber;

	/**
	 * linesNumber stays 0 until getPreferredSize() runs, and render() reads it to place the icon,
	 * so the size must be computed before the first render.
	 */
	public BusinessReferenceItem(UserStoryItem userStoryItem) {
		this.userStoryItem = userStoryItem;
		linesNumber = 0;
	}

	/**
	 * Gets the user story item containing this business reference item.
	 */
	public UserStoryItem getUserStoryItem() {
		return userStoryItem;
	}

	/**
	 * Returns the size of the business item (in object coordinates)
	 */
	public Dimension getPreferredSize() {
		// The width uses the unwrapped text width plus the icon and a 5-pixel gap, even when the
		// text is later drawn on several lines.
		int preferredWidth = UserStoryModelingGUIFactory.REFERENCE_FONT_METRICS.stringWidth(getDisplayedString())
				+ getItemIcon().getWidth()
				+ UserStoryModelingGUIFactory.REFERENCE_ICON_SPACING;
		
		// This cache feeds both the height below and the icon placement in render(). It is at
		// least 1 for any string.
		linesNumber = computeLinesNumber(getDisplayedString(),
											LINE_WIDTH_MAX,
											UserStoryModelingGUIFactory.REFERENCE_FONT_METRICS);
		
		// One row is the taller of font and icon, plus 4 pixels. Each extra line adds
		// NEW_LINE_SPACING. With a font height of 14, an icon of 16 and 3 lines at spacing 15, the
		// height is 20 + 2 * 15 = 50.
		int preferredHeight = Math.max(
				DisplayHelper.getMaximumFontHeight(UserStoryModelingGUIFactory.REFERENCE_FONT) + 4,
				getItemIcon().getHeight() + 4)
				+ (linesNumber - 1) * NEW_LINE_SPACING;
		
		return new Dimension(preferredWidth, preferredHeight);
	}	
	
	/**
	 * Gets the icon that is displayed next to the business reference.
	 */
	protected abstract ImageHolder getItemIcon();

	/**
	 * The string that is displayed next to the icon of this business reference.
	 */
	protected abstract String getDisplayedString();

	/**
	 * Gets the color of the text that will represent this business reference.
	 */
	protected abstract Color getTextColor();
	
	/**
	 * Number of business reference items of the same type of this one. 
	 */
	public abstract int getSimilarItemCount();
	
	/**
	 * Gets a business reference item of the same type of this one by its index.
	 */
	public abstract BusinessReferenceItem getSimilarItemByIndex(int index);
	
	/**
	 * Gets the specified item index if it is a business reference item
	 * of the same type of this one.
	 */
	public abstract int getIndexOfSimilarItem(BusinessReferenceItem item);

	/**
	 * Renders the business reference item.
	 */
	@Override
	public void render(Graphics graphics) {
		Shape clipShapeBackup = graphics.getClip();

		// Text and icon are clipped to the item bounds. The previous clip is restored at the end
		// so later painting is not affected.
		graphics.clipRect(getX(), getY(), getWidth(), getHeight());

		graphics.setColor(getTextColor());
		graphics.setFont(UserStoryModelingGUIFactory.REFERENCE_FONT);
		FontMetrics metrics = UserStoryModelingGUIFactory.REFERENCE_FONT_METRICS;
		String displayedString = getDisplayedString();
		
		int textX = getX() + getItemIcon().getWidth() + UserStoryModelingGUIFactory.REFERENCE_ICON_SPACING;
		
		int rowHeight = Math.max(DisplayHelper.getMaximumFontHeight(UserStoryModelingGUIFactory.REFERENCE_FONT) + 4,
				getItemIcon().getHeight() + 4);
		
		// This baseline centres the first text line in the first row. With a row of 20 and a font
		// height of 14, it is y + 3 + maxAscent.
		int textY = getY() + (rowHeight
					- DisplayHelper.getMaximumFontHeight(graphics.getFont())) / 2
					+ UserStoryModelingGUIFactory.REFERENCE_FONT_METRICS.getMaxAscent();

		drawMultiligne(displayedString, LINE_WIDTH_MAX, graphics, textX, textY,metrics);

		//Draw the icon
		if (linesNumber == 1) {
			graphics.drawImage(getItemIcon().getImage(),
								getX(),
								getY() + (getHeight() - getItemIcon().getHeight()) / 2,
								new NullImageObserver());
		} else {
			graphics.drawImage(getItemIcon().getImage(),
					getX(),
					getY() + 3 * rowHeight / 4  - getItemIcon().getHeight() / 2,
					new NullImageObserver());
		}

		graphics.setClip(clipShapeBackup);
	}
	
	//Compute Size if text is multiligne
	@Override
	public void computeSize() {
		Dimension preferredSize = getPreferredSize();
		this.width = preferredSize.width;
		this.height = preferredSize.height;
	}

	/**
	 * Draws an outline representing the business item (giving possible drop information).
	 */
	@Override
	public void renderMovingAspect(Graphics graphics, MoveRule moveRule) {
		// Only the vertical position follows the move. The outline keeps the item's x.
		Point modelerPoint = moveRule.convertVertex(new Point(0, getY() + getHeight() / 2));
		
		graphics.setColor(UbloGUIDesign.USERSTORY_RENDER_MOVING_ASPECT_COLOR);
		graphics.drawRect(getX(),
						  modelerPoint.y - (getHeight() / 2),
						  getWidth(),
						  getHeight());

		int sourceIndex = getIndexOfSimilarItem(this);
		int targetIndex = getMotionTargetItemIndex(moveRule);
	
		if (targetIndex == -1) {
			return;
		}
		
		BusinessReferenceItem targetItem = null;
		// Inserting just before or just after itself would keep the order unchanged, so the item
		// itself is marked as the drop target.
		if (targetIndex == sourceIndex
				|| targetIndex == sourceIndex + 1) { //over the source element
			targetItem = getSimilarItemByIndex(sourceIndex);
			
			DraggableTreeView.displayDropOverMark((Graphics2D) graphics, targetItem.getX(), targetItem.getY(), targetItem.getWidth(), targetItem.getHeight());

		} else {
			if (targetIndex < getSimilarItemCount()) { //before a target item
				targetItem = getSimilarItemByIndex(targetIndex);
				DraggableTreeView.displayDropInsertionMark((Graphics2D) graphics, targetItem.getX(), targetItem.getY(), targetItem.getWidth());
			} else { //assumed to be at the end of all similar items
				targetItem = getSimilarItemByIndex(getSimilarItemCount() -1);
				
				DraggableTreeView.displayDropInsertionMark((Graphics2D) graphics, targetItem.getX(), targetItem.getY() + targetItem.getHeight(), targetItem.getWidth());
			}
		}
	}
	
	/**
	 * Gets the index of the nearest business reference item of the same type 
	 * of this one. It can be this same one.
	 */
	public int getMotionTargetItemIndex(MoveRule moveRule) {
		// The result is an insertion index from 0 to the item count, or -1 for no target.
		int currentIndex = getIndexOfSimilarItem(this);
		
		// No target if a selected similar item comes before this one.
		SelectableListReader selection =
				getUserStoryItem().getController().getSelection();
				
		// With several similar items selected, only the one with the lowest index computes a
		// target. The others return -1 and show no drop mark.
		for (int i = 0; selection != null && i < selection.getSelectableCount(); i++) {
			if ((getClass().isInstance(selection.getSelectableByIndex(i)))
					&& getIndexOfSimilarItem((BusinessReferenceItem)
							selection.getSelectableByIndex(i)) < currentIndex) {
				return -1;
			}
		}

		Point modelerPoint = moveRule.convertVertex(new Point(0, getY() + getHeight() / 2));
		
		// Above the first item gives 0, the upper half of an item gives its index, the lower half
		// gives the next index, and below the last item gives the count. A point in a gap between
		// two items matches nothing and falls through to -1.
		for(int i=0; i<getSimilarItemCount();i++) {
			BusinessReferenceItem comparedItem = getSimilarItemByIndex(i);
			
			if (modelerPoint.y < comparedItem.getY() && i == 0) {
				return i;
			} else if (  modelerPoint.y >= comparedItem.getY()
					  && modelerPoint.y < comparedItem.getY() + comparedItem.getHeight()) { 
				if (modelerPoint.y < comparedItem.getY()
						+ (comparedItem.getHeight()/2)) {
					return i;
				} else {
					//over the middle of the specified item : we insert after this item.
					return i + 1;
				}
			} else if (i == getSimilarItemCount()-1
					  && modelerPoint.y >= comparedItem.getY() + comparedItem.getHeight()) {
				return i+1;
			}			
		}

		
		return -1;
	}

	/**
	 * Counts the lines needed to display the string, wrapped on spaces.
	 */
	private int computeLinesNumber(String string, int width, FontMetrics metrics) {
		
		int lines = 0;
		
		if (string == null || string.trim().isEmpty()) {
			lines++;
		} else if (metrics.stringWidth(string) < width) {
			lines++;
		} else {
			String[] strings = string.split(" ");
			String currentLine = strings[0];
			for (int i = 1; i < strings.length; i++) {
				// The candidate is measured without its joining space, with 1 pixel of margin.
				if (metrics.stringWidth(currentLine + strings[i]) + 1 < width) {
					currentLine += " " + strings[i];
				} else {
					lines++;
					currentLine = strings[i];
				}
			}
			if (currentLine.trim().length() > 0) {
				lines++;
			}
		}	
		
		return lines;
	}
	
	/**
	 * Draws the string, wrapped on spaces, one line under the other.
	 */
	private void drawMultiligne(String string, int width ,Graphics graphics, int x, int y, FontMetrics metrics) {
		if (string == null || string.trim().isEmpty()) {
			graphics.drawString("", x, y);
		} else if (metrics.stringWidth(string) < width) {
			graphics.drawString(string, x, y);
		} else {
			
			// Once the text wraps, the item width is replaced by this value while rendering.
			int maxWidth = userStoryItem.getScenarioReferenceAreaRectangle().width - getUserStoryItem().getX();
			
			String[] strings = string.split(" ");
			String currentLine = strings[0];
			for (int i = 1; i < strings.length; i++) {
				if (metrics.stringWidth(currentLine + strings[i]) + 1 < width) {
					currentLine += " " + strings[i];
				} else {

					graphics.drawString(currentLine, x, y);
					
					y += NEW_LINE_SPACING;
					this.width = maxWidth;
					currentLine = strings[i];
				}
			}
			if (currentLine.trim().length() > 0) {
				graphics.drawString(currentLine, x, y);
			}
		}	
	}
}
