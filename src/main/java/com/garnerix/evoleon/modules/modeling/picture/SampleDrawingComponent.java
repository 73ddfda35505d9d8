package com.garnerix.evoleon.modules.modeling.picture;

import com.garnerix.utilities.display.drawing.DrawingInfo;
import com.garnerix.utilities.display.drawing.EllipseDrawing;
import com.garnerix.utilities.display.drawing.LineDrawing;
import com.garnerix.utilities.display.drawing.RectangleDrawing;
import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * Petit composant qui affiche un aperçu des types de trait. Il affiche un
 * rectangle, une ellipse et une ligne qui reflètent les paramètres de types de
 * trait actuellement utilisés par l'utilisateur.
 */
public class SampleDrawingComponent extends JComponent
{
    private ArrowStyle arrowStyle;
    private ArrowSize arrowSize;
    private LineThickness lineThickness;
    private LineStyle lineStyle;
    private ShapeDrawingInstruction shapeDrawingInstruction;
    
    /**
     * Constructeur normal
     * @param arrowStyle le style des fleche du trait
     * @param arrowSize la taille des fleches
     * @param lineThickness l'epaisseur des traits
     * @param lineStyle le type de ligne (continu / pointille)
     * @param shapeDrawingInstruction l'instruction de dessin des formes (plein / contour)
     */
    public SampleDrawingComponent(ArrowStyle arrowStyle, ArrowSize arrowSize,
                                  LineThickness lineThickness, LineStyle lineStyle,
                                  ShapeDrawingInstruction shapeDrawingInstruction)
    {
        super();
        this.arrowSize = arrowSize;
        this.arrowStyle = arrowStyle;
        this.lineStyle = lineStyle;
        this.lineThickness = lineThickness;
        this.shapeDrawingInstruction = shapeDrawingInstruction;
        // This size differs from the 560x150 preferred size. Painting always uses fixed 560x150
        // coordinates, whatever the real size is.
        this.setSize(500, 100);
    }

    /**
     * Modifie le style des fleches de la description de trait utilisee pour le dessin.
     * @param arrowStyle le style a utiliser.
     */
    public void setArrowStyle(ArrowStyle arrowStyle)
    {
        this.arrowStyle = arrowStyle;
    }

    /**
     * Modifie la taille des fleches.
     * @param arrowSize la nouvelle taille a utiliser.
     */
    public void setArrowSize(ArrowSize arrowSize)
    {
        this.arrowSize = arrowSize;
    }

    /**
     * Modifie l'epaisseur du trait.
     * @param lineThickness le nouvelle epaisseur a utiliser
     */
    public void setLineThickness(LineThickness lineThickness)
    {
        this.lineThickness = lineThickness;
    }

    /**
     * Modifie le style du trait (continu / pointille).
     * @param lineStyle le nouvem trait a a utiliser.
     */
    public void setLineStyle(LineStyle lineStyle)
    {
        this.lineStyle = lineStyle;
    }

    /**
     * Modifie le mode d'affichage utilise pour dessiner les formes dans leur ensemble (contour / plein)
     * @param shapeDrawingInstruction l'instruction de dessin associe a utiliser
     */
    public void setShapeDrawingInstruction(ShapeDrawingInstruction shapeDrawingInstruction)
    {
        this.shapeDrawingInstruction = shapeDrawingInstruction;
    }
    
    public ShapeDrawingInstruction getShapeDrawingInstruction()
    {
        return shapeDrawingInstruction;
    }

    /**
     * Retourne la taille par defaut du composant.
     * @return la taille par defaut.
     */
    public Dimension getPreferredSize()
    {
        // Matches the hard-coded coordinates in paintComponent.
        return new Dimension(560, 150);
    }

    /**
     * Affiche la ligne, l'ellipse et le rectangle avec les parametres actuels.
     * @param g le contexte d'affichage.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setColor(Color.WHITE);
        g.fillRect(0,0,560,150);
        g.setColor(Color.BLACK);
        // drawRect covers width+1 by height+1 pixels, so 559x149 keeps the border inside the
        // 560x150 area.
        g.drawRect(0,0,559,149);
        DrawingInfo drawingInfo = new DrawingInfo(Color.WHITE, Color.BLACK, arrowSize, arrowStyle,
                                                  lineStyle, lineThickness, shapeDrawingInstruction);
        LineDrawing lineDrawing = new LineDrawing(drawingInfo);
        // The three samples sit side by side with 20-pixel gaps. The line spans x 20 to 180 at
        // y=75, the middle of 150. The rectangle (200 to 360) and the ellipse (380 to 540) both
        // span y 30 to 120.
        lineDrawing.draw(g, new Point(20,75), new Point(180,75));
        // The shared DrawingInfo gets the blue fill only after the line is drawn, so only the
        // rectangle and the ellipse use it. Moving this line changes the line sample.
        drawingInfo.setBackgroundColor(new Color(51, 153, 255));
        RectangleDrawing rectangleDrawing = new RectangleDrawing(drawingInfo);
        rectangleDrawing.draw(g, new Point(200,30), new Point(360,120));
        EllipseDrawing ellipseDrawing = new EllipseDrawing(drawingInfo);
        ellipseDrawing.draw(g, new Point(380,30), new Point(540,120));
        // Asks for another paint after each one, so changes made through the setters show without
        // the caller calling repaint.
        this.repaint();
    }
}
