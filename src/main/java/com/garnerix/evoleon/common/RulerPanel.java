/*
 * Shows a hosted component to the right of a 10-pixel vertical ruler drawn through a sketch tree,
 * and acts as its own layout manager. Dragging the ruler resizes the panel while its right edge
 * stays fixed. Clicking the ruler button switches auto-hiding on or off. While auto-hiding, the
 * panel collapses to the ruler width once the pointer leaves it or a delayed task fires, and it
 * expands again when the pointer moves over it or any descendant. Every state change goes through
 * validateNewDimension, which makes the parent lay out again using getPreferredSize.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.sketch.ClippedCompoundSketchElement;
import com.garnerix.utilities.display.sketch.ColoredSketchElementInterface;
import com.garnerix.utilities.display.sketch.CompoundSketchElement;
import com.garnerix.utilities.display.sketch.OvalSketch;
import com.garnerix.utilities.display.sketch.ParentFillLayoutRule;
import com.garnerix.utilities.display.sketch.RectangleSketch;
import com.garnerix.utilities.display.sketch.Sketch;
import com.garnerix.utilities.display.sketch.SketchLayoutRuleHelper;
import com.garnerix.utilities.display.sketch.TriangleSketch;
import com.garnerix.utilities.execution.SimpleTask;
import com.garnerix.utilities.execution.TaskDelay;
import com.garnerix.utilities.math.geometry.Orientation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Resizable panel with a ruler on its left side, hosting a component.
 */
public class RulerPanel extends JPanel implements LayoutManager
{
	/**
	 * Both the vertical spacing between ruler icons and the top and bottom insets around the
	 * hosted component come from this gap.
	 */
	protected static final int RULER_GAP = 0;								// Gap between the component in the ruler panel
	protected static final int RULER_THICKNESS = 10;
	protected static final int RULER_BUTTON_ICON_COUNT = 7;
	protected static final int RULER_BUTTON_ICON_INSET = 2;
	/**
	 * Height of the button sketch inside the ruler; the absolute size rule in createSketch uses
	 * it.
	 */
	protected static final int RULER_BUTTON_HEIGHT = 0;
	protected static final int INSET = 0;

	protected int minimumWidth = 0;
	/**
	 * Maximum and preferred widths are taken from the screen at construction; on a 1920-pixel
	 * screen they are 1280 and 640.
	 */
	protected int maximumWidth = Toolkit.getDefaultToolkit().getScreenSize().width*2/3;

	// Size of the panel, when it is open
	protected int preferredWidth = Toolkit.getDefaultToolkit().getScreenSize().width/3;

	// Component hosted in the panel
	protected JComponent hostedComponent;

	// Screen state & mouse managing variables
	protected boolean overResizeBar = false;
	protected boolean resizeBarPressed = false;
	protected boolean overResizeButton = false;
	protected boolean resizeButtonPressed = false;
	protected boolean isAutomaticallyHiding = false;
	protected boolean isHiding = false;
	/**
	 * Panel-relative x of the press that started a ruler drag; treatMouseDragged measures the
	 * width change from it.
	 */
	protected int mousePressedX;

	/**
	 * Pending delayed auto-hide, or null; killAutoHideTask cancels it before another is scheduled.
	 */
	private TaskDelay autoHideTask = null;

	/**
	 * Components
	 */
	protected Sketch renderingSketch;
	/**
	 * The ruler, button, background and the two icon sets are kept as fields because the mouse
	 * handlers recolour and swap them after the sketch is built.
	 */
	protected CompoundSketchElement ruler;
	protected CompoundSketchElement button;
	protected RectangleSketch buttonBackground;
	protected CompoundSketchElement arrowIcons;
	protected CompoundSketchElement circleIcons;

