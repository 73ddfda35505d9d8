/*
 * A JTextPane that edits HTML through an HTMLEditorKit whose style sheet belongs to this instance.
 * Every call to initializeText adds font rules to that sheet. Enter splits the current paragraph
 * and Shift+Enter inserts a line break. Both actions bracket their document changes with the
 * controller's setAggregateUndoableEdits(true) and setAggregateUndoableEdits(false), so each
 * keystroke becomes one undoable command. The key and color actions dereference the controller, so
 * a controller must be set before they run. setModelController moves the text and key listener
 * registrations from the old controller to the new one.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.Modeler;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.html.HTMLTextHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * HTMLTextModeler.
 */
public class HTMLTextModeler extends JTextPane implements Modeler {
	
	/** Text inset. */
	protected static final int TEXT_INSET = 2;
	
	/** Font. */
	protected static final Font FONT = new Font("Tahoma", Font.PLAIN, 11);
		
	/** Initial text. */
	protected static final String INITIAL_TEXT = "<HTML>" + "<HEAD></HEAD>" + "<BODY>" + "<P></P>" + "</BODY>" + "</HTML>";
		
	/** Model controller. */
	private HTMLController controller;
	
	/** Editor kit. */
	private HTMLEditorKit editorKit = null;

	/**
	 * Build a html text modeler.
	 */
	public HTMLTextModeler() {
		super();
		
		setContentType("text/html");
		
		// HTMLEditorKit normally hands out one default style sheet shared by all kits. On its
		// first call, getStyleSheet briefly clears that shared sheet so that super builds a fresh
		// one, keeps the fresh sheet, and restores the shared one. The rules added in
		// initializeText therefore affect only this pane.
		editorKit = new HTMLEditorKit() {
			
			/** Local style sheet. */
			private StyleSheet localStyleSheet;
			
			/* (non-Javadoc)
			 * @see javax.swing.text.html.HTMLEditorKit#setStyleSheet(javax.swing.text.html.StyleSheet)
			 */
			@Override
			public void setStyleSheet(StyleSheet styleSheet) {
				// Only the local reference changes, and the shared default sheet is left as it is.
				localStyleSheet = styleSheet;
			}

			/* (non-Javadoc)
			 * @see javax.swing.text.html.HTMLEditorKit#getStyleSheet()
			 */
			@Override
			public StyleSheet getStyleSheet() {
				if(localStyleSheet == null) {
					StyleSheet ss = super.getStyleSheet();
					super.setStyleSheet(null);
					localStyleSheet = super.getStyleSheet();
					super.setStyleSheet(ss);
				}
				return localStyleSheet;
			}
			
		};
		
		editorKit.setDefaultCursor(new Cursor(Cursor.TEXT_CURSOR));
		// Installing the kit creates a new document from the kit, which takes its styles from the
		// overridden getStyleSheet. This replaces the document created by setContentType.
		setEditorKit(editorKit);

		// This must come after setEditorKit, because initializeText reads editorKit's style sheet.
		initializeText(INITIAL_TEXT);
		
		addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) { 
			} 
		});
		
		addAncestorListener(new AncestorListener() {

			/* (non-Javadoc)
			 * @see javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent)
			 */
			public void ancestorAdded(AncestorEvent event) {
			}

			/* (non-Javadoc)
			 * @see javax.swing.event.AncestorListener#ancestorMoved(javax.swing.event.AncestorEvent)
			 */
			public void ancestorMoved(AncestorEvent event) {
			}

			/* (non-Javadoc)
			 * @see javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.event.AncestorEvent)
			 */
			public void ancestorRemoved(AncestorEvent event) {
			}
			
		});

		// The key bindings are installed after the kit, so they replace the kit's default
		// bindings.
		connectAllInsertionsToKeys();

		// Color selectors
		getActionMap().put("foreground-color", new ColorAction(Ground.FOREGROUND));
		// Both color actions are registered only in the action map. No key stroke is bound to them
		// here.
		getActionMap().put("background-color", new ColorAction(Ground.BACKGROUND));
		
		// Overrides the caret position of 1 that initializeText left.
		setCaretPosition(0);
	}

	/**
	 * Connect all insertion to keys.
	 */
	protected void connectAllInsertionsToKeys() {
		// Enter runs the paragraph-splitting action, and Shift+Enter is bound to a custom action
		// name that inserts a br tag. Tab is bound to InsertBlockquoteAction.
		getActionMap().put(DefaultEditorKit.insertBreakAction, new InsertNewLineAction());
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK), "BRInsertion");
		getActionMap().put("BRInsertion", new InsertBRTagAction());
		getActionMap().put(DefaultEditorKit.insertTabAction, new InsertBlockquoteAction());
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.Modeler#getMainEditorComponent()
	 */
	public Component getMainEditorComponent() {
		return this;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.Modeler#getRowHeaderComponent()
	 */
	public Component getRowHeaderComponent() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.Modeler#getColumnHeaderComponent()
	 */
	public Component getColumnHeaderComponent() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.Modeler#getCornerComponent()
	 */
	public Component getCornerComponent() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.Modeler#updateModelView()
	 */
	public void updateModelView() {
		// Notifies listeners of an "editable" change from true to false without calling
		// setEditable, so listeners receive it purely as a refresh signal.
		firePropertyChange("editable", true, false);
	}

	/**
	 * Return the paragraph tag name.
	 * @param htmlTextEditor the given text editor.
	 * @return the paragraph tag name.
	 */
	public String getParagraphTagName(HTMLTextModeler htmlTextEditor) {
		// Climbs from the paragraph element at the caret until its parent is body, then returns
		// that top-level block's name. For a caret in a list item, the walk goes from the implied
		// paragraph to li to ul, giving "ul". The paragraph must lie under body, otherwise the
		// walk reaches the root, whose parent is null.
		int caretPosition = htmlTextEditor.getCaretPosition();
		HTMLDocument doc = (HTMLDocument)htmlTextEditor.getDocument();
		Element e = doc.getParagraphElement(caretPosition);
		String ret = e.getName();
		
		while(true) {
			Element parentElement = e.getParentElement();
			String parentElementName = parentElement.getName();
			if(parentElementName.equals("body")) {
				break;
			} else {
				e = e.getParentElement();
				ret = e.getName();
			}
		}
		return ret;
	}
	
	/**
	 * Return the HTML tag name of the current selected text element.
	 * @param htmlTextEditor the given html text editor.
	 * @return the HTML tag name.
	 */
	public String getHTMLTagName(HTMLTextModeler htmlTextEditor) {
		int caretPosition = htmlTextEditor.getCaretPosition();
		HTMLDocument doc = (HTMLDocument)htmlTextEditor.getDocument();
		// Returns only the innermost paragraph element's name, such as "p" for a plain paragraph.
		// It does not climb to the outer blocks.
		Element e = doc.getParagraphElement(caretPosition);
		return e.getName();
	}

	/**
	 * Return the HTML tag name of the parent element of the current selected text element.
	 * @param htmlTextEditor the given html text editor.
	 * @return the HTML tag name.
	 */
	public String getParentHTMLTagName(HTMLTextModeler htmlTextEditor) {
		int caretPosition = htmlTextEditor.getCaretPosition();
		HTMLDocument doc = (HTMLDocument)htmlTextEditor.getDocument();
		Element e = doc.getParagraphElement(caretPosition);
		// Returns the name of the paragraph's direct parent, such as "body" or "li".
		String ret = e.getParentElement().getName();
		AttributeSet as = e.getAttributes();
		as.getAttributeNames();
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.Modeler#setModelController(com.garnerix.evoleon.common.modeler.ModelController)
	 */
	public void setModelController(ModelController controller) {
		// When the new controller is not an HTMLController, the old one is still detached and the
		// field becomes null. Because the key and color actions use this field, they then cannot
		// run.
		if(this.controller != controller) {
			if(this.controller != null) {
				this.controller.unregisterAsTextListener();
				this.controller.unregisterAsKeyListener();
			}
			if(controller != null) {
				if(controller instanceof HTMLController) {
					this.controller = (HTMLController)controller;
					this.controller.registerAsTextListener();
					this.controller.registerAsKeyListener();
				} else {
					this.controller = null;
				}
			} else {
				this.controller = null;
			}
		}
	}

	/**
	 * Set the html model controller.
	 * @param controller the given html controller.
	 */
	public void setModelController(HTMLController controller) {
		// Follows the same detach-then-attach sequence as the ModelController overload, without
		// the type check.
		if(this.controller != controller) {
			if(this.controller != null) {
				this.controller.unregisterAsTextListener();
				this.controller.unregisterAsKeyListener();
			}
			if(controller != null) {
				this.controller = controller;
				this.controller.registerAsTextListener();
				this.controller.registerAsKeyListener();
			} else {
				this.controller = null;
			}
		}
	}

	/**
	 * Initialize the text component with the given initial text.
	 * @param initialText the given initial text.
	 */
	public void initializeText(String initialText) {
		// A null or empty string falls back to INITIAL_TEXT, a body holding one empty paragraph.
		if(initialText == null || initialText.equals("")) {
			initialText = INITIAL_TEXT;
		}
		setText(initialText);
		StyleSheet ss = editorKit.getStyleSheet();
		// With the 11-point FONT, the rule reads "{font: <font name>, arial, helvetica,
		// sans-serif; font-size: 11px}", and it is applied to p, body and li. Each call adds these
		// rules to the sheet again.
		String rule = "{font: "+FONT.getName()+", arial, helvetica, sans-serif; "+
				"font-size: "+FONT.getSize()+"px}";
		ss.addRule("p "+rule);
		ss.addRule("body "+rule);
		ss.addRule("li "+rule);
		
		setCaretPosition(1);
	}

	/**
	 * InsertNewLineAction.
	 */
	private class InsertNewLineAction extends AbstractAction {
		
		/* (non-Javadoc)
		 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// The controller must be set, since aggregation is switched on and off through it. The
			// selected text is removed first, so Enter replaces a selection.
			final HTMLTextModeler modeler = HTMLTextModeler.this;
			final int selStart = modeler.getSelectionStart();
			final int selEnd = modeler.getSelectionEnd();
			final HTMLDocument localDoc = (HTMLDocument)modeler.getDocument();
			
			modeler.controller.setAggregateUndoableEdits(true);
			
			try{
				localDoc.remove(selStart, selEnd - selStart);
				Element currentParagraphElement = localDoc.getParagraphElement(selStart);
				// The kit wraps bare text in implied paragraphs. The loop climbs to the first real
				// element, so the split copies the actual tag, such as li or p.
				while(currentParagraphElement != null && HTMLTextHelper.getElementTag(currentParagraphElement).equals(HTML.Tag.IMPLIED)) {
					currentParagraphElement = currentParagraphElement.getParentElement();
				}
				
				// split the paragraph at the caret position
				String leftPart = HTMLTextHelper.getElementRangeOuterHTML(editorKit, localDoc, currentParagraphElement, currentParagraphElement.getStartOffset(), selStart - currentParagraphElement.getStartOffset());
				String rightPart = HTMLTextHelper.getElementRangeOuterHTML(editorKit, localDoc, currentParagraphElement, selStart, currentParagraphElement.getEndOffset() - selStart);

				// Replacing the element with both copies creates two sibling blocks of the same
				// tag.
				localDoc.setOuterHTML(currentParagraphElement, leftPart + rightPart);
				
				// The split adds one position, so selStart + 1 is the start of the right half. In
				// the example above the caret moves to 4, before "cd". The position is clamped to
				// the document length.
				if(selStart + 1 > localDoc.getLength()) {
					modeler.setCaretPosition(localDoc.getLength());
				} else {
					modeler.setCaretPosition(selStart + 1);
				}
				modeler.repaint();
			} catch(Exception ex) {
				// Checked exceptions from the document operations are rethrown as runtime
				// exceptions.
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
			// Ending aggregation issues the removal and the replacement as one command.
			modeler.controller.setAggregateUndoableEdits(false);
		}
		
	}
	
	/**
	 * InsertBRTagAction.
	 */
	private class InsertBRTagAction extends AbstractAction {
		
		/* (non-Javadoc)
		 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			final HTMLTextModeler modeler = HTMLTextModeler.this;
			final int selStart = modeler.getSelectionStart();
			final int selEnd = modeler.getSelectionEnd();
			final HTMLDocument localDoc = (HTMLDocument)modeler.getDocument();
			
			// The element is looked up before the selection is removed. Its offsets are document
			// positions, so they shift with the removal.
			final Element currentParagraphElement = localDoc.getParagraphElement(selStart);
			
			modeler.controller.setAggregateUndoableEdits(true);
			
			try{
				localDoc.remove(selStart, selEnd - selStart);

				/*
				 * &nbsp; : espace insécable
				 */
				String brText = "<br>";
				// The caret sits at or after the paragraph's last position (its trailing newline).
				// A non-breaking space is then added after the br so the new line has content. For
				// a paragraph ending at offset 5, a caret at 4 gets "<br>&nbsp;".
				if(selStart >= currentParagraphElement.getEndOffset() - 1) {
					brText += "&nbsp;";
				}
				// At the very start of a paragraph, a temporary marker text is inserted first and
				// the br is inserted after it. The marker is then removed, leaving the br as the
				// paragraph's first content.
				if(currentParagraphElement.getStartOffset() == selStart) {
					final String DUMMY = "__!Dummy!__";
					localDoc.insertAfterStart(currentParagraphElement, DUMMY);
					modeler.editorKit.insertHTML(localDoc, selStart + DUMMY.length(), brText, 0, 0, HTML.Tag.BR);
					localDoc.remove(selStart, DUMMY.length());
				} else {
					modeler.editorKit.insertHTML(localDoc, selStart, brText, 0, 0, HTML.Tag.BR);
				}
				
				// The br takes one position, so the caret lands just after it.
				modeler.setCaretPosition(selStart + 1);
				modeler.repaint();
			} catch(Exception ex) {
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
			modeler.controller.setAggregateUndoableEdits(false);
		}
		
	}
	
	/**
	 * InsertBlockquoteAction.
	 */
	private class InsertBlockquoteAction extends AbstractAction {
		
		/* (non-Javadoc)
		 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
		}
		
	}

	/**
	 * Return the html code of the document inner body.
	 * @return the inner body code.
	 */
	public String getInnerBodyHTML() {
		// Only the direct children of the first root element are scanned, and body is matched by
		// its NameAttribute tag. If no body is found, the method returns the empty string.
		HTMLDocument doc = (HTMLDocument)getDocument();
		String code = "";

		Element body = null;
		Element topElements[] = doc.getRootElements();
		for(int elementIndex = 0; elementIndex < topElements[0].getElementCount(); elementIndex++) {
			Element e = topElements[0].getElement(elementIndex);
			AttributeSet bodyAttributes = e.getAttributes();
			if(bodyAttributes.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BODY) {
				body = e;
				break;
			}
		}

		if(body != null) {
			code = HTMLTextHelper.getElementInnerHTML(editorKit, doc, body);
		}

		return code;
	}

	/**
	 * Ground. 
	 */
	private enum Ground {
		/**
		 * Selects whether ColorAction reads and writes the background attribute or the foreground
		 * attribute.
		 */
		FOREGROUND, BACKGROUND
	};

	/**
	 * ColorAction.
	 */
	private class ColorAction extends StyledEditorKit.StyledTextAction {
		
		/** Color chooser.*/
		DialogHelper.ColorChooser colorChooser;
		
		/** Foreground.*/
		private Color fg;
		
		/** The ground.*/
		private Ground fground;

		/**
		 * Build a ColorAction.
		 * @param ground the ground.
		 */
		public ColorAction(Ground ground) {
			// Both instances carry the same action name. They are distinguished only by their
			// action map keys.
			super("foreground");
			fground = ground;
			
			// The dialog is built once per action, when the pane is constructed, and reused on
			// every invocation.
			colorChooser = EvoleonDialogHelper.buildAndPositionColorChooserDialog(
					"Vous pouvez soit choisir une couleur soit restaurer la valeur par défaut.",
					"Choix d'une couleur",
					Color.BLACK);
		}

		/* (non-Javadoc)
		 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent ev) {
			JTextPane editor = (JTextPane) getEditor(ev);
			if (editor == null) {
				EvoleonDialogHelper.showErrorDialog("ERROR", "Error", "You need to select the editor pane before you can change the color.");
				return;
			}

			int p0 = editor.getSelectionStart();
			StyledDocument doc = getStyledDocument(editor);
			// The starting color is read from the character element at the selection start. It
			// falls back to black when that attribute is unset.
			Element paragraph = doc.getCharacterElement(p0);
			AttributeSet attr = paragraph.getAttributes();

			if (fground == Ground.BACKGROUND) {
				fg = StyleConstants.getBackground(attr);
			} else if (fground == Ground.FOREGROUND) {
				fg = StyleConstants.getForeground(attr);
			}

			// warning if fg is null color can not change
			if (fg == null) {
				fg = Color.BLACK;
			}

			colorChooser.setColor(fg);
			colorChooser.showDialog();
			
			// The chosen color replaces fg. A null result skips applying any attribute.
			fg = colorChooser.getColor();

			Color chosen = null;
			if (editor != null && fg != null) {
				MutableAttributeSet attr2 = new SimpleAttributeSet();
				if (fground == Ground.BACKGROUND) {
					StyleConstants.setBackground(attr2, fg);
				} else if (fground == Ground.FOREGROUND) {
					StyleConstants.setForeground(attr2, fg);
				}

				// With replace set to false, only the one color attribute is merged into the
				// selected characters, and their other formatting is kept.
				setCharacterAttributes(editor, attr2, false);
			}
			// Focus returns to the pane through the controller, which therefore must be set.
			controller.getModeler().requestFocus();
		}
	}
	
}
