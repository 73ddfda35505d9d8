/*
 * Right-hand panel showing a title bar, a palette, the active tab's content and a vertical strip
 * of activator buttons, one per registered tab. Registering a tab creates a ProgressiveActivator,
 * adds it to the activator group and records the tab both in tabList at the same index and in a
 * tab-to-activator table. Clicking an activator, or a mutation reported by a tab whose activator
 * is activated, runs internalActivateTab, which refills the palette and swaps the hosted
 * component. The panel is its own LayoutManager.
 */
package com.garnerix.evoleon.common;

import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.action.SimpleAction;
import com.garnerix.utilities.display.ActivatorGroup;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EvoleonRightPanel extends JPanel implements LayoutManager,
		MutationListener {
	
	
	/**
	 * Tab last passed to internalActivateTab; null until one is activated.
	 */
	protected EvoleonRightPanelTab activeTab;
	/**
	 * The single content child: the active tab's editor or a scrolled description pane.
	 */
	protected JComponent hostedComponent;
	protected EvoleonTitleBar titleBar;
	protected Palette palette;
	protected EvoleonMenuRenderer menuRenderer;
	
	/**
	 * Registered tabs in the same order as the activators in rightPanelActivatorGroup, so an index
	 * names the same tab in both.
	 */
	protected ArrayList tabList;
	protected ActivatorGroup rightPanelActivatorGroup;
	/**
	 * Maps each registered tab to its ProgressiveActivator; Hashtable rejects null keys.
	 */
	protected Hashtable tabActivatorPairs;
	
	

	public EvoleonRightPanel(EvoleonMenuRenderer menuRenderer) {
		super();
		
		this.menuRenderer = menuRenderer;
		
		
		
		activeTab = null;
		
		hostedComponent = null;
		
		tabList = new ArrayList();
		rightPanelActivatorGroup = new ActivatorGroup();
		
		
		
		// The palette is created once and reused; each activation clears and refills it.
		palette = new Palette();
		add(palette);
		
		tabActivatorPairs = new Hashtable();
		
		
		
		
		setDoubleBuffered(true);
		setLayout(this);
	}
	
	
	
	
	
	
	
	public void setTitleBar(EvoleonTitleBar titleBar)
	{
		this.titleBar = titleBar;
		add(this.titleBar);
	}
	
	
	
	public EvoleonTitleBar getTitleBar()
	{
		return titleBar;
	}
	

	
	
	public EvoleonRightPanelTab getRightPanelTabByIndex(int index)
	{
		return (EvoleonRightPanelTab) tabList.get(index);
	}
	
	
	public void registerRightPanelTab(EvoleonRightPanelTab rightPanelTab)
	{
		// Appends by using the activator group's count as the index, which equals tabList's size
		// while only registration changes them.
		registerRightPanelTabAtIndex(rightPanelTab,rightPanelActivatorGroup.getActivatorCount());
	}
	
	
	public void registerRightPanelTabAtIndex(final EvoleonRightPanelTab tab, int index)
	{
		ProgressiveActivator activator = 
			new ProgressiveActivator(tab.getActivatorIconResourceName(),tab.getActivatorName());
		
		// The activator goes in at the same index in the group and in tabList, keeping the two
		// aligned.
		rightPanelActivatorGroup.addActivator(activator, index);
		add(activator);
		
		tabActivatorPairs.put(tab, activator);		
		
		tabList.add(index, tab);
		
		// Clicking the activator switches straight to this tab.
		activator.setAction(new SimpleAction(){
			
			@Override
			public void performAction() {
				internalActivateTab(tab);
				
			}
			
		});
		
		// Listening to the tab lets hasMutated re-run the activation when that tab's state
		// changes.
		tab.addMutationListener(this);
		tab.setRightPanel(this);
		
		
	}
	
	
	/**
	 * Only asks the tab's activator to activate, and only when it is not already activated; a tab
	 * with no recorded activator is ignored. It does not call internalActivateTab itself.
	 */
	public void activateTab(EvoleonRightPanelTab rightPanelTab)
	{
		ProgressiveActivator activator = (ProgressiveActivator) tabActivatorPairs.get(rightPanelTab);
		
		if (activator != null && activator.getActivated() == false)
		{
			activator.activate();
		}
	}
	
	
	
	
	
	public EvoleonRightPanelTab getActiveTab()
	{
		return activeTab;
	}
	
	
	protected void internalActivateTab(EvoleonRightPanelTab rightPanelTab)
	{
		// Clears the previous tab's palette items first, so only the new tab's definePalette
		// contributes.
		palette.removeAllPaletteItemSets();
		
		
		activeTab = rightPanelTab;
		
		// A tab that can show an editor hosts it and fills the palette; otherwise the palette
		// stays empty and a read-only HTML description is shown instead.
		if (activeTab.canDisplayEditor())
		{
			setHostedComponent(activeTab.getEditor());
			activeTab.definePalette(palette);
		}
		
		
		else
		{
			// The tab's description message is placed as HTML inside a centred 200-wide table
			// cell, whose text colour comes from the look-and-feel constant.
			JEditorPane descriptionPane = new JEditorPane("text/html", "<html><head><style type=\"text/css\">\n"+
					"td {font-family: Tahoma, Arial, Helvetica, sans-serif; font-size: 11pt; color: "+DisplayHelper.getHTMLColorString(UbloGUIDesign.EVOLEONRIGHTPANEL_BEGINNINGTEXT_COLOR)+"; font-weight:bold}\n"+
					"</style>"+
					"</head><body>"+
					"<table align=\"center\" cellpadding=\"10\" width=\"200\" height=\"100%\"><tr><td>"+
					activeTab.getDescriptionMessage()+"</body></html>");
			
			descriptionPane.setOpaque(false);
			
			descriptionPane.setEditable(false);
			
			
			JScrollPane scrollPane = new JScrollPane();
			
			scrollPane.setViewportView(descriptionPane);
			
			// The scroll pane and its viewport are non-opaque so the painted panel background
			// shows behind the text.
			scrollPane.setOpaque(false);
			scrollPane.getViewport().setOpaque(false);
			scrollPane.setBorder(null);
			setHostedComponent(scrollPane);
			
			
			
		}
		
	}
	
	

	
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// fond normal
		
		g.setColor(UbloGUIDesign.EVOLEONRIGHTPANEL_EXTERNAL_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// fond panel interne
		g.setColor(UbloGUIDesign.EVOLEONRIGHTPANEL_INTERNAL_COLOR);
		
		
		// The inner area starts 66 pixels down and stops 42 pixels short of the right edge, where
		// the activators sit; a 300 by 500 panel gives x 0, y 66, width 258, height 470.
		Rectangle internalPanel = new Rectangle(0, 66, 
				getWidth() - 2 - 40, getHeight() - EvoleonPanel.TITLE_HEIGHT - 2);
		
		
		g.fillRect(internalPanel.x, internalPanel.y, internalPanel.width, internalPanel.height);
		
		 Shape clip = g.getClip( );
	     g.clipRect(internalPanel.x, internalPanel.y, internalPanel.width, internalPanel.height);	    
	     g.setClip(clip);
	
	}
	
	
	/**
	 * Replaces the previous hosted component so only one is a child at a time.
	 */
	protected void setHostedComponent(JComponent component)
	{
		if (hostedComponent != null)
		{
			remove(hostedComponent);
		}
		
		hostedComponent = component;
		add(hostedComponent);
		
		validateNewDimension();
		
	}
	
	private void validateNewDimension()
	{
		invalidate();
		revalidate();
		
		// Laying out the parent right away lets the outer panel react to the new content.
		Container parent = getParent();
		if (parent != null)
			parent.doLayout();
		repaint();
		
	}
	
	
	
	

	public Dimension preferredLayoutSize(Container container) {
		
		return new Dimension(10,10);
	}

	public void removeLayoutComponent(Component component) {
		
		
	}

	

	public Dimension minimumLayoutSize(Container container) {
	
		return new Dimension(10,10);
	}

	public void addLayoutComponent(String name, Component component) {
		
		
		
	}

	/**
	 * Example with no insets, width 300, height 500, menu minimum height 120, and activators
	 * preferring 40 by 90 and 36 by 100. Each activator gets 40 by 100 at x 258, at y 80 and y
	 * 180. The palette gets x 0, y 28, width 258, height 92, and the editor y 120, width 257,
	 * height 380.
	 */
	public void layoutContainer(Container container) {
		
		Rectangle titleBarBounds = new Rectangle();
		Rectangle editorBounds = new Rectangle();
		Rectangle activatorGroupBounds = new Rectangle();
		
		Rectangle paletteBounds = new Rectangle();
		
		
		Insets insets = getInsets();
		
		
		// on calcule la taille reelle des boutons-activateurs
		activatorGroupBounds.width = 0;
		activatorGroupBounds.height = 0;
		
		// Every activator gets the largest preferred width and height among them, so the strip is
		// uniform.
		for (int i=0; i<rightPanelActivatorGroup.getActivatorCount(); i++)
		{
			activatorGroupBounds.width = Math.max(activatorGroupBounds.width, 
					rightPanelActivatorGroup.getActivatorByIndex(i).getPreferredSize().width);
			activatorGroupBounds.height = Math.max(activatorGroupBounds.height, 
					rightPanelActivatorGroup.getActivatorByIndex(i).getPreferredSize().height);
		}
		
	
		
		// right panel actis constantes
	
		activatorGroupBounds.x = getWidth() - activatorGroupBounds.width - EvoleonPanel.RIGHT_TAB_HORIZONTAL_GAP;
		activatorGroupBounds.y = EvoleonPanel.RIGHT_TAB_Y;
		
		
		
		// Elements de titre
		
		titleBarBounds.x = insets.left;
		titleBarBounds.y = insets.top;
		
		titleBarBounds.height = EvoleonPanel.TITLE_HEIGHT;
		
				
		
		paletteBounds.x = titleBarBounds.x;
		paletteBounds.width = activatorGroupBounds.x - titleBarBounds.x - insets.right;
		paletteBounds.y = titleBarBounds.y + titleBarBounds.height;
		// The palette ends at the menu renderer's minimum height, measured in this panel's
		// coordinates.
		paletteBounds.height = menuRenderer.getMinimumSize().height - paletteBounds.y;
		
		
		titleBarBounds.width = paletteBounds.width;
		
		

		
		// hosted component
		
		editorBounds.x = insets.left;
		editorBounds.y = paletteBounds.y + paletteBounds.height + EvoleonPanel.RIGHT_TAB_VERTICAL_GAP;
		
		
		// The editor stops just left of the activator strip, one pixel closer than the horizontal
		// gap alone.
		editorBounds.width = activatorGroupBounds.x - editorBounds.x - insets.right - EvoleonPanel.RIGHT_TAB_HORIZONTAL_GAP + 1;
		editorBounds.height = getHeight() - editorBounds.y - insets.bottom;		
		
		
		
		
		
		// Positionnement reel
		
		setSafeBounds(titleBar, titleBarBounds);
		setSafeBounds(palette, paletteBounds);
		
		setSafeBounds(hostedComponent, editorBounds);
		
		
		
		// Activators stack downward from RIGHT_TAB_Y in group order, each one row height plus the
		// vertical gap below the last.
		for (int i=0; i<rightPanelActivatorGroup.getActivatorCount(); i++)
		{
			setSafeBounds(rightPanelActivatorGroup.getActivatorByIndex(i), activatorGroupBounds);
			activatorGroupBounds.y += activatorGroupBounds.height + EvoleonPanel.RIGHT_TAB_VERTICAL_GAP;
		}
		
		
		
	}
	
	
	/**
	 * Skips null components such as a title bar not yet set; unlike the main panel's version it
	 * does not revalidate.
	 */
	protected void setSafeBounds(Component component, Rectangle bounds)
	{
		if (component != null)
		{
			component.setBounds(bounds);
		}
	}

	/**
	 * Tabs reach here through the listener added at registration, so their activator is in
	 * tabActivatorPairs. The display switches only when that activator reports activated, so
	 * mutations of other tabs leave it unchanged.
	 */
	public void hasMutated(Mutable source, MutationDescriptor mutation)
	{
		// detection activation onglet
		
		if (source instanceof EvoleonRightPanelTab)
		{
			
			EvoleonRightPanelTab rightPanelTab = (EvoleonRightPanelTab) source;
			
			ProgressiveActivator activator = (ProgressiveActivator) tabActivatorPairs.get(rightPanelTab);
			
			if (activator.getActivated())
			{
				internalActivateTab(rightPanelTab);
			}
			
		}
		
		
	}
	
}
