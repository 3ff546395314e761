/*
 * Exposes one shared instance, MATERIAL; the class has no state or methods.
 */
package com.belsario.core.view.textdrawable;

public class ColorGenerator {

	public static final ColorGenerator MATERIAL = new ColorGenerator();
}
