package com.garnerix.utilities.display;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

/**
 * Tree view that accepts drops on its own rows. It asks every registered listener whether the
 * hovered row may take the drop, paints a before, over or after mark, and scrolls when the pointer
 * nears a visible edge.
 */
public class DraggableTreeView extends TreeView implements Autoscroll {
	/** Index representing a position before the item in the tree */
	public static final int BEFORE = -1;
	
	/** Index representing a position over the item in the tree */
	public static final int OVER = 0;
	
	/** Index representing a position after the item in the tree */
	public static final int AFTER = 1;
	
	private static final int SCROLL_MARGIN = 20;
	
	/** Radius of dots used to display current drag position. */
	private static final int DRAG_PLACEMENT_DOT_RADIUS = 4;
	
	
	/**
	 * Custom highly visible insertion mark used while dragging.
	 *
	 * @param g2
	 * @param x
	 * @param y
	 * @param rowWidth
	 */
	public static void displayDropInsertionMark(final Graphics2D g2, final int x, final int y, final int rowWidth) {
		// Kept equal to DRAG_PLACEMENT_DOT_RADIUS: with both at 4, the 8-pixel dot spans y-4 to
		// y+4, centred on the line and ending at x.
		final int dotRadius = DRAG_PLACEMENT_DOT_RADIUS;
		final int dotWidth = 2 * DRAG_PLACEMENT_DOT_RADIUS;
		final RenderingHints renderingHints = g2.getRenderingHints();

		//Paint big blob at the beginning.
		DisplayHelper.setHighQuality(g2);
		g2.fillOval(x - dotWidth, y - dotRadius, dotWidth, dotWidth);
		DisplayHelper.setDefaultQuality(g2);

		//Draw line.
		g2.fillRect(x, y - 1, rowWidth, 2);
		// Puts back the hints captured on entry, so the caller's Graphics2D keeps its quality
		// settings.
		g2.setRenderingHints(renderingHints);
	}
	
	public static void displayDropOverMark(final Graphics2D g2, final int x, final int y, final int width, final int height) {
		final Composite oldComposite = g2.getComposite();
		// The fill is 30% opaque so the row text stays readable, while the outline below is drawn
		// fully opaque.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f));
		g2.fillRoundRect(x, y, width, height, 2, 2);
		g2.setComposite(AlphaComposite.Src);
		g2.drawRoundRect(x, y, width, height, 2, 2);
		g2.setComposite(oldComposite);
	}
	
	
	private ArrayList dropListenerList = new ArrayList();
	
	/** Tree as being dragged. */
	private boolean isDragging;
	
	/** Path of node where drag started. */
	private TreePath dragStartPath;

	/** Current drag mouse pointer location */
	private Point dragLocation;

	/** Node that the mouse is currently hovering over. */
	private TreePath dragPath;

	/** If the current drop target will accept the drop. */
	private boolean dragAccepted;
	
	/** Color of the drop location indicator. */
	private Color dropLocationColor;
	
	
	public DraggableTreeView(TreeViewRules rules) {
		this();
		setTreeViewRules(rules);
	}
	
	public DraggableTreeView() {
		setIsDragging(false);
		this.dropLocationColor = Color.black;

		final DropTargetAdapter dropTargetAdapter = new DropTargetAdapter() {
			private TreePath enterPath;
			
			public void dragEnter(final DropTargetDragEvent dtde) {
				// dragEnter also fires when the pointer re-enters the tree. Only the first entry
				// records the start path, taken from the current selection.
				if (!isDragging) {
					dragStartPath = DraggableTreeView.this.getSelectionPath();
					setIsDragging(true);
					
					// Computes acceptance at once, so the mark can show before the first dragOver
					// arrives.
					dragOver(dtde);
				}
			}
	
			public void dragOver(final DropTargetDragEvent dtde) {
				dragLocation = dtde.getLocation();
				
				dragPath = getClosestPathForLocation(dragLocation.x, dragLocation.y);
				
				// Dropping onto the row the drag started from is always refused. The listeners are
				// only asked about other rows.
				dragAccepted = dragPath != null && !dragPath.equals(dragStartPath) && checkDropTargetAcceptance();
				if (!dragAccepted) {
					dtde.rejectDrag();
				} else {
					dtde.acceptDrag(dtde.getDropAction());
				}
				repaint();
			}
	
			public void drop(final DropTargetDropEvent dtde) {
				// The drop is accepted without a new check, because dragOver already refused
				// unacceptable targets.
				dtde.acceptDrop(dtde.getDropAction());
				setIsDragging(false);
				dtde.dropComplete(true);
				// isDragging is already false here, so the repaint after notification shows no
				// drop mark.
				new SwingInvoker(1) {
					public void doAction() {
						fireDropEvent();
						repaint();
					}
				};
			}
	
			public void dragExit(final DropTargetEvent dte) {
				if (isDragging) {
					setIsDragging(false);
					repaint();
				}
			}
		};


		setDropTarget(new DropTarget(this, dropTargetAdapter));
	}
	
