/*
 * Checks UI section files for picture viewer components whose picture is missing. For each
 * component setup of the standard Picture Viewer type, it reads the Resource URI of the picture
 * built in the Model affectation and resolves it in the active project. A URI that does not
 * resolve yields a message. A viewer with no Model affectation yields a message only when
 * reportMissingPictures is set. Resources that are not UI section files give an empty array.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionConstructor;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingInfo;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManager;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;

import java.util.ArrayList;

/** Model checking module for UI section files. */
public class UISectionModelCheckingManager implements ModelCheckingManager {

	public ModelCheckingInfo[] checkResource (ProjectPhysicalResource resource, EvoleonProjectController evoleonProjectController, boolean reportMissingPictures) {
		ArrayList<ModelCheckingInfo> infos = new ArrayList<ModelCheckingInfo>();
		
		if (resource instanceof UISectionProjectFile) {
			UISectionProjectFile uiSectionProjectFile = (UISectionProjectFile)resource;
			
			// Load failures propagate to the caller rather than becoming checking messages.
			uiSectionProjectFile.loadIfNeededRethrowingFailure();

			//Searches for the Picture Viewer component
			UISectionConstructor uiSectionConstructor = uiSectionProjectFile.getUISectionModel().getUISectionConstructor();
			
			for (int i = 0 ; i < uiSectionConstructor.getUIComponentSetupCount() ; i++) {
				UIComponentSetup uiComponentSetup = uiSectionConstructor.getUIComponentSetupByIndex(i);
				
				//Tests if the component is a picture viewer
				if (uiComponentSetup.getUIComponentModel().getFullyQualifiedName().equals(CoxmoPackage.appendPackageElementName(StandardTypeLibrary.getUIComponentPackageName(), "Picture Viewer").toString())) {
					//Tests if the Picture Viewer's model exists
					Affectation pictureViewerModelAffectation = uiComponentSetup.getAffectationByTargetName("Model");
					
					if (pictureViewerModelAffectation != null) {
						StringValueSymbol symbol = null;
						
						// The URI is read only when the model is built by a class instance
						// construction with a Resource URI affectation; that source is cast to a
						// SymbolEvaluation wrapping a string literal. Otherwise symbol stays null,
						// and this component produces no message.
						if (pictureViewerModelAffectation.getSource() instanceof ClassInstanceConstruction) {
							Affectation uriAffectation = ((ClassInstanceConstruction)pictureViewerModelAffectation.getSource()).getAffectationByTargetFullyQualifiedName("coxmo.ui.graphics.Picture:Resource URI");
							
							if (uriAffectation != null) {
								symbol = (StringValueSymbol)((SymbolEvaluation)uriAffectation.getSource()).getSource();
							}
						}

						// Resolution uses the project of the active edition context, whichever
						// project the resource belongs to.
						ProjectResourceResolver projectResourceResolver = new ProjectResourceResolver(evoleonProjectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject());
						
						// Example: a URI naming a picture removed from the project resolves to
						// null, and the message quotes that URI.
						if ((symbol != null) && (projectResourceResolver.resolveSymbolicIdentifier(symbol.getDefinition()) == null)) {
							//Creates a model checking info cuz our symbol does not correspond to an existing resource
							infos.add(new ModelCheckingInfo(resource, uiComponentSetup, "La section d'interface contient un composant afficheur d'image \"" + uiComponentSetup.getComponent().getName() + "\" référençant une image qui est introuvable dans le projet (\"" + symbol.getDefinition() + "\")."));
						}
					}

					else if (reportMissingPictures){
						infos.add(new ModelCheckingInfo(resource, uiComponentSetup, "La section d'interface contient un composant afficheur d'image \"" + uiComponentSetup.getComponent().getName() + "\" ne référençant aucune image."));
					}
					
				}
			}
		}

		// Messages keep the order of the component setups in the section constructor.
		return infos.toArray(new ModelCheckingInfo[0]);
	}
}
