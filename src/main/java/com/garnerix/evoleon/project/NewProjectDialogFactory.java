/*
 * Builds a NewProjectPanel and its controller and shows the dialog directly from the constructor;
 * the caller reads the outcome and inputs afterwards through getController.
 */
package com.garnerix.evoleon.project;

public class NewProjectDialogFactory
{
    private NewProjectDialogController m_Controller;

    public NewProjectDialogFactory(String p_Title
            , String p_Message
            , String p_ProjectName
            , EvoleonProjectController p_Controller)
    {
        final NewProjectPanel _panel = new NewProjectPanel();

        m_Controller = new NewProjectDialogController(_panel, p_ProjectName, p_Controller);
        m_Controller.show(p_Title, p_Message);
    }

    public NewProjectDialogController getController()
    {
        return m_Controller;
    }
}
