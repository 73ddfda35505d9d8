package com.garnerix.evoleon.edition;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.execution.WaitWindowManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.RepaintManager;

/**
 * Cette classe est un système de stockage des données d'impression d'un éditeur.
 */
public class EvoleonPrintHelper implements Printable
{
    // Constantes graphiques
    public static final int POINTS_PER_INCH = 72;
    public static final int HEADER_HEIGHT = 20;
    public static final int FOOTER_HEIGHT = 20;
    /**
     * RENDERING_RATIO scales the editor on paper, and the same factor must be used when counting
     * pages and when drawing. For example, an editor 1000 pixels wide takes 700 points.
     */
    public static final double RENDERING_RATIO = 0.7;
    public static final Font HEADER_FOOTER_FONT = new Font("Tahoma", Font.PLAIN, 8);
    public static final Color HEADER_FOOTER_FONT_COLOR = Color.GRAY;
    
    // Composante du système d'impression
    private Component editor;
    private String header;
    private String footer;
    
    // Paramètres de dialogue
    private WaitWindowManager waitManager;
    
    /**
     * Initialise cette classe avec les données de configuration de l'impression.
     * L'expression "configuration de l'impression" fait référence aux données qui ne sont pas directement
     * modifiées par l'utilisateur via l'interface de configuration mais qui sont entrées par le programme
     * et dont l'utilisateur prend connaissance via l'impression.
     */
    public EvoleonPrintHelper(Component editor, String header, String footer) {
        // The editor is printed as it currently is. Its current height and its preferred width
        // decide how many pages are needed.
        this.editor = editor;
        this.header = header;
        this.footer = footer;
    }

    /**
     * Démarre l'impression.
     * L'impression passe par une série de dialogues qui permettent à l'utilisateur de choisir la configuration
     * qui lui conviendra le mieux.
     * 
     * <ul>
     *  <li> Format de la feuille. </li>
     *  <li> Nombre de feuilles et échelle. </li>
     *  <li> Choix du type d'impression. </li>
     * </ul>
     */
    public void startInteractivePrintJob(WaitWindowManager waitManager) throws Exception
    {
        // Initialisation de la boite d'attente.
        this.waitManager = waitManager;
        
        // Récupération d'un travail d'impression.
        PrinterJob job = PrinterJob.getPrinterJob();
        
        // Attributs d'impression par défaut.
        PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
        // These defaults are shown in the page dialog. The same set is then passed to printDialog
        // and print, so the user's choices carry through to the job.
        attrs.add(OrientationRequested.PORTRAIT);
        attrs.add(MediaSizeName.ISO_A4);

        // Choix du format de la page.
        waitManager.setProgressionMessage("Choix du format de page...");
        // pageDialog returns null when the user cancels, and nothing is printed then.
        PageFormat pageFormat = job.pageDialog(attrs);
        
        // L'impression a-t-elle été annulée ?
        if(pageFormat == null) return;
        
        // Sinon, préparation de l'impression.
        waitManager.setProgressionMessage("Préparation du document...");
        // The book repeats this Printable with one format for every page. The count is fixed here
        // from that format.
        Book book = new Book();
        job.setPageable(book);
        book.append(this, pageFormat, getPageCount(pageFormat));
        // The header text is also used as the job name.
        job.setJobName(header);
        
        // Demande la source de l'impression.
        waitManager.setProgressionMessage("Choix de l'imprimante...");
        // printDialog returns false when the user cancels.
        boolean printSign = job.printDialog(attrs);
        
        // L'utilisateur a-t-il annulé l'impression ?
        if(printSign == false) return;
        
        // On lance l'impression.
        waitManager.setProgressionMessage("Connexion à l'imprimante...");
        
        // On n'utilise plus les buffers d'affichage.
        RepaintManager repaintManager = RepaintManager.currentManager(editor);
        // Double buffering is turned off so that editor.print paints directly into the printer
        // Graphics. Print errors are caught below so that buffering is turned back on afterwards.
        repaintManager.setDoubleBufferingEnabled(false);
        
        try
        {
            // print calls print(Graphics, PageFormat, int) at least once per page and may call it
            // again for the same index.
            job.print(attrs);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            repaintManager.setDoubleBufferingEnabled(true);
            throw e;
        }
      
        // On le refait après l'impression.
        repaintManager.setDoubleBufferingEnabled(true);
    }

