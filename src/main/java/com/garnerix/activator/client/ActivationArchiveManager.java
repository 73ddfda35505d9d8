package com.garnerix.activator.client;

import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.io.ZipHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;

/**
 * Gère les Import/Export de fichiers d'activation
 * On English : Manage Import/Export of activation file
 */
public class ActivationArchiveManager
{
  /**
   * Stored without the dot, which is prepended wherever a file name is built or tested.
   */
  public static final String ZIPPED_SERIAL_ACTIVATION_EXTENSION = "szla";

  private ProductActivatorDialog dialog;
  private String serialNumberFilesPath;

  public ActivationArchiveManager(ProductActivatorDialog dialog,
                                  String serialNumberFilesPath)
  {
    this.dialog = dialog;
    this.serialNumberFilesPath = serialNumberFilesPath;
  }

  /**
   * Exporter les fichiers d'activation vers un zip
   */
  public void exportActivationFiles()
  {
    final DialogHelper.FileChooser fileDialog = createFileDialog();
    fileDialog.showSaveDialog(dialog.getDialogRootComponent());
    final File selectedFile = fileDialog.getSelectedFile();
    // Cancelling leaves a null path, which createGarnerixZippedSerialActivationFile treats as a
    // no-op, so nothing is written.
    final String zippedActivationFileName = (selectedFile != null) ? selectedFile.getPath() : null;
    // Exceptions go to the manager from createBestThrowableManager instead of propagating to the
    // caller.
    new ThrowableThrower()
    {
      public void doThrowingTask() throws Exception
      {
        createGarnerixZippedSerialActivationFile(zippedActivationFileName);
      }
    }.executeUsingManager(ThrowableHelper.createBestThrowableManager());
  }

  private DialogHelper.FileChooser createFileDialog()
  {
    DialogHelper.FileChooser fileDialog = new DialogHelper.FileChooser();

    fileDialog.setFileFilter(new DialogHelper.FileFilter(new String[] { ZIPPED_SERIAL_ACTIVATION_EXTENSION },
                                                         new String[]{"Archive de clés d'activation de licences"}));

    return fileDialog;
  }

  private void createGarnerixZippedSerialActivationFile(String zippedSerialActivationFileName) throws Exception
  {
    if (zippedSerialActivationFileName != null)
    {
      // Case-sensitive test. "licences" becomes "licences.szla", but "backup.SZLA" becomes
      // "backup.SZLA.szla".
      if (!zippedSerialActivationFileName.endsWith("." + ZIPPED_SERIAL_ACTIVATION_EXTENSION))
        zippedSerialActivationFileName += "." + ZIPPED_SERIAL_ACTIVATION_EXTENSION;

      OutputStream out = new FileOutputStream(zippedSerialActivationFileName);
      ZipOutputStream zipOut = new ZipOutputStream(out);

      File serialNumberfilesDir = new File(serialNumberFilesPath);
      // Entries are rooted at the directory's own name. Import unzips into the parent of
      // serialNumberFilesPath and relies on this, so files land back in a folder of that name.
      try
      {
      ZipHelper.zipDirectoryRecursively(serialNumberfilesDir,
                                        serialNumberfilesDir.getName(),
                                        zipOut);
      }
      finally
      {
      // The zip stream is closed first so its trailing data is written before the file stream
      // closes.
      zipOut.close();
      out.close();
      }

      DialogHelper.showInformationBox(dialog.getDialogRootComponent(),
                                      "Les licences ont été sauvegardées avec succès.",
                                      "L'archive des clés d'activation des licences a été sauvegardée sous \"" +
                                      zippedSerialActivationFileName + "\".");
    }
  }

