/*
 * Gallery that tilts each child around its vertical axis, cover-flow style. Static transformations
 * are enabled, so the framework asks getChildStaticTransformation about every child. That method
 * turns the child's distance from centerX into an angle capped at maxAngle. applyTransformation
 * then builds the matrix with a Camera. centerX is set in onSizeChanged, which has to run before
 * children are transformed.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryFlow extends Gallery
{
	
private Camera camera = new Camera();
private int maxAngle  = 60;
private int zOffset   = -300;
/**
 * Horizontal middle of the content area between the paddings, recomputed on each size change.
 */
private int centerX;


public GalleryFlow(Context context, AttributeSet attrs)
{
	super(context, attrs);
	this.setStaticTransformationsEnabled(true);
}


public GalleryFlow(Context context, AttributeSet attrs, int defStyle)
{
	super(context, attrs, defStyle);
	this.setStaticTransformationsEnabled(true);
	}


private void applyTransformation(ImageView imageView, Transformation transformation, int rotationAngle)
	
	{
	this.camera.save();
	final Matrix matrix = transformation.getMatrix();
	final int imageHeight = imageView.getLayoutParams().height;
	final int imageWidth = imageView.getLayoutParams().width;
	// The pivot uses the layout params' width and height, so each child must be an ImageView with
	// explicit pixel sizes.
	final int rotation = Math.abs(rotationAngle);
		
		
	this.camera.translate(0.0f, 0.0f, 100.0f);
	
		
	if (rotation < this.maxAngle)
	{
		// At 0 degrees z gets -300 on top of the base 100, net -200; at 30 degrees -255, net -155;
		// from 60 degrees only the base 100 applies.
		final float zoomAmount = (float) (this.zOffset + (rotation * 1.5));
		this.camera.translate(0.0f, 0.0f, zoomAmount);
		}
			
		this.camera.rotateY(rotationAngle);
		this.camera.getMatrix(matrix);
		
		
		// Moving the image centre to the origin before rotating and back afterwards makes it turn
		// about its own centre.
		matrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		matrix.postTranslate(imageWidth / 2, imageHeight / 2);
		this.camera.restore();
	}


@Override
protected boolean getChildStaticTransformation(View child, Transformation transformation)
	
	{
	final int childScreenX = child.getLeft() + (child.getWidth() / 2);
	final int childWidth = child.getWidth();
	transformation.clear();
	transformation.setTransformationType(Transformation.TYPE_MATRIX);
	
		
	if (childScreenX == this.centerX)
	{
		this.applyTransformation((ImageView) child, transformation, 0);
	}
	else
	{
		// A child 100 px right of centre with width 200 gets (-100/200)*60 = -30 degrees; beyond
		// one width away it is clamped to plus or minus 60.
		int rotationAngle = (int) (((float) (this.centerX - childScreenX) / childWidth) * this.maxAngle);
		if (Math.abs (rotationAngle) > this.maxAngle)
		{
			rotationAngle = rotationAngle < 0 ? -this.maxAngle : this.maxAngle;
		}
		this.applyTransformation((ImageView) child, transformation, rotationAngle);
	}
	return true;
	}


@Override
protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
{
	this.centerX = ((this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 2) + this.getPaddingLeft();
	super.onSizeChanged(width, height, oldWidth, oldHeight);
	}
}