    /**
     * Retourne le nombre de page qui sera nécessaire pour imprimer l'éditeur associé à ce gestionnaire d'impression.
     */
    private int getPageCount(PageFormat pageFormat)
    {
        // Hauteur et largeur du composant en points.
        int editorWidth = getEditorWidth(pageFormat);
        // The height comes from the laid-out size. The width comes from the preferred size, with
        // one page width as the minimum.
        int editorHeight = getEditorHeight(pageFormat);
        
        // Hauteur et largeur d'une page.
        int pageWidth = (int)pageFormat.getImageableWidth();
        // The editor gets only the band between header and footer. For example, an imageable
        // height of 770 leaves 730.
        int pageHeight = (int)pageFormat.getImageableHeight() - HEADER_HEIGHT - FOOTER_HEIGHT;
        
        // Ces résultats sont immédiats mais les divisions sont entières.
        int horizontalPages = (editorWidth + pageWidth - 1) / pageWidth;
        // For example, a height of 1500 over bands of 730 gives 2 + 1 = 3 rows.
        int verticalPages = editorHeight / pageHeight + 1;
              
        // Pages run left to right across one band, then continue on the next band down.
        return horizontalPages * verticalPages;
    }
    
    /**
     * Retourne le nombre de colonnes qui seront nécessaires pour l'impression.
     */
    private int getPageColumnCount(PageFormat pageFormat) {
        // This must match horizontalPages in getPageCount, because prepareEditor derives each
        // page's position from it.
        return (getEditorWidth(pageFormat) + (int)pageFormat.getImageableWidth() - 1) / (int)pageFormat.getImageableWidth();
    }
    
    /**
     * Retourne la largeur de l'éditeur.
     */
    private int getEditorWidth(PageFormat pageFormat) {
        // The result is never narrower than one imageable width, so there is always at least one
        // column.
        return Math.max((int)(editor.getPreferredSize().getWidth() * RENDERING_RATIO), (int)pageFormat.getImageableWidth());
    }
    
    /**
     * Retourne la hauteur de l'éditeur.
     */
    private int getEditorHeight(PageFormat pageFormat) {
        // An editor that has not been laid out has height 0 and still yields one row of pages.
        return (int)(editor.getHeight() * RENDERING_RATIO);
    }
    
    /**
     * Cette méthode dessine cette page (page "pageIndex"). Cette page est définie par son format "pageFormat".
     * 
     * @param graphics Le graphique de la page.
     * @param pageFormat Le format de la page.
     * @param pageIndex Le numéro de la page à imprimer.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // S'il n'y a pas de page, on retourne NO_SUCH_PAGE.
        int pageCount = getPageCount(pageFormat);
        // The page count is recomputed from the format passed in. NO_SUCH_PAGE is what ends the
        // job.
        if(pageIndex >= pageCount) return Printable.NO_SUCH_PAGE;
        
        // Affichage du message du progession.
        waitManager.setProgressionMessage("Impression de la page " + (pageIndex + 1) + " sur " + pageCount);
        
        // On déplace le début du graphique sur le début de la zone imprimable.
        Graphics2D g = (Graphics2D) graphics;
        // From here on, header, footer and editor offsets are all relative to the top-left of the
        // imageable area.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        
        // On affiche l'entête et le pied de page.
        printHeader(graphics, pageFormat, pageIndex);
        // printFooter restores the origin it moves. prepareEditor leaves its translations and its
        // clip in place, so it must run last.
        printFooter(graphics, pageFormat, pageIndex);
        
        // On prépare la présentation avant d'imprimer.
        prepareEditor(graphics, pageFormat, pageIndex);
         
        // On imprime l'éditeur.
        editor.print(graphics);
        
        return Printable.PAGE_EXISTS;
    }
    
    /**
     * Elle prend le graphique en paramètre et le modifie de sorte que ses contenus ressemble à l'entête de la page.
     * Ce graphique possè déjà une transformée de l'origine sur le pixel haut-gauche de la zone imprimable de la page.
     */
    private void printHeader(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Dessine la ligne de séparation.
        graphics.setColor(HEADER_FOOTER_FONT_COLOR);
        // The header band runs from y = 0 to HEADER_HEIGHT, with a line at each edge.
        graphics.drawLine(0, HEADER_HEIGHT, (int)pageFormat.getImageableWidth(), HEADER_HEIGHT);
        graphics.drawLine(0, 0, (int)pageFormat.getImageableWidth(), 0);
        
        // Définition de la police des informations.
        graphics.setFont(HEADER_FOOTER_FONT);
        
        // Détermine la position idéale de la ligne.
        int lineBaseY = DisplayHelper.getStandardStringBaseLinePosition((Graphics2D)graphics, header, HEADER_HEIGHT);
        
        // Dessine la première chaëne.
        graphics.drawString(header, 0, lineBaseY);
        
        // Dessine la deuxième chaëne.
        String message = "Imprimé par " + ((Evoleon)Evoleon.getUniqueApplication()).getVersionOwnerName() + " " + ((Evoleon)Evoleon.getUniqueApplication()).getCommercialVersion();
        
        // La deuxième chaëne est à droite.
        graphics.drawString(message, (int)pageFormat.getImageableWidth() - graphics.getFontMetrics().stringWidth(message), lineBaseY);
    }
    
