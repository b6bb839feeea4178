/*
 * Stand-in for ParallaxBackLayout's com.github.anzewei.parallaxbacklayout.ParallaxBack: the
 * annotation that marks an activity for swipe-back. Only the mark is kept; nothing reads it here.
 */
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {
}
