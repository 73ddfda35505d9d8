/*
 * Acts as the environment sub-controller: it builds the module and serial managers during
 * splash-screen startup, attaches five menu actions to the leaves its GUI factory hands back, and
 * runs the preferences, examples, licence and about commands. Startup needs initializeManagers
 * before readModuleStorage, checkSerialActivation and initializeModules, because those use the
 * managers it creates. Both reset and a confirmed preferences dialog reapply the user
 * configuration. They push the auto-save delay to one background AutoSaveTask and copy the proxy
 * host and port into JVM system properties. Subclasses decide which modules are mandatory.
 */
package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.EvoleonSubMenu;
import com.garnerix.evoleon.common.Splash;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.EvoleonModuleManager;
import com.garnerix.evoleon.serial.EvoleonSerialManager;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.HTMLPane;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.BrowserLauncher;
import com.garnerix.utilities.execution.SimpleTask;
import com.garnerix.utilities.execution.TaskExecution;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.io.FileHelper;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Abstract only because the mandatory module list comes from designateMandatoryModules; all other
 * behaviour is defined here.
 */
public abstract class EvoleonEnvironmentController extends EvoleonSubController {
   /**
    * These actions are built by createMenuActions and attached by the register methods. They are
    * null until createMenuActions has run, so registering a leaf before then attaches a null
    * action.
    */
   private ActivableAction environmentPreferencesAction;
   private ActivableAction projectExamplesAction;
   private ActivableAction environmentSerialsAction;
   private ActivableAction environmentAboutAction;
   private ActivableAction environmentExitAction;

   /**
    * Assigned in initializeManagers; readModuleStorage, checkSerialActivation, initializeModules
    * and showSerialsDialog dereference them, so they must run afterwards.
    */
   private EvoleonModuleManager moduleManager;
   private EvoleonSerialManager serialManager;
   
   /**
    * Created by the first updateAutoSaveTask and then reused, so later updates only change its
    * delay instead of starting another loop.
    */
   private AutoSaveTask autoSaveTask;

   public EvoleonEnvironmentController(EvoleonController evoleonController) {
      super(evoleonController);
   }
   
   /**
    * Background loop that calls saveAllFiles on the file controller once per delay period. While
    * the delay is -1 the loop blocks in wait() until setAutoSaveDelay notifies it.
    */
   public class AutoSaveTask extends ThrowableThrowerTask {
      /**
       * -1 means disabled; any other value is the period in milliseconds.
       */
      private int delayInMilliseconds = -1;
      /**
       * Start of the current period; -1 while disabled.
       */
      private long lastSaveTimeInMilliseconds = -1;
      /**
       * Captured when the loop starts so setAutoSaveDelay can interrupt its sleep.
       */
      private Thread taskThread = null;
      
      /**
       * The task is handed to the throwable manager from the constructor, so creating an
       * AutoSaveTask is enough to set the loop going.
       */
      public AutoSaveTask(ThrowableManager throwableManager,String executionName) {
         super(executionName);
         executeUsingManager(throwableManager);
      }

      @Override
      public void doThrowingTask() throws Exception {
         this.taskThread = Thread.currentThread();

         while (true) {
            // Disabled: block until notified. The delay is checked again inside the lock so a
            // notify that came just before the lock was taken does not leave the loop waiting.
            if (delayInMilliseconds == -1) {
               try {
                  synchronized(this) {
                     if (delayInMilliseconds == -1) wait();
                  }
               } catch (InterruptedException ex) {
               }
            }
            else {
              // When a full period has passed, usually because the previous pass just saved, the
              // new period starts now. Example: with delay 60000 and 70000 ms elapsed, the period
              // restarts and the sleep below is 60000.
              if ((System.currentTimeMillis() - lastSaveTimeInMilliseconds) >= delayInMilliseconds)
                lastSaveTimeInMilliseconds = System.currentTimeMillis();
              
              try {
                // Sleeps what remains of the period; example: delay 60000 with 20000 elapsed
                // sleeps 40000. An interrupt from setAutoSaveDelay ends the sleep early so a new
                // delay is used on the next pass.
                Thread.currentThread().sleep(delayInMilliseconds - (System.currentTimeMillis() - lastSaveTimeInMilliseconds));
              } catch (InterruptedException ex) {}
            }
            // Saves only if still enabled and a whole period has elapsed. After an interrupted
            // sleep the elapsed time is short, so no save happens and the next pass sleeps the
            // remainder.
            if ((delayInMilliseconds != -1) && ((System.currentTimeMillis() - lastSaveTimeInMilliseconds) >= delayInMilliseconds))
              EvoleonEnvironmentController.this.getEvoleonController().getFileController().saveAllFiles();
         }
      }
      
