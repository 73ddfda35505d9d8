package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.common.EvoleonFrame;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.project.resource.ProjectDocumentResource;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.KeyStroke;

/**
 * Shows the check results in a list inside the frame. Double-clicking a row or pressing Enter
 * opens the default editor of that row's resource. List rows and _checkingResults share the same
 * indexes.
 */
public class ModelCheckingResultController {

	private ModelCheckingResultPanel _panel;
	
	private EvoleonFrame _frame;
	
	private ModelCheckingInfo[] _checkingResults;
	
	private ErrorRenderer _cellRenderer;	

	private boolean _cellHeightPending;
	
	private EvoleonEditionController _controller;
	
	public ModelCheckingResultController(
		EvoleonEditionController p_controller,
        ModelCheckingResultPanel p_panel,
		EvoleonFrame p_frame, 
		ModelCheckingInfo[] p_checkingResults)
	{
		super();
		
		_controller = p_controller;
        _panel = p_panel;
		_frame = p_frame;
		_checkingResults = p_checkingResults;
		
		_cellRenderer = new ErrorRenderer();
		_cellHeightPending = false;
		
		// Fills the list before the listeners are attached, so selecting row 0 here triggers
		// nothing.
		fillList();
		
		registerListeners();
	}

	/**
	 * Association des écouteurs.
	 */
	private void registerListeners()
	{
		// Fermeture de la fenêtre par le gros X
		_frame.addWindowListener(new WindowAdapter() {
			// Disposing releases the window; nothing else is kept from this controller.
			public void windowClosing(WindowEvent p_windowEvent)
			{
				closeFrame();
			}
		});
		
		// Fermeture de la fenêtre par le bouton "Fermer"
		_panel.getCloseButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent p_e)
			{
				closeFrame();
			}
		});		
		
		// Ecoute du double-clic sur les états erreurs
		_panel.getErrorList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent p_e)
			{
				if (p_e.getClickCount() == 2)
				{
					editSelectedRow();
				}
			}
		});
		
		// Ajustement du redimensionnement
		_panel.getErrorList().addComponentListener(new ComponentAdapter() {
			// The list tracks the viewport width, so the cell width must follow it. Each cell's
			// height then comes from the HTML wrapped at that width.
			public void componentResized(ComponentEvent p_e)
			{
				
				// Indique la largeur de la cellule soit la largeur du composant.
				JList list = _panel.getErrorList();
				list.setFixedCellWidth(list.getSize().width);
				
				// On positionne la visibilité sur la ligne sélectionnée.
				list.ensureIndexIsVisible(list.getSelectedIndex());
			}
		});

		AbstractAction enterAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				editSelectedRow();
			}
		};

		// WHEN_IN_FOCUSED_WINDOW makes Enter edit the selected row wherever focus is inside this
		// window, not only on the list.
		_panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
		_panel.getActionMap().put("Enter", enterAction);
	}
	
	/**
	 * Remplissage de la liste
	 */
	private void fillList()
	{
		ArrayList strings = new ArrayList();
		// La liste de chaine qui va servir à la construction
		// du modèle de la liste.
		for (int i = 0; i < _checkingResults.length; i++) {
			// The results are added in array order, so list index i still matches
			// _checkingResults[i] in editSelectedRow.
			strings.add(_checkingResults[i].getDisplayString());
		}

		_panel.getErrorList().setModel(new ArrayListModel(strings));
		_panel.getErrorList().setCellRenderer(_cellRenderer);
		_panel.getErrorList().setSelectedIndex(0);
		// -1 sizes each cell from its renderer, so rows of different heights are allowed until a
		// resize sets the width.
		_panel.getErrorList().setFixedCellWidth(-1);
		_panel.getErrorList().setFixedCellHeight(-1);

		new SwingInvoker(1) {
			public void doAction()
			{
				_panel.getErrorList().requestFocus();
			}
		};
	}
	
	/**
	 * Ouverture de la fenêtre.
	 */
	public void showFrame()
	{
		_frame.pack();
		ComponentHelper.centerFrameOnScreen(_frame);
		_frame.setVisible(true);
	}
	
	/**
	 * Fermeture de la fenêtre.
	 */
	private void closeFrame()
	{
		_frame.dispose();
	}

	/**
	 * Déclenchement de l'édition de la ligne sélectionnée.
	 */
	private void editSelectedRow()
	{
		int index = _panel.getErrorList().getSelectedIndex();
		if (index != -1 )
		{
			// Récupère la ressource correspondant à la ligne.
			ModelCheckingInfo info = _checkingResults[index];
			// Only document resources have an editor to open; other rows do nothing.
			if (info.getCheckedResource() instanceof ProjectDocumentResource){

				try {
					_controller.activateDefaultEditor(
						(ProjectDocumentResource)info.getCheckedResource());
				} catch (Exception e) {
					// The exception is thrown on as unchecked, since Swing listeners cannot
					// declare checked exceptions.
					ThrowableHelper.rethrowAsRuntimeException(e);
				}
			}
		}
	}
	
	/**
	 * Classe permettant la simulation de l'affichage HTML pour une liste.
	 *
	 */
	private class ErrorRenderer extends DefaultListCellRenderer
	{
		/**
		 * A single editor pane is reused for every cell. Each call resets its text, background and
		 * border.
		 */
		JEditorPane returnValue = new JEditorPane(); 
		
		public ErrorRenderer()
		{
			returnValue.setFont(UbloGUIDesign.DEFAULT_FONT);
			returnValue.setEditable(false);
			returnValue.setContentType("text/html");
		}
		
		public Component getListCellRendererComponent(
			JList p_list,
			Object p_value,
			int p_index,
			boolean p_isSelected,
			boolean p_cellHasFocus)
		{
			
			// Called only to get the default border of a selected cell, which the editor pane then
			// copies.
			Component c = super.getListCellRendererComponent(
				p_list,
				p_value,
				p_index,
				p_isSelected,
				p_cellHasFocus);
			
			returnValue.setText(p_value.toString());
			if (p_isSelected)
			{
				returnValue.setBackground(
					UbloGUIDesign.MODELCHECKINGCONTROLLER_SELECTED_CELL_BACKGROUND_COLOR);
				returnValue.setBorder(((JComponent)c).getBorder());
			}
			else
			{
				// Unselected rows alternate colors: even indexes (0, 2, …) use the primary color,
				// odd ones the secondary.
				returnValue.setBackground(
					((p_index %2) == 0) ? 
						UbloGUIDesign.MODELCHECKINGCONTROLLER_PRIMARY_CELL_BACKGROUND_COLOR :
						UbloGUIDesign.MODELCHECKINGCONTROLLER_SECONDARY_CELL_BACKGROUND_COLOR);
				returnValue.setBorder(null);
			}
			// Indique la largeur de la cellule soit la largeur du composant de la liste.
			returnValue.setSize(_panel.getErrorList().getWidth(), Integer.MAX_VALUE);
			
			return returnValue;
		}
	}
}
