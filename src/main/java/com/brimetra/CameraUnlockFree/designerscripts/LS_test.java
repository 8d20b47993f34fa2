/*
 * Lays out a screen where panel1 fills the whole area, and btnhelp and btnok share the bottom
 * tenth. Four checkboxes, right-aligned at 90% of the width, are stacked below panel2, and each
 * label is centred on its checkbox row. Each checkbox's top is computed from the bottom of the one
 * above, so the order cbactivate, cbverticalunlock, cbnotif, cbsab must be kept. Each label is
 * positioned only after its checkbox.
 */
package com.brimetra.CameraUnlockFree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_test {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("panel1").vw.setLeft(0);
views.get("panel1").vw.setWidth((int)(1.0*(width) - 0.0));
views.get("panel1").vw.setTop(0);
views.get("panel1").vw.setHeight((int)(1.0*(height) - 0.0));
views.get("btnok").vw.setTop((int)(0.9*(height)));
// Full height minus the 90% top leaves the bottom tenth: with height 800, both buttons are 80 tall
// at top 720.
views.get("btnok").vw.setHeight((int)(1.0*(height) - 0.9*(height)));
views.get("btnhelp").vw.setTop((int)(0.9*(height)));
views.get("btnhelp").vw.setHeight((int)(1.0*(height) - 0.9*(height)));
// The right edge goes at 95% of the width, mirroring the left edge of btnhelp at 5%.
views.get("btnok").vw.setLeft((int)(0.95*(width) - (views.get("btnok").vw.getWidth())));
views.get("btnhelp").vw.setLeft((int)(0.05*(width)));
views.get("panel2").vw.setTop((int)(0.1*(height)));
views.get("panel2").vw.setLeft((int)(0.5*(width) - ((views.get("panel2").vw.getWidth())/2)));
views.get("cbnotif").vw.setLeft((int)(0.9*(width) - (views.get("cbnotif").vw.getWidth())));
views.get("cbactivate").vw.setLeft((int)(0.9*(width) - (views.get("cbactivate").vw.getWidth())));
views.get("cbverticalunlock").vw.setLeft((int)(0.9*(width) - (views.get("cbverticalunlock").vw.getWidth())));
views.get("cbsab").vw.setLeft((int)(0.9*(width) - (views.get("cbsab").vw.getWidth())));
// The first row starts below panel2 with a gap of 2% of the height. With panel2 at top 80 and
// height 200, and a screen height of 800, the top of cbactivate is 280 + 16 = 296.
views.get("cbactivate").vw.setTop((int)((views.get("panel2").vw.getTop()+views.get("panel2").vw.getHeight()) + 0.02*(height)));
views.get("cbverticalunlock").vw.setTop((int)((views.get("cbactivate").vw.getTop()+views.get("cbactivate").vw.getHeight()) + 0.01*(height)));
views.get("cbnotif").vw.setTop((int)((views.get("cbverticalunlock").vw.getTop()+views.get("cbverticalunlock").vw.getHeight()) + 0.01*(height)));
views.get("cbsab").vw.setTop((int)((views.get("cbnotif").vw.getTop()+views.get("cbnotif").vw.getHeight()) + 0.01*(height)));
// Top plus half the height is the checkbox's vertical centre, and subtracting half the label's
// height centres the label on that line.
views.get("lbactivate").vw.setTop((int)((views.get("cbactivate").vw.getTop()+views.get("cbactivate").vw.getHeight()/2) - ((views.get("lbactivate").vw.getHeight())/2)));
views.get("lbnotif").vw.setLeft((int)(0.5*(width) - ((views.get("lbnotif").vw.getWidth())/2)));
views.get("lbverticalunlock").vw.setTop((int)((views.get("cbverticalunlock").vw.getTop()+views.get("cbverticalunlock").vw.getHeight()/2) - ((views.get("lbverticalunlock").vw.getHeight())/2)));
views.get("lbactivate").vw.setLeft((int)(0.5*(width) - ((views.get("lbactivate").vw.getWidth())/2)));
views.get("lbverticalunlock").vw.setLeft((int)(0.5*(width) - ((views.get("lbverticalunlock").vw.getWidth())/2)));
views.get("lbnotif").vw.setTop((int)((views.get("cbnotif").vw.getTop()+views.get("cbnotif").vw.getHeight()/2) - ((views.get("lbnotif").vw.getHeight())/2)));
views.get("lbsab").vw.setTop((int)((views.get("cbsab").vw.getTop()+views.get("cbsab").vw.getHeight()/2) - ((views.get("lbsab").vw.getHeight())/2)));
views.get("lbsab").vw.setLeft((int)(0.5*(width) - ((views.get("lbsab").vw.getWidth())/2)));
}
}