  /**
   * Importer les fichiers d'activation depuis une archive ou un répertoire d'installation.
   * On English : Import activation files from an archive or an installation directory.
   */
  public void importActivationFiles()
  {
    // An answer of 1 cancels before any location is chosen or any file is touched.
    if (DialogHelper.getQuestionMessageBoxAnswer(dialog.getDialogRootComponent(),
                                                 "Les licences existantes seront remplacées.",
                                                 "Attention cette opération va remplacer les numéros de série " +
                                                 "actuellement activés dans le produit par les numéros de série " +
                                                 "trouvés dans l'archive. Il est conseillé de procéder à une sauvegarde auparavant.\n\n" +
                                                 "Etes-vous sûr de vouloir procéder au chargement ?") == 1)
    {
      return;
    }

    DialogHelper.showInformationBox(dialog.getDialogRootComponent(),
                                    "Choix de l'emplacement des licences à restaurer",
                                    "Vous allez restaurer les licences depuis une sauvegarde ou un répertoire " +
                                    "d'installation d'une version antérieure de " +
                                    Application.getUniqueApplication().getApplicationFullUserName() + ". \n" +
                                    "Veuillez choisir le fichier de sauvegarde de licences (*." +
                                    ZIPPED_SERIAL_ACTIVATION_EXTENSION + ") ou " +
                                    "le repertoire d'installation d'une version antérieure de " +
                                    Application.getUniqueApplication().getApplicationFullUserName() + ".");

    final DialogHelper.FileChooser fileDialog = createFileDialog();
    fileDialog.setApproveButtonToolTipText("Choix de l'emplacement des licences");
    // Mode choix fichier ou répertoire
    fileDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fileDialog.showDialog(dialog.getDialogRootComponent(), "Choisir");

    // Répertoire de destination des licences importées
    final File destinationDirectory = new File(serialNumberFilesPath);

    final File selectedDirOrFile = fileDialog.getSelectedFile();

    if (selectedDirOrFile != null)
    {
      // Dans le cas d'un répertoire, on y recherche celui qui contient la clé d'activation
      // On English : For a directory, search inside it for the one holding the activation key
      final File srcDirectory;
      if (selectedDirOrFile.isDirectory())
        srcDirectory = findValidDirectory(selectedDirOrFile);
      else
        srcDirectory = null;

      // An archive is recognised by its case-sensitive extension only. Any other file falls
      // through to the error box.
      if (selectedDirOrFile.isFile() && selectedDirOrFile.getName().endsWith("." + ZIPPED_SERIAL_ACTIVATION_EXTENSION))
      {
        new ThrowableThrower()
        {
          public void doThrowingTask() throws Exception
          {
            ZipHelper.unzip(new ZipFile(selectedDirOrFile), destinationDirectory.getParent());
          }
        }.executeUsingManager(ThrowableHelper.createBestThrowableManager());

        endImport();
      }
      else if (srcDirectory != null)
      {
        new ThrowableThrower()
        {
          public void doThrowingTask() throws Exception
          {
            FileHelper.copyDirectory(srcDirectory, destinationDirectory);
          }
        }.executeUsingManager(ThrowableHelper.createBestThrowableManager());

        endImport();
      }
      // Sinon, le répertoire ou fichier choisi est invalide
      // On English : Otherwise the chosen folder or file is invalid
      else
        DialogHelper.showErrorBox(dialog.getDialogRootComponent(),
                                  "Répertoire d'installation ou fichier invalide",
                                  "Le répertoire ou le fichier que vous avez choisi ne contient pas de fichier d'activation de numéro de série valide.");
    }
  }

  /**
   * Recherche en profondeur le répertoire contenant la clé d'activation.
   * On English : Deep search for the directory holding the activation key.
   * @param f Répertoire racine choisi.
   * @return Null ou le répertoire trouvé.
   */
  private File findValidDirectory(File f)
  {
    // Names are matched case-insensitively, and the first match in listing order decides.
    // Descending into "program" or "serial" never comes back, so a key elsewhere at this level is
    // then not found. For example, chosen/Program/Serial/activation.key yields
    // chosen/Program/Serial.
    File[] listFiles = f.listFiles();

    for(int i = 0; i < listFiles.length; i++)
    {
      // Répertoire "Program"
      // On English : If it is a "Program" folder
      if ((listFiles[i].getName().equalsIgnoreCase("program")) &&
          (listFiles[i].isDirectory()))
      {
        return findValidDirectory(listFiles[i]);
      }

      // Répertoire "Serial"
      // On English : If it is a "Serial" folder
      else if ((listFiles[i].getName().equalsIgnoreCase("serial")) &&
               (listFiles[i].isDirectory()))
      {
        return findValidDirectory(listFiles[i]);
      }

      // Fichier de clé d'activation trouvé, on remonte son répertoire parent
      // On English : Activation key found, return its parent directory
      else if (listFiles[i].getName().equalsIgnoreCase("activation.key"))
      {
        // This parent is f itself, the directory being listed.
        return listFiles[i].getParentFile();
      }
    }
    
    // S'il n'y a rien trouvé...
    // On English : If find nothing...
    return null;
  }

  /**
   * Avertir l'utilisateur que la procédure d'import
   * est terminée avec succès !
   * On English : Warn user that procedure is successful !
   */
  private void endImport()
  {
    // The dialog's product list is refreshed before the success message is shown.
    dialog.updatedProductList();
    DialogHelper.showInformationBox(dialog.getDialogRootComponent(),
                                    "Importation des licences",
                                    "Les clés d'activation des licences ont été importées avec succès.");
  }
}
