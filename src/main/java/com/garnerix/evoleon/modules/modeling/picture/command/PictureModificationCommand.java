package com.garnerix.evoleon.modules.modeling.picture.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureItem;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Commande de modification de l'image du Coxmo. Cette commande representera
 * toutes les modifications graphiques (dessins et trames) faites sur l'image du
 * Coxmo.
 */
public class PictureModificationCommand extends SelectableCommand
{

    // Elements d'état
    private PictureModelController controller;
    private PictureItem selection;
    /**
     * The snapshot is taken only on the first doAction. Redo reuses the stored one.
     */
    private boolean firstTime;
    /**
     * Captured on the first doAction. It decides how undoAction restores the picture.
     */
    private boolean overlay;
    private int oldX;
    private int oldY;

    // Elements de gestion
    private int dataIndex;

    /**
     * Constructeur.
     * 
     * @param controller
     *            le controlleur pour avoir acces a l'image
     * @param selection
     *            la selection d'operation appliquee
     */
    public PictureModificationCommand(PictureModelController controller, PictureItem selection)
    {
        this.controller = controller;
        this.selection = selection;

        this.firstTime = true;
        // Stays -1 until the first doAction, so undoAction assumes doAction has already run.
        this.dataIndex = -1;
    }

    /**
     * Applique l'operation.
     */
    public void doAction()
    {
        ImageHolder safeCurrentImage = getSafeImage();

        // Gestion des backup
        if (firstTime)
        {
            overlay = selection.getSelectionApplicationIsOverlay();
            // Determine la zone d'intéret et stocke cette zone de l'image
            Rectangle saveArea = selection.getAreaAffectedBySelectionApplication();

            // Effectue l'intersection (est-ce une bonne solution ?)
            saveArea = saveArea.intersection(new Rectangle(0, 0, safeCurrentImage.getWidth(), safeCurrentImage.getHeight()));

            BufferedImage tempSaveImage = new BufferedImage(saveArea.width, saveArea.height,
                BufferedImage.TYPE_INT_RGB);
            // Drawing at the negated offset copies the region that starts at (x,y) to the buffer
            // origin.
            Graphics saveGraphics = tempSaveImage.getGraphics();
            saveGraphics.drawImage(safeCurrentImage.getImage(), -saveArea.x, -saveArea.y, new NullImageObserver());
            saveGraphics.dispose();

            oldX = saveArea.x;
            oldY = saveArea.y;

            try
            {
                // The snapshot slot is one past the current command index. Storing there discards
                // the snapshots of commands after it.
                dataIndex = controller.getCommandHistory().getCurrentCommandIndex() + 1;
                controller.getCommandStore().storePicture(new ImageHolder(tempSaveImage, saveArea.width, saveArea.height),
                    dataIndex);
            }
            catch (IOException e)
            {
                ThrowableHelper.rethrowAsRuntimeException(e);
            }

            // Later redos skip the backup and keep the same dataIndex.
            firstTime = false;
        }

        // Applique l'opération
        controller.getPictureFileContent().setPicture(selection.applySelection(safeCurrentImage));
    }

    /**
     * Retourne l'image actuelle, et pour le cas ou le contenu est vide crée une
     * image vide.
     * 
     * @return l'image actuelle
     */
    private ImageHolder getSafeImage()
    {
        ImageHolder safeCurrentImage = controller.getPictureFileContent().getPicture();

        // Au cas ou il n'y ait pas d'image :
        if (safeCurrentImage == null)
        {
            Rectangle modelSize = controller.getModelBounds();
            // A fresh TYPE_INT_RGB image of the model size starts out all black.
            safeCurrentImage = new ImageHolder(new BufferedImage(modelSize.width, modelSize.height, BufferedImage.TYPE_INT_RGB),
                modelSize.width, modelSize.height);
        }

        return safeCurrentImage;
    }

    /**
     * Retourne la selection pour le Do.
     * 
     * @return <code>null</code>
     */
    public SelectableList getDoSelection()
    {
        return null;
    }

    /**
     * Annule l'opération.
     */
    public void undoAction()
    {
        Object oldRIContainer = null;
        ImageHolder oldImage = null;

        try
        {
            oldImage = controller.getCommandStore().retrievePicture(dataIndex);
        }
        catch (IOException e)
        {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }

        // Dessine ce qu'il y à dessiner
        if (overlay)
        {
            ImageHolder safeImage = getSafeImage();
            Graphics restoreGraphics = safeImage.getImage().getGraphics();
            restoreGraphics.drawImage(oldImage.getImage(), oldX, oldY, new NullImageObserver());
            restoreGraphics.dispose();
            oldRIContainer = safeImage;
        }
        else
        {
            oldRIContainer = oldImage;
        }

        controller.getPictureFileContent().setPicture((ImageHolder)oldRIContainer);
    }

    /**
     * Retourne la selection pour Undo
     * 
     * @return <code>null</code>
     */
    public SelectableList getUndoSelection()
    {
        return null;
    }

    /**
     * Impossible de merger.
     * 
     * @param nextCommand
     *            la commande a merger
     * @return <i>false</i>
     */
    public boolean tryToMergeWith(Command nextCommand)
    {
        // Each modification stays a separate undo step.
        return false;
    }
}
