package cn.lanratra.tracker.filter;

/** The new big head (新大头) face shape; the renderer stand-in draws it as the pass-through. */
public class ETNewDistortionFilter extends TrackerFilter {
}
