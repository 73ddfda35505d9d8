package com.garnerix.evoleon.modules.modeling.project.coxmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageView;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.utilities.display.TreeElement;
import com.garnerix.utilities.display.TreeNode;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Opening a section whose file names an unknown class: the program explains the unresolved
 * reference, offers the type chooser and loads the section with the chosen class; without a
 * choice the section does not load.
 */
public class ClassFormatErrorManagerTest
{
    @Test
    public void unknownClassOfASectionIsCorrectedThroughTheTypeChooserOrTheLoadingFails() throws Exception
    {
        // A section holding another section of the project, written with a class name the project no longer has
        NewClassControllerTest.createSection("Contenu", "projet.ecrans");
        UISectionProjectFile created = NewClassControllerTest.createSection("Cadre", "projet.ecrans");
        CoxmoRootTypeLoader loader = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(ModelingTestSupport.project());
        UISectionModel section = created.getUISectionModel();
        UIComponentModel holder = (UIComponentModel)loader.loadDataType("coxmo.ui.component.Section Holder");
        VariableSymbol symbol = new VariableSymbol(holder, "Conteneur");
        section.addSubComponentSymbol(symbol);
        UIComponentSetup setup = new UIComponentSetup(symbol, ModelingTestSupport.prototypeProvider());
        setup.setUIComponentModel(holder);
        setup.setParent(section.getSubComponentSymbolByName(UISectionModel.TOP_COMPONENT_SYMBOL));
        Affectation content = new Affectation(loader);
        content.setSource(new ClassInstanceConstruction((ClassType)loader.loadDataType("projet.ecrans.Contenu"), loader));
        content.setTarget(new AttributeReferenceSymbol(holder, holder.getAttributeByName("Section")));
        setup.addAffectation(content);
        section.getUISectionConstructor().addUIComponentSetup(setup);
        created.save();
        File file = ModelingTestSupport.file(created);
        String text = ProjectTestSupport.read(file);
        assertTrue(text, text.contains("classTypeFullyQualifiedName=\"projet.ecrans.Contenu\""));
        Files.write(file.toPath(), text.replace("\"projet.ecrans.Contenu\"", "\"projet.ecrans.Ancien\"").getBytes("UTF-8"));

        // Corrected with the chooser: the section loads with the chosen class
        UISectionProjectFile opened = open(created.getResourceIdentifier());
        Throwable[] failure = load(opened);
        ProjectTestSupport.answer("Erreur de référence", "OK");
        choose("projet.ecrans.Contenu", "Ok");
        assertEquals(null, failure[0]);
        assertEquals("projet.ecrans.Cadre", opened.getUISectionModel().getFullyQualifiedName());
        ClassInstanceConstruction source = (ClassInstanceConstruction)opened.getUISectionModel().getUISectionConstructor()
            .getUIComponentSetupByIndex(1).getAffectationByTargetName("Section").getSource();
        assertEquals("projet.ecrans.Contenu", source.getClassType().getFullyQualifiedName());

        // Cancelled: the unknown class stops the loading
        opened = open(created.getResourceIdentifier());
        failure = load(opened);
        ProjectTestSupport.answer("Erreur de référence", "OK");
        choose(null, "Annuler");
        Throwable cause = failure[0];
        while (cause != null && !(cause instanceof DataTypeNotFound))
        {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(failure[0]), cause instanceof DataTypeNotFound);
    }

    /**
     * The section file as the project's section identifier builds it, with the project's error
     * manager.
     */
    private static UISectionProjectFile open(String resourceIdentifier) throws Exception
    {
        EvoleonProject project = ModelingTestSupport.project();
        CoxmoRootTypeLoader loader = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(project);
        return new UISectionProjectFile(ModelingTestSupport.directory(), resourceIdentifier, ModelingTestSupport.controller().getFileController(), loader,
            new ClassFormatErrorManager(loader, project, ModelingTestSupport.controller().getMainPanel()), ModelingTestSupport.prototypeProvider(), ModelingTestSupport.typeProvider());
    }

    private static Thread job;

    /**
     * Loads the file on a job thread; the failure, if any, is in the array once the job is joined
     * by choose.
     */
    private static Throwable[] load(final UISectionProjectFile file)
    {
        final Throwable[] failure = new Throwable[1];
        job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                try
                {
                    file.loadIfNeeded();
                }
                catch (Throwable t)
                {
                    failure[0] = t;
                }
            }
        });
        return failure;
    }

    /**
     * Selects the type in the "Sélection d'un type" chooser (null: none) and presses the button,
     * then waits for the loading to end.
     */
    private static void choose(final String type, String button) throws Exception
    {
        Dialog dialog = EvoleonLETestWindows.waitForDialog("Sélection d'un type");
        if (type != null)
        {
            final PackageView view = EvoleonLETestWindows.find(dialog, PackageView.class);
            ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
            {
                public void answer()
                {
                    java.util.List<Object> path = new java.util.ArrayList<Object>();
                    TreeElement element = (TreeElement)view.getRoot();
                    path.add(element);
                    for (String name : type.split("\\."))
                    {
                        element = ((TreeNode)element).getSubElementByName(name);
                        path.add(element);
                    }
                    // Expanded first, as the user opens the packages before clicking the class
                    TreePath treePath = new TreePath(path.toArray());
                    view.makeVisible(treePath);
                    view.setSelectionPath(treePath);
                }
            });
        }
        ProjectTestSupport.click(dialog, button);
        ProjectTestSupport.waitUntilClosed(dialog);
        EvoleonLETestWindows.join(job);
    }
}
