/*
 * Main window panel that places its own children. A scroll pane holds the current editor. A menu
 * renderer sits in the top-left corner, and a palette and title bar run across the top beside an
 * edit-history strip. A button bar overlays the editor, and a ruler panel along the right edge
 * hosts the EvoleonRightPanel. The panel is its own LayoutManager, so every child's position is
 * computed in layoutContainer from the fields and the current size rather than from add
 * constraints. Setters swap children at fixed z-order indices, and the information button toggles
 * the ruler panel.
 */
package com.garnerix.evoleon.common;

import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EvoleonPanel extends JPanel implements LayoutManager
{
	
	
	
	/**
	 * Scroll pane that wraps whatever setEditor installs; the constructor clears its border and
	 * sets its colours so it blends into the panel.
	 */
	private JScrollPane editorPane = new JScrollPane();
	protected Component editor;
	protected Palette palette;
	protected RulerPanel rulerPanel;
	protected ButtonBar buttonBar;
	protected EvoleonRightPanel rightPanel;
	protected EvoleonTitleBar title;
	protected JPanel editorHistoryPanel;
	protected EvoleonMenuRenderer menuRenderer;
	protected JButton informationButton;
	
	/**
	 * Height of the title row; EvoleonRightPanel also uses it for its own title bar and its
	 * painted inner area.
	 */
	public static final int TITLE_HEIGHT = 28;

	
	/**
	 * The RIGHT_TAB constants are read by EvoleonRightPanel's layout to place its activator strip.
	 */
	protected static final int RIGHT_TAB_HORIZONTAL_GAP = 2;
	protected static final int RIGHT_TAB_Y = 80;
	protected static final int RIGHT_TAB_VERTICAL_GAP = 0;
	protected static final int TOP_INSET= 0;
	protected static final int BOTTOM_INSET= 0;
	protected static final int LEFT_INSET= 0;
	protected static final int CORNER_RADIUS = 6;
	protected static final int BUTTONBAR_INSET = 4; 
	
	
	
	
	public EvoleonPanel()
	{
		super();		
		
		
		editorPane.setBorder(null);
		editorPane.setBackground(UbloGUIDesign.EVOLEONPANEL_BACKGROUND_COLOR);
		editorPane.getViewport().setBackground(UbloGUIDesign.EVOLEONPANEL_VIEWPORT_COLOR);
		
		// Mise en place du bouton d'information
		ImageHolder informationImage = new ImageLoader.SystemResource().load("com/garnerix/evoleon/common/bouton-information.jpg");
		ImageIcon informationIcon = new ImageIcon(informationImage.getImage());
		informationButton = new JButton(informationIcon);
		
		
		

		
		// Mise en place de l'historique des modifications
		editorHistoryPanel = new JPanel();
		editorHistoryPanel.setOpaque(false);
		editorHistoryPanel.setLayout(new BorderLayout());
		
		
		
		// On supprime toutes les actions du panneau d'edition (dont le deplacement avec paves directionnels)
		ActionMap actionMap = editorPane.getActionMap();
		// Every key currently reachable from the scroll pane's ActionMap is rebound in this map to
		// a do-nothing action, so key bindings that resolve through it still run but have no
		// effect.
		Object []mapKeys = actionMap.allKeys();
		for (int i=0; i<mapKeys.length; i++)
		{
			actionMap.get(mapKeys[i]);
			actionMap.put(mapKeys[i],new AbstractAction() { public void actionPerformed(ActionEvent ev){} });
		}
		
		
		
		rulerPanel = new RulerPanel();
		menuRenderer = new EvoleonMenuRenderer();
		rightPanel = new EvoleonRightPanel(menuRenderer);
		
		buttonBar = new ButtonBar();
		
		
		add(editorPane);
		add(editorHistoryPanel);
		add(buttonBar);
		// Index 0 puts the menu renderer at the top of the Swing z-order, so a deployed menu draws
		// over the other children; the ruler panel goes just beneath it at index 1.
		add(menuRenderer,0);
		add(rulerPanel,1);
		
		// The right panel is not a direct child; it lives inside the ruler panel at the right
		// edge.
		rulerPanel.setHostedComponent(rightPanel);
		
		
		add(informationButton);
		
		
		
		
		setDoubleBuffered(true);
		// The panel lays out its own children through the LayoutManager methods below.
		setLayout(this);
		
		
		
		// Toggles the ruler panel: hides it when it is not hiding, otherwise asks it to show
		// again.
		ActionListener showHideRulerAction = new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				if (!rulerPanel.isHiding)	rulerPanel.hideRulerPanel();
				
				else rulerPanel.showIfNeeded();
			}
			
		};
		
		informationButton.addActionListener(showHideRulerAction);
	}
	
	
	
	
	
	
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g); // fond normal
		
		Graphics2D g2D = (Graphics2D) g;
		
		// remplissage normal de gauche/haut/bas (S'il y a lieu)
		g2D.setColor(UbloGUIDesign.EVOLEON_LEFT_TOP_BOTTOM_MAINPANEL_COLOR);
		// The whole area first gets the outer colour; the inner fill below leaves only the
		// 30-pixel top and left bands in it, since the inner rectangle reaches the right edge and
		// the bottom inset is zero.
		g2D.fillRect(0, 0, getWidth(), getHeight());
		
		// remplissage interne
		g2D.setColor(UbloGUIDesign.EVOLEON_TOP_SECONDARY_MAINPANEL_COLOR);
		Rectangle bounds = getInnerBounds();
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		
	}
	
	
	
	
	
	
	/**
	 * Inner area starts at a fixed 30 from the left and top and runs to the right edge and down to
	 * BOTTOM_INSET above the bottom; an 800 by 600 panel gives x 30, y 30, width 770, height 570.
	 * Both painting and the editor height in layoutContainer use it.
	 */
	protected Rectangle getInnerBounds()
	{
		Rectangle retour = new Rectangle();
		
		retour.x = 30;
		retour.y = 30;
		
		retour.width = getWidth() - retour.x;
		retour.height = getHeight() - retour.y - BOTTOM_INSET;
		
		return retour;
	}
	
	
	
	/**
	 * A deployed menu renderer overlaps its siblings, so optimized drawing is turned off and Swing
	 * repaints overlapping children in z-order; otherwise the flag stays on.
	 */
	public boolean isOptimizedDrawingEnabled()
	{
		return !menuRenderer.getDeployedStatus();
	}
	
	
	/**
	 * Removes the previous palette before adding the new one, so at most one palette is a child;
	 * passing null just removes the current one.
	 */
	public void setPalette(Palette palette)
	{
		if (this.palette != null)
		{
			remove(this.palette);
		}
		
		this.palette = palette;
		
		if (this.palette != null) add(this.palette);
		
		
		
	}
	
	
	public Palette getPalette()
	{
		return palette;
	}
	
	
	/**
	 * Installs the editor and its header and corner views in the scroll pane; the field keeps the
	 * viewport component itself, so getEditor returns it rather than the scroll pane.
	 */
	public void setEditor(Component component, Component columnHeader, Component rowHeader, 
			Component upperLeftCorner, Component lowerRightCorner)
	{
		this.editor = component;
		
		editorPane.setViewportView(component);
		editorPane.setBorder(null);
		editorPane.setColumnHeaderView(columnHeader);
		editorPane.setRowHeaderView(rowHeader);
		editorPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,
				upperLeftCorner);
		editorPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER,
				lowerRightCorner);
	}

	
	public Component getEditor()
	{
		return editor;
	}
	
	
	
	public void setMenuRenderer(EvoleonMenuRenderer menuRenderer)
	{
		if (this.menuRenderer != null) remove(this.menuRenderer);
		this.menuRenderer = menuRenderer;
		if (this.menuRenderer != null) add(this.menuRenderer, 0);
	}
	
	
	public EvoleonMenuRenderer getMenuRenderer()
	{
		return menuRenderer;
	}
	
	
	/**
	 * Index 2 keeps the title bar just below the menu renderer and ruler panel in z-order.
	 */
	public void setTitleBar(EvoleonTitleBar title)
	{
		this.title = title;
		add(this.title, 2);
	}
	
	
	public EvoleonTitleBar getTitleBar()
	{
		return this.title;
	}
	
	
	
	
	/**
	 * Fixed sizes that ignore the children: preferred 600 by 400, minimum 200 by 150.
	 */
	public Dimension preferredLayoutSize(Container container)
	{
	
		return new Dimension(600, 400);
	}

	/**
	 * Nothing to track: layoutContainer reads every child from fields.
	 */
	public void removeLayoutComponent(Component component) {
		
	}

	public Dimension minimumLayoutSize(Container container)
	{
		
		return new Dimension(200, 150);
	}

	public void addLayoutComponent(String name, Component component) {
		
	}

	/**
	 * Computes all rectangles first, then applies them at the end. Example with an 800 by 600
	 * panel, a menu minimum of 200 by 120 and a ruler preferred width of 250: information button
	 * 65 square at x 735; ruler x 550, y 66, height 534; editor x 30, y 120, width 520, height
	 * 480; palette x 200, y 28, width 533, height 92; history strip x 220, width 56; title x 276,
	 * width 457.
	 */
	public void layoutContainer(Container container)
	{
		
		
		Rectangle menuBounds = new Rectangle();
		Rectangle paletteBounds = new Rectangle();
		Rectangle titleBounds = new Rectangle();
		Rectangle editorHistoryBounds = new Rectangle();
		
		Rectangle rulerBounds = new Rectangle();
		
		Rectangle editorBounds = new Rectangle();
		Rectangle buttonBarBounds = new Rectangle();
		
		
		Rectangle informationButtonBounds = new Rectangle();
		
		
		Rectangle innerBounds = getInnerBounds();
		
		informationButtonBounds.width= 65;
		informationButtonBounds.height = informationButtonBounds.width;
		informationButtonBounds.x = getWidth() - informationButtonBounds.width ;
		informationButtonBounds.y = 0;
		
		
		menuBounds.x = 0;
		menuBounds.y = 0;
		

		// Other rectangles derive from the menu's minimum size, not its current size, so deploying
		// the menu does not shift the editor or palette.
		menuBounds.width = menuRenderer.getMinimumSize().width;
		menuBounds.height = menuRenderer.getMinimumSize().height;
	
		rulerBounds.width = rulerPanel.getPreferredSize().width;
		rulerBounds.x = getWidth() - rulerBounds.width;
		// The ruler starts one pixel below the information button so the two do not overlap.
		rulerBounds.y = menuBounds.y + informationButtonBounds.height + 1 ;
		rulerBounds.height = getHeight() - rulerBounds.y - BOTTOM_INSET;
		
		
		editorBounds.x = menuBounds.x + 30;
		editorBounds.y = menuBounds.y + menuBounds.height;
		editorBounds.width = rulerBounds.x - editorBounds.x;
		// The editor runs from below the menu down to the bottom of the inner area.
		editorBounds.height = innerBounds.y + innerBounds.height - editorBounds.y;
		
		
		
		
		buttonBarBounds.x = BUTTONBAR_INSET;
		// The button bar sits TITLE_HEIGHT minus 8 pixels below the editor's top, at its own
		// preferred size.
		buttonBarBounds.y = editorBounds.y + TITLE_HEIGHT - 8;
		buttonBarBounds.width = buttonBar.getPreferredSize().width;
		buttonBarBounds.height = buttonBar.getPreferredSize().height;
		
		
		
		
		
		
		paletteBounds.x = menuBounds.x + menuBounds.width;
		// The palette spans from the menu's right edge to 2 pixels left of the information button.
		paletteBounds.width = informationButtonBounds.x - paletteBounds.x- 2;
		
		
		// The title row starts TITLE_HEIGHT minus 8 pixels into the palette span.
		titleBounds.x = paletteBounds.x + TITLE_HEIGHT -8;
		titleBounds.y = 0;
		titleBounds.width = paletteBounds.width - TITLE_HEIGHT +8;
		titleBounds.height = TITLE_HEIGHT;
		
		editorHistoryBounds.x = titleBounds.x;
		editorHistoryBounds.y = titleBounds.y;
		editorHistoryBounds.height = titleBounds.height;
		editorHistoryBounds.width = 2*editorHistoryBounds.height;
		
		
		// The edit-history strip, two title heights wide, takes the left end of the title row, and
		// the title is shifted and narrowed by the same amount.
		titleBounds.x += editorHistoryBounds.width;
		titleBounds.width -= editorHistoryBounds.width;
		
		
	
		paletteBounds.y = titleBounds.y + titleBounds.height;
		// The palette fills the gap between the title row and the bottom of the menu's minimum
		// size.
		paletteBounds.height = menuBounds.y + menuBounds.height - paletteBounds.y;
		
	
		
		
		// A deployed menu keeps its current size and is laid over the editor and palette, whose
		// bounds were already computed from the minimum size.
		if (menuRenderer.getDeployedStatus())
		{
			 menuBounds.width = menuRenderer.getWidth();
			 menuBounds.height = menuRenderer.getHeight();
		}
		
		
			
		setSafeBounds(editorPane, editorBounds);
		setSafeBounds(menuRenderer, menuBounds);
		setSafeBounds(editorHistoryPanel, editorHistoryBounds);
		setSafeBounds(title, titleBounds);
		setSafeBounds(palette, paletteBounds);			
		setSafeBounds(rulerPanel, rulerBounds);
		setSafeBounds(buttonBar, buttonBarBounds);
		setSafeBounds(informationButton, informationButtonBounds);
		

	}
	
	
	/**
	 * Null children, such as a palette or title not yet set, are skipped; each placed child is
	 * revalidated so its own layout follows the new bounds.
	 */
	private void setSafeBounds(JComponent component, Rectangle bounds)
	{
		if (component != null && bounds != null)
		{
			component.setBounds(bounds);
			component.revalidate();
		}
	}
	
	
	
	public void showRulerPanelIfHidden()
	{
		rulerPanel.showIfNeeded();
	}
	
	
	/**
	 * The index follows the right panel's tab registration order; ArrayList.get throws for an
	 * index outside that range.
	 */
	public void activateRightPanelTabByIndex(int index)
	{
		rightPanel.getRightPanelTabByIndex(index).activate();
	}
	
	
	public void registerRightPanelTab(EvoleonRightPanelTab rightPanelTab)
	{
		rightPanel.registerRightPanelTab(rightPanelTab);
	}
	
	
	public void registerRightPanelTabAtIndex(EvoleonRightPanelTab rightPanelTab, int index)
	{
		rightPanel.registerRightPanelTabAtIndex(rightPanelTab, index);
	}
	
	
	public void setRightPanelTitleBar(EvoleonTitleBar titleBar)
	{
		rightPanel.setTitleBar(titleBar);
	}
	
	
	
	
	/**
	 * Requires a tab to have been activated in the right panel, since getActiveTab holds null
	 * until then.
	 */
	public boolean isCurrentTabEmpty()
	{
		return !rightPanel.getActiveTab().canDisplayEditor();
	}




	public ButtonBar getButtonBar() {
		return buttonBar;
	}




	public JPanel getEditorHistoryPanel() {
		return editorHistoryPanel;
	}
	
	
}