      /**
       * The waiting loop is woken with notify and the sleeping loop with an interrupt, depending
       * on whether saving was disabled or enabled before this call.
       */
      public void setAutoSaveDelay(int delayInMilliseconds) {
         // From disabled: store the delay, start a period now if it enables saving, and wake the
         // waiting loop.
         if (this.delayInMilliseconds == -1) {
            this.delayInMilliseconds = delayInMilliseconds;
            if (this.delayInMilliseconds != -1)
               this.lastSaveTimeInMilliseconds = System.currentTimeMillis();
            synchronized(this) {
               notify();
            }
         }
         else {
            // From enabled: store the new delay, clearing the period start when it is -1, and
            // interrupt the sleep so the loop acts on the new value.
            this.delayInMilliseconds = delayInMilliseconds;
            if (this.delayInMilliseconds == -1)
               this.lastSaveTimeInMilliseconds = -1;
            this.taskThread.interrupt();
         }
      }
   }

   /**
    * Reapplies the auto-save delay and the proxy settings from the current user configuration.
    */
   protected void reset() {
      updateAutoSaveTask();
      activateProxySettings();
   }
   
   private void updateAutoSaveTask() {
      // The first call creates the task with its own default throwable manager.
      if (autoSaveTask==null) autoSaveTask = new AutoSaveTask(EvoleonThrowableFactory.createDefaultThrowableManager(), "autoSaveTask");
      int autoSaveDelay = getEvoleonController().createUserConfigurationInterpretor().getAutoSaveDelay();
      // The configured delay is in minutes and -1 passes through as disabled; example: 5 becomes
      // 300000 ms.
      int autoSaveDelayInMilliseconds = (autoSaveDelay==-1) ? autoSaveDelay : autoSaveDelay*60000;
      autoSaveTask.setAutoSaveDelay(autoSaveDelayInMilliseconds);
   }
   
   /**
    * Copies the configured proxy into system properties for both http and https; nothing is
    * written if host or port is null.
    */
   private void activateProxySettings() {
      // HTTP PROXY
      UserConfigurationInterpretor userConfigurationInterpretor = getEvoleonController().createUserConfigurationInterpretor();
      
      String httpProxyHost = userConfigurationInterpretor.getHttpProxyHost();
      String httpProxyPort = userConfigurationInterpretor.getHttpProxyPort();
      
      if ((httpProxyHost!=null) && (httpProxyPort!=null)) {
         // A blank host also blanks the port, so the host and port properties are cleared
         // together.
         if (httpProxyHost.trim().equals(""))
            httpProxyPort = "";
         // System.getProperties returns the live system property set, so these puts change
         // JVM-wide settings directly.
         Properties props = System.getProperties();
         props.put("http.proxyHost", httpProxyHost);
         props.put("http.proxyPort", httpProxyPort);
         props.put("https.proxyHost", httpProxyHost);
         props.put("https.proxyPort", httpProxyPort);
      }
   }
   
   /**
    * Creates the managers while reporting three units of progress; sub-steps between push and pop
    * carry zero weight.
    */
   public void initializeManagers(Splash splash) {
      splash.incrementProgression("Chargement des gestionnaires systèmes... ",3);
      splash.pushProgression();
      
      splash.incrementProgression("(Modules)",0);
      moduleManager = new EvoleonModuleManager(getEvoleonController());
      splash.incrementProgression("(Licence)",0);
      serialManager = new EvoleonSerialManager(getEvoleonController());
      
      splash.incrementProgression("succès",0);
      splash.popProgression();
   }

