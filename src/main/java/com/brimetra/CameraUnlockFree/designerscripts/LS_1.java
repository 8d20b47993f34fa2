/*
 * Positions the camera screen's views for the current width and height by setting left, top, width
 * and height on entries looked up by name in the views map. The statements run in order, and
 * several of them read values that earlier statements wrote, so changing the order changes the
 * layout. The top button row is built leftward from btnchangecamera. btneffect, lveffect and
 * btnimage are placed relative to btnfocus. The panels are stretched over the whole screen, and
 * panel2 starts hidden.
 */
package com.brimetra.CameraUnlockFree.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_1 {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// Both sides come from height, so the view is square: with height 800 it is 80 by 80, and it is
// then centred at top 400 - 40 = 360.
views.get("pnlfocus").vw.setWidth((int)(0.1*(height)));
views.get("pnlfocus").vw.setHeight((int)(0.1*(height)));
views.get("pnlfocus").vw.setTop((int)(0.5*(height) - ((views.get("pnlfocus").vw.getHeight())/2)));
views.get("pnlfocus").vw.setLeft((int)(0.5*(width) - ((views.get("pnlfocus").vw.getWidth())/2)));
views.get("btnchangecamera").vw.setLeft((int)(1.0*(width) - (views.get("btnchangecamera").vw.getWidth())));
views.get("btnchangecamera").vw.setTop(0);
views.get("btnpicturesize").vw.setLeft(0);
views.get("btnfocus").vw.setTop((int)(1.0*(height) - (views.get("btnfocus").vw.getHeight())));
views.get("btnfocus").vw.setHeight((int)(views.get("btnfocus").vw.getWidth()/(double)2));
// This reads the left edge of btnchangecamera that was set above, so btnflash sits flush against
// it, and btnev is chained to btnflash in the same way.
views.get("btnflash").vw.setLeft((int)((views.get("btnchangecamera").vw.getLeft()) - (views.get("btnflash").vw.getWidth())));
views.get("btnflash").vw.setTop(0);
// Because the top of btnchangecamera is 0, this makes btnflash exactly as tall as btnchangecamera.
views.get("btnflash").vw.setHeight((int)((views.get("btnchangecamera").vw.getTop()+views.get("btnchangecamera").vw.getHeight()) - 0));
views.get("btnev").vw.setTop(0);
views.get("btnev").vw.setHeight((int)((views.get("btnchangecamera").vw.getTop()+views.get("btnchangecamera").vw.getHeight()) - 0));
views.get("btnev").vw.setLeft((int)((views.get("btnflash").vw.getLeft()) - (views.get("btnev").vw.getWidth())));
views.get("btnfocus").vw.setLeft((int)(0.5*(width) - ((views.get("btnfocus").vw.getWidth())/2)));
// Bottom minus half the height is the vertical centre of btnfocus, so btneffect is centred on the
// same line, and btnimage is aligned the same way below.
views.get("btneffect").vw.setTop((int)((views.get("btnfocus").vw.getTop()+views.get("btnfocus").vw.getHeight()) - ((views.get("btnfocus").vw.getHeight())/(double)2) - ((views.get("btneffect").vw.getHeight())/2)));
// The list's bottom edge is placed on the top edge of btneffect.
views.get("lveffect").vw.setTop((int)((views.get("btneffect").vw.getTop()) - (views.get("lveffect").vw.getHeight())));
views.get("btnimage").vw.setTop((int)((views.get("btnfocus").vw.getTop()+(views.get("btnfocus").vw.getHeight())/2) - ((views.get("btnimage").vw.getHeight())/2)));
views.get("btnimage").vw.setLeft((int)(0.98*(width) - (views.get("btnimage").vw.getWidth())));
views.get("panel1").vw.setLeft(0);
views.get("panel1").vw.setWidth((int)(1.0*(width) - 0.0));
views.get("panel1").vw.setTop(0);
views.get("panel1").vw.setHeight((int)(1.0*(height) - 0.0));
views.get("panel2").vw.setLeft(0);
views.get("panel2").vw.setWidth((int)(1.0*(width) - 0.0));
views.get("panel2").vw.setTop(0);
views.get("panel2").vw.setHeight((int)(1.0*(height) - 0.0));
views.get("panel2").vw.setVisible(BA.parseBoolean("false"));
views.get("label1").vw.setLeft((int)(0.05*(width)));
views.get("label1").vw.setWidth((int)(0.95*(width) - (0.05*(width))));
views.get("label1").vw.setTop(0);
views.get("label1").vw.setHeight((int)(0.8*(height) - 0.0));
views.get("btnok").vw.setTop((int)(1.0*(height) - (views.get("btnok").vw.getHeight())));
views.get("btnok").vw.setLeft((int)(0.5*(width) - ((views.get("btnok").vw.getWidth())/2)));
views.get("panelpicture").vw.setLeft(0);
// This is a strip 2% of the width along the left edge at full height: with width 480 it is 0.02 *
// 480 = 9.6, truncated to 9 pixels by the int cast.
views.get("panelpicture").vw.setWidth((int)(0.02*(width) - 0.0));
views.get("panelpicture").vw.setTop(0);
views.get("panelpicture").vw.setHeight((int)(1.0*(height) - 0.0));
views.get("panel3").vw.setWidth((int)(1.0*(width)));
views.get("panel3").vw.setHeight((int)(1.0*(height)));
views.get("panel3").vw.setTop(0);
views.get("panel3").vw.setLeft(0);
}
}
