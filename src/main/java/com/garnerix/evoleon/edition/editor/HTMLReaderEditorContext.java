package com.garnerix.evoleon.edition.editor;

import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.utilities.execution.BrowserLauncher;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Cette classe est un contexte d'édition de lecteur de code HTML. C'est-à-dire que cette classe lit du code HTML contenu dans un
 * HTMLDocument et l'affiche dans l'éditeur EvoleonEditionController du tableau de bord de l'application Evoleon.
 */
public class HTMLReaderEditorContext extends EditorContext
{
    // Le composant qui affiche ce texte.
    private JEditorPane messagePane;
    
    // Le composant de défilement de ce texte.
    private JScrollPane scrollPane;
    
    /**
     * Crée un nouvel éditeur de lecteur de paraîtres HTML. Cet éditeur est capable de lire le contenu d'un fichier HTML, c'est-à-dire
     * d'en faire une interprétation et d'en afficher le texte sans modifier la source sous-jacente. Les liens activés sont ouverts
     * dans le navigateur.
     */
    public HTMLReaderEditorContext(EvoleonEditionController controller, EditableDocument editableDocument)
    {
        // Initialisation du contexte d'édition.
        super(controller, editableDocument, null);
        
        // On doit commencer par créer un éditeur d'affichage de texte.
        messagePane = new JEditorPane("text/html", "<HTML><BODY></BODY></HTML>");
        // Links only fire HyperlinkEvents while the pane is not editable.
        messagePane.setOpaque(true);
        messagePane.setEditable(false);
        messagePane.addHyperlinkListener(new HyperlinkListener() {

			public void hyperlinkUpdate(HyperlinkEvent e) {
		        if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
		            // A link whose URL cannot be built has a null URL and is ignored.
		            if (e.getURL() == null)
		                return;
		            
		            try {
						BrowserLauncher.openURL(e.getURL().toString());
					}
		            catch (IOException ex) {
						// The listener cannot throw checked exceptions, so a browser failure is
						// rethrown unchecked.
						ThrowableHelper.rethrowAsRuntimeException(ex);
					}
		        }
			}});
    }
    
    /**
     * Affiche le contenu du document HTML dans l'éditeur.
     */
    protected void activateImplementation()
    {
        // The text is reloaded on each activation, so a setHTMLText call shows up at the next
        // activation. The cast requires an HTMLDocument.
        messagePane.setText(((HTMLDocument)getEditedDocument()).getHTMLText());
        getEditionController().setEditor(messagePane, null, null, null, null, true);
    }

    protected void deactivateImplementation() {
        
    }

    protected String getTextPrefix() {
        return "HTML";
    }
}
