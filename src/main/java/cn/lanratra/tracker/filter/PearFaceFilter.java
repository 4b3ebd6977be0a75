package cn.lanratra.tracker.filter;

/** The pear face (梨型脸) face shape; the renderer stand-in draws it as the pass-through. */
public class PearFaceFilter extends TrackerFilter {
}