   /**
    * The subclass marks mandatory modules before the module manager reads them, so the list is in
    * place when reading starts.
    */
   public void readModuleStorage(Splash splash) {
      splash.incrementProgression("Lecture des modules : ",4);
      splash.pushProgression();
      splash.incrementProgression("Enregistrement de la liste à charger... ",2);
      splash.pushProgression();

      splash.incrementProgression("en cours",0);
      designateMandatoryModules(moduleManager);
      splash.incrementProgression("succès",0);
      splash.popProgression();

      moduleManager.readModules(splash);

      splash.popProgression();
   }

   /**
    * Runs the licence activation check with a startup label; showSerialsDialog uses a different
    * label for the menu path.
    */
   public void checkSerialActivation(Splash splash) {
      splash.incrementProgression("Vérification de l'activation des produits sous licence...",2);
      splash.pushProgression();
      splash.incrementProgression("en cours",0);
      serialManager.checkSerialNumberedProductsActivation("Registered by main");
      splash.incrementProgression("succès",0);
      splash.popProgression();
   }

   public void initializeModules(Splash splash) {
      moduleManager.init(splash);
   }

   /**
    * Subclasses register here the modules that must always be loaded.
    */
   protected abstract void designateMandatoryModules(EvoleonModuleManager moduleManager);

   protected String getName() {
      return "Environement";
   }

   /**
    * The factory receives the help controller's menu item so it can place help inside the
    * environment menu.
    */
   protected EvoleonSubControllerGUIFactory createGUIFactory() {
      return new EvoleonEnvironmentGUIFactory(getEvoleonController().getHelpController().getEvoleonHelpMenuItem());
   }

   /**
    * The cast relies on getGUIFactory returning the object built by createGUIFactory.
    */
   public EvoleonEnvironmentGUIFactory getEnvironmentGUIFactory() {
      return (EvoleonEnvironmentGUIFactory)getGUIFactory();
   }
   
   /**
    * No activation rules are applied to the environment actions.
    */
   protected void updateMenuActionsActivationState() {
   }

   /**
    * Preferences and licences use plain actions; examples, exit and about use the safe variant,
    * whose body may throw.
    */
   protected void createMenuActions() {
      environmentPreferencesAction = new ActivableAction() {
         public void performActionImplementation() {
            treatEnvironmentPreferences();
         }
      };

      projectExamplesAction = new EvoleonSafeActivableAction() {
         public void performActionSafely() throws Exception {
            treatExampleProjectOpen();
         }
      };
      
      environmentSerialsAction = new ActivableAction() {
         public void performActionImplementation() {
            treatEnvironmentSerials();
         }
      };

      environmentExitAction = new EvoleonSafeActivableAction() {
         public void performActionSafely() throws Exception {
             getEvoleonController().quitIfPossible();
         }
      };
      
      environmentAboutAction = new EvoleonSafeActivableAction() {
         public void performActionSafely() throws Exception {
            treatAboutMenu();
         }
      };

   }

   /**
    * Called from the GUI factory's registerComponents; createMenuActions must already have run.
    */
   public void registerEnvironmentPreferencesMenuLeaf(EvoleonMenuLeaf environmentPreferencesMenuLeaf) {
      environmentPreferencesMenuLeaf.setAction(environmentPreferencesAction);
   }

   public void registerEnvironmentExamplesMenuLeaf(EvoleonMenuLeaf environmentExamplesMenuLeaf) {
      environmentExamplesMenuLeaf.setAction(projectExamplesAction);
   }
   
   public void registerEnvironmentSerialsMenuLeaf(EvoleonMenuLeaf environmentSerialsMenuLeaf) {
      environmentSerialsMenuLeaf.setAction(environmentSerialsAction);
   }

   public void registeEnvironmentAboutMenuLeaf(EvoleonMenuLeaf environmentAboutMenuLeaf) {
      environmentAboutMenuLeaf.setAction(environmentAboutAction);
   }

   public void registerEnvironmentExitMenuLeaf(EvoleonMenuLeaf environmentExitMenuLeaf) {
      environmentExitMenuLeaf.setAction(environmentExitAction);
   }

