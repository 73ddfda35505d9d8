package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.modules.modeling.picture.modeler.line.LineSelectionContent;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.drawing.DrawingInfo;
import com.garnerix.utilities.display.drawing.EllipseDrawing;
import com.garnerix.utilities.display.drawing.RectangleDrawing;
import com.garnerix.utilities.display.drawing.ShapeDrawing;
import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.text.TextHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Defines a non-destructive selected area that must be ensured by the PictureModelController
 * until an operation on the Picture file is performed (selection moved, unselected...)
 * This object is responsable for rendering (its) selection.
 */
public abstract class PictureSelectionContent
{
	// We thus use an intermediate representation between the final representation and the modeling representation
	protected static class PastedPictureSelection extends PictureSelectionContent
	{
		private Image pastedPicture;
		/**
		 * Stretches the pasted image to whatever bounds are requested, without keeping its aspect
		 * ratio.
		 */
		protected PastedPictureSelection(Image pastedPicture, PictureModelController controller)
		{
			super(controller);
			this.pastedPicture = pastedPicture;
		}

		public void renderSelectionContent(Graphics g, int x, int y, int width, int height)
		{
			g.drawImage(pastedPicture, x, y, width, height, new NullImageObserver());
		}
	}

	/**
	 * This method creates the relevant object that will render the pastedPicture when
	 * asked. The rendering will stretch the pastedImage down to the bounds that will be
	 * asked to the Selection Content.
	 */
	public static PictureSelectionContent createPastedPictureSelection(Image pastedPicture, PictureModelController controller)
	{
		return new PastedPictureSelection(pastedPicture, controller);
	}








	// We thus use an intermediate representation between the final representation and the modeling representation
	// For example, we could have a representation that is super rectangleDrawing to the page limits, while the real
	// selection is for only a part of this page. We thus have a bounds and a representation, like in the first
	// design of the Selection mechanism.
	protected static class ShapeSelection extends PictureSelectionContent
	{
		private int shapeType;
		private ShapeDrawing shapeDrawing;
		protected ShapeSelection(int shapeType, PictureModelController controller)
		{
			super(controller);
			// Must be assigned before initShapeObject, because DrawingInfo captures
			// shapeDrawingInstruction when the shape object is built. The other styling fields are
			// already set by the super constructor.
			this.shapeDrawingInstruction = controller.getShapeDrawingInstruction();
			this.shapeType = shapeType;
			initShapeObject();
		}
		protected ShapeSelection(int shapeType, ArrowStyle arrowStyle, ArrowSize arrowSize, LineStyle lineStyle, LineThickness lineThickness, Color foreground, Color background, Font font, ShapeDrawingInstruction shapeDrawingInstruction)
		{
			super(arrowStyle, arrowSize, lineStyle, lineThickness, foreground, background, font);
			this.shapeType = shapeType;
			this.shapeDrawingInstruction = shapeDrawingInstruction;
			initShapeObject();
		}
		protected ShapeSelection(int shapeType, PictureModelController controller, boolean useStrike, ShapeDrawingInstruction shapeDrawingInstruction)
		{
			super(controller);
			this.shapeDrawingInstruction = shapeDrawingInstruction;
			this.shapeType = shapeType;
			// This replaces the stroke that initStroke derived from lineStyle and lineThickness
			// with a default BasicStroke: width 1, solid.
			if (useStrike)
				this.stroke = new BasicStroke(); // We initialized the stroke with default value
			initShapeObject();
		}
		private void initShapeObject()
		{
			DrawingInfo info = new DrawingInfo(background, foreground, arrowSize, arrowStyle, lineStyle, lineThickness, shapeDrawingInstruction);
			// Any shapeType other than RECTANGLE, including values outside the constants, produces
			// an ellipse.
			if (shapeType == RECTANGLE)
				shapeDrawing = new RectangleDrawing(info);
			else
				shapeDrawing = new EllipseDrawing(info);
		}
		public void renderSelectionContent(Graphics g, int x, int y, int width, int height)
		{
			// The two points are opposite corners. With x = 5, width = 10 the right corner is at
			// 15.
			shapeDrawing.draw(g, new Point(x, y), new Point(x + width, y + height));
		}
	}
	/**
	 * Shape types and SHAPE_DRAWING_* values share the same numbers (0, 1). They are separate sets
	 * and the compiler cannot tell them apart.
	 */
	public static final int RECTANGLE = 0;
	public static final int ELLIPSE   = 1;
	public static final int SHAPE_DRAWING_OUTLINE = 0;
	public static final int SHAPE_DRAWING_SURFACE = 1;
	public static final int SHAPE_DRAWING_BOTH    = 2;
	/**
	 * This method creates the relevant object that will render the shape when
	 * asked. shapeType should be one from the static definitions.
	 */
	public static PictureSelectionContent createShape(int shapeType, PictureModelController controller)
	{
		return new ShapeSelection(shapeType, controller);
	}
	/**
	 * This method creates the relevant object that will render the shape when
	 * asked. This shape object uses the parameters passed in, and not the ones from the modeler.
	 * shapeType should be one from the static definitions.
	 */
	public static PictureSelectionContent createShape(int shapeType, ArrowStyle arrowStyle, ArrowSize arrowSize, LineStyle lineStyle, LineThickness lineThickness, Color foreground, Color background, Font font, ShapeDrawingInstruction shapeDrawingInstruction)
	{
		return new ShapeSelection(shapeType, arrowStyle, arrowSize, lineStyle, lineThickness, foreground, background, font, shapeDrawingInstruction);
	}
	/**
	 * This method creates the relevant object that will render the shape when
	 * asked. We will take the styling from the controller, but we will specify a shapeDrawingInstruction for the selection.
	 * shapeType should be one from the static definitions.
	 */
	public static PictureSelectionContent createShapeWithBasicStroke(int shapeType, PictureModelController controller, ShapeDrawingInstruction shapeDrawingInstruction)
	{
		return new ShapeSelection(shapeType, controller, true, shapeDrawingInstruction);
	}




