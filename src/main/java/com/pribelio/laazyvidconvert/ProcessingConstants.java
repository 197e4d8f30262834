package com.pribelio.laazyvidconvert;

/**
 * The rectangle, in video pixels, that blur mode 2 blurs. CropActivity stores it and BlurActivity
 * reads it when its task runs.
 */
public class ProcessingConstants {
	public static float blurX, blurY, blurWidth, blurHeight;
}
