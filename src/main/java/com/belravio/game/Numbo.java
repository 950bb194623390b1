/*
 * A grid tile with a value, grid indices i and j, and a top-left drawing position topX, topY. The
 * Animate methods set a target and a fixed per-move step, and each update call moves the tile
 * toward the target, clamps it there and then clears isAnimating.
 */
package com.belravio.game;

public class Numbo {

	public NumboState state;
	public int value;
	public int i;
	public int j;
	public int width;
	public int height;
	private int power;
	private int centerX;
	private int centerY;
	private int speedX;
	public int topX;
	public int topY;
	public int toX;
	public int toY;
	public int toI;
	public int toJ;
	private int speedY;
	private int movementSpeed=3;
	public int index;
	public Numbo()
	{
		state=NumboState.Normal;
		isAnimating=false;
	}
	public boolean isAnimating=false;
	public void update() {
		if(isAnimating)
		{
			// The step stays as set by Animate. For topX 0 and speedX 90 (movementSpeed 3), topX
			// goes 30, 60, 90, so the move takes three updates.
			topX=(topX*movementSpeed+speedX)/movementSpeed;
			topY=(topY*movementSpeed+speedY)/movementSpeed;
			// The clamp follows the direction of travel; with a speed of 0 the else branch keeps
			// the value at its target.
			if(speedX>0) 
			{
				if(topX>=toX)
				{
					topX=toX;
				}
			}
			else
			{
				if(topX<=toX)
				{
					topX=toX;
				}				
			}
				

			if(speedY>0)
			{
				if(topY>=toY)
				{
					topY=toY;
				}
			}
			else
			{
				if(topY<=toY)
				{
					topY=toY;
				}				
			}
			if(topX==toX && topY==toY)				
			{
				isAnimating=false;
			}
		}
		
	}
	public void die() {

	}

	public void attack() {

	}

	// GETTERS-SETTERS

	public int getPower() {
		return power;
	}

	public int getSpeedX() {
		return speedX;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public Background getBg() {
		return null;

	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setSpeedX(int speedX) {
		this.speedX = speedX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	public void setBg(Background bg) {
	}

	/**
	 * The grid indices change at once, before the tile has reached its new place on screen.
	 */
	public void Animate(int targetI, int targetJ, int tX, int tY) {
		i=targetI;
		j=targetJ;
		toX=tX;
		toY=tY;
		speedX=toX-topX;	
		speedY=toY-topY;
		isAnimating=true;
	}
	public void Animate(int topY, int padding,int numboWidth) {
		// The target row is taken from i: for i 2, numboWidth 100, topY 200 and padding 10, toY is
		// 410. The topY parameter hides the field, hence this.topY below.
		toY=(i*(numboWidth))+topY+padding;
		toX=topX;
		speedX=toX-topX;	
		speedY=toY-this.topY;
		isAnimating=true;
	}
}
