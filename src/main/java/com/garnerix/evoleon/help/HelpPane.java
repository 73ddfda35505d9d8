package com.garnerix.evoleon.help;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.HTMLPane;
import com.garnerix.utilities.display.TextComponentIndicesHighlighter;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.AccentInsensitiveTextBuilder;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;

/**
 *  Panneau pour afficher les fichiers d'aide écrit en HTML.
 */
public class HelpPane extends HTMLPane {

    /** Indices des occurrences mises en évidence. */
    private ArrayList highlightedIndices;
    /** Doit-on faire un traitement de qualité supérieur pour le peinture ? */
    private boolean highQuality;
    /** Surligneur d'indices. */
    private TextComponentIndicesHighlighter highlighter;
    
    /**
     *  Constructeur.
     */
    public HelpPane(String htmlContent) {
        // On fixe le type de contenu de la composante graphique.
        setContentType("text/html");
        
        // On charge le contenu.
        setText(htmlContent);
        
        // On la rend non éditable, mais toujours sélectionnable.
        setEditable(false);
    
        // Sélection sans couleur pour le texte.
        setSelectionColor(null);
        setSelectedTextColor(null);
        
        // On la rend opaque.
        setOpaque(true);
        
        // On crée la liste des mots mis en évidence.
        highlightedIndices = new ArrayList();
        
        // On ne fait pas de prétraitement graphique par défaut.
        highQuality = false;
        
        // On crée le highlighter.
        highlighter = new TextComponentIndicesHighlighter(
            getHighlighter(),
            UbloGUIDesign.HELPPANE_HIGHLIGHT_COLOR,
            this
        );
        // The new highlighter wraps the pane's previous one. It must therefore be built, reading
        // getHighlighter(), before setHighlighter replaces it.
        setHighlighter(highlighter);
    }
    
    /**
     *  Efface la liste des surlignements.
     */
    public void clearHighlightedIndicesList() {
        highlightedIndices.clear();
        // An empty index array is passed so the highlighter and the list stay in step.
        highlighter.setIndices(new int[0][0]);
    }
    
    /**
     *  Construit la liste des indices à mettre en évidence dans le texte.
     *  
     *  @param searchText Texte à chercher.
     */
    public void buildHighlightedIndicesList(String searchText) {
        // On efface la liste précédente.
        clearHighlightedIndicesList();
        
        // On supprime les espaces de début et de fin.
        searchText = searchText.trim();
        
        // Words are split on spaces only, not tabs. Blank search text gives no tokens and leaves
        // no highlights.
        try {
            // On récupère le texte
            String fullText = getDocument().getText(0, getDocument().getLength());
            
            // On extrait les mots à chercher, séparés par des espaces.
            StringTokenizer tokenizer = new StringTokenizer(searchText, " ");
            // On crée une liste d'expressions régulières à chercher.
            ArrayList searchRegexList = new ArrayList();
            while( tokenizer.hasMoreTokens() ) {
                AccentInsensitiveTextBuilder builder = new AccentInsensitiveTextBuilder(tokenizer.nextToken());
                // Each word is compiled as its own case-insensitive pattern over the plain
                // document text, not the HTML source.
                Pattern p = Pattern.compile(builder.buildRegularExpression(null), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                searchRegexList.add(p);
            }
            
            // Pour chaque expression régulière...
            for( int  i=0; i<searchRegexList.size(); i++) {
                // On cherche les indices.
                Pattern pattern = (Pattern)searchRegexList.get(i);
                // Each word scans the whole text separately. Matches of different words may
                // overlap, and the list is grouped by word, not sorted by position.
                int startSearchAt=0;
                Matcher matcher = pattern.matcher(fullText); 
                while( matcher.find(startSearchAt) ) {
                    // On ajoute l'indice trouvé.
                    int[] currentMatchIndex = new int[2];
                    // Start is inclusive and end exclusive, as offsets into the document text.
                    currentMatchIndex[0] = matcher.start();
                    currentMatchIndex[1] = matcher.end();
                    
                    highlightedIndices.add( currentMatchIndex );
                    
                    // Restarting at the previous end keeps matches of one word from overlapping.
                    startSearchAt = matcher.end();
                }
            }
            
            
        } catch (BadLocationException e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
        
        // On planifie la mise en évidence.
        highlighter.setIndices((int[][])highlightedIndices.toArray(new int[0][0]));
        
    }
    
    /**
     *  Fixe le mode qualité, c'est-à-dire si il y a un prétraitement pour la peinture.
     *  Ce prétraitement consomme un peu plus de ressources, mais améliore significativement
     *  la qualité du rendu.
     *  
     *  @param highQuality Il y aura un prétraitement graphique.
     */
    public void setHighQuality(boolean highQuality) {
        // This takes effect on the next paint.
        this.highQuality = highQuality;
    }
    
    /**
     *  {@inheritDoc}
     */
    public void paintComponent(Graphics g) {
        if( highQuality ) {
            // Quality hints are set only around the painting and reset afterwards, so later
            // painting with the same Graphics is not left in high-quality mode.
            DisplayHelper.tryToSetHighQuality(g);
        }
        super.paintComponent(g);
        if( highQuality) {
            DisplayHelper.tryToSetDefaultQuality(g);
        }
    }
}
