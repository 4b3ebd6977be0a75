package cn.lanratra.tracker.filter;

/** Enlarges the eyes by a scale; the renderer stand-in draws it as the pass-through. */
public class BigEyeFilter extends TrackerFilter {

    private float bigEyeScale = 0.05f;

    public void setBigEyeScale(float bigEyeScale) {
        this.bigEyeScale = bigEyeScale;
    }
}
