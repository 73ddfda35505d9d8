package com.garnerix.utilities.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A help for using the jtable
 */
public class TableView extends JScrollPane {
	private JTable	table;

	protected JTable	rowHeaderTable = null;
	private boolean rowHeaderVisible;

	/**
	 * Renders row-number cells for both a JTable and a JList. Both borders are rebuilt in
	 * updateUI, so they follow look-and-feel changes.
	 */
	public class RowHeaderRenderer extends DefaultTableCellRenderer implements ListCellRenderer {

		protected Border			noFocusBorder;

		protected Border			focusBorder;

		/**
		 * The JLabel constructor calls updateUI during super(), so both borders are set before
		 * this body runs. Giving the border fields initializers would overwrite them with null
		 * after super() returns.
		 */
		public RowHeaderRenderer() {
			super();
			setOpaque(true);
			setBorder(noFocusBorder);
		}

		/**
		 * 
		 * @see javax.swing.table.DefaultTableCellRenderer#updateUI()
		 */
		public void updateUI() {
			super.updateUI();
			Border linebord = BorderFactory.createLineBorder(getRowHeaderBackgroundColor());
			Border borderdefaut = UIManager.getBorder("Table.focusCellHighlightBorder");
			this.focusBorder = new BorderUIResource.CompoundBorderUIResource(linebord, borderdefaut);

			// The unfocused border reserves the same insets as the focus highlight, so label text
			// does not shift when focus moves.
			Insets insets = borderdefaut.getBorderInsets(this);
			this.noFocusBorder = new BorderUIResource.CompoundBorderUIResource(linebord, BorderFactory.createEmptyBorder(
					insets.top, insets.left, insets.bottom, insets.right));

		}

		/**
		 * 
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
		 *      java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			// In a list, only the look-and-feel header colors are used; the custom row header
			// colors apply to table cells only.
			setBackground(UIManager.getColor("TableHeader.background"));
			setForeground(UIManager.getColor("TableHeader.foreground"));
			setFont(UIManager.getFont("TableHeader.font"));
			setEnabled(true);
			setHorizontalAlignment(CENTER);

			if (cellHasFocus) {
				setBorder(focusBorder);
			} else {
				setBorder(noFocusBorder);
			}

			setValue(value);
			return this;
		}

		/**
		 * Returns the row header cell renderer.
		 * <P>
		 * The row header background and foreground colors are used when set, otherwise the
		 * "TableHeader.background" and "TableHeader.foreground" colors.
		 * 
		 * @param table
		 *            the <code>JTable</code>
		 * @param value
		 *            the value to assign to the header cell
		 * @param isSelected
		 *            true if this cell is selected
		 * @param row
		 *            the row of this cell
		 * @param column
		 *            the column of this cell
		 * @return the row header cell renderer
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// A null custom color falls back to the look-and-feel header color. The colors are
			// read on every paint, so changes show without a rebuild.
			if (getRowHeaderBackgroundColor() == null)
				setBackground(UIManager.getColor("TableHeader.background"));
			else
				setBackground(getRowHeaderBackgroundColor());
			if (getRowHeaderForegroundColor() == null)
				setForeground(UIManager.getColor("TableHeader.foreground"));
			else
				setForeground(getRowHeaderForegroundColor());
			setFont(UIManager.getFont("TableHeader.font"));
			setEnabled(true);
			setHorizontalAlignment(CENTER);

			if (hasFocus) {
				setBorder(focusBorder);
			} else {
				setBorder(noFocusBorder);
			}

			setValue(value);
			return this;
		}
	}

	/**
	 * Model index of the column or row whose header was last single-clicked. It is 0 before any
	 * click and -1 after a click that selected nothing.
	 */
	private int					fullySelectedColumn;
	private int					fullySelectedRow;

	/** Color of the corner on the upper left */
	private Color				uperLeftCornerColor;
	/** Color of the row header table background colors */
	private Color				rowHeaderBackgroundColor;
	/** Color of the row header table foreground colors */
	private Color				rowHeaderForegroundColor;
	private Color				rowHeaderBorderColor;
	
	public TableView() {
		this(false);
	}

