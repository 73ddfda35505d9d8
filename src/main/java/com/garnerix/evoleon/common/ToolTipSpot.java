/*
 * Draws a small round "?" whose tooltip works in one of two modes, fixed when the spot is built.
 * Without a size, it uses the standard Swing tooltip, driven by a ToolTipTimingHandler. With a
 * size, hovering for 100 ms opens a ScrollableToolTip window of that size, showing the text as
 * HTML. setToolTipText sends the text to whichever mode is in use. In the scrollable window, the
 * Escape key, the close button, a press on the parent window, or the parent window closing each
 * call closeTip, which removes the listeners and disposes the window.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.ToolTipTimingHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.RootPaneContainer;
import javax.swing.Timer;

/**
 * Displays a little circled ? icon. When hovered, displays a tooltip; if a
 * scrollable area size is given, the tooltip is shown in a scrollable window
 * of that size.
 */
public class ToolTipSpot extends JComponent {
	/**
	 * Undecorated window owned by the spot's first parent window. It holds an HTML text pane in a
	 * scroll pane, with a close hint and button above it.
	 */
	private class ScrollableToolTip extends JWindow {
		private JTextPane pane;
		private JButton closeButton;
		private Window parent;
		private MouseListener clickAndQuitListener;
		private WindowAdapter parentCloseListener;

		public ScrollableToolTip(JComponent owner) {
			super(ComponentHelper.getFirstParentWindow(owner));

			parent = ComponentHelper.getFirstParentWindow(owner);

			JPanel mainPanel = new JPanel();
			getContentPane().add(mainPanel);

			// Border and colours come from the look and feel's tooltip keys, and the text pane and
			// top panel copy the panel background, so the window looks like a standard tooltip.
			LookAndFeel.installBorder(mainPanel, "ToolTip.border");
			LookAndFeel.installColors(mainPanel, "ToolTip.background",
					"ToolTip.foreground");

			pane = new JTextPane();
			pane.setOpaque(true);
			pane.setBackground(mainPanel.getBackground());

			pane.setContentType("text/html");
			pane.setEditable(false);

			JScrollPane paneScroll = new JScrollPane(pane);
			paneScroll.setOpaque(false);
			paneScroll.getViewport().setOpaque(false);
			paneScroll.setBorder(null);
			// With the horizontal scroll bar turned off, the HTML wraps to the window width and
			// only scrolls vertically.
			paneScroll
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			paneScroll
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			JPanel northPanel = new JPanel();

			closeButton = ButtonFactory.createCloseButton();

			// TODO: internationalize the String.
			JLabel closeLabel = new JLabel(
					"Pour fermer, taper la touche "
							+ KeyEvent.getKeyText(KeyEvent.VK_ESCAPE)
							+ " ou cliquer sur ->");
			closeLabel.setFont(closeLabel.getFont().deriveFont(Font.PLAIN));
			closeLabel
					.setForeground(UbloGUIDesign.TOOLTIPSPOT_DOCUMENTGENERATIONSETTINGS_TOOLTIP_TOPRIGHT_SENTENCE_COLOR);

			northPanel.setBackground(mainPanel.getBackground());
			northPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

			northPanel.add(closeLabel);
			northPanel.add(closeButton);

			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(paneScroll, BorderLayout.CENTER);
			// The size comes from the spot's scrollableAreaSize, which is not null in scrollable
			// mode, the mode whose mouse listener leads to this window.
			setSize(scrollableAreaSize);
			mainPanel.add(northPanel, BorderLayout.NORTH);
			validate();

			registerListeners();
		}

		/**
		 * When the window opens, it shows the parent's glass pane with a press listener, so any
		 * click on the parent window closes the tip. The parent closing, the close button and the
		 * Escape key also close it. Each path goes through closeTip, which removes the glass-pane
		 * and parent listeners added here.
		 */
		private void registerListeners() {
			clickAndQuitListener = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					closeTip();
				}
			};

			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					if (parent instanceof RootPaneContainer) {
						Component glassPane = ((RootPaneContainer) parent)
								.getGlassPane();
						glassPane.setVisible(true);
						glassPane.addMouseListener(clickAndQuitListener);
					}