	public void addDraggableTreeDropListener(final DraggableTreeDropListener listener) {
		dropListenerList.add(listener);
	}
	
	public void removeDraggableTreeDropListener(final DraggableTreeDropListener listener) {
		dropListenerList.remove(listener);
	}

	/**
	 * dragPath and dragLocation still hold the values from the last dragOver, so listeners get the
	 * final hovered row and position.
	 */
	private void fireDropEvent() {
		for (int index = 0; index < dropListenerList.size(); index++) {
			((DraggableTreeDropListener)dropListenerList.get(index)).dropPerformed(getSelectionPaths(),
					dragPath,
					getDragPosition()
					);
		
		}
		
	}

	/**
	 * Every listener must agree, and the first refusal stops the loop. With no listeners, any row
	 * other than the start row is accepted.
	 */
	private boolean checkDropTargetAcceptance() {
		for (int index = 0; index < dropListenerList.size(); index++) {
			if (!((DraggableTreeDropListener)dropListenerList.get(index)).acceptDropTarget(getSelectionPaths(),
					dragPath,
					getDragPosition()
					)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Gets position of drag relative to the hovered node: BEFORE, OVER or AFTER.
	 */
	protected int getDragPosition() {
		final int mouseYPos = dragLocation.y;
		final Rectangle pathBounds = getPathBounds(dragPath);

		// The denominator reduces to the row height. For a row at y=100 with height 20: mouse y
		// 104 gives 0.2 (BEFORE), 110 gives 0.5 (OVER), 116 gives 0.8 (AFTER).
		final float distPercent = (float)(mouseYPos - pathBounds.y) /
		                             (pathBounds.y + pathBounds.height - pathBounds.y);
		if (distPercent < 0.25) { // First 25%.
			return BEFORE;
		} else if (distPercent < 0.75) { // Middle 50%.
			return OVER;
		}
		
		// Last 25%.
		return AFTER;
	}

	public void paintComponent(Graphics pGraphics) {
		super.paintComponent(pGraphics);
		final Graphics2D graphics = (Graphics2D)pGraphics;

		//Paint the location of the drop.
		if (isDragging && dragAccepted) {
			final Rectangle dropPathRect = getPathBounds(dragPath);

			// Draw drop location line
			graphics.setColor(dropLocationColor);
			// The before and after lines run from the row's x to the full component width, while
			// the over mark covers only the row bounds.
			switch (getDragPosition()) {
				case BEFORE:
					displayDropInsertionMark(graphics, dropPathRect.x, dropPathRect.y, getWidth());
					break;

				case OVER:
					displayDropOverMark(graphics, dropPathRect.x, dropPathRect.y, dropPathRect.width, dropPathRect.height);
					break;

				default: // AFTER
					displayDropInsertionMark(graphics, dropPathRect.x, dropPathRect.y + dropPathRect.height, getWidth());
					break;
			}
		}
	}
	
	/**
	 * Color to use for the drop location indicator.
	 * @return Color
	 */
	public Color getDropLocationColor() {
		return this.dropLocationColor;
	}

	/**
	 * Color to use for the drop location indicator.
	 * @param valuedropLocationColor Color
	 */
	public void setDropLocationColor(final Color valuedropLocationColor) {
		this.dropLocationColor = valuedropLocationColor;
	}

	/**
	 * Internal use only. As tree is being dragged store that fact.
	 * @param value boolean
	 */
	private void setIsDragging(final boolean value) {
		this.isDragging = value;
	}
	
	// Notify the JTree to Autoscroll
	public void autoscroll(Point cursorLocation)  {
		// A 1x1 rectangle at the cursor is pushed SCROLL_MARGIN pixels past any edge it is close
		// to. scrollRectToVisible then scrolls by about that much.
		final Rectangle outer = new Rectangle(cursorLocation.x, cursorLocation.y, 1, 1);
		final Insets outside_margin = getAutoscrollInsets();
	
		final Dimension treeSize = this.getSize();
		if (outer.y < outside_margin.top) {
			outer.y -= SCROLL_MARGIN;
		}
		if (outer.y > treeSize.height - outside_margin.bottom) {
			outer.y += SCROLL_MARGIN;
		}
		if (outer.x < outside_margin.left) {
			outer.x -= SCROLL_MARGIN;
		}
		if (outer.x > treeSize.width - outside_margin.right) {
			outer.x += SCROLL_MARGIN;
		}
		this.scrollRectToVisible(outer);
	}
	
	public Insets getAutoscrollInsets() {
		final Rectangle inner = getVisibleRect();
		final Dimension treeSize = this.getSize();
		// Insets are in Insets order (top, left, bottom, right) and measured from the component
		// edges. Each one is the hidden part plus SCROLL_MARGIN, so autoscroll triggers within 20
		// pixels inside each visible edge.
		return new Insets(inner.y + SCROLL_MARGIN,
			inner.x + SCROLL_MARGIN,
			treeSize.height - inner.y - inner.height + SCROLL_MARGIN,
			treeSize.width - inner.x - inner.width + SCROLL_MARGIN);
	}
	
}