	// We thus use an intermediate representation between the final representation and the modeling representation.
	// This time, the rendering stretches the line to the new bounds. The request is deemed a new bounds invokation
	// for the line.
	/**
	 * This method creates the relevant object that will render the line when asked.
	 * The style will be taken from the modeler.
	 * We require two points (x1, y1) and (x2, y2) as we want to keep the real drawing co-ordinates
	 * and not just the selection's bounds.
	 * The line will be stretched horizontally/vertically to fill the desired bounds.
	 */
	public static PictureSelectionContent createLine(int x1, int y1, int x2, int y2, PictureModelController controller)
	{
		return new LineSelectionContent(x1, y1, x2, y2, controller);
	}




	// We create the simple TextSelection for a selection based on a series of characters from a text (which
	// itself is based on a font). This is a final rendering (not an user defined one).
	protected static class TextSelection extends PictureSelectionContent
	{
		private String text;
		protected TextSelection(String text, PictureModelController controller)
		{
			super(controller);
			this.text = text;
		}
		/**
		 * g must be a Graphics2D; any other Graphics throws ClassCastException on the cast below.
		 */
		public void renderSelectionContent(Graphics g, int x, int y, int width, int height)
		{
			// We change the rendering hints to make sure that the text is drawn at its best position
			Graphics2D g2d = (Graphics2D)g;
			// Only the hints are restored at the end; the color and font set below stay changed on
			// g.
			RenderingHints previousHints = g2d.getRenderingHints(); // We save the previous rendering mode
			DisplayHelper.setExtraHighQuality(g2d);

			g.setColor(foreground);
			g.setFont(font);
			String[] lines = TextHelper.splitIntoLines(text);
			int maxFontHeight = DisplayHelper.getMaximumFontHeight(font);
			int baseline = DisplayHelper.getFontBaseLine(font);
			// drawString takes a baseline, so each line's top is y + i * maxFontHeight, shifted
			// down by the baseline. With maxFontHeight 16 and baseline 12, the second line is
			// drawn at y + 28.
			for (int i = 0 ; i < lines.length ; i++)
				g.drawString(lines[i], x, y + i * maxFontHeight + baseline);

			// We put back the rendering hints into place
			g2d.setRenderingHints(previousHints);
		}
		/**
		 * Measures with the same high-quality hints used for rendering, so the measured width
		 * matches the drawn width. Width is the widest line; height is line count times
		 * maxFontHeight, e.g. 3 lines at 16 give 48.
		 */
		public Dimension getDimension()
		{
			String[] lines = TextHelper.splitIntoLines(text);
			int maxFontHeight = DisplayHelper.getMaximumFontHeight(font);
			int maxStrWidth = 0;
			for (int i = 0 ; i < lines.length ; i++)
			{
				// The 10x10 image only supplies a Graphics2D to measure with. Its size does not
				// limit the measured width.
				Graphics2D dummyG2D = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
				dummyG2D.setFont(font);
				DisplayHelper.setExtraHighQuality(dummyG2D);
				int strWidth = DisplayHelper.getRealStringWidth(dummyG2D, lines[i]);
				maxStrWidth = Math.max(maxStrWidth, strWidth);
			}

			return new Dimension(maxStrWidth, lines.length * maxFontHeight);
		}
	}
	/**
	 * This method creates the relevant object that will render the text when asked.
	 * The style will be taken from the modeler.
	 */
	public static PictureSelectionContent createText(String text, PictureModelController controller)
	{
		return new TextSelection(text, controller);
	}






