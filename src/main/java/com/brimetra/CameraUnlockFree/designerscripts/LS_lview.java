/*
 * Lays out an image viewer. panel1_image fills the screen, and one previous/next button pair is
 * centred on the left and right edges. A second pair is centred on the top and bottom edges, and
 * btntrash sits near the top-right corner.
 */
package com.brimetra.CameraUnlockFree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lview {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("panel1_image").vw.setWidth((int)((width)*1.0));
views.get("panel1_image").vw.setHeight((int)((height)*1.0));
views.get("btnprev2").vw.setTop(0);
views.get("btnprev1").vw.setLeft(0);
views.get("btnnext1").vw.setWidth((int)((width)*0.15));
views.get("btnprev1").vw.setWidth((int)((width)*0.15));
// These heights are also taken from width, so the top and bottom buttons are as tall as the side
// buttons are wide: width 480 gives 72.
views.get("btnprev2").vw.setHeight((int)((width)*0.15));
views.get("btnnext2").vw.setHeight((int)((width)*0.15));
// This depends on the width set above, and it puts the button's right edge on the screen's right
// edge.
views.get("btnnext1").vw.setLeft((int)((width)*1.0 - (views.get("btnnext1").vw.getWidth())));
views.get("btnnext2").vw.setTop((int)((height)*1.0 - (views.get("btnnext2").vw.getHeight())));
views.get("btnnext1").vw.setTop((int)((height)*0.5 - ((views.get("btnnext1").vw.getHeight())/2)));
views.get("btnprev1").vw.setTop((int)((height)*0.5 - ((views.get("btnprev1").vw.getHeight())/2)));
views.get("btnnext2").vw.setLeft((int)((width)*0.5 - ((views.get("btnnext2").vw.getWidth())/2)));
views.get("btnprev2").vw.setLeft((int)((width)*0.5 - ((views.get("btnprev2").vw.getWidth())/2)));
views.get("btntrash").vw.setTop((int)(0.01*(width)));
views.get("btntrash").vw.setLeft((int)(0.99*(width) - (views.get("btntrash").vw.getWidth())));
}
}
