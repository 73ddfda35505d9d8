package com.garnerix.activator.client;

import com.garnerix.activator.KeyNumber;
import com.garnerix.activator.MachineIDNumber;
import com.garnerix.activator.NumberPartRegisterNumber;
import com.garnerix.activator.SLS.key.usagetoken.UsageToken;
import com.garnerix.activator.SLS.key.usagetoken.UsageTokenNumber;
import com.garnerix.activator.client.SLS.UsageTokenFile;
import com.garnerix.activator.client.SLS.UsageTokenStorage;
import com.garnerix.activator.client.server.ActivationKeyStorage;
import com.garnerix.activator.key.KeyGenerator;
import com.garnerix.activator.server.ActivationKey;
import com.garnerix.activator.server.ActivationKeyNumber;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.mutation.MutableMutationListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds one product's activation key and usage token, and registers itself as mutation listener on
 * whichever key and token are current. The setters must move that registration whenever either
 * object changes. checkActivation rebuilds state and infos from the stored key.
 */
public class ActivableProductDescriptor extends MutableMutationListener
{
  public static final String LOGIN_SERIAL_IDENTIFIER = "S-";

  private String productName;
  private ActivationKeyStorage activationKeyStorage;
  private UsageTokenStorage usageTokenStorage;
  private KeyGenerator activationClass;
  private boolean compulsoryActivation;
  private ActivationKey activationKey;
  private UsageToken usageToken;

  private ActivationState state;
  private ActivationInfo[] infos;

  /**
   * Crée un descripteur de produit activable
   * @param productName le nom du produit
   * @param activationKeyStorage le stockage de la clé d'activation
   * @param activationClass le générateur de clés associé à la clé d'activation chargée
   * @param usageTokenFilePath le chemin du fichier de jeton d'usage
   * @param compulsoryActivation si le produit doit être activé pour continuer son exécution
   */
  public ActivableProductDescriptor(String productName,
                                    ActivationKeyStorage activationKeyStorage,
                                    KeyGenerator activationClass,
                                    String usageTokenFilePath,
                                    boolean compulsoryActivation)
  {
    this.productName = productName;
    this.activationClass = activationClass;
    this.compulsoryActivation = compulsoryActivation;
    this.activationKeyStorage = activationKeyStorage;
    usageTokenStorage = new UsageTokenFile(usageTokenFilePath);
    // Until checkActivation runs, state is ActivationState(0, null) and infos is empty.
    state = new ActivationState(0, null);
    infos = new ActivationInfo[0];
    // Going through the setters keeps listener registration consistent. With null, nothing is
    // registered.
    setActivationKey(null);
    setUsageToken(null);
  }

  public void setActivationKeyStorage(ActivationKeyStorage activationKeyStorage)
  {
    this.activationKeyStorage = activationKeyStorage;
  }

  public String getProductName()
  {
    return productName;
  }

  public boolean getCompulsoryActivation()
  {
    return compulsoryActivation;
  }

  public ActivationState getState()
  {
    return state;
  }

  public ActivationInfo[] getInfos()
  {
    return infos;
  }

  public ActivationKey getActivationKey()
  {
    return activationKey;
  }

  /**
   * Detaches from the previous key before attaching to the new one, so this descriptor listens to
   * at most one key. Null only detaches.
   */
  public void setActivationKey(ActivationKey activationKey)
  {
    if (this.activationKey != null)
      this.activationKey.removeMutationListener(this);

    this.activationKey = activationKey;

    if (this.activationKey != null)
      this.activationKey.addMutationListener(this);
  }

  public UsageToken getUsageToken()
  {
    return usageToken;
  }

  /**
   * Same registration rule as setActivationKey, applied to the usage token.
   */
  private void setUsageToken(UsageToken usageToken)
  {
    if (this.usageToken != null)
      this.usageToken.removeMutationListener(this);

    this.usageToken = usageToken;

    if (this.usageToken != null)
      this.usageToken.addMutationListener(this);
  }

