/*
 * Per-document editing state for a picture. Each context keeps its own drawing settings and
 * undo/redo command store while sharing one PictureModelController with other pictures (the
 * factory passes the same controller to every context). activateModeler loads the document, the
 * saved settings and the command store into that controller before activating it.
 * deactivateModeler copies the controller's current settings back before deactivating it, so each
 * picture keeps its own settings across switches. Colours and font start as null; the other
 * settings start from the controller's defaults.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.edition.GraphicalModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.picture.command.PictureCommandDataStore;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureModelController;
import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;

import javax.swing.Icon;

public class PictureEditorContext extends GraphicalModelerEditorContext
{
	//Variables membres
	protected Color savedForegroundColor;
	protected Color savedBackgroundColor;
	protected Font savedFont;
	protected ArrowStyle savedArrowStyle;
	protected ArrowSize savedArrowSize;
	protected LineThickness savedLineThickness;
	protected LineStyle savedLineStyle;
	protected ShapeDrawingInstruction savedShapeDrawingInstruction;	
	/**
	 * One store per context, so undo/redo history stays with its own document rather than with the
	 * shared controller.
	 */
	protected PictureCommandDataStore commandStore;

	//Constructeur
	public PictureEditorContext(
			PictureModelController modelController,
			EvoleonEditionController evoleonEditionController,
			PictureProjectFile document,
			Icon icon
	)
	{		
		super(modelController, evoleonEditionController, document, icon);
		//Valeurs par défaut
		savedBackgroundColor = null;
		savedForegroundColor = null;
		savedFont = null;
		savedArrowStyle = PictureModelController.DEFAULT_ARROW;
		savedLineThickness = PictureModelController.DEFAULT_LINE_THICKNESS;
		savedArrowSize = PictureModelController.DEFAULT_ARROW_SIZE;
		savedLineStyle = PictureModelController.DEFAULT_LINE_STYLE;
		savedShapeDrawingInstruction = PictureModelController.DEFAULT_SHAPE_DRAWING_INSTRUCTION;
		//Créaion de la gestion d'undo/redo
		try
		{
			// An IOException from building the store is rethrown as an unchecked exception, so the
			// context cannot be created without a command store.
			commandStore = new PictureCommandDataStore();
		}
		catch(IOException _exception)
		{
			ThrowableHelper.rethrowAsRuntimeException(_exception);
		}
	}
	
	//Activation du modeler
	protected void activateModeler()
	{
		//Activation du modèle
		getPictureModelController().setPictureProjectFile(getEditedPictureFile());
		//Restauration des paramètres sauvegardés pour ce document
		getPictureModelController().setBackgroundColor(savedBackgroundColor);
		getPictureModelController().setForegroundColor(savedForegroundColor);
		getPictureModelController().setFont(savedFont);
		getPictureModelController().setArrow(savedArrowStyle);
		getPictureModelController().setLineThickness(savedLineThickness);
		getPictureModelController().setArrowSize(savedArrowSize);
		getPictureModelController().setLineStyle(savedLineStyle);
		getPictureModelController().setShapeDrawingInstruction(savedShapeDrawingInstruction);
		
		//Les commandes propres à ce document sont utilisées
		getPictureModelController().setCommandStore(commandStore);
		
		// Activation comes last, after the file, settings and command store for this document are
		// in place.
		getPictureModelController().activateController();
	}
	
	protected void deactivateModeler()
	{
		//Sauvegarde des paramètres modifiés
		this.savedBackgroundColor = getPictureModelController().getBackgroundColor();
		this.savedForegroundColor = getPictureModelController().getForegroundColor();
		this.savedFont = getPictureModelController().getFont();
		this.savedArrowStyle = getPictureModelController().getArrow();
		this.savedLineThickness = getPictureModelController().getLineThickness();
		this.savedArrowSize = getPictureModelController().getArrowSize();
		this.savedLineStyle = getPictureModelController().getLineStyle();
		this.savedShapeDrawingInstruction = getPictureModelController().getShapeDrawingInstruction();
		
		getPictureModelController().deactivateController();
	}
	
	//Accesseurs
	protected PictureProjectFile getEditedPictureFile()
	{
		// Relies on the edited document being the PictureProjectFile given to the constructor.
		return (PictureProjectFile)getEditedDocument();
	}
	

	@Override
	protected String getTextPrefix()
	{
		return "Image";
	}

	public PictureModelController getPictureModelController()
	{
		return (PictureModelController)getModelController();
	}

}
