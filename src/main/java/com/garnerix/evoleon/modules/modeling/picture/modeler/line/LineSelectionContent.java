/*
 * Holds a line segment selected in the picture modeler and draws it again at a chosen offset. Both
 * constructors pass the drawing attributes to the superclass, then store the two endpoints and
 * wrap them in a LineDrawing built from the attribute fields inherited from
 * PictureSelectionContent. The LineDrawing also supplies the upper-left and bottom-right selection
 * points. Rendering shifts both endpoints by the same amount, so the upper-left selection point
 * lands on the requested translation.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler.line;

import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureModelController;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureSelectionContent;
import com.garnerix.utilities.display.drawing.DrawingInfo;
import com.garnerix.utilities.display.drawing.LineDrawing;
import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class LineSelectionContent extends PictureSelectionContent
{
	//Variables
	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private Point upperLeftPoint;
	private Point bottomRightPoint;
	private LineDrawing lineDrawing;

	//Constructeur
	public LineSelectionContent(
		int x1,
		int y1,
		int x2,
		int y2,
		PictureModelController modelController
	)
	{
		super(modelController);
		initLineSelection(
			x1,
			y1,
			x2,
			y2
		);		
	}
	
	public LineSelectionContent(
		int x1,
		int y1,
		int x2,
		int y2,		
		ArrowStyle arrowStyle,
		ArrowSize arrowSize,
		LineStyle lineStyle,
		LineThickness lineThickness,
		Color foregroundColor,
		Color backgroundColor,
		Font font
	)
	{
		super(
				arrowStyle,
				arrowSize,
				lineStyle,
				lineThickness,
				foregroundColor,
				backgroundColor,
				font
		);
		initLineSelection(
			x1,
			y1,
			x2,
			y2
		);		
	}
	
	//Initialisation de la sélection
	private void initLineSelection(
			int x1,
			int y1,
			int x2,
			int y2
	)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		// The attribute fields used here are inherited, so this must run after the superclass
		// constructor has filled them; both constructors call it only after super.
		DrawingInfo drawingInfo = new DrawingInfo(
			background,
			foreground,
			arrowSize,
			arrowStyle,
			lineStyle,
			lineThickness,
			shapeDrawingInstruction
		);
		this.lineDrawing = new LineDrawing(
			drawingInfo,
			new Point(this.x1, this.y1),
			new Point(this.x2, this.y2)
		);
		//Positionnement des poins de sélection par défaut selon le sens des coordonnées
		initSelectionPoints();		
	}
	
	//Initialisation des points de sélection
	private void initSelectionPoints()
	{
		// The two corners come from the LineDrawing rather than from min/max of the raw
		// coordinates, and the getters hand out these same Point objects.
		upperLeftPoint = lineDrawing.calculateSelectionPoint(true);
		bottomRightPoint = lineDrawing.calculateSelectionPoint(false);
	}
	
	//Accesseurs
	public Point getUpperLeftPoint()
	{
		return upperLeftPoint;
	}
	
	public Point getBottomRightPoint()
	{
		return bottomRightPoint;
	}

	@Override
	public void renderSelectionContent(Graphics graphics, int translateX, int translateY, int width, int height)
	{
		// The offset depends only on translateX/translateY and upperLeftPoint; width and height
		// play no part. Example: with endpoints (50,30) and (10,80), an upper-left point of
		// (10,30) and a translation of (0,0), the line is drawn from (40,0) to (0,50).
		int renderX1 = x1 + (translateX - upperLeftPoint.x);
		int renderY1 = y1 + (translateY - upperLeftPoint.y);
		int renderX2 = x2 + (translateX - upperLeftPoint.x);
		int renderY2 = y2 + (translateY - upperLeftPoint.y);
		lineDrawing.draw(
				graphics,
				new Point(renderX1, renderY1),
				new Point(renderX2, renderY2)				
		);		
	}
	
}
