package com.garnerix.evoleon.modules.modeling.picture;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

/**
 *  Implémente les donnees de fichiers au format image.
 *  C'est un simple conteneur d'images avec informations associees
 */
public class PictureFileContent extends DefaultMutableImplementation implements Cloneable
{
    private ImageHolder picture;
    private String format;

    /**
     * Constructeur par défaut. Initialise une image contenant un rectangle de 10*10 pixels
     * rempli avec la couleur de fond par défaut.
     */
    public PictureFileContent()
    {
        this(10, 10);
    }

    /**
     * Constructeur qui initialise une tôle de taille width * height
     * @param width la largeur de la tôle
     * @param height la hauteur de la tôle
     */
    public PictureFileContent(int width, int height)
    {
        // TYPE_INT_RGB has no alpha channel, which fits the "jpg" format recorded just below.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(UbloGUIDesign.IMAGE_DEFAULT_BACKGROUND_COLOR);
        g.fillRect(0,0,width, height);
        g.dispose();
        // Uses init rather than the setters, so building the object fires no mutation event.
        init(new ImageHolder(image,width,height), "jpg");
    }

    /**
     * Constructeur principal (par image). Initialise la descrption de l'image. L'image sera supposee etre au format jpg.
     * @param picture la description de l'image.
     */
    public PictureFileContent(ImageHolder picture)
    {
        this(picture, "jpg");
    }

    /**
     * Constructeur par donnees d'image. Initialise la description de l'image et son format d'enregistrement.
     * @param picture la description de l'image.
     * @param format l'extension du format d'enregistrement associe a l'image.
     */
    public PictureFileContent(ImageHolder picture, String format)
    {
        init(picture, format);
    }

    /**
     * Initialise l'objet
     * @param picture l'image a encapsuler.
     * @param format le format de sauvegarde.
     */
    protected void init(ImageHolder picture, String format)
    {
        this.picture = picture;
        this.format = format;
    }

    /**
     * Modifie l'image decrite par l'objet.
     * @param picture la nouvelle image.
     */
    public void setPicture(ImageHolder picture)
    {
        this.picture = picture;
        // Every change notifies listeners with a null argument.
        fireMutationOccured(null);
    }

    /**
     * Retourne la descrption de l'image.
     * @return la description de l'image.
     */
    public ImageHolder getPicture()
    {
        return picture;
    }

    /**
     * Retourne l'image sous forme de RenderedImage (si necessaire l'image sera copiee dans un tampon mémoire)
     * @return la RenderedImage encapsulée.
     */
    public RenderedImage getAsRenderedImage()
    {
        // An image that is already a RenderedImage is returned as is, so the caller shares its
        // pixels with this object.
        if(picture.getImage() instanceof RenderedImage)
        {
          return (RenderedImage)picture.getImage();
        }
        else
        {
          // Any other image is drawn into a new ARGB buffer sized from the holder's declared width
          // and height.
          BufferedImage renderedImage = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_ARGB);
          Graphics graphics = renderedImage.getGraphics();
          graphics.drawImage(picture.getImage(), 0, 0, new NullImageObserver());
          graphics.dispose();
          return renderedImage;
        }
    }

    /**
     * Met a jour le format d'enregistrement de l'image.
     * @param format le nouveau format d'enregistrement.
     */
    public void setFormat(String format)
    {
        this.format = format;
        fireMutationOccured(null);
    }

    /**
     *  Retourne le format d'enregistrement
     *  @return le format d'enregistrement
     */
    public String getFormat()
    {
        return format;
    }

    /**
     * Redefinition de la methode de clonage
     * @return une copie de cet objet
     */
    public Object clone()
    {
      // Starts from a 10x10 placeholder picture that is replaced two lines below.
      PictureFileContent clone = new PictureFileContent();
      // Clonage indispensable car les images sont passees par pointeur
      BufferedImage image = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_ARGB);
      // The copy is always ARGB, whatever the type of the source image.
      Graphics graphics = image.getGraphics();
      graphics.drawImage(picture.getImage(), 0, 0, new NullImageObserver());
      graphics.dispose();
      clone.setPicture(new ImageHolder(image, picture.getWidth(), picture.getHeight()));
      clone.setFormat(format);

      return clone;
    }

}