					// Focus is moved into the tip window because the Escape binding is registered
					// as WHEN_IN_FOCUSED_WINDOW and only fires in the focused window.
					getContentPane().requestFocus();
				}
			});

			parentCloseListener = new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent arg0) {
					closeTip();
				}

			};
			parent.addWindowListener(parentCloseListener);

			KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
					0);

			AbstractAction quitTipAction = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					closeTip();
				}
			};

			// A single action serves both the Escape binding and clicks on the button.
			closeButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
					escapeStroke, "close");
			closeButton.getActionMap().put("close", quitTipAction);

			closeButton.addActionListener(quitTipAction);

		}

		public void setTipText(String text) {
			pane.setText(text);

			new SwingInvoker(1) {
				@Override
				public void doAction() {
					// scroll back to the top once the text has been laid out
					pane.scrollRectToVisible(new Rectangle(0, 0));
				}

			};
		}

		/**
		 * Hides the parent's glass pane again and removes both listeners, so the parent window
		 * keeps no link to the disposed tip.
		 */
		private void closeTip() {
			if (parent instanceof RootPaneContainer) {
				Component glassPane = ((RootPaneContainer) parent)
						.getGlassPane();
				glassPane.setVisible(false);
				glassPane.removeMouseListener(clickAndQuitListener);
			}

			parent.removeWindowListener(parentCloseListener);
			dispose();
		}
	}

	private static final String TOOL_TIP_SPOT_TEXT = "?";

	private static final int DEFAULT_BORDER_INSET = 2;

	/**
	 * Draws a disc in the border colour, then a background-colour disc 1 px smaller on every side,
	 * which leaves a 1-pixel ring. The "?" is then drawn at default quality, centred horizontally
	 * by the helper, with its baseline at y + (diameter - maxDescent + maxAscent) / 2. Example:
	 * diameter 16, ascent 12 and descent 3 put the baseline 12 px below y.
	 */
	public static void drawToolTipSpot(Graphics2D g2d, int x, int y,
			int diameter) {
		DisplayHelper.tryToSetHighQuality(g2d);
		g2d.setColor(UbloGUIDesign.TOOLTIPSPOT_BORDER_COLOR);

		g2d.fillOval(x, y, diameter, diameter);

		g2d.setColor(UbloGUIDesign.TOOLTIPSPOT_BACKGROUND_COLOR);
		g2d.fillOval(x + 1, y + 1, diameter - 2, diameter - 2);

		DisplayHelper.tryToSetDefaultQuality(g2d);

		g2d.setColor(UbloGUIDesign.TOOLTIPSPOT_FOREGROUND_COLOR);
		g2d.drawString(TOOL_TIP_SPOT_TEXT, x
				+ DisplayHelper.getStandardCenteredStringLeftPosition(g2d,
						TOOL_TIP_SPOT_TEXT, diameter), y
				+ (diameter - g2d.getFontMetrics().getMaxDescent() + g2d
						.getFontMetrics().getMaxAscent()) / 2);
	}

	private Dimension scrollableAreaSize;

	public ToolTipSpot() {
		this(null);
	}

	/**
	 * 
	 * @param alternativeTooltipDimension
	 *            size of the scrollable tooltip window, or null to use the
	 *            standard tooltip
	 */
	public ToolTipSpot(Dimension alternativeTooltipDimension) {
		// The mode is fixed here; the listener chosen below and setToolTipText both depend on it.
		this.scrollableAreaSize = alternativeTooltipDimension;
		setFont(UbloGUIDesign.DEFAULT_BOLD_FONT);

		ToolTipTimingHandler toolTipTimingHandler = new ToolTipTimingHandler(
				300, 30000, -1);

		MouseListener activateScrollableTooltipOnEnter = new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				treatEntered();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				treatExited();
			}
		};

		// Only one of the two listeners is installed: the timing handler for the standard tooltip,
		// or the enter/exit pair that opens the scrollable window.
		if (getUseScrollableTip()) {
			addMouseListener(activateScrollableTooltipOnEnter);
		} else {
			addMouseListener(toolTipTimingHandler);
		}

		localToolTip = null;
		scrollableTipRequestTime = 0;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Uses the largest circle that fits, centred along the longer side; for example, 20×16
		// gives diameter 16 at x = 2, y = 0.
		int diameter = Math.min(getWidth(), getHeight());
		int x = Math.max(0, getWidth() - diameter) / 2;
		int y = Math.max(0, getHeight() - diameter) / 2;

		drawToolTipSpot((Graphics2D) g, x, y, diameter);
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// A square the height of the font plus DEFAULT_BORDER_INSET on each side; ascent 12 and
		// descent 3 give 19×19.
		int length = fm.getMaxAscent() + fm.getMaxDescent() + 2
				* DEFAULT_BORDER_INSET;

		return new Dimension(length, length);
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Whether the tooltip is shown in a scrollable window instead of the
	 * standard tooltip.
	 */
	public boolean getUseScrollableTip() {
		return scrollableAreaSize != null;
	}

	@Override
	public void setToolTipText(String text) {
		// In scrollable mode, the text is kept for the window and Swing's own tooltip is cleared,
		// so the two never show together. Standard mode clears the local copy instead.
		if (getUseScrollableTip()) {
			localToolTipText = text;
			super.setToolTipText(null);
		} else {
			localToolTipText = null;
			super.setToolTipText(text);
		}
	}

	@Override
	public Point getToolTipLocation(MouseEvent e) {
		// Places the tooltip just below the spot's lower-left corner. activateScrollableTip uses
		// the same point, passing null as the event.
		return new Point(0, getHeight());
	}

	/**
	 * Holds the timestamp of the hover waiting to open, or 0 after the mouse leaves.
	 */
	private long scrollableTipRequestTime;
	private ScrollableToolTip localToolTip;
	private String localToolTipText;

	private void treatEntered() {
		// Each entry stamps its own time, and a one-shot 100 ms timer opens the tip only if that
		// stamp is unchanged. Leaving, which sets 0, or entering again within 100 ms therefore
		// cancels it.
		final long currentTime = System.currentTimeMillis();
		scrollableTipRequestTime = currentTime;

		Timer t = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (scrollableTipRequestTime == currentTime) {
					activateScrollableTip();
				}
			}
		});
		t.setRepeats(false);
		t.start();
	}

	private void treatExited() {
		scrollableTipRequestTime = 0;
	}

	/**
	 * Closes the window this spot last opened before making a new one; with no text, nothing is
	 * shown.
	 */
	synchronized void activateScrollableTip() {
		if (localToolTip != null) {
			localToolTip.closeTip();
		}

		if (localToolTipText != null) {
			localToolTip = new ScrollableToolTip(this);
			localToolTip.setTipText(localToolTipText);
			Point location = getToolTipLocation(null);
			Point realLocation = getLocationOnScreen();
			realLocation.translate(location.x, location.y);

			Dimension currentWindowSize = localToolTip.getSize();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			// Moves the window left, then up, by however far it would run past the screen edge,
			// but never below 0. Example: x 1800 with width 300 on a 1920-pixel screen overflows
			// by 180, so x becomes 1620.
			realLocation.x = Math.max(0, realLocation.x
					- Math.max(0, (realLocation.x + currentWindowSize.width)
							- screenSize.width));
			realLocation.y = Math.max(0, realLocation.y
					- Math.max(0, (realLocation.y + currentWindowSize.height)
							- screenSize.height));

			localToolTip.setLocation(realLocation);
			localToolTip.setVisible(true);
			localToolTip.requestFocus();
		}
	}

}
