/*
 * Exports a UI section project file as a picture by measuring and drawing its model with one
 * UISectionModelRenderer. The size hook and the drawing hook each load the file if needed and wrap
 * its model in a new UISectionInstance. The renderer therefore measures and draws separate
 * instances of the same model.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.modules.modeling.pictureexport.DefaultPictureExportManager;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelRenderer;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;

public class UISectionPictureExportManager extends DefaultPictureExportManager
{
    private UISectionModelRenderer renderer = new UISectionModelRenderer();

    protected Dimension getExportedPictureSize(ProjectResource resource)
    {
        UISectionProjectFile uiSectionProjectFile = (UISectionProjectFile) resource;

        // The size is only the bounds' width and height; their location is used as a drawing
        // offset instead.
        return this.renderer.getBounds(createUISectionInstance(uiSectionProjectFile)).getSize();
    }

    protected void drawExportedPicture(Graphics2D g2D, int width, int height, ProjectResource resource)
    {
        g2D.setColor(Color.white);
        g2D.fillRect(0, 0, width, height);
        
        UISectionProjectFile uiSectionProjectFile = (UISectionProjectFile) resource;
        
        UISectionInstance instance = createUISectionInstance(uiSectionProjectFile);
        
        Point paintingOffset = renderer.getBounds(instance).getLocation();
        // Shifts the origin so content whose bounds start at, say, (20, 10) is painted at (0, 0)
        // of the picture.
        g2D.translate(-paintingOffset.x, -paintingOffset.y);
        renderer.draw(instance, g2D);
        // Undoes the shift so the caller gets its graphics transform back unchanged.
        g2D.translate(paintingOffset.x, paintingOffset.y);
    }

    private UISectionInstance createUISectionInstance(UISectionProjectFile uiSectionProjectFile)
    {
        try
        {
            uiSectionProjectFile.loadIfNeeded();
            return new UISectionInstance(uiSectionProjectFile.getUISectionModel());
        }
        catch (Exception e)
        {
            // Load or parse failures are handed to ThrowableHelper rather than declared by this
            // method.
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
        
        // can never happend
        return null;
    }
}
