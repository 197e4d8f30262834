package com.pribelio.laazyvidconvert;

/**
 * The shape blur: CropActivity's screen, blurring the rectangle the user gives (mode 2, since
 * BlurActivity passes no "position").
 */
public class ShapeBlur extends CropActivity {
}