	protected ShapeDrawingInstruction shapeDrawingInstruction;
	protected Color foreground;
	protected Color background;
	protected Font  font;
	protected ArrowStyle   arrowStyle;
	protected LineThickness lineThickness;
	protected ArrowSize    arrowSize;
	protected LineStyle    lineStyle;
	public BasicStroke stroke;
	/**
	 * Reads the controller's styling once, at construction; the getters are not called again
	 * later.
	 */
	public PictureSelectionContent(PictureModelController controller)
	{
		this(controller.getSafeArrow(), controller.getArrowSize(), controller.getLineStyle(), controller.getLineThickness(),
				 controller.getSafeForegroundColor(), controller.getSafeBackgroundColor(), controller.getSafeFont());
	}
	/**
	 * lineStyle and lineThickness must not be null, because initStroke dereferences both.
	 */
	public PictureSelectionContent(ArrowStyle arrowStyle, ArrowSize arrowSize, LineStyle lineStyle, LineThickness lineThickness, Color foreground, Color background, Font font)
	{
		this.foreground = foreground;
		this.background = background;
		this.font = font;
		this.arrowStyle = arrowStyle;
		this.lineThickness = lineThickness;
		this.arrowSize = arrowSize;
		this.lineStyle = lineStyle;

		initStroke();
	}
	/*
	 * We calculate the Stroke from the lineStyle and lineThickness.
	 */
	private void initStroke()
	{
		// Gaps grow with thickness so dashes stay visible on thick lines. For thickness 2, long
		// dash is 12 on, 6 off, and small dash is 6 on, 6 off. Butt caps keep each dash at exactly
		// its length. Any other style is solid.
		if (lineStyle.equals(LineStyle.LINE_STYLE_LONG_DASH))
		{
			float[] dashes = { (float)((lineThickness.getThickness() + 4) * 2), (float)(lineThickness.getThickness() + 4) };
			stroke = new BasicStroke(lineThickness.getThickness(),
					  BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashes, 0.0f);
		}
		else if (lineStyle.equals(LineStyle.LINE_STYLE_SMALL_DASH))
		{
			float[] dashes = { (float)(lineThickness.getThickness() + 4), (float)(lineThickness.getThickness() + 4) };
			stroke = new BasicStroke(lineThickness.getThickness(),
					  BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashes, 0.0f);
		}
		else
		{
			stroke = new BasicStroke(lineThickness.getThickness(),
					  BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f);
		}
	}
	/**
	 * Draws the content to fill the given bounds; the caller chooses the bounds.
	 */
	public abstract void renderSelectionContent(Graphics g, int x, int y, int width, int height);
}
