package com.garnerix.evoleon.modules.modeling.project.coxmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageTreeFactory;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageViewProjectExtension;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.display.TreeElement;
import com.garnerix.utilities.display.TreeNode;

import java.awt.Dialog;

import org.junit.Test;

/**
 * The new class dialog of the section creation: the class it creates in a package of the project is
 * found by the project's type loader and shown in the package navigator; a second class of the same
 * name in the same package is refused.
 */
public class NewClassControllerTest
{
    /**
     * Answers the "Création de section" dialog of "Créer une ressource..." (Section) with a class
     * name, package and comment, then presses Ok.
     */
    static void answerNewClass(String className, String packageName, String comment) throws Exception
    {
        Dialog dialog = EvoleonLETestWindows.waitForDialog("Création de section");
        final NewClassPanel panel = EvoleonLETestWindows.find(dialog, NewClassPanel.class);
        // The package row is behind the advanced button
        EvoleonLETestWindows.press(dialog, "Avancé >>");
        assertTrue(panel.getPackageField().isVisible());
        final String[] texts = { className, packageName, comment };
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                panel.getClassNameField().setText(texts[0]);
                panel.getPackageField().setText(texts[1]);
                panel.getCommentArea().setText(texts[2]);
            }
        });
        ProjectTestSupport.click(dialog, "Ok");
    }

    static UISectionProjectFile createSection(final String className, final String packageName) throws Exception
    {
        return (UISectionProjectFile)ModelingTestSupport.create(UISectionFileManager.class, new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                answerNewClass(className, packageName, "Section de test.");
            }
        });
    }

    @Test
    public void newClassIsCreatedInItsPackageFoundByTheTypeLoaderAndTheNavigatorAndNotTwice() throws Exception
    {
        UISectionProjectFile file = createSection("Accueil", "projet.ecrans");
        assertEquals("Accueil.coxmo", file.getResourceIdentifier());
        assertEquals("projet.ecrans.Accueil", file.getDataTypeFullyQualifiedName());

        UISectionModel model = (UISectionModel)CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(ModelingTestSupport.project()).loadDataType("projet.ecrans.Accueil");
        assertEquals("Section de test.", model.getComment());
        assertEquals("coxmo.ui.section.UISection", model.getAncestorClass().getFullyQualifiedName());

        TreeNode root = PackageViewProjectExtension.getPackageProjectExtension(ModelingTestSupport.project()).getPackageTreeFactory().getRoot();
        TreeElement element = ((TreeNode)((TreeNode)root.getSubElementByName("projet")).getSubElementByName("ecrans")).getSubElementByName("Accueil");
        assertNotNull(element);
        assertEquals(PackageTreeFactory.UI_SECTION_MODEL, element.getType());

        // The same class name in the same package: refused, then cancelled, so nothing is created
        final ProjectResourceManager manager = ProjectTestSupport.projectController().getProjectResourceManagerByClass(UISectionFileManager.class);
        final ProjectDirectoryResource parent = ModelingTestSupport.directory();
        final ProjectPhysicalResource[] created = new ProjectPhysicalResource[] { file };
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                created[0] = manager.createNewResource(parent);
            }
        });
        answerNewClass("Accueil", "projet.ecrans", "");
        ProjectTestSupport.answer("Erreur", "OK");
        // The refused dialog stays open
        ProjectTestSupport.answer("Création de section", "Annuler");
        EvoleonLETestWindows.join(job);
        assertNull(created[0]);
    }
}
