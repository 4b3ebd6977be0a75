package cn.lanratra.tracker.filter;

/** The fat face (胖脸) face shape; the renderer stand-in draws it as the pass-through. */
public class FatFaceFilter extends TrackerFilter {
}
