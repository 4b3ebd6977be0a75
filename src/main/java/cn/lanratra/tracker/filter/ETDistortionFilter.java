package cn.lanratra.tracker.filter;

/** The big head (大头娃娃) face shape; the renderer stand-in draws it as the pass-through. */
public class ETDistortionFilter extends TrackerFilter {
}
