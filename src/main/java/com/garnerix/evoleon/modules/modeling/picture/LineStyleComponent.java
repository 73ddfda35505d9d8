package com.garnerix.evoleon.modules.modeling.picture;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.drawing.DrawingInfo;
import com.garnerix.utilities.display.drawing.LineDrawing;
import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Petite classe utilisée pour l'affichage des différents styles de ligne dans
 * le selecteur de styles associé à une palette interne aux outils de trait.
 */
public class LineStyleComponent extends JComponent implements ListCellRenderer
{
    private LineStyle lineStyle;
    
    /**
     * Constructeur par défaut
     */
    public LineStyleComponent()
    {
        // Only this constructor makes the component opaque; the one taking a style keeps the
        // inherited opacity.
        this.setPreferredSize(new Dimension(90, 15));
        this.setSize(90, 15);
        this.setOpaque(true);
    }

    /**
     * Constructeur qui initialise le nouveau composant avec un style de ligne. 
     * @param lineStyle le style de ligne voulu.
     */
    public LineStyleComponent(LineStyle lineStyle)
    {
        super();
        this.lineStyle = lineStyle;
        this.setSize(90, 15);
        this.setPreferredSize(new Dimension(90, 15));
    }
    
    /**
     * Change l'aspect du composant.
     * @param lineStyle le nouveau style de ligne
     */
    public void setLineStyle(LineStyle lineStyle)
    {
        this.lineStyle = lineStyle;
    }
    
    /**
     * Redefinition de l'affichage pour comportement par defaut.
     * @param g le contexte d'affichage
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The renderer sets opacity from the selection state, so only the selected row gets the
        // light blue background.
        if(isOpaque())
        {
            g.setColor(UbloGUIDesign.LIGHT_BLUE);
            g.fillRect(0,0,this.getWidth(),this.getHeight());
        }
        
        DrawingInfo drawingInfo = new DrawingInfo(Color.WHITE, Color.BLACK, ArrowSize.SMALL_ARROW_SIZE, ArrowStyle.STYLE_NONE, lineStyle, new LineThickness(2), ShapeDrawingInstruction.DRAW_OUTLINE);
        // Draws a horizontal line through the vertical middle, from x=2 to width-4. At 90x15 it
        // runs from (2,7) to (86,7).
        new LineDrawing(drawingInfo).draw(g, new Point(2, this.getHeight()/2), new Point(this.getWidth()-4, this.getHeight()/2));
    }

    /**
     * Utilisé pour initialiser l'image selon l'élément de la liste.
     * @param list la liste de donnée.
     * @param value la valeur de base.
     * @param index l'index de l'élément dans la liste.
     * @param isSelected indique si l'élément est sélectionné.
     * @param cellHasFocus indique si l'élément a le focus.
     * @return le composant en lui même.
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
    {
        // The value must be a LineStyle, or the cast throws ClassCastException. This one instance
        // draws every cell, so all per-cell state has to be set here.
        this.lineStyle = (LineStyle)value;
        setOpaque(isSelected);

        return this;
    }
}
