/*
 * Renders a resource as a picture showing only a localized message that names the resource's
 * physical identifier, in black 12-point plain Helvetica on white. exportPicture asks
 * getExportedPictureSize for a size in 72-DPI units and builds an RGB image scaled by the
 * requested DPI. It then sets a matching scale transform, so drawExportedPicture can paint in
 * those same unscaled units. Both protected methods build the message through
 * getMessageStringForResource, so the measured width matches the drawn text.
 */
package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

/**
 * The simplest picture export manager, that only displays the exported
 * resource's name as a simple, black colored text on a white background.
 * 
 */

public class DefaultPictureExportManager implements PictureExportManager {
    
    // Constructor -------------------------------------------------------------
    
    public DefaultPictureExportManager() {
    }
    
    // Edition service ---------------------------------------------------------
    
    public RenderedImage exportPicture(ProjectResource resource,
            int resolutionInDPI) {
        Dimension exportedPictureSize = getExportedPictureSize(resource);
        // Scaling relative to the 72 DPI screen resolution
        double resolutionFactor = (double)resolutionInDPI / 72.0;
        
        // Building the final picture
        BufferedImage exportedPicture = new BufferedImage(
                (int)( exportedPictureSize.width * resolutionFactor),
                (int)( exportedPictureSize.height * resolutionFactor),
                BufferedImage.TYPE_INT_RGB);
        // A new TYPE_INT_RGB image starts with every pixel black, so drawExportedPicture must fill
        // the whole width × height area itself.
        Graphics2D imageGraphics = (Graphics2D)exportedPicture.getGraphics();
        // The pixel size is truncated by the int casts above: at 108 DPI the factor is 1.5, so a
        // 100 × 15 size gives a 150 × 22 image. The transform maps drawing at (100, 15) onto that
        // far corner.
        imageGraphics.setTransform(AffineTransform.getScaleInstance(
                resolutionFactor, resolutionFactor));
        drawExportedPicture(imageGraphics, exportedPictureSize.width,
                exportedPictureSize.height, resource);
        
        return exportedPicture;
    }
    
    // Convenience methods -----------------------------------------------------
    
    protected Dimension getExportedPictureSize(ProjectResource resource) {
        // This font must stay identical to the one in drawExportedPicture, or the measured width
        // will not match the rendered text.
        Font font = new Font("helvetica", Font.PLAIN, 12);
        FontMetrics metrics = DisplayHelper.getFontMetrics(font);
        return new Dimension(
                metrics.stringWidth(getMessageStringForResource(resource)),
                DisplayHelper.getMaximumFontHeight(font));
    }
    
    /**
     * width and height are in 72-DPI units; the transform set by exportPicture scales them up to
     * pixels.
     */
    protected void drawExportedPicture(Graphics2D graphics, int width,
            int height, ProjectResource resource) {
        Font font = new Font("helvetica", Font.PLAIN, 12);
        
        // Initializing graphics object
        graphics.setFont(font);
        graphics.setColor(Color.white);
        
        // Drawing background
        graphics.fillRect(0, 0, width, height);
        
        // Rendering exported message
        graphics.setColor(Color.black);
        String messageString = getMessageStringForResource(resource);
        // The x position comes from DisplayHelper, centering the text within width; the y position
        // is the font's baseline, so the text sits at the top of the area.
        graphics.drawString(messageString,
                DisplayHelper.getRealCenteredStringLeftPosition(graphics,
                        messageString, width),
                DisplayHelper.getFontBaseLine(font));
    }
    
    /**
     * Fills the "resourceName" parameter of the localized template with the resource's physical
     * identifier and returns the built text.
     */
    private String getMessageStringForResource(ProjectResource resource) {
        ParameteredText messageString = new ParameteredText(
                ModelingModuleLocalization.getUniqueInstance().DEFAULT_PICTURE_EXPORT_MANAGER_MESSAGE.
                        getDefaultLocaleString());
        messageString.setParameterValue("resourceName", resource.getPhysicalResource().getPhysicalIdentifier());
        
        return messageString.buildParameteredString();
    }
}