  /**
   * The key is saved first. An exception there skips the token save.
   */
  public void saveAll() throws Exception
  {
    saveActivationKey();
    saveUsageToken();
  }

  /**
   * Does nothing when either the storage or the key is null. The key is handed to the storage
   * before saving.
   */
  public void saveActivationKey() throws Exception
  {
    if ((activationKeyStorage != null) && (getActivationKey() != null))
    {
      activationKeyStorage.setActivationKey(getActivationKey());
      activationKeyStorage.save();
    }
  }

  public void saveUsageToken() throws Exception
  {
    if ((usageTokenStorage != null) && (getUsageToken() != null))
    {
      usageTokenStorage.setUsageToken(getUsageToken());
      usageTokenStorage.save();
    }
  }

  /**
   * Both key and state are reset before loading, so a failed load leaves state 0, no key, and no
   * trace of an earlier valid result. infos is replaced as a whole. An empty array means no
   * problem was recorded.
   */
  public void checkActivation()
  {
    ArrayList<ActivationInfo> infosList = new ArrayList<ActivationInfo>();

    // TODO : quesqu'on peut faire si ces fichiers existent pas ou sont pas bon?

    setActivationKey(null);
    state = new ActivationState(0, null);

    loadActivationKey(infosList);
    if (getActivationKey() != null)
      checkActivationKey(infosList);
    
    infos = infosList.toArray(new ActivationInfo[0]);
  }

  /**
   * A load exception records CANT_READ with its message and returns with the key still null. A
   * null storage is reported as CANT_WRITE. A loaded key gets the generator attached before any
   * check uses it.
   */
  private void loadActivationKey(ArrayList<ActivationInfo> infosList)
  {
    if (activationKeyStorage != null)
    {
      try
      {
        activationKeyStorage.load();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_READ_ACTIVATION_KEY_FILE_ID,
                                         "Message : " + e.getMessage()));

        return;
      }