	public RulerPanel()
	{
		setDoubleBuffered(true);

		// The layout is set before anything is added, so layoutContainer below places the hosted
		// component.
		setLayout(this);
		// createSketch runs before registerListeners because the handlers read button and ruler.
		createSketch();
		registerListeners();
	}
	public void setMinimumWidth(int minimumWidth) {
		this.minimumWidth = minimumWidth;
	}
	/**
	 * Create the sketch for this component
	 */
	protected void createSketch()
	{
		renderingSketch = new Sketch();


		// The background fills the whole panel, and the ruler sits on top, anchored west at
		// RULER_THICKNESS wide and full height.
		RectangleSketch backgroundSketch = new RectangleSketch(0, 0, 100, 100, UbloGUIDesign.RULER_INITIAL_BACKGROUND_COLOR, false, false);
		renderingSketch.addSubElement(backgroundSketch);
		renderingSketch.addLayoutRule(SketchLayoutRuleHelper.createParentFillLayoutRule(backgroundSketch, ParentFillLayoutRule.BOTH));


		ruler = new CompoundSketchElement(0, 0);
		renderingSketch.addSubElement(ruler);
		// Width
		renderingSketch.addLayoutRule(SketchLayoutRuleHelper.createAbsoluteSizeLayoutRule(ruler, RULER_THICKNESS, 0));
		// Height
		renderingSketch.addLayoutRule(SketchLayoutRuleHelper.createParentFillLayoutRule(ruler, ParentFillLayoutRule.VERTICAL));
		renderingSketch.addLayoutRule(SketchLayoutRuleHelper.createRelativeSizeLayoutRule(ruler, ruler, 0, 0));
		// West
		renderingSketch.addLayoutRule(SketchLayoutRuleHelper.createParentAnchorLayoutRule(ruler, Orientation.WEST));

		RectangleSketch rulerBackground = new RectangleSketch(0, 0, RULER_THICKNESS, 0, UbloGUIDesign.RULER_BACKGROUND_COLOR,false, false);
		ruler.addSubElement(rulerBackground);
		ruler.addLayoutRule(SketchLayoutRuleHelper.createParentFillLayoutRule(rulerBackground, ParentFillLayoutRule.BOTH));


		// The button spans the ruler's width and is centered vertically in it;
		// ClippedCompoundSketchElement is used so drawing stays inside its bounds.
		button = new ClippedCompoundSketchElement(0, 0);
		ruler.addSubElement(button);
		// Size
		ruler.addLayoutRule(SketchLayoutRuleHelper.createAbsoluteSizeLayoutRule(button, 0, RULER_BUTTON_HEIGHT));
		// Layout
		ruler.addLayoutRule(SketchLayoutRuleHelper.createParentFillLayoutRule(button, ParentFillLayoutRule.HORIZONTAL));
		ruler.addLayoutRule(SketchLayoutRuleHelper.createParentCenterLayoutRule(button));



		buttonBackground = new RectangleSketch(0, 0, 0, 0, UbloGUIDesign.RULER_INITIAL_BUTTON_BACKGROUND_COLOR, false, false);

		button.addSubElement(buttonBackground);

		button.addLayoutRule(SketchLayoutRuleHelper.createParentFillLayoutRule(buttonBackground, ParentFillLayoutRule.BOTH));

		final int startX = RULER_BUTTON_ICON_INSET;
		final int left = RULER_BUTTON_ICON_INSET;
		final int right = RULER_BUTTON_ICON_INSET;
		// The icon size is 10 - 2 - 2 = 6, which leaves a 2-pixel inset on each side.
		final int size = RULER_THICKNESS-left-right;

		circleIcons = new CompoundSketchElement(0, 0);

		button.addLayoutRule(SketchLayoutRuleHelper.createParentFillLayoutRule(circleIcons, ParentFillLayoutRule.BOTH));

		// Icon i sits at y = 2 + i * 10, so the 7 circles run from y = 2 to the last one at 62,
		// which ends at 68.
		for (int i = 0; i < RULER_BUTTON_ICON_COUNT; i++)
			circleIcons.addSubElement(new OvalSketch(startX, RULER_BUTTON_ICON_INSET+i*(RULER_THICKNESS + RULER_GAP), size, size, UbloGUIDesign.RULER_INITIAL_BUTTON_COLOR, false, true));


		arrowIcons = new CompoundSketchElement(0, 0);

		button.addLayoutRule(SketchLayoutRuleHelper.createParentFillLayoutRule(arrowIcons, ParentFillLayoutRule.BOTH));

		for (int i = 0; i < RULER_BUTTON_ICON_COUNT; i++)
		{
			int y = RULER_BUTTON_ICON_INSET+i*(RULER_THICKNESS + RULER_GAP);
			// Odd rows point right (tip at x = 8) and even rows point left (tip at x = 2), so the
			// column alternates direction.
			if (i%2 != 0)
			{
				arrowIcons.addSubElement(new TriangleSketch(
					new Point(startX, y),
					new Point(startX, y+size),
					new Point(startX+size, y+size/2),
					true,

					UbloGUIDesign.RULER_INITIAL_TRIANGLE_COLOR, false, true));
			}
			else
			{
				arrowIcons.addSubElement(new TriangleSketch(
					new Point(startX+size, y),
					new Point(startX+size, y+size),
					new Point(startX, y+size/2),
					true,

					UbloGUIDesign.RULER_INITIAL_TRIANGLE_BACKGROUND_COLOR, false, true));
			}
		}

		// Only one icon set is attached to the button at a time; switchPanelState swaps them. With
		// the initial false state, the circles show.
		if (isAutomaticallyHiding)
			button.addSubElement(arrowIcons);
		else
			button.addSubElement(circleIcons);
	}