   /**
    * Shows the preferences dialog and, when it returns a pane, works out whether memory settings
    * changed. It then copies the environment fields into the user configuration and syncs template
    * paths with the stored list. Finally it saves and reapplies auto-save and proxy settings.
    */
   public void treatEnvironmentPreferences() {
      UserConfigurationInterpretor userConfigurationInterpretor = getEvoleonController().createUserConfigurationInterpretor();
      EvoleonConfigurationInterpretor evoleonConfigurationInterpretor = getEvoleonController().createEvoleonConfigurationInterpretor();

      EnvironmentPreferencesDialogFactory environmentPreferencesDialogFactory = new EnvironmentPreferencesDialogFactory(getEvoleonController(),userConfigurationInterpretor,evoleonConfigurationInterpretor);
      EnvironmentPreferencesTabbedPane environmentPreferencesTabbedPane = environmentPreferencesDialogFactory.createsAndShowDialog();
         
      if (environmentPreferencesTabbedPane!=null) {
         // Any change to heap sizes, thread stack size or the extra JVM argument needs the core
         // configuration saved and the executable settings rewritten.
         Boolean memorySettingsChanged = false;
         
         if ((evoleonConfigurationInterpretor.getInitialMemorySize() != environmentPreferencesTabbedPane.globalPanel.getInitialMemorySize())
             ||
             (evoleonConfigurationInterpretor.getMaximumMemorySize() != environmentPreferencesTabbedPane.globalPanel.getMaximumMemorySize())
             ||
             (evoleonConfigurationInterpretor.getThreadStackSize() != environmentPreferencesTabbedPane.globalPanel.getThreadStackSize())
             ||
             (!evoleonConfigurationInterpretor.getOptionalJVMArgument().equals(environmentPreferencesTabbedPane.globalPanel.getOptionalJVMArgument())))
            memorySettingsChanged = true;
                  
         userConfigurationInterpretor.setOpenLastProjects(environmentPreferencesTabbedPane.environmentPanel.getOpenLastProjects());
         userConfigurationInterpretor.setAutoSaveDelay(environmentPreferencesTabbedPane.environmentPanel.getAutoSaveDelay());
         userConfigurationInterpretor.setCommandHistorySizeLimit(environmentPreferencesTabbedPane.environmentPanel.getCommandHistoryLimitSize());
         userConfigurationInterpretor.setAddResourceLinkPrefix(environmentPreferencesTabbedPane.environmentPanel.getAddResourceLinkPrefix());
         userConfigurationInterpretor.setDefaultProjectsPath(environmentPreferencesTabbedPane.environmentPanel.getDefaultProjectsPath());
         userConfigurationInterpretor.setHttpProxyHost(environmentPreferencesTabbedPane.environmentPanel.getHttpProxyHost());
         userConfigurationInterpretor.setHttpProxyPort(environmentPreferencesTabbedPane.environmentPanel.getHttpProxyPort());
         
         //now the template aspect
         // verify duplication of the template configuration list
         for (int i =0; i<environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths().size()-1;i++)
         {
            // Removes equal neighbouring entries. After a removal, i-- makes the next pass compare
            // the same index again; example: [a, a, a, b] becomes [a, b].
            if (environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths().get(i).equals(environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths().get(i+1)))
            {
               // find a duplicate, I remove it and compare the same index again
               environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths().remove(i+1);
               i--;
            }
         }
         // verify if i have to remove some template 
         for(int i =0;i<userConfigurationInterpretor.getTemplatesPathsConfigurationList().length;i++)
         {
            // For each stored template configuration, isRemoved records whether the dialog still
            // lists its path. Every matching entry is removed from the dialog list, so only new
            // paths are left in it.
            boolean isRemoved = false;
            for(int j =0;j<(environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths()).size();j++)
            {
               if (userConfigurationInterpretor.getTemplatesPathsConfigurationList()[i].getTemplatePath().equals(environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths().get(j)))
               {
                  isRemoved = true;
                  environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths().remove(j);
                  j--;
               }
            }
            // Stored paths that no longer appear in the dialog list are dropped from the
            // configuration.
            if (!isRemoved)
            {
               // remove the template config, the next one takes its index
               userConfigurationInterpretor.removeTemplatePathConfiguration(userConfigurationInterpretor.getTemplatesPathsConfigurationList()[i]);
               i--;
            }
         }
         // now i can add all remaining templating
         Iterator<String> it = environmentPreferencesTabbedPane.environmentPanel.getTemplatesPaths().iterator();
         // The paths left in the dialog list are not stored yet, so each becomes a new template
         // configuration. Example: stored [a, b] and dialog [b, c] end with a removed, b kept and
         // c added.
         while(it.hasNext())
         {
            userConfigurationInterpretor.addTemplatePathConfiguration(new TemplatePathConfigurationInterpretor(it.next()));
         }
         // Saves the user configuration, then pushes the new delay to the auto-save task and the
         // proxy into system properties.
         getEvoleonController().saveUserConfiguration();
         updateAutoSaveTask();
         activateProxySettings();
         updateAutoSaveTask();
         
         // The core configuration and executable memory settings are touched only when one of the
         // compared values differs.
         if (memorySettingsChanged) {
            getEvoleonController().saveCoreConfiguration();
            getEvoleonController().updateExeMemorySettings(environmentPreferencesTabbedPane.globalPanel.getInitialMemorySize(), environmentPreferencesTabbedPane.globalPanel.getMaximumMemorySize(), environmentPreferencesTabbedPane.globalPanel.getThreadStackSize(),environmentPreferencesTabbedPane.globalPanel.getOptionalJVMArgument(), true);
         }
      }
   }

