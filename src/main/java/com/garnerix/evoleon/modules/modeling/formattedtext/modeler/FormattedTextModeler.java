/*
 * Formatted text editor component that also serves as a searchable editor. Searches are delegated
 * to a text search manager bound to this component, and interruption listeners are kept in a list
 * that callSearchInterruption notifies.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.modeler;

import com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLTextModeler;
import com.garnerix.evoleon.edition.search.SearchDescriptor;
import com.garnerix.evoleon.edition.search.SearchInterruptionListener;
import com.garnerix.evoleon.edition.search.SearchableEditor;
import com.garnerix.evoleon.edition.search.text.TextComponentSearchManager;

import java.util.ArrayList;

public class FormattedTextModeler
    extends HTMLTextModeler
    implements SearchableEditor        
{
    private TextComponentSearchManager searchManager;
        
    private ArrayList searchInterruptionListenerList =
        new ArrayList();

    public FormattedTextModeler() {
        super();
        // The manager is bound to this component, so searches run on its own text.
        searchManager = new TextComponentSearchManager(this);
    }

    public void doSearch(SearchDescriptor searchDescriptor) {
        searchManager.doSearch(searchDescriptor);
    }
        
    /**
     * Interface <code>SearchableEditor</code> implementation 
     */
    public void addSearchInterruptionListener(SearchInterruptionListener listener) {
        // Duplicates are not checked, so a listener added twice is notified twice.
        searchInterruptionListenerList.add(listener);
    }
    
    /**
     * Interface <code>SearchableEditor</code> implementation 
     */
    public void removeSearchInterruptionListener(SearchInterruptionListener listener) {
        searchInterruptionListenerList.remove(listener);
    }

    protected void callSearchInterruption() {
        SearchInterruptionListener listener;
        // Walks from the last listener to the first, so a listener that removes itself during its
        // callback shifts only entries already notified.
        for (int i = searchInterruptionListenerList.size() - 1 ; i >= 0 ; i--) {
            listener = (SearchInterruptionListener) searchInterruptionListenerList.get(i);
            listener.doSearchInterruption();
        }            
    }
}
