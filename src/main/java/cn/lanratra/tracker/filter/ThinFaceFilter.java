package cn.lanratra.tracker.filter;

/** Slims the face by a scale; the renderer stand-in draws it as the pass-through. */
public class ThinFaceFilter extends TrackerFilter {

    private float thinFaceScale = 0.99f;

    public void setThinFaceScale(float thinFaceScale) {
        this.thinFaceScale = thinFaceScale;
    }
}
