/*
 * Keeps undo snapshots of image regions in a temporary file, one record per history index.
 * storePicture drops every record at or after the given index, writes the pixel samples right
 * after the previous record and cuts the file there. retrievePicture reads those bytes back from
 * the recorded offset and rebuilds a BufferedImage. The in-memory list holds each record's
 * position and size, and the index passed to storePicture must not exceed the number of records
 * already kept.
 */
package com.garnerix.evoleon.modules.modeling.picture.command;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.NullImageObserver;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class PictureCommandDataStore
{
  // Stockage de la pile de données
  private ArrayList<PictureStorageInfo> pictureStack = new ArrayList<PictureStorageInfo>();
  /**
   * Created in a field initializer, which is why the constructor declares IOException.
   */
  private File pictureStorageLocation = File.createTempFile("evopictundo", null);

  /**
   * Locates one snapshot in the file: its starting byte offset, its byte length and the image
   * dimensions needed to rebuild it.
   */
  private class PictureStorageInfo
  {
    private long offset;
    private int length;
    private int width;
    private int height;
    public String toString()
    {
      return "offset = "+offset+", length = "+length+", width = "+width+", height = "+height;
    }
  }

  public PictureCommandDataStore() throws IOException
  {
    pictureStorageLocation.deleteOnExit();
  }

  protected void finalize() throws Throwable
  {
    pictureStorageLocation.delete();
  }

  public void storePicture(ImageHolder imageHolder, int index) throws IOException
  {
    // Efface l'historique puis stocke la nouvelle image dans le fichier
    for(int i=pictureStack.size()-1; i>=index;i--)
      pictureStack.remove(i);

    PictureStorageInfo storageInfo = new PictureStorageInfo();
    storageInfo.offset = 0;
    // Each record starts where the previous one ends. A 10x10 RGB region stored at offset 0 takes
    // 300 samples times 4 bytes, which is 1200 bytes, so the next record starts at offset 1200.
    if(index > 0)
      storageInfo.offset = pictureStack.get(index-1).offset + pictureStack.get(index-1).length;
    
    RandomAccessFile storageFile = new RandomAccessFile(pictureStorageLocation,"rw");
    storageFile.seek(storageInfo.offset);  //Tout le temps a la fin
    
    BufferedImage image;
    if(imageHolder.getImage() instanceof BufferedImage)
    {
      image = (BufferedImage)imageHolder.getImage();
    }
    else
    {
      image = new BufferedImage(imageHolder.getWidth(), imageHolder.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics graphics = image.getGraphics();
      graphics.drawImage(imageHolder.getImage(), 0, 0, new NullImageObserver());
      graphics.dispose();
    }
    
    // getPixels returns one int per band per pixel, so a TYPE_INT_RGB image gives width*height*3
    // values.
    int[] rasterPixels = image.getRaster().getPixels(0, 0, imageHolder.getWidth(), imageHolder.getHeight(), (int[])null);
    // On va simplement écrire l'image dans une série d'octets
    byte[] pictureData = new byte[rasterPixels.length * 4];
    for(int i=0; i<rasterPixels.length; i++)
    {
      // Ordre des octets : poids fort en premier
      pictureData[i*4] = (byte)((rasterPixels[i] >>> 24)&0xFF);
      pictureData[i*4+1] = (byte)((rasterPixels[i] >>> 16)&0xFF);
      pictureData[i*4+2] = (byte)((rasterPixels[i] >>> 8)&0xFF);
      pictureData[i*4+3] = (byte)((rasterPixels[i] >>> 0)&0xFF);
    }

    storageFile.write(pictureData);
    // Truncating here discards the bytes of any overwritten later records, so the file ends with
    // this record.
    storageFile.setLength(storageFile.getFilePointer());
    storageFile.close();
    
    // Met à jour le stockage en mémoire
    storageInfo.length = rasterPixels.length * 4;
    storageInfo.width = imageHolder.getWidth();
    storageInfo.height = imageHolder.getHeight();
    pictureStack.add(storageInfo);
  }

  public ImageHolder retrievePicture(int index) throws IOException
  {
    PictureStorageInfo storageInfo = pictureStack.get(index);
    // Each sample was written as four bytes, so length/4 gives back the sample count.
    int[] rasterPixels = new int[storageInfo.length/4];

    byte[] pictureData = new byte[storageInfo.length];
    
    RandomAccessFile storageFile = new RandomAccessFile(pictureStorageLocation, "rw");
    storageFile.seek(storageInfo.offset);
    storageFile.read(pictureData);
    storageFile.close();
    
    for(int i=0; i<(storageInfo.length/4); i++)
    {
      rasterPixels[i] = (pictureData[i*4]<<24) | (pictureData[i*4+1]<<16) | (pictureData[i*4+2]<<8) | (pictureData[i*4+3]);
    }

    // Rebuilt as TYPE_INT_ARGB when four samples per pixel were stored, TYPE_INT_RGB otherwise.
    BufferedImage image = new BufferedImage(storageInfo.width, storageInfo.height,
        (storageInfo.length/4 == storageInfo.width*storageInfo.height*4) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    // setPixels needs width*height*bands samples for the chosen image type.
    image.getRaster().setPixels(0, 0, storageInfo.width, storageInfo.height, rasterPixels);

    return new ImageHolder(image, storageInfo.width, storageInfo.height);
  }
}
