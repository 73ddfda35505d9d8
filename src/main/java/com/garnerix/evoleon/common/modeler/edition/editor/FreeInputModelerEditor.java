/*
 * Provides an in-place single-line text editor for the graphical modeler. createEditorComponent
 * builds a JTextField sized between a starting area and a maximum area, resizes it as the user
 * types, and selects its text once it becomes displayable. Enter, Escape, focus loss and removal
 * from the display hierarchy all end in treatEdition. That method acts only once per component: it
 * records the text if it differs from the initial value, fires a mutation and asks the controller
 * to stop editing. Callers read the result through getFinalValue.
 */
package com.garnerix.evoleon.common.modeler.edition.editor;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.SwingTextChangeListener;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;

public class FreeInputModelerEditor extends ModelerEditor {

	/**
	 * initialValue is both the starting text and the value that Escape commits; finalValue stays
	 * equal to it until a different text is committed.
	 */
	private String initialValue;
	private Font font;
	private String finalValue;
	/**
	 * Set by the first commit path that runs, so the others return without firing or stopping a
	 * second time.
	 */
	private boolean alreadyValidated;
	
	public FreeInputModelerEditor(String initialValue, Font font) {
		this.initialValue = initialValue;
		this.finalValue = initialValue;
		this.font = font;
	}
	
	public JComponent createEditorComponent(final Rectangle area, final Rectangle maximumArea, final GraphicalModelController editionManager) {
		
		final JTextField returnValue = new JTextField(initialValue);
		returnValue.setFont(font);
		// The first sizing is in logical units; GraphicalModelController.startEditing converts it
		// to screen units. Later resizes on text change are converted the same way.
		this.setOptimizedEditorSize(returnValue, area, maximumArea);
		// Reset here so the same editor object can serve a new component after an earlier edit was
		// validated.
		alreadyValidated = false;
		
		/*----- Redimensionnement sur modification du texte -----*/
		
		returnValue.getDocument().addDocumentListener(new SwingTextChangeListener() {

			/*
			 * @see com.garnerix.utilities.display.SwingTextChangeListener#valueChanged(javax.swing.event.DocumentEvent)
			 */
			public void valueChanged(DocumentEvent e) {
					// Each resize starts again from the original area rather than the current
					// bounds, so growth follows the text length instead of accumulating.
					FreeInputModelerEditor.this.setOptimizedEditorSize(returnValue, area, maximumArea);
					returnValue.setBounds(editionManager.getModelerZoom().convertBoundsToScreen(returnValue.getBounds()));
					// Height is raised to the preferred height when the converted bounds are
					// shorter, so the text in the chosen font is not clipped.
					returnValue.setSize(returnValue.getWidth(), Math.max(returnValue.getHeight(), returnValue.getPreferredSize().height));
			}
		});
		
		/*----- Ajustement du focus -----*/
		
		returnValue.addHierarchyListener(new HierarchyListener() {

			/*
			 * @see java.awt.event.HierarchyListener#hierarchyChanged(java.awt.event.HierarchyEvent)
			 */
			public void hierarchyChanged(HierarchyEvent e) {
				// Selecting all text once the field is displayable lets the first keystroke
				// replace the whole initial value.
				if (returnValue.isDisplayable()) {
					new SwingInvoker(1) {
						public void doAction() {
							returnValue.requestFocus();
							returnValue.selectAll();
						}
					};
				}
				else {
					// Détecter ici une perte de focus revient à appeler le
					// FocusListener lié ci-dessous
					FreeInputModelerEditor.this.treatEdition(returnValue.getText(), editionManager);

				}
			}
		});
		
		
		/*----- Listeners de l'éditeur -----*/
		
		returnValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				FreeInputModelerEditor.this.treatEdition(returnValue.getText(), editionManager);
			}
		});
		
		returnValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FreeInputModelerEditor.this.treatEdition(returnValue.getText(), editionManager);
			}
		});
		
		returnValue.getActionMap().put("Cancel-edit", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Escape commits the initial value, which treatEdition sees as unchanged, so
				// editing stops with no mutation.
				FreeInputModelerEditor.this.treatEdition(FreeInputModelerEditor.this.initialValue, editionManager);
			}
		});
		
		returnValue.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Cancel-edit");
		
		
		return returnValue;
	}

	private void setOptimizedEditorSize(JTextField editor, Rectangle areaBeforeResize, Rectangle maximumArea) {
		this.setOptimizedEditorSize(editor, areaBeforeResize, maximumArea, 1d);
	}
	
	private void setOptimizedEditorSize(JTextField editor, Rectangle areaBeforeResize, Rectangle maximumArea, double currentScale) {
		
		Insets insets = editor.getInsets();

		/*----- Redimensionner le textfield -----*/
		
		Rectangle realizedArea = areaBeforeResize;
		int preferredWidth = Math.min(maximumArea.width, editor.getPreferredSize().width);
		
		// The field grows only when the text needs more than the starting width and the maximum is
		// wider; the second test also keeps the divisor nonzero. Example: area x 100 width 50,
		// maximum x 40 width 200, preferred 110 gives (110-50)/(200-50) = 0.4, so x = 100 +
		// (40-100)*0.4 = 76 and width 110.
		if (preferredWidth > areaBeforeResize.width && maximumArea.width > areaBeforeResize.width) {
			double relativeIncreasing = (double)(preferredWidth - areaBeforeResize.width) / (double)(maximumArea.width - areaBeforeResize.width);
			realizedArea = new Rectangle(areaBeforeResize.x + (int)((maximumArea.x - areaBeforeResize.x) * relativeIncreasing),
					areaBeforeResize.y, preferredWidth, areaBeforeResize.height);
		}
		
		Rectangle currentBounds = new Rectangle(realizedArea);
		// Le scale n'affecte que la position de la description textuelle
		currentBounds.setLocation((int)(currentBounds.x * currentScale) - insets.left, (int)(currentBounds.y * currentScale) - insets.top);
		currentBounds.setSize(
				currentBounds.width + insets.left + insets.right,
				currentBounds.height + insets.top + insets.bottom);
		editor.setBounds(currentBounds);
	}
	
	
	
	private void treatEdition(String textValue, GraphicalModelController editionManager) {
		if (alreadyValidated)
			return;
		
		alreadyValidated = true;
		// Only changed text updates finalValue and fires the mutation; stopEditing runs either
		// way.
		if (! textValue.equals(initialValue)) {
			this.finalValue = textValue;
			this.fireMutationOccured(null);
		}
		editionManager.stopEditing();
	}
	
	public String getFinalValue() {
		return this.finalValue;
	}

}
