package com.garnerix.evoleon.modules.modeling.scenario;

import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Classe représentant un point de passage d'une transition de scénario.
 * 
 * Chaque modification de position est signalée aux listeners (la transition
 * qui possède le point l'écoute).
 */
public class TransitionPathPoint extends DefaultMutableImplementation implements Cloneable
{
	/** Position du point */
	private int x, y;

	/**
	 * Crée un point de passage à la position donnée.
	 * 
	 * @param aX l'abcisse
	 * @param aY l'ordonnée
	 */
	public TransitionPathPoint(int aX, int aY)
	{
		this.x = aX;
		this.y = aY;
	}

	/**
	 * Change l'abcisse du point.
	 * 
	 * @param aX l'abcisse
	 */
	public void setX(int aX)
	{
		this.x = aX;
		fireMutationOccured();
	}

	/**
	 * Renvoie l'abcisse du point.
	 * 
	 * @return Abcisse.
	 */
	public int getX()
	{
		return x;
	}

	/**
	 * Change l'ordonnée du point.
	 * 
	 * @param aY l'ordonnée.
	 */
	public void setY(int aY)
	{
		this.y = aY;
		fireMutationOccured();
	}

	/**
	 * Renvoie l'ordonnée du point.
	 * 
	 * @return Ordonnée.
	 */
	public int getY()
	{
		return y;
	}

	/**
	 * Renvoie la position du point.
	 * 
	 * @return Nouveau point à la position.
	 */
	public Point getPoint()
	{
		return new Point(x, y);
	}

	/**
	 * Renvoie un rectangle de taille nulle situé sur le point.
	 * 
	 * @return Nouveau rectangle à la position.
	 */
	public Rectangle getRectangle()
	{
		return new Rectangle(x, y, 0, 0);
	}

	/**
	 * Renvoie une copie du point, sans ses listeners.
	 * 
	 * @return Nouveau point à la même position.
	 */
	@Override
	public Object clone()
	{
		return new TransitionPathPoint(x, y);
	}
}