   /**
    * Opens the project chooser at the configured examples path.
    */
   private void treatExampleProjectOpen() throws Exception {
      getEvoleonController().getProjectController().chooseAndOpenProject(getEvoleonController().createEvoleonConfigurationInterpretor().getExamplesPath());
   }
   
   /**
    * The licence check runs inside a TaskExecution rather than inline, and the task always reports
    * success.
    */
   public void treatEnvironmentSerials() {
      TaskExecution taskExecution = new TaskExecution(new SimpleTask() {
         public boolean doTask() {
            showSerialsDialog();
            return true;
         }
      },"EvoleonEnvironmentController treatEnvironmentSerials",null);
   }
   
   private void treatAboutMenu() throws Exception {
      // Width in pixels of the HTML table that holds the whole page.
      final int width = 400;
      StringBuffer messageBuffer = new StringBuffer();
      
      ImageLoader.SystemResource imageLoader = new ImageLoader.SystemResource();
      String imageResourceName = "com/garnerix/evoleon/common/sereneologo.jpg";
      // Loaded only to learn the logo's pixel size for the IMG tag; the page itself points at the
      // resource URL.
      ImageHolder imageHolder = imageLoader.load(imageResourceName);
      

      
      // The link colour is taken from the design constants.
      messageBuffer.append("<HTML><HEAD><STYLE type=\"text/css\">").
         append("a {  color: ").append(DisplayHelper.getHTMLColorString(UbloGUIDesign.EVOLEONAPROPOSPANEL_WEBSITELINK_COLOR)).append("; font-weight: bold}").
         append("</STYLE></HEAD>").
         append("<BODY><TABLE WIDTH=\"").append(width).append("\"><TR>");

      messageBuffer.append("<TD align=\"center\" valign=\"middle\">");
         
      messageBuffer.append("<IMG width=\"").append(imageHolder.getWidth()).append("\" height=\"").append(imageHolder.getHeight()).
                    append("\" SRC=\"").
                    append(FileHelper.getResource(imageResourceName)).append("\">").
                    append("<BR><BR>");

      messageBuffer.append("<FONT face=\"Tahoma, Arial\" size=\"-1\" color=\"").append(DisplayHelper.getHTMLColorString(UbloGUIDesign.EVOLEONAPROPOSPANEL_VERSION_COLOR)).append("\"><B>").append(Evoleon.getEvoleonFullName(getEvoleonController().getEvoleonName(),getEvoleonController().getEvoleonVariantName(),null, getEvoleonController().getEvoleonCommercialVersion(),getEvoleonController().getEvoleonVariantDescription())).append("</B></FONT><BR><BR>");

      messageBuffer.append("<FONT FACE=\"Tahoma, Arial\" Size=\"-2\">"); 
      // Lists the core with its internal version, then each loaded module with its readable
      // version, separated by commas.
      messageBuffer.append("Composants installés : ").append(Evoleon.getEvoleonFullName(getEvoleonController().getEvoleonName(),getEvoleonController().getEvoleonVariantName(),getEvoleonController().getEvoleonVersion(), null, null));
      
      EvoleonModuleManager evoleonModuleManager = getEvoleonController().getEnvironmentController().getModuleManager();
      for (int i=0;i<evoleonModuleManager.getModuleCount();i++) {
         messageBuffer.append(", Module ").append(evoleonModuleManager.getModuleByIndex(i).getHumanReadableName()).append(" version ").append(evoleonModuleManager.getModuleByIndex(i).getVersionOwnerVersion().getHumanReadableVersionString());
      }
      messageBuffer.append("</FONT>");

      messageBuffer.append("<FONT FACE=\"Tahoma, Arial\" SIZE=\"-1\">");
      messageBuffer.append("<BR><BR>(c) Exemplar 2001-2018. ").append("Tous droits réservés.").append("<BR> Demandes de brevet OEB 02291931.0, ").append("OMPI PCT/EP2003/009311.<BR>").
                    append("<A href=\"http://www.exemplar.example\">").append("www.exemplar.example</A>").
                    append("</FONT>").
                    append("</TD></TR></TABLE></BODY></HTML>");
                    
      JEditorPane editorPane = new HTMLPane();
      editorPane.setContentType("text/html");
      editorPane.setText(messageBuffer.toString());
      editorPane.setOpaque(true);
      // Read-only is required, because a JEditorPane fires hyperlink events only when it is not
      // editable.
      editorPane.setEditable(false);
      editorPane.addHyperlinkListener(new HyperlinkListener () {
         public void hyperlinkUpdate(final HyperlinkEvent e) {
            if (e.getEventType() ==  HyperlinkEvent.EventType.ACTIVATED) {
               // Links that do not resolve to a URL are ignored.
               if (e.getURL()==null)
                  return;
               
               (new ThrowableThrower () {
                  // Shows the wait cursor while the browser is launched; exceptions go to the
                  // default throwable manager.
                  public void doThrowingTask() throws Exception {
                     ApplicationWaitTaskManager waitManager = new WaitCursorManager();
                     waitManager.notifyOfTaskStart();
                     BrowserLauncher.openURL(e.getURL().toString());
                     waitManager.notifyOfTaskEnd();
                  }
               }).executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
            }
         }
      });

      // border of the editor Pane
      
      JPanel myPanel = new JPanel();
      // The wrapping panel draws the coloured border around the pane.
      myPanel.setLayout(new BorderLayout());
      myPanel.setBorder(new LineBorder(UbloGUIDesign.EVOLEONAPROPOSPANEL_BORDER_COLOR));
      myPanel.add(editorPane,BorderLayout.CENTER);
      
      EvoleonDialogHelper.showInformationDialog("A propos","Informations générales sur " +  Evoleon.getEvoleonFullName(getEvoleonController().getEvoleonName(),
                                    getEvoleonController().getEvoleonVariantName(),null, getEvoleonController().getEvoleonCommercialVersion(), null)
                                    ,myPanel);
   }
   
   /**
    * Rechecks licence activation with the menu label while the wait cursor is shown.
    */
   protected void showSerialsDialog() {
      ApplicationWaitTaskManager waitTaskManager = new WaitCursorManager();
      waitTaskManager.notifyOfTaskStart();
      serialManager.checkSerialNumberedProductsActivation("Registered by Serial Menu");
      waitTaskManager.notifyOfTaskEnd();
   }
   
   /**
    * Null until initializeManagers has run.
    */
   public EvoleonModuleManager getModuleManager() {
      return moduleManager;
   }
   
   public EvoleonSerialManager getSerialManager() {
      return serialManager;
   }

   public EvoleonSubMenu getEnvironmentMenuItem() {
      return getEnvironmentGUIFactory().getEnvironmentMenuItem();
   }
}
