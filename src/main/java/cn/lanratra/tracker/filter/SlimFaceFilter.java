package cn.lanratra.tracker.filter;

/** The slim face (瘦脸) face shape; the renderer stand-in draws it as the pass-through. */
public class SlimFaceFilter extends TrackerFilter {
}