	protected void registerListeners()
	{
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseExited(MouseEvent e)
			{
				treatMouseExited();
			}
			@Override
			public void mouseReleased(MouseEvent e)
			{
				treatMouseReleased();
			}
			@Override
			public void mousePressed(MouseEvent e)
			{
				treatMousePressed(e.getX());
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				treatMouseEntered(e.getX(), e.getY());
			}
		});
		addMouseMotionListener(new MouseMotionAdapter()
		{
			@Override
			public void mouseDragged(MouseEvent e)
			{
				treatMouseDragged(e.getX());
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				treatMouseMoved(e.getX(), e.getY());
			}
		});
		// The fly-over listener is registered on this panel and on every descendant, so hovering
		// over the hosted content also counts as being over the panel.
		new FlyingOverManager().registerHierarchy(this);
	}
	/**
	 * Handles mouse movement over the whole hierarchy for auto-showing and auto-hiding, and
	 * follows later additions and removals of children so that listeners stay registered.
	 */
	protected class FlyingOverManager extends MouseAdapter implements ContainerListener, MouseMotionListener
	{
		@Override
		public void mouseMoved(MouseEvent e) {
			checkEntrance(e);
		}
		@Override
		public void mouseEntered(MouseEvent e) {
			checkEntrance(e);
		}
		private void checkEntrance(MouseEvent e) {
			// If we are over the ruler button, don't stretch the panel.
			if (e.getComponent() != RulerPanel.this ||
					!button.containsAbsolutePoint(e.getX(), e.getY()))
				showIfNeeded(true);
		}
		@Override
		public void mouseExited(MouseEvent e) {
			// The exit point is converted from the source component's coordinates into this
			// panel's coordinates. Moving from the panel into a child therefore does not hide it;
			// only leaving the panel's area does.
			Point componentScreenLocation = e.getComponent().getLocationOnScreen();
			Point rulerPanelScreenLocation = getLocationOnScreen();
			Point p = e.getPoint();
			p.translate(componentScreenLocation.x, componentScreenLocation.y);
			p.translate(-rulerPanelScreenLocation.x, -rulerPanelScreenLocation.y);
			if (!contains(p))
				hideIfNeeded();
		}
		@Override
		public void mouseDragged(MouseEvent e) {
		}

		@Override
		public void componentAdded(ContainerEvent e) {
			registerHierarchy(e.getChild());
		}

		/**
		 * Children are handled before the container gets its listener. Each container also listens
		 * for additions, so subtrees added later are registered recursively.
		 */
		public void registerHierarchy(Component c)
		{
			if (c instanceof Container)
			{
				Container container = (Container)c;
				for (int i = 0; i < container.getComponentCount(); i++)
					registerHierarchy(container.getComponent(i));
				container.addContainerListener(this);
			}
			c.addMouseListener(this);
			c.addMouseMotionListener(this);
		}
		@Override
		public void componentRemoved(ContainerEvent e) {
			unregisterHierarchy(e.getChild());
		}
		private void unregisterHierarchy(Component c)
		{
			if (c instanceof Container)
			{
				Container container = (Container)c;
				for (int i = 0; i < container.getComponentCount(); i++)
					unregisterHierarchy(container.getComponent(i));

				container.removeContainerListener(this);
			}
			c.removeMouseListener(this);
			c.removeMouseMotionListener(this);
		}
	}

	// Make the ruler panel to be hidden if user wants it.
	public void hideIfNeeded()
	{
		// Nothing collapses during a ruler drag or when auto-hiding is off.
		if (isAutomaticallyHiding && !resizeBarPressed)
		{
			isHiding = true;
			validateNewDimension();
		}
	}
	public void showIfNeeded()
	{
		showIfNeeded(false);
	}
	/**
	 * Clearing isHiding expands the panel. With false, a fresh auto-hide task is scheduled with a
	 * 5000 delay parameter. With true, as used by fly-over, any pending task is only cancelled, so
	 * the panel stays open until the pointer leaves.
	 */
	protected void showIfNeeded(boolean isKeepingAutoHidingState)
	{
		isHiding = false;
		if (!isKeepingAutoHidingState)
		{
			killAutoHideTask();
			autoHideTask = new TaskDelay(new AutoHideManager(), "RulerPanel showIfNeeded", new TaskDelay.Parameter(5000L));
		}
		else
			killAutoHideTask();

		validateNewDimension();
	}
	private void killAutoHideTask() {
		if (autoHideTask != null)
		{
			autoHideTask.kill();
			autoHideTask = null;
		}

	}
	/**
	 * Runs hideIfNeeded when the delay expires; the auto-hiding and drag checks are made at that
	 * moment.
	 */
	private class AutoHideManager extends SimpleTask
	{
		@Override
		public boolean doTask()
		{
			hideIfNeeded();
			return true;
		}
	}
	/**
	 * Collapses the panel even when auto-hiding is off.
	 */
	public void hideRulerPanel()
	{
		isHiding = true;
		validateNewDimension();
	}
	@Override
	public Dimension getPreferredSize()
	{
		// The collapsed width is the ruler thickness and the open width is preferredWidth; only
		// the width affects the layout here.
		return new Dimension(isHiding?RULER_THICKNESS:preferredWidth, RULER_THICKNESS);
	}
	@Override
	public void paintComponent(Graphics g)
	{
		renderingSketch.renderSketch((Graphics2D)g, getWidth(), getHeight());
	}
	@Override
	public Insets getInsets(){
		// The left inset reserves the ruler strip, so the hosted component starts at x = 10.
		return new Insets(RULER_GAP, RULER_THICKNESS, RULER_GAP, 0);
	}
	public void setHostedComponent(JComponent hostedComponent)
	{
		// Any previous hosted component is removed first, so at most one is ever hosted.
		if (this.hostedComponent != null)
			remove(this.hostedComponent);
		this.hostedComponent = hostedComponent;
		add(hostedComponent);
		validateNewDimension();
	}
	@Override
	public boolean isValidateRoot(){
		// Returning true stops revalidation at this panel; validateNewDimension therefore calls
		// doLayout on the parent directly.
		return true;
	}

	public void treatMouseExited()
	{
		// While dragging the ruler, leaving the panel keeps the hover state so the drag can
		// continue outside it.
		if (!resizeBarPressed)
		{
			setOverBar(false);
			setOverButton(false);
		}
	}
	public void treatMouseDragged(int mouseX)
	{
		if (resizeBarPressed)
		{
			// Dragging off a pressed button turns it into a bar drag and, through setOverButton,
			// clears resizeButtonPressed so the click does not toggle auto-hiding.
			if (overResizeButton) {
				setOverButton(false);
				setOverBar(true);
			}
			// Moving the mouse left widens the panel, clamped to minimumWidth + 10 through
			// maximumWidth + 10. With width 400, a press at x 5 and a drag to x -45, the width
			// becomes 450. The x is shifted by the same amount so the right edge stays put, which
			// puts the pointer back at x 5 relative to the new bounds, so mousePressedX stays
			// valid across drag events.
			preferredWidth = Math.min(Math.max(preferredWidth + mousePressedX - mouseX, minimumWidth+RULER_THICKNESS), maximumWidth+RULER_THICKNESS);
			Rectangle bounds = getBounds();
			setBounds(bounds.x + bounds.width - preferredWidth, bounds.y, preferredWidth, bounds.height);
			validateNewDimension();
		}
	}
	public void treatMouseReleased()
	{
		if (resizeBarPressed)
			validateNewDimension();

		if (resizeButtonPressed)
			switchPanelState();

		// Both pressed flags clear on every release, so each drag or click needs a new press.
		resizeButtonPressed = resizeBarPressed = false;
	}
	protected void switchPanelState()
	{
		// The state has changed,
		if (isAutomaticallyHiding)
		{
			// Turning auto-hiding off shows the circles, cancels any pending hide and opens the
			// panel. Turning it on only swaps the icons; collapsing waits for an exit or the
			// timer.
			isAutomaticallyHiding = false;
			button.removeSubElement(arrowIcons);
			button.addSubElement(circleIcons);
			showIfNeeded(true);
			validateNewDimension();
		}
		else
		{
			isAutomaticallyHiding = true;
			button.removeSubElement(circleIcons);
			button.addSubElement(arrowIcons);
		}
		// An icon has changed!!
		repaint();
	}
	public void validateNewDimension()
	{
		// The panel is marked invalid and the hosted component relaid out before the parent reads
		// the new preferred size.
		invalidate();
		if (hostedComponent != null)
			hostedComponent.revalidate();
		// The parent is laid out only once the panel has been added to one.
		Container parent = getParent();
		if (parent != null)
			parent.doLayout();
		repaint();
	}
	public void treatMouseMoved(int mouseX, int mouseY) {
		detectResizeBar(mouseX, mouseY);
	}
	public void treatMousePressed(int mouseX)
	{
		// A press over the ruler starts a drag from this x. A press on the button is recorded
		// separately, and the toggle happens only on release.
		if (overResizeBar)
		{
			resizeBarPressed = true;
			mousePressedX = mouseX;
		}
		else
			resizeBarPressed = false;

		resizeButtonPressed = overResizeButton;
	}
	public void treatMouseEntered(int mouseX, int mouseY)
	{
		if (!resizeBarPressed)
			detectResizeBar(mouseX, mouseY);
	}
	protected void detectResizeBar(int mouseX, int mouseY)
	{
		// The button flag is set first because setOverBar reads it to choose the cursor.
		setOverButton(button.containsAbsolutePoint(mouseX, mouseY));
		setOverBar(ruler.containsAbsolutePoint(mouseX, mouseY));
	}
	protected void setOverBar(boolean value)
	{
		overResizeBar = value;
		// The resize cursor shows over the ruler but not over its button; null falls back to the
		// parent's cursor.
		setCursor(overResizeBar && !overResizeButton?Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR):null);
	}
	protected void setOverButton(boolean overButton)
	{
		overResizeButton = overButton;
		buttonBackground.setColor(overButton?UbloGUIDesign.RULER_BUTTON_MOUSEOVER_BACKGROUND_COLOR:UbloGUIDesign.RULER_BUTTON_BACKGROUND_COLOR);

		// Every icon in both sets is recoloured, including the detached set, so it matches when it
		// is swapped in.
		for (int i = 0; i < circleIcons.getSubElementCount(); i++)
			((ColoredSketchElementInterface)circleIcons.getSubElementByIndex(i)).setColor(overButton?UbloGUIDesign.RULER_MOUSEOVER_BUTTON_COLOR:UbloGUIDesign.RULER_BUTTON_COLOR);

		for (int i = 0; i < arrowIcons.getSubElementCount(); i++)
			((ColoredSketchElementInterface)arrowIcons.getSubElementByIndex(i)).setColor(overButton?UbloGUIDesign.RULER_MOUSEOVER_TRIANGLE_COLOR:UbloGUIDesign.RULER_TRIANGLE_COLOR);

		// Reset the pressed state of the button
		resizeButtonPressed = false;
		repaint();
	}

	@Override
	public Dimension preferredLayoutSize(Container parent){
		// Constant sizes are returned here; the panel's real width comes from getPreferredSize.
		return new Dimension(RULER_THICKNESS, RULER_THICKNESS);
	}
	@Override
	public void removeLayoutComponent(Component comp){
	}
	@Override
	public Dimension minimumLayoutSize(Container parent){
		return new Dimension(RULER_THICKNESS, RULER_THICKNESS);
	}
	@Override
	public void addLayoutComponent(String name, Component comp)
	{
	}
	@Override
	public void layoutContainer(Container parent)
	{
		// The hosted component gets everything inside the insets: the width minus 10 on the left
		// and the full height when RULER_GAP is 0.
		Rectangle r = new Rectangle();
		Insets insets = getInsets();
		r.x = insets.left;
		r.y = insets.top;
		r.width = getWidth()-r.x-insets.right;
		r.height = getHeight()-r.y-insets.bottom;

		setSafeBounds(hostedComponent, r);
	}
	protected void setSafeBounds(Component c, Rectangle r)
	{
		// When no component is hosted, layout does nothing.
		if (c != null)
			c.setBounds(r);
	}
	public void setIsHiding(boolean isHiding) {
		this.isHiding = isHiding;
	}
	public boolean getIsHiding() {
		return isHiding;
	}
}