    /**
     * Elle prend le graphique en paramètre et le modifie de sorte que ses contenus ressemble au pied de page de la page.
     * Ce graphique possè déjà une transformée de l'origine sur le pixel haut-gauche de la zone imprimable de la page.
     */
    private void printFooter(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Déplace l'origine sur la ligne du bas.
        graphics.translate(0, (int)(pageFormat.getImageableHeight() - FOOTER_HEIGHT));
        
        // Dessine la ligne de séparation.
        graphics.setColor(HEADER_FOOTER_FONT_COLOR);
        // Here y = 0 is the top of the footer band and y = FOOTER_HEIGHT is the bottom of the
        // imageable area. For example, with a height of 770 the band starts at 750.
        graphics.drawLine(0, FOOTER_HEIGHT, (int)pageFormat.getImageableWidth(), FOOTER_HEIGHT);
        graphics.drawLine(0, 0, (int)pageFormat.getImageableWidth(), 0);
        
        // Définition de la police des informations.
        graphics.setFont(HEADER_FOOTER_FONT);
        
        // Détermine la position idéale de la ligne.
        int lineBaseY = DisplayHelper.getStandardStringBaseLinePosition((Graphics2D)graphics, footer, FOOTER_HEIGHT);
        
        // Dessine la première chaëne.
        graphics.drawString(footer, 0, lineBaseY);
        
        // Dessine la deuxième chaëne.
        String message = "Page : " + (pageIndex + 1) + " sur " + getPageCount(pageFormat);
        
        // La deuxième chaëne est à droite.
        graphics.drawString(message, (int)pageFormat.getImageableWidth() - graphics.getFontMetrics().stringWidth(message), lineBaseY);
        
        // Remet l'origine à sa place pour les autres organes.
        graphics.translate(0, (int)(FOOTER_HEIGHT - pageFormat.getImageableHeight()));
    }
    
    /**
     * Elle prend le graphique en paramètre et le modifie de sorte à permettre l'impression du contenu de l'éditeur.
     * Ce graphique possè déjà une transformée de l'origine sur le pixel haut-gauche de la zone imprimable de la page.
     */
    private void prepareEditor(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Lignes et colonnes de la page.
        int pageColumnCount = getPageColumnCount(pageFormat);
        // row holds the horizontal slot and column the vertical band. For example, with 3 columns,
        // index 4 is slot 1 in band 1.
        int row = pageIndex % pageColumnCount;
        int column = pageIndex / pageColumnCount;
        
        // Déplacement de l'origine pour prendre en compte l'entête.
        graphics.translate(0, HEADER_HEIGHT);
        
        // On borne la zone d'impression.
        graphics.clipRect(0, 0, (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight() - HEADER_HEIGHT - FOOTER_HEIGHT);
        
        // Correction de l'origine par rapport à la position de la page par rapport à l'éditeur.
        graphics.translate(-row * (int)pageFormat.getImageableWidth(), -column * ((int)pageFormat.getImageableHeight() - HEADER_HEIGHT - FOOTER_HEIGHT));
        
        // Résolution.
        Graphics2D g = (Graphics2D)graphics;
        // The scale is applied after the translation, so page offsets are in points. Page slot 1
        // therefore starts at imageable width / 0.7 editor pixels.
        g.transform(AffineTransform.getScaleInstance(RENDERING_RATIO, RENDERING_RATIO));
        DisplayHelper.setExtraHighQuality(g);
    }
}
