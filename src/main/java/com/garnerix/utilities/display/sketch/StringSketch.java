/*
 * Draws one string in its colour and font. Its size is never stored: width and height are measured
 * from the current font and string each time they are read. Current and preferred sizes therefore
 * always agree, and changing the string or font changes the size at once.
 */
package com.garnerix.utilities.display.sketch;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class StringSketch extends ColoredSketchElement
{
    private Font font;
    private String string;

    public StringSketch(double x, double y, Color color, String string, Font font, boolean highQualityRendering)
    {
        super(x, y, color, highQualityRendering);
        this.setString(string);
        this.setFont(font);
    }

    public void setString(String string)
    {
        this.string = string;
    }

    public String getString()
    {
        return string;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public Font getFont()
    {
        return font;
    }

    @Override
    public double getHeight()
    {
        // The current size is simply the measured one, since there is no stored size to change.
        return this.getPreferredHeight();
    }

    @Override
    public double getPreferredHeight()
    {
        return DisplayHelper.getMaximumFontHeight(this.getFont());
    }

    @Override
    public double getWidth()
    {
        return this.getPreferredWidth();
    }

    @Override
    public double getPreferredWidth()
    {
        return DisplayHelper.getStringWidth(this.getFont(), this.getString());
    }

    @Override
    protected void renderImplementation(SketchRenderingContext context)
    {
        Graphics2D g2D = context.getGraphics2D();
        g2D.setFont(this.getFont());
        g2D.setColor(this.getColor());
        // drawString takes the baseline as y, so the font's baseline offset is passed to move the
        // text down from the element's y.
        g2D.drawString(this.getString(), 0, DisplayHelper.getFontBaseLine(font));
    }
}