      // The load can succeed and still yield no key. That case is reported as CANT_READ without a
      // message.
      setActivationKey(activationKeyStorage.getActivationKey());
      if (getActivationKey() == null)
        infosList.add(new ActivationInfo(ActivationInfo.CANT_READ_ACTIVATION_KEY_FILE_ID));
      else
        getActivationKey().setKeyGenerator(activationClass);
    }
    else
      infosList.add(new ActivationInfo(ActivationInfo.CANT_WRITE_ACTIVATION_KEY_FILE_ID));
  }

  /**
   * Requires a non-null activation key. Each part follows one pattern. If both the parsed value
   * and its text are empty, the part is generated (register, machine ID) or reported undefined
   * (serial, activation key). If the text is non-empty but did not parse or is not valid, it is
   * reported invalid. Problems accumulate, and none stops the method.
   */
  private void checkActivationKey(ArrayList<ActivationInfo> infosList)
  {
    //*
    //* REGISTER NUMBER
    //*

    NumberPartRegisterNumber registerNumber = getActivationKey().getRegisterNumber();
    // The text form is trimmed without a null check, so the AsString getters must never return
    // null.
    String registerNumberString = getActivationKey().getRegisterNumberAsString();

    // Generation needs both forms empty, so a malformed value typed by the user is kept and
    // reported, never overwritten. If generation throws, registerNumber stays null and its text
    // stays empty, so the invalid check below does not also fire.
    if ((registerNumber == null) && (registerNumberString.trim().equals("")))
    {
      // Generation automatique uniquement si il n'y a aucune donnée (puis error affichée)
      try
      {
        getActivationKey().setRegisterNumber(new NumberPartRegisterNumber());
        registerNumber = getActivationKey().getRegisterNumber();
        registerNumberString = getActivationKey().getRegisterNumberAsString();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_GENERATE_REGISTER_FOR_ACTIVATION,
                                         e.getMessage()));
      }
    }

    // Le check si données fournies par l'utilisateur = valide
    if ((!registerNumberString.trim().equals("")) &&
        ((registerNumber == null) || (!registerNumber.isValid())))
    {
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_REGISTER_FOR_ACTIVATION));
    }

    //*
    //* MACHINE ID
    //*

    MachineIDNumber machineIDNumber = getActivationKey().getMachineIDNumber();
    String machineIDNumberString = getActivationKey().getMachineIDNumberAsString();

    if ((machineIDNumber == null) && (machineIDNumberString.trim().equals("")))
    {
      // Generation automatique uniquement si il n'y a aucune donnée (puis error affichée)
      try
      {
        // registerNumber can still be null here when its generation failed. Any exception from
        // this construction is reported as CANT_GENERATE_MACHINE_ID.
        getActivationKey().setMachineIDNumber(new MachineIDNumber(registerNumber));
        machineIDNumber = getActivationKey().getMachineIDNumber();
        machineIDNumberString = getActivationKey().getMachineIDNumberAsString();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_GENERATE_MACHINE_ID_FOR_ACTIVATION,
                                         e.getMessage()));
      }

      // Si on a charché à générer la valeur, on enregistre toujours ce qu'il y a par défaut
      // Ca permet de déclencher les erreurs au deuxième passage si un probleme d'écriture se produit
      // En effet on ne charche à regénérer qu'une fois la première fois (si la valeur lue est vide)
      // Donc les écritures suivantes ne sont que des actualisations
      // Le fichier d'activation doit toujours contenir les valeurs nécessaires à l'activation
      try
      {
        // This is the only save during the check. It also writes a register number generated
        // above, because both live in the same key.
        saveActivationKey();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_WRITE_ACTIVATION_KEY_FILE_ID,
                                         e.getMessage()));
      }
    }

    // Le check si données fournies par l'utilisateur = valide
    if ((!machineIDNumberString.trim().equals("")) &&
        ((machineIDNumber == null) || (!machineIDNumber.isValid())))
    {
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_MACHINE_ID_FOR_ACTIVATION));
    }

    // Le check si données vérifient le registerNumber (A faire seulement si tout c'est bien passé précédemment
    try
    {
      // Needs both numbers. An exception is reported as the same mismatch, so either way the info
      // appears once.
      if ((machineIDNumber != null) && (registerNumber != null) && (!machineIDNumber.isValid(registerNumber)))
        infosList.add(new ActivationInfo(ActivationInfo.INVALID_MACHINE_ID_FOR_REGISTER));
    }
    catch (Exception e)
    {
      // le machineID est définitivement invalide
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_MACHINE_ID_FOR_REGISTER));
    }

    //*
    //* SERIAL
    //*

    KeyNumber serialNumber = getActivationKey().getSerialNumber();
    String serialNumberString = getActivationKey().getSerialNumberAsString();

    // Serial and activation key are never generated. Empty only yields an UNDEFINED info.
    if ((serialNumber == null) && (serialNumberString.trim().equals("")))
      infosList.add(new ActivationInfo(ActivationInfo.UNDEFINED_SERIAL));

    // Le check si données fournies par l'utilisateur = valide
    if ((!serialNumberString.trim().equals("")) &&
        ((serialNumber == null) || (!serialNumber.isValid())))
    {
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_SERIAL));
    }

    //*
    //* ACTIVATION KEY
    //*

    ActivationKeyNumber activationKeyNumber = getActivationKey().getActivationKeyNumber();
    String activationKeyString = getActivationKey().getActivationKeyNumberAsString();

    if ((activationKeyNumber == null) && (activationKeyString.trim().equals("")))
      infosList.add(new ActivationInfo(ActivationInfo.UNDEFINED_ACTIVATION_KEY));

    // Le check si données fournies par l'utilisateur = valide
    if ((!activationKeyString.trim().equals("")) &&
        ((activationKeyNumber == null) || (!activationKeyNumber.isValid())))
    {
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_ACTIVATION_KEY));
    }

    // Si tout est ok, le check final si les valeurs sont compatibles
    boolean isActivationValid = false;
    // Exceptions go to the console only and leave isActivationValid false. The block below then
    // reports the failure if an activation key number was parsed. machineIDNumber may be null
    // here.
    try
    {
      isActivationValid = getActivationKey().isValid(machineIDNumber);
    }
    catch (Exception e)
    {
      // le check précédent peut engendrer une exception si les chiffres sont invalides
      new Log.Console().log(e);
    }

    if (isActivationValid)
    {
      // A true isValid result must come with a parsed activation key number, since it is
      // dereferenced without a check. State 2 carries the expiration date. State 1 is used when
      // there is none.
      Date expirationDate = activationKeyNumber.getExpirationDate();
      if (expirationDate != null)
        state = new ActivationState(2, expirationDate);
      else
        state = new ActivationState(1, expirationDate);
    }

    // Check expiration
    if ((!isActivationValid) && (activationKeyNumber != null))
    {
      // Compared with the current clock. A past date is reported as expired. A future or absent
      // date gets the mismatch message instead.
      Date expirationDate = activationKeyNumber.getExpirationDate();

      if ((expirationDate != null) && (expirationDate.before(new Date(System.currentTimeMillis()))))
        infosList.add(new ActivationInfo(ActivationInfo.EXPIRED_ACTIVATION_KEY));
      else
        infosList.add(new ActivationInfo(ActivationInfo.INVALID_ACTIVATION_KEY,
                                         "La clé d'activation ne correspond pas au numéro de série et au poste sur lequel le produit est installé."));
    }
  }

  /**
   * Same steps as loadActivationKey, but no key generator is attached to the token.
   */
  private void loadUsageToken(ArrayList<ActivationInfo> infosList)
  {
    if (usageTokenStorage != null)
    {
      try
      {
        usageTokenStorage.load();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_READ_USAGE_TOKEN_FILE_ID,
                                         "Message : " + e.getMessage()));

        return;
      }

      setUsageToken(usageTokenStorage.getUsageToken());
      if (getUsageToken() == null)
        infosList.add(new ActivationInfo(ActivationInfo.CANT_READ_USAGE_TOKEN_FILE_ID));
    }
    else
      infosList.add(new ActivationInfo(ActivationInfo.CANT_WRITE_USAGE_TOKEN_FILE_ID));
  }

  /**
   * Requires a non-null usage token. Same pattern as checkActivationKey, with a usage token number
   * in place of serial and activation key.
   */
  private void checkUsageToken(ArrayList<ActivationInfo> infosList)
  {
    //*
    //* REGISTER NUMBER
    //*

    NumberPartRegisterNumber registerNumber = getUsageToken().getRegisterNumber();
    String registerNumberString = getUsageToken().getRegisterNumberAsString();

    if ((registerNumber == null) && (registerNumberString.trim().equals("")))
    {
      // Generation automatique uniquement si il n'y a aucune donnée (puis error affichée)
      try
      {
        getUsageToken().setRegisterNumber(new NumberPartRegisterNumber());
        registerNumber = getUsageToken().getRegisterNumber();
        registerNumberString = getUsageToken().getRegisterNumberAsString();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_GENERATE_REGISTER_FOR_TOKEN,
                                         e.getMessage()));
      }
    }

    // Le check si données fournies par l'utilisateur = valide
    if ((!registerNumberString.trim().equals("")) &&
        ((registerNumber == null) || (!registerNumber.isValid())))
    {
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_REGISTER_FOR_TOKEN));
    }

    //*
    //* MACHINE ID
    //*

    MachineIDNumber machineIDNumber = getUsageToken().getMachineIDNumber();
    String machineIDNumberString = getUsageToken().getMachineIDNumberAsString();

    if ((machineIDNumber == null) && (machineIDNumberString.trim().equals("")))
    {
      // Generation automatique uniquement si il n'y a aucune donnée (puis error affichée)
      try
      {
        getUsageToken().setMachineIDNumber(new MachineIDNumber(registerNumber));
        machineIDNumber = getUsageToken().getMachineIDNumber();
        machineIDNumberString = getUsageToken().getMachineIDNumberAsString();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_GENERATE_MACHINE_ID_FOR_TOKEN,
                                         e.getMessage()));
      }

      // Si on a charché à générer la valeur, on enregistre toujours ce qu'il y a par défaut
      // Ca permet de déclencher les erreurs au deuxième passage si un probleme d'écriture se produit
      // En effet on ne charche à regénérer qu'une fois la première fois (si la valeur lue est vide)
      // Donc les écritures suivantes ne sont que des actualisations
      // Le fichier d'activation doit toujours contenir les valeurs nécessaires à l'activation
      try
      {
        saveUsageToken();
      }
      catch (Exception e)
      {
        infosList.add(new ActivationInfo(ActivationInfo.CANT_WRITE_USAGE_TOKEN_FILE_ID,
                                         e.getMessage()));
      }
    }

    // Le check si données fournies par l'utilisateur = valide
    if ((!machineIDNumberString.trim().equals("")) &&
        ((machineIDNumber == null) || (!machineIDNumber.isValid())))
    {
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_MACHINE_ID_FOR_TOKEN));
    }

    // Le check si données vérifient le registerNumber (a faire seulement si tout c'est bien passé précédemment)
    try
    {
      if ((machineIDNumber != null) && (registerNumber != null) && (!machineIDNumber.isValid(registerNumber)))
        infosList.add(new ActivationInfo(ActivationInfo.INVALID_MACHINE_ID_FOR_REGISTER));
    }
    catch (Exception e)
    {
      // le machineID est définitivement invalide
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_MACHINE_ID_FOR_REGISTER));
    }

    //*
    //* USAGE TOKEN
    //*

    UsageTokenNumber usageTokenNumber = getUsageToken().getUsageTokenNumber();
    String usageTokenString = getUsageToken().getUsageTokenNumberAsString();

    if ((usageTokenNumber == null) && (usageTokenString.trim().equals("")))
      infosList.add(new ActivationInfo(ActivationInfo.UNDEFINED_USAGE_TOKEN));

    // Le check si données fournies par l'utilisateur = valide
    if ((!usageTokenString.trim().equals("")) &&
        ((usageTokenNumber == null) || (!usageTokenNumber.isValid())))
    {
      infosList.add(new ActivationInfo(ActivationInfo.INVALID_USAGE_TOKEN));
    }

    // Si tout est ok, le check final si les valeurs sont compatibles
    if (getUsageToken().isValid())
    {
      // A valid token must have a parsed number, since it is dereferenced here. It must also carry
      // an expiration date: only then is state 3 set. Without a date, an INVALID info is recorded
      // and state is left alone.
      Date expirationDate = usageTokenNumber.getExpirationDate();
      if (expirationDate != null)
        state = new ActivationState(3, expirationDate);
      else
        infosList.add(new ActivationInfo(ActivationInfo.INVALID_USAGE_TOKEN,
                                         "Le jeton a un état incompatible, il ne peut être utilisé."));
    }

    // Check expiration
    if ((!getUsageToken().isValid()) && (usageTokenNumber != null))
    {
      // The expired message formats the date with the default locale's date-time format.
      Date expirationDate = usageTokenNumber.getExpirationDate();

      if ((expirationDate != null) && (expirationDate.before(new Date(System.currentTimeMillis()))))
        infosList.add(new ActivationInfo(ActivationInfo.EXPIRED_USAGE_TOKEN,
                                         "Le jeton n'était valable que jusqu'à " +
                                         SimpleDateFormat.getDateTimeInstance().format(expirationDate)));
      else
        infosList.add(new ActivationInfo(ActivationInfo.INVALID_USAGE_TOKEN,
                                         "Le jeton ne correspond pas au poste sur lequel le produit est installé."));
    }
  }
}
