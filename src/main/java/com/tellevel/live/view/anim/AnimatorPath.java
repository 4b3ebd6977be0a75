/*
 * Collects path points in call order through moveTo, lineTo and cubicTo, and getPoints returns the
 * live list itself, so later calls still change what a caller holds.
 */
package com.tellevel.live.view.anim;

import java.util.ArrayList;
import java.util.Collection;

public class AnimatorPath {

    ArrayList<PathPoint> mPoints = new ArrayList<> ();


    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        mPoints.add(PathPoint.lineTo(x, y));
    }

    public void cubicTo(int x1, int y1, float arg, float arg1, float arg2, float arg3, int x2, int y2) {
        mPoints.add(PathPoint.cubicTo(x1 , y1 , arg , arg1 , arg2 , arg3 , x2 , y2));
    }


    public Collection<PathPoint> getPoints() {
        return mPoints;
    }
}