	/**
	 * Row headers are built only when requested here. The flag is never changed afterwards, and
	 * setModel relies on it.
	 */
	public TableView(boolean rowHeaderVisible) {
		this.rowHeaderVisible = rowHeaderVisible;
		
		setBorder(null);
		table = new JTable();
		table.setBackground(Color.white);
		table.setSurrendersFocusOnKeystroke(true);

		setViewportView(table);
		// The viewport takes the table color so the area below the last row blends with the table.
		getViewport().setBackground(table.getBackground());
		if (this.rowHeaderVisible)
			updateRowHeaders();
		// What happens when a column is clicked on
		MouseAdapter tableListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The column index is -1 when the click lands past the last column. The row count
				// check is needed because an interval of 0 to -1 is rejected.
				int columnIndex = table.getColumnModel().getColumnIndexAtX(e.getX());
				int column = table.convertColumnIndexToModel(columnIndex);
				if (e.getClickCount() == 1 && column != -1 && table.getRowCount() > 0) {
					setColumnSelectionInterval(columnIndex, columnIndex);
					setRowSelectionInterval(0, table.getRowCount() - 1);
					fullySelectedColumn = column;
				} else {
					fullySelectedColumn = -1;
				}
			}
		};
		table.getTableHeader().addMouseListener(tableListener);
	}

	public JTable getInnerTable() {
		return this.table;
	}

	/**
	 * Rebuilds the row header from the current row count, with labels numbered from 1. For 3 rows
	 * the labels are "1", "2", "3". Rows added to the model later get no label until setModel is
	 * called again.
	 */
	private void updateRowHeaders() {

		Object data[][] = new Object[this.table.getRowCount()][1];
		Object[] columnNames = new Object[] { "" };
		for (int i = 0; i < this.table.getRowCount(); i++) {
			data[i][0] = Integer.toString(i + 1);
		}
		// Read-only, so clicking a row number never opens an editor.
		final DefaultTableModel rowHeaderModel = new DefaultTableModel(data, columnNames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// The header table is created once and reused. Later calls only replace its model and
		// renderer.
		boolean firstBuild = this.rowHeaderTable == null;
		if (this.rowHeaderTable == null) {
			this.rowHeaderTable = new JTable();
			this.setRowHeaderView(this.rowHeaderTable);
		}
		this.rowHeaderTable.setModel(rowHeaderModel);
		this.rowHeaderTable.setDefaultRenderer(Object.class, new RowHeaderRenderer());

		this.getRowHeader().setBackground(getRowHeaderBackgroundColor());

		// Width of the widest rendered label, measured through the renderer so font and border
		// insets count. Spacing is then added on both sides. For example, a 20 px label with 1 px
		// intercell spacing gives 22 px.
		int width = 0;
		for (int i = 0; i < rowHeaderModel.getRowCount(); i++) {
			width = Math.max(
					width,
					this.rowHeaderTable
							.getCellRenderer(i, 0)
							.getTableCellRendererComponent(this.rowHeaderTable,
									this.rowHeaderTable.getModel().getValueAt(i, 0), false, false, i, 0)
							.getPreferredSize().width);
		}

		width += 2 * this.rowHeaderTable.getIntercellSpacing().width;

		this.rowHeaderTable.getColumnModel().getColumn(0).setResizable(false);
		this.rowHeaderTable.setCellSelectionEnabled(false);

		Dimension d = this.rowHeaderTable.getPreferredScrollableViewportSize();
		d.width = width;
		this.rowHeaderTable.setPreferredScrollableViewportSize(d);

		// Copies the row height only once. Per-row heights stay aligned through setRowHeight(int,
		// int).
		this.rowHeaderTable.setRowHeight(this.table.getRowHeight());

		// Put a corner at the top so it looks nice!
		JTableHeader tableHeader = this.rowHeaderTable.getTableHeader();
		if(uperLeftCornerColor != null)
		{
			tableHeader.setBackground(uperLeftCornerColor);
			tableHeader.setBorder(new LineBorder(uperLeftCornerColor, 1));			
		}
		// The single column can't be dragged or resized through the header. Width changes go
		// through JTableRowHeaderResizer instead.
		tableHeader.setReorderingAllowed(false);
		tableHeader.setResizingAllowed(false);
		this.setCorner(JScrollPane.UPPER_LEFT_CORNER, tableHeader);

		if (firstBuild) {
			new JScrollPaneAdjuster(this);
			new JTableRowHeaderResizer(this).setEnabled(true);
		}
		// What happens when a row header is clicked
		MouseAdapter rowLabelListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = rowHeaderTable.getSelectedRow();
				// A single click on a row number selects that row across every column. Any other
				// click sets the record to -1.
				if (e.getClickCount() == 1 && row != -1) {
					setColumnSelectionInterval(0, table.getColumnCount() - 1);
					setRowSelectionInterval(row, row);
					fullySelectedRow = row;

				} else
					fullySelectedRow = -1;
			}
		};
		if (firstBuild)
			this.rowHeaderTable.addMouseListener(rowLabelListener);
	}

	public void setModel(TableModel model) {
		this.table.setModel(model);
		if (this.rowHeaderVisible)
			updateRowHeaders();
	}

	public JTableHeader getTableHeader() {
		return this.table.getTableHeader();
	}

	/**
	 * A synthetic F2 key press is passed as the triggering event, so the edit counts as
	 * keyboard-started. Editors that require clicks for mouse events still start.
	 */
	public boolean editCellAt(int row, int column) {
		return this.table.editCellAt(row, column, new KeyEvent(this.table, KeyEvent.KEY_PRESSED, System
				.currentTimeMillis(), 0, KeyEvent.VK_F2,
				KeyEvent.CHAR_UNDEFINED));
	}

	public void setDefaultEditor(Class columnClass, TableCellEditor editor) {
		this.table.setDefaultEditor(columnClass, editor);
	}

	public void setCellEditor(TableCellEditor anEditor) {
		this.table.setCellEditor(anEditor);
	}

	public TableCellEditor getCellEditor(int row, int column) {
		return table.getCellEditor(row, column);
	}

	public void setRowSelectionInterval(int index0, int index1) {
		this.table.setRowSelectionInterval(index0, index1);
	}

	public void setColumnSelectionInterval(int index0, int index1) {
		this.table.setColumnSelectionInterval(index0, index1);
	}

	/**
	 * Sets the height in both tables so row numbers stay level with their rows.
	 */
	public void setRowHeight(int r, int rowHeight) {
		if (this.rowHeaderTable != null)
			this.rowHeaderTable.setRowHeight(r, rowHeight);
		this.table.setRowHeight(r, rowHeight);
	}

	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		return this.table.getCellRect(row, column, includeSpacing);
	}

	public TableColumnModel getColumnModel() {
		return this.table.getColumnModel();
	}

	public ListSelectionModel getSelectionModel() {
		return this.table.getSelectionModel();
	}

	public int getSelectedColumn() {
		return this.table.getSelectedColumn();
	}

	public int getSelectedRow() {
		return this.table.getSelectedRow();
	}

	public int getColumnCount() {
		return this.table.getColumnCount();
	}

	public int getRowCount() {
		return this.table.getRowCount();
	}

	public void setAutoResizeMode(int mode) {
		this.table.setAutoResizeMode(mode);
	}

	public void setColumnSelectionAllowed(boolean on) {
		this.table.setColumnSelectionAllowed(on);
	}

	public void setRowSelectionAllowed(boolean on) {
		this.table.setRowSelectionAllowed(on);
	}

	public int getFullySelectedColumn() {
		return this.fullySelectedColumn;
	}

	public int getFullySelectedRow() {
		return this.fullySelectedRow;
	}

	public JTable getRowHeaderTable() {
		return rowHeaderTable;
	}

	/**
	 * Lets the user widen or narrow the row header by dragging within PIXELS of the right edge of
	 * the upper left corner. The corner is looked up again whenever the pane reports a child added
	 * or removed.
	 */
	protected class JTableRowHeaderResizer extends MouseInputAdapter implements Serializable, ContainerListener {
		private JScrollPane		pane;

		private JViewport		viewport;

		private JTable			rowHeader;

		private Component		corner;

		private JTable			view;

		private boolean			enabled;

		private boolean			active;

		private int				startX;

		private int				startWidth;

		private int				minWidth;

		private int				maxWidth;

		private Dimension		size;

		private final int		PIXELS			= 10;

		private Cursor			RESIZE_CURSOR	= Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

		private Cursor			oldCursor;

		/**
		 * Creates a new resizer
		 * 
		 * @param pane
		 *            the scroll pane
		 */
		public JTableRowHeaderResizer(JScrollPane pane) {
			this.pane = pane;
			this.pane.addContainerListener(this);
			lookupComponents();
		}

		/**
		 * Turn on or off row header resizing
		 * 
		 * @param enabled
		 *            true to enable resizing, false to turn off resizing
		 */
		public void setEnabled(boolean enabled) {
			// Repeated calls with the same value are ignored, so listeners are never attached
			// twice.
			if (this.enabled == enabled) {
				return;
			}
			this.enabled = enabled;
			if (this.enabled) {
				addListeners();
			} else {
				removeListeners();
			}
		}

		/**
		 * Adds any necessary listeners to the corner component
		 */
		protected void addListeners() {
			if (corner != null) {
				corner.addMouseListener(this);
				corner.addMouseMotionListener(this);
			}
		}

		/**
		 * Removes any installed listeners from the corner component. This is called whenever
		 * resizing is disabled or whenever the corner component may be changing.
		 */
		protected void removeListeners() {
			if (corner != null) {
				corner.removeMouseListener(this);
				corner.removeMouseMotionListener(this);
			}
		}

		/**
		 * Retrieves the table, the row header viewport, its view and the corner so we can modify
		 * the row header.
		 */
		protected void lookupComponents() {
			view = (JTable) pane.getViewport().getView();
			viewport = pane.getRowHeader();
			if (viewport == null) {
				rowHeader = null;
			} else {
				rowHeader = (JTable) viewport.getView();
			}
			corner = pane.getCorner(JScrollPane.UPPER_LEFT_CORNER);
		}

		/**
		 * Called whenever the scroll pane component hierarchy has been modified. We need to verify
		 * that the corner component is valid in order to be able to resize.
		 */
		public void componentAdded(ContainerEvent e) {
			componentRemoved(e);
		}

		/**
		 * Called whenever the scroll pane component hierarchy has been modified. We need to verify
		 * that the corner component is valid in order to be able to resize.
		 */
		public void componentRemoved(ContainerEvent e) {
			// Listeners come off the old corner before the lookup and go onto the new one after
			// it. Reversing the order would leave them on a stale component.
			if (enabled) {
				removeListeners();
			}
			lookupComponents();
			if (enabled) {
				addListeners();
			}
		}

		public void mouseExited(MouseEvent e) {
			if (oldCursor != null) {
				corner.setCursor(oldCursor);
				oldCursor = null;
			}
		}

		/**
		 * Entering the corner is handled like a mouse move
		 * 
		 * @param e
		 *            the mouse pointer event
		 */
		public void mouseEntered(MouseEvent e) {
			mouseMoved(e);
		}

		/**
		 * Called on a mouseMove, and makes sure that the pointer is both in the corner and in the
		 * resizing region before changing the cursor to a resize cursor.
		 * 
		 * @param e
		 *            the mouse pointer event
		 */
		public void mouseMoved(MouseEvent e) {
			// The resize zone is the last 10 px of the corner. On a 40 px corner that means x from
			// 30 to 40. A non-null oldCursor marks that the resize cursor is showing.
			if (corner.getWidth() - (e.getX()) <= PIXELS) {
				if (oldCursor == null) {
					oldCursor = corner.getCursor();
					corner.setCursor(RESIZE_CURSOR);
				}
			} else {
				if (oldCursor != null) {
					corner.setCursor(oldCursor);
					oldCursor = null;
				}
			}
		}

		/**
		 * The user presses the button on the mouse and the button is within the resizing region.
		 * Remember the mouse location for future mouse drag events.
		 */
		public void mousePressed(MouseEvent e) {
			startX = e.getX();
			startWidth = rowHeader.getWidth();
			// Presses outside the zone leave active false, so later drags are ignored.
			if ((startWidth - startX) > PIXELS) {
				return;
			}
			active = true;
			if (oldCursor == null) {
				oldCursor = corner.getCursor();
				corner.setCursor(RESIZE_CURSOR);
			}
			// The bounds are captured once per press and clamp every drag until release.
			minWidth = (int) rowHeader.getMinimumSize().getWidth();
			maxWidth = (int) rowHeader.getMaximumSize().getWidth();
		}

		/**
		 * When the button is released we no longer need to resize automatically.
		 */
		public void mouseReleased(MouseEvent e) {
			active = false;
		}

		/**
		 * The mouse is dragged somewhere. Dependeing on how the active flag is set it resises the
		 * row header because they move the mouse while holding the button.
		 * 
		 * @param e
		 *            the mouse motion event
		 */
		public void mouseDragged(MouseEvent e) {
			if (!active) {
				return;
			}
			size = viewport.getPreferredSize();
			int newx = e.getX();
			// New width is the start width plus the drag distance. For example, width 40 with a
			// press at x 35 and a drag to x 60 gives 65, before clamping.
			size.width = startWidth + newx - startX;
			if (size.width < minWidth) {
				size.width = minWidth;
			} else if (size.width > maxWidth) {
				size.width = maxWidth;
			}

			viewport.setPreferredSize(size);
			rowHeader.getColumnModel().getColumn(0).setPreferredWidth(size.width);
			// The main table's columns are refitted and the pane laid out again for the new header
			// width.
			view.sizeColumnsToFit(-1);
			pane.revalidate();
		}
	}

	/**
	 * A class to manage the row header and resizing.
	 */
	public class JScrollPaneAdjuster implements PropertyChangeListener, Serializable {
		private JScrollPane	pane;

		private transient Adjuster	x;

		private transient Adjuster	y;

		/**
		 * Creates the adjuster and assignes the pane
		 * 
		 * @param pane
		 *            the tables scroll pane
		 */
		public JScrollPaneAdjuster(JScrollPane pane) {
			this.pane = pane;
			x = new Adjuster(pane.getViewport(), pane.getColumnHeader(), Adjuster.X);
			y = new Adjuster(pane.getViewport(), pane.getRowHeader(), Adjuster.Y);
			pane.addPropertyChangeListener(this);
		}

		/**
		 * Removes the listeners and releases the pane to allow it to be garbage collected.
		 */
		public void dispose() {
			x.dispose();
			y.dispose();
			pane.removePropertyChangeListener(this);
			pane = null;
		}

		/**
		 * Listens for property changes which nessary to move the scroll pane x and y axis around.
		 * 
		 * @param evt
		 *            an event where the pane changed
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			String s = evt.getPropertyName();
			// These are the property names JScrollPane fires on replacement. A new viewport goes
			// to both axes; a new header goes only to its own axis.
			if (s.equals("viewport")) {
				x.setViewport((JViewport) evt.getNewValue());
				y.setViewport((JViewport) evt.getNewValue());
			} else if (s.equals("rowHeader")) {
				y.setHeader((JViewport) evt.getNewValue());
			} else if (s.equals("columnHeader")) {
				x.setHeader((JViewport) evt.getNewValue());
			}
		}

		/**
		 * Util method called when serialization occurs
		 */
		private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
			// The pane must be restored first, because the adjusters are rebuilt from its
			// viewports.
			is.defaultReadObject();
			x = new Adjuster(pane.getViewport(), pane.getColumnHeader(), Adjuster.X);
			y = new Adjuster(pane.getViewport(), pane.getRowHeader(), Adjuster.Y);
		}
	}

	/**
	 * The call made when adjusting the row header to move it around. This is the helper for
	 * JScrollPaneAdjuster
	 * 
	 * @see JScrollPaneAdjuster
	 * 
	 */
	protected static class Adjuster implements ChangeListener, Runnable {
		public static final int	X	= 1;

		public static final int	Y	= 2;

		private JViewport			viewport;

		private JViewport			header;

		private int					type;

		/**
		 * Creates a adjuster using the type (X or Y) as the direction
		 * 
		 * @param viewport
		 *            the viewport of this adjuster called from
		 * @param header
		 *            the header asociated with the viewport
		 * @param type
		 *            the type (X or Y)
		 * @see Adjuster.X
		 * @see Adjuster.Y
		 */
		public Adjuster(JViewport viewport, JViewport header, int type) {
			this.viewport = viewport;
			this.header = header;
			this.type = type;
			if (header != null) {
				header.addChangeListener(this);
			}
		}

		/**
		 * Sets the viewport
		 * 
		 * @param port
		 *            the new view port
		 */
		public void setViewport(JViewport port) {
			viewport = port;
		}

		/**
		 * Sets the header
		 * 
		 * @param head
		 *            the new header
		 */
		public void setHeader(JViewport head) {
			if (header != null) {
				header.removeChangeListener(this);
			}
			header = head;
			if (header != null) {
				header.addChangeListener(this);
			}
		}

		/**
		 * the listener call for any change in state.
		 * 
		 * @see ChangeListener
		 */
		public void stateChanged(ChangeEvent e) {
			// Do not muck with these in the EventDispatchThread
			if (viewport == null || header == null) {
				return;
			}
			// The update runs later through SwingInvoker, and only when the two positions differ.
			if (type == X) {
				if (viewport.getViewPosition().x != header.getViewPosition().x) {
					new SwingInvoker(1) {
						public void doAction() {
							Adjuster.this.run();
						}
					};
				}
			} else {
				if (viewport.getViewPosition().y != header.getViewPosition().y) {
					new SwingInvoker(1) {
						public void doAction() {
							Adjuster.this.run();
						}
					};
				}
			}
		}

		/**
		 * Performs the operation to aleter the header.
		 */
		public void run() {
			// Checked again because dispose or a setter may have cleared a viewport before this
			// deferred run.
			if (viewport == null || header == null) {
				return;
			}

			Point viewPosition = viewport.getViewPosition();
			Point headerPosition = header.getViewPosition();
			if (type == X) {
				if (viewPosition.x != headerPosition.x) {
					viewport.setViewPosition(new Point(headerPosition.x, viewPosition.y));
				}
			} else {
				if (viewPosition.y != headerPosition.y) {
					viewport.setViewPosition(new Point(viewPosition.x, headerPosition.y));
				}
			}
		}

		/**
		 * used by the parent scrollbar header to clean up the header references and then garbage
		 * collect all references.
		 * 
		 * @see JScrollPaneAdjuster
		 */
		public void dispose() {
			if (header != null) {
				header.removeChangeListener(this);
			}
			// Clears both references, so later stateChanged and run calls return at once.
			header = viewport = null;
		}
	}

	/**
	 * @return Returns the uperLeftCornerColor.
	 */
	public Color getUperLeftCornerColor() {
		return uperLeftCornerColor;
	}

	/**
	 * @param uperLeftCornerColor
	 *            The uperLeftCornerColor to set.
	 */
	public void setUperLeftCornerColor(Color uperLeftCornerColor) {
		// Read only when the row header is rebuilt, so it takes effect at the next setModel with
		// row headers visible.
		this.uperLeftCornerColor = uperLeftCornerColor;
	}

	/**
	 * @return Returns the rowHeaderBackgroundColor.
	 */
	public Color getRowHeaderBackgroundColor() {
		return rowHeaderBackgroundColor;
	}

	/**
	 * @param rowHeaderBackgroundColor
	 *            The rowHeaderBackgroundColor to set.
	 */
	public void setRowHeaderBackgroundColor(Color rowHeaderBackgroundColor) {
		// Also read for the renderer border and the row header viewport, which update only when
		// the renderer is recreated or the header rebuilt.
		this.rowHeaderBackgroundColor = rowHeaderBackgroundColor;
	}

	/**
	 * @return Returns the rowHeaderForegroundColor.
	 */
	public Color getRowHeaderForegroundColor() {
		return rowHeaderForegroundColor;
	}

	/**
	 * @param rowHeaderForegroundColor
	 *            The rowHeaderForegroundColor to set.
	 */
	public void setRowHeaderForegroundColor(Color rowHeaderForegroundColor) {
		this.rowHeaderForegroundColor = rowHeaderForegroundColor;
	}
}
